/*
 * Drives one page of a vertically paged video player. It copies a content item's title, host
 * avatar, nickname, follow state and counts into three copies of the info views (bottom bar,
 * comment header, title bar), and feeds player progress into a progress drawable, a seek bar and a
 * time label. The displayState field moves from normal to collapsing, collapsed and expanding as
 * animator sets shrink the player to a width*1080/1920 height to uncover a comment list, or grow
 * it back; click handlers branch on that state. Comments load on the first finished collapse, page
 * by the id of the last comment, and are copied back into the bound content object. Network calls
 * run on the RxJava io scheduler and deliver on the main thread; the timer and comment-load
 * observers are each disposed before a new one replaces them.
 */
package com.hd.soybean.recycler.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.dialog.SoybeanPlayerCommentDialog;
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.listener.ConditionListener;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanContentInfo2;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.recycler.adapter.SoybeanPlayerCommentAdapter;
import com.hd.soybean.recycler.adapter.SoybeanPlayerCommentStateAdapter;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanPlayerVerActivity;
import com.hd.soybean.widget.NestedFrameLayout;
import com.hd.soybean.widget.player.PlayingStateCallback;
import com.hd.soybean.widget.player.SoybeanVerPagerVideoPlayer;
import com.hd.soybean.widget.player.UiClickCallback;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import io.reactivex.Observable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the seek bar, condition, playing-state, UI-click and progress callbacks itself, so
 * the player widget and seek bar call straight back into this holder once onSetupViews registers
 * it.
 */
public class SoybeanPlayerVerPagerViewHolder extends BaseSoybeanViewHolder
        implements SeekBar.OnSeekBarChangeListener, ConditionListener,
        PlayingStateCallback, UiClickCallback, GSYVideoProgressListener {
    /**
     * The four states hold distinct bit values, but displayState is only ever compared with ==, so
     * exactly one state applies at a time.
     */
    private static final int STATE_EXPANDING = 0x01;
    private static final int STATE_NORMAL = 0x02;
    private static final int STATE_COLLAPSING = 0x04;
    private static final int STATE_COLLAPSED = 0x08;
    @BindView(R.id.sr_id_player_ver_pager_video_player)
    protected SoybeanVerPagerVideoPlayer mVideoPlayer;
    @BindView(R.id.sr_id_player_ver_pager_root_layout)
    protected NestedFrameLayout mFrameLayoutPlayerRootLayout;
    @BindView(R.id.sr_id_player_ver_pager_comment_layout)
    protected LinearLayout mLinearLayoutCommentLayout;
    @BindView(R.id.sr_id_player_ver_pager_comment_recycler)
    protected RecyclerView mRecyclerViewCommentRecycler;
    @BindView(R.id.sr_id_player_ver_pager_comment_avatar)
    protected ImageView mImageViewCommentAvatar;
    @BindView(R.id.sr_id_player_ver_pager_comment_relation_btn)
    protected TextView mTextViewCommentRelationBtn;
    @BindView(R.id.sr_id_player_ver_pager_comment_title)
    protected TextView mTextViewCommentTitle;
    @BindView(R.id.sr_id_player_ver_pager_comment_nickname)
    protected TextView mTextViewCommentNickname;
    @BindView(R.id.sr_id_player_ver_pager_comment_gap_title)
    protected TextView mTextViewGapTitle;
    @BindView(R.id.sr_id_player_ver_pager_comment_margin)
    protected Space mSpaceCommentMargin;
    @BindView(R.id.sr_id_player_ver_pager_bottom_info_layout)
    protected FrameLayout mFrameLayoutBottomInfoLayout;
    @BindView(R.id.sr_id_player_ver_pager_bottom_shadow)
    protected View mViewBottomShadow;
    @BindView(R.id.sr_id_player_ver_pager_bottom_info_child_01)
    protected LinearLayout mLinearLayoutBottomInfoChild01;
    @BindView(R.id.sr_id_player_ver_pager_bottom_avatar)
    protected ImageView mImageViewBottomAvatar;
    @BindView(R.id.sr_id_player_ver_pager_bottom_relation_btn)
    protected TextView mTextViewBottomRelationBtn;
    @BindView(R.id.sr_id_player_ver_pager_bottom_nickname)
    protected TextView mTextViewBottomNickname;
    @BindView(R.id.sr_id_player_ver_pager_bottom_title)
    protected TextView mTextViewBottomTitle;
    @BindView(R.id.sr_id_player_ver_pager_bottom_tools_layout)
    protected LinearLayout mLinearLayoutBottomToolsLayout;
    @BindView(R.id.sr_id_player_ver_pager_bottom_praise_icon)
    protected ImageView mImageViewPraiseIcon;
    @BindView(R.id.sr_id_player_ver_pager_bottom_praise_text)
    protected TextView mTextViewPraiseText;
    @BindView(R.id.sr_id_player_ver_pager_bottom_comment_text)
    protected TextView mTextViewCommentText;
    @BindView(R.id.sr_id_player_ver_pager_bottom_info_child_02)
    protected LinearLayout mLinearLayoutBottomInfoChild02;
    @BindView(R.id.sr_id_player_ver_pager_bottom_play_btn)
    protected ImageView mImageViewBottomPlayBtn;
    @BindView(R.id.sr_id_player_ver_pager_bottom_time)
    protected TextView mTextViewBottomTime;
    @BindView(R.id.sr_id_player_ver_pager_bottom_full_btn)
    protected ImageView mImageViewBottomFullBtn;
    @BindView(R.id.sr_id_player_ver_pager_bottom_progress)
    protected View mViewBottomProgress;
    @BindView(R.id.sr_id_player_ver_pager_bottom_seek_bar)
    protected SeekBar mSeekBarBottomProgress;
    @BindView(R.id.sr_id_player_ver_pager_title_info_layout)
    protected LinearLayout mLinearLayoutTitleInfoLayout;
    @BindView(R.id.sr_id_player_ver_pager_title_avatar)
    protected ImageView mImageViewTitleAvatar;
    @BindView(R.id.sr_id_player_ver_pager_title_relation_btn)
    protected TextView mTextViewTitleRelationBtn;
    @BindView(R.id.sr_id_player_ver_pager_title_nickname)
    protected TextView mTextViewTitleNickname;
    /**
     * These helpers start null and are each built once per holder by their getter, so a holder
     * reused for another item keeps the same adapters, dialogs and listeners.
     */
    private PagerLoadListener pagerLoadListener;
    private SoybeanPlayerCommentStateAdapter stateAdapter;
    private SoybeanPlayerCommentAdapter commentAdapter;
    private TimerObserver timerObserver;
    private CommentLoadObserver commentLoadObserver;
    private DisfollowDialogListener disfollowListener;
    private SoybeanPlayerCommentDialog commentDialog;
    private SoybeanDisfollowWarmingDialog disfollowDialog;
    private ConditionListener parentCallback;
    /**
     * Only the expand and collapse animator listeners write this field, so it changes only when an
     * animation starts or ends; between those points taps that check for normal or collapsed are
     * ignored.
     */
    private int displayState = STATE_NORMAL;
    /**
     * Used only by formatCount for values of 10000 and up, so it prints one decimal place: 15300 /
     * 10000 = 1.53 gives "1.5".
     */
    private final DecimalFormat wanFormat = new DecimalFormat("###.0");
    /**
     * Pads each minute and second value to at least two digits, so 5 prints "05"; longer values
     * keep every digit, so 125 minutes prints "125".
     */
    private final DecimalFormat countFormat = new DecimalFormat("00");
    /**
     * True while the user drags the seek bar thumb, so onProgress stops moving the bar under the
     * finger until the drag ends.
     */
    private boolean seeking = false;

    public SoybeanPlayerVerPagerViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_player_ver_pager);
    }

    /**
     * The data object is cast to SoybeanContentInfo2, so binding any other type throws
     * ClassCastException; a null passes the cast and bindContentInfo falls back to null text and
     * zero counts.
     */
    @Override
    protected void bindData(Object dataObject) {
        bindContentInfo((SoybeanContentInfo2) dataObject);
    }

    /**
     * All sizes here are computed once from the screen metrics and set as fixed pixel heights, not
     * from the parent's measured size.
     */
    @Override
    protected void onSetupViews() {
        ViewGroup.LayoutParams layoutParams = mViewBottomShadow.getLayoutParams();
        // The bottom shadow covers the lower half of the screen height.
        layoutParams.height = DisplayUtils.getScreenHeight(getContext()) / 2;
        mViewBottomShadow.setLayoutParams(layoutParams);
        layoutParams = mLinearLayoutCommentLayout.getLayoutParams();
        // The comment panel fills the screen below the collapsed player and reaches 16dp higher,
        // since the spacer collapses to that height minus 16dp. On a 1080x1920 screen at 3x
        // density: collapsed player 607, panel 1920 - 607 + 48 = 1361, spacer 607 - 48 = 559, so
        // the panel spans 559 to 1920.
        layoutParams.height = DisplayUtils.getScreenHeight(getContext()) - (int) (DisplayUtils.getScreenWidth(getContext()) * 1080.f / 1920.f) + DisplayUtils.dipToPixels(getContext(), 16.f);
        mLinearLayoutCommentLayout.setLayoutParams(layoutParams);
        // Both focus flags are cleared so the comment list does not take focus inside the page.
        mRecyclerViewCommentRecycler.setFocusable(false);
        mRecyclerViewCommentRecycler.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewCommentRecycler.setLayoutManager(layoutManager);
        // With no item animator, replacing, appending or prepending comments shows the change at
        // once without the default item animations.
        mRecyclerViewCommentRecycler.setItemAnimator(null);
        int statusHeight = DisplayUtils.getStatusBarHeight(getContext());
        int padding = DisplayUtils.dipToPixels(getContext(), 12.f);
        layoutParams = mLinearLayoutTitleInfoLayout.getLayoutParams();
        // The title bar height is 48dp plus the status bar height, and the matching top padding
        // keeps its content below the status bar.
        layoutParams.height = DisplayUtils.dipToPixels(getContext(), 48.f) + statusHeight;
        mLinearLayoutTitleInfoLayout.setLayoutParams(layoutParams);
        mLinearLayoutTitleInfoLayout.setPadding(padding, statusHeight, padding, 0);
        // This holder is the listener for seek bar drags, player progress, pager callbacks,
        // playing state and taps on the video surface; the player's ConditionListener checks reach
        // isValid, which defers to parentCallback.
        mSeekBarBottomProgress.setOnSeekBarChangeListener(this);
        mVideoPlayer.setGSYVideoProgressListener(this);
        mVideoPlayer.setVerPagerPlayerCallback(this);
        mVideoPlayer.setPlayingStateCallback(this);
        mVideoPlayer.setUIClickCallback(this);
    }

    /**
     * Every value falls back to null or 0 when contentInfo is null, and each value is then written
     * to every non-null copy of its view, so the three info areas always show the same item.
     */
    protected void bindContentInfo(SoybeanContentInfo2 contentInfo) {
        String contentTitle = contentInfo != null ? contentInfo.getTitle() : null;
        if (null != mTextViewBottomTitle) {
            mTextViewBottomTitle.setText(contentTitle);
        }
        if (null != mTextViewCommentTitle) {
            mTextViewCommentTitle.setText(contentTitle);
        }
        String avatarUrl = contentInfo != null ? contentInfo.getHostAvatar() : null;
        // The three avatar views get the same circle-cropped load with the default avatar as
        // placeholder and error image; a null URL ends in that default image.
        if (null != mImageViewCommentAvatar) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .error(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(itemView)
                    .asBitmap()
                    .load(avatarUrl)
                    .apply(requestOptions)
                    .into(mImageViewCommentAvatar);
        }
        if (null != mImageViewBottomAvatar) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .error(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(itemView)
                    .asBitmap()
                    .load(avatarUrl)
                    .apply(requestOptions)
                    .into(mImageViewBottomAvatar);
        }
        if (null != mImageViewTitleAvatar) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .error(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(itemView)
                    .asBitmap()
                    .load(avatarUrl)
                    .apply(requestOptions)
                    .into(mImageViewTitleAvatar);
        }
        String userNickname = contentInfo != null ? contentInfo.getHostNickname() : null;
        if (null != mTextViewCommentNickname) {
            mTextViewCommentNickname.setText(userNickname);
        }
        if (null != mTextViewBottomNickname) {
            mTextViewBottomNickname.setText(userNickname);
        }
        if (null != mTextViewTitleNickname) {
            mTextViewTitleNickname.setText(userNickname);
        }
        // Only relation state 1 counts as followed: it selects each button and shows the first
        // label; any other value, including the 0 fallback, shows the second label unselected.
        int relationState = contentInfo != null ? contentInfo.getRelationStateInt() : 0;
        if (null != mTextViewCommentRelationBtn) {
            mTextViewCommentRelationBtn.setSelected(1 == relationState);
            mTextViewCommentRelationBtn.setText(1 == relationState ? "已关注" : "关注");
        }
        if (null != mTextViewBottomRelationBtn) {
            mTextViewBottomRelationBtn.setSelected(1 == relationState);
            mTextViewBottomRelationBtn.setText(1 == relationState ? "已关注" : "关注");
        }
        if (null != mTextViewTitleRelationBtn) {
            mTextViewTitleRelationBtn.setSelected(1 == relationState);
            mTextViewTitleRelationBtn.setText(1 == relationState ? "已关注" : "关注");
        }
        // Counts of zero or less are printed as plain numbers; positive counts go through
        // formatCount, so 25000 comments show as "2.5万".
        int commentCounts = contentInfo != null ? contentInfo.getCommentCountInt() : 0;
        if (null != mTextViewGapTitle) {
            if (0 >= commentCounts) {
                mTextViewGapTitle.setText(String.format("逗趣评论 %s", commentCounts));
            } else {
                mTextViewGapTitle.setText(String.format("逗趣评论 %s", formatCount(commentCounts)));
            }
        }
        if (null != mTextViewCommentText) {
            if (0 >= commentCounts) {
                mTextViewCommentText.setText(String.valueOf(commentCounts));
            } else {
                mTextViewCommentText.setText(formatCount(commentCounts));
            }
        }
        int praiseState = contentInfo != null ? contentInfo.getPraiseStateInt() : 0;
        if (null != mImageViewPraiseIcon) {
            // Level 2 marks a praised item and level 1 an unpraised one;
            // onBottomPraiseLayoutClicked reads this level back to choose between praise and
            // dispraise.
            mImageViewPraiseIcon.getDrawable().setLevel(1 == praiseState ? 2 : 1);
        }
        int praiseCounts = contentInfo != null ? contentInfo.getPraiseCountInt() : 0;
        if (null != mTextViewPraiseText) {
            if (0 >= praiseCounts) {
                mTextViewPraiseText.setText(String.valueOf(praiseCounts));
            } else {
                mTextViewPraiseText.setText(formatCount(praiseCounts));
            }
        }
        // The player receives the holder's stored data item, cast to SoybeanContentInfo, not the
        // contentInfo argument.
        mVideoPlayer.setContentInfo((SoybeanContentInfo) getData());
        // Each bind puts the state adapter back in the list; the comment adapter is only installed
        // once comments have loaded or one has been posted.
        mRecyclerViewCommentRecycler.setAdapter(getStateAdapter());
    }

    @Override
    public void onProgress(int progress, int secondaryProgress, int currentPosition, int duration) {
        // Skipped while the duration is still 0, so no progress level or seek bar maximum is
        // computed from a zero divisor.
        if (0 == duration) {
            return;
        }
        // Scales playback position into the 0 to 10000 drawable level range: 30000 of 120000 ms
        // gives level 2500, a quarter of the bar.
        mViewBottomProgress.getBackground().setLevel(
                (int) (10000.f * currentPosition / duration));
        // The seek bar maximum follows the duration, so seek bar progress and seekTo share the
        // player's time units.
        if (!seeking) {
            mSeekBarBottomProgress.setMax(duration);
            mSeekBarBottomProgress.setProgress(currentPosition);
        }
        // Positions are divided by 1000 and split into minutes and seconds: 75500 of 200000 ms
        // prints "01:15 / 03:20".
        mTextViewBottomTime.setText(
                String.format("%s:%s / %s:%s",
                        countFormat.format(currentPosition / 1000 / 60),
                        countFormat.format(currentPosition / 1000 % 60),
                        countFormat.format(duration / 1000 / 60),
                        countFormat.format(duration / 1000 % 60)));
    }

    /**
     * The state adapter stands in for the comment list before anything loads and whenever the
     * first page comes back empty or fails.
     */
    SoybeanPlayerCommentStateAdapter getStateAdapter() {
        if (null == stateAdapter) {
            stateAdapter = new SoybeanPlayerCommentStateAdapter(getContext());
        }
        return stateAdapter;
    }

    SoybeanPlayerCommentAdapter getCommentAdapter() {
        if (null == commentAdapter) {
            commentAdapter = new SoybeanPlayerCommentAdapter(getContext());
            // Wiring the pager listener at creation means every paging request from this adapter
            // ends in PagerLoadListener.onPagerStartLoading.
            commentAdapter.setPagerLoadListener(getPagerLoadListener());
        }
        return commentAdapter;
    }

    /**
     * In the normal state a tap swaps the bottom info children: revealing the second child starts
     * the two-second timer that swaps back, and hiding it by tap cancels that timer. A tap while
     * collapsed expands the player; taps during either animation are ignored.
     */
    @Override
    public void onClickUi() {
        if (STATE_NORMAL == displayState) {
            if (mLinearLayoutBottomInfoChild01.getVisibility() == View.VISIBLE) {
                mLinearLayoutBottomInfoChild01.setVisibility(View.GONE);
                mLinearLayoutBottomInfoChild02.setVisibility(View.VISIBLE);
                startCommentTimer();
            } else {
                if (null != timerObserver && !timerObserver.isDisposed()) timerObserver.dispose();
                mLinearLayoutBottomInfoChild01.setVisibility(View.VISIBLE);
                mLinearLayoutBottomInfoChild02.setVisibility(View.GONE);
            }
        } else if (STATE_COLLAPSED == displayState) {
            expandPlayer();
        }
    }

    // switches the bottom info back to its first child after a delay
    private void startCommentTimer() {
        // Disposing the earlier timer first means repeated taps leave only one pending switch
        // back, counted from the latest tap.
        if (null != timerObserver && !timerObserver.isDisposed()) timerObserver.dispose();
        timerObserver = new TimerObserver();
        // intervalRange with a count of 1 emits the single value 0 after the 2000 ms initial delay
        // and then completes, so the switch back runs once.
        Observable.intervalRange(0L, 1L, 2000L, 2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(timerObserver);
    }

    /**
     * Repeats only the count and praise part of binding for a refreshed content object, leaving
     * avatars, names, follow state and the list adapter untouched.
     */
    public void updateCommentCounts(SoybeanContentInfo contentInfo) {
        int commentCounts = contentInfo != null ? contentInfo.getCommentCountInt() : 0;
        if (null != mTextViewGapTitle) {
            if (0 >= commentCounts) {
                mTextViewGapTitle.setText(String.format("逗趣评论 %s", commentCounts));
            } else {
                mTextViewGapTitle.setText(String.format("逗趣评论 %s", formatCount(commentCounts)));
            }
        }
        if (null != mTextViewCommentText) {
            if (0 >= commentCounts) {
                mTextViewCommentText.setText(String.valueOf(commentCounts));
            } else {
                mTextViewCommentText.setText(formatCount(commentCounts));
            }
        }
        int praiseState = contentInfo != null ? contentInfo.getPraiseStateInt() : 0;
        if (null != mImageViewPraiseIcon) {
            mImageViewPraiseIcon.getDrawable().setLevel(1 == praiseState ? 2 : 1);
        }
        int praiseCounts = contentInfo != null ? contentInfo.getPraiseCountInt() : 0;
        if (null != mTextViewPraiseText) {
            if (0 >= praiseCounts) {
                mTextViewPraiseText.setText(String.valueOf(praiseCounts));
            } else {
                mTextViewPraiseText.setText(formatCount(praiseCounts));
            }
        }
    }

    @Override
    public void onStateChanged(int currentState) {
        // The play button is selected only for player state 2; every other state clears it.
        if (2 == currentState) {
            mImageViewBottomPlayBtn.setSelected(true);
        } else {
            mImageViewBottomPlayBtn.setSelected(false);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While the thumb is dragged the root layout is told not to intercept touches, so the page
        // does not take the drag; the timer is cancelled so the controls stay visible during the
        // drag.
        mFrameLayoutPlayerRootLayout.setDisallowInterceptTouchEvent(true);
        seeking = true;
        if (null != timerObserver && !timerObserver.isDisposed()) timerObserver.dispose();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mFrameLayoutPlayerRootLayout.setDisallowInterceptTouchEvent(false);
        seeking = false;
        // The seek happens only on release, using the seek bar value, which is in the same units
        // as the duration set as its maximum in onProgress; the timer then restarts so the
        // controls hide two seconds later.
        mVideoPlayer.seekTo(seekBar.getProgress());
        startCommentTimer();
    }

    @Override
    public boolean isValid() {
        if (null != parentCallback) {
            return parentCallback.isValid();
        }
        return false;
    }

    /**
     * startId 0 asks for the first page and any other value asks for comments after that id;
     * CommentLoadObserver uses the same number to choose between replacing and appending.
     */
    private void loadComments(int startId) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // A logged-out viewer is sent as an empty SoybeanUserInfo, so comments still load without
        // login.
        if (null == userInfo) {
            userInfo = new SoybeanUserInfo();
        }
        // Disposing the running load first means only the latest request can change the list or
        // the content's comment list.
        if (null != commentLoadObserver && !commentLoadObserver.isDisposed())
            commentLoadObserver.dispose();
        commentLoadObserver = new CommentLoadObserver(startId);
        SoybeanApiFactory.getMediaContentComment(getContext(),
                userInfo, (SoybeanContentInfo) getData(), startId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(commentLoadObserver);
    }

    /**
     * Runs the height and spacer animators together for 360 ms with a shared decelerate
     * interpolator, while the bottom info fades out in 120 ms. Both start from the player's
     * measured height: the player ends at the collapsed height, the spacer 16dp shorter, so the
     * comment panel overlaps the player's bottom edge.
     */
    private void collapseToComments() {
        AnimatorSet animatorSet = new AnimatorSet();
        // video player size anim
        ValueAnimator animator1 = new ValueAnimator();
        animator1.setIntValues(mVideoPlayer.getMeasuredHeight(),
                (int) (DisplayUtils.getScreenWidth(getContext()) * 1080.f / 1920.f));
        animator1.setDuration(360);
        animator1.addUpdateListener(new VideoHeightUpdater());
        // video player to comments margin anim
        ValueAnimator animator2 = new ValueAnimator();
        animator2.setIntValues(mVideoPlayer.getMeasuredHeight(),
                (int) (DisplayUtils.getScreenWidth(getContext()) * 1080.f / 1920.f)
                        - DisplayUtils.dipToPixels(getContext(), 16.f));
        animator2.setDuration(360);
        animator2.addUpdateListener(new SpacerHeightUpdater());
        // animator listener
        CollapseAnimatorListener animatorListener = new CollapseAnimatorListener();
        // The listener moves displayState to collapsing at the start and to collapsed at the end,
        // where it also disables interception and triggers the first comment load if none has
        // finished.
        animatorSet.addListener(animatorListener);
        animatorSet.playTogether(animator1, animator2);
        mFrameLayoutBottomInfoLayout
                .animate()
                .alpha(0.f)
                .setDuration(120)
                .start();
        // The tools layout's selected flag is set while collapsing and cleared again in
        // expandPlayer, so it marks the comment mode.
        mLinearLayoutBottomToolsLayout.setSelected(true);
        animatorSet.setInterpolator(new DecelerateInterpolator(2.f));
        animatorSet.start();
    }

    /**
     * Grows the player and spacer from the current height to the full screen height over 360 ms;
     * the bottom info is faded back only in ExpandAnimatorListener.onAnimationEnd, after both
     * heights switch to MATCH_PARENT.
     */
    private void expandPlayer() {
        AnimatorSet animatorSet = new AnimatorSet();
        // video player size anim
        ValueAnimator animator1 = new ValueAnimator();
        animator1.setIntValues(mVideoPlayer.getMeasuredHeight(), DisplayUtils.getScreenHeight(getContext()));
        animator1.setDuration(360);
        animator1.addUpdateListener(new VideoHeightUpdater());
        // video player to comments margin anim
        ValueAnimator animator2 = new ValueAnimator();
        animator2.setIntValues(mVideoPlayer.getMeasuredHeight(), DisplayUtils.getScreenHeight(getContext()));
        animator2.setDuration(360);
        animator2.addUpdateListener(new SpacerHeightUpdater());
        // animator listener
        ExpandAnimatorListener animatorListener = new ExpandAnimatorListener();
        animatorSet.addListener(animatorListener);
        animatorSet.playTogether(animator1, animator2);
        mLinearLayoutBottomToolsLayout.setSelected(false);
        animatorSet.setInterpolator(new DecelerateInterpolator(2.f));
        animatorSet.start();
    }

    /**
     * Three ranges: above 990000 the fixed "99+万" text; from 10000 to 990000 the value divided by
     * 10000 with one decimal and the 万 suffix, so 990000 gives "99.0万"; below 10000 the plain
     * number.
     */
    private String formatCount(int count) {
        if (990000 < count) {
            return "99+万";
        } else if (10000 <= count) {
            return String.format("%s万", wanFormat.format(1.f * count / 10000));
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Applies the same follow rule as bindContentInfo to all three relation buttons, for a
     * refreshed content object.
     */
    public void updateRelationState(SoybeanContentInfo contentInfo) {
        int relationState = contentInfo != null ? contentInfo.getRelationStateInt() : 0;
        if (null != mTextViewCommentRelationBtn) {
            mTextViewCommentRelationBtn.setSelected(1 == relationState);
            mTextViewCommentRelationBtn.setText(1 == relationState ? "已关注" : "关注");
        }
        if (null != mTextViewBottomRelationBtn) {
            mTextViewBottomRelationBtn.setSelected(1 == relationState);
            mTextViewBottomRelationBtn.setText(1 == relationState ? "已关注" : "关注");
        }
        if (null != mTextViewTitleRelationBtn) {
            mTextViewTitleRelationBtn.setSelected(1 == relationState);
            mTextViewTitleRelationBtn.setText(1 == relationState ? "已关注" : "关注");
        }
    }

    /**
     * Built once with CommentDialogListener attached, so text entered in the dialog is read back
     * when its hide animation completes.
     */
    SoybeanPlayerCommentDialog getCommentDialog() {
        if (null == commentDialog) {
            commentDialog = new SoybeanPlayerCommentDialog(getContext());
            commentDialog.addDialogListener(new CommentDialogListener());
        }
        return commentDialog;
    }

    /**
     * A missing user or a uid of zero or less opens login and drops the typed text; otherwise the
     * posted comment comes back to CommentSubscriber, which prepends it.
     */
    private void sendComment(String content) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo || 0 >= userInfo.getUidInt()) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        SoybeanApiFactory.commentMediaContent(getContext(),
                userInfo, (SoybeanContentInfo) getData(), content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CommentSubscriber());
    }

    PagerLoadListener getPagerLoadListener() {
        if (null == pagerLoadListener) {
            pagerLoadListener = new PagerLoadListener();
        }
        return pagerLoadListener;
    }

    /**
     * Praise versus dispraise is chosen from the icon's current drawable level, not the content
     * object; this handler leaves the icon alone, and bindContentInfo and updateCommentCounts are
     * the methods that set its level.
     */
    @OnClick(R.id.sr_id_player_ver_pager_bottom_praise_layout)
    public void onBottomPraiseLayoutClicked(View view) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        int level = mImageViewPraiseIcon.getDrawable().getLevel();
        if (2 == level) {
            SoybeanGlobalApiFactory.dispraiseContent(getContext(), userInfo, (SoybeanContentInfo) getData());
        } else {
            SoybeanGlobalApiFactory.praiseContent(getContext(), userInfo, (SoybeanContentInfo) getData());
        }
    }

    @OnClick(R.id.sr_id_player_ver_pager_bottom_comment_layout)
    public void onBottomCommentLayoutClicked(View view) {
        // Toggles between the player and the comment panel; taps during an animation fall through
        // both branches and do nothing.
        if (STATE_NORMAL == displayState) {
            collapseToComments();
        } else if (STATE_COLLAPSED == displayState) {
            expandPlayer();
        }
    }

    @OnClick(R.id.sr_id_player_ver_pager_bottom_share_layout)
    public void onBottomShareLayoutClicked(View view) {
        // The share bundle and the whole content item go into one bundle posted with the player
        // activity's simple class name as its tag; the content item is cast to Serializable for
        // this.
        Bundle shareBundle = ShareManager.getInstance().getContentShareBundle((SoybeanContentInfo) getData());
        Bundle dataBundle = new Bundle();
        dataBundle.putBundle("ShareBundle", shareBundle);
        dataBundle.putSerializable("ContentInfo", (Serializable) getData());
        EventPoster.postTextAndBundle(SoybeanPlayerVerActivity.class.getSimpleName(), dataBundle);
    }

    @OnClick(R.id.sr_id_player_ver_pager_bottom_input_layout)
    public void onBottomInputLayoutClicked(View view) {
        // From the normal state this only collapses to the comments; the input dialog opens on a
        // later tap once collapsed.
        if (STATE_NORMAL == displayState) {
            collapseToComments();
        } else if (STATE_COLLAPSED == displayState) {
            // The dialog opens only when none exists yet or its state equals 0x137; any other
            // state returns without showing it again.
            if ((null != commentDialog && 0x137 != commentDialog.getState())) {
                return;
            }
            getCommentDialog().showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.sr_id_player_ver_pager_bottom_play_btn)
    public void onPlayBtnClicked(View view) {
        mVideoPlayer.triggerStart();
    }

    @OnClick(R.id.sr_id_player_ver_pager_bottom_full_btn)
    public void onFullscreenBtnClicked(View view) {
        mVideoPlayer.enterFullscreen();
    }

    /**
     * The button's selected flag mirrors relation state 1 from binding, so an unselected button
     * follows at once while a selected one asks for confirmation first; both paths need a
     * logged-in user with a positive uid.
     */
    @OnClick({R.id.sr_id_player_ver_pager_comment_relation_btn, R.id.sr_id_player_ver_pager_bottom_relation_btn})
    public void onPlayerRelationBtnClicked(View view) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo || 0 >= userInfo.getUidInt()) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        if (!view.isSelected()) {
            SoybeanGlobalApiFactory.followUser(getContext(), userInfo, (SoybeanContentInfo) getData());
        } else {
            showDisfollowDialog();
        }
    }

    @OnClick({R.id.sr_id_player_ver_pager_bottom_avatar, R.id.sr_id_player_ver_pager_bottom_nickname
            , R.id.sr_id_player_ver_pager_comment_avatar, R.id.sr_id_player_ver_pager_comment_nickname})
    public void onUserInfoLayoutClicked(View view) {
        // Opens the user center for the host user that parse2UserInfo builds from the content
        // item, for taps on either avatar or nickname.
        SoybeanUserInfo userInfo = ((SoybeanContentInfo2) getData()).parse2UserInfo();
        SoybeanActivityLauncher.startUserCenter(getContext(), userInfo);
    }

    private void showDisfollowDialog() {
        // Uses the same 0x137 state gate as the comment dialog, so a second tap cannot reopen a
        // dialog in any other state.
        if (null != disfollowDialog && 0x137 != disfollowDialog.getState()) {
            return;
        }
        Bundle dataBundle = new Bundle();
        // The target user travels in the dialog's argument bundle under "mUserInfoTarget", the key
        // DisfollowDialogListener reads back after the dialog hides.
        dataBundle.putSerializable("mUserInfoTarget", ((SoybeanContentInfo2) getData()).parse2UserInfo());
        getDisfollowDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, dataBundle);
    }

    private DisfollowDialogListener getDisfollowListener() {
        if (null == disfollowListener) {
            disfollowListener = new DisfollowDialogListener();
        }
        return disfollowListener;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowDialog() {
        if (null == disfollowDialog) {
            disfollowDialog = new SoybeanDisfollowWarmingDialog(getContext());
            disfollowDialog.addDialogListener(getDisfollowListener());
        }
        return disfollowDialog;
    }

    /**
     * Returns true when back is consumed. Any state other than normal, including a running
     * animation, starts an expand; in the normal state back is consumed only if the player leaves
     * fullscreen.
     */
    public boolean handleBackPress() {
        if (STATE_NORMAL != displayState) {
            expandPlayer();
            return true;
        } else {
            if (mVideoPlayer.exitFullscreen()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void pausePlayback() {
        mVideoPlayer.pauseWithCover();
    }

    public void resumePlayback() {
        mVideoPlayer.resumeVideo();
    }

    public void togglePlayback() {
        // State 5 resumes from pause. Every other state starts this page's video.
        if (SoybeanVerPagerVideoPlayer.CURRENT_STATE_PAUSE == mVideoPlayer.getCurrentState()) {
            mVideoPlayer.resumeVideo();
        } else {
            mVideoPlayer.playCurrentVideo();
        }
    }

    /**
     * Resets the player, cancels a pending comment load and scrolls the list to the top; the
     * content's stored comment list is kept, so a later collapse on the same item does not reload
     * it.
     */
    public void releaseResources() {
        mVideoPlayer.resetPlayer();
        if (null != commentLoadObserver && !commentLoadObserver.isDisposed()) {
            commentLoadObserver.dispose();
        }
        if (null != mRecyclerViewCommentRecycler) {
            mRecyclerViewCommentRecycler.scrollToPosition(0);
        }
    }

    /**
     * The parent callback is what isValid reports; until it is set the holder answers false.
     */
    public void setParentCallback(ConditionListener conditionListener) {
        this.parentCallback = conditionListener;
    }

    /**
     * Pages from the last non-null comment's id. An empty list, or one holding only nulls, sets
     * pager state 2 without a request. With items of id 40, id 37, then null, the search skips the
     * null and calls loadComments(37).
     */
    class PagerLoadListener implements PagerLoadingListener {

        @Override
        public void onPagerStartLoading() {
            List<SoybeanCommentInfo> commentList = getCommentAdapter().getItems();
            if (0 >= commentList.size()) {
                getCommentAdapter().setPagerState(2);
                return;
            }
            SoybeanCommentInfo commentInfo = null;
            // The search starts at the last index and walks toward 0, stopping at the first
            // non-null entry.
            int number = commentList.size() - 1;
            // last non-null comment, searched from the end
            while (null == commentInfo && 0 <= number) {
                commentInfo = commentList.get(number--);
            }
            if (null == commentInfo) {
                getCommentAdapter().setPagerState(2);
                return;
            }
            loadComments(commentInfo.getIdInt());
        }
    }

    /**
     * loadMode holds the startId the request was made with, so 0 marks a first-page load and any
     * other value a follow-up page.
     */
    class CommentLoadObserver extends BaseObserver {

        private int loadMode;

        CommentLoadObserver(int loadMode) {
            this.loadMode = loadMode;
        }

        @Override
        public void onNext(Object target) {
            onCommentsLoaded((List<SoybeanCommentInfo>) target);
        }

        public void onCommentsLoaded(List<SoybeanCommentInfo> commentList) {
            // An empty or null result stores an empty list on the content item, which stops
            // CollapseAnimatorListener from loading again on the next collapse; a first page falls
            // back to the state adapter and a later page sets pager state 2.
            if (null == commentList || 0 >= commentList.size()) {
                ((SoybeanContentInfo2) getData()).setCommentInfoList(new ArrayList<SoybeanCommentInfo>());
                if (0 == loadMode) {
                    mRecyclerViewCommentRecycler.setAdapter(getStateAdapter());
                } else {
                    getCommentAdapter().setPagerState(2);
                }
                return;
            }
            // The first page replaces the adapter's items and later pages are appended after them.
            if (0 == loadMode) {
                getCommentAdapter().replaceItems(commentList);
            } else {
                getCommentAdapter().addItems(commentList);
            }
            // The comment adapter is installed only if the list is still on the state adapter, so
            // repeated pages keep the current adapter and scroll position.
            if (!(mRecyclerViewCommentRecycler.getAdapter() instanceof SoybeanPlayerCommentAdapter)) {
                mRecyclerViewCommentRecycler.setAdapter(getCommentAdapter());
            }
            getCommentAdapter().setPagerState(0);
            // The content item keeps its own copy of the adapter's items after every successful
            // page.
            List<SoybeanCommentInfo> updatedCommentList = new ArrayList<>(getCommentAdapter().getItems());
            if (getData() != null) {
                ((SoybeanContentInfo2) getData()).setCommentInfoList(updatedCommentList);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Failure is handled like an empty result, including storing an empty list, so a
            // failed first load is not retried on the next collapse.
            if (0 == loadMode) {
                mRecyclerViewCommentRecycler.setAdapter(getStateAdapter());
            } else {
                getCommentAdapter().setPagerState(2);
            }
            if (getData() != null) {
                ((SoybeanContentInfo2) getData()).setCommentInfoList(new ArrayList<SoybeanCommentInfo>());
            }
        }
    }

    /**
     * Puts a newly posted comment at the top of the adapter and of the content's comment list,
     * installs the comment adapter if the state adapter was showing, and scrolls to position 0 so
     * it is visible.
     */
    class CommentSubscriber extends BaseObserver {

        @Override
        public void onNext(Object target) {
            addComment((SoybeanCommentInfo) target);
        }

        public void addComment(SoybeanCommentInfo commentInfo) {
            getCommentAdapter().insertItem(0, commentInfo);
            if (!(mRecyclerViewCommentRecycler.getAdapter() instanceof SoybeanPlayerCommentAdapter)) {
                mRecyclerViewCommentRecycler.setAdapter(getCommentAdapter());
            }
            mRecyclerViewCommentRecycler.scrollToPosition(0);
            List<SoybeanCommentInfo> commentList = ((SoybeanContentInfo2) getData()).getCommentInfoList();
            // A content item with no list yet gets a new one, so the prepend never works on null.
            if (null == commentList) {
                commentList = new ArrayList<>();
            }
            commentList.add(0, commentInfo);
            ((SoybeanContentInfo2) getData()).setCommentInfoList(commentList);
        }
    }

    class DisfollowDialogListener extends DialogAnimationAdapter {

        /**
         * Runs the unfollow only after the dialog's hide animation completes, and only when the
         * bundle holds a SoybeanUserInfo under "mUserInfoTarget"; a logged-out viewer is sent to
         * login instead.
         */
        @Override
        public void onHideAnimatorCompleted(Bundle argument) {
            Serializable targetSerializable = argument.getSerializable("mUserInfoTarget");
            if (!(targetSerializable instanceof SoybeanUserInfo)) return;
            SoybeanUserInfo userInfo = (SoybeanUserInfo) targetSerializable;
            SoybeanUserInfo loginInfo = UserManager.getInstance().getUserInfo();
            if (null == loginInfo || 0 >= loginInfo.getUidInt()) {
                SoybeanActivityLauncher.startLogin(getContext());
                return;
            }
            SoybeanGlobalApiFactory.disfollowUser(getContext(), loginInfo, userInfo);
        }
    }

    class CommentDialogListener extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle argument) {
            // An empty bundle or blank text sends nothing; text is trimmed before sending, so "
            // hi  " is posted as "hi".
            if (null == argument || argument.isEmpty()) return;
            String content = argument.getString("content");
            if (null == content || 0 >= content.trim().length()) return;
            content = content.trim();
            sendComment(content);
        }
    }

    /**
     * Receives the single timer tick and restores the first bottom info child, hiding the second.
     */
    class TimerObserver extends BaseObserver {

        @Override
        public void onNext(Object target) {
            onTimerTick((Long) target);
        }

        public void onTimerTick(Long index) {
            mLinearLayoutBottomInfoChild01.setVisibility(View.VISIBLE);
            mLinearLayoutBottomInfoChild02.setVisibility(View.GONE);
        }
    }

    /**
     * Writes each animated integer into the player's layout height and reapplies the params so
     * layout reruns every frame; values that are not Integer or a view without params are skipped.
     */
    private class VideoHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Object value = animation.getAnimatedValue();
            if (!(value instanceof Integer)) return;
            Integer intValue = (Integer) value;
            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            if (null == layoutParams) return;
            layoutParams.height = intValue;
            mVideoPlayer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same per-frame height update as VideoHeightUpdater, applied to the spacer between player and
     * comment panel.
     */
    class SpacerHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Object value = animation.getAnimatedValue();
            if (!(value instanceof Integer)) return;
            Integer intValue = (Integer) value;
            ViewGroup.LayoutParams layoutParams = mSpaceCommentMargin.getLayoutParams();
            if (null == layoutParams) return;
            layoutParams.height = intValue;
            mSpaceCommentMargin.setLayoutParams(layoutParams);
        }
    }

    private class ExpandAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            displayState = STATE_EXPANDING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Switching both heights to MATCH_PARENT at the end replaces the fixed pixel height
            // the animation reached, so the views follow later size changes of their parent.
            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoPlayer.setLayoutParams(layoutParams);
            layoutParams = mSpaceCommentMargin.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSpaceCommentMargin.setLayoutParams(layoutParams);
            // Hands touches back to the parent, set to normal, and then fades the bottom info back
            // in over 120 ms.
            mFrameLayoutPlayerRootLayout.setDisallowInterceptTouchEvent(false);
            displayState = STATE_NORMAL;
            mFrameLayoutBottomInfoLayout
                    .animate()
                    .alpha(1.f)
                    .setDuration(120)
                    .start();
        }
    }

    class CollapseAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            displayState = STATE_COLLAPSING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Blocking interception while collapsed keeps touches, such as scrolling the comment
            // list, inside this page.
            mFrameLayoutPlayerRootLayout.setDisallowInterceptTouchEvent(true);
            displayState = STATE_COLLAPSED;
            // A null comment list means no load has finished for this item, since every finished
            // load stores a list; only then is the first page requested.
            if (null == ((SoybeanContentInfo2) getData()).getCommentInfoList()) {
                loadComments(0);
            }
        }
    }
}
