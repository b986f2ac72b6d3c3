/*
 * Shows one column's content feed as a vertical list that loads pages from the API, auto-plays the
 * media row nearest the list's vertical center, and keeps visible rows in step with app-wide
 * events. Lazy load puts up a loading adapter, waits briefly for a logged-in user, then requests
 * page 1. ContentPageSubscriber swaps in the media adapter on success or the state adapter on an
 * empty or failed first page, and LoadMoreListener appends later pages. The refresh layout's state
 * callback and the state page's button both request page 1 again through createNotifyAnimator.
 * playingPosition and clickedPosition are state read and updated by the scroll listener, the
 * auto-play timer, the visibility callbacks and the filter handler.
 */
package com.hd.soybean.ui.fragment.main;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.event.ContentAndTextEvent;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanColumnInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanMainMediaAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMainPagerLoadingAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMainPagerStateAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMainPagerItemDecoration;
import com.hd.soybean.recycler.viewholder.SoybeanMainMediaBaseViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerStateViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.widget.refresh.SoybeanPagerRefreshHead;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_main_pager,
        registerEventBus = true)
public class SoybeanMainPagerFragment extends SoybeanBaseMainFragment implements
        RecyclerView.OnChildAttachStateChangeListener,
        StaticLayoutClickListener,
        NestedRefreshLayout.StateObserver {
    @BindView(R.id.sr_id_main_pager_recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.sr_id_main_pager_refresh_layout)
    protected NestedRefreshLayout mRefreshLayout;

    @BindView(R.id.sr_id_main_pager_shadow)
    protected View mViewMainPagerShadow;

    /**
     * Pending one-shot delay before auto-play picks a row; it is disposed when the list starts
     * moving, when a refresh completes and when the view is torn down, so a stale timer cannot
     * start playback.
     */
    private AutoPlaySubscriber autoPlaySubscriber;

    /**
     * Observer for the page request in flight; each new request disposes the old one first, so
     * only the latest response updates the list.
     */
    private ContentPageSubscriber contentDisposable;

    private SoybeanMainMediaAdapter mediaAdapter;

    private SoybeanMainPagerStateAdapter stateAdapter;

    private LoadMoreListener pagerLoadListener;

    /**
     * Column whose content is listed; read from the "ColumnInfo" argument, and its id is sent with
     * every page request.
     */
    private SoybeanColumnInfo columnInfo;

    /**
     * User sent with page requests: set by the lazy-load wait for the first load, and re-read from
     * UserManager for every later request.
     */
    private SoybeanUserInfo userInfo;

    /**
     * playingPosition is the adapter position of the row holding the player, or -1 for none;
     * clickedPosition is the row the user tapped, consumed by the next start so that start is
     * flagged as a click; itemOffset is a distance bonus that keeps the playing row chosen over
     * near-center neighbours.
     */
    private int playingPosition = -1, clickedPosition = -1, itemOffset;

    public static SoybeanMainPagerFragment newInstance(Bundle args) {
        SoybeanMainPagerFragment fragment = new SoybeanMainPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        // Converted once from 96 dp; findCenterItemPosition subtracts it from the playing row's
        // distance to the center.
        itemOffset = DisplayUtils.dipToPixels(getContext(), 96.0F);

        // Sizes the shadow to full screen width at a 48:1125 height ratio; on a 1080-px-wide
        // screen that is 48 * 1080 / 1125 = 46.08, truncated to 46 px.
        ViewGroup.LayoutParams lp = mViewMainPagerShadow.getLayoutParams();
        lp.width = DisplayUtils.getScreenWidth(getContext());
        lp.height = (int) (48f * lp.width / 1125f);
        mViewMainPagerShadow.setLayoutParams(lp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        SoybeanMainPagerItemDecoration itemDecoration = new SoybeanMainPagerItemDecoration(
                getContext());
        mRecyclerView.addItemDecoration(itemDecoration);

        // With no item animator, removals from the filter handler and adapter swaps show without
        // any transition.
        mRecyclerView.setItemAnimator(null);
        // Clearing first keeps a repeated init from stacking duplicate scroll listeners before the
        // forwarder and the auto-play listener are added.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        mRecyclerView.addOnScrollListener(new PagerScrollForwarder());
        mRecyclerView.addOnScrollListener(new ScrollStateListener());
        // Refresh layout state changes arrive in onStateChanged, which reloads page 1.
        mRefreshLayout.setStateObserver(this);
        mRefreshLayout.setDuration(100);
        // 将 mRecyclerView 的嵌套滑动关闭
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onParseArguments() {
        Bundle args = getArguments();
        // Without arguments, or when "ColumnInfo" is missing or not a SoybeanColumnInfo,
        // columnInfo stays null, and page requests dereference it.
        if (args == null) return;
        Serializable s = args.getSerializable("ColumnInfo");
        if (s instanceof SoybeanColumnInfo) {
            columnInfo = (SoybeanColumnInfo) s;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if the page is also visible; setUserVisibleHint covers the opposite order,
        // so whichever of resume and visibility comes last restarts the row.
        if (getUserVisibleHint()) {
            resumeCurrentItem();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCurrentItem();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback resumes only when visible and resumed; losing visibility pauses at once, as
        // does onPause.
        if (isVisibleToUser && isResumed()) {
            resumeCurrentItem();
        } else if (!isVisibleToUser) {
            pauseCurrentItem();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Cancels any pending auto-play and page request, jumps back to the top and asks the
        // refresh layout to refresh automatically.
        if (autoPlaySubscriber != null && !autoPlaySubscriber.isDisposed()) {
            autoPlaySubscriber.dispose();
        }

        if (contentDisposable != null && !contentDisposable.isDisposed()) {
            contentDisposable.dispose();
        }

        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onScrollIdle() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void setPagerScrollListener(RecyclerView.OnScrollListener pagerScrollListener) {
        super.setPagerScrollListener(pagerScrollListener);
        // Reports the current list to a newly set listener right away; dx of Integer.MIN_VALUE is
        // a value no real scroll passes, and ContentPageSubscriber repeats the same call after
        // every response.
        if (mRecyclerView != null && pagerScrollListener != null) {
            pagerScrollListener.onScrolled(mRecyclerView, Integer.MIN_VALUE, 0);
        }
    }

    /**
     * This and the three helpers below act on the holder at playingPosition and do nothing when
     * nothing is playing or when that row is not bound as a media holder, for example after it has
     * been recycled.
     */
    private void resumeCurrentItem() {
        if (playingPosition < 0) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanMainMediaBaseViewHolder)) return;
        ((SoybeanMainMediaBaseViewHolder) holder).resumePlay();
    }

    private void pauseCurrentItem() {
        if (playingPosition < 0) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanMainMediaBaseViewHolder)) return;
        ((SoybeanMainMediaBaseViewHolder) holder).pausePlay();
    }

    /**
     * Starts the playing row, passing true only when it is the row the user tapped;
     * clickedPosition is cleared here so the click flag applies to a single start.
     */
    private void highlightCurrentItem() {
        if (playingPosition < 0) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanMainMediaBaseViewHolder)) return;
        boolean click = playingPosition == clickedPosition;
        clickedPosition = -1;
        ((SoybeanMainMediaBaseViewHolder) holder).startPlay(click);
    }

    private void releaseCurrentItem() {
        if (playingPosition < 0) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(holder instanceof SoybeanMainMediaBaseViewHolder)) return;
        ((SoybeanMainMediaBaseViewHolder) holder).releasePlay();
    }

    private void startAutoPlay() {
        // Auto-play needs an active network and either Wi-Fi or the "WifiPlay" flag under
        // "Setting", which defaults to true, so on other networks it is skipped only when that
        // flag was turned off.
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        if (networkInfo == null
                ||
                (ConnectivityManager.TYPE_WIFI != networkInfo.getType() &&
                        !PreferenceHelper.getBoolean(getContext(), "Setting",
                                "WifiPlay", true))) return;

        if (autoPlaySubscriber != null && !autoPlaySubscriber.isDisposed()) {
            autoPlaySubscriber.dispose();
        }
        autoPlaySubscriber = new AutoPlaySubscriber();
        // intervalRange(0, 1, 800, 800) emits a single tick after 800 ms and then completes;
        // AutoPlaySubscriber acts in onComplete on the main thread.
        Observable
                .intervalRange(0, 1, 800, 800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(autoPlaySubscriber);
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SoybeanMainMediaBaseViewHolder)) return;

        // Scroll distance that brings the tapped row's center to the list's center: a row centered
        // at 1300 in an 1800-px list gives 1300 - 900 = 400, scrolling down 400 px. The row goes
        // into clickedPosition so the idle-scroll handler starts it as a click.
        int offset = ((SoybeanMainMediaBaseViewHolder) holder).getCenterY() - mRecyclerView.getMeasuredHeight() / 2;
        clickedPosition = holder.getAdapterPosition();
        mRecyclerView.smoothScrollBy(0, offset);
    }

    @Override
    protected void onLazyLoad() {
        // The loading adapter stands in until ContentPageSubscriber swaps in the media or state
        // adapter.
        SoybeanMainPagerLoadingAdapter loadingAdapter = new SoybeanMainPagerLoadingAdapter(getLayoutInflater());
        mRecyclerView.setAdapter(loadingAdapter);

        if (contentDisposable != null && !contentDisposable.isDisposed()) {
            contentDisposable.dispose();
        }
        // Page 1 first waits for a logged-in user: ticks at 500, 1000, 1500 and 2000 ms read
        // UserManager, an absent user becomes an empty SoybeanUserInfo that the filter drops, and
        // the first non-empty one is taken. If none arrives within 2400 ms the timeout errors,
        // onErrorReturnItem substitutes an empty user, and the content request still goes out with
        // it.
        contentDisposable = new ContentPageSubscriber(1);

        //noinspection unchecked
        Observable.intervalRange(0, 7, 500, 500, TimeUnit.MILLISECONDS)
                .map(new Function<Long, SoybeanUserInfo>() {
                    @Override
                    public SoybeanUserInfo apply(Long aLong) throws Exception {
                        // 如果此时用户信息为 null, 就发射一个 UserInfo 空对象。
                        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
                        if (null == userInfo) {
                            userInfo = new SoybeanUserInfo();
                        }
                        return userInfo;
                    }
                })
                .filter(new Predicate<SoybeanUserInfo>() {
                    @Override
                    public boolean test(SoybeanUserInfo soybeanUserInfo) throws Exception {
                        return soybeanUserInfo != null && !soybeanUserInfo.isEmpty();
                    }
                })
                .take(1)
                .timeout(2400, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(new SoybeanUserInfo())
                .flatMap(new Function<SoybeanUserInfo, ObservableSource<List<SoybeanContentInfo>>>() {
                    @Override
                    public ObservableSource<List<SoybeanContentInfo>> apply(SoybeanUserInfo userInfo) throws Exception {
                        // 保存用户信息
                        SoybeanMainPagerFragment.this.userInfo = userInfo;
                        // Dereferences columnInfo, so onParseArguments must have set it. The
                        // request runs on io and is passed to Observables.retryEvery with 1600,
                        // where later requests in createNotifyAnimator pass 1200.
                        Observable<List<SoybeanContentInfo>> contentObservable = SoybeanApiFactory.getColumnContent(getContext(), userInfo, columnInfo.getIdInt(), 1).subscribeOn(Schedulers.io());
                        return Observables.retryEvery(contentObservable, 1600);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentDisposable);
    }

    @Override
    public void onStateChanged() {
        // Every state change reported by the refresh layout reloads page 1.
        createNotifyAnimator(1);
    }

    /**
     * Requests one page of the column; ContentPageSubscriber replaces the list for page 1 and
     * appends for higher pages. Disposing the previous observer first means an earlier, slower
     * response cannot land after a newer request.
     */
    private void createNotifyAnimator(int pageIndex) {
        if (contentDisposable != null && !contentDisposable.isDisposed()) {
            contentDisposable.dispose();
        }
        contentDisposable = new ContentPageSubscriber(pageIndex);
        // Later pages and refreshes ask as the current user, who may have logged in since.
        userInfo = UserManager.getInstance().getUserInfo();
        //noinspection unchecked
        Observable<List<SoybeanContentInfo>> observable = SoybeanApiFactory.getColumnContent(getContext(), userInfo, columnInfo.getIdInt(), pageIndex).subscribeOn(Schedulers.io());
        Observables.retryEvery(observable, 1200)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentDisposable);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Only the media adapter has playable rows. When the playing row leaves the window its
        // player is released and playingPosition cleared, so the next idle scroll chooses afresh
        // instead of treating an off-screen row as current.
        if (!(mRecyclerView.getAdapter() instanceof SoybeanMainMediaAdapter)) return;

        int position = mRecyclerView.getChildAdapterPosition(view);
        if (playingPosition != position) return;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof SoybeanMainMediaBaseViewHolder)) return;
        ((SoybeanMainMediaBaseViewHolder) holder).releasePlay();

        if (playingPosition == position) {
            playingPosition = -1;
        }
    }

    /**
     * 返回视图中心位置的 Item 的 ViewHolder 的 Position
     *
     * @return 如果视图包含 Item，那么就会返回一个有效的 Position, 否则就返回 -1。
     */
    private int findCenterItemPosition() {
        int centerItemPosition = -1;
        int minDistance = Integer.MAX_VALUE;
        int firstVisibleItemIndex = -1;
        int childCount = mRecyclerView.getChildCount();
        int centerScreenY = mRecyclerView.getMeasuredHeight() / 2;
        if (childCount > 0) {
            View childAt = mRecyclerView.getChildAt(0);
            firstVisibleItemIndex = mRecyclerView.getChildAdapterPosition(childAt);
        }

        for (int i = 0; i < childCount; i++) {
            // Positions are taken as consecutive from the first child's adapter position, so child
            // i is at firstVisibleItemIndex + i.
            int currentPosition = firstVisibleItemIndex + i;
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);

            // Rows that are not media holders are never chosen; if none qualifies the result stays
            // -1.
            if (holder instanceof SoybeanMainMediaBaseViewHolder) {
                SoybeanMainMediaBaseViewHolder mediaViewHolder = (SoybeanMainMediaBaseViewHolder) holder;
                int viewHolderCenterY = mediaViewHolder.getCenterY();
                int distance = Math.abs(centerScreenY - viewHolderCenterY);
                // The playing row's distance is reduced by itemOffset, floored at 0, to avoid
                // needless switching: in an 1800-px list (center 900) with itemOffset 288, a
                // playing row centered at 1150 scores max(0, 250 - 288) = 0 and beats a row
                // centered at 850 that scores 50.
                if (currentPosition == playingPosition) {
                    distance = Math.max(0, distance - itemOffset);
                }
                if (distance < minDistance) {
                    minDistance = distance;
                    centerItemPosition = currentPosition;
                }
            }
        }
        return centerItemPosition;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent contentEvent) {
        if (null == contentEvent) return;
        SoybeanContentInfo changedContent = contentEvent.getContentInfo();
        if (null == changedContent) return;
        // Ignored while the list is moving or not showing media; unlike the follow and filter
        // handlers, this one runs even when the page is not visible.
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) return;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanMainMediaAdapter)) return;
        SoybeanMainMediaAdapter adapter1 = (SoybeanMainMediaAdapter) adapter;
        View childView = mRecyclerView.getChildAt(0);
        int firstVisibleItemIndex = mRecyclerView.getChildAdapterPosition(childView);
        for (int i = 0; i < childCount; i++) {
            int currentPosition = firstVisibleItemIndex + i;
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (holder instanceof SoybeanMainMediaBaseViewHolder) {
                SoybeanMainMediaBaseViewHolder mediaViewHolder = (SoybeanMainMediaBaseViewHolder) holder;
                SoybeanContentInfo currentContent = mediaViewHolder.getContentInfo();
                if (null != currentContent &&
                        currentContent.getIdInt() == changedContent.getIdInt()) {
                    // 更新统计数据
                    adapter1.getDataList().get(currentPosition).setCommentCount(changedContent.getCommentCount());
                    adapter1.getDataList().get(currentPosition).setPraiseCount(changedContent.getPraiseCount());
                    adapter1.getDataList().get(currentPosition).setPraiseState(changedContent.getPraiseState());
                    adapter1.getDataList().get(currentPosition).setShareCount(changedContent.getShareCount());
                    // Both the adapter data and the bound holder are updated, so the new counts
                    // show now and also after a later rebind.
                    mediaViewHolder.updateContentCount(changedContent);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowStateEvent(final UserInfoRefreshEvent userEvent) {
        // Acts only while the page is visible and the list is idle with media rows showing.
        if (!getUserVisibleHint() || null == userEvent) return;
        SoybeanUserInfo changedUserInfo = userEvent.getUserInfo();
        if (null == changedUserInfo) return;
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) return;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanMainMediaAdapter)) return;
        SoybeanMainMediaAdapter adapter1 = (SoybeanMainMediaAdapter) adapter;
        View childView = mRecyclerView.getChildAt(0);
        int firstVisibleItemIndex = mRecyclerView.getChildAdapterPosition(childView);
        for (int i = 0; i < childCount; i++) {
            int currentPosition = firstVisibleItemIndex + i;
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (holder instanceof SoybeanMainMediaBaseViewHolder) {
                SoybeanMainMediaBaseViewHolder mediaViewHolder = (SoybeanMainMediaBaseViewHolder) holder;
                SoybeanContentInfo currentContent = mediaViewHolder.getContentInfo();
                if (null == currentContent) continue;
                // Matches rows by the content's host uid against the event's uid, so each visible
                // row by that host gets the new relation.
                if (currentContent.getHostUidInt() == changedUserInfo.getUidInt()) {
                    // 更新关注状态
                    adapter1.getDataList().get(currentPosition).setRelationState(changedUserInfo.getRelation());
                    mediaViewHolder.updateUserRelation(changedUserInfo);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveContentFilterEvent(ContentAndTextEvent contentEvent) {
        // Acts only while the page is visible and the list is idle with media rows showing.
        if (!getUserVisibleHint() || null == contentEvent) return;
        SoybeanContentInfo changedContent = contentEvent.getContentInfo();
        if (null == changedContent) return;
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) return;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanMainMediaAdapter)) return;
        SoybeanMainMediaAdapter adapter1 = (SoybeanMainMediaAdapter) adapter;
        View childView = mRecyclerView.getChildAt(0);
        int firstVisibleItemIndex = mRecyclerView.getChildAdapterPosition(childView);
        for (int i = 0; i < childCount; i++) {
            int currentPosition = firstVisibleItemIndex + i;
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (holder instanceof SoybeanMainMediaBaseViewHolder) {
                SoybeanMainMediaBaseViewHolder mediaViewHolder = (SoybeanMainMediaBaseViewHolder) holder;
                SoybeanContentInfo currentContent = mediaViewHolder.getContentInfo();
                if (null == currentContent) continue;
                // Drops the filtered content from the list while keeping playingPosition on the
                // same row: if the playing row itself goes it is released and cleared; if a row
                // above it goes it shifts up by one, so playing at 5 and removing 2 leaves it at
                // 4.
                if (currentContent.getIdInt() == changedContent.getIdInt()) {
                    if (playingPosition == currentPosition) {
                        releaseCurrentItem();
                        playingPosition = -1;
                    } else if (playingPosition > currentPosition) {
                        playingPosition--;
                    }
                    adapter1.getDataList().remove(currentPosition);
                    adapter1.notifyItemRemoved(currentPosition);
                }
            }
        }
    }

    /**
     * Created once on first use with a StateClickListener for the state page's button, then reused
     * for every empty or failed first page.
     */
    SoybeanMainPagerStateAdapter getStateAdapter() {
        if (null == stateAdapter) {
            stateAdapter = new SoybeanMainPagerStateAdapter(getLayoutInflater());
            StateClickListener clickListener = new StateClickListener();
            stateAdapter.setStateBtnClickListener(clickListener);
        }
        return stateAdapter;
    }

    /**
     * Created once and reused for every page; it reports load-more through LoadMoreListener and
     * gets this fragment as its listener, which handles row taps in onStaticLayoutClicked.
     */
    SoybeanMainMediaAdapter getMediaAdapter() {
        if (null == mediaAdapter) {
            mediaAdapter = new SoybeanMainMediaAdapter(getLayoutInflater());
            mediaAdapter.setPagerLoadListener(getPagerLoadListener());
            mediaAdapter.setListener(this);
        }
        return mediaAdapter;
    }

    LoadMoreListener getPagerLoadListener() {
        if (null == pagerLoadListener) {
            pagerLoadListener = new LoadMoreListener();
        }
        return pagerLoadListener;
    }

    @Override
    protected void onBeforeDestroy() {
        // Disposing both observers stops a late timer tick or response from reaching views after
        // teardown.
        if (autoPlaySubscriber != null && !autoPlaySubscriber.isDisposed()) {
            autoPlaySubscriber.dispose();
        }
        if (contentDisposable != null && !contentDisposable.isDisposed()) {
            contentDisposable.dispose();
        }
    }

    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A drag cancels the pending tap, so the next start is not flagged as a click.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                clickedPosition = -1;
            }

            // Any movement cancels the pending auto-play timer; selection happens only after the
            // list settles.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (autoPlaySubscriber != null
                        && !autoPlaySubscriber.isDisposed()) {
                    autoPlaySubscriber.dispose();
                }
                return;
            }

            // No switch while the refresh layout is working or while loading or state rows are
            // shown.
            if (mRefreshLayout.isWorking()) return;
            if (!(recyclerView.getAdapter() instanceof SoybeanMainMediaAdapter)) return;

            // 如果此时视图上存在可播放的 Item
            int bestPosition = findCenterItemPosition();
            // Nothing to do when no media row is on screen or the best row is already playing.
            if (bestPosition < 0 || bestPosition == playingPosition) return;

            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(bestPosition);
            if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) return;
            boolean clickPlay = bestPosition == clickedPosition;
            clickedPosition = -1;
            // startPlay reports whether the new row started; only then is the old row released and
            // playingPosition moved, so a failed start leaves the previous row current. With
            // nothing playing, the lookup at -1 finds no holder and nothing is released.
            if (((SoybeanMainMediaBaseViewHolder) viewHolder).startPlay(clickPlay)) {
                // 释放上个正在播放的 Item
                viewHolder = recyclerView.findViewHolderForAdapterPosition(playingPosition);
                if (viewHolder instanceof SoybeanMainMediaBaseViewHolder) {
                    ((SoybeanMainMediaBaseViewHolder) viewHolder).releasePlay();
                }
                playingPosition = bestPosition;
            }
        }
    }

    class LoadMoreListener implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            // Continues from the adapter's stored page index, which ContentPageSubscriber sets to
            // each page it handles; after page 2 the next request is page 3.
            int pageIndex = getMediaAdapter().getPageIndex();
            // 加载下一页数据
            createNotifyAnimator(pageIndex + 1);
        }
    }

    class StateClickListener implements SoybeanMainPagerStateViewHolder.StateBtnClickListener {

        @Override
        public void onStateBtnClick(Bundle args) {
            // Shows the loading adapter again and requests page 1 from scratch.
            SoybeanMainPagerLoadingAdapter loadingAdapter = new SoybeanMainPagerLoadingAdapter(getLayoutInflater());
            mRecyclerView.setAdapter(loadingAdapter);
            createNotifyAnimator(1);
        }
    }

    private class AutoPlaySubscriber extends BaseObserver<Long> {

        @Override
        public void onComplete() {
            // Runs once, 800 ms after a non-empty first page. When the page is resumed and visible
            // the center row becomes playingPosition and starts; otherwise the position is only
            // recorded, and resumeCurrentItem acts on it when the page comes back.
            int bestPosition = findCenterItemPosition();
            if (isResumed() && getUserVisibleHint()) {
                if (playingPosition == bestPosition) {
                    highlightCurrentItem();
                } else {
                    playingPosition = bestPosition;
                    highlightCurrentItem();
                }
            } else {
                playingPosition = bestPosition;
            }
        }
    }

    /**
     * Handles one page response; loadType is the page index requested, with 1 meaning a first load
     * or refresh.
     */
    class ContentPageSubscriber extends BaseObserver {
        private int loadType;

        @Override
        public void onNext(Object o) {
            //noinspection unchecked
            handleResult((List<SoybeanContentInfo>) o);
        }

        ContentPageSubscriber(int loadType) {
            this.loadType = loadType;
        }

        public void handleResult(List<SoybeanContentInfo> returnInfoList) {
            // Every response, success or failure, sends the listener the same synthetic onScrolled
            // call as setPagerScrollListener.
            if (mRecyclerView != null && pagerScrollListener != null) {
                pagerScrollListener.onScrolled(mRecyclerView, Integer.MIN_VALUE, 0);
            }
            // The index is stored before the result is checked, so an empty later page still
            // advances it.
            getMediaAdapter().setPageIndex(loadType);
            if (null != returnInfoList && returnInfoList.size() > 0) {
                // Page 1 replaces all items, so the old player is released and playingPosition
                // reset before the positions change.
                if (1 == loadType) {
                    releaseCurrentItem();
                    playingPosition = -1;
                    getMediaAdapter().replaceItems(returnInfoList);
                } else {
                    getMediaAdapter().addItems(returnInfoList);
                }

                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                // The media adapter is swapped in only if the loading or state adapter is showing;
                // appends keep the existing one.
                if (!(adapter instanceof SoybeanMainMediaAdapter)) {
                    mRecyclerView.setAdapter(getMediaAdapter());
                }
                // The refresh count notice and auto-play follow only a non-empty page 1.
                if (1 == loadType) {
                    int newCount = returnInfoList.size();
                    showRefreshNotify(newCount);
                    startAutoPlay();
                }
                getMediaAdapter().setPagerState(0);
                updateRefreshState(true);
            } else {
                // An empty page 1 shows the state adapter, setting state 1 only when swapping it
                // in, and disables nested scrolling; an empty later page keeps the loaded rows and
                // sets the pager state to 2.
                if (1 == loadType) {
                    releaseCurrentItem();
                    RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                    if (!(adapter instanceof SoybeanMainPagerStateAdapter)) {
                        mRecyclerView.setAdapter(getStateAdapter());
                        getStateAdapter().setState(1);
                    }
                    updateRefreshState(false);
                } else {
                    releaseCurrentItem();
                    getMediaAdapter().setPagerState(2);
                    updateRefreshState(true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mRecyclerView != null && pagerScrollListener != null) {
                pagerScrollListener.onScrolled(mRecyclerView, Integer.MIN_VALUE, 0);
            }
            // A failed page 1 replaces the list with the state page, state 2 for a
            // SoybeanConnectException and 1 for any other error; a failed later page keeps the
            // loaded rows and sets the pager state to 2.
            if (1 == loadType) {
                releaseCurrentItem();
                mRecyclerView.setAdapter(getStateAdapter());
                if (e instanceof SoybeanConnectException) {
                    getStateAdapter().setState(2);
                } else {
                    getStateAdapter().setState(1);
                }
                updateRefreshState(false);
            } else {
                getMediaAdapter().setPagerState(2);
                updateRefreshState(true);
            }
        }

        /**
         * Installs a new refresh head each time, lets the list scroll nested with the refresh
         * layout only when content is showing, and calls startRefreshing if the layout is still
         * working.
         */
        private void updateRefreshState(boolean enable) {
            SoybeanPagerRefreshHead refreshHead = new SoybeanPagerRefreshHead(getContext());
            mRefreshLayout.setRefreshHead(refreshHead);
            mRecyclerView.setNestedScrollingEnabled(enable);
            if (mRefreshLayout != null && mRefreshLayout.isWorking()) {
                mRefreshLayout.startRefreshing();
            }
        }
    }
}
