/*
 * Binds a search-result item whose cover area holds an inline video player in a 16:9 box across
 * the screen. After the base setup, onSetupViews sizes the cover and gives its mask rounded
 * corners. bindData casts the item to SoybeanContentInfo, then fills the user info, counts, title
 * and the player. The list drives playback through setFullScreen, play, pause and release, and
 * uses getCenterY to compare items by where their cover sits. setFullScreen checks the network and
 * two stored preference flags before it starts the player.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.CallSuper;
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

public class SoybeanSearchResultMedia03ViewHolder extends SoybeanSearchResultMediaBaseViewHolder {

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    @BindView(R.id.sr_id_media_video_player)
    protected SoybeanRecyclerItemPlayer mVideoPlayer;

    public SoybeanSearchResultMedia03ViewHolder(@NonNull LayoutInflater inflate, @NonNull ViewGroup parent) {
        super(inflate, parent, R.layout.sr_layout_item_search_result_media_03);
    }

    @CallSuper
    @Override
    protected void onSetupViews() {
        // Runs the base setup first, as @CallSuper requires, before this holder resizes its own
        // cover views.
        super.onSetupViews();

        Context context = itemView.getContext();

        ViewGroup.LayoutParams layoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        // The cover spans the screen width less 24dp. With a 1080px screen at density 3, that is
        // 1080 - 72 = 1008px.
        layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24);
        // The height keeps a 16:9 ratio: 1008 * 9 / 16 = 567px, truncated by the int cast.
        layoutParams.height = (int) (layoutParams.width * 9f / 16f);
        mFrameLayoutCoverLayout.setLayoutParams(layoutParams);

        // The corner radius comes from DisplayUtils.pxToPixels with 10. The rounded mask
        // background is set once here, not on each bind.
        int radius = DisplayUtils.pxToPixels(getContext(), 10);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {

        bindUserInfo(contentInfo);
        bindToolsCounts(contentInfo);
        bindTitle(contentInfo);

        // The player gets the new content on every bind. This holder is passed to the forwarder as
        // its StaticLayoutClickListener, so player clicks come back to this holder.
        mVideoPlayer.setContentInfo(contentInfo);
        mVideoPlayer.setStaticLayoutClickListener(new StaticLayoutClickForwarder(this));
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo) data);
    }

    // Vertical center of the cover area, measured from the top of the list
    @Override
    public int getCenterY() {
        // Before the cover view is bound, this falls back to half the item's measured height,
        // without the item's top. Otherwise, an item top of 300, a cover top of 40 and a cover
        // height of 360 give 300 + 40 + 180 = 520.
        return mFrameLayoutCoverLayout == null ? (itemView.getMeasuredHeight() / 2)
                : (itemView.getTop() + mFrameLayoutCoverLayout.getTop() + Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2);
    }

    @Override
    public boolean setFullScreen(boolean isClick) {
        // With no active network, it shows an error toast and returns false without touching the
        // player.
        NetworkInfo activeNetworkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        if (activeNetworkInfo == null) {
            Toast.makeText(getContext(), "网络连接错误 请重新检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only non-WiFi connections go through the checks below; on WiFi, playback starts
        // directly.
        if (ConnectivityManager.TYPE_WIFI != activeNetworkInfo.getType()) {
            // Automatic starts (isClick false) obey the Setting/WifiPlay flag, which defaults to
            // true. A user click skips that check and plays anyway.
            if (!isClick) {
                boolean needPlay = PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true);
                if (!needPlay) {
                    return false;
                }
            }

            // The data-use toast appears once. Statistics/WifiToast starts false and is written
            // true synchronously right after, so later calls stay silent.
            boolean toastFlow = PreferenceHelper.getBoolean2(getContext(), "Statistics", "WifiToast", false);
            if (!toastFlow) {
                Toast.makeText(getContext(), "当前非WiFi网络，注意流量消耗", Toast.LENGTH_SHORT).show();
                PreferenceHelper.putBooleanSync(getContext(), "Statistics", "WifiToast", true);
            }
        }

        // True is returned only on this path, after playback has been started.
        mVideoPlayer.playVideo();
        return true;
    }

    @Override
    public void release() {
        mVideoPlayer.resetPlayer();
    }

    @Override
    public void play() {
        // A paused player resumes where it stopped; any other state starts playback through
        // playVideo.
        if (SoybeanRecyclerItemPlayer.CURRENT_STATE_PAUSE == mVideoPlayer.getCurrentState()) {
            mVideoPlayer.resumeVideo();
        } else {
            mVideoPlayer.playVideo();
        }
    }

    @Override
    public void pause() {
        mVideoPlayer.pauseWithCover();
    }

    /**
     * Turns View clicks into StaticLayoutClickListener calls, always reporting the outer holder
     * rather than the clicked view.
     */
    private class StaticLayoutClickForwarder implements View.OnClickListener {

        private StaticLayoutClickListener listener;

        StaticLayoutClickForwarder(StaticLayoutClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // With a null listener, clicks do nothing.
            if (listener != null) {
                listener.onStaticLayoutClicked(SoybeanSearchResultMedia03ViewHolder.this);
            }
        }
    }
}
