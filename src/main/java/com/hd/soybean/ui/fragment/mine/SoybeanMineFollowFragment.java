/*
 * Lists the users that a given user follows, fetched page by page from the API into a
 * RecyclerView. onInitAllDatum reads the target user from the arguments and asks for the first
 * page. UserFollowObserver puts each page into SoybeanMineFollowAdapter, or swaps in
 * SoybeanMinePagerStateAdapter when the first page is empty or fails. MineFollowLoadingListener
 * requests the next page from the last loaded item's index, and an event-bus handler updates the
 * follow buttons of visible rows when a user's relation changes. Only one request observer is live
 * at a time, and it is disposed on destroy.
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
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanUserInfo2;
import com.hd.soybean.recycler.adapter.SoybeanMineFollowAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMinePagerStateAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMineFollowItemDecoration;
import com.hd.soybean.recycler.viewholder.SoybeanMineFollowViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;

import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine_follow, registerEventBus = true)
public class SoybeanMineFollowFragment extends SoybeanBaseMineFragment {

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    private SoybeanMinePagerStateAdapter mMinePagerStateAdapter;
    private SoybeanMineFollowAdapter mMineFollowAdapter;
    private PagerLoadingListener mPagerLoadListener;

    private SoybeanUserInfo mUserInfoTarget;
    private UserFollowObserver mUserFollowObserver;

    public static SoybeanMineFollowFragment newInstance(Bundle args) {
        SoybeanMineFollowFragment fragment = new SoybeanMineFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(getMineFollowAdapter());
        // With no item animator, replaced or added rows and refreshed buttons change without
        // animation.
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.addItemDecoration(new SoybeanMineFollowItemDecoration(getContext()));
    }

    @Override
    protected void onInitAllDatum() {
        Bundle args = getArguments();
        // Without arguments, or without a SoybeanUserInfo under "UserInfo", no request is made and
        // the list stays empty.
        if (null == args) return;

        Serializable serializable = args.getSerializable("UserInfo");
        if (!(serializable instanceof SoybeanUserInfo)) return;
        mUserInfoTarget = (SoybeanUserInfo) serializable;

        getUserFollowByIndex(0);
    }

    SoybeanMinePagerStateAdapter getMinePagerStateAdapter() {
        if (null == mMinePagerStateAdapter)
            mMinePagerStateAdapter = new SoybeanMinePagerStateAdapter(getLayoutInflater());
        return mMinePagerStateAdapter;
    }

    /**
     * Created once, and the paging listener is attached only then, so every later call returns the
     * same wired adapter.
     */
    SoybeanMineFollowAdapter getMineFollowAdapter() {
        if (null == mMineFollowAdapter) {
            mMineFollowAdapter = new SoybeanMineFollowAdapter(getContext());
            mMineFollowAdapter.setPagerLoadListener(getPagerLoadListener());
        }
        return mMineFollowAdapter;
    }

    /**
     * Disposing the previous observer means an older, slower response can no longer reach the
     * adapter after a newer request starts.
     */
    private void getUserFollowByIndex(int index) {
        if (null != mUserFollowObserver && !mUserFollowObserver.isDisposed())
            mUserFollowObserver.dispose();
        mUserFollowObserver = new UserFollowObserver(index);
        SoybeanUserInfo userInfoSource = UserManager.getInstance().getUserInfo();
        // With no logged-in user, an empty SoybeanUserInfo is passed as the requesting side, so
        // the request is still made.
        if (null == userInfoSource) userInfoSource = new SoybeanUserInfo();
        // The request runs on an io thread and delivers to the main thread, where the observer may
        // touch views and adapters.
        SoybeanApiFactory.getUserFollow(getContext(), userInfoSource, mUserInfoTarget, index)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mUserFollowObserver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent event) {
        if (null == event) return;
        SoybeanUserInfo targetUserInfo = event.getUserInfo();
        if (null == targetUserInfo) return;
        // An event that arrives while the list scrolls is dropped, with no later retry.
        if (RecyclerView.SCROLL_STATE_IDLE != mRecyclerView.getScrollState())
            return;
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) return;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // After a swap to the state adapter there are no follow rows to update.
        if (!(adapter instanceof SoybeanMineFollowAdapter)) return;
        SoybeanMineFollowAdapter minePagerAdapter = (SoybeanMineFollowAdapter) adapter;
        View firstVisibleItem = mRecyclerView.getChildAt(0);
        // Visible children are taken to sit at consecutive adapter positions from this one: with
        // the first at 5 and 3 children, positions 5, 6 and 7 are checked.
        int firstVisibleItemPosition = mRecyclerView.getChildAdapterPosition(firstVisibleItem);
        for (int visibleItemPosition = 0; visibleItemPosition < childCount; visibleItemPosition++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition + visibleItemPosition);
            if (!(viewHolder instanceof SoybeanMineFollowViewHolder)) continue;
            SoybeanMineFollowViewHolder followViewHolder = (SoybeanMineFollowViewHolder) viewHolder;
            SoybeanUserInfo userInfo = (SoybeanUserInfo) followViewHolder.getData();
            if (null != userInfo && userInfo.getUidInt() == targetUserInfo.getUidInt()) {
                // The adapter's item gets the new relation too, so the row shows it again when it
                // is rebound later.
                SoybeanUserInfo2 userInfo2 = (SoybeanUserInfo2) minePagerAdapter.getItems().get(firstVisibleItemPosition + visibleItemPosition);
                userInfo2.setRelation(targetUserInfo.getRelation());
                followViewHolder.refreshFollowButton(targetUserInfo);
            }
        }
    }

    PagerLoadingListener getPagerLoadListener() {
        if (null == mPagerLoadListener)
            mPagerLoadListener = new MineFollowLoadingListener();
        return mPagerLoadListener;
    }

    @OnClick(R.id.sr_id_mine_follow_title_layout_back)
    public void onSettingTitleLayoutBackBtnClicked(View view) {
        onBackBtnPressed();
    }

    @Override
    protected void onBeforeDestroy() {
        // Stops the pending request so that its callbacks never touch this fragment's views after
        // destroy.
        if (null != mUserFollowObserver && !mUserFollowObserver.isDisposed())
            mUserFollowObserver.dispose();
    }

    /**
     * Handles one page request; mIndex is the index it asked for, and 0 means the first page.
     */
    class UserFollowObserver extends BaseObserver<List<SoybeanUserInfo2>> {
        private int mIndex;

        UserFollowObserver(int index) {
            this.mIndex = index;
        }

        @Override
        public void onNext(List<SoybeanUserInfo2> soybeanUserInfo2s) {
            if (null != soybeanUserInfo2s && soybeanUserInfo2s.size() > 0) {
                // The first page replaces the list; later pages append to it.
                if (mIndex == 0)
                    getMineFollowAdapter().replaceItems(soybeanUserInfo2s);
                else
                    getMineFollowAdapter().addItems(soybeanUserInfo2s);
                getMineFollowAdapter().setPagerState(0);
            } else {
                // An empty first page replaces the whole list with the state adapter in state 1,
                // while an empty later page only sets state 2 on the follow adapter.
                if (mIndex == 0) {
                    mRecyclerView.setAdapter(getMinePagerStateAdapter());
                    getMinePagerStateAdapter().setMinePagerState(1);
                } else {
                    getMineFollowAdapter().setPagerState(2);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mIndex == 0) {
                mRecyclerView.setAdapter(getMinePagerStateAdapter());
                // On the first page a SoybeanConnectException picks state 2 and any other error
                // state 1; an error on a later page sets state 2.
                if (e instanceof SoybeanConnectException) {
                    getMinePagerStateAdapter().setMinePagerState(2);
                } else {
                    getMinePagerStateAdapter().setMinePagerState(1);
                }
            } else {
                getMineFollowAdapter().setPagerState(2);
            }
        }
    }

    class MineFollowLoadingListener implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            // Runs as the adapter's paging listener; the next request continues from the index
            // stored in the last loaded item.
            List<SoybeanUserInfo2> userInfo2List = getMineFollowAdapter().getItems();
            // An empty list, and below it a list holding only nulls, sets state 2 and makes no
            // request.
            if (userInfo2List.size() <= 0) {
                getMineFollowAdapter().setPagerState(2);
                return;
            }
            // Find the last non-null item to continue paging from.
            SoybeanUserInfo2 targetUserInfo2 = null;
            // Walks back past null entries: for [A, B, null] it checks position 2, then takes B at
            // position 1 and requests B's index.
            for (int position = userInfo2List.size() - 1; null == targetUserInfo2 && position >= 0; position--)
                targetUserInfo2 = userInfo2List.get(position);
            if (null == targetUserInfo2) {
                getMineFollowAdapter().setPagerState(2);
                return;
            }
            getUserFollowByIndex(targetUserInfo2.getIndexInt());
        }
    }
}
