/*
 * Shows one media item as an inline video player inside a square, round-cornered cover frame, next
 * to the user info, counts and title that the base holder binds. onSetupViews sizes the frame and
 * sets the mask background once, and bindContent hands each item to the player. getCenterY,
 * setFullScreen, play, pause and release all work on that same player.
 * SoybeanMineMedia04ViewHolder_ViewBinding fills the three view fields and nulls them on unbind.
 * Clicks on the player's static layout come back to this holder through StaticLayoutClickHandler.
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

public class SoybeanMineMedia04ViewHolder extends SoybeanMineMediaBaseViewHolder {

    /**
     * Every item bound here must be a SoybeanContentInfo, or the cast throws ClassCastException; a
     * null item passes through to bindContent.
     */
    @Override
    protected void bindData(Object t) {
        bindContent((SoybeanContentInfo) t);
    }

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    @BindView(R.id.sr_id_media_video_player)
    protected SoybeanRecyclerItemPlayer mVideoPlayer;

    public SoybeanMineMedia04ViewHolder(@NonNull LayoutInflater inflater,
                                        @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_04);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();
        Context context = itemView.getContext();
        ViewGroup.LayoutParams layoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        // Makes the cover a square whose side is the screen width less 24dp. For example, on a
        // 1080px screen where 24dp is 72px, the cover is 1008x1008.
        layoutParams.width = layoutParams.height
                = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24.0F);
        mFrameLayoutCoverLayout.setLayoutParams(layoutParams);

        // The mask background is set once here, not in bindContent, so every item bound later
        // reuses it.
        int radius = DisplayUtils.pxToPixels(getContext(), 10.0F);
        RoundedCornerDrawable cornerDrawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(cornerDrawable);
    }

    protected void bindContent(SoybeanContentInfo info) {
        bindUserInfo(info);
        bindToolCounts(info);
        bindTitle(info);
        // The player gets the whole item. A new click handler wrapping this holder is attached on
        // every bind.
        mVideoPlayer.setContentInfo(info);
        mVideoPlayer.setStaticLayoutClickListener(new StaticLayoutClickHandler(this));
    }

    @Override
    public int getCenterY() {
        // When the cover view is not bound, this falls back to half the item's measured height,
        // which is measured from the item's own top rather than the parent's.
        if (mFrameLayoutCoverLayout == null) {
            return itemView.getMeasuredHeight() / 2;
        }
        // Centre of the cover in the parent's coordinates is the item top plus the cover's top
        // inside the item plus half the cover height, e.g. 200 + 40 + 1008 / 2 = 744.
        return itemView.getTop() + mFrameLayoutCoverLayout.getTop() +
                Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
    }

    @Override
    public boolean setFullScreen(boolean isOnlyWifi) {
        // 当前网络没有连接时提示并返回false
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        // With no active network a short toast is shown and playback is not started.
        if (networkInfo == null) {
            Toast.makeText(getContext(), "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef \u8bf7\u91cd\u65b0\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        // 判断连接网络类型
        int type = networkInfo.getType();
        // 非WiFi网络时：未指定且设置不允许非WiFi播放则返回false，首次提示流量消耗
        if (ConnectivityManager.TYPE_WIFI != type) {
            // Returns false without a toast only when isOnlyWifi is false and the Setting/WifiPlay
            // flag, read with true as its last argument, is false. When isOnlyWifi is true this
            // check is skipped.
            if (!isOnlyWifi && !PreferenceHelper.getBoolean2(getContext(),
                    "Setting", "WifiPlay", true)) {
                return false;
            }
            // The Statistics/WifiToast flag is written synchronously right after the toast, so the
            // traffic warning shows once and later non-WiFi calls skip it.
            if (!PreferenceHelper.getBoolean2(getContext(), "Statistics",
                    "WifiToast", false)) {
                Toast.makeText(getContext(), "\u5f53\u524d\u975eWiFi\u7f51\u7edc\uff0c\u6ce8\u610f\u6d41\u91cf\u6d88\u8017",
                        Toast.LENGTH_SHORT).show();
                PreferenceHelper.putBooleanSync(getContext(), "Statistics",
                        "WifiToast", true);
            }
        }
        // Reached on WiFi, or off WiFi once the checks above pass. Returning true tells the caller
        // that playback was requested.
        mVideoPlayer.playVideo();
        return true;
    }

    @Override
    public void release() {
        mVideoPlayer.resetPlayer();
    }

    @Override
    public void play() {
        // 状态5：暂停中，继续播放
        if (SoybeanRecyclerItemPlayer.CURRENT_STATE_PAUSE == mVideoPlayer.getCurrentState()) {
            // A paused player resumes. Any other state starts playback through playVideo.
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
     * 静态布局点击监听
     */
    private class StaticLayoutClickHandler implements View.OnClickListener {

        /**
         * In bindContent this is always the enclosing holder, but onClick still tolerates null.
         */
        private StaticLayoutClickListener listener;

        StaticLayoutClickHandler(StaticLayoutClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the outer holder, not the clicked view, so the listener learns which item
                // was tapped.
                listener.onStaticLayoutClicked(SoybeanMineMedia04ViewHolder.this);
            }
        }
    }
}
