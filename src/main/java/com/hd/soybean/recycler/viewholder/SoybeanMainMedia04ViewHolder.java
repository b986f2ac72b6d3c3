/*
 * Row holder for a media item that plays video inline in a SoybeanRecyclerItemPlayer, with a
 * square cover frame sized to the screen at setup. bindContent fills the host info, counts and
 * title and hands the content and a click wrapper to the player. setFullScreen starts playback
 * after network and setting checks, play resumes or starts it, pause calls pauseWithCover, release
 * resets it, and getCenterY reports the cover's center.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.drawable.RoundedCornerDrawable;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayer;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

public class SoybeanMainMedia04ViewHolder extends SoybeanMainMediaBaseViewHolder {

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    @BindView(R.id.sr_id_media_video_player)
    protected SoybeanRecyclerItemPlayer mVideoPlayer;

    @Override
    protected void bindData(Object item) {
        bindContent((SoybeanContentInfo) item);
    }

    public SoybeanMainMedia04ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_main_media_04);
    }

    @Override
    protected void onSetupViews() {
        Context context = itemView.getContext();
        ViewGroup.LayoutParams params = mFrameLayoutCoverLayout.getLayoutParams();
        // The frame is square: its side is the screen width minus DisplayUtils.dipToPixels of 24,
        // so a width of 1008 gives a 1008x1008 frame.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24.0f);
        int height = width;
        params.width = width;
        params.height = height;
        mFrameLayoutCoverLayout.setLayoutParams(params);
        // 圆角大小
        int radius = DisplayUtils.pxToPixels(getContext(), 10.0f);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    protected void bindContent(SoybeanContentInfo content) {
        bindHostInfo(content);
        bindCounts(content);
        bindTitle(content);
        mVideoPlayer.setContentInfo(content);
        // Passing this compiles only because the holder is itself a StaticLayoutClickListener. A
        // new wrapper is made on every bind.
        mVideoPlayer.setStaticLayoutClickListener(new StaticLayoutOnClickListener(this));
    }

    /**
     * Adapts a StaticLayoutClickListener to a View click: a tap reports the outer holder to it,
     * and a null listener ignores the tap.
     */
    private class StaticLayoutOnClickListener implements View.OnClickListener {

        private StaticLayoutClickListener listener;

        StaticLayoutOnClickListener(StaticLayoutClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onStaticLayoutClicked(SoybeanMainMedia04ViewHolder.this);
            }
        }

    }

    @Override
    public int getCenterY() {
        if (mFrameLayoutCoverLayout == null) {
            return itemView.getMeasuredHeight() / 2;
        }
        // This is the cover's center in the parent's coordinates. Item top 200, cover top 80 and a
        // square height of 1008 give 200+80+504 = 784.
        return (itemView.getTop() + mFrameLayoutCoverLayout.getTop()) + Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
    }

    @Override
    public boolean setFullScreen(boolean fullScreen) {
        // The network check runs whether or not fullScreen is set. With no active network it shows
        // an error toast and returns false.
        NetworkInfo network = NetworkUtils.getActiveNetworkInfo(getContext());
        if (network == null) {
            Toast.makeText(getContext(), "网络连接错误 请重新检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }

        // On a network that is not WiFi, playback goes ahead when fullScreen is true or the
        // Setting/WifiPlay flag (default true) is set; otherwise the method returns false. The
        // data-use toast shows only once, because the Statistics/WifiToast flag is saved
        // synchronously right after it.
        if (ConnectivityManager.TYPE_WIFI != network.getType()) {
            if (fullScreen || PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true)) {
                if (!PreferenceHelper.getBoolean2(getContext(), "Statistics", "WifiToast", false)) {
                    Toast.makeText(getContext(), "当前非WiFi网络，注意流量消耗", Toast.LENGTH_SHORT).show();
                    PreferenceHelper.putBooleanSync(getContext(), "Statistics", "WifiToast", true);
                }
            } else {
                return false;
            }
        }

        // Both WiFi and the allowed non-WiFi cases reach playVideo whatever the player's state;
        // play() is the path that checks for a paused player.
        mVideoPlayer.playVideo();
        return true;
    }

    /**
     * This only resets the player. Playback itself begins in setFullScreen or play.
     */
    @Override
    public void release() {
        mVideoPlayer.resetPlayer();
    }

    @Override
    public void play() {
        // state 5: paused, so resume instead of starting again
        if (SoybeanRecyclerItemPlayer.CURRENT_STATE_PAUSE == mVideoPlayer.getCurrentState()) {
            mVideoPlayer.resumeVideo();
        } else {
            mVideoPlayer.playVideo();
        }
    }

    @Override
    public void pause() {
        // The player keeps its state, so a later play() sees the paused state and resumes.
        mVideoPlayer.pauseWithCover();
    }

}
