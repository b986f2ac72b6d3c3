// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here). No platform app is reached:
// a share is logged ("share to <platform>", tag UMShare) and succeeds at once for the platform asked, reported to
// its listener on the main thread (onStart, then onResult); a share without a platform reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener listener = this.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platform == null) {
                    listener.onError(null, new IllegalArgumentException("no platform"));
                    return;
                }
                Log.i("UMShare", "share to " + platform);
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }
}
