/*
 * Shows one user's profile: a header with avatar, nickname, signature, gender and four counts,
 * above a paged list of that user's posts whose media items play inline. Creation reads the target
 * user from the intent, then loads the profile and the first page in one Rx chain; later pages
 * load through the adapter's pager callback. Both kinds of load share one observer field, so each
 * new request cancels the one before it. Scroll, detach and lifecycle callbacks keep
 * playingPosition on the single item that plays, chosen as the item nearest the list's vertical
 * center. EventBus handlers keep the header and the visible counts in step with changes made
 * elsewhere, and follow, unfollow, report and share actions go through dialogs and panels created
 * on first use.
 */
package com.hd.soybean.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.event.BundleEvent;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoChangeEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.dialog.SoybeanUserReportDialog;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanUserCenterMediaAdapter;
import com.hd.soybean.recycler.adapter.SoybeanUserCenterMediaStateAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMainPagerItemDecoration;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMediaBaseViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.widget.SoybeanShareFramePanel;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for one target user's profile. It registers itself as the RecyclerView's child attach
 * listener and as the media adapter's static-layout click listener, so both callbacks arrive in
 * this class.
 */
@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_user_center, registerEventBus = true)
@StatusBarAnnotation(translucentStatusBar = true)
public class SoybeanUserCenterActivity extends BaseSoybeanActivity implements RecyclerView.OnChildAttachStateChangeListener, StaticLayoutClickListener {
    @BindView(R.id.sr_id_personal_root)
    protected CoordinatorLayout mRootCl;
    @BindView(R.id.sr_id_personal_top_root)
    protected FrameLayout mTopRootFl;
    @BindView(R.id.sr_id_personal_title_root)
    protected LinearLayout mRecyclerTitleLayout;
    @BindView(R.id.sr_id_user_center_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sr_id_personal_top_bg)
    protected ImageView mImageViewUserCover;
    @BindView(R.id.sr_id_personal_title_layout)
    protected LinearLayout mLinearLayoutTitleLayout;
    @BindView(R.id.sr_id_personal_head_avatar)
    protected ImageView mImageViewPersonalAvatar;
    @BindView(R.id.sr_id_user_center_nickname_layout)
    protected LinearLayout mNickNameLayout;
    @BindView(R.id.sr_id_user_center_gender)
    protected ImageView mImageViewGender;
    @BindView(R.id.sr_id_personal_head_nickname)
    protected TextView mTextViewPersonalNickname;
    @BindView(R.id.sr_id_personal_head_signature)
    protected TextView mTextViewPersonalSignature;
    @BindView(R.id.sr_id_personal_follow)
    protected ImageView mImageViewRelationBtn;
    @BindView(R.id.sr_id_personal_number_msg)
    protected LinearLayout mNumberMsgLayout;
    @BindView(R.id.sr_id_personal_head_count_publish)
    protected TextView mTextViewMineCountPublish;
    @BindView(R.id.sr_id_personal_head_count_publish_title)
    protected TextView mTextViewMineCountPublishTitle;
    @BindView(R.id.sr_id_personal_head_count_follow)
    protected TextView mTextViewMineCountFollow;
    @BindView(R.id.sr_id_personal_head_count_follow_title)
    protected TextView mTextViewMineCountFollowTitle;
    @BindView(R.id.sr_id_personal_head_count_honor)
    protected TextView mTextViewMineCountHonor;
    @BindView(R.id.sr_id_personal_head_count_honor_title)
    protected TextView mTextViewMineCountHonorTitle;
    @BindView(R.id.sr_id_personal_head_count_fans)
    protected TextView mTextViewMineCountFans;
    @BindView(R.id.sr_id_personal_head_count_fans_title)
    protected TextView mTextViewMineCountFansTitle;
    @BindView(R.id.sr_id_personal_title_layout_btn_operate)
    protected ImageView mImageViewOperateBtn;
    /**
     * Created lazily by getMediaAdapter. It is shown while posts are listed, and the state adapter
     * replaces it when the first page fails or comes back empty.
     */
    private SoybeanUserCenterMediaAdapter mediaAdapter;
    private SoybeanUserCenterMediaStateAdapter stateAdapter;
    private SoybeanUserReportDialog reportDialog;
    /**
     * The "Bundle" extra from the launching intent. Besides carrying "UserInfo", it is handed
     * unchanged to the report dialog as that dialog's arguments.
     */
    private Bundle argsBundle;
    /**
     * Shared by the first load and by later page loads. Each new request disposes it first, so
     * only the latest request can deliver results into the list.
     */
    private ContentListObserver userInfoObserver;
    private PagerLoader pagerLoader;
    private SoybeanShareFramePanel sharePanel;
    /**
     * The viewer. When no one is logged in, a fresh SoybeanUserInfo stands in, so uid comparisons
     * and API calls still get a non-null object.
     */
    private SoybeanUserInfo currentUser;
    /**
     * The profile being shown. It is replaced by the server's copy once loaded and by matching
     * UserInfoChangeEvent data, and it is passed to the follow, fans, report and unfollow calls.
     */
    private SoybeanUserInfo targetUser;
    private ReportObserver reportObserver;
    private DisfollowDialogCallback disfollowCallback;
    private SoybeanDisfollowWarmingDialog disfollowDialog;
    /**
     * Adapter position of the item that plays, or -1 for none. Scroll settling and the auto-play
     * timer set it, and it is cleared when that item's view detaches.
     */
    private int playingPosition = -1;
    private TimerObserver timerObserver;
    /**
     * Pixel bias that findCenteredPosition gives the playing item, so a small scroll does not hand
     * playback to a neighbour. It is 96dp, for example 288px at density 3.
     */
    private int titleOffset;
    /**
     * Adapter position the user tapped and scrolled toward, or -1. It is consumed when the list
     * settles, so only that item is asked to go full screen, and any drag clears it.
     */
    private int pendingPosition = -1;

    /**
     * Runs once the bound views exist. It sizes the header from the screen and sets up the list.
     * The custom count font is optional: if the asset fails to load, the four count views keep
     * their default typeface.
     */
    @Override
    protected void onViewsBound() {
        titleOffset = DisplayUtils.dipToPixels(getActivityContext(), 96f);
        adjustLayoutParams();
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/sr_fonts_mine_menu_count.ttf");
        } catch (Exception exception) {
            exception.printStackTrace();
            typeface = null;
        }
        if (typeface != null && mTextViewMineCountPublish != null) {
            mTextViewMineCountPublish.setTypeface(typeface);
        }
        if (typeface != null && mTextViewMineCountFollow != null) {
            mTextViewMineCountFollow.setTypeface(typeface);
        }
        if (typeface != null && mTextViewMineCountHonor != null) {
            mTextViewMineCountHonor.setTypeface(typeface);
        }
        if (typeface != null && mTextViewMineCountFans != null) {
            mTextViewMineCountFans.setTypeface(typeface);
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // With no item animator, changes such as count updates are drawn in place without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        // The detach listener stops playback when the playing item leaves the list. The scroll
        // listener picks the next item to play when scrolling stops.
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        mRecyclerView.addOnScrollListener(new MediaScrollListener());
        mRecyclerView.addItemDecoration(new SoybeanMainPagerItemDecoration(getActivityContext()));
    }

    /**
     * Without a "Bundle" extra holding a SoybeanUserInfo under "UserInfo", this returns before any
     * adapter is set or request is sent, leaving the header unfilled and the list empty.
     */
    @Override
    protected void onAfterCreate() {
        final Intent intent = getIntent();
        if (intent != null) {
            argsBundle = intent.getBundleExtra("Bundle");
        }
        if (argsBundle == null) {
            return;
        }
        final Serializable userInfo = argsBundle.getSerializable("UserInfo");
        if (!(userInfo instanceof SoybeanUserInfo)) {
            return;
        }
        currentUser = UserManager.getInstance().getUserInfo();
        if (currentUser == null) {
            currentUser = new SoybeanUserInfo();
        }
        // Equal uids mean viewers are looking at their own profile. The four count titles then use
        // first-person wording, and third-person wording otherwise.
        final int currentUid = currentUser.getUidInt();
        targetUser = (SoybeanUserInfo) userInfo;
        final int targetUid = targetUser.getUidInt();
        mTextViewMineCountPublishTitle.setText(currentUid == targetUid ? "我的发布" : "TA的发布");
        mTextViewMineCountFollowTitle.setText(currentUid == targetUid ? "我的关注" : "TA的关注");
        mTextViewMineCountHonorTitle.setText(currentUid == targetUid ? "我的获赞" : "TA的获赞");
        mTextViewMineCountFansTitle.setText(currentUid == targetUid ? "我的粉丝" : "TA的粉丝");
        // The media adapter is set before loading so that its pager callback is already in place;
        // loadUserInfo then fetches the profile and the first page together.
        mRecyclerView.setAdapter(getMediaAdapter());
        loadUserInfo(currentUser, targetUser);
    }

    /**
     * Sizes the header and the list from the screen width and the status bar height, because the
     * status bar is translucent and content draws beneath it. The header keeps a 1125:900
     * width-to-height ratio, so a 1080px screen gives 1080 * 900 / 1125 = 864px. The avatar,
     * follow button, nickname row, signature and counts sit at fixed dp offsets below the status
     * bar.
     */
    private void adjustLayoutParams() {
        final int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        // 背景
        ViewGroup.LayoutParams params = mTopRootFl.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(getActivityContext());
        params.height = (int) (params.width * 900.0f / 1125.0f);
        mTopRootFl.setLayoutParams(params);

        params = mImageViewUserCover.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(getActivityContext());
        params.height = (int) (params.width * 900.0f / 1125.0f);
        mImageViewUserCover.setLayoutParams(params);

        // 头像
        FrameLayout.LayoutParams mediaParams = (FrameLayout.LayoutParams) mImageViewPersonalAvatar.getLayoutParams();
        mediaParams.topMargin = statusBarHeight + DisplayUtils.dipToPixels(SoybeanUserCenterActivity.this, 58);
        mImageViewPersonalAvatar.setLayoutParams(mediaParams);

        // 关注
        mediaParams = (FrameLayout.LayoutParams) mImageViewRelationBtn.getLayoutParams();
        mediaParams.topMargin = statusBarHeight + DisplayUtils.dipToPixels(SoybeanUserCenterActivity.this, 58);
        mImageViewRelationBtn.setLayoutParams(mediaParams);

        // 信息区域
        mediaParams = (FrameLayout.LayoutParams) mNickNameLayout.getLayoutParams();
        mediaParams.topMargin = statusBarHeight + DisplayUtils.dipToPixels(SoybeanUserCenterActivity.this, 140);
        mNickNameLayout.setLayoutParams(mediaParams);

        // 签名
        mediaParams = (FrameLayout.LayoutParams) mTextViewPersonalSignature.getLayoutParams();
        mediaParams.topMargin = statusBarHeight + DisplayUtils.dipToPixels(SoybeanUserCenterActivity.this, 163);
        mTextViewPersonalSignature.setLayoutParams(mediaParams);

        // 数字信息
        mediaParams = (FrameLayout.LayoutParams) mNumberMsgLayout.getLayoutParams();
        mediaParams.topMargin = statusBarHeight + DisplayUtils.dipToPixels(SoybeanUserCenterActivity.this, 197);
        mNumberMsgLayout.setLayoutParams(mediaParams);

        // 列表
        CoordinatorLayout.LayoutParams rootLayoutParams = (CoordinatorLayout.LayoutParams) mRecyclerTitleLayout.getLayoutParams();
        // params still holds the cover image's params here, so its width is the screen width. The
        // title row starts 16dp above the header's bottom, for example 864 - 48 = 816px at density
        // 3.
        rootLayoutParams.topMargin = (int) (900.0f * params.width / 1125.0f) - DisplayUtils.dipToPixels(getActivityContext(), 16f);
        mRecyclerTitleLayout.setLayoutParams(rootLayoutParams);

        rootLayoutParams = (CoordinatorLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The list starts 45dp below the title row's top, for example 816 + 135 = 951px at density
        // 3.
        rootLayoutParams.topMargin = (int) (900.0f * params.width / 1125.0f) - DisplayUtils.dipToPixels(getActivityContext(), 16f)
                + DisplayUtils.dipToPixels(getActivityContext(), 45f);
        mRecyclerView.setLayoutParams(rootLayoutParams);
        // Nested scrolling stays off until content arrives. ContentListObserver turns it on when
        // the media adapter holds items and off when the state adapter is shown.
        mRecyclerView.setNestedScrollingEnabled(false);

        // 根布局
        params = mRootCl.getLayoutParams();
        // The root is made 195dp taller than the screen, which leaves the coordinator room to
        // scroll the header away.
        params.height = DisplayUtils.getScreenHeight(this) + DisplayUtils.dipToPixels(this, 195);
        mRootCl.setLayoutParams(params);

        // 顶栏
        params = mLinearLayoutTitleLayout.getLayoutParams();
        // The title bar is 48dp tall plus the status bar. The status bar height is also its top
        // padding, so the bar's buttons sit below the status bar.
        params.height = DisplayUtils.dipToPixels(getActivityContext(), 48f) + statusBarHeight;
        mLinearLayoutTitleLayout.setLayoutParams(params);
        int padding = DisplayUtils.dipToPixels(getActivityContext(), 14f);
        mLinearLayoutTitleLayout.setPadding(padding, statusBarHeight, padding, 0);
    }

    /**
     * Loads the profile and then the first page of that user's posts, as one chain that ends in a
     * page-1 ContentListObserver. The map runs on the main thread because of the observeOn above
     * it, so the header is refreshed with the server's copy before that copy is used to request
     * the post list. In RxJava the subscribeOn nearest the source decides where subscription
     * starts, and the inner page request sets its own io scheduler.
     */
    private void loadUserInfo(final SoybeanUserInfo currentUser, final SoybeanUserInfo targetUser) {
        // Disposing the previous observer stops an earlier profile or page request from writing
        // into the list after this one starts.
        if (userInfoObserver != null && !userInfoObserver.isDisposed()) {
            userInfoObserver.dispose();
        }
        userInfoObserver = new ContentListObserver(1);
        SoybeanApiFactory
                .getUserInfo(getActivityContext(), currentUser, targetUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(newTargetUser -> {
                            SoybeanUserCenterActivity.this.targetUser = newTargetUser;
                            refreshUserViews(newTargetUser);
                            return newTargetUser;
                        }
                )
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SoybeanUserInfo, ObservableSource<List<SoybeanContentInfo>>>() {
                    @Override
                    public ObservableSource<List<SoybeanContentInfo>> apply(SoybeanUserInfo userInfo) throws Exception {
                        return SoybeanApiFactory.getUserPublishList(getActivityContext(), currentUser, userInfo, 1).subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoObserver);
    }

    /**
     * Requests one page of the target user's posts. The observer's loadType is the page index, so
     * page 1 replaces the list and higher pages append to it. It shares userInfoObserver with
     * loadUserInfo, so starting it cancels a first load that is still in flight.
     */
    private void loadPublishList(final int pageIndex) {
        if (userInfoObserver != null && !userInfoObserver.isDisposed()) {
            userInfoObserver.dispose();
        }
        userInfoObserver = new ContentListObserver(pageIndex);
        SoybeanApiFactory
                .getUserPublishList(getActivityContext(), currentUser, targetUser, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoObserver);
    }

    /**
     * A tap on an item's static layout scrolls that item to the list's center and marks it
     * pending, so the scroll listener can start it full screen once scrolling settles.
     */
    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SoybeanUserCenterMediaBaseViewHolder)) {
            return;
        }
        SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
        // Distance from the item's center to the list's middle; for example, an item centered at
        // 1400px in an 1800px list gives 1400 - 900 = 500px of scroll.
        int offset = viewHolder.getCenterY() - (mRecyclerView.getMeasuredHeight() / 2);
        pendingPosition = holder.getAdapterPosition();
        mRecyclerView.smoothScrollBy(0, offset);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /**
     * Releases the playing item's player when its view leaves the list, and clears
     * playingPosition, so a recycled view does not keep playing. It acts only while the media
     * adapter is set and only for the playing position.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (!(mRecyclerView.getAdapter() instanceof SoybeanUserCenterMediaAdapter)) {
            return;
        }
        final int position = mRecyclerView.getChildAdapterPosition(view);
        if (playingPosition != position) {
            return;
        }
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof SoybeanUserCenterMediaBaseViewHolder)) {
            return;
        }
        final SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
        viewHolder.release();
        if (playingPosition == position) playingPosition = -1;
    }

    /**
     * Redraws every header element from one user. It is called after the profile loads and after
     * matching EventBus updates.
     */
    private void refreshUserViews(SoybeanUserInfo user) {
        updateOperateButton(user);
        updateAvatar(user);
        updateNickname(user);
        updateSignature(user);
        updateRelationButton(user);
        updatePublishCount(user);
        updateGender(user);
        updateFollowCount(user);
        updateHonorCount(user);
        updateFansCount(user);
    }

    /**
     * Created lazily. Its pager listener requests the next page, and its layout-click listener is
     * this activity.
     */
    SoybeanUserCenterMediaAdapter getMediaAdapter() {
        if (mediaAdapter == null) {
            mediaAdapter = new SoybeanUserCenterMediaAdapter(getActivityContext());
            mediaAdapter.setPagerLoadListener(getPagerLoader());
            mediaAdapter.setLayoutClickListener(this);
        }
        return mediaAdapter;
    }

    /**
     * Shown in place of the media list when the first page fails or comes back empty.
     */
    SoybeanUserCenterMediaStateAdapter getStateAdapter() {
        if (stateAdapter == null) {
            stateAdapter = new SoybeanUserCenterMediaStateAdapter(getLayoutInflater());
        }
        return stateAdapter;
    }

    /**
     * Sets the operate button's drawable level: 1 when the viewer's uid matches the target's,
     * otherwise 2. onTitleLayoutOperateBtnClicked reads this level back to choose between editing
     * the profile and reporting the user.
     */
    private void updateOperateButton(SoybeanUserInfo target) {
        if (mImageViewOperateBtn == null) {
            return;
        }
        SoybeanUserInfo sourceInfo = UserManager.getInstance().getUserInfo();
        if (sourceInfo == null) {
            sourceInfo = new SoybeanUserInfo();
        }
        if (target != null && sourceInfo.getUidInt() == target.getUidInt()) {
            mImageViewOperateBtn.getDrawable().setLevel(1);
        } else {
            mImageViewOperateBtn.getDrawable().setLevel(2);
        }
    }

    /**
     * The button is selected when the relation is 1 or 2, and followUser treats a selected button
     * as already following. It is hidden on the viewer's own profile and shown otherwise.
     */
    private void updateRelationButton(SoybeanUserInfo target) {
        if (mImageViewRelationBtn == null) {
            return;
        }
        int relationInt = 0;
        if (target != null) {
            relationInt = target.getRelationInt();
        }
        mImageViewRelationBtn.setSelected(1 == relationInt || 2 == relationInt);
        // 必须进行当前用户的判断
        SoybeanUserInfo currentUserInfo = UserManager.getInstance().getUserInfo();
        if (currentUserInfo != null && currentUserInfo.getUidInt() == target.getUidInt()) {
            mImageViewRelationBtn.setVisibility(View.GONE);
            return;
        }
        mImageViewRelationBtn.setVisibility(View.VISIBLE);
    }

    /**
     * A count of zero or less, or a null user, shows a dash instead of a number. The honor and
     * publish counts follow the same rule, and the follow count uses an underscore as its
     * placeholder.
     */
    private void updateFansCount(SoybeanUserInfo user) {
        if (mTextViewMineCountFans == null) {
            return;
        }
        int fansCount = 0;
        if (user != null) {
            fansCount = user.getFansCountInt();
        }
        if (fansCount > 0) {
            mTextViewMineCountFans.setText(String.valueOf(fansCount));
        } else {
            mTextViewMineCountFans.setText("-");
        }
    }

    private void updateHonorCount(SoybeanUserInfo user) {
        if (mTextViewMineCountHonor == null) {
            return;
        }
        int honorCount = 0;
        if (user != null) {
            honorCount = user.getHonorCountInt();
        }
        if (honorCount > 0) {
            mTextViewMineCountHonor.setText(String.valueOf(honorCount));
        } else {
            mTextViewMineCountHonor.setText("-");
        }

    }

    private void updateFollowCount(SoybeanUserInfo user) {
        if (mTextViewMineCountFollow == null) {
            return;
        }
        int followCount = 0;
        if (user != null) {
            followCount = user.getFollowCountInt();
        }
        if (followCount > 0) {
            mTextViewMineCountFollow.setText(String.valueOf(followCount));
        } else {
            mTextViewMineCountFollow.setText("_");
        }
    }

    private void updatePublishCount(SoybeanUserInfo user) {
        if (mTextViewMineCountPublish == null) {
            return;
        }
        int publishCount = 0;
        if (user != null) {
            publishCount = user.getPublishCountInt();
        }
        if (publishCount > 0) {
            mTextViewMineCountPublish.setText(String.valueOf(publishCount));
        } else {
            mTextViewMineCountPublish.setText("-");
        }
    }

    /**
     * A null, empty or whitespace-only signature is replaced by a fixed placeholder sentence. The
     * text that is shown is always trimmed.
     */
    private void updateSignature(SoybeanUserInfo user) {
        if (mTextViewPersonalSignature == null) {
            return;
        }
        String signature = null;
        if (user != null) {
            signature = user.getSignature();
        }
        if (signature == null || signature.trim().length() <= 0) {
            signature = "这个人很懒什么都没有留下";
        }
        mTextViewPersonalSignature.setText(signature.trim());
    }

    /**
     * The gender value picks the drawable level directly, and a null user gives level 0.
     */
    private void updateGender(SoybeanUserInfo user) {
        if (mImageViewGender == null) {
            return;
        }
        int genderLevel = 0;
        if (user != null) {
            genderLevel = user.getGender();
        }
        mImageViewGender.getDrawable().setLevel(genderLevel);
    }

    private void updateNickname(SoybeanUserInfo user) {
        if (mTextViewPersonalNickname == null) {
            return;
        }
        String nickname = null;
        if (user != null) {
            nickname = user.getNickname();
        }
        mTextViewPersonalNickname.setText(nickname);
    }

    /**
     * Loads the avatar cropped to a circle, with the default avatar drawable shown while loading
     * and on error.
     */
    private void updateAvatar(SoybeanUserInfo user) {
        if (mImageViewPersonalAvatar == null) {
            return;
        }
        String avatarUrl = null;
        if (user != null) {
            avatarUrl = user.getAvatar();
        }
        final RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_avatar_default)
                .placeholder(R.drawable.sr_drawable_avatar_default)
                .circleCrop();
        Glide.with(this).load(avatarUrl).apply(options).into(mImageViewPersonalAvatar);
    }

    /**
     * Created lazily. Its hide callback sends the report text entered in the dialog.
     */
    private SoybeanUserReportDialog getReportDialog() {
        if (reportDialog == null) {
            reportDialog = new SoybeanUserReportDialog(getActivityContext());
            reportDialog.addDialogListener(new ReportDialogCallback());
        }
        return reportDialog;
    }

    /**
     * Replaces the whole target user with data published elsewhere, but only when the uid matches
     * the profile being shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangeEvent event) {
        if (event == null) {
            return;
        }
        final SoybeanUserInfo info = event.getUserInfo();
        if (info == null) {
            return;
        }
        if (info.getUidInt() != targetUser.getUidInt()) {
            return;
        }
        this.targetUser = info;
        refreshUserViews(targetUser);
    }

    /**
     * Copies only the relation from a matching refresh event and keeps the other loaded fields, so
     * the follow button redraws after a follow or unfollow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent event) {
        if (event == null) {
            return;
        }
        final SoybeanUserInfo info = event.getUserInfo();
        if (info == null) {
            return;
        }
        if (info.getUidInt() != targetUser.getUidInt()) {
            return;
        }
        targetUser.setRelation(info.getRelation());
        refreshUserViews(targetUser);
    }

    /**
     * Syncs the comment, praise, praise-state and share counts of a content item changed
     * elsewhere. It skips while the list scrolls and only touches attached children, walking
     * adapter positions from the top child. It relies on an adapter position equal to the item's
     * index in getItems(), and items off screen keep their old counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
        if (event == null) {
            return;
        }
        final SoybeanContentInfo info = event.getContentInfo();
        if (info == null) {
            return;
        }
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // 更新文章状态
        final int viewCount = mRecyclerView.getChildCount();
        if (viewCount <= 0) {
            return;
        }
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanUserCenterMediaAdapter)) {
            return;
        }
        final SoybeanUserCenterMediaAdapter mediaAdapter = (SoybeanUserCenterMediaAdapter) adapter;
        final View topView = mRecyclerView.getChildAt(0);
        final int topPosition = mRecyclerView.getChildAdapterPosition(topView);
        for (int index = 0; index < viewCount; index++) {
            final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(topPosition + index);
            if (holder instanceof SoybeanUserCenterMediaBaseViewHolder) {
                final SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
                final SoybeanContentInfo contentInfo = viewHolder.getData();
                if (contentInfo != null && contentInfo.getIdInt() == info.getIdInt()) {
                    mediaAdapter.getItems().get(topPosition + index).setCommentCount(info.getCommentCount());
                    mediaAdapter.getItems().get(topPosition + index).setPraiseCount(info.getPraiseCount());
                    mediaAdapter.getItems().get(topPosition + index).setPraiseState(info.getPraiseState());
                    mediaAdapter.getItems().get(topPosition + index).setShareCount(info.getShareCount());
                    viewHolder.updateCounts(info);
                }
            }
        }
    }

    /**
     * Opens the follow list of the user shown, not of the viewer; the fans handler below works the
     * same way.
     */
    @OnClick(R.id.sr_id_user_center_follow_layout)
    public void onMineFollowLayoutClicked(View view) {
        SoybeanActivityLauncher.startFollowList(getActivityContext(), targetUser);
    }

    @OnClick(R.id.sr_id_user_center_fans_layout)
    public void onMineFansLayoutClicked(View view) {
        SoybeanActivityLauncher.startFansList(getActivityContext(), targetUser);
    }

    /**
     * Share events carry an activity's simple name in their text, and only events naming this
     * class are handled. None is handled while the panel reports a state other than 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShareEvent(BundleEvent event) {
        final String activityName = event.getText();
        if (!getClass().getSimpleName().equals(activityName)) {
            return;
        }

        // 正在显示，不处理
        if (sharePanel != null && 2 != sharePanel.getState()) {
            return;
        }

        getSharePanel().show(event.getBundle());
    }

    /**
     * Created lazily and attached to the window's decor view.
     */
    SoybeanShareFramePanel getSharePanel() {
        if (sharePanel == null) {
            sharePanel = new SoybeanShareFramePanel(getActivityContext());
            sharePanel.setPopupCallback(getShareDialogCallback());
            sharePanel.setContainer(getWindow().getDecorView());
        }
        return sharePanel;
    }

    /**
     * A viewer who is missing or has a uid of 0 or less is sent to login instead of following.
     */
    @OnClick(R.id.sr_id_personal_follow)
    public void onBtnFollowClicked(View view) {
        final SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo || userInfo.getUidInt() <= 0) {
            SoybeanActivityLauncher.startLogin(getActivityContext());
            return;
        }
        followUser(view);
    }

    @OnClick(R.id.sr_id_personal_title_layout_back_btn)
    public void onPersonalTitleLayoutBackBtnClicked(View view) {
        onBackPressed();
    }

    /**
     * Level 1 opens profile editing. Level 2 requires a logged-in viewer, ignores the click while
     * the report dialog is in any state other than 311, and otherwise shows the dialog from the
     * bottom with the launch arguments.
     */
    @OnClick(R.id.sr_id_personal_title_layout_btn_operate)
    public void onTitleLayoutOperateBtnClicked(View view) {
        final int level = mImageViewOperateBtn.getDrawable().getLevel();
        if (1 == level) {
            SoybeanActivityLauncher.startUserModify(getActivityContext());
        }
        if (2 == level) {
            final SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo == null || !userInfo.isLogin()) {
                SoybeanActivityLauncher.startLogin(getActivityContext());
                return;
            }
            if (reportDialog != null && 311L != reportDialog.getState()) {
                return;
            }
            getReportDialog().showAtLocationWithArgs(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, argsBundle);
        }
    }

    /**
     * The button's selected state decides the action: an unselected button sends a follow request
     * at once, and a selected one asks for confirmation first. Nothing here changes the button;
     * onReceiveUserFollowStateEvent redraws it when a matching refresh event arrives.
     */
    private void followUser(final View view) {
        final SoybeanUserInfo currentUser = UserManager.getInstance().getUserInfo();
        if (currentUser == null) {
            return;
        }
        if (!view.isSelected()) {
            // 未关注
            SoybeanGlobalApiFactory.followUser(getActivityContext(), currentUser, targetUser);
            return;
        }
        // 已关注
        showDisfollowDialog();
    }

    /**
     * Back closes the report dialog first, then the share panel, and leaves the activity only when
     * neither applies. One press closes at most one layer.
     */
    @Override
    public void onBackPressed() {
        // 举报框弹出
        if (reportDialog != null && 311L != reportDialog.getState()) {
            reportDialog.dismiss();
            return;
        }
        // 分享面板弹出
        if (sharePanel != null && 2 != sharePanel.getState()) {
            sharePanel.hide(null);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sends the trimmed report text together with the viewer's uid and token and the target's uid.
     * A newer report disposes the observer of any earlier one.
     */
    private void reportUser(final String reportInfo) {
        if (reportObserver != null && !reportObserver.isDisposed()) {
            reportObserver.dispose();
        }
        reportObserver = new ReportObserver();
        final SoybeanUserInfo sourceInfo = UserManager.getInstance().getUserInfo();
        SoybeanApiFactory
                .reportUser(getActivityContext(), sourceInfo.getUidInt(), sourceInfo.getToken(), targetUser.getUidInt(), reportInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportObserver);
    }

    /**
     * Created lazily and handed to the media adapter as its pager callback.
     */
    PagerLoadingListener getPagerLoader() {
        if (pagerLoader == null) {
            pagerLoader = new PagerLoader();
        }
        return pagerLoader;
    }

    /**
     * Packs the target user under "mUserInfoTarget", which DisfollowDialogCallback reads back when
     * the dialog hides. A click is ignored while the dialog's state is other than 311.
     */
    private void showDisfollowDialog() {
        if (disfollowDialog != null && 311L != disfollowDialog.getState()) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putSerializable("mUserInfoTarget", targetUser);
        getDisfollowDialog().showAtLocationWithArgs(getWindow().getDecorView(), Gravity.CENTER, 0, 0, bundle);
    }

    private DisfollowDialogCallback getDisfollowCallback() {
        if (disfollowCallback == null) {
            disfollowCallback = new DisfollowDialogCallback();
        }
        return disfollowCallback;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowDialog() {
        if (disfollowDialog == null) {
            disfollowDialog = new SoybeanDisfollowWarmingDialog(getActivityContext());
            disfollowDialog.addDialogListener(getDisfollowCallback());
        }
        return disfollowDialog;
    }

    /**
     * Scroll state changes drive playback. Dragging drops the tap-to-center target, and any
     * non-idle state cancels a pending auto-play timer. When the list settles on the media
     * adapter, the item nearest the center is offered playback unless it already plays, and full
     * screen only if it is the item the user tapped.
     */
    class MediaScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                pendingPosition = -1;
            }
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (timerObserver != null && !timerObserver.isDisposed()) {
                    timerObserver.dispose();
                }
                return;
            }
            if (!(mRecyclerView.getAdapter() instanceof SoybeanUserCenterMediaAdapter)) {
                return;
            }
            final int windowPosition = findCenteredPosition();
            // A negative position means no media item is attached. The playing position means
            // nothing needs to change.
            if (windowPosition < 0 || windowPosition == playingPosition) {
                return;
            }
            final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(windowPosition);
            if (!(holder instanceof SoybeanUserCenterMediaBaseViewHolder)) {
                return;
            }
            final SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
            boolean fullScreen = windowPosition == pendingPosition;
            pendingPosition = -1;
            // Only when the holder accepts the switch does the former playing item get its release()
            // call and the position change. Without full screen the position is left as it was.
            if (viewHolder.setFullScreen(fullScreen)) {
                final RecyclerView.ViewHolder previousHolder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
                if (previousHolder instanceof SoybeanUserCenterMediaBaseViewHolder) {
                    SoybeanUserCenterMediaBaseViewHolder previousViewHolder = (SoybeanUserCenterMediaBaseViewHolder) previousHolder;
                    previousViewHolder.release();
                }
                if (fullScreen) playingPosition = windowPosition;
            }
        }
    }

    /**
     * Runs when the unfollow dialog finishes hiding. It needs a SoybeanUserInfo under
     * "mUserInfoTarget" and a viewer with a uid above 0, otherwise it opens login. Only then does
     * it send the unfollow request.
     */
    class DisfollowDialogCallback extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            final Serializable serializable = args.getSerializable("mUserInfoTarget");
            if (!(serializable instanceof SoybeanUserInfo)) {
                return;
            }
            final SoybeanUserInfo targetUserInfo = (SoybeanUserInfo) serializable;
            final SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo == null || userInfo.getUidInt() <= 0) {
                SoybeanActivityLauncher.startLogin(getActivityContext());
                return;
            }
            SoybeanGlobalApiFactory.disfollowUser(getActivityContext(), userInfo, targetUserInfo);
        }
    }

    /**
     * Called by the media adapter for more items. It requests the page after the adapter's current
     * index; for example, index 1 requests page 2.
     */
    class PagerLoader implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            final int page = getMediaAdapter().getPageIndex();
            loadPublishList(page + 1);
        }
    }

    /**
     * Receives one page of posts. loadType is the page number, and 1 means a first load.
     */
    class ContentListObserver extends BaseObserver<List<SoybeanContentInfo>> {
        private int loadType;

        ContentListObserver(int loadType) {
            this.loadType = loadType;
        }

        /**
         * A failed first page swaps in the state adapter and shows a network toast for connect
         * errors. A failed later page keeps the list and sets pager state 2.
         */
        @Override
        public void onError(Throwable throwable) {
            if (1 == loadType) {
                mRecyclerView.setAdapter(getStateAdapter());
                mRecyclerView.setNestedScrollingEnabled(false);
                if (throwable instanceof SoybeanConnectException) {
                    Toast.makeText(getActivityContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
            } else {
                getMediaAdapter().setPagerState(2);
                mRecyclerView.setNestedScrollingEnabled(true);
            }
        }

        @Override
        public void onNext(List<SoybeanContentInfo> value) {
            handleContentResult(value);
        }

        /**
         * The page index advances only on a non-empty result, so an empty or failed page 3 leaves
         * the index at 2 and the next pager call asks for page 3 again. Before a first-page result
         * replaces the list or swaps the adapter, the playing item is released so no player
         * outlives its data.
         */
        public void handleContentResult(final List<SoybeanContentInfo> result) {
            if (result == null || result.size() <= 0) {
                if (1 == loadType) {
                    releaseCurrentPlayback();
                    mRecyclerView.setAdapter(getStateAdapter());
                    mRecyclerView.setNestedScrollingEnabled(false);
                    return;
                }
                getMediaAdapter().setPagerState(2);
                mRecyclerView.setNestedScrollingEnabled(true);
                return;
            }
            getMediaAdapter().setPageIndex(loadType);
            if (1 == loadType) {
                releaseCurrentPlayback();
                getMediaAdapter().replaceItems(result);
            } else {
                getMediaAdapter().addItems(result);
            }
            getMediaAdapter().setPagerState(0);
            mRecyclerView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Reports only when the dialog's hide arguments carry non-blank "Content" text.
     */
    class ReportDialogCallback extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            if (args == null || args.isEmpty()) {
                return;
            }
            final String reportInfo = args.getString("Content");
            if (reportInfo == null || reportInfo.trim().length() <= 0) {
                return;
            }
            final String trimInfo = reportInfo.trim();
            reportUser(trimInfo);
        }
    }

    /**
     * Shows the string returned by the report request as a toast.
     */
    class ReportObserver extends BaseObserver<String> {
        @Override
        public void onNext(String value) {
            showToast(value);
        }

        public void showToast(final String text) {
            Toast.makeText(getActivityContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the adapter position of the media item whose center is closest to the list's
     * vertical center, or -1 if none is attached. The playing item's distance shrinks by
     * titleOffset, floored at 0. In an 1800px list, an item centered at 1000 is 100px off, while a
     * playing item centered at 1250 counts as max(0, 350 - 288) = 62 and so keeps playing. Ties go
     * to the earlier position, because only a strictly smaller distance wins.
     */
    private int findCenteredPosition() {
        int topPosition = -1;
        final int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            final View topView = mRecyclerView.getChildAt(0);
            topPosition = mRecyclerView.getChildAdapterPosition(topView);
        }
        int centeredInWindow = Integer.MAX_VALUE;
        int windowPosition = -1;
        for (int index = 0; index < childCount; index++) {
            final int position = topPosition + index;
            final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof SoybeanUserCenterMediaBaseViewHolder) {
                final int viewPosition = ((SoybeanUserCenterMediaBaseViewHolder) holder).getCenterY();
                int centeredPosition = Math.abs(mRecyclerView.getMeasuredHeight() / 2 - viewPosition);
                // 正在播放的条目优先
                if (position == playingPosition) {
                    centeredPosition = Math.max(0, centeredPosition - titleOffset);
                }
                if (centeredPosition < centeredInWindow) {
                    centeredInWindow = centeredPosition;
                    windowPosition = position;
                }
            }
        }
        return windowPosition;
    }

    /**
     * Resumes the playing item with the activity, and onPause pauses it the same way.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    private void resumePlayback() {
        if (playingPosition < 0) {
            return;
        }
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanUserCenterMediaBaseViewHolder)) {
            return;
        }
        final SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
        viewHolder.play();
    }

    private void pausePlayback() {
        if (playingPosition < 0) {
            return;
        }
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanUserCenterMediaBaseViewHolder)) {
            return;
        }
        SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
        viewHolder.pause();
    }

    /**
     * Starts the item at playingPosition, full screen only if it is the tapped pending item.
     * Unlike the scroll listener, it ignores setFullScreen's result and releases no other item.
     */
    private void applyPendingPlay() {
        if (playingPosition < 0) {
            return;
        }
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanUserCenterMediaBaseViewHolder)) {
            return;
        }
        SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
        boolean fullScreen = playingPosition == pendingPosition;
        pendingPosition = -1;
        viewHolder.setFullScreen(fullScreen);
    }

    /**
     * Releases the player of the item at playingPosition, but leaves playingPosition itself
     * unchanged.
     */
    private void releaseCurrentPlayback() {
        if (playingPosition < 0) {
            return;
        }
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanUserCenterMediaBaseViewHolder)) {
            return;
        }
        final SoybeanUserCenterMediaBaseViewHolder viewHolder = (SoybeanUserCenterMediaBaseViewHolder) holder;
        viewHolder.release();
    }

    /**
     * While the activity is paused, this only records the centered position, which resumePlayback
     * uses later. Otherwise, with an active network that is Wi-Fi or that the "WifiPlay" setting
     * (default true) allows, it starts a one-shot 800ms timer and replaces any earlier one.
     * Scrolling cancels the timer.
     */
    private void scheduleAutoPlay() {
        if (!isActivityResumed()) {
            // 挂起时，直接记录当前的播放位置，无法做其他事情
            playingPosition = findCenteredPosition();
            return;
        }
        final NetworkInfo info = NetworkUtils.getActiveNetworkInfo(getActivityContext());
        if (info != null && (info.getType() == ConnectivityManager.TYPE_WIFI ||
                PreferenceHelper.getBoolean(getActivityContext(), "Setting", "WifiPlay", true))) { // WIFI下，或设置允许时自动播放
            if (timerObserver != null && !timerObserver.isDisposed()) {
                timerObserver.dispose();
            }
            timerObserver = new TimerObserver();
            // intervalRange(0, 1, 800, 800) emits the single value 0 after 800ms and then
            // completes, and the observer's onComplete does the work.
            Observable.intervalRange(0L, 1L, 800L, 800L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(timerObserver);
        }
    }

    /**
     * After the delay, moves playingPosition to the centered item and starts it. If the activity
     * has been paused in the meantime, it only records the position. Both resumed branches end in
     * applyPendingPlay.
     */
    private class TimerObserver extends BaseObserver<Long> {
        @Override
        public void onComplete() {
            final int position = findCenteredPosition();
            if (!isActivityResumed()) {
                // 挂起时，直接记录当前的播放位置，无法做其他事情
                playingPosition = position;
                return;
            }
            if (playingPosition == position) {
                applyPendingPlay();
                return;
            }
            playingPosition = position;
            applyPendingPlay();
        }
    }

    @Override
    protected void onPreDestroy() {
        // Cancels a pending auto-play, and any profile, page or report request still running, so
        // none can touch views after destroy.
        if (timerObserver != null && !timerObserver.isDisposed()) {
            timerObserver.dispose();
        }
        if (userInfoObserver != null && !userInfoObserver.isDisposed()) {
            userInfoObserver.dispose();
        }
        if (reportObserver != null && !reportObserver.isDisposed()) {
            reportObserver.dispose();
        }
    }
}
