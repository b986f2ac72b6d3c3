/*
 * Shows a content item's GIFs as horizontally swiped pages, with a bottom bar for the host, follow
 * state, comments, praise and sharing. The starting SoybeanContentInfo comes from the launching
 * intent and draws the bottom bar and page index. The play list then loads off the main thread,
 * and its result replaces contentInfo and the adapter items and redraws the bar. contentInfo is
 * the state shared by every click handler and both EventBus handlers, which patch it in place when
 * a matching event arrives. Popups and dialogs are built lazily, reused, and opened only when
 * their getState() allows it.
 */
package com.hd.soybean.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.dialog.SoybeanPlayerCommentDialog;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanContentInfo2;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.adapter.SoybeanPlayerHorPagerAdapter;
import com.hd.soybean.recycler.snap.SoybeanPlayerPagerSnapHelper;
import com.hd.soybean.recycler.viewholder.SoybeanPlayerHorPagerViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.umeng.UmengEvents;
import com.hd.soybean.widget.SoybeanPlayerHorCommentLayout;
import com.hd.soybean.widget.SoybeanShareFramePanel;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation(
        layoutId = R.layout.sr_activity_player_hor,
        registerEventBus = true
)
@StatusBarAnnotation(
        statusBarViewId = R.id.sr_id_status_bar,
        translucentStatusBar = true
)
public class SoybeanPlayerHorActivity extends BaseSoybeanActivity implements SoybeanPlayerPagerSnapHelper.OnPagerScrollListener {
    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.sr_id_player_hor_comment_layout)
    protected SoybeanPlayerHorCommentLayout mBottomCommentLayout;

    @BindView(R.id.sr_id_player_hor_bottom_info_layout)
    protected LinearLayout mLinearLayoutBottomInfoLayout;
    @BindView(R.id.sr_id_player_hor_bottom_title)
    protected TextView mTextViewBottomTitle;
    @BindView(R.id.sr_id_player_hor_bottom_avatar)
    protected ImageView mImageViewBottomAvatar;
    @BindView(R.id.sr_id_player_hor_bottom_nickname)
    protected TextView mTextViewBottomNickname;
    @BindView(R.id.sr_id_player_hor_bottom_relation_btn)
    protected TextView mTextViewBottomRelationBtn;

    @BindView(R.id.sr_id_player_hor_bottom_tools_layout)
    protected LinearLayout mLinearLayoutBottomToolsLayout;

    @BindView(R.id.sr_id_player_hor_bottom_comment_layout)
    protected LinearLayout mLinearLayoutBottomCommentLayout;
    @BindView(R.id.sr_id_player_hor_bottom_comment_text)
    protected TextView mTextViewBottomCommentText;
    @BindView(R.id.sr_id_player_hor_bottom_comment_icon)
    protected ImageView mImageViewBottomCommentIcon;

    @BindView(R.id.sr_id_player_hor_bottom_praise_layout)
    protected LinearLayout mLinearLayoutBottomPraiseLayout;
    @BindView(R.id.sr_id_player_hor_bottom_praise_text)
    protected TextView mTextViewBottomPraiseText;
    @BindView(R.id.sr_id_player_hor_bottom_praise_icon)
    protected ImageView mImageViewBottomPraiseIcon;

    @BindView(R.id.sr_id_player_title_layout_index)
    protected TextView mTextViewTitleIndex;

    /******************************************************************************
     ******************************* Instance variables ***************************
     ******************************************************************************/
    private final DecimalFormat countFormat = new DecimalFormat("###.0");
    /**
     * Pads to at least two digits: 3 becomes "03", while 123 stays "123".
     */
    private final DecimalFormat indexFormat = new DecimalFormat("00");
    private SoybeanPlayerHorPagerAdapter pagerAdapter;
    /**
     * Adapter position of the page on screen, -1 until the first updatePageIndex call. Both
     * updatePageIndex and onPageSnapped write it, and the download button reads it.
     */
    private int currentPosition = -1;
    /**
     * Kept so that a new load or onPreDestroy can dispose a play-list request that is still
     * pending.
     */
    private PlayListSubscriber playListSubscriber;
    /**
     * Starts as the intent's object and is replaced by the loaded SoybeanContentInfo2, so the
     * event handlers' instanceof check only passes after loading.
     */
    private SoybeanContentInfo contentInfo;

    /******************************************************************************
     ********************************* Popupwindow ********************************
     ******************************************************************************/
    private SoybeanShareFramePanel sharePanel;
    private SoybeanPlayerCommentDialog commentDialog;
    private DisfollowListener disfollowListener;
    private SoybeanDisfollowWarmingDialog disfollowDialog;

    /******************************************************************************
     ***************************** Initialization *********************************
     ******************************************************************************/
    @Override
    protected void onViewsBound() {
        // Reports "gif-open-player" through UmengEvents once the views are bound.
        UmengEvents.reportSimpleEvent(getActivityContext(), "gif-open-player");

        // Recycler View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(getPagerAdapter());
        // With no item animator, replaceItems swaps the pages without change animations.
        mRecyclerView.setItemAnimator(null);

        // The snap helper calls back onPageSelected and onPageSnapped on this activity through
        // OnPagerScrollListener.
        SoybeanPlayerPagerSnapHelper snapHelper = new SoybeanPlayerPagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        snapHelper.setOnPagerScrollListener(this);

        // BottomCommentLayout
        mBottomCommentLayout.setPanelShowListener(new PanelShowListener());
        mBottomCommentLayout.setPanelHideListener(new PanelHideListener());
    }

    @Override
    protected void onAfterCreate() {
        // The launcher must put a Bundle under "Bundle" holding a SoybeanContentInfo under
        // "ContentInfo". If either is missing, nothing is drawn or loaded and contentInfo stays
        // null.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (null == bundle) {
            return;
        }
        Object obj = bundle.getSerializable("ContentInfo");
        if (!(obj instanceof SoybeanContentInfo)) {
            return;
        }
        this.contentInfo = (SoybeanContentInfo) obj;

        bindBottomInfo();
        // Until the list arrives, the total comes from the content's own gif count, for example
        // "01/05".
        updatePageIndex(1, contentInfo.getGifCountInt());

        loadPlayList();
    }

    /**
     * Each value falls back to null or 0 when contentInfo is null, and each view is null-checked.
     * It is rerun in full by PlayListSubscriber after loading.
     */
    private void bindBottomInfo() {
        // Title
        String title = contentInfo != null ? contentInfo.getTitle() : null;
        if (null != mTextViewBottomTitle) {
            mTextViewBottomTitle.setText(title);
        }

        // Avatar
        String avatar = contentInfo != null ? contentInfo.getHostAvatar() : null;
        if (null != mImageViewBottomAvatar) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .error(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(this)
                    .asBitmap()
                    .load(avatar)
                    .apply(options)
                    .into(mImageViewBottomAvatar);
        }

        // Nickname
        String nickname = contentInfo != null ? contentInfo.getHostNickname() : null;
        if (null != mTextViewBottomNickname) {
            mTextViewBottomNickname.setText(nickname);
        }

        // Relation
        int relationState = contentInfo != null ? contentInfo.getRelationStateInt() : 0;
        if (null != mTextViewBottomRelationBtn) {
            // Relation 1 counts as followed. The selected flag set here is what
            // onPlayerRelationBtnClicked reads to choose between follow and unfollow.
            mTextViewBottomRelationBtn.setSelected(1 == relationState);
            mTextViewBottomRelationBtn.setText(1 == relationState ? "已关注" : "关注");
        }

        // Comments
        int commentCount = contentInfo != null ? contentInfo.getCommentCountInt() : 0;
        if (null != mTextViewBottomCommentText) {
            // Zero or negative counts are shown raw; positive ones go through formatCount.
            if (commentCount <= 0) {
                mTextViewBottomCommentText.setText(String.valueOf(commentCount));
            } else {
                mTextViewBottomCommentText.setText(formatCount(commentCount));
            }
        }

        // Praise state
        int praiseState = contentInfo != null ? contentInfo.getPraiseStateInt() : 0;
        if (null != mImageViewBottomPraiseIcon) {
            // The drawable level stores the praise state: level 2 when praiseState is 1, else
            // level 1. onBottomPraiseLayoutClicked reads this level back instead of contentInfo.
            mImageViewBottomPraiseIcon.getDrawable()
                    .setLevel(1 == praiseState ? 2 : 1);
        }

        // Praise count
        int praiseCount = contentInfo != null ? contentInfo.getPraiseCountInt() : 0;
        if (null != mTextViewBottomPraiseText) {
            if (praiseCount <= 0) {
                mTextViewBottomPraiseText.setText(String.valueOf(praiseCount));
            } else {
                mTextViewBottomPraiseText.setText(formatCount(praiseCount));
            }
        }
    }

    private void loadPlayList() {
        // Disposing the previous request first keeps a late result from an older load from
        // overwriting the newer one.
        if (null != playListSubscriber && !playListSubscriber.isDisposed()) {
            playListSubscriber.dispose();
        }
        playListSubscriber = new PlayListSubscriber();

        // The request runs on the io scheduler and is delivered on the main thread, where
        // PlayListSubscriber touches the views.
        SoybeanApiFactory.getGifPlayList(getActivityContext(), contentInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(playListSubscriber);
    }

    @Override
    protected void onPreDestroy() {
        // Disposes the play-list request on destroy so its callback cannot touch the views
        // afterwards.
        if (null != playListSubscriber && !playListSubscriber.isDisposed()) {
            playListSubscriber.dispose();
        }
    }

    /**
     * Created lazily because onViewsBound and onPageSelected both need the one adapter instance.
     */
    SoybeanPlayerHorPagerAdapter getPagerAdapter() {
        if (null == pagerAdapter) {
            pagerAdapter = new SoybeanPlayerHorPagerAdapter(getLayoutInflater());
        }
        return pagerAdapter;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based and the index is one-based, so position 0 of 12 shows "01/12".
        updatePageIndex(position + 1, getPagerAdapter().getItemCount());
    }

    @Override
    public void onPageSnapped(int position) {
        this.currentPosition = position;
    }

    /**
     * Builds "current/total" with the current part scaled 1.3 times. For curIndex 3 and count 12
     * the text is "03/12", pos is 2, and the span covers "03".
     */
    private void updatePageIndex(int curIndex, int count) {
        String text = String.format("%s/%s",
                indexFormat.format(curIndex),
                indexFormat.format(count));
        int pos = text.indexOf("/");
        // Also moves currentPosition, which keeps the download target in step with the selected
        // page.
        this.currentPosition = curIndex - 1;

        if (pos > 0) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new RelativeSizeSpan(1.3f), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextViewTitleIndex.setText(span);
        } else {
            mTextViewTitleIndex.setText(text);
        }
    }

    private String formatCount(int count) {
        // Above 990000 the text is capped. From 10000 up it is shown in units of ten thousand with
        // one decimal: 12345 gives 1.2345, formatted as "1.2万", and 990000 gives "99.0万". Below
        // that the plain number is used, so 9999 stays "9999".
        if (990000 < count) {
            return "99+万";
        } else if (10000 <= count) {
            return String.format("%s万", countFormat.format(count * 1f / 10000));
        } else {
            return String.valueOf(count);
        }
    }

    SoybeanPlayerCommentDialog getCommentDialog() {
        // The dialog and its CommentInputListener are made once. Posting happens only after the
        // dialog's hide animation hands back the typed text.
        if (null == commentDialog) {
            commentDialog = new SoybeanPlayerCommentDialog(getActivityContext());
            commentDialog.addDialogListener(new CommentInputListener());
        }
        return commentDialog;
    }

    private void postComment(String content) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Only a user with a positive uid can post; anyone else is sent to login instead. The
        // CommentSubscriber result is appended to the bottom comment layout.
        if (null != userInfo && userInfo.getUidInt() > 0) {
            SoybeanApiFactory.commentMediaContent(getActivityContext(), userInfo, contentInfo, content)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CommentSubscriber());
        } else {
            SoybeanActivityLauncher.startLogin(getActivityContext());
        }
    }

    /******************************************************************************
     ******************************** Click listener ******************************
     ******************************************************************************/
    @OnClick(R.id.sr_id_player_hor_bottom_praise_layout)
    public void onBottomPraiseLayoutClicked(View view) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Level 2 means praised, so a click withdraws the praise, and any other level adds it. The
        // icon does not change here; it changes when refreshCounts runs for a ContentInfoEvent
        // with this content's id.
        if (2 == mImageViewBottomPraiseIcon.getDrawable().getLevel()) {
            SoybeanGlobalApiFactory.dispraiseContent(getActivityContext(), userInfo, contentInfo);
        } else {
            SoybeanGlobalApiFactory.praiseContent(getActivityContext(), userInfo, contentInfo);
        }
    }

    @OnClick(2131231075)
    public void onBottomInputLayoutClicked(View view) {
        // The result depends on the comment layout's state. When it is 2 the panel opens. When it
        // is 8 the input dialog opens, unless an existing dialog reports a state other than 311.
        if (2 == mBottomCommentLayout.getState()) {
            mBottomCommentLayout.showPanel();
        } else if (8 == mBottomCommentLayout.getState()) {
            if (null != commentDialog && 311L != commentDialog.getState()) {
                return;
            }
            getCommentDialog().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick({2131231092, R.id.sr_id_player_hor_bottom_relation_btn})
    public void onPlayerRelationBtnClicked(View view) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();

        if (null == userInfo || userInfo.getUidInt() <= 0) {
            SoybeanActivityLauncher.startLogin(getActivityContext());
            return;
        }
        // The clicked view's selected flag decides the action. Not selected sends a follow
        // request; selected asks for confirmation through the unfollow dialog first.
        if (!view.isSelected()) {
            SoybeanGlobalApiFactory.followUser(getActivityContext(), userInfo, contentInfo);
        } else {
            showDisfollowDialog();
        }
    }

    @OnClick({R.id.sr_id_player_hor_bottom_avatar, R.id.sr_id_player_hor_bottom_nickname})
    public void onUserInfoLayoutClicked(View view) {
        // Builds the host's user info from contentInfo and opens that user's center.
        SoybeanUserInfo userInfo = contentInfo.parse2UserInfo();
        SoybeanActivityLauncher.startUserCenter(getActivityContext(), userInfo);
    }

    @OnClick(R.id.sr_id_player_hor_bottom_comment_layout)
    public void onBottomCommentLayoutClicked(View view) {
        // Acts as a toggle: state 2 opens the comment panel, state 8 hides it, and any other state
        // is ignored.
        if (2 == mBottomCommentLayout.getState()) {
            mBottomCommentLayout.showPanel();
        } else if (8 == mBottomCommentLayout.getState()) {
            mBottomCommentLayout.hidePanel();
        }
    }

    @OnClick(R.id.sr_id_player_title_layout_download_btn)
    public void onDownloadBtnClicked(View view) {
        // Still -1 before the first index update, so nothing is saved then.
        if (currentPosition < 0) {
            return;
        }

        // The holder is null when that page is not laid out, so the instanceof check also covers
        // that case.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (!(holder instanceof SoybeanPlayerHorPagerViewHolder)) {
            return;
        }

        UmengEvents.reportSimpleEvent(getActivityContext(), "gif-download-click");
        SoybeanPlayerHorPagerViewHolder viewHolder =
                (SoybeanPlayerHorPagerViewHolder) holder;
        viewHolder.saveGif();
    }

    @OnClick(R.id.sr_id_player_hor_bottom_share_layout)
    public void onBottomShareLayoutClicked(View view) {
        // The panel takes the share links under "ShareBundle" and the content under "ContentInfo".
        Bundle bundle = new Bundle();
        bundle.putBundle("ShareBundle", ShareManager.getInstance().getContentShareBundle(contentInfo));
        bundle.putSerializable("ContentInfo", contentInfo);
        showSharePanel(bundle);
    }

    private void showSharePanel(Bundle bundle) {
        // A panel that was never built may always open. An existing one opens only while its state
        // is 2, so a second tap during show or hide is dropped.
        if (null != sharePanel && 2 != sharePanel.getState()) {
            return;
        }
        getSharePanel().show(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
        if (null == event) {
            return;
        }
        SoybeanContentInfo info = event.getContentInfo();
        if (null == info) {
            return;
        }
        // Only an event for the same content id is applied. The share, praise and comment fields
        // are copied into contentInfo, but the relation is left to the user event.
        if (contentInfo != null && contentInfo.getIdInt() == info.getIdInt()) {
            contentInfo.setShareCount(info.getShareCount());
            contentInfo.setPraiseCount(info.getPraiseCount());
            contentInfo.setPraiseState(info.getPraiseState());
            contentInfo.setCommentCount(info.getCommentCount());

            refreshCounts();
        }
    }

    /**
     * Redraws only the comment count, praise icon level and praise count, using the same rules as
     * bindBottomInfo. Title, avatar, nickname and relation are left as they are.
     */
    private void refreshCounts() {
        // Comments
        int commentCount = contentInfo != null ? contentInfo.getCommentCountInt() : 0;
        if (null != mTextViewBottomCommentText) {
            if (commentCount <= 0) {
                mTextViewBottomCommentText.setText(String.valueOf(commentCount));
            } else {
                mTextViewBottomCommentText.setText(formatCount(commentCount));
            }
        }

        // Praise state
        int praiseState = contentInfo != null ? contentInfo.getPraiseStateInt() : 0;
        if (null != mImageViewBottomPraiseIcon) {
            mImageViewBottomPraiseIcon.getDrawable()
                    .setLevel(1 == praiseState ? 2 : 1);
        }

        // Praise count
        int praiseCount = contentInfo != null ? contentInfo.getPraiseCountInt() : 0;
        if (null != mTextViewBottomPraiseText) {
            if (praiseCount <= 0) {
                mTextViewBottomPraiseText.setText(String.valueOf(praiseCount));
            } else {
                mTextViewBottomPraiseText.setText(formatCount(praiseCount));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalUserFollowEvent(UserInfoRefreshEvent event) {
        if (null == event) {
            return;
        }
        SoybeanUserInfo info = event.getUserInfo();
        if (null == info) {
            return;
        }
        // Matches on the host's uid, so a follow change for any other user is ignored. The new
        // relation is stored in contentInfo before the button is redrawn.
        if (contentInfo != null && contentInfo.getHostUidInt() == info.getUidInt()) {
            contentInfo.setRelationState(info.getRelation());

            int relation = contentInfo.getRelationStateInt();
            // Relation
            if (null != mTextViewBottomRelationBtn) {
                mTextViewBottomRelationBtn.setSelected(1 == relation);
                mTextViewBottomRelationBtn.setText(1 == relation ? "已关注" : "关注");
            }
            // The comment panel's button shows the same relation.
            if (contentInfo instanceof SoybeanContentInfo2 && null != mBottomCommentLayout) {
                mBottomCommentLayout.setContentInfo((SoybeanContentInfo2) contentInfo);
            }
        }
    }

    SoybeanShareFramePanel getSharePanel() {
        // Built once, with the base activity's share callback and the decor view as container,
        // then reused for every share tap.
        if (null == sharePanel) {
            sharePanel = new SoybeanShareFramePanel(getActivityContext());
            sharePanel.setPopupCallback(getShareDialogCallback());
            sharePanel.setContainer(getWindow().getDecorView());
        }
        return sharePanel;
    }

    @OnClick(R.id.sr_id_player_title_layout_back)
    public void onTitleLayoutBackClicked(View view) {
        onBackPressed();
    }

    /******************************************************************************
     ********************************* Key Operations *****************************
     ******************************************************************************/
    @Override
    public void onBackPressed() {
        // Back first closes the comment panel if its state is not 2, then the share panel if it is
        // open. Only when both are closed does it leave the activity.
        if (null != mBottomCommentLayout && 2 != mBottomCommentLayout.getState()) {
            mBottomCommentLayout.hidePanel();
        } else if (null != sharePanel && 2 != sharePanel.getState()) {
            sharePanel.hide(null);
        } else {
            super.onBackPressed();
        }
    }

    /******************************************************************************
     ********************************** Popup windows *****************************
     ******************************************************************************/
    private void showDisfollowDialog() {
        // Same gate as the comment dialog: an existing dialog must report 311 before it is shown
        // again.
        if (null != disfollowDialog && 311L != disfollowDialog.getState()) {
            return;
        }
        Bundle args = new Bundle();
        // The target user travels in the dialog args under "mUserInfoTarget" and comes back to
        // DisfollowListener when the dialog hides.
        args.putSerializable("mUserInfoTarget", contentInfo.parse2UserInfo());
        getDisfollowDialog().showAtLocationWithArgs(getWindow().getDecorView(), Gravity.CENTER, 0, 0, args);
    }

    private DisfollowListener getDisfollowListener() {
        if (null == disfollowListener) {
            disfollowListener = new DisfollowListener();
        }
        return disfollowListener;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowDialog() {
        if (null == disfollowDialog) {
            disfollowDialog = new SoybeanDisfollowWarmingDialog(getActivityContext());
            disfollowDialog.addDialogListener(getDisfollowListener());
        }
        return disfollowDialog;
    }

    /******************************************************************************
     *********************************** Objects **********************************
     ******************************************************************************/
    class PanelShowListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            // While the comment panel opens, the host info row fades out over 120 ms and the tools
            // row is marked selected.
            mLinearLayoutBottomInfoLayout.animate()
                    .alpha(0)
                    .setDuration(120)
                    .start();
            mLinearLayoutBottomToolsLayout.setSelected(true);
        }
    }

    /**
     * Undoes PanelShowListener. The tools row is deselected when hiding starts, and the info row
     * fades back in only after the hide animation ends.
     */
    class PanelHideListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            mLinearLayoutBottomToolsLayout.setSelected(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mLinearLayoutBottomInfoLayout.animate()
                    .alpha(1)
                    .setDuration(120)
                    .start();
        }
    }

    /**
     * Receives the dialog's args after its hide animation and posts only under the "content" key.
     */
    class CommentInputListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            if (null == args || args.isEmpty()) {
                return;
            }

            String text = args.getString("content");
            // Null or whitespace-only input is dropped, and "  hi " is posted as "hi".
            if (null == text || text.trim().length() <= 0) {
                return;
            }
            text = text.trim();

            postComment(text);
        }
    }

    class CommentSubscriber extends BaseObserver {
        @Override
        public void onNext(Object o) {
            // Each result emitted by the comment request is cast to SoybeanCommentInfo and
            // appended to the comment layout.
            showComment((SoybeanCommentInfo) o);
        }

        public void showComment(SoybeanCommentInfo info) {
            if (null != mBottomCommentLayout) {
                mBottomCommentLayout.addComment(info);
            }
        }
    }

    class PlayListSubscriber extends BaseObserver {
        @Override
        public void onNext(Object o) {
            handlePlayList((SoybeanContentInfo2) o);
        }

        public void handlePlayList(SoybeanContentInfo2 info) {
            // The loaded object becomes the shared contentInfo, so later clicks and events use the
            // fuller SoybeanContentInfo2.
            SoybeanPlayerHorActivity.this.contentInfo = info;
            List<String> gifList = info.getGifList();
            getPagerAdapter().replaceItems(gifList);
            mBottomCommentLayout.setContentInfo(info);
            bindBottomInfo();
            // The total now comes from the adapter's item count rather than the gif count, and the
            // index resets to the first page.
            updatePageIndex(1, getPagerAdapter().getItemCount());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }

    class DisfollowListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            // Reads back the target stored by showDisfollowDialog and does nothing if it is absent
            // or of another type.
            Object obj = args.getSerializable("mUserInfoTarget");
            if (!(obj instanceof SoybeanUserInfo)) {
                return;
            }
            SoybeanUserInfo target = (SoybeanUserInfo) obj;

            SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
            // The login is checked again when the dialog closes, and the unfollow request is sent
            // only for a user with a positive uid.
            if (null != userInfo && userInfo.getUidInt() > 0) {
                SoybeanGlobalApiFactory.disfollowUser(getActivityContext(), userInfo, target);
            } else {
                SoybeanActivityLauncher.startLogin(getActivityContext());
            }
        }
    }

}
