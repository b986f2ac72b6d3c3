/*
 * Shows one media item as a header, a title and an inline video in a 16:9 cover frame that spans
 * the screen width less 24dp. The base class binds the header and title. bindContent then hands
 * the item to the player and starts it when isAutoPlayAllowed passes. A tap on the cover opens the
 * full player screen, and pauseVideo and resumeVideo let outside code stop and restart playback on
 * this holder.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.drawable.RoundedCornerDrawable;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.widget.player.SoybeanDetailVideoPlayer;
import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanMediaDetail03ViewHolder extends SoybeanMediaDetailBaseViewHolder {

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    @BindView(R.id.sr_id_media_video_player)
    protected SoybeanDetailVideoPlayer mVideoPlayer;


    public SoybeanMediaDetail03ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_media_detail_03);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo) data);
    }

    @Override
    protected void onSetupViews() {
        Context mContext = itemView.getContext();

        ViewGroup.LayoutParams videoLayoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        final int padding = DisplayUtils.dipToPixels(mContext, 24.0F);
        videoLayoutParams.width = DisplayUtils.getScreenWidth(mContext) - padding;
        // Height keeps a 16:9 ratio and is truncated to int. On a 1080px screen where 24dp is
        // 72px, the width is 1008 and the height is 1008*9/16 = 567.
        videoLayoutParams.height = (int) (videoLayoutParams.width * 9f / 16f);
        mFrameLayoutCoverLayout.setLayoutParams(videoLayoutParams);

        // The cover mask gets a RoundedCornerDrawable built from this size as its background.
        int cornerSize = DisplayUtils.pxToPixels(getContext(), 10.0F);
        RoundedCornerDrawable cornerDrawable = new RoundedCornerDrawable(cornerSize);
        mFrameLayoutCoverMask.setBackground(cornerDrawable);
    }


    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindHeader(contentInfo);
        bindTitle(contentInfo);

        // The player receives the content before any playVideo call, here or later in resumeVideo,
        // so playback acts on this item.
        mVideoPlayer.setContentInfo(contentInfo);
        // Auto-play on Wi-Fi, or on other networks when the setting allows it
        if (isAutoPlayAllowed()) {
            mVideoPlayer.playVideo();
        }
    }

    @OnClick(R.id.sr_id_media_cover_layout)
    public void onCoverLayoutClicked(View v) {
        // Opens the player screen for whatever item is bound at click time, read through getData
        // rather than kept from bind time.
        SoybeanActivityLauncher.startPlayerVer(v.getContext(), getData());
    }

    public void pauseVideo() {
        mVideoPlayer.pauseWithCover();
    }

    public void resumeVideo() {
        // State 5 resumes with the cover. Any other state starts playback again through playVideo,
        // under the same network and setting check as auto-play.
        if (SoybeanDetailVideoPlayer.CURRENT_STATE_PAUSE == mVideoPlayer.getCurrentState()) {
            mVideoPlayer.resumeWithCover();
        } else if (isAutoPlayAllowed()) {
            mVideoPlayer.playVideo();
        }
    }
}
