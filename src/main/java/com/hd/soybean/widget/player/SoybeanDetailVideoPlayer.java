/*
 * A detail-page video player that shows a content item's cover, blurred cover and duration until
 * playback is prepared, plays that item's video from the play button, and shows a replay-and-share
 * panel when playback completes. The item passed to setContentInfo is the shared state: it feeds
 * the covers, the video URL read in playVideo, the share bundle and the screen opened on a surface
 * tap. While the share panel is visible, playVideo, pauseWithCover and resumeWithCover do nothing
 * until replay hides it. The base class's loading hooks start and stop a Lottie animation, and
 * drag gestures for seeking, volume and brightness are turned off.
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
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class SoybeanDetailVideoPlayer extends BaseStandardGSYVideoPlayer {

    public SoybeanDetailVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initViews();
    }

    public SoybeanDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SoybeanDetailVideoPlayer(Context context) {
        super(context);
        initViews();
    }


    private ImageView coverImage;
    private ImageView coverBlurImage;
    private FrameLayout staticLayout;
    private LottieAnimationView loadingView;
    private ImageView playButton;
    private TextView durationText;
    private LinearLayout socialLayout;
    private ImageView replayButton;
    private ImageView qqButton;
    private ImageView qzoneButton;
    private ImageView circleButton;
    private ImageView wechatButton;
    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in initViews; the button lookups are used
        // without null checks.
        return R.layout.sr_layout_player_detail_pager;
    }

    private void initViews() {
        setReleaseWhenLossAudio(false);
        setDismissControlTime(0);
        coverImage = findViewById(R.id.sr_id_player_cover_origin);
        coverBlurImage = findViewById(R.id.sr_id_player_cover_blur);
        staticLayout = findViewById(R.id.sr_id_player_static_layout);
        durationText = findViewById(R.id.sr_id_player_duration_view);
        loadingView = findViewById(R.id.sr_id_player_loading_view);
        playButton = findViewById(R.id.sr_id_player_play_btn);

        socialLayout = findViewById(R.id.sr_id_player_social_layout);
        replayButton = findViewById(R.id.sr_id_player_social_play_again_btn);
        circleButton = findViewById(R.id.sr_id_player_social_share_circle_btn);
        wechatButton = findViewById(R.id.sr_id_player_social_share_wechat_btn);
        qzoneButton = findViewById(R.id.sr_id_player_social_share_qzone_btn);
        qqButton = findViewById(R.id.sr_id_player_social_share_qq_btn);

        replayButton.setOnClickListener(new ReplayClick());
        playButton.setOnClickListener(new PlayClick());
        qqButton.setOnClickListener(new ShareQqClick());
        qzoneButton.setOnClickListener(new ShareQzoneClick());
        circleButton.setOnClickListener(new ShareCircleClick());
        wechatButton.setOnClickListener(new ShareWechatClick());

        loadingView.setAnimation("lottie/jsons/player_loading.json");

        setBottomProgressBarDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sr_drawable_player_progress, null));

        // onPrepared hides the static cover once the video is ready. onAutoComplete shows the
        // share panel at the natural end, and while it is visible playVideo, pauseWithCover and
        // resumeWithCover do nothing.
        setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onPrepared(String url, Object... objects) {
                staticLayout.setVisibility(GONE); //隐藏封面图
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                socialLayout.setVisibility(VISIBLE);
            }
        });
    }

    private class ReplayClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The panel is hidden first so the visibility guards in playVideo, pauseWithCover and
            // resumeWithCover stop blocking. startPlayLogic is called directly, without the
            // release and setUp that playVideo does.
            socialLayout.setVisibility(GONE); //隐藏分享层
            startPlayLogic();
        }
    }

    private class PlayClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            playVideo();
        }
    }

    private class ShareQqClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Codes sent as mSharePlatform are 1 for ShareWechatClick, 2 for ShareCircleClick, 3
            // for ShareQqClick and 4 for ShareQzoneClick, each paired with its own event name.
            share(3, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-qq");
        }
    }

    private class ShareQzoneClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            share(4, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-qzone");
        }
    }

    private class ShareCircleClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            share(2, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-circle");
        }
    }

    private class ShareWechatClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            share(1, contentInfo);
            UmengEvents.reportEvent(getContext(), "player-share-wechat");
        }
    }

    private SoybeanContentInfo contentInfo;
    public void setContentInfo(SoybeanContentInfo info) {
        this.contentInfo = info;
        // Only stores the item and refreshes the static views; the video is not set up until
        // playVideo. For a null item both covers load a null URL and so show the default drawable,
        // which is both placeholder and error, and the duration reads 00:00.
        String coverUrl = info != null ? info.getCover() : null;
        RequestOptions coverOptions = new RequestOptions().error(R.drawable.sr_drawable_media_cover_default).placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(this).asBitmap().load(coverUrl).apply(coverOptions).into(coverImage);

        String coverBlurUrl = info != null ? info.getCoverBlur() : null;
        RequestOptions coverBlurOptions = new RequestOptions().error(R.drawable.sr_drawable_media_cover_default).placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(this).asBitmap().load(coverBlurUrl).apply(coverBlurOptions).into(coverBlurImage);

        String duration = "00:00";
        if (info != null) {
            duration = info.getVideoDuration();
        }
        if (durationText != null)
            durationText.setText(duration);
    }

    public void playVideo() {
        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }
        if (contentInfo == null) {
            return;
        }
        // Stops whatever GSYVideoManager is playing before setting up this item's URL and
        // starting.
        GSYVideoManager.releaseAllVideos();
        setUp(contentInfo.getVideoUrl(), true, "");
        super.startPlayLogic();
    }

    public void pauseWithCover() {
        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }
        // Puts the cover over the paused frame; resumeWithCover hides it again.
        if (staticLayout != null) {
            staticLayout.setVisibility(VISIBLE);
        }
        super.onVideoPause();
    }

    public void resumeWithCover() {
        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }
        if (staticLayout != null) {
            staticLayout.setVisibility(GONE);
        }
        super.onVideoResume();
    }

    @Override
    protected void onClickUiToggle() {
        // Replaces the standard controls toggle: a tap on the surface opens the startPlayerVer
        // screen with the current item, which is null if setContentInfo has not been called.
        SoybeanActivityLauncher.startPlayerVer(getContext(), contentInfo);
    }

    private void share(int shareType, SoybeanContentInfo mContentInfo) {
        Bundle params = ShareManager.getInstance().getContentShareBundle(mContentInfo);
        params.putInt("mSharePlatform", shareType);
        ShareResultListener resultListener = new ShareResultListener(getContext(), mContentInfo);
        // getContext() is cast to Activity, so this player must be created with an Activity
        // context, or sharing throws ClassCastException.
        ShareManager.getInstance().share2((Activity) getContext(), params, resultListener);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // Replaces what super set on the bottom bar: it now runs from 0 to totalTime with
        // currentTime as progress, ignoring the progress argument.
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(currentTime);
            mBottomProgressBar.setMax(totalTime);
        }
    }

    /**
     * Final and empty, so a double tap does nothing here or in any subclass.
     */
    @Override
    protected final void touchDoubleUp() {

    }

    //屏蔽手势
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The flags are cleared after super has set them from the drag, so a drag never seeks or
        // changes volume or brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进
        mChangePosition = false;

        //不给触摸音量
        mChangeVolume = false;

        //不给触摸亮度
        mBrightness = false;
    }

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
            // Resets to frame 0 so the next onLoadingShow plays the animation from its start.
            loadingView.cancelAnimation();
            loadingView.setProgress(0f);
            loadingView.setVisibility(GONE);
        }
    }
}
