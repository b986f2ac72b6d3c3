/*
 * Shows a user-center media item with an inline video player in a square cover area. onSetupViews
 * sets both sides of the cover layout to the screen width minus 24dp and gives the mask rounded
 * corners. bindData casts the item to SoybeanContentInfo and binds the header, counts, title and
 * player. Outside callers run playback through setFullScreen, play, pause and release on
 * mVideoPlayer. Taps on the player's static layout are reported with this holder as the argument.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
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
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayerUserCenter;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

public class SoybeanUserCenterMedia04ViewHolder extends SoybeanUserCenterMediaBaseViewHolder {

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;
    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;
    @BindView(R.id.sr_id_media_video_player)
    protected SoybeanRecyclerItemPlayerUserCenter mVideoPlayer;

    public SoybeanUserCenterMedia04ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_user_center_media_04);
    }

    @Override
    protected void bindData(Object data) {
        // Any item other than a SoybeanContentInfo throws a ClassCastException here, while null
        // reaches bindContent unchanged.
        bindContent((SoybeanContentInfo) data);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();

        final Context context = itemView.getContext();
        ViewGroup.LayoutParams layoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        // The chained assignment makes the cover square: on a 720px screen at density 2, both
        // sides are 720 - 48 = 672.
        layoutParams.width = layoutParams.height = DisplayUtils.getScreenWidth(context)
                - DisplayUtils.dipToPixels(context, 24.0f);
        mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
        int cornerSize = DisplayUtils.pxToPixels(getContext(), 10.0f);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(cornerSize);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindHeader(contentInfo);
        bindSocialCounts(contentInfo);
        bindTitle(contentInfo);

        mVideoPlayer.setContentInfo(contentInfo);
        // Each bind builds a new forwarder, which reports to this holder as its
        // StaticLayoutClickListener.
        mVideoPlayer.setStaticLayoutClickListener(new StaticLayoutClickForwarder(this));
    }

    /**
     * Returns the cover's vertical centre in parent coordinates: the item's top plus the cover's
     * top plus half the cover's measured height. When the cover field is null, as unbind leaves
     * it, the method falls back to half the item's height.
     */
    @Override
    public int getCenterY() {
        if (mFrameLayoutCoverLayout == null) {
            return itemView.getMeasuredHeight() / 2;
        }
        return itemView.getTop() + mFrameLayoutCoverLayout.getTop()
                + Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
    }

    @Override
    public boolean setFullScreen(boolean fullScreen) {
        NetworkInfo netWorkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        // With no active network, the method shows a toast and returns false, and it does not
        // touch the player.
        if (netWorkInfo == null) {
            Toast.makeText(getContext(), "网络连接错误 请重新检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (fullScreen) {
            // On a network type other than 1, the toast is shown only while the WifiToast
            // preference is false. The preference is set to true synchronously at once, so the
            // warning is not repeated.
            if (1 == (netWorkInfo.getType())) {//WIFI连接
            } else if (!PreferenceHelper.getBoolean2(getContext(), "Statistics", "WifiToast", false)) {//流量连接
                Toast.makeText(getContext(), "当前非WiFi网络，注意流量消耗", Toast.LENGTH_SHORT).show();
                PreferenceHelper.putBooleanSync(getContext(), "Statistics", "WifiToast", true);
            }
            // Playback starts on every call with fullScreen true that finds a network. A call with
            // false still returns true but does nothing.
            mVideoPlayer.playVideo();
        }
        return true;
    }

    @Override
    public void release() {
        mVideoPlayer.resetPlayer();
    }

    @Override
    public void play() {
        // state 5: playback is paused
        if (SoybeanRecyclerItemPlayerUserCenter.CURRENT_STATE_PAUSE == mVideoPlayer.getCurrentState())
            mVideoPlayer.resumeVideo();
        else
            mVideoPlayer.playVideo();
    }

    @Override
    public void pause() {
        mVideoPlayer.pauseWithCover();
    }

    private class StaticLayoutClickForwarder implements View.OnClickListener {
        private StaticLayoutClickListener listener;

        StaticLayoutClickForwarder(StaticLayoutClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onStaticLayoutClicked(SoybeanUserCenterMedia04ViewHolder.this);
            }
        }
    }

}
