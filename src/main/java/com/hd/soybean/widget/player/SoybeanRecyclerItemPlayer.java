/*
 * Preview player embedded in a list item. It shows an item's sharp cover, blurred cover and
 * duration, plays the video inline, and opens a full player screen when the surface is tapped.
 * When playback completes, it shows a panel with a replay button and four share buttons. playVideo
 * releases every GSY video first, so starting one item stops any other item that is playing. The
 * cover overlay and the share panel are plain views whose visibility marks the idle, playing and
 * finished phases.
 */
package com.hd.soybean.widget.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.listener.animator.ShareResultListener;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.umeng.UmengEvents;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * @desc: item中仅做详情预览用
 */
public class SoybeanRecyclerItemPlayer extends BaseStandardGSYVideoPlayer {

    /**
     * Both cover views are filled from the item's cover and blurred-cover URLs each time
     * setContentInfo runs.
     */
    private ImageView originCoverView;
    private ImageView blurCoverView;

    /**
     * Cover overlay: pauseWithCover and resetPlayer show it, and onPrepared, resumeVideo and the
     * replay button hide it.
     */
    private FrameLayout staticLayout;
    private TextView durationView;
    private LottieAnimationView loadingView;
    private ImageView playButton;
    private LinearLayout socialLayout;
    private ImageView playAgainButton;
    private ImageView shareQqButton;
    private ImageView shareQzoneButton;
    private ImageView shareCircleButton;
    private ImageView shareWechatButton;

    /**
     * Protected so the user-center subclass can hand it to its launcher. A null value makes
     * playVideo do nothing and makes setContentInfo fall back to default images and 00:00.
     */
    protected SoybeanContentInfo contentInfo;

    /**
     * Each constructor runs initViews after the superclass constructor, so the lookups there find
     * views of the layout that getLayoutId names.
     */
    public SoybeanRecyclerItemPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SoybeanRecyclerItemPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initViews();
    }

    public SoybeanRecyclerItemPlayer(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // Losing audio focus does not release this player.
        setReleaseWhenLossAudio(false);

        // 关闭自动消失
        setDismissControlTime(0);

        originCoverView = findViewById(R.id.sr_id_player_cover_origin);
        blurCoverView = findViewById(R.id.sr_id_player_cover_blur);
        staticLayout = findViewById(R.id.sr_id_player_static_layout);
        durationView = findViewById(R.id.sr_id_player_duration_view);
        loadingView = findViewById(R.id.sr_id_player_loading_view);
        playButton = findViewById(R.id.sr_id_player_play_btn);
        socialLayout = findViewById(R.id.sr_id_player_social_layout);
        playAgainButton = findViewById(R.id.sr_id_player_social_play_again_btn);
        shareCircleButton = findViewById(R.id.sr_id_player_social_share_circle_btn);
        shareWechatButton = findViewById(R.id.sr_id_player_social_share_wechat_btn);
        shareQzoneButton = findViewById(R.id.sr_id_player_social_share_qzone_btn);
        shareQqButton = findViewById(R.id.sr_id_player_social_share_qq_btn);

        // The replay and share buttons are dereferenced without null checks, so the layout from
        // getLayoutId must contain each of these ids.
        playAgainButton.setOnClickListener(new PlayAgainListener());

        shareQqButton.setOnClickListener(new ShareQqListener());
        shareQzoneButton.setOnClickListener(new ShareQzoneListener());
        shareCircleButton.setOnClickListener(new ShareCircleListener());
        shareWechatButton.setOnClickListener(new ShareWechatListener());

        // setProgressAndTime drives this bar's values.
        setBottomProgressBarDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sr_drawable_player_progress, null));

        // The animation is loaded from assets once here. onLoadingShow and onLoadingHide only
        // start, rewind and hide it.
        loadingView.setAnimation("lottie/jsons/player_loading.json");

        // onPrepared hides the cover overlay. onAutoComplete shows the share panel. While that panel
        // is visible, playVideo, pauseWithCover and resumeVideo do nothing, until resetPlayer or
        // the replay button hides it.
        setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {

                staticLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // 显示分享界面
                socialLayout.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Stores the item and reloads both covers and the duration label. resetPlayer and onVideoReset
     * call it again to restore the idle look after playback.
     */
    public void setContentInfo(SoybeanContentInfo contentInfo) {

        this.contentInfo = contentInfo;

        // A null item loads a null URL, so Glide ends on the error drawable, which is the same
        // default image as the placeholder.
        String cover = contentInfo != null ? contentInfo.getCover() : null;
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(this)
                .asBitmap()
                .load(cover)
                .apply(requestOptions)
                .into(originCoverView);

        String coverBlur = contentInfo != null ? contentInfo.getCoverBlur() : null;
        RequestOptions requestBlurOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(this)
                .asBitmap()
                .load(coverBlur)
                .apply(requestBlurOptions)
                .into(blurCoverView);

        // A null item shows 00:00. Otherwise the item's duration string is shown as it is.
        String duration = contentInfo != null ? contentInfo.getVideoDuration() : "00:00";
        if (durationView != null) {
            durationView.setText(duration);
        }
    }

    public void playVideo() {

        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }

        if (contentInfo == null) {
            return;
        }

        // Releasing every GSY video first leaves a single active video across the list before this
        // item is set up.
        GSYVideoManager.releaseAllVideos();
        // The URL is set up with an empty title, then the inherited start logic runs.
        setUp(contentInfo.getVideoUrl(), true, "");
        super.startPlayLogic();
    }

    /**
     * The cover is shown before the pause, so the paused frame sits behind it.
     */
    public void pauseWithCover() {

        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }

        if (staticLayout != null) {
            staticLayout.setVisibility(VISIBLE);
        }
        super.onVideoPause();
    }

    /**
     * Mirror of pauseWithCover: hides the cover, then resumes.
     */
    public void resumeVideo() {

        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }

        if (staticLayout != null) {
            staticLayout.setVisibility(GONE);
        }
        super.onVideoResume();
    }

    /**
     * Returns the item to its idle look. Playback is released only if it is running, then the
     * share panel is hidden, the cover is shown and the images are reloaded. Unlike the other
     * entry points, this method needs both overlay views to be non-null.
     */
    public void resetPlayer() {

        if (isInPlayingState()) {
            super.releaseVideos();
        }

        if (socialLayout.getVisibility() == VISIBLE) {
            socialLayout.setVisibility(GONE);
        }

        if (staticLayout.getVisibility() != VISIBLE) {
            staticLayout.setVisibility(VISIBLE);
        }

        setContentInfo(contentInfo);
    }

    /**
     * Lets the owner handle taps on the cover overlay. Passing null clears the handler, and a
     * missing overlay view makes this call do nothing.
     */
    public void setStaticLayoutClickListener(OnClickListener listener) {

        if (staticLayout != null) {
            staticLayout.setOnClickListener(listener);
        }
    }

    /**
     * 分享
     */
    private void shareContent(final int position, final SoybeanContentInfo contentInfo) {
        // Builds the share bundle for the item and adds the platform code under mSharePlatform.
        // getContext() is cast to Activity, so the player must live in an Activity context or the
        // cast throws.
        Bundle bundle = ShareManager.getInstance().getContentShareBundle(contentInfo);
        bundle.putInt("mSharePlatform", position);
        ShareResultListener listener = new ShareResultListener(getContext(), contentInfo);
        ShareManager.getInstance().share2((Activity) getContext(), bundle, listener);
    }

    /**
     * 分享qq
     */
    private class ShareQqListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            // The QQ button passes platform code 3. The others pass 4 (Qzone), 2 (circle) and 1
            // (WeChat), then each reports its own analytics event.
            shareContent(3, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-qq");
        }
    }

    /**
     * 分享qq空间
     */
    private class ShareQzoneListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            shareContent(4, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-qzone");
        }

    }

    /**
     * 分享circle
     */
    private class ShareCircleListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            shareContent(2, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-circle");
        }

    }

    /**
     * 分享微信
     */
    private class ShareWechatListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            shareContent(1, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-wechat");
        }

    }

    /**
     * 重播
     */
    private class PlayAgainListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            // Both overlays are hidden before restarting so the video is visible again. The
            // inherited startPlayLogic plays the URL from the last setUp.
            socialLayout.setVisibility(GONE);
            staticLayout.setVisibility(GONE);
            startPlayLogic();
        }

    }

    /**
     * 播放回调
     */
    private class StartPlayListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            startPlayLogic();
        }

    }

    /**
     * Tapping the video surface opens the full player screen for this item instead of toggling the
     * controls.
     */
    @Override
    protected void onClickUiToggle() {
        // 跳转至大的播放界面
        SoybeanActivityLauncher.startPlayerVer(getContext(), contentInfo);
    }

    /**
     * After the base update, the bottom bar is rescaled to raw times. For example, currentTime 30
     * with totalTime 120 sets progress 30 and max 120, a quarter-filled bar.
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);

        if (mBottomProgressBar != null) {

            mBottomProgressBar.setProgress(currentTime);
            mBottomProgressBar.setMax(totalTime);
        }
    }

    @Override
    protected final void touchDoubleUp() {
        // 屏蔽双击
    }

    /**
     * Clearing the three flags after the base call cancels whatever seek, volume or brightness
     * gesture the base picked, so dragging on the surface changes nothing.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸滑动事件
        mChangePosition = false;

        //不给触摸滑动事件
        mChangeVolume = false;

        //不给触摸滑动事件
        mBrightness = false;
    }

    /**
     * The base player inflates this layout, and initViews reads its views by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.sr_layout_player_detail_pager;
    }

    /**
     * Shown when the base player signals loading.
     */
    @Override
    protected void onLoadingShow() {

        if (loadingView != null) {

            loadingView.setVisibility(VISIBLE);
            loadingView.playAnimation();
        }
    }

    @Override
    protected void onLoadingHide() {

        if (loadingView != null) {

            // The animation is rewound to frame zero after cancelling, so the next show starts
            // from the beginning.
            loadingView.cancelAnimation();
            loadingView.setProgress(0);
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * After the base reset, the covers and duration are reloaded so the item shows its idle image
     * again.
     */
    @Override
    public void onVideoReset() {
        super.onVideoReset();

        setContentInfo(contentInfo);
    }
}
