/*
 * Shows the signed-in user's follow feed as a vertical list that swaps between a loading adapter,
 * a state adapter, a recommended-users adapter and a media adapter, depending on what the
 * first-page request returns. A lazy load or a refresh starts a first-page request, and
 * FirstPageObserver picks the adapter and item decoration. The paging listeners then fetch later
 * pages through FollowContentObserver or RecommendObserver. Scroll and attach callbacks, the play
 * timer and the click handler share playingPosition and clickedPosition to keep at most one
 * tracked media item playing, the one nearest the list's vertical center. EventBus events patch
 * counts, relations or removals into the visible rows in place.
 */
package com.hd.soybean.ui.fragment.main;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.event.ContentAndTextEvent;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoChangeEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanMainFollowAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMainMediaAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMainPagerLoadingAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMainPagerStateAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMainFollowItemDecoration;
import com.hd.soybean.recycler.decoration.SoybeanMainPagerItemDecoration;
import com.hd.soybean.recycler.viewholder.SoybeanMainMediaBaseViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerFollowViewHolder;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_main_follow, registerEventBus = true)
public class SoybeanMainFollowFragment extends SoybeanBaseMainFragment implements
        RecyclerView.OnChildAttachStateChangeListener, StaticLayoutClickListener,
        NestedRefreshLayout.StateObserver {

    /**
     * Decorations and adapters below are created lazily by their getters and reused, so
     * removeItemDecoration calls always target the same instances that may have been added.
     */
    private SoybeanMainFollowItemDecoration followItemDecoration;
    private SoybeanMainPagerItemDecoration pagerItemDecoration;
    private SoybeanMainMediaAdapter mediaAdapter;
    private SoybeanMainFollowAdapter followAdapter;
    private SoybeanMainPagerStateAdapter stateAdapter;
    private SoybeanMainPagerLoadingAdapter loadingAdapter;
    /**
     * Each in-flight request keeps its observer here so that a newer request, a refresh or
     * onDestroyView can dispose the older one first.
     */
    private FirstPageObserver firstPageObserver;
    private FollowContentObserver followContentObserver;
    private RecommendObserver recommendObserver;
    private MediaLoadListener mediaLoadListener;
    private FollowLoadListener followLoadListener;
    private PlayTimerObserver playTimer;
    /**
     * Pixel bonus, from 96dp, that findCenterPosition subtracts from the playing item's distance
     * to the center so playback does not jump between items of similar distance.
     */
    private int itemOffset;
    /**
     * Adapter position of the media item being played, or -1 for none; every media call in this
     * class looks its holder up by this index.
     */
    private int playingPosition = -1;
    /**
     * Adapter position the user tapped, kept until the next scroll settles so only that item is
     * started with startPlay(true); a drag clears it.
     */
    private int clickedPosition = -1;
    /**
     * currentUser follows the latest user event, while loadedUser is the user the shown feed was
     * loaded for; whenever they differ, onResume and setUserVisibleHint reload the feed.
     */
    private SoybeanUserInfo currentUser;
    private SoybeanUserInfo loadedUser;

    @BindView(R.id.sr_id_main_pager_shadow) protected View mMainPagerShadow;
    @BindView(R.id.sr_id_main_pager_recycler_view) protected RecyclerView mRecyclerView;
    @BindView(R.id.sr_id_main_pager_refresh_layout) protected NestedRefreshLayout mRefreshLayout;

    public static SoybeanMainFollowFragment newInstance(Bundle bundle) {
        SoybeanMainFollowFragment fragment = new SoybeanMainFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        // The shadow keeps a fixed 48:1125 height-to-width ratio at full screen width, e.g. a 1080
        // px screen gives (int)(1080 * 48 / 1125) = 46 px.
        itemOffset = DisplayUtils.dipToPixels(getContext(), 96f);
        ViewGroup.LayoutParams layoutParams = mMainPagerShadow.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(getContext());
        layoutParams.height = (int) (layoutParams.width * 48f / 1125f);
        mMainPagerShadow.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new PagerScrollForwarder());
        mRecyclerView.addOnScrollListener(new MediaScrollListener());
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        // With no item animator, notifyItemRemoved and range inserts change the layout at once,
        // without running an item animation.
        mRecyclerView.setItemAnimator(null);
        // Registering this fragment as state observer routes the layout's state changes to
        // onStateChanged, which starts a first-page load.
        mRefreshLayout.setStateObserver(this);
        mRefreshLayout.setDuration(100L);
    }

    @Override
    protected void onLazyLoad() {
        // Nested scrolling stays off while the loading adapter shows; finishRefresh turns it back
        // on only when real content or recommendations arrive.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(getLoadingAdapter());

        if (firstPageObserver != null && !firstPageObserver.isDisposed()) {
            firstPageObserver.dispose();
        }

        // Polls UserManager every 500 ms, up to six ticks, and keeps only the first non-empty
        // user. The timeout runs from subscription, so only ticks at 500, 1000, 1500 and 2000 ms
        // can pass; if none has a user, the TimeoutException reaches FirstPageObserver.onError and
        // the state screen is shown.
        firstPageObserver = new FirstPageObserver();
        // Poll the user info until it is available, then load the first page
        Observable.intervalRange(0L, 6L, 500L, 500L, TimeUnit.MILLISECONDS)
                .map(new Function<Long, SoybeanUserInfo>() {
                    @Override
                    public SoybeanUserInfo apply(Long aLong) throws Exception {
                        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
                        // Null becomes an empty user object, which the filter below then drops, so
                        // a missing user waits for the next tick rather than failing.
                        userInfo = userInfo == null ? new SoybeanUserInfo() : userInfo;
                        return userInfo;
                    }
                })
                .filter(new Predicate<SoybeanUserInfo>() {
                    @Override
                    public boolean test(SoybeanUserInfo userInfo) throws Exception {
                        return userInfo != null && !userInfo.isEmpty();
                    }
                })
                .take(1L)
                .timeout(2400L, TimeUnit.MILLISECONDS)
                .flatMap(new Function<SoybeanUserInfo, ObservableSource<Bundle>>() {
                    @Override
                    public ObservableSource<Bundle> apply(SoybeanUserInfo userInfo) throws Exception {
                        userInfo = userInfo == null ? new SoybeanUserInfo() : userInfo;
                        // Both users are set together because this load defines the baseline that
                        // later user-change checks compare against.
                        currentUser = userInfo;
                        loadedUser = userInfo;
                        Observable<Bundle> observable = SoybeanApiFactory.getFollowContentFirstPager(getContext(), currentUser)
                                .subscribeOn(Schedulers.io());
                        // The first-page request is passed to Observables.retryEvery with 1600 ms
                        // before it is subscribed.
                        observable = Observables.retryEvery(observable, 1600L);
                        return observable.subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstPageObserver);
    }

    /**
     * Reloads immediately only when the fragment is resumed and visible. Otherwise only
     * currentUser changes, and the mismatch with loadedUser causes a reload on the next onResume
     * or setUserVisibleHint. The null checks treat null to null as no change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangeEvent event) {
        SoybeanUserInfo userInfo = event.getUserInfo();
        if ((currentUser != null && !currentUser.equals(userInfo)) || (currentUser == null && userInfo != null)) {
            if (isResumed() && getUserVisibleHint()) {
                loadedUser = userInfo;
                reloadFeed();
            }
        }
        currentUser = userInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user change that happened while the fragment was hidden or paused is caught up here;
        // only when there is none does the paused media resume.
        if ((currentUser != null && !currentUser.equals(loadedUser)) || (currentUser == null && loadedUser != null)) {
            if (getUserVisibleHint()) {
                loadedUser = currentUser;
                reloadFeed();
            }
        } else if (getUserVisibleHint()) {
            resumeMedia();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMedia();
    }

    @Override
    public void onDestroyView() {
        // Disposed before super tears down the view, because the observers' callbacks use
        // mRecyclerView and the adapters.
        disposeFeedLoads();
        super.onDestroyView();
    }

    private void disposeFeedLoads() {
        if (recommendObserver != null && !recommendObserver.isDisposed()) {
            recommendObserver.dispose();
        }

        if (followContentObserver != null && !followContentObserver.isDisposed()) {
            followContentObserver.dispose();
        }

        if (firstPageObserver != null && !firstPageObserver.isDisposed()) {
            firstPageObserver.dispose();
        }
    }

    @Override public void onChildViewAttachedToWindow(View view) { }

    /**
     * Stops the tracked media item when its row leaves the window, so audio and video do not keep
     * playing off screen; other detaching rows are ignored.
     */
    @Override
    public void onChildViewDetachedFromWindow(View child) {
        if (!(mRecyclerView.getAdapter() instanceof SoybeanMainMediaAdapter)) {
            return;
        }

        int position = mRecyclerView.getChildAdapterPosition(child);
        if (playingPosition != position) {
            return;
        }

        // Looked up again by position rather than through the detached view, so a row that is no
        // longer bound at that position yields no holder and nothing is stopped.
        ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
            return;
        }

        SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
        mediaHolder.stopPlay();
        if (playingPosition == position) {
            playingPosition = -1;
        }
    }

    @Override
    public void onStaticLayoutClicked(ViewHolder viewHolder) {
        if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
            return;
        }

        SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
        int offset = mediaHolder.getCenterY() - mRecyclerView.getMeasuredHeight() / 2;
        clickedPosition = viewHolder.getAdapterPosition();
        mRecyclerView.smoothScrollBy(0, offset);
    }

    /**
     * Returns the adapter position of the visible media row whose center is nearest the list's
     * center, or -1 when no children or no media rows are visible. Positions are taken as
     * consecutive from the first child's position. On a tie the earlier row wins because the
     * comparison is strict.
     */
    private int findCenterPosition() {
        int centerPosition = -1;
        int minOffset = Integer.MAX_VALUE;
        int offset;

        int start = -1;
        int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            View child = mRecyclerView.getChildAt(0);
            start = mRecyclerView.getChildAdapterPosition(child);
        }

        for (int i = 0; i < childCount; i++) {
            int position = start + i;
            ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
                continue;
            }

            SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
            int viewHolderCenterY = mediaHolder.getCenterY();
            offset = Math.abs(mRecyclerView.getMeasuredHeight() / 2 - viewHolderCenterY);

            // Favour the item that is already playing
            if (position == playingPosition) offset = Math.max((offset - itemOffset), 0);

            if (offset < minOffset) {
                {
                    minOffset = offset;
                    centerPosition = position;
                }
            }
        }

        return centerPosition;
    }

    /**
     * resumeMedia, pauseMedia and stopMedia act only on the row at playingPosition and do nothing
     * if it is -1 or not bound. None of them clears playingPosition, so callers that stop for good
     * reset it themselves.
     */
    private void resumeMedia() {
        if (playingPosition < 0) {
            return;
        }

        ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
            return;
        }

        SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
        mediaHolder.resumePlay();
    }

    private void pauseMedia() {
        if (playingPosition < 0) {
            return;
        }

        ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
            return;
        }

        SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
        mediaHolder.pausePlay();
    }

    /**
     * Starts the row at playingPosition, passing true only if it is also the row the user tapped.
     * clickedPosition is cleared so one tap starts a row only once.
     */
    private void startClickedMedia() {
        if (playingPosition < 0) {
            return;
        }

        ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
            return;
        }

        boolean startPlay = playingPosition == clickedPosition;
        clickedPosition = -1;

        SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
        mediaHolder.startPlay(startPlay);
    }

    private void stopMedia() {
        if (playingPosition < 0) {
            return;
        }

        ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(playingPosition);
        if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
            return;
        }

        SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
        mediaHolder.stopPlay();
    }

    /**
     * Can run before the view exists or while paused; isResumed() then fails, and the user-change
     * reload waits for onResume. A hint of false always pauses the tracked media.
     */
    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if ((currentUser != null && !currentUser.equals(loadedUser)) || (currentUser == null && loadedUser != null)) {
            if (isResumed()) {
                loadedUser = currentUser;
                reloadFeed();
            }
        }

        if (isVisibleToUser && isResumed()) {
            resumeMedia();
        } else if (!isVisibleToUser) {
            pauseMedia();
        }
    }

    /**
     * Cancels the pending autoplay and every running request, then scrolls to the top and asks the
     * refresh layout to refresh again.
     */
    @Override
    public void onRefreshComplete() {
        if (playTimer != null && !playTimer.isDisposed()) {
            playTimer.dispose();
        }

        disposeFeedLoads();

        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onScrollIdle() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * A listener set after the view exists gets a synthetic onScrolled with dx Integer.MIN_VALUE
     * at once, the same call the first-page observer makes, so it starts from the current list.
     */
    @Override
    public void setPagerScrollListener(RecyclerView.OnScrollListener listener) {
        super.setPagerScrollListener(listener);
        if (mRecyclerView != null && listener != null) {
            listener.onScrolled(mRecyclerView, Integer.MIN_VALUE, 0);
        }
    }

    /**
     * How a reload starts depends on the adapter shown. Content or recommendation lists drop their
     * decorations, scroll to the top and trigger the refresh layout. The state screen switches
     * straight to the loading adapter and calls loadFirstPage. While the loading adapter shows, no
     * branch matches and nothing happens.
     */
    private void reloadFeed() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof SoybeanMainFollowAdapter) {
            mRecyclerView.removeItemDecoration(followItemDecoration);
            mRecyclerView.removeItemDecoration(pagerItemDecoration);
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }

        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof SoybeanMainMediaAdapter) {
            mRecyclerView.removeItemDecoration(followItemDecoration);
            mRecyclerView.removeItemDecoration(pagerItemDecoration);
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }

        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof SoybeanMainPagerStateAdapter) {
            mRecyclerView.setAdapter(getLoadingAdapter());
            mRecyclerView.removeItemDecoration(followItemDecoration);
            mRecyclerView.removeItemDecoration(pagerItemDecoration);
            mRecyclerView.setNestedScrollingEnabled(false);

            loadFirstPage();
        }
    }

    @Override
    public void onStateChanged() {
        loadFirstPage();
    }

    /**
     * Any older first-page request is disposed first, so only the newest response reaches
     * handleFirstPage. The request uses currentUser as it is at call time.
     */
    private void loadFirstPage() {
        if (firstPageObserver != null && !firstPageObserver.isDisposed()) {
            firstPageObserver.dispose();
        }
        firstPageObserver = new FirstPageObserver();
        Observable<Bundle> observable = SoybeanApiFactory.getFollowContentFirstPager(getContext(), currentUser)
                .subscribeOn(Schedulers.io());
        observable = Observables.retryEvery(observable, 1600L);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstPageObserver);
    }

    /**
     * Fetches follow content page pageIndex for currentUser and hands it to a new
     * FollowContentObserver; a load still running for another page is disposed first.
     */
    private void createNotifyAnimator(int pageIndex) {
        if (followContentObserver != null && !followContentObserver.isDisposed()) {
            followContentObserver.dispose();
        }
        followContentObserver = new FollowContentObserver(pageIndex);
        Observable<List<SoybeanContentInfo>> observable = SoybeanApiFactory.getFollowContent(getContext(), currentUser, pageIndex)
                .subscribeOn(Schedulers.io());
        observable = Observables.retryEvery(observable, 1200L);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followContentObserver);
    }

    /**
     * Same pattern as createNotifyAnimator, but for recommended users and RecommendObserver.
     */
    private void loadRecommendPage(int pageIndex) {
        if (recommendObserver != null && !recommendObserver.isDisposed()) {
            recommendObserver.dispose();
        }
        recommendObserver = new RecommendObserver(pageIndex);
        Observable<List<SoybeanUserInfo>> observable = SoybeanApiFactory.getRecommendUser(getContext(), currentUser, pageIndex)
                .subscribeOn(Schedulers.io());
        observable = Observables.retryEvery(observable, 1200L);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recommendObserver);
    }

    /**
     * Installs a new refresh head on every call, and sets whether the list takes part in nested
     * scrolling: true for content or recommendations, false for the state screen.
     */
    private void finishRefresh(boolean nestedScrollEnabled) {
        final SoybeanPagerRefreshHead refreshHead = new SoybeanPagerRefreshHead(getContext());
        mRefreshLayout.setRefreshHead(refreshHead);
        mRecyclerView.setNestedScrollingEnabled(nestedScrollEnabled);

        if (mRefreshLayout != null && mRefreshLayout.isWorking()) {
            mRefreshLayout.startRefreshing();
        }
    }

    /**
     * Copies the new comment, praise and share values into the adapter's item and the bound holder
     * for each visible media row whose content id matches. Unlike the other event handlers it runs
     * even when the fragment is hidden. It skips while the list is scrolling, so off-screen rows
     * keep their old values until they are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
        if (event == null) return;
        SoybeanContentInfo contentInfo = event.getContentInfo();
        if (contentInfo == null) return;
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;

        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) return;
        Adapter adapter = mRecyclerView.getAdapter();

        if (!(adapter instanceof SoybeanMainMediaAdapter)) {
            return;
        }
        SoybeanMainMediaAdapter mediaAdapter = (SoybeanMainMediaAdapter) adapter;

        View child = mRecyclerView.getChildAt(0);
        int start = mRecyclerView.getChildAdapterPosition(child);

        for (int i = 0; i < childCount; i++) {
            int position = start + i;
            ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
                continue;
            }
            SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
            SoybeanContentInfo viewHolderData = mediaHolder.getData();
            // The adapter position is used as a direct index into the media adapter's item list,
            // so the two must line up one to one.
            if (viewHolderData != null && viewHolderData.getIdInt() == contentInfo.getIdInt()) {
                ((SoybeanContentInfo) mediaAdapter.getItems().get(position))
                        .setCommentCount(contentInfo.getCommentCount());
                ((SoybeanContentInfo) mediaAdapter.getItems().get(position))
                        .setPraiseCount(contentInfo.getPraiseCount());
                ((SoybeanContentInfo) mediaAdapter.getItems().get(position))
                        .setPraiseState(contentInfo.getPraiseState());
                ((SoybeanContentInfo) mediaAdapter.getItems().get(position))
                        .setShareCount(contentInfo.getShareCount());
                mediaHolder.updateCounts(contentInfo);
            }
        }
    }

    /**
     * Removes each visible media row whose content id matches the event and keeps playingPosition
     * on the same item: the playing row is stopped and cleared, and a playing row below the
     * removed one moves up, e.g. playing 5 and removing 3 gives 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveContentFilterEvent(ContentAndTextEvent event) {
        if (!getUserVisibleHint()) return;
        if (event == null) return;
        SoybeanContentInfo contentInfo = event.getContentInfo();
        if (contentInfo == null) return;
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;

        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) return;
        Adapter adapter = mRecyclerView.getAdapter();

        if (!(adapter instanceof SoybeanMainMediaAdapter)) {
            return;
        }
        SoybeanMainMediaAdapter mediaAdapter = (SoybeanMainMediaAdapter) adapter;

        View child = mRecyclerView.getChildAt(0);
        int start = mRecyclerView.getChildAdapterPosition(child);

        for (int i = 0; i < childCount; i++) {
            int position = start + i;
            ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);

            if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
                continue;
            }
            SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
            SoybeanContentInfo viewHolderData = mediaHolder.getData();
            if (viewHolderData != null && viewHolderData.getIdInt() == contentInfo.getIdInt()) {
                if (playingPosition == position) {
                    stopMedia();
                    playingPosition = -1;
                } else if (playingPosition > position) {
                    playingPosition--;
                }
                mediaAdapter.getItems().remove(position);
                mediaAdapter.notifyItemRemoved(position);
            }
        }
    }

    /**
     * Applies a follow-state change to every visible row for that user. Media rows match on the
     * content's host uid and get the new relation on their content item. Recommendation rows match
     * on the user uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent event) {
        if (!getUserVisibleHint()) return;
        if (event == null) return;
        SoybeanUserInfo userInfo = event.getUserInfo();
        if (userInfo == null) return;
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;

        int childCount = mRecyclerView.getChildCount();
        if (childCount <= 0) return;
        Adapter adapter = mRecyclerView.getAdapter();

        if (adapter instanceof SoybeanMainMediaAdapter) {
            SoybeanMainMediaAdapter mediaAdapter = (SoybeanMainMediaAdapter) adapter;
            View child = mRecyclerView.getChildAt(0);
            int start = mRecyclerView.getChildAdapterPosition(child);
            for (int i = 0; i < childCount; i++) {
                int position = start + i;
                ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
                    continue;
                }
                SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
                SoybeanContentInfo viewHolderData = mediaHolder.getData();
                if (viewHolderData != null && viewHolderData.getHostUidInt() == userInfo.getUidInt()) {
                    ((SoybeanContentInfo) mediaAdapter.getItems().get(position))
                            .setRelationState(userInfo.getRelation());
                    mediaHolder.updateRelation(userInfo);
                }
            }
        }

        if (adapter instanceof SoybeanMainFollowAdapter) {
            SoybeanMainFollowAdapter followAdapter = (SoybeanMainFollowAdapter) adapter;
            View child = mRecyclerView.getChildAt(0);
            int start = mRecyclerView.getChildAdapterPosition(child);
            for (int i = 0; i < childCount; i++) {
                int position = start + i;
                ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                if (!(viewHolder instanceof SoybeanMainPagerFollowViewHolder)) {
                    continue;
                }
                SoybeanMainPagerFollowViewHolder pagerFollowHolder = (SoybeanMainPagerFollowViewHolder) viewHolder;
                SoybeanUserInfo viewHolderData = (SoybeanUserInfo) pagerFollowHolder.getData();
                if (viewHolderData != null && viewHolderData.getUidInt() == userInfo.getUidInt()) {
                    // User rows follow the state and head rows.
                    ((SoybeanUserInfo) followAdapter.getItems().get(position - 2))
                            .setRelation(userInfo.getRelation());
                    pagerFollowHolder.applyRelation(userInfo);
                }
            }
        }
    }


    /**
     * The retry button on the state screen shows the loading adapter and requests the first page
     * again.
     */
    class StateClickListener implements SoybeanMainPagerStateViewHolder.StateBtnClickListener {
        @Override
        public void onStateBtnClick(Bundle bindValues) {
            mRecyclerView.setAdapter(getLoadingAdapter());
            loadFirstPage();
        }
    }


    /**
     * Paging callbacks request the page after the adapter's current page index. The index only
     * advances when a response is handled, so a failed page is requested again with the same
     * number.
     */
    class MediaLoadListener implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            int pageIndex = mediaAdapter.getPageIndex();
            createNotifyAnimator(++pageIndex);
        }
    }

    class FollowLoadListener implements PagerLoadingListener {
        @Override
        public void onPagerStartLoading() {
            int pageIndex = followAdapter.getPageIndex();
            loadRecommendPage(++pageIndex);
        }
    }

    /**
     * Handles a later page of followed content. An error or an empty list ends paging through
     * setPagerState(2). A non-empty list is appended, the media adapter is shown if it is not
     * already, and paging is reset to state 0.
     */
    class FollowContentObserver extends BaseObserver<List<SoybeanContentInfo>> {
        private int pageIndex;
        FollowContentObserver(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onNext(List<SoybeanContentInfo> items) {
            showFollowContent(items);
        }

        @Override
        public void onError(Throwable e) {
            getMediaAdapter().setPagerState(2);
            finishRefresh(true);
        }

        public void showFollowContent(List<SoybeanContentInfo> items) {
            // The page index is stored before the emptiness check, so an empty page still counts
            // as loaded.
            getMediaAdapter().setPageIndex(pageIndex);
            if (items == null || items.size() <= 0) {
                getMediaAdapter().setPagerState(2);
                finishRefresh(true);
            } else {
                getMediaAdapter().addItems(items);
                if(!(mRecyclerView.getAdapter() instanceof SoybeanMainMediaAdapter)) {
                    mRecyclerView.setAdapter(getMediaAdapter());
                }
                getMediaAdapter().setPagerState(0);
                finishRefresh(true);
            }
        }
    }

    /**
     * Handles a later page of recommended users. Unlike FollowContentObserver, the page index is
     * stored only for a non-empty list, so an empty page is fetched again with the same index.
     */
    class RecommendObserver extends BaseObserver<List<SoybeanUserInfo>> {
        private int pageIndex;
        RecommendObserver(int pageIndex) {
            this.pageIndex = pageIndex;
        }
        @Override
        public void onNext(List<SoybeanUserInfo> items) {
            showRecommendUsers(items);
        }
        @Override
        public void onError(Throwable e) {
            getFollowAdapter().setPagerState(2);
            finishRefresh(true);
        }

        public void showRecommendUsers(final List<SoybeanUserInfo> items) {
            if (items == null || items.size() <= 0) {
                getFollowAdapter().setPagerState(2);
                finishRefresh(true);
            } else {
                getFollowAdapter().setPagerState(0);
                // Item rows follow two leading rows, so with 10 users already loaded the new rows
                // are inserted from position 12. The insert notice runs in the adapter's callback
                // once the items are added.
                final int start = 2 + getFollowAdapter().getItems().size();
                getFollowAdapter().addItemsWithCallback(items, new Runnable() {
                    @Override
                    public void run() {
                        getFollowAdapter().notifyItemRangeInserted(start, items.size());
                    }
                });
                if(!(mRecyclerView.getAdapter() instanceof SoybeanMainFollowAdapter)) {
                    mRecyclerView.setAdapter(getFollowAdapter());
                }
                finishRefresh(true);
                getFollowAdapter().setPageIndex(pageIndex);
            }
        }
    }

    /**
     * Turns a first-page response into one screen. Errors and unusable bundles show the state
     * adapter without nested scrolling. A bundle with only the mException01 key shows recommended
     * users from the bundle. A non-empty mContentList shows the media feed, reports the item count
     * and arms autoplay.
     */
    class FirstPageObserver extends BaseObserver<Bundle> {
        @Override
        public void onNext(Bundle value) {
            handleFirstPage(value);
        }

        @Override
        public void onError(Throwable throwable) {
            if (mRecyclerView != null && pagerScrollListener != null) {
                pagerScrollListener.onScrolled(mRecyclerView, Integer.MIN_VALUE, 0);
            }
            stopMedia();
            mRecyclerView.removeItemDecoration(followItemDecoration);
            mRecyclerView.removeItemDecoration(pagerItemDecoration);
            mRecyclerView.setAdapter(getStateAdapter());
            // SoybeanConnectException selects state 2 on the state adapter, and every other error
            // selects state 1.
            if (throwable instanceof SoybeanConnectException) {
                getStateAdapter().setState(2);
            } else {
                getStateAdapter().setState(1);
            }
            finishRefresh(false);
        }

        public void handleFirstPage(Bundle value) {
            if (mRecyclerView != null && pagerScrollListener != null) {
                pagerScrollListener.onScrolled(mRecyclerView, Integer.MIN_VALUE, 0);
            }
            // Any earlier playback is stopped and forgotten before the adapter changes, since old
            // positions mean nothing in the new list.
            stopMedia();
            playingPosition = -1;
            if (value == null) {
                mRecyclerView.setAdapter(getStateAdapter());
                mRecyclerView.removeItemDecoration(followItemDecoration);
                mRecyclerView.removeItemDecoration(pagerItemDecoration);
                finishRefresh(false);
                return;
            }

            // With both exception keys present the state adapter is shown without calling
            // setState, so it keeps whatever state it last had.
            if (value.containsKey("mException01") && value.containsKey("mException02")) {
                mRecyclerView.setAdapter(getStateAdapter());
                mRecyclerView.removeItemDecoration(followItemDecoration);
                mRecyclerView.removeItemDecoration(pagerItemDecoration);
                finishRefresh(false);
                return;
            }

            // No followed content: show the recommended users instead
            if (value.containsKey("mException01")) {
                mRecyclerView.setAdapter(getFollowAdapter());
                getFollowAdapter().setPageIndex(1);
                getFollowAdapter().updateFromBundle(value);
                mRecyclerView.removeItemDecoration(followItemDecoration);
                mRecyclerView.removeItemDecoration(pagerItemDecoration);
                // Decorations are always removed before one is added, so repeated first-page loads
                // never stack two decorations on the list.
                mRecyclerView.addItemDecoration(getFollowItemDecoration());
                finishRefresh(true);
                return;
            }

            ArrayList<SoybeanContentInfo> items = null;
            Serializable serializable = value.getSerializable("mContentList");
            if (serializable instanceof ArrayList) {
                items = (ArrayList<SoybeanContentInfo>) serializable;
            }
            if (items != null && !items.isEmpty()) {
                mRecyclerView.setAdapter(getMediaAdapter());
                getMediaAdapter().replaceItems(items);
                getMediaAdapter().setPageIndex(1);
                mRecyclerView.removeItemDecoration(followItemDecoration);
                mRecyclerView.removeItemDecoration(pagerItemDecoration);
                mRecyclerView.addItemDecoration(getPagerItemDecoration());
                finishRefresh(true);
                int count = items.size();
                // The notify count is the number of items on this first page only.
                SoybeanMainFollowFragment.this.showRefreshNotify(count);
                startPlayTimer();
            } else {
                mRecyclerView.setAdapter(getStateAdapter());
                getStateAdapter().setState(1);
                mRecyclerView.removeItemDecoration(followItemDecoration);
                mRecyclerView.removeItemDecoration(pagerItemDecoration);
                finishRefresh(false);
                return;
            }
        }
    }

    /**
     * Drives autoplay while scrolling. A drag cancels the pending tap and any scroll cancels the
     * autoplay timer. Once idle, if the refresh layout is not working and the media adapter is
     * shown, the row nearest the center is started.
     */
    private class MediaScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                clickedPosition = -1;
            }

            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (playTimer != null && !playTimer.isDisposed()) {
                    playTimer.dispose();
                }
                return;
            }

            if (mRefreshLayout.isWorking()) {
                return;
            }

            if (!(recyclerView.getAdapter() instanceof SoybeanMainMediaAdapter)) {
                return;
            }

            int currentCenter = findCenterPosition();
            if (currentCenter < 0) {
                return;
            }

            if (currentCenter == playingPosition) {
                return;
            }

            ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentCenter);
            if (!(viewHolder instanceof SoybeanMainMediaBaseViewHolder)) {
                return;
            }

            boolean startPlay = (currentCenter == clickedPosition);
            clickedPosition = -1;

            SoybeanMainMediaBaseViewHolder mediaHolder = (SoybeanMainMediaBaseViewHolder) viewHolder;
            // The old row is stopped and playingPosition moved only when the new row reports that
            // it started; if startPlay returns false the current playback stays tracked.
            if (mediaHolder.startPlay(startPlay)) {
                ViewHolder lastViewHolder = recyclerView.findViewHolderForAdapterPosition(playingPosition);
                if (lastViewHolder instanceof SoybeanMainMediaBaseViewHolder) {
                    ((SoybeanMainMediaBaseViewHolder) lastViewHolder).stopPlay();
                }
                playingPosition = currentCenter;
            }
        }
    }

    /**
     * Arms an 800 ms delay before autoplay so the list can settle after a first page. When hidden
     * or paused it only records the center row, which resumeMedia later resumes.
     */
    private void startPlayTimer() {
        if (!isResumed() || !getUserVisibleHint()) {
            playingPosition = findCenterPosition();
            return;
        }

        // Autoplay only on Wi-Fi unless the setting allows other networks
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        // Autoplay is skipped with no active network, and on a non-Wi-Fi network when the WifiPlay
        // setting is false; the setting defaults to true, which allows any network.
        if (networkInfo == null ||
                (ConnectivityManager.TYPE_WIFI != networkInfo.getType() &&
                        !PreferenceHelper.getBoolean(getContext(), "Setting", "WifiPlay", true))) {
            return;
        }

        if (playTimer != null && !playTimer.isDisposed()) {
            playTimer.dispose();
        }

        playTimer = new PlayTimerObserver();
        // intervalRange with count 1 emits a single 0 after 800 ms and then completes, so
        // PlayTimerObserver acts once, in onComplete.
        Observable.intervalRange(0L, 1L, 800L, 800L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playTimer);
    }

    private class PlayTimerObserver extends BaseObserver<Long> {
        @Override
        public void onComplete() {
            // Both branches end with playingPosition equal to the current center row before
            // startClickedMedia. A center of -1 makes that call do nothing.
            int currentCenter = findCenterPosition();
            if (!isResumed() || !getUserVisibleHint()) {
                playingPosition = currentCenter;
                return;
            }

            if (playingPosition == currentCenter) {
                startClickedMedia();
            } else {
                playingPosition = currentCenter;
                startClickedMedia();
            }
        }

    }

    SoybeanMainFollowItemDecoration getFollowItemDecoration() {
        if (followItemDecoration == null) {
            followItemDecoration = new SoybeanMainFollowItemDecoration(getContext());
        }
        return followItemDecoration;
    }

    SoybeanMainPagerItemDecoration getPagerItemDecoration() {
        if (pagerItemDecoration == null) {
            pagerItemDecoration = new SoybeanMainPagerItemDecoration(getContext());
        }
        return pagerItemDecoration;
    }


    /**
     * The media adapter gets this fragment as its static-layout click listener, which routes taps
     * on media rows to onStaticLayoutClicked.
     */
    SoybeanMainMediaAdapter getMediaAdapter() {
        if (mediaAdapter == null) {
            // getLayoutInflater is used on first use, so these getters must first be called while
            // the fragment is attached.
            mediaAdapter = new SoybeanMainMediaAdapter(getLayoutInflater());
            mediaAdapter.setPagerLoadListener(getMediaLoadListener());
            mediaAdapter.setListener(this);
        }
        return mediaAdapter;
    }

    SoybeanMainFollowAdapter getFollowAdapter() {
        if (followAdapter == null) {
            followAdapter = new SoybeanMainFollowAdapter(getLayoutInflater());
            followAdapter.setPagerLoadListener(getFollowLoadListener());
        }
        return followAdapter;
    }

    SoybeanMainPagerStateAdapter getStateAdapter() {
        if (stateAdapter == null) {
            stateAdapter = new SoybeanMainPagerStateAdapter(getLayoutInflater());
            StateClickListener listener = new StateClickListener();
            stateAdapter.setStateBtnClickListener(listener);
        }
        return stateAdapter;
    }

    SoybeanMainPagerLoadingAdapter getLoadingAdapter() {
        if (loadingAdapter == null) {
            loadingAdapter = new SoybeanMainPagerLoadingAdapter(getLayoutInflater());
        }
        return loadingAdapter;
    }

    MediaLoadListener getMediaLoadListener() {
        if (mediaLoadListener == null) {
            mediaLoadListener = new MediaLoadListener();
        }
        return mediaLoadListener;
    }

    FollowLoadListener getFollowLoadListener() {
        if (followLoadListener == null) {
            followLoadListener = new FollowLoadListener();
        }
        return followLoadListener;
    }
}
