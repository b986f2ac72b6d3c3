/*
 * Video player for a vertical pager. An instance serves either inline or as the fullscreen copy,
 * and layout, title, double-tap and control toggling differ by mode. Several public controls go
 * through getCurrentPlayer(), so they reach whichever instance is on screen. The share panel's
 * visibility is copied back to the inline instance when fullscreen closes. At completion, the
 * nested VideoEventCallback asks isValid, which defers to the pager's ConditionListener, whether
 * to keep the panel hidden inline. Playing state goes out through PlayingStateCallback and surface
 * taps through UiClickCallback.
 */
package com.hd.soybean.widget.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.listener.ConditionListener;
import com.hd.soybean.listener.animator.ShareResultListener;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.umeng.UmengEvents;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class SoybeanVerPagerVideoPlayer extends BaseStandardGSYVideoPlayer implements ConditionListener {

    /**
     * Filled by setContentInfo. The blurred cover falls back to a flat color while loading or on
     * error.
     */
    private ImageView originCoverView;
    private ImageView blurCoverView;

    /**
     * Cover overlay: hidden on the prepared player and on resume, and shown by pauseWithCover.
     * resetPlayer leaves it untouched.
     */
    private FrameLayout staticLayout;
    private LottieAnimationView loadingView;
    private ImageView playButton;
    private LinearLayout socialLayout;
    private ImageView playAgainButton;
    private ImageView shareQqButton;
    private ImageView shareQzoneButton;
    private ImageView shareCircleButton;
    private ImageView shareWechatButton;

    /**
     * startWindowFullscreen copies this onto the fullscreen instance. A null value makes
     * playCurrentVideo do nothing.
     */
    private SoybeanContentInfo contentInfo;

    /**
     * Both callbacks are optional. A null state callback skips the report, and a null pager
     * callback makes isValid return false.
     */
    private PlayingStateCallback playingStateCallback;
    private ConditionListener verPagerPlayerCallback;

    /**
     * onEnterFullscreen replaces this with an instance bound to the fullscreen player.
     */
    private OrientationUtils orientationUtils;

    private UiClickCallback uiCallback;

    public SoybeanVerPagerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SoybeanVerPagerVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initViews();
    }

    public SoybeanVerPagerVideoPlayer(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        setReleaseWhenLossAudio(false);

        // Controls hide after a dismiss time of 3000, whereas the item player passes 0.
        setDismissControlTime(3000);

        originCoverView = findViewById(R.id.sr_id_player_cover_origin);
        blurCoverView = findViewById(R.id.sr_id_player_cover_blur);
        staticLayout = findViewById(R.id.sr_id_player_static_layout);
        loadingView = findViewById(R.id.sr_id_player_loading_view);
        playButton = findViewById(R.id.sr_id_player_play_btn);
        socialLayout = findViewById(R.id.sr_id_player_social_layout);
        playAgainButton = findViewById(R.id.sr_id_player_social_play_again_btn);
        shareCircleButton = findViewById(R.id.sr_id_player_social_share_circle_btn);
        shareWechatButton = findViewById(R.id.sr_id_player_social_share_wechat_btn);
        shareQzoneButton = findViewById(R.id.sr_id_player_social_share_qzone_btn);
        shareQqButton = findViewById(R.id.sr_id_player_social_share_qq_btn);

        // These buttons are dereferenced without null checks, so both layouts from getLayoutId
        // must contain these ids.
        shareQqButton.setOnClickListener(new ShareQqListener());
        playAgainButton.setOnClickListener(new PlayAgainListener());

        shareQzoneButton.setOnClickListener(new ShareQzoneListener());
        shareCircleButton.setOnClickListener(new ShareCircleListener());
        shareWechatButton.setOnClickListener(new ShareWechatListener());

        loadingView.setAnimation("lottie/jsons/player_loading.json");

        // Only the fullscreen instance restyles its back button.
        if (isIfCurrentIsFullscreen()) {
            getBackButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
            getBackButton().setImageResource(R.drawable.sr_drawable_back_w);
        }

        setBottomShowProgressBarDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sr_drawable_player_progress, null),
                ResourcesCompat.getDrawable(getResources(), R.drawable.sr_drawable_player_thumb, null));

        setLockLand(true);
        setShowFullAnimation(false);

        // The callback holds this player as a ConditionListener. That way onAutoComplete checks
        // isValid(), which forwards to verPagerPlayerCallback.
        setVideoAllCallBack(new VideoEventCallback(this));

        // getContext() must be an Activity. onEnterFullscreen later replaces this instance with one bound
        // to the player in objects[1].
        orientationUtils = new OrientationUtils((Activity) getContext(), this);

        // 关闭自动旋转
        orientationUtils.setEnable(false);
    }

    /**
     * After the base restores the inline view, the share panel visibility of the player passed in
     * is mirrored here. So a panel shown at completion in fullscreen stays visible inline.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        if (gsyVideoPlayer instanceof SoybeanVerPagerVideoPlayer) {
            int vis = ((SoybeanVerPagerVideoPlayer) gsyVideoPlayer).socialLayout.getVisibility();
            socialLayout.setVisibility(vis);
        }
    }

    /**
     * The title is set only in fullscreen. The sharp cover loads with no placeholder or error
     * image. The blurred cover uses the opaque color 0xFF202020 for both.
     */
    public void setContentInfo(SoybeanContentInfo contentInfo) {

        this.contentInfo = contentInfo;

        if (isIfCurrentIsFullscreen()) {

            String name = contentInfo != null ? contentInfo.getTitle() : null;
            getTitleTextView().setText(name);
        }

        String cover = contentInfo != null ? contentInfo.getCover() : null;
        Glide.with(this)
                .asBitmap()
                .load(cover)
                .into(originCoverView);

        String coverBlur = contentInfo != null ? contentInfo.getCoverBlur() : null;

        ColorDrawable errorCover = new ColorDrawable(0xFF202020);
        RequestOptions requestBlurOptions = new RequestOptions()
                .error(errorCover)
                .placeholder(errorCover);
        Glide.with(this)
                .asBitmap()
                .load(coverBlur)
                .apply(requestBlurOptions)
                .into(blurCoverView);
    }

    public void playCurrentVideo() {

        // The panel checked is the current player's, so a panel shown in fullscreen also blocks
        // playback requests from the pager.
        LinearLayout socialLayout = ((SoybeanVerPagerVideoPlayer) getCurrentPlayer()).socialLayout;
        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }

        if (contentInfo == null) {
            return;
        }

        // All GSY videos are released before this instance is set up with the URL. The start then
        // goes to the current player.
        GSYVideoManager.releaseAllVideos();
        setUp(contentInfo.getVideoUrl(), true, "");
        getCurrentPlayer().startPlayLogic();
    }

    /**
     * The static cover is shown on the current player, and the pause goes to the current player.
     */
    public void pauseWithCover() {

        // The panel and cover checked here belong to the current player, not necessarily this
        // instance.
        LinearLayout socialLayout = ((SoybeanVerPagerVideoPlayer) getCurrentPlayer()).socialLayout;
        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }

        FrameLayout staticLayout = ((SoybeanVerPagerVideoPlayer) getCurrentPlayer()).staticLayout;
        if (staticLayout != null) {
            staticLayout.setVisibility(VISIBLE);
        }
        getCurrentPlayer().onVideoPause();
    }

    public void resumeVideo() {

        LinearLayout socialLayout = ((SoybeanVerPagerVideoPlayer) getCurrentPlayer()).socialLayout;
        if (socialLayout != null && socialLayout.getVisibility() == VISIBLE) {
            return;
        }

        FrameLayout staticLayout = ((SoybeanVerPagerVideoPlayer) getCurrentPlayer()).staticLayout;
        if (staticLayout != null) {
            staticLayout.setVisibility(GONE);
        }
        getCurrentPlayer().onVideoResume();
    }

    /**
     * Opens fullscreen with actionBar false and statusBar true. The overridden
     * startWindowFullscreen below passes the content to the new instance.
     */
    public void enterFullscreen() {

        startWindowFullscreen(getContext(), false, true);
    }

    /**
     * Returns true only when the current player was fullscreen and was cleared, so callers can
     * tell whether anything closed.
     */
    public boolean exitFullscreen() {

        if (getCurrentPlayer().isIfCurrentIsFullscreen()) {

            clearFullscreenLayout();
            return true;
        }

        return false;
    }

    /**
     * Without a pager callback this returns false, so onAutoComplete then always shows the share
     * panel.
     */
    @Override
    public boolean isValid() {

        if (verPagerPlayerCallback != null) {
            return verPagerPlayerCallback.isValid();
        } else {
            return false;
        }
    }

    public void setUIClickCallback(UiClickCallback callback) {

        uiCallback = callback;
    }

    /**
     * Reports mCurrentState on each refresh. In fullscreen, the start button is set to one
     * drawable and marked selected only while the state is CURRENT_STATE_PLAYING. Paused, error or
     * any other state leaves it unselected.
     */
    @Override
    protected void updateStartImage() {
        super.updateStartImage();

        if (playingStateCallback != null) {
            playingStateCallback.onStateChanged(mCurrentState);
        }

        if (isIfCurrentIsFullscreen() && getStartButton() instanceof ImageView) {

            ((ImageView) getStartButton()).setImageResource(R.drawable.sr_drawable_player_play_btn);

            if (mCurrentState == CURRENT_STATE_PLAYING) {
                getStartButton().setSelected(true);
            } else {
                getStartButton().setSelected(false);
            }
        }
    }

    public void setPlayingStateCallback(PlayingStateCallback playingStateCallback) {
        this.playingStateCallback = playingStateCallback;
    }

    /**
     * Unlike the item player, this pauses instead of releasing, leaves the cover as it is and
     * reloads nothing. It acts on this instance, not on getCurrentPlayer().
     */
    public void resetPlayer() {

        if (isInPlayingState()) {
            super.onVideoPause();
        }

        if (socialLayout.getVisibility() == VISIBLE) {
            socialLayout.setVisibility(GONE);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The new fullscreen instance receives this content, so its title and covers match the
        // inline one.
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player instanceof SoybeanVerPagerVideoPlayer) {
            ((SoybeanVerPagerVideoPlayer) player).setContentInfo(this.contentInfo);
        }
        return player;
    }

    /**
     * 分享
     *
     * @param position 类型
     */
    private void shareContent(final int position, final SoybeanContentInfo contentInfo) {
        // Builds the share bundle with the platform code under mSharePlatform. getContext() is
        // cast to Activity, as in initViews.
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

            // Platform codes are 3 for the QQ button, 4 for Qzone, 2 for circle and 1 for WeChat.
            // Each button then reports its own analytics event.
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

            // Only the current player's panel is hidden here. The other instance's panel is synced
            // through resolveNormalVideoShow and onQuitFullscreen.
            GSYBaseVideoPlayer player = getCurrentPlayer();

            if (player instanceof SoybeanVerPagerVideoPlayer) {

                // 透出了两个socialLayout（外层与内层全屏）
                ((SoybeanVerPagerVideoPlayer) player).socialLayout.setVisibility(GONE);
            }

            // The restart also goes to the current player, so a replay in fullscreen plays there.
            getCurrentPlayer().startPlayLogic();
        }

    }

    /**
     * 播放回调
     */
    private class StartPlayListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            // Starts the current player rather than this instance.
            getCurrentPlayer().startPlayLogic();
        }

    }

    @Override
    protected void onClickUiToggle() {
        // The UI callback is notified on every surface tap. The base control toggling runs only in
        // fullscreen, so the inline view never shows or hides controls on tap.
        if (uiCallback != null) {
            uiCallback.onClickUi();
        }
        if (isIfCurrentIsFullscreen()) {
            super.onClickUiToggle();
        }
    }

    @Override
    protected final void touchDoubleUp() {
        // Double tap keeps its base behavior only in fullscreen and does nothing inline.
        if (isIfCurrentIsFullscreen()) {
            super.touchDoubleUp();
        }
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Clearing these flags after the base call cancels any seek, volume or brightness gesture
        // the base chose.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸滑动事件
        mChangePosition = false;

        //不给触摸滑动事件
        mChangeVolume = false;

        //不给触摸滑动事件
        mBrightness = false;
    }

    @Override
    protected void onLoadingShow() {
        // Shown when the base player signals loading.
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
     * Without this callback, isValid returns false. Set it before playback ends so completion is
     * judged by the pager.
     */
    public void setVerPagerPlayerCallback(ConditionListener verPagerPlayerCallback) {
        this.verPagerPlayerCallback = verPagerPlayerCallback;
    }

    /**
     * Same as a tap on the start icon, handled by the base class for the current state.
     */
    public void triggerStart() {
        super.clickStartIcon();
    }

    @Override
    public int getLayoutId() {

        // The mode decides the layout: fullscreen instances inflate the fullscreen layout, and
        // inline ones inflate the pager layout.
        if (isIfCurrentIsFullscreen()) {
            // ver pager 全屏
            return R.layout.sr_layout_player_fullscreen;
        } else {
            // 普通
            return R.layout.sr_layout_player_ver_pager;
        }
    }

    /**
     * Enlarge and shrink share one drawable, so the full button looks the same in both modes.
     */
    @Override
    public int getEnlargeImageRes() {
        return R.drawable.sr_drawable_player_full_btn;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.sr_drawable_player_full_btn;
    }

    /**
     * onPrepared and onQuitFullscreen read the player from objects[1] rather than assuming this instance, and
     * expect at least two arguments.
     */
    private class VideoEventCallback extends com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack {

        /**
         * initViews passes the outer player here, so isValid resolves through
         * verPagerPlayerCallback.
         */
        private ConditionListener verPagerCallback;

        VideoEventCallback(ConditionListener verPagerCallback) {
            this.verPagerCallback = verPagerCallback;
        }

        @Override
        public void onPrepared(String url, Object... objects) {

            // Hides the cover and the share panel on the player that was prepared, which can be
            // the fullscreen instance.
            if (objects[1] instanceof SoybeanVerPagerVideoPlayer) {

                if (((SoybeanVerPagerVideoPlayer) objects[1]).staticLayout != null) {
                    ((SoybeanVerPagerVideoPlayer) objects[1]).staticLayout.setVisibility(GONE);
                }

                if (((SoybeanVerPagerVideoPlayer) objects[1]).socialLayout != null) {
                    ((SoybeanVerPagerVideoPlayer) objects[1]).socialLayout.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {

            // Inline, with the pager reporting valid, the callback returns and no panel shows. In
            // fullscreen this check is skipped and the panel is shown on the current player.
            if (!SoybeanVerPagerVideoPlayer.this.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                if (verPagerCallback != null && verPagerCallback.isValid()) {
                    return;
                }
            }

            GSYBaseVideoPlayer player = SoybeanVerPagerVideoPlayer.this.getCurrentPlayer();

            if (player instanceof SoybeanVerPagerVideoPlayer) {

                SoybeanVerPagerVideoPlayer videoPlayer = (SoybeanVerPagerVideoPlayer) player;

                // 透出了两个socialLayout（外层与内层全屏）
                videoPlayer.socialLayout.setVisibility(VISIBLE);

                // 全屏时也需要处理其ui
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.changeUiToPlayingClear();
                }
            }
        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            // Requires objects[1] to be a StandardGSYVideoPlayer. The new instance gets its own
            // setEnable(false) below.
            orientationUtils = new OrientationUtils((Activity) getContext(), (StandardGSYVideoPlayer) objects[1]);
            // 关闭自动旋转
            orientationUtils.setEnable(false);
        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {
            super.onClickStartIcon(url, objects);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);

            // Copies the fullscreen instance's panel visibility to this callback's outer player,
            // matching what resolveNormalVideoShow does.
            if (objects[1] instanceof SoybeanVerPagerVideoPlayer) {

                SoybeanVerPagerVideoPlayer videoPlayer = (SoybeanVerPagerVideoPlayer) objects[1];

                socialLayout.setVisibility(videoPlayer.socialLayout.getVisibility());
            }
        }
    }
}
