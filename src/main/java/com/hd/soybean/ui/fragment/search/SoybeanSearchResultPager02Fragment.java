/*
 * Loads search results for a keyword page by page into a vertical list and tracks one focused
 * media item that plays or shows full screen as the list settles. loadPage cancels any earlier
 * request and subscribes a ListObserver on the main thread. That observer swaps the list between
 * the loading, state and result adapters. Focus lives in two fields: activePosition is the focused
 * adapter position, and pendingPosition is an item the user tapped that should auto-play once
 * scrolling stops. Scroll-idle callbacks, a delayed checker started after page one arrives, and
 * the lifecycle and visibility callbacks all read and update these fields. EventBus handlers patch
 * counts and follow state on items that are already on screen.
 */
package com.hd.soybean.ui.fragment.search;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanSearchResultPager02Adapter;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMediaBaseViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.hd.soybean.storage.Observables;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_search_result_pager_02, registerEventBus = true)
public class SoybeanSearchResultPager02Fragment extends SoybeanBaseSearchResultPagerFragment
        implements RecyclerView.OnChildAttachStateChangeListener, StaticLayoutClickListener {

    /**
     * The bundle becomes the fragment arguments, and onInitAllDatum reads the "keyword" string
     * from it.
     */
    public static SoybeanSearchResultPager02Fragment newInstance(Bundle bundle) {
        SoybeanSearchResultPager02Fragment fragment = new SoybeanSearchResultPager02Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sr_id_refresh_layout)
    protected NestedRefreshLayout mRefreshLayout;

    /**
     * -1 in activePosition means no item has focus, and -1 in pendingPosition means no tapped item
     * is waiting. itemHeightPx is set in onInitAllViews and is only used as a focus bias in
     * findCenterPosition.
     */
    private int activePosition = -1, pendingPosition = -1, itemHeightPx;
    private SoybeanSearchResultPager02Adapter resultAdapter;
    private ListObserver listObserver;
    private String keyword;
    private PagerLoadingListener pagerLoadListener;
    private DelayedPositionChecker delayObserver;

    @Override
    protected void onInitAllViews() {
        // 96 dp is converted to pixels for the current screen. The focused item's distance from
        // the centre is reduced by this amount, so focus only moves when another item is clearly
        // closer.
        itemHeightPx = DisplayUtils.dipToPixels(getContext(), 96.0F);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addOnScrollListener(new ScrollStateListener());
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, replacing or patching items runs no change animations.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void onInitAllDatum() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.keyword = bundle.getString("keyword");
        }
    }

    @Override
    protected void onLazyLoad() {
        // The loading adapter stays until ListObserver installs either the result adapter or the
        // state adapter.
        mRecyclerView.setAdapter(getLoadingAdapter());
        loadPage(1);
    }

    @Override
    public void onQuerySubmitted(String newQuery) {
        this.keyword = newQuery;
        mRecyclerView.setAdapter(getLoadingAdapter());
        mRecyclerView.scrollToPosition(0);
        loadPage(1);
    }

    @Override
    public void onQueryChanged(String newText) {
        // Identical text causes no reload. Before the lazy load has run, only the keyword is
        // stored, so the later onLazyLoad searches with it.
        if (null != this.keyword && this.keyword.equals(newText)) {
            return;
        }
        this.keyword = newText;
        if (!hasLazyLoaded()) {
            return;
        }
        mRecyclerView.setAdapter(getLoadingAdapter());
        mRecyclerView.scrollToPosition(0);
        loadPage(1);
    }

    /**
     * 加载指定页的数据。
     */
    private void loadPage(int page) {
        // The previous observer is disposed so that a late response for an older keyword or page
        // cannot overwrite the list.
        if (null != listObserver && !listObserver.isDisposed()) {
            listObserver.dispose();
        }
        listObserver = new ListObserver(page);
        Observable<List<SoybeanContentInfo>> listObservable = SoybeanApiFactory.getSearchType02Result(getContext(), keyword, page);
        listObservable = Observables.retryEvery(listObservable, 800L);
        // The request runs on the io scheduler, and results arrive on the main thread because
        // ListObserver touches the RecyclerView.
        listObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(listObserver);
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }
        // The scroll distance is the holder's centre minus half the list height. For example, a
        // centre of 900 in a 1200 px list scrolls 300 px down so the item sits in the middle. The
        // tapped position is stored so that the scroll-idle handler can auto-play it when it lands
        // in the centre.
        int distance = ((SoybeanSearchResultMediaBaseViewHolder) holder).getCenterY() - mRecyclerView.getMeasuredHeight() / 2;
        pendingPosition = holder.getAdapterPosition();
        mRecyclerView.smoothScrollBy(0, distance);
    }

    @Override
    public void onChildViewAttachedToWindow(View child) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View child) {
        // Detach handling applies only while results are shown. When the focused child leaves the
        // window, its holder is released and activePosition is cleared, so later lookups do not
        // target a recycled view.
        if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager02Adapter)) {
            return;
        }
        int position = mRecyclerView.getChildAdapterPosition(child);
        if (activePosition != position) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }
        ((SoybeanSearchResultMediaBaseViewHolder) holder).release();
        if (activePosition == position) {
            activePosition = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
        // This only acts while the fragment is visible, the list is idle and results are shown. It
        // assumes the attached children map to consecutive adapter positions, starting from the
        // first child's position.
        if (!getUserVisibleHint() || null == event) {
            return;
        }
        SoybeanContentInfo contentInfo = event.getContentInfo();
        if (null == contentInfo) {
            return;
        }
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanSearchResultPager02Adapter)) {
            return;
        }
        SoybeanSearchResultPager02Adapter pager02Adapter = (SoybeanSearchResultPager02Adapter) adapter;
        View view = mRecyclerView.getChildAt(0);
        int firstVisibleItemPosition = mRecyclerView.getChildAdapterPosition(view);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition + i);
            if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
                continue;
            }
            SoybeanSearchResultMediaBaseViewHolder viewHolder =
                    (SoybeanSearchResultMediaBaseViewHolder) holder;
            SoybeanContentInfo targetContentInfo = viewHolder.getData();
            // Items are matched by content id. Holders of other types, and holders without data,
            // are skipped.
            if (null == targetContentInfo || targetContentInfo.getIdInt() != contentInfo.getIdInt()) {
                continue;
            }
            // After the holder's views are refreshed, the same four values are written into the
            // adapter's item at that position so that the stored item matches what the holder
            // shows.
            viewHolder.updateCounts(contentInfo);
            ((SoybeanContentInfo) pager02Adapter.getItems().get(firstVisibleItemPosition + i))
                    .setCommentCount(contentInfo.getCommentCount());
            ((SoybeanContentInfo) pager02Adapter.getItems().get(firstVisibleItemPosition + i))
                    .setPraiseCount(contentInfo.getPraiseCount());
            ((SoybeanContentInfo) pager02Adapter.getItems().get(firstVisibleItemPosition + i))
                    .setPraiseState(contentInfo.getPraiseState());
            ((SoybeanContentInfo) pager02Adapter.getItems().get(firstVisibleItemPosition + i))
                    .setShareCount(contentInfo.getShareCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent event) {
        // Unlike the content handler, this one does not check visibility. It matches by host uid,
        // so every visible item from that user gets the new relation state.
        if (null == event) {
            return;
        }
        SoybeanUserInfo userInfo = event.getUserInfo();
        if (null == userInfo) {
            return;
        }
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanSearchResultPager02Adapter)) {
            return;
        }
        SoybeanSearchResultPager02Adapter pager02Adapter = (SoybeanSearchResultPager02Adapter) adapter;
        View view = mRecyclerView.getChildAt(0);
        int firstVisibleItemPosition = mRecyclerView.getChildAdapterPosition(view);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition + i);
            if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
                continue;
            }
            SoybeanSearchResultMediaBaseViewHolder viewHolder =
                    (SoybeanSearchResultMediaBaseViewHolder) holder;
            SoybeanContentInfo targetContentInfo = viewHolder.getData();
            if (null == targetContentInfo || targetContentInfo.getHostUidInt() != userInfo.getUidInt()) {
                continue;
            }
            ((SoybeanContentInfo) pager02Adapter.getItems().get(firstVisibleItemPosition + i)).setRelationState(userInfo.getRelation());
            viewHolder.updateRelation(userInfo);
        }
    }

    /**
     * 获取加载下一页的监听器。
     *
     * @return 返回加载下一页的监听器。
     */
    PagerLoadingListener getPagerLoadListener() {
        // A single LoadMoreTrigger is created on first use and handed to the adapter.
        if (null == pagerLoadListener) {
            pagerLoadListener = new LoadMoreTrigger();
        }
        return pagerLoadListener;
    }

    /**
     * 获取适配器。
     *
     * @return 返回适配器。
     */
    SoybeanSearchResultPager02Adapter getResultAdapter() {
        // The adapter is built once and reused across queries. A new query's first page replaces
        // its items rather than creating a new adapter.
        if (null == resultAdapter) {
            resultAdapter = new SoybeanSearchResultPager02Adapter(getLayoutInflater());
            resultAdapter.setPagerLoadListener(getPagerLoadListener());
            resultAdapter.setLayoutClickListener(this);
        }
        return resultAdapter;
    }

    /**
     * The page number is captured when the request starts, so the response knows whether to
     * replace the items (page 1) or append them.
     */
    class ListObserver extends BaseObserver<List<SoybeanContentInfo>> {

        private int page;

        ListObserver(int page) {
            super();
            this.page = page;
        }

        @Override
        public void onNext(List<SoybeanContentInfo> objectList) {
            showResults(objectList);
        }

        /**
         * 显示结果。
         *
         * @param resultList 结果列表。
         */
        public void showResults(List<SoybeanContentInfo> resultList) {
            // For a non-empty list, the result adapter is installed if another adapter is showing.
            // The page index is recorded for LoadMoreTrigger, and the pager state is set to 0.
            if (null != resultList && !resultList.isEmpty()) {
                if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager02Adapter)) {
                    mRecyclerView.setAdapter(getResultAdapter());
                }
                getResultAdapter().setPageIndex(page);
                if (1 == page) {
                    getResultAdapter().replaceItems(resultList);
                } else {
                    getResultAdapter().addItems(resultList);
                }
                getResultAdapter().setPagerState(0);
                if (1 == page) {
                    // Auto-play is scheduled only after the first page, because appended pages do
                    // not change which item sits in the centre.
                    scheduleAutoPlay();
                }
                return;
            }
            // An empty first page shows the state adapter with state 3. An empty later page keeps
            // the loaded items and sets the pager state to 2.
            if (1 == page) {
                mRecyclerView.setAdapter(getStateAdapter());
                getStateAdapter().setState(3);
                return;
            }
            getResultAdapter().setPagerState(2);
        }

        @Override
        public void onError(Throwable e) {
            // A first-page failure shows state 2 for SoybeanConnectException and state 3 for any
            // other error. A later-page failure keeps the loaded items and sets the pager state to
            // 2.
            if (1 == page) {
                mRecyclerView.setAdapter(getStateAdapter());
                if (e instanceof SoybeanConnectException) {
                    getStateAdapter().setState(2);
                } else {
                    getStateAdapter().setState(3);
                }
                return;
            }
            getResultAdapter().setPagerState(2);
        }
    }

    class LoadMoreTrigger implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            // The page index only advances on a non-empty response. After page 2 has shown, this
            // requests page 3; if page 3 fails or comes back empty, the next trigger asks for page
            // 3 again.
            int currentPage = getResultAdapter().getPageIndex();
            loadPage(currentPage + 1);
        }
    }

    /**
     * 当前焦点检测器。
     */
    private class DelayedPositionChecker extends BaseObserver<Long> {
        /**
         * onComplete runs once, on the main thread, after the 800 ms delay set up in
         * scheduleAutoPlay. While the fragment is paused or hidden, the centre item is only
         * recorded as active. Otherwise it becomes active and applyPendingFocus applies full
         * screen to it.
         */
        @Override
        public void onComplete() {
            int position = findCenterPosition();
            if (!isResumed() || !getUserVisibleHint()) {
                activePosition = position;
                return;
            }
            if (activePosition == position) {
                applyPendingFocus();
            } else {
                activePosition = position;
                applyPendingFocus();
            }
        }
    }

    private class ScrollStateListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A user drag cancels any pending tap, so a manual scroll never triggers auto-play.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                pendingPosition = -1;
            }
            // Any non-idle state disposes the delayed checker, so a scheduled focus change cannot
            // land in the middle of a scroll.
            if (RecyclerView.SCROLL_STATE_IDLE != newState) {
                if (null != delayObserver && !delayObserver.isDisposed()) {
                    delayObserver.dispose();
                }
                return;
            }
            if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager02Adapter)) {
                return;
            }
            int position = findCenterPosition();
            // A negative position means no media holder is attached. A position equal to
            // activePosition means focus stays where it is.
            if (position < 0 || position == activePosition) {
                return;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
                return;
            }
            // Auto-play is requested only when the settled centre item is the tapped one. The
            // pending tap is consumed either way.
            boolean autoPlay = position == pendingPosition;
            pendingPosition = -1;
            // Focus moves only when the new holder's setFullScreen returns true, and only then is
            // release() called on the previous holder.
            if (((SoybeanSearchResultMediaBaseViewHolder) holder).setFullScreen(autoPlay)) {
                RecyclerView.ViewHolder previousHolder = mRecyclerView.findViewHolderForAdapterPosition(activePosition);
                if (previousHolder instanceof SoybeanSearchResultMediaBaseViewHolder) {
                    ((SoybeanSearchResultMediaBaseViewHolder) previousHolder).release();
                }
                activePosition = position;
            }
        }
    }


    /**
     * 查找最靠近列表中心的条目位置。
     *
     * @return 返回中心位置。
     */
    private int findCenterPosition() {
        int childCount = mRecyclerView.getChildCount();
        int firstChildAdapterPosition = -1;
        if (childCount > 0) {
            View firstChildView = mRecyclerView.getChildAt(0);
            firstChildAdapterPosition = mRecyclerView.getChildAdapterPosition(firstChildView);
        }
        // min starts at Integer.MAX_VALUE, so the first media holder found always becomes the
        // candidate. With no children, or no media holders, the result is -1.
        int min = Integer.MAX_VALUE, position = -1;
        for (int i = 0; i < childCount; i++) {
            int adapterPosition = firstChildAdapterPosition + i;
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(adapterPosition);
            if (holder instanceof SoybeanSearchResultMediaBaseViewHolder) {
                int itemCenterPosition =
                        ((SoybeanSearchResultMediaBaseViewHolder) holder).getCenterY();
                // This is the distance from the list's vertical middle. In a 1200 px list, an item
                // centred at 500 scores 100.
                int itemDist = Math.abs(mRecyclerView.getMeasuredHeight() / 2 - itemCenterPosition);
                if (adapterPosition == activePosition) {
                    // As an example of the focus bias, take itemHeightPx of 288. An active item
                    // 400 px off centre scores 112. Another item at 100 takes over, but one at 150
                    // does not. Ties keep the earlier child because the comparison is strict.
                    itemDist = Math.max(0, itemDist - itemHeightPx);
                }
                if (itemDist < min) {
                    min = itemDist;
                    position = adapterPosition;
                }
            }
        }
        return position;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The holder plays when the fragment is visible and resumed, and pauses when hidden. If it
        // is visible but not yet resumed, nothing happens here and onResume resumes it.
        if (isResumed() && isVisibleToUser) {
            resumeCurrentHolder();
        } else if (!isVisibleToUser) {
            pauseCurrentHolder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            resumeCurrentHolder();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing happens on every onPause, whether or not the fragment is visible.
        pauseCurrentHolder();
    }

    /**
     * 恢复当前的ViewHolder的焦点状态。
     */
    private void resumeCurrentHolder() {
        // This does nothing when no item has focus or the focused position has no attached media
        // holder.
        if (activePosition < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(activePosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }
        ((SoybeanSearchResultMediaBaseViewHolder) holder).play();
    }

    /**
     * 暂停当前的ViewHolder的焦点状态。
     */
    private void pauseCurrentHolder() {
        if (activePosition < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(activePosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }
        ((SoybeanSearchResultMediaBaseViewHolder) holder).pause();
    }

    /**
     * 应用等待焦点设置。
     */
    private void applyPendingFocus() {
        if (activePosition < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(activePosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }
        // Full screen is enabled only when the focused item is the one the user tapped. The
        // pending tap is consumed, and unlike the scroll listener, the return value of
        // setFullScreen is ignored here.
        boolean enabled = activePosition == pendingPosition;
        pendingPosition = -1;
        ((SoybeanSearchResultMediaBaseViewHolder) holder).setFullScreen(enabled);
    }

    /**
     * 释放当前的ViewHolder的焦点状态。
     */
    private void releaseCurrentHolder() {
        if (activePosition < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(activePosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }
        ((SoybeanSearchResultMediaBaseViewHolder) holder).release();
    }

    /**
     * 计划自动播放，在延迟后检测中心位置的条目并播放。
     */
    private void scheduleAutoPlay() {
        // While the fragment is paused or hidden, the centre item is only recorded, so that
        // resumeCurrentHolder can play it later.
        if (!isResumed() || !getUserVisibleHint()) {
            activePosition = findCenterPosition();
            return;
        }
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(getContext());
        // Without an active network there is no auto-play.
        if (null == info) {
            return;
        }
        // getType() of 1 is ConnectivityManager.TYPE_WIFI. On any other network, auto-play depends
        // on the "WifiPlay" preference in "Setting", which defaults to true.
        boolean allowAutoPlay = 1 == info.getType();
        if (!allowAutoPlay) {
            allowAutoPlay =
                    PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true);
        }
        if (!allowAutoPlay) {
            return;
        }
        // The earlier checker is disposed so that only the latest schedule fires.
        if (null != delayObserver && !delayObserver.isDisposed()) {
            delayObserver.dispose();
        }
        delayObserver = new DelayedPositionChecker();
        // This emits a single value after 800 ms and then completes, which gives the list time to
        // lay out the new items before the centre is measured.
        Observable.intervalRange(0L, 1L, 800L, 800L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(delayObserver);
    }

    @Override
    protected void onBeforeDestroy() {
        // Both subscriptions are disposed so that no delayed callback or network result touches
        // the views after teardown.
        if (null != delayObserver && !delayObserver.isDisposed()) {
            delayObserver.dispose();
        }
        if (null != listObserver && !listObserver.isDisposed()) {
            listObserver.dispose();
        }
    }
}
