/*
 * Shows one tab of search results as a vertical list in which the item nearest the middle of the
 * list is chosen for playback. Pages are fetched through SearchResultObserver: page 1 replaces the
 * shared adapter's items and starts the auto-play check, and later pages are requested through
 * PagerLoader and appended. highlightedPosition, the item that owns playback, moves when scrolling
 * settles (ScrollStateListener) or when the delayed CenterItemTicker fires, and is cleared when
 * its view detaches. pendingScrollPosition marks the item a click scrolled toward, so only that
 * item is shown full screen when it arrives. Lifecycle and visibility changes pause or resume the
 * highlighted item, and event-bus messages patch the counts and follow state of visible items in
 * place.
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
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_search_result_pager_03, registerEventBus = true)
public class SoybeanSearchResultPager03Fragment
        extends SoybeanBaseSearchResultPagerFragment
        implements RecyclerView.OnChildAttachStateChangeListener, StaticLayoutClickListener {
    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sr_id_refresh_layout)
    protected NestedRefreshLayout mRefreshLayout;

    /**
     * Created lazily by getResultAdapter and kept for the fragment's life; a new query reuses it,
     * and page 1 replaces its items.
     */
    private SoybeanSearchResultPager02Adapter resultAdapter;
    private SearchResultObserver searchObserver;
    private PagerLoadingListener pagerListener;

    private String keyword;
    /**
     * One-shot 800 ms timer started by updateAutoPlay; it is disposed as soon as the list starts
     * moving or the fragment is torn down.
     */
    private CenterItemTicker autoPlayTicker;
    /**
     * 96 dp converted to pixels once, used by findCenterPosition as a bonus that keeps the
     * highlighted item chosen until another item is clearly closer to the middle.
     */
    private int itemSpacingPx;
    /**
     * Adapter position of the item that currently owns playback, or NO_POSITION; the play, pause
     * and activate helpers find their holder through this value.
     */
    private int highlightedPosition = RecyclerView.NO_POSITION;
    /**
     * Adapter position a click scrolled toward; only that item gets setFullScreen(true), and a
     * user drag or the next activation clears it.
     */
    private int pendingScrollPosition = RecyclerView.NO_POSITION;

    /**
     * The arguments should carry the search text under "keyword", which onInitAllDatum reads;
     * without it the first request is made with a null keyword.
     */
    public static SoybeanSearchResultPager03Fragment newInstance(Bundle args) {
        SoybeanSearchResultPager03Fragment fragment = new SoybeanSearchResultPager03Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        itemSpacingPx = DisplayUtils.dipToPixels(getContext(), 96f);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Scroll-state changes drive highlight moves, and the child-detach callback releases the
        // highlighted item when its view leaves the list.
        mRecyclerView.addOnScrollListener(new ScrollStateListener());
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void onInitAllDatum() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            keyword = arguments.getString("keyword");
        }
    }

    @Override
    protected void onLazyLoad() {
        // The loading adapter stays in place until SearchResultObserver swaps in the result
        // adapter or the state adapter.
        mRecyclerView.setAdapter(getLoadingAdapter());
        loadPage(1);
    }

    @Override
    public void onQuerySubmitted(String query) {
        // Unlike onQueryChanged, a submit reloads even when the text is unchanged, and it does so
        // whether or not the lazy load has run.
        keyword = query;
        mRecyclerView.setAdapter(getLoadingAdapter());
        mRecyclerView.scrollToPosition(0);
        loadPage(1);
    }

    @Override
    public void onQueryChanged(String query) {
        if (keyword != null && keyword.equals(query)) {
            return;
        }

        // A changed keyword is stored even before the first lazy load, so onLazyLoad will search
        // for it; only after that load does a change trigger a reload here.
        keyword = query;
        if (!hasLazyLoaded()) {
            return;
        }

        mRecyclerView.setAdapter(getLoadingAdapter());
        mRecyclerView.scrollToPosition(0);
        loadPage(1);
    }

    private void loadPage(int page){
        // A request still running is disposed first, so an older response cannot overwrite the new
        // list; the observer's page number decides replace versus append and how failures are
        // shown.
        if (null != searchObserver && !searchObserver.isDisposed()) {
            searchObserver.dispose();
        }

        searchObserver = new SearchResultObserver(page);
        // The API call is wrapped by Observables.retryEvery with 800 ms, runs on the io scheduler
        // and is delivered on the main thread, where the observer touches views.
        Observables.retryEvery(SoybeanApiFactory
                .getSearchType03Result(getContext(), keyword, page), 800L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchObserver);
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)){
            return;
        }

        // The offset is the distance from the list's middle to the item's center: in a 1000 px
        // list with the item centered at 800, offset is 300 and the list scrolls by 300 so the
        // item lands in the middle. The recorded position lets ScrollStateListener ask for full
        // screen when the scroll settles.
        int offset = ((SoybeanSearchResultMediaBaseViewHolder) holder).getCenterY() -
                mRecyclerView.getMeasuredHeight() / 2;
        pendingScrollPosition = holder.getAdapterPosition();
        mRecyclerView.smoothScrollBy(0, offset);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // While the loading or state adapter is shown, there are no media items to release.
        if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager02Adapter)) {
            return;
        }

        // 获取Item的位置信息
        int position = mRecyclerView.getChildAdapterPosition(view);
        // Only the highlighted item matters here: its holder is released and the highlight
        // cleared, so pause, resume and activate no longer target a view that has left the list.
        if (highlightedPosition != position) {
            return;
        }

        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }

        ((SoybeanSearchResultMediaBaseViewHolder) holder).release();
        if (highlightedPosition == position){
            highlightedPosition = RecyclerView.NO_POSITION;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
        // Updates are applied only while this page is visible and the list is idle; events that
        // arrive otherwise are dropped, not queued.
        if (!getUserVisibleHint() || null == event) {
            return;
        }

        SoybeanContentInfo data = event.getContentInfo();
        if (null == data || mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // 获取RecyclerView内Item的总数，如果Item的数量小于等于0，则不继续执行
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0){
            return;
        }

        // 如果Adapter的类型不正确，则不继续执行
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanSearchResultPager02Adapter)){
            return;
        }

        SoybeanSearchResultPager02Adapter resultAdapter = (SoybeanSearchResultPager02Adapter) adapter;
        View firstVisibleItemView = mRecyclerView.getChildAt(0);
        // Visible children are taken as consecutive adapter positions from the first child's
        // position; a first child at 12 with 4 children checks positions 12 to 15.
        int firstVisibleItemPosition = mRecyclerView.getChildAdapterPosition(firstVisibleItemView);

        for (int i = 0; i < childCount; i++) {
            // 获取Item的位置信息,需要在获取Item位置的基础上加上偏移值
            int position = firstVisibleItemPosition + i;
            RecyclerView.ViewHolder holder
                    = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
                continue;
            }

            // 更新指定状态
            SoybeanSearchResultMediaBaseViewHolder itemHolder
                    = (SoybeanSearchResultMediaBaseViewHolder) holder;
            SoybeanContentInfo mediaInfo = itemHolder.getData();

            // 如果内容信息不存在，或者内容ID不相同，则不继续执行
            if (null == mediaInfo || mediaInfo.getIdInt() != data.getIdInt()) {
                continue;
            }

            // Both the holder and the adapter's item are updated: the holder for what is on screen
            // now, the item so a later rebind shows the same counts. getItems() is indexed by
            // adapter position.
            itemHolder.updateCounts(data);
            resultAdapter.getItems().get(position).setCommentCount(data.getCommentCount());
            resultAdapter.getItems().get(position).setPraiseCount(data.getPraiseCount());
            resultAdapter.getItems().get(position).setPraiseState(data.getPraiseState());
            resultAdapter.getItems().get(position).setShareCount(data.getShareCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent userInfoEvent) {
        if (null == userInfoEvent) {
            return;
        }

        SoybeanUserInfo userInfo = userInfoEvent.getUserInfo();
        // Unlike the content handler, this one does not check user visibility, so a hidden page is
        // updated too; it still requires an idle list.
        if (null == userInfo || mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // 获取RecyclerView内Item的总数，如果Item的数量小于等于0，则不继续执行
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0){
            return;
        }

        // 如果Adapter的类型不正确，则不继续执行
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanSearchResultPager02Adapter)){
            return;
        }

        SoybeanSearchResultPager02Adapter recyclerAdapter
                = (SoybeanSearchResultPager02Adapter) adapter;
        View firstVisibleItemView = mRecyclerView.getChildAt(0);
        int firstVisibleItemPosition = mRecyclerView.getChildAdapterPosition(firstVisibleItemView);

        for (int i = 0; i < childCount; i++) {
            // 获取Item的位置信息,需要在获取Item位置的基础上加上偏移值
            int currentPosition = firstVisibleItemPosition + i;
            RecyclerView.ViewHolder holder
                    = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
                continue;
            }

            // 更新指定状态
            SoybeanSearchResultMediaBaseViewHolder itemHolder
                    = (SoybeanSearchResultMediaBaseViewHolder) holder;
            SoybeanContentInfo mediaData = itemHolder.getData();

            // 如果用户信息不存在，或者用户信息不相同，则不继续执行
            if (null == mediaData || mediaData.getHostUidInt() != userInfo.getUidInt()) {
                continue;
            }

            // Every visible item whose host uid matches the user's uid is updated, in the backing
            // list and on screen.
            recyclerAdapter.getItems().get(currentPosition).setRelationState(userInfo.getRelation());
            itemHolder.updateRelation(userInfo);
        }
    }

    /**
     * Created once and registered on the result adapter by getResultAdapter.
     */
    PagerLoadingListener getPagerListener() {
        if (null == pagerListener) {
            pagerListener = new PagerLoader();
        }

        return pagerListener;
    }

    SoybeanSearchResultPager02Adapter getResultAdapter(){
        if (null == resultAdapter){
            resultAdapter = new SoybeanSearchResultPager02Adapter(getLayoutInflater());
            resultAdapter.setPagerLoadListener(getPagerListener());
            resultAdapter.setLayoutClickListener(this);
        }

        return resultAdapter;
    }

    /**
     * Picks the visible media item whose center is nearest the list's vertical middle, returning
     * NO_POSITION when none is visible. The highlighted item's distance is reduced by
     * itemSpacingPx, floored at 0: in a 1000 px list with itemSpacingPx 288, a highlighted item
     * centered at 700 scores max(0, 200 − 288) = 0 and beats an item at 450 that scores 50. On a
     * tie the upper item wins, because only a strictly smaller distance replaces the result.
     */
    private int findCenterPosition() {
        int offset = -1;
        int minDistance = Integer.MAX_VALUE;
        int resultPosition = RecyclerView.NO_POSITION;

        // 获取整个视图中第一个Item的View及其位置
        int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            View firstVisibleItemView = mRecyclerView.getChildAt(0);
            offset = mRecyclerView.getChildAdapterPosition(firstVisibleItemView);
        }

        for (int i = 0; i < childCount; i++) {
            // 获取Item的位置信息,需要在获取Item位置的基础上加上偏移值
            int position = offset + i;
            RecyclerView.ViewHolder holder
                    = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
                continue;
            }

            int top = ((SoybeanSearchResultMediaBaseViewHolder) holder).getCenterY();
            int center = mRecyclerView.getMeasuredHeight() / 2;
            int gap = Math.abs(center - top);
            // 当前高亮的Item减去一段偏移量，使其更容易保持选中
            int distance = (position == highlightedPosition) ?
                    Math.max(0, gap - itemSpacingPx) : gap;

            if (distance < minDistance){
                minDistance = distance;
                resultPosition = position;
            }
        }

        return resultPosition;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible resumes playback only if the fragment is also resumed, and otherwise
        // onResume does it later; becoming hidden pauses whatever the lifecycle state.
        if (isResumed() && isVisibleToUser){
            resumeHighlighted();
        } else if (!isVisibleToUser){
            pauseHighlighted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            resumeHighlighted();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses regardless of visibility, so a hidden page that is paused stays silent.
        pauseHighlighted();
    }

    private void resumeHighlighted() {
        // Like the other helpers below, this does nothing when there is no highlight or no media
        // holder is bound at that position.
        if (highlightedPosition < 0) {
            return;
        }

        RecyclerView.ViewHolder holder = mRecyclerView
                .findViewHolderForAdapterPosition(highlightedPosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }

        ((SoybeanSearchResultMediaBaseViewHolder) holder).play();
    }

    private void pauseHighlighted() {
        if (highlightedPosition < 0) {
            return;
        }

        RecyclerView.ViewHolder holder = mRecyclerView
                .findViewHolderForAdapterPosition(highlightedPosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }

        ((SoybeanSearchResultMediaBaseViewHolder) holder).pause();
    }

    private void activateHighlighted() {
        if (highlightedPosition < 0) {
            return;
        }

        RecyclerView.ViewHolder holder = mRecyclerView
                .findViewHolderForAdapterPosition(highlightedPosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }

        // Full screen is requested only when the highlighted item is the one a click scrolled to;
        // the marker is cleared either way, so it takes effect once.
        boolean fullScreen = highlightedPosition == pendingScrollPosition;
        pendingScrollPosition = RecyclerView.NO_POSITION;
        ((SoybeanSearchResultMediaBaseViewHolder) holder).setFullScreen(fullScreen);
    }

    private void releaseHighlighted() {
        if (highlightedPosition < 0) {
            return;
        }

        RecyclerView.ViewHolder holder = mRecyclerView
                .findViewHolderForAdapterPosition(highlightedPosition);
        if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
            return;
        }

        ((SoybeanSearchResultMediaBaseViewHolder) holder).release();
    }

    private void updateAutoPlay(){
        // While the page is hidden or not resumed, only the center item is recorded so
        // resumeHighlighted has a target later; no timer is started.
        if (!isResumed() || !getUserVisibleHint()){
            highlightedPosition = findCenterPosition();
            return;
        }

        // On network type 1, auto-play goes ahead whatever the setting. On any other active
        // network it needs the Setting/WifiPlay preference, which is true by default. With no
        // active network nothing happens.
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(getContext());
        if (null == info
                || (1 != info.getType() &&
                !PreferenceHelper.getBoolean(getContext(), "Setting", "WifiPlay", true))){
            return;
        }

        // Replaces any earlier timer, so at most one tick is pending.
        if (null != autoPlayTicker && !autoPlayTicker.isDisposed()){
            autoPlayTicker.dispose();
        }

        autoPlayTicker = new CenterItemTicker();
        // intervalRange with a count of 1 emits a single 0 after 800 ms and then completes, and
        // CenterItemTicker acts in onComplete. A scroll that starts within those 800 ms disposes
        // it, so activation waits for a settled list.
        Observable.intervalRange(0L, 1L, 800L, 800L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(autoPlayTicker);
    }

    @Override
    protected void onBeforeDestroy(){
        // Both subscriptions deliver on the main thread and touch mRecyclerView, so they are
        // disposed here before the fragment goes away.
        if (null != autoPlayTicker && !autoPlayTicker.isDisposed()) {
            autoPlayTicker.dispose();
        }

        if (null != searchObserver && !searchObserver.isDisposed()) {
            searchObserver.dispose();
        }
    }

    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // A user drag cancels a click-started scroll, so the item that ends up in the middle
            // is not made full screen.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState){
                pendingScrollPosition = RecyclerView.NO_POSITION;
            }

            // Any movement cancels the pending auto-play tick.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (null != autoPlayTicker && !autoPlayTicker.isDisposed()) {
                    autoPlayTicker.dispose();
                }

                return;
            }

            // 如果Adapter的类型不正确，则不继续执行
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (!(adapter instanceof SoybeanSearchResultPager02Adapter)){
                return;
            }

            // 获取最接近列表中心的Item位置
            int centerPosition = findCenterPosition();
            // Nothing changes when the center item is already highlighted; pendingScrollPosition
            // then stays set until a drag or an activation clears it.
            if (centerPosition < 0 || centerPosition == highlightedPosition){
                return;
            }

            RecyclerView.ViewHolder holder
                    = mRecyclerView.findViewHolderForAdapterPosition(centerPosition);
            if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder)) {
                return;
            }

            boolean fullScreen = centerPosition == pendingScrollPosition;
            pendingScrollPosition = RecyclerView.NO_POSITION;

            // The highlight moves only when setFullScreen returns true. The old holder must be
            // looked up before highlightedPosition is overwritten, or release() would reach the new
            // item instead.
            if (((SoybeanSearchResultMediaBaseViewHolder) holder).setFullScreen(fullScreen)) {
                holder = mRecyclerView.findViewHolderForAdapterPosition(highlightedPosition);
                if (holder instanceof SoybeanSearchResultMediaBaseViewHolder) {
                    ((SoybeanSearchResultMediaBaseViewHolder) holder).release();
                }

                highlightedPosition = centerPosition;
            }
        }
    }

    /**
     * Runs once when the timer completes: it moves the highlight to the current center item and
     * activates it, or only records the center if the page was hidden in the meantime.
     */
    private class CenterItemTicker extends BaseObserver<Long> {
        @Override
        public void onComplete() {
            int centerPosition = findCenterPosition();
            if (!isResumed() || !getUserVisibleHint()){
                highlightedPosition = centerPosition;
                return;
            }

            if (highlightedPosition == centerPosition){
                activateHighlighted();
            } else {
                highlightedPosition = centerPosition;
                activateHighlighted();
            }
        }
    }

    class PagerLoader implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            // The page index is the last page loaded, set in onResultsLoaded, so this requests the
            // next one: after page 3, page 4.
            int pageIndex = getResultAdapter().getPageIndex();
            loadPage(++pageIndex);
        }
    }

    /**
     * The page number decides the outcome: on page 1, results replace the list and failures show
     * the state adapter, while later pages append and their failures only set the adapter's pager
     * state to 2.
     */
    class SearchResultObserver extends BaseObserver {
        private int page;
        SearchResultObserver(int page){
            this.page = page;
        }

        public void onResultsLoaded(List<SoybeanContentInfo> list) {
            // An empty first page shows state 3, the same state as a page 1 error that is not a
            // connection error; an empty later page sets pager state 2, like a failed later page.
            if (null == list || list.isEmpty()){
                if (1 == page){
                    mRecyclerView.setAdapter(getStateAdapter());
                    getStateAdapter().setState(3);
                } else {
                    getResultAdapter().setPagerState(2);
                }
                return;
            }

            // The first successful load swaps out the loading or state adapter, and later loads
            // keep the result adapter.
            if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager02Adapter)){
                mRecyclerView.setAdapter(getResultAdapter());
            }

            getResultAdapter().setPageIndex(page);
            if (1 == page) {
                getResultAdapter().replaceItems(list);
            } else {
                getResultAdapter().addItems(list);
            }

            // Auto-play is checked only after page 1, once the new items are in the adapter.
            if (1 == page){
                updateAutoPlay();
            }

            getResultAdapter().setPagerState(0);
        }

        @Override
        public void onNext(Object value) {
            onResultsLoaded((List<SoybeanContentInfo>) value);
        }

        @Override
        public void onError(Throwable error) {
            if (1 == page){
                mRecyclerView.setAdapter(getStateAdapter());
                // On page 1, only a SoybeanConnectException gets state 2; every other error shows
                // state 3.
                if (error instanceof SoybeanConnectException) {
                    getStateAdapter().setState(2);
                } else {
                    getStateAdapter().setState(3);
                }
            } else {
                getResultAdapter().setPagerState(2);
            }
        }
    }
}
