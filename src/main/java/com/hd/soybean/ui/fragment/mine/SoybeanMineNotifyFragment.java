/*
 * Shows the signed-in user's notifications in a vertical RecyclerView, one page at a time. The
 * empty-state adapter is installed first, and onLazyLoad requests the first page with index 0.
 * UserNotifyInfoListObserver then swaps in the list adapter when items arrive, or falls back to
 * the empty adapter. Further pages are requested through MineNotifyLoadingListener, keyed by the
 * id of the last loaded item. Adapters and listener are created lazily and reused, and the current
 * request's observer is kept in a field so it can be disposed.
 */
package com.hd.soybean.ui.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanNotifyInfo;
import com.hd.soybean.model.SoybeanNotifyResult;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.adapter.SoybeanMineNotifyAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMineNotifyEmptyAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMineNotifyItemDecoration;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine_notify)
public class SoybeanMineNotifyFragment extends SoybeanBaseMineFragment{

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    private SoybeanMineNotifyEmptyAdapter mMineNotifyEmptyAdapter;
    private SoybeanMineNotifyAdapter mMineNotifyAdapter;
    private UserNotifyInfoListObserver mNotifyInfoListObserver;

    private MineNotifyLoadingListener mLoadingListener;

    public static SoybeanMineNotifyFragment newInstance(Bundle args) {
        SoybeanMineNotifyFragment mNotifyFragment = new SoybeanMineNotifyFragment();
        mNotifyFragment.setArguments(args);
        return mNotifyFragment;
    }

    @Override
    protected void onInitAllViews() {
        // The empty adapter shows before any request finishes; the decoration belongs to the
        // RecyclerView, so it stays when adapters are swapped later.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(getMineNotifyEmptyAdapter());
        mRecyclerView.addItemDecoration(new SoybeanMineNotifyItemDecoration(getContext()));
    }

    @Override
    protected void onLazyLoad() {
        getUserNotifyInfoListByIndex(0);
    }

    /**
     * Index 0 asks for the first page, which replaces the items; any other value is the id of the
     * last item shown, and its results are appended. With no user, or a uid of zero or less, this
     * opens login and sends no request.
     */
    private void getUserNotifyInfoListByIndex(int index) {
        final SoybeanUserInfo mUserInfo = UserManager.getInstance().getUserInfo();
        if(mUserInfo == null || (mUserInfo != null && mUserInfo.getUidInt() <= 0)) {
            // 跳转到登陆页面
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        // The previous observer is disposed if still active before the field is replaced, so the
        // field always refers to the latest request.
        if(mNotifyInfoListObserver != null && !mNotifyInfoListObserver.isDisposed()) {
            mNotifyInfoListObserver.dispose();
        }
        mNotifyInfoListObserver = new UserNotifyInfoListObserver(index);
        // The request runs on the io scheduler, and results arrive on the main thread because the
        // observer changes the RecyclerView and its adapters.
        SoybeanApiFactory.getUserNotifyList(getContext(), mUserInfo, index).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mNotifyInfoListObserver);
    }

    SoybeanMineNotifyEmptyAdapter getMineNotifyEmptyAdapter() {
        if(mMineNotifyEmptyAdapter == null) {
            mMineNotifyEmptyAdapter = new SoybeanMineNotifyEmptyAdapter(getContext());
        }
        return mMineNotifyEmptyAdapter;
    }

    /**
     * The paging listener is attached only when the adapter is created, so every later call
     * returns an already wired adapter.
     */
    SoybeanMineNotifyAdapter getMineNotifyAdapter() {
        if(mMineNotifyAdapter == null) {
            mMineNotifyAdapter = new SoybeanMineNotifyAdapter(getContext());
            mMineNotifyAdapter.setPagerLoadListener(getLoadingListener());
        }
        return mMineNotifyAdapter;
    }

    MineNotifyLoadingListener getLoadingListener() {
        if(mLoadingListener == null) {
            mLoadingListener = new MineNotifyLoadingListener();
        }
        return mLoadingListener;
    }

    @OnClick(R.id.sr_id_mine_notify_title_layout_back)
    public void onSettingTitleLayoutBackBtnClicked(View view) {
        onBackBtnPressed();
    }

    @Override
    protected void onBeforeDestroy() {
        if(mNotifyInfoListObserver != null && !mNotifyInfoListObserver.isDisposed()) {
            mNotifyInfoListObserver.dispose();
        }
    }

    /**
     * Keeps the index its request used, so each response knows whether it is the first page or a
     * follow-up. First-page failures or empty results show the empty adapter; follow-up ones keep
     * the list and set pager state 2.
     */
    class UserNotifyInfoListObserver extends BaseObserver<SoybeanNotifyResult> {

        private int mIndex;

        UserNotifyInfoListObserver(int mIndex) {
            this.mIndex = mIndex;
        }

        @Override
        public void onNext(SoybeanNotifyResult mNotifyResult) {
            if(mNotifyResult == null) {
                if(mIndex == 0) {
                    mRecyclerView.setAdapter(getMineNotifyEmptyAdapter());
                } else {
                    getMineNotifyAdapter().setPagerState(2);
                }
                return;
            }
            List<SoybeanNotifyInfo> mInfoList = mNotifyResult.getNotifyInfoList();
            if(mInfoList != null && mInfoList.size() > 0) {
                // 添加数据并刷新UI
                if(mIndex == 0) {
                    getMineNotifyAdapter().replaceItems(mInfoList);
                } else {
                    getMineNotifyAdapter().addItems(mInfoList);
                }
                // The list adapter is set only when another adapter is showing, so follow-up pages
                // don't reset the list.
                if(!(mRecyclerView.getAdapter() instanceof SoybeanMineNotifyAdapter)) {
                    mRecyclerView.setAdapter(getMineNotifyAdapter());
                }
                getMineNotifyAdapter().setPagerState(0);

                // The unread count is applied only on the first page.
                if(mIndex == 0) {
                    int mCount = mNotifyResult.getUnreadCountInt();
                    getMineNotifyAdapter().setVisibleCount(mCount);
                }
            } else {
                if(mIndex == 0) {
                    mRecyclerView.setAdapter(getMineNotifyEmptyAdapter());
                } else {
                    getMineNotifyAdapter().setPagerState(2);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if(mIndex == 0) {
                mRecyclerView.setAdapter(getMineNotifyEmptyAdapter());
            } else {
                getMineNotifyAdapter().setPagerState(2);
            }
        }
    }

    /**
     * Scans the items from the end for the last non-null one. For example, if that item has id 57,
     * the next request uses index 57. With no items, or only null ones, it sets pager state 2 and
     * requests nothing.
     */
    class MineNotifyLoadingListener implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            List<SoybeanNotifyInfo> mNotifyInfoList = getMineNotifyAdapter().getItems();
            if(mNotifyInfoList.size() <= 0) {
                getMineNotifyAdapter().setPagerState(2);
                return;
            }
            SoybeanNotifyInfo mLastInfo = null;
            int tempIndex = mNotifyInfoList.size() - 1;
            while(mLastInfo == null && tempIndex >= 0) {
                mLastInfo = mNotifyInfoList.get(tempIndex);
                tempIndex--;
            }
            if(mLastInfo == null) {
                getMineNotifyAdapter().setPagerState(2);
                return;
            }
            getUserNotifyInfoListByIndex(mLastInfo.getIdInt());
        }
    }

}
