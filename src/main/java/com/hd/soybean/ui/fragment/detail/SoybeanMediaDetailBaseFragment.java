/*
 * Shared base for media detail screens: it reads the content passed in the fragment arguments,
 * loads comment pages from the API, and keeps the content's follow state up to date. Subclasses
 * override the package-private hooks to draw the content, show comment pages or failures, and
 * redraw the follow state. Comment loading starts with index 0 for the first page; a subclass asks
 * for later pages by passing the last loaded comment id back into getContentCommentList. Only the
 * newest request reports results, because each call disposes the previous observer. A user refresh
 * event changes the stored content only when it concerns the content's host.
 */
package com.hd.soybean.ui.fragment.detail;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanDataNullPointerException;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;

import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 媒体内容详情页基类
 */
public abstract class SoybeanMediaDetailBaseFragment extends BaseSoybeanFragmentV4 {

    /**
     * Optional binding, so this stays null when the subclass layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.sr_id_float_layout)
    protected LinearLayout mFloatLayout;

    /**
     * Set once in onInitAllDatum and stays null when the arguments hold no SoybeanContentInfo; the
     * event handler and getContentCommentList both read it.
     */
    private SoybeanContentInfo mContentInfo;
    private ContentCommentObserver mContentCommentObserver;


    @Override
    @CallSuper
    protected void onInitAllDatum() {
        // Without arguments, or when "ContentInfo" is missing or of another type, the method
        // returns quietly: no hook runs and no comments are requested.
        final Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        final Serializable serializable = arguments.getSerializable("ContentInfo");
        if (!(serializable instanceof SoybeanContentInfo)) {
            return;
        }
        mContentInfo = (SoybeanContentInfo) serializable;

        // The subclass draws the content before the first comment request, so the comment adapter
        // already knows the content when results arrive.
        onContentInfoChanged(mContentInfo);

        getContentCommentList(0);
    }

    protected SoybeanContentInfo getContentInfo() {
        return mContentInfo;
    }

    void onContentInfoChanged(SoybeanContentInfo contentInfo) {
        // 内容信息更新
    }


    /**
     * @param index - 为0时加载第一批评论，否则为已加载的最后一条评论的ID
     */
    protected void getContentCommentList(int index) {
        // Disposing the running observer means a slow earlier page can no longer call back after a
        // newer request, so only the latest index is reported.
        if (null != mContentCommentObserver && !mContentCommentObserver.isDisposed()) {
            mContentCommentObserver.dispose();
        }
        mContentCommentObserver = new ContentCommentObserver(index);

        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The request runs on the IO scheduler and its results come back on the Android main
        // thread, so the hooks may touch views directly.
        SoybeanApiFactory.getMediaContentComment(getContext(), userInfo, mContentInfo, index)
                         .subscribeOn(Schedulers.io())
                         .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                         .subscribe(mContentCommentObserver);
    }

    void onCommentInfoListLoadComplete(int index, List<SoybeanCommentInfo> commentInfoList) {
        // 评论列表加载完毕回调 - 可以解析评论列表数据，并刷新界面
    }

    void onCommentInfoListLoadFailure(int index, Throwable e) {
        // 评论列表加载失败回调 - 通常表现为Loading切换为Failure状态
    }

    public void onInsertNewComment(SoybeanCommentInfo commentInfo) {
        // 当前评论成功
    }


    /**
     * Runs on the main thread. Events with no user, no loaded content, or a uid other than the
     * host uid are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalUserFollowEvent(UserInfoRefreshEvent event) {
        if (null == event) {
            return;
        }

        final SoybeanUserInfo userInfo = event.getUserInfo();
        if (null == userInfo) {
            return;
        }

        // 更新用户关系信息
        if (null == mContentInfo || userInfo.getUidInt() != mContentInfo.getHostUidInt()) {
            return;
        }

        // 更新关系信息
        mContentInfo.setRelationState(userInfo.getRelation());

        // The relation is written into the shared content object first, so later reads through
        // getContentInfo see the new state.
        onUserRelationStateChanged(mContentInfo);
    }

    protected void onUserRelationStateChanged(SoybeanContentInfo contentInfo) {
        // 用户关系信息更新
    }


    /**
     * Remembers the index it was created for, so each hook can tell the first page (0) from a
     * later one.
     */
    class ContentCommentObserver extends BaseObserver<List<SoybeanCommentInfo>> {

        private int mIndex;

        ContentCommentObserver(int index) {
            mIndex = index;
        }

        @Override
        public void onNext(List<SoybeanCommentInfo> commentInfoList) {
            // A null or empty list counts as a failure and is passed on as a
            // SoybeanDataNullPointerException, so the success hook never gets an empty page.
            if (null != commentInfoList && commentInfoList.size() > 0) {
                onCommentInfoListLoadComplete(mIndex, commentInfoList);
            } else {
                onCommentInfoListLoadFailure(mIndex, new SoybeanDataNullPointerException());
            }
        }

        @Override
        public void onError(Throwable e) {
            onCommentInfoListLoadFailure(mIndex, e);
        }

    }

    /**
     * Shows the float layout once the first visible row is at position 1 or higher, and hides it
     * while row 0 is the first visible one. In both cases the translation is reset to 0. Other
     * layout managers are ignored.
     */
    class RecyclerScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) layoutManager;

            int position =
                    linearLayoutManager.findFirstVisibleItemPosition();

            if (position >= 1) {
                SoybeanMediaDetailBaseFragment.this
                        .mFloatLayout.setVisibility(View.VISIBLE);
                SoybeanMediaDetailBaseFragment.this
                        .mFloatLayout.setTranslationY(0);
            } else {
                SoybeanMediaDetailBaseFragment.this
                        .mFloatLayout.setVisibility(View.GONE);
                SoybeanMediaDetailBaseFragment.this
                        .mFloatLayout.setTranslationY(0);
            }

        }

    }

}
