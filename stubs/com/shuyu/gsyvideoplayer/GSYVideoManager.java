// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served here): the one "media" that
// the player started last (its listener) owns. Nothing is decoded: a prepare succeeds on the main looper, or
// fails for an empty url, and releasing returns the listener to its normal state. Nothing is cached either.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private GSYBaseVideoPlayer listener;
    // Counts prepares and releases, so a prepare that was overtaken reports nothing.
    private int playId;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        manager.playId++;
        GSYBaseVideoPlayer player = manager.listener;
        manager.listener = null;
        if (player != null) {
            player.onCompletion();
        }
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public void prepare(final String url) {
        final int id = ++playId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id != playId || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    listener.onError(0, 0);
                } else {
                    listener.onPrepared();
                }
            }
        });
    }

    public void clearAllDefaultCache(Context context) {
    }
}
