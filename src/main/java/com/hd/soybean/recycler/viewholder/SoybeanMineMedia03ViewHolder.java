/*
 * Shows a media post with a 16:9 inline video player and drives that player from the list's play,
 * pause, release and full-screen requests. onSetupViews sizes the cover frame once and rounds its
 * mask. bindContent fills the header, counts and title, then hands the item and a click listener
 * to the player. setFullScreen checks the network before starting playback, and play resumes a
 * paused video instead of restarting it.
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
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayer;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

public class SoybeanMineMedia03ViewHolder extends SoybeanMineMediaBaseViewHolder {
    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;
    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;
    @BindView(R.id.sr_id_media_video_player)
    protected SoybeanRecyclerItemPlayer mVideoPlayer;

    public SoybeanMineMedia03ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_03);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();

        final Context context = itemView.getContext();
        ViewGroup.LayoutParams params = mFrameLayoutCoverLayout.getLayoutParams();
        // Width is the screen width minus the 24 dp margin, and height is 9/16 of that width; a
        // width of 1008 gives a height of 567.
        params.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24.0F);
        params.height = (int)(params.width * 9.0F / 16.0F);
        mFrameLayoutCoverLayout.setLayoutParams(params);


        final int radius = DisplayUtils.pxToPixels(getContext(), 10.0F);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindUserInfo(contentInfo);
        bindToolCounts(contentInfo);
        bindTitle(contentInfo);

        mVideoPlayer.setContentInfo(contentInfo);
        // The holder passes itself as the StaticLayoutClickListener, so a tap on the player's
        // static layout comes back to its onStaticLayoutClicked with this holder. A new wrapper is
        // created on every bind.
        mVideoPlayer.setStaticLayoutClickListener(new CoverClickListener(this));
    }

    private class CoverClickListener implements View.OnClickListener {
        private StaticLayoutClickListener listener;

        CoverClickListener(StaticLayoutClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onStaticLayoutClicked(SoybeanMineMedia03ViewHolder.this);
            }
        }
    }

    @Override
    public int getCenterY() {
        if (mFrameLayoutCoverLayout == null) {
            return itemView.getMeasuredHeight() / 2;
        }
        return itemView.getTop()
                + mFrameLayoutCoverLayout.getTop()
                + Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
    }

    @Override
    public boolean setFullScreen(boolean isFullScreen) {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        // With no active network, a toast reports the connection error and playback does not
        // start, even in full screen.
        if (networkInfo == null) {
            Toast.makeText(getContext(), "网络连接错误 请重新检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        // type 1 is a Wi-Fi connection
        if (1 != networkInfo.getType()) {
            // On a non-Wi-Fi network, full screen always plays, while inline playback requires the
            // "WifiPlay" setting (default true). The data-usage warning toast appears only once,
            // because the "WifiToast" flag is then saved synchronously and later calls skip it.
            if (isFullScreen || PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true)) {
                if (!PreferenceHelper.getBoolean2(getContext(), "Statistics", "WifiToast", false)) {
                    Toast.makeText(getContext(), "当前非WiFi网络，注意流量消耗", Toast.LENGTH_SHORT).show();
                    PreferenceHelper.putBooleanSync(getContext(), "Statistics", "WifiToast", true);
                }
            } else {
                return false;
            }
        }
        // Reached on Wi-Fi or after the non-Wi-Fi checks pass; returning true reports that
        // playVideo was called.
        mVideoPlayer.playVideo();
        return true;
    }

    @Override
    public void release() {
        // release only resets the player. Playback itself starts in setFullScreen or play.
        mVideoPlayer.resetPlayer();
    }

    @Override
    public void play() {
        // state 5 is paused
        if (SoybeanRecyclerItemPlayer.CURRENT_STATE_PAUSE == mVideoPlayer.getCurrentState()) {
            mVideoPlayer.resumeVideo();
        } else {
            mVideoPlayer.playVideo();
        }
    }

    @Override
    public void pause() {
        // Pausing goes through pauseWithCover. A later play() resumes only if the player then
        // reports CURRENT_STATE_PAUSE; otherwise it restarts.
        mVideoPlayer.pauseWithCover();
    }
}
