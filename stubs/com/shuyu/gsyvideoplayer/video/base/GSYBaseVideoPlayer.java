// Stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer, not served here): what the library spreads
// over GSYVideoView, GSYVideoControlView and GSYBaseVideoPlayer, reduced to what the app's players call and
// override. Nothing is decoded and no progress is reported. The play state moves as the media would report it
// (GSYVideoManager.prepare ends in onPrepared or onError; onAutoCompletion ends playback), and every change calls
// the UI hook of the new state and updateStartImage(). getLayoutId() is inflated into the view; the library's own
// views are found through the app's ids of the same names, each optional. Gestures are not tracked: a click on
// surface_container is the tap that calls onClickUiToggle().
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hd.soybean.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected int mDismissControlTime = 2500;
    protected String mOriginUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;

    private boolean mPauseBeforePrepared;
    private boolean mControlsShown;
    private GSYVideoPlayer mFullPlayer;

    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                changeUiToPlayingClear();
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mProgressBar = findViewById(R.id.progress);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        View surfaceContainer = findViewById(R.id.surface_container);

        ControlClick click = new ControlClick();
        if (surfaceContainer != null) {
            surfaceContainer.setOnClickListener(click);
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(click);
        }
        if (mFullscreenButton != null) {
            int imageRes = mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
            if (imageRes != 0) {
                mFullscreenButton.setImageResource(imageRes);
            }
            mFullscreenButton.setOnClickListener(click);
        }
    }

    /**
     * Every player widget gives its own layout.
     */
    public int getLayoutId() {
        // 0 in this stub unless a subclass overrides it, so init() would inflate resource 0; in
        // the library this method is abstract and every player must give a layout.
        return 0;
    }

    /**
     * cacheWithPlay is ignored in this stub; in the library it turns on caching of the video while
     * it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (GSYVideoManager.instance().listener() != this) {
            GSYVideoManager.releaseAllVideos();
            GSYVideoManager.instance().setListener(this);
        }
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(mOriginUrl);
    }

    /**
     * The media is ready: playing starts, or a pause that came while preparing takes effect.
     */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            onVideoPause();
        }
    }

    /**
     * The media played to its end.
     */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    /**
     * The media was released (GSYVideoManager.releaseAllVideos).
     */
    public void onCompletion() {
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onVideoReset() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    // Nothing is decoded, so there is no position to move.
    public void seekTo(long position) {
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
        updateStartImage();
    }

    protected void changeUiToNormal() {
        setControlsShown(true);
    }

    protected void changeUiToPreparingShow() {
        setControlsShown(true);
    }

    protected void changeUiToPlayingShow() {
        setControlsShown(true);
    }

    protected void changeUiToPlayingBufferingShow() {
        setControlsShown(true);
    }

    protected void changeUiToPauseShow() {
        setControlsShown(true);
    }

    protected void changeUiToCompleteShow() {
        setControlsShown(true);
    }

    protected void changeUiToError() {
        setControlsShown(true);
    }

    protected void changeUiToPlayingClear() {
        setControlsShown(false);
    }

    protected void updateStartImage() {
    }

    protected void onClickUiToggle() {
        setControlsShown(!mControlsShown);
        startDismissControlViewTimer();
    }

    /**
     * Empty in this stub; the library sets the seek bar, the bottom progress bar and the time
     * texts from these values.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    /**
     * Empty in this stub; the library treats a double tap on the surface as a click on the start
     * icon.
     */
    protected void touchDoubleUp() {
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    /**
     * The controls (top, bottom and start button) show, or give way to the bottom progress bar.
     */
    private void setControlsShown(boolean shown) {
        mControlsShown = shown;
        setViewShown(mTopContainer, shown);
        setViewShown(mBottomContainer, shown);
        setViewShown(mStartButton, shown);
        setViewShown(mBottomProgressBar, !shown);
    }

    private static void setViewShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    private void startDismissControlViewTimer() {
        removeCallbacks(mDismissControlTask);
        postDelayed(mDismissControlTask, mDismissControlTime);
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    // No progress, audio focus, rotation or animation in this stand-in: these settings change nothing.
    public void setGSYVideoProgressListener(GSYVideoProgressListener videoProgressListener) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * Both give 0 in this stub, so init() keeps the fullscreen button's laid-out image; the
     * library falls back to its own enlarge and shrink drawables.
     */
    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * The fullscreen copy while it is shown, else this player.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /**
     * Adds a copy of this player, made through its (Context, Boolean) constructor, over the activity's content
     * view; it takes over the url, title, state and callback. Its back and fullscreen buttons close it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub; the library hides the action bar and
        // status bar when the matching flag asks it to.
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        GSYVideoPlayer player;
        try {
            player = (GSYVideoPlayer) getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = player;
        cloneParams(this, player);
        OnClickListener quit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFullscreenLayout();
            }
        };
        if (player.mBackButton != null) {
            player.mBackButton.setOnClickListener(quit);
        }
        if (player.mFullscreenButton != null) {
            player.mFullscreenButton.setOnClickListener(quit);
        }
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(player);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, player);
        }
        return player;
    }

    protected void clearFullscreenLayout() {
        if (mFullPlayer == null) {
            return;
        }
        GSYVideoPlayer player = mFullPlayer;
        mFullPlayer = null;
        ViewGroup vp = (ViewGroup) player.getParent();
        vp.removeView(player);
        resolveNormalVideoShow(player, vp, player);
    }

    /**
     * Takes the state back from the closed fullscreen copy.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        cloneParams(gsyVideoPlayer, this);
        if (GSYVideoManager.instance().listener() == gsyVideoPlayer) {
            GSYVideoManager.instance().setListener(this);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, gsyVideoPlayer);
        }
    }

    private static void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        to.setStateAndUi(from.mCurrentState);
    }

    private class ControlClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == mStartButton) {
                clickStartIcon();
            } else if (v == mFullscreenButton) {
                startWindowFullscreen(getContext(), true, true);
            } else {
                onClickUiToggle();
            }
        }
    }
}
