/*
 * A comment panel for the landscape player that slides over the video by animating the height of a
 * spacer above a fixed-height container. Once open, it fills a RecyclerView with paged comments.
 * The state field gates the animations: showPanel runs only from STATE_COLLAPSED, and hidePanel or
 * a tap runs only from STATE_EXPANDED, while the animator listeners move the state through opening
 * and closing. When expansion ends, comments are fetched on an IO thread and delivered on the main
 * thread, replacing a placeholder state adapter with the comment adapter once items arrive. Loaded
 * comments are cached on contentInfo, so a later expand with a non-empty cache skips the fetch.
 */
package com.hd.soybean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo2;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.adapter.SoybeanPlayerCommentAdapter;
import com.hd.soybean.recycler.adapter.SoybeanPlayerCommentStateAdapter;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.caldevio.android.lib.utils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SoybeanPlayerHorCommentLayout extends LinearLayout {
    //正在关闭
    public static final int STATE_CLOSING = 1;
    //已关闭
    public static final int STATE_COLLAPSED = 2;
    //正在打开
    public static final int STATE_OPENING = 4;
    //已打开状态
    public static final int STATE_EXPANDED = 8;

    /**
     * Spacer whose layout height HeightUpdateListener animates: expanding moves it to
     * targetHeight, and collapsing moves it to the full screen height.
     */
    @BindView(R.id.sr_id_player_hor_comment_margin)
    protected Space mSpaceCommentMargin;
    @BindView(R.id.sr_id_player_hor_comment_container)
    protected LinearLayout mLinearLayoutCommentContainer;
    @BindView(R.id.sr_id_player_hor_comment_avatar)
    protected ImageView mImageViewCommentAvatar;
    @BindView(R.id.sr_id_player_hor_comment_nickname)
    protected TextView mTextViewCommentNickname;
    @BindView(R.id.sr_id_player_hor_comment_time)
    protected TextView mTextViewCommentTime;
    @BindView(R.id.sr_id_player_hor_comment_relation_btn)
    protected TextView mTextViewCommentRelationBtn;
    @BindView(R.id.sr_id_player_hor_comment_title)
    protected TextView mTextViewCommentTitle;
    @BindView(R.id.sr_id_player_hor_comment_gap_title)
    protected TextView mTextViewCommentGapTitle;
    @BindView(R.id.sr_id_player_hor_comment_recycler)
    protected RecyclerView mRecyclerViewCommentRecycler;
    /**
     * Both adapters are created lazily by their getters; the RecyclerView shows one or the other
     * depending on whether any comments are loaded.
     */
    private SoybeanPlayerCommentAdapter playerCommentAdapter;
    private SoybeanPlayerCommentStateAdapter playerCommentStateAdapter;
    private CommentPagerLoadingListener commentPagerLoadingListener;
    /**
     * Observer of the request in flight; it is disposed before a new page is requested and on
     * detach, so a stale response cannot reach the views.
     */
    private CommentLoadObserver commentRequestObserver;
    /**
     * Holds one of the four STATE_ constants and is compared only by equality; it changes only in
     * ExpandAnimationListener and CollapseAnimationListener.
     */
    private int state = STATE_COLLAPSED;
    private Animator.AnimatorListener panelShowListener;
    private Animator.AnimatorListener panelHideListener;
    /**
     * Supplies the header fields and the request parameters, and caches loaded comments; showPanel
     * does nothing while it is null.
     */
    private SoybeanContentInfo2 contentInfo;

    public SoybeanPlayerHorCommentLayout(Context context) {
        super(context);
        initView();
    }

    public SoybeanPlayerHorCommentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sr_widget_player_hor_comment_layout, this, true);
        ButterKnife.bind(this);
        ViewGroup.LayoutParams layoutParams = mLinearLayoutCommentContainer.getLayoutParams();
        // Container height is the screen height minus a 1920:1080 video height plus 16dp. For
        // example, with width 1080, height 1920 and 16dp = 48px: (int)(1080*1080/1920f) = 607, so
        // 1920 - 607 + 48 = 1361.
        int height = DisplayUtils.getScreenHeight(getContext()) - (int) (DisplayUtils.getScreenWidth(getContext()) * 1080 / 1920f) + DisplayUtils.dipToPixels(getContext(), 16);
        layoutParams.height = height;
        mLinearLayoutCommentContainer.setLayoutParams(layoutParams);
        LinearLayoutManager commentsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewCommentRecycler.setLayoutManager(commentsLayoutManager);
        mRecyclerViewCommentRecycler.setFocusableInTouchMode(false);
        mRecyclerViewCommentRecycler.setFocusable(false);
        // The state adapter is shown until the first non-empty page arrives.
        mRecyclerViewCommentRecycler.setAdapter(getPlayerCommentStateAdapter());
    }

    /**
     * Each field falls back to null or 0 when contentInfo is null, so passing null blanks the
     * header; each view is null-checked before use.
     */
    public void setContentInfo(@Nullable SoybeanContentInfo2 contentInfo) {
        this.contentInfo = contentInfo;
        String title = null;
        if (null != contentInfo) {
            title = contentInfo.getTitle();
        }
        if (null != mTextViewCommentTitle) {
            mTextViewCommentTitle.setText(title);
        }
        String imageUrl = null;
        if (null != contentInfo) {
            imageUrl = contentInfo.getHostAvatar();
        }
        if (null != mImageViewCommentAvatar) {
            // The default avatar serves as both the placeholder and the error image, cropped to a
            // circle like the loaded avatar.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .error(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(options)
                    .into(mImageViewCommentAvatar);
        }
        String nickname = null;
        if (null != contentInfo) {
            nickname = contentInfo.getHostNickname();
        }
        if (null != mTextViewCommentNickname) {
            mTextViewCommentNickname.setText(nickname);
        }
        int relation = 0;
        if (null != contentInfo) {
            relation = contentInfo.getRelationStateInt();
        }
        if (null != mTextViewCommentRelationBtn) {
            // Only a relation value of 1 selects the button and shows the followed label; any
            // other value, including the null fallback 0, shows the follow label.
            mTextViewCommentRelationBtn.setSelected(1 == relation);
            mTextViewCommentRelationBtn.setText(1 == relation ? "已关注" : "关注");
        }
        int commentCount = 0;
        if (null != contentInfo) {
            commentCount = contentInfo.getCommentCountInt();
        }
        if (null != mTextViewCommentGapTitle) {
            mTextViewCommentGapTitle.setText(String.format("逗趣评论 %s", commentCount));
        }
        String time = null;
        if (null != contentInfo) {
            time = contentInfo.getTime();
        }
        if (null != mTextViewCommentTime) {
            mTextViewCommentTime.setText(time);
        }
    }

    public int getState() {
        return state;
    }

    public void setPanelShowListener(Animator.AnimatorListener panelShowListener) {
        this.panelShowListener = panelShowListener;
    }

    public void setPanelHideListener(Animator.AnimatorListener panelHideListener) {
        this.panelHideListener = panelHideListener;
    }

    /**
     * Opens only when content is set and the panel is fully collapsed, so a tap during an
     * animation cannot start an overlapping one.
     */
    public void showPanel() {
        if (null == contentInfo) {
            return;
        }
        if (STATE_COLLAPSED != state) {
            return;
        }
        animateExpand();
    }

    private void animateExpand() {
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator panelAnim = new ValueAnimator();
        // The expanded spacer height complements the container height. In the 1080x1920 example:
        // 607 - 48 = 559, and 559 + 1361 = 1920, the full screen height.
        int targetHeight = (int) (DisplayUtils.getScreenWidth(getContext()) * 1080 / 1920f) - DisplayUtils.dipToPixels(getContext(), 16);
        // Starting from the spacer's current measured height lets the animation continue from
        // wherever the spacer sits.
        panelAnim.setIntValues(mSpaceCommentMargin.getMeasuredHeight(), targetHeight);
        panelAnim.setDuration(360);
        panelAnim.addUpdateListener(new HeightUpdateListener());

        // The internal listener is added before the external one, so the state is already updated
        // when the caller's callbacks run.
        animatorSet.addListener(new ExpandAnimationListener());
        if (null != panelShowListener) {
            animatorSet.addListener(panelShowListener);
        }
        animatorSet.play(panelAnim);
        animatorSet.setInterpolator(new DecelerateInterpolator(2f));
        animatorSet.start();
    }

    public void hidePanel() {
        if (STATE_EXPANDED != state) {
            return;
        }
        animateCollapse();
    }

    private void animateCollapse() {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator panelAnim = new ValueAnimator();
        // Growing the spacer to the full screen height pushes the container out of view.
        panelAnim.setIntValues(mSpaceCommentMargin.getMeasuredHeight(), DisplayUtils.getScreenHeight(getContext()));
        panelAnim.setDuration(360);
        panelAnim.addUpdateListener(new HeightUpdateListener());

        animatorSet.addListener(new CollapseAnimationListener());
        if (null != panelHideListener) {
            animatorSet.addListener(panelHideListener);
        }
        animatorSet.play(panelAnim);
        animatorSet.setInterpolator(new DecelerateInterpolator(2f));
        animatorSet.start();
    }

    /**
     * Reads contentInfo without a null check, so it expects setContentInfo to have been given a
     * non-null value first.
     */
    public void addComment(SoybeanCommentInfo commentInfo) {
        if (null == commentInfo) {
            return;
        }
        List<SoybeanCommentInfo> commentInfos = contentInfo.getCommentInfoList();
        if (null == commentInfos) {
            commentInfos = new ArrayList<>();
        }
        // Inserted at index 0 so the newest comment sits at the top, both in the cached list and
        // in the adapter.
        commentInfos.add(0, commentInfo);
        contentInfo.setCommentInfoList(commentInfos);

        getPlayerCommentAdapter().insertItem(0, commentInfo);
        // The first added comment may arrive while the empty-state adapter is still showing, so
        // the adapter is swapped here.
        if (! (mRecyclerViewCommentRecycler.getAdapter() instanceof SoybeanPlayerCommentAdapter)) {
            mRecyclerViewCommentRecycler.setAdapter(getPlayerCommentAdapter());
        }
        mRecyclerViewCommentRecycler.scrollToPosition(0);
    }

    /**
     * Called when expansion ends. It installs the tap-to-collapse listener on the whole layout,
     * then fetches the first page only if no comments are cached.
     */
    private void loadComments() {
        ToggleClickListener toggleClickListener = new ToggleClickListener();
        setOnClickListener(toggleClickListener);

        List<SoybeanCommentInfo> commentInfo = null;
        if (null != contentInfo) {
            commentInfo = contentInfo.getCommentInfoList();
        }
        if (null != commentInfo && commentInfo.size() > 0) {
            return;
        }
        loadPage(0);
    }

    /**
     * lastId is the id of the last loaded comment, or 0 for the first page; the same value becomes
     * the observer's loadMode.
     */
    private void loadPage(int lastId) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no signed-in user, an empty user object is still passed to the request.
        if (null == userInfo) {
            userInfo = new SoybeanUserInfo();
        }
        if (null != commentRequestObserver && !commentRequestObserver.isDisposed()) {
            commentRequestObserver.dispose();
        }
        commentRequestObserver = new CommentLoadObserver(lastId);
        // The request runs on an IO thread and is observed on the main thread, so the observer can
        // update views directly.
        SoybeanApiFactory.getMediaContentComment(
                getContext(),
                userInfo,
                contentInfo,
                lastId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                        subscribe(commentRequestObserver);
    }

    @OnClick({R.id.sr_id_player_hor_comment_avatar, R.id.sr_id_player_hor_comment_nickname})
    public void onUserInfoLayoutClicked(View view) {
        if (null == contentInfo) {
            return;
        }
        // Opens the user center for the content's host, built from contentInfo.
        SoybeanUserInfo userInfo = contentInfo.parse2UserInfo();
        SoybeanActivityLauncher.startUserCenter(
                getContext(),
                userInfo);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any in-flight page so its result is not applied after the view leaves the
        // window.
        if (null != commentRequestObserver && !commentRequestObserver.isDisposed()) {
            commentRequestObserver.dispose();
        }
    }

    /**
     * The pager listener is attached once, when the adapter is first created.
     */
    SoybeanPlayerCommentAdapter getPlayerCommentAdapter() {
        if (null == playerCommentAdapter) {
            playerCommentAdapter = new SoybeanPlayerCommentAdapter(getContext());
            playerCommentAdapter.setPagerLoadListener(getCommentPagerLoadingListener());
        }
        return playerCommentAdapter;
    }

    SoybeanPlayerCommentStateAdapter getPlayerCommentStateAdapter() {
        if (null == playerCommentStateAdapter) {
            playerCommentStateAdapter = new SoybeanPlayerCommentStateAdapter(getContext());
        }
        return playerCommentStateAdapter;
    }

    CommentPagerLoadingListener getCommentPagerLoadingListener() {
        if (null == commentPagerLoadingListener) {
            commentPagerLoadingListener = new CommentPagerLoadingListener();
        }
        return commentPagerLoadingListener;
    }

    /**
     * Applies the same guard as hidePanel(): taps do nothing unless fully expanded.
     */
    class ToggleClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (STATE_EXPANDED != state) {
                return;
            }
            animateCollapse();
        }
    }

    class CommentPagerLoadingListener implements PagerLoadingListener {

        @Override
        public void onPagerStartLoading() {
            // Called when the comment adapter needs another page. With no items it sets pager
            // state 2 instead of requesting.
            List<SoybeanCommentInfo> items = getPlayerCommentAdapter().getItems();
            if (items.size() <= 0) {
                getPlayerCommentAdapter().setPagerState(2);
                return;
            }
            // Search backwards for the last non-null comment to page from
            SoybeanCommentInfo commentInfo = null;
            // Stops at the first non-null item from the end. For example, items [a, b, null] check
            // index 2 (null), then index 1, and page from b's id.
            for (int i = items.size() - 1; null == commentInfo && i >= 0; i--) {
                commentInfo = items.get(i);
            }
            if (null == commentInfo) {
                getPlayerCommentAdapter().setPagerState(2);
                return;
            }
            int lastId = commentInfo.getIdInt();
            loadPage(lastId);
        }
    }

    class CommentLoadObserver extends BaseObserver {
        /**
         * 0 marks a first-page load that replaces items; any other value appends a later page.
         */
        private int loadMode = 0;

        @Override
        public void onNext(Object objectEntry) {
            showComments((List<SoybeanCommentInfo>) objectEntry);
        }

        CommentLoadObserver(int loadMode) {
            this.loadMode = loadMode;
        }

        public void showComments(List<SoybeanCommentInfo> commentItems) {
            // An empty or null page also resets the cached list to empty, so the next expand
            // fetches page 0 again.
            if (null == commentItems || commentItems.size() <= 0) {
                if (null != contentInfo) {
                    contentInfo.setCommentInfoList(new ArrayList<>());
                }
                // An empty first page shows the state adapter; an empty later page sets pager
                // state 2.
                if (0 == loadMode) {
                    mRecyclerViewCommentRecycler.setAdapter(getPlayerCommentStateAdapter());
                } else {
                    getPlayerCommentAdapter().setPagerState(2);
                }
                return;
            }
            if (0 == loadMode) {
                getPlayerCommentAdapter().replaceItems(commentItems);
            } else {
                getPlayerCommentAdapter().addItems(commentItems);
            }
            if (!(mRecyclerViewCommentRecycler.getAdapter() instanceof SoybeanPlayerCommentAdapter)) {
                mRecyclerViewCommentRecycler.setAdapter(getPlayerCommentAdapter());
            }
            getPlayerCommentAdapter().setPagerState(0);
            // Copies the adapter's items into a new ArrayList and stores that copy as the cache,
            // so it holds every page loaded so far.
            ArrayList<SoybeanCommentInfo> list = new ArrayList<>(getPlayerCommentAdapter().getItems());
            if (null != contentInfo) {
                contentInfo.setCommentInfoList(list);
            }
        }

        @Override
        public void onError(Throwable listEntry) {
            // Failures are handled like an empty page, including clearing the cache.
            if (0 == loadMode) {
                mRecyclerViewCommentRecycler.setAdapter(getPlayerCommentStateAdapter());
            } else {
                getPlayerCommentAdapter().setPagerState(2);
            }
            if (null != contentInfo) {
                contentInfo.setCommentInfoList(new ArrayList<>());
            }
        }
    }

    class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Object value = animation.getAnimatedValue();
            // The animator is fed int values, so anything else is skipped rather than cast.
            if (!(value instanceof Integer)) {
                return;
            }
            int height = (int) value;
            ViewGroup.LayoutParams layoutParams = mSpaceCommentMargin.getLayoutParams();
            // Without layout params there is no height to set; this happens before the view is
            // attached to a parent.
            if (null == layoutParams) {
                return;
            }
            layoutParams.height = height;
            mSpaceCommentMargin.setLayoutParams(layoutParams);
        }
    }

    class CollapseAnimationListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(Animator animation) {
            state = STATE_CLOSING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // setOnClickListener(null) leaves the view clickable, so setClickable(false) is needed
            // to stop the collapsed layout from consuming taps.
            setOnClickListener(null);
            setClickable(false);
            state = STATE_COLLAPSED;
        }
    }

    class ExpandAnimationListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(Animator animation) {
            state = STATE_OPENING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The first expand triggers the comment fetch; later expands do too when the cache is
            // empty.
            loadComments();
            state = STATE_EXPANDED;
        }
    }
}
