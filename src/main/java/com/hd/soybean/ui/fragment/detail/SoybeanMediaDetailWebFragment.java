/*
 * Web-based media detail screen. It shows the content page in a WebView inside a NestedWebLayout,
 * with a header for the author's avatar, nickname, time and follow button, and a comment list
 * below. The base class supplies the content and the comment pages. This class fills the comment
 * adapter, or switches to a state adapter when the first page fails, and asks for the next page
 * from the id of the last loaded comment. The follow button either follows the host directly or
 * opens a confirmation dialog, and that dialog's hide callback sends the unfollow request.
 */
package com.hd.soybean.ui.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.adapter.SoybeanCommentStateAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMediaDetail04Adapter;
import com.hd.soybean.recycler.adapter.SoybeanMediaDetailCommentAdapter;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.caldevio.android.lib.nested.NestedWebLayout;
import com.caldevio.android.lib.utils.DisplayUtils;

import java.io.Serializable;
import java.util.List;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_media_detail_web, registerEventBus = true)
public class SoybeanMediaDetailWebFragment extends SoybeanMediaDetailBaseFragment {

    /**
     * The arguments should hold a SoybeanContentInfo under "ContentInfo", because that is what the
     * base class reads.
     */
    public static SoybeanMediaDetailWebFragment newInstance(Bundle args) {
        SoybeanMediaDetailWebFragment fragment = new SoybeanMediaDetailWebFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.sr_id_nested_web_layout)
    NestedWebLayout mNestedWebLayout;

    private LinearLayout mLinearLayoutUserLayout;
    private ImageView mImageViewAvatar;
    private TextView mTextViewRelationBtn;
    private TextView mTextViewNickname;
    private TextView mTextViewTime;
    SoybeanMediaDetailCommentAdapter mMediaDetailCommentAdapter;
    private MediaDetailCommentPagerLoadingListener mPagerLoadingListener;
    SoybeanCommentStateAdapter mCommentStateAdapter;

    private SoybeanDisfollowWarmingDialog mDisfollowWarmingDialog;
    private DisfollowWarmingDialogCallback mDisfollowWarmingDialogCallback;


    /**
     * Sets up the recycler with a vertical linear manager and the comment adapter, with no item
     * animator. It then inflates the user header and adds it to the nested layout's head with full
     * width and wrapped height.
     */
    @Override
    protected void onInitAllViews() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(),
                                        LinearLayoutManager.VERTICAL, false);
        mNestedWebLayout
                .getRecyclerView()
                .setLayoutManager(layoutManager);
        mNestedWebLayout
                .getRecyclerView()
                .setAdapter(getMediaDetailCommentAdapter());
        mNestedWebLayout
                .getRecyclerView()
                .setItemAnimator(null);

        // 构造用户信息布局
        mLinearLayoutUserLayout = (LinearLayout)
                LayoutInflater
                        .from(getContext())
                        .inflate(R.layout
                                         .sr_layout_include_media_detail_user_layout, null);
        mImageViewAvatar = (ImageView)
                mLinearLayoutUserLayout
                        .findViewById(R.id.sr_id_content_item_avatar);
        mTextViewRelationBtn = (TextView)
                mLinearLayoutUserLayout
                        .findViewById(R.id.sr_id_content_item_follow_btn);
        mTextViewNickname = (TextView)
                mLinearLayoutUserLayout
                        .findViewById(R.id.sr_id_content_item_nickname);
        mTextViewTime = (TextView)
                mLinearLayoutUserLayout
                        .findViewById(R.id.sr_id_content_item_time);

        mTextViewRelationBtn.setOnClickListener(new OnRelationBtnClickListener());

        int dp_12 = DisplayUtils.dipToPixels(getContext(), 12);
        int dp_16 = DisplayUtils.dipToPixels(getContext(), 16);
        int dp_6 = DisplayUtils.dipToPixels(getContext(), 6);
        // The head padding is 12, 16, 12 and 6 dp for left, top, right and bottom, converted to
        // pixels for the current display.
        mNestedWebLayout.getHeadLayout().setPadding(dp_12, dp_16, dp_12, dp_6);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        mNestedWebLayout.getHeadLayout().addView(mLinearLayoutUserLayout, layoutParams);
    }


    /**
     * Uses mNestedWebLayout without a null check, so the view must already be bound when the base
     * class calls this.
     */
    @Override
    void onContentInfoChanged(SoybeanContentInfo contentInfo) {
        // 内容信息更新
        getMediaDetailCommentAdapter().setContentInfo(contentInfo);

        // 加载网页详情
        String statisticsUrl = String.format("http://app.example/content.html?id=%s", contentInfo.getIdInt());
        // The content's integer id is formatted into the page address before the WebView loads it.
        mNestedWebLayout.getWebView().loadUrl(statisticsUrl);

        initUserInfoLayout(contentInfo);

    }


    /**
     * Index 0 replaces the list and any other index appends to it. If a failed first page had put
     * the state adapter in place, the comment adapter is restored. The pager is then set to state
     * 0.
     */
    @Override
    void onCommentInfoListLoadComplete(int index, List<SoybeanCommentInfo> commentInfoList) {
        // 评论列表加载完毕回调 - 可以解析评论列表数据，并刷新界面

        if (0 == index) {
            getMediaDetailCommentAdapter()
                    .replaceItems(commentInfoList);
        } else {
            getMediaDetailCommentAdapter()
                    .addItems(commentInfoList);
        }
        if (!(mNestedWebLayout.getRecyclerView().getAdapter() instanceof SoybeanMediaDetailCommentAdapter)) {
            mNestedWebLayout.getRecyclerView().setAdapter(getMediaDetailCommentAdapter());
        }
        getMediaDetailCommentAdapter()
                .setPagerState(0);
    }

    /**
     * Also reached when a later page comes back empty, which only ends the pager.
     */
    @Override
    void onCommentInfoListLoadFailure(int index, Throwable e) {
        // 评论列表加载失败回调 - 通常表现为Loading切换为Failure状态
        if (0 != index) {
            // A failed later page keeps the comments already shown and only sets the pager to
            // state 2.
            getMediaDetailCommentAdapter().setPagerState(2);
            return;
        }
        // A failed first page swaps in the state adapter, and only when it is not already showing.
        if (!(mNestedWebLayout.getRecyclerView().getAdapter() instanceof SoybeanCommentStateAdapter)) {
            mNestedWebLayout.getRecyclerView().setAdapter(getCommentStateAdapter());
        }
    }


    /**
     * A null contentInfo clears the header: Glide gets a null source and shows the default avatar
     * drawable, the texts become null, and the relation 0 draws the plain "关注" button.
     */
    protected void initUserInfoLayout(SoybeanContentInfo contentInfo) {
        final String avatar = (null == contentInfo) ? null :
                contentInfo.getHostAvatar();

        // FUNC - 加载头像
        if (null != mImageViewAvatar) {
            // The default avatar is used both while loading and on error, and the image is cropped
            // to a circle.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_avatar_default)
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide
                    .with(mImageViewAvatar)
                    .load(avatar)
                    .apply(options)
                    .into(mImageViewAvatar);
        }


        final String nickname = (null == contentInfo) ? null :
                contentInfo.getHostNickname();
        // FUNC - 昵称
        if (null != mTextViewNickname) {
            mTextViewNickname.setText(nickname);
        }

        // FUNC - 关注按钮（关系状态为1或2时视为已关注）
        final int relationState = (null == contentInfo) ? 0 :
                contentInfo.getRelationStateInt();
        if (null != mTextViewRelationBtn) {
            final boolean isFollowState = 1 == relationState ||
                                          2 == relationState;
            // The selected flag set here is what OnRelationBtnClickListener reads to choose
            // between follow and the unfollow dialog.
            mTextViewRelationBtn.setSelected(isFollowState);
            mTextViewRelationBtn.setText(isFollowState ? "已关注" : "关注");
        }


        final String time = (null == contentInfo) ? null :
                contentInfo.getTime();
        // FUNC - 发帖时间
        if (null != mTextViewTime) {
            mTextViewTime.setText(time);
        }

    }


    /**
     * Created lazily and only once, with the pager listener attached at creation, so every caller
     * shares one adapter and one listener.
     */
    SoybeanMediaDetailCommentAdapter getMediaDetailCommentAdapter() {
        if (null == mMediaDetailCommentAdapter) {
            mMediaDetailCommentAdapter =
                    new SoybeanMediaDetailCommentAdapter(getLayoutInflater());
            mMediaDetailCommentAdapter.setPagerLoadListener(
                    getPagerLoadingListener()
            );
        }
        return mMediaDetailCommentAdapter;
    }

    /**
     * Lazy single instance, set as the recycler adapter only when the first comment page fails.
     */
    SoybeanCommentStateAdapter getCommentStateAdapter() {
        if (null == mCommentStateAdapter) {
            mCommentStateAdapter =
                    new SoybeanCommentStateAdapter(getLayoutInflater());
        }
        return mCommentStateAdapter;
    }


    /**
     * Puts the new comment at position 0. The callback then reports an insert at position 1 and a
     * change at position 0.
     */
    @Override
    public void onInsertNewComment(SoybeanCommentInfo commentInfo) {
        // 当前评论成功
        getMediaDetailCommentAdapter().insertItemWithCallback(0,
                                                              commentInfo,
                                                              new Runnable() {
                                                                  @Override
                                                                  public void run() {
                                                                      getMediaDetailCommentAdapter()
                                                                              .notifyItemInserted(1);
                                                                      getMediaDetailCommentAdapter()
                                                                              .notifyItemChanged(0);
                                                                  }
                                                              });
        // When the recycler is not showing a SoybeanMediaDetail04Adapter, the comment adapter is
        // set and the list scrolls to the top so the new comment is visible.
        if (!(mNestedWebLayout.getRecyclerView().getAdapter() instanceof SoybeanMediaDetail04Adapter)) {
            mNestedWebLayout.getRecyclerView().setAdapter(getMediaDetailCommentAdapter());
            mNestedWebLayout.getRecyclerView().scrollToPosition(0);
        }
    }


    PagerLoadingListener getPagerLoadingListener() {
        if (null == mPagerLoadingListener) {
            mPagerLoadingListener =
                    new MediaDetailCommentPagerLoadingListener();
        }
        return mPagerLoadingListener;
    }

    /**
     * Loads the next page from the id of the last non-null comment. An empty list, or a list of
     * nulls only, sets pager state 2 instead.
     */
    class MediaDetailCommentPagerLoadingListener implements PagerLoadingListener {

        @Override
        public void onPagerStartLoading() {
            // 上拉加载更多
            List<SoybeanCommentInfo> items =
                    getMediaDetailCommentAdapter()
                            .getItems();
            if (items.size() <= 0) {
                getMediaDetailCommentAdapter()
                        .setPagerState(2);
                return;
            }
            SoybeanCommentInfo commentInfo = null;
            // Scans backwards and stops at the first non-null item. For items [a, b, null] it
            // picks b, and b's id becomes the index sent to getContentCommentList.
            for (int i = items.size() - 1; null == commentInfo && i >= 0; i--) {
                commentInfo = items
                        .get(i);
            }
            if (null == commentInfo) {
                getMediaDetailCommentAdapter()
                        .setPagerState(2);
                return;
            }
            int index = commentInfo.getIdInt();
            getContentCommentList(index);
        }

    }


    /**
     * Uses the same follow-button rules as initUserInfoLayout, so the button looks the same after
     * a refresh event as after the first load.
     */
    @Override
    protected void onUserRelationStateChanged(SoybeanContentInfo contentInfo) {
        final int relationState = (null == contentInfo) ? 0 :
                contentInfo.getRelationStateInt();
        if (null != mTextViewRelationBtn) {
            final boolean isFollowState = 1 == relationState ||
                                          2 == relationState;
            mTextViewRelationBtn.setSelected(isFollowState);
            mTextViewRelationBtn.setText(isFollowState ? "已关注" : "关注");
        }
    }


    /**
     * A user counts as logged in only with non-null info and a uid above 0. Everyone else is sent
     * to login.
     */
    class OnRelationBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // 已经登录用户
            SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (null != userInfo && userInfo.getUidInt() > 0) {
                // 执行关注 OR 取消关注
                if (!view.isSelected()) {
                    SoybeanGlobalApiFactory.followUser(getContext(),
                                                       userInfo,
                                                       getContentInfo());
                } else {
                    showDisfollowWarmingDialog();
                }
                return;
            }

            // 登录操作
            SoybeanActivityLauncher.startLogin(getContext());
        }
    }


    /**
     * Returns without doing anything when a dialog already exists and its state is anything other
     * than 311L. The host, turned into user info, is passed to the dialog under "mUserInfoTarget"
     * and read back in the hide callback. getContentInfo must not be null here.
     */
    private void showDisfollowWarmingDialog() {
        if (null != mDisfollowWarmingDialog &&
            311L != mDisfollowWarmingDialog.getState()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("mUserInfoTarget",
                               getContentInfo().parse2UserInfo());
        getDisfollowWarmingDialog().showAtLocationWithArgs(getView(),
                                                           Gravity.CENTER,
                                                           0,
                                                           0,
                                                           bundle);
    }


    /**
     * Lazy single dialog. The listener is added only when the dialog is created, so the unfollow
     * callback is never registered twice.
     */
    private SoybeanDisfollowWarmingDialog getDisfollowWarmingDialog() {
        if (null == mDisfollowWarmingDialog) {
            mDisfollowWarmingDialog =
                    new SoybeanDisfollowWarmingDialog(getContext());
            mDisfollowWarmingDialog.addDialogListener(getDisfollowWarmingDialogCallback());
        }
        return mDisfollowWarmingDialog;
    }

    private DisfollowWarmingDialogCallback getDisfollowWarmingDialogCallback() {
        if (null == mDisfollowWarmingDialogCallback) {
            mDisfollowWarmingDialogCallback =
                    new DisfollowWarmingDialogCallback();
        }
        return mDisfollowWarmingDialogCallback;
    }

    class DisfollowWarmingDialogCallback extends DialogAnimationAdapter {

        /**
         * Reads the target from the same "mUserInfoTarget" key and ignores the call when it is
         * missing. Login is checked again here before the unfollow request is sent.
         */
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            Serializable serializable =
                    args.getSerializable("mUserInfoTarget");
            if (!(serializable instanceof SoybeanUserInfo)) {
                return;
            }

            SoybeanUserInfo target = (SoybeanUserInfo) serializable;

            SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (null == userInfo || userInfo.getUidInt() <= 0) {
                SoybeanActivityLauncher.startLogin(getContext());
                return;
            }

            SoybeanGlobalApiFactory.disfollowUser(getContext(),
                                                  userInfo,
                                                  target);

        }

    }

}
