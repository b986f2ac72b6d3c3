/*
 * Plays a vertical, page-snapping list of videos that starts from one content item passed in the
 * launching intent. onAfterCreate reads that item and requests page 1. PlayListObserver then swaps
 * the loading adapter for the pager adapter and arms a 600 ms timer that starts item 0 if the list
 * is still idle. Snap callbacks release the previous holder and start the new one, tracked in
 * currentPosition, which the lifecycle, back-press and EventBus handlers all use. NextPageLoader
 * requests further pages, and each new request disposes the pending one.
 */
package com.hd.soybean.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.event.BundleEvent;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.ConditionListener;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanContentInfo2;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanPlayerVerPagerAdapter;
import com.hd.soybean.recycler.adapter.SoybeanVerPlayerPagerLoadingAdapter;
import com.hd.soybean.recycler.adapter.SoybeanVerPlayerPagerStateAdapter;
import com.hd.soybean.recycler.snap.SoybeanPlayerPagerSnapHelper;
import com.hd.soybean.recycler.viewholder.SoybeanPlayerVerPagerViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.widget.SoybeanShareFramePanel;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 视频播放器
 */
@ActivityAnnotation(layoutId = R.layout.sr_activity_player_ver, registerEventBus = true)
@StatusBarAnnotation(statusBarViewId = R.id.sr_id_status_bar, translucentStatusBar = true)
public class SoybeanPlayerVerActivity extends BaseSoybeanActivity implements ConditionListener,
        SoybeanPlayerPagerSnapHelper.PagerScrollListener {

    /**
     * Adapter position of the holder whose playback was last started; -1 means nothing has played
     * yet, which the timer, event handlers and back-press handling test for.
     */
    private int currentPosition = -1;

    /**
     * Read from the "type" bundle value (default 0) and passed unchanged to every play-list
     * request.
     */
    private int contentType;

    /**
     * Seed item from the intent; every page request is built from it.
     */
    private SoybeanContentInfo contentInfo;

    private PlayListObserver playListObserver;

    /**
     * One-shot auto-start timer; the scroll listener disposes it so that user scrolling cancels
     * the auto-start.
     */
    private IdleScrollObserver timerObserver;

    private SoybeanPlayerVerPagerAdapter pagerAdapter;

    private SoybeanVerPlayerPagerLoadingAdapter loadingAdapter;

    private SoybeanVerPlayerPagerStateAdapter stateAdapter;

    private SoybeanShareFramePanel sharePanel;

    private NextPageLoader nextPageLoader;

    private SoybeanPlayerPagerSnapHelper snapHelper;

    @BindView(R.id.sr_id_recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void onViewsBound() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The pager adapter is created first so that its page loader and load-more guard are wired
        // up, then the loading adapter replaces it on screen until page 1 arrives.
        mRecyclerView.setAdapter(getPagerAdapter());
        mRecyclerView.setAdapter(getLoadingAdapter());

        snapHelper = new SoybeanPlayerPagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        snapHelper.setOnPagerScrollListener(this);
    }

    @Override
    protected void onAfterCreate() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        // With no bundle, or no SoybeanContentInfo in it, no request is made and only the loading
        // adapter stays visible.
        if (bundle == null) {
            return;
        }
        contentType = bundle.getInt("type", 0);
        Serializable object = bundle.getSerializable("ContentInfo");
        if (!(object instanceof SoybeanContentInfo)) {
            return;
        }
        contentInfo = (SoybeanContentInfo) object;
        loadPlayList(1);
    }

    private void loadPlayList(int pageIndex) {
        // Disposing the pending request means only the newest page's response reaches the adapter.
        if (playListObserver != null && !playListObserver.isDisposed()) {
            playListObserver.dispose();
        }
        // The page index travels with the observer, so its callbacks know whether they are
        // handling the first page.
        playListObserver = new PlayListObserver(pageIndex);
        SoybeanApiFactory.getVideoPlayList(getActivityContext(), contentInfo, pageIndex, contentType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(playListObserver);
    }

    SoybeanPlayerVerPagerAdapter getPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new SoybeanPlayerVerPagerAdapter(getLayoutInflater());
            pagerAdapter.setPagerLoadListener(getNextPageLoader());
            // Lets the adapter consult isValid below.
            pagerAdapter.setLoadMoreGuard(this);
        }
        return pagerAdapter;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageSnapped(int position) {
        // Snapping back onto the item already playing restarts nothing.
        if (position == currentPosition) {
            return;
        }
        // The old holder is released before the new one starts, so two items never play at once.
        stopCurrentHolder();
        playAt(position);
    }

    private void stopCurrentHolder() {
        if (currentPosition < 0) {
            return;
        }
        // Returns null once the view is recycled; in that case the instanceof check skips the
        // release.
        final RecyclerView.ViewHolder lastHolder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (!(lastHolder instanceof SoybeanPlayerVerPagerViewHolder)) {
            return;
        }
        ((SoybeanPlayerVerPagerViewHolder) lastHolder).releaseResources();
    }

    private void playAt(int position) {
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        // If the snapped view is not a player holder, currentPosition keeps its old value.
        if (!(holder instanceof SoybeanPlayerVerPagerViewHolder)) {
            return;
        }
        ((SoybeanPlayerVerPagerViewHolder) holder).togglePlayback();
        this.currentPosition = position;
    }

    /**
     * Gate for moving on to the next item. It fails when the current item is the last one, when no
     * adapter is set, or when there is no active network. It also fails when the network is not
     * Wi-Fi and the "WifiPlay" setting (default true) is off. Otherwise it scrolls to the next
     * item and returns true. Example: with 5 items and currentPosition 4, 5 - 1 <= 4 fails; with
     * currentPosition 2 it scrolls to 3.
     */
    @Override
    public boolean isValid() {
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // Also fails while currentPosition is -1 and the adapter holds no items (0 - 1 <= -1).
        if (adapter.getItemCount() - 1 <= currentPosition) {
            return false;
        }
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getActivityContext());
        if (networkInfo == null) {
            return false;
        }
        final boolean wifiPlay = networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                || PreferenceHelper.getBoolean2(getActivityContext(), "Setting", "WifiPlay", true);
        if (!wifiPlay) {
            return false;
        }
        // The snap helper then reports the new position through onPageSnapped, which starts its
        // playback.
        mRecyclerView.smoothScrollToPosition(currentPosition + 1);
        return wifiPlay;
    }

    /**
     * Propagates changed comment, praise and share figures for an item to whichever visible page
     * shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
        if (event == null) {
            return;
        }
        final SoybeanContentInfo contentInfo = event.getContentInfo();
        if (contentInfo == null) {
            return;
        }

        // Works only while the list is at rest, so child order matches adapter order.
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        final int visibleCount = mRecyclerView.getChildCount();
        if (visibleCount <= 0) {
            return;
        }
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!(adapter instanceof SoybeanPlayerVerPagerAdapter)) {
            return;
        }

        final SoybeanPlayerVerPagerAdapter pagerAdapter = (SoybeanPlayerVerPagerAdapter) adapter;

        // update visible holders
        final View firstView = mRecyclerView.getChildAt(0);
        // Visible children are assumed to sit at consecutive adapter positions starting from the
        // first child.
        final int firstPosition = mRecyclerView.getChildAdapterPosition(firstView);
        for (int i = 0; i < visibleCount; i++) {
            final RecyclerView.ViewHolder holder =
                    mRecyclerView.findViewHolderForAdapterPosition(firstPosition + i);
            if (!(holder instanceof SoybeanPlayerVerPagerViewHolder)) {
                continue;
            }
            final SoybeanPlayerVerPagerViewHolder viewHolder = (SoybeanPlayerVerPagerViewHolder) holder;
            final SoybeanContentInfo holderData = (SoybeanContentInfo) viewHolder.getData();
            if (holderData == null) {
                continue;
            }
            // Items are matched by id, so every visible page showing that id is updated.
            if (holderData.getIdInt() != contentInfo.getIdInt()) {
                continue;
            }
            // The adapter's item is updated as well as the holder, so a later rebind shows the new
            // counts.
            pagerAdapter.getItems().get(firstPosition + i).setCommentCount(contentInfo.getCommentCount());
            pagerAdapter.getItems().get(firstPosition + i).setPraiseCount(contentInfo.getPraiseCount());
            pagerAdapter.getItems().get(firstPosition + i).setPraiseState(contentInfo.getPraiseState());
            pagerAdapter.getItems().get(firstPosition + i).setShareCount(contentInfo.getShareCount());
            viewHolder.updateCommentCounts(contentInfo);
        }
    }

    /**
     * Refreshes the follow relation for the current page's host when that user's info changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalUserFollowEvent(UserInfoRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (currentPosition < 0) {
            return;
        }
        final SoybeanUserInfo userInfo = event.getUserInfo();
        if (userInfo == null) {
            return;
        }

        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        final int visibleCount = mRecyclerView.getChildCount();
        if (visibleCount <= 0) {
            return;
        }

        // update the current item and its holder
        final SoybeanContentInfo2 contentInfo2 = getPagerAdapter().getItems().get(currentPosition);
        if (contentInfo2 == null) {
            return;
        }
        if (userInfo.getUidInt() != contentInfo2.getHostUidInt()) {
            return;
        }

        contentInfo2.setRelationState(userInfo.getRelation());
        // Written back so the adapter's list holds the updated item before the holder is rebound
        // with it.
        getPagerAdapter().getItems().set(currentPosition, contentInfo2);

        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (!(holder instanceof SoybeanPlayerVerPagerViewHolder)) {
            return;
        }
        final SoybeanPlayerVerPagerViewHolder viewHolder = (SoybeanPlayerVerPagerViewHolder) holder;
        viewHolder.setData(contentInfo2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShareEvent(BundleEvent event) {
        // Only events whose text equals this class's simple name are handled, so share requests
        // aimed at other screens are ignored.
        String activity = event.getText();
        if (!this.getClass().getSimpleName().equals(activity)) {
            return;
        }
        // When the panel exists and its state is anything other than 2, the request is dropped; a
        // new panel is shown only when none exists or its state is 2.
        if (sharePanel != null && 2 != sharePanel.getState()) {
            return;
        }
        getSharePanel().show(event.getBundle());
    }

    SoybeanShareFramePanel getSharePanel() {
        if (sharePanel == null) {
            sharePanel = new SoybeanShareFramePanel(getActivityContext());
            sharePanel.setPopupCallback(getShareDialogCallback());
            // The panel is attached to the window's decor view, so it overlays the whole screen.
            sharePanel.setContainer(getWindow().getDecorView());
        }
        return sharePanel;
    }

    @Override
    public void onBackPressed() {
        // share panel handler
        if (sharePanel != null && 2 != sharePanel.getState()) {
            sharePanel.hide(null);
            return;
        }
        if (currentPosition < 0) {
            super.onBackPressed();
            return;
        }
        // player back-press handler
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (!(holder instanceof SoybeanPlayerVerPagerViewHolder)) {
            super.onBackPressed();
            return;
        }
        SoybeanPlayerVerPagerViewHolder viewHolder = (SoybeanPlayerVerPagerViewHolder) holder;
        // The holder returns true when it consumed the press itself.
        if (!viewHolder.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPreDestroy() {
        // Both subscriptions are cut so that their main-thread callbacks never touch views during
        // or after destroy.
        if (playListObserver != null && !playListObserver.isDisposed()) {
            playListObserver.dispose();
        }
        if (timerObserver != null && !timerObserver.isDisposed()) {
            timerObserver.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the current holder when returning to the screen; with no current holder nothing
        // happens because the lookup does not find a player holder.
        resumeAt(currentPosition);
    }

    private void resumeAt(int position) {
        if (-1 > position) {
            return;
        }
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof SoybeanPlayerVerPagerViewHolder)) {
            return;
        }
        ((SoybeanPlayerVerPagerViewHolder) holder).togglePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current holder when leaving the screen, pairing with onResume.
        pauseAt(currentPosition);
    }

    private void pauseAt(int position) {
        if (-1 > position) {
            return;
        }
        final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof SoybeanPlayerVerPagerViewHolder)) {
            return;
        }
        ((SoybeanPlayerVerPagerViewHolder) holder).pausePlayback();
    }

    @OnClick(R.id.sr_id_player_title_layout_back)
    public void onTitleLayoutBackClicked(View view) {
        onBackPressed();
    }

    // starts the first item once the list has settled, unless something is already playing
    class IdleScrollObserver extends BaseObserver<Long> {
        @Override
        public void onComplete() {
            if (mRecyclerView == null) {
                return;
            }
            if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            if (currentPosition >= 0) {
                return;
            }
            playAt(0);
        }
    }

    class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Releases the playing item as soon as its view scrolls off-screen, independently of
            // the snap callback.
            final int position = mRecyclerView.getChildAdapterPosition(view);

            // ignore mismatch-position
            if (currentPosition != position) {
                // Detachments of views other than the current one are ignored.
                return;
            }

            final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (!(holder instanceof SoybeanPlayerVerPagerViewHolder)) {
                return;
            }
            SoybeanPlayerVerPagerViewHolder viewHolder = (SoybeanPlayerVerPagerViewHolder) holder;
            viewHolder.releaseResources();
        }
    }

    class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any scroll-state change cancels a pending auto-start timer; after that the listener
            // does nothing.
            if (timerObserver == null || timerObserver.isDisposed()) {
                return;
            }
            timerObserver.dispose();
        }
    }

    class PlayListObserver extends BaseObserver<List<SoybeanContentInfo2>> {

        /**
         * Holds the requested page number; 1 marks the first load.
         */
        private int pageType;

        PlayListObserver(int pageType) {
            this.pageType = pageType;
        }

        @Override
        public void onNext(List<SoybeanContentInfo2> list) {
            onPlayListLoaded(list);
        }

        @Override
        public void onError(Throwable e) {
            // A failed first page swaps in the state adapter. A failed later page changes nothing,
            // so the stored page index stays the same and the next load request asks for the same
            // page again.
            if (1 == pageType) {
                mRecyclerView.setAdapter(getStateAdapter());
            }
        }

        public void onPlayListLoaded(List<SoybeanContentInfo2> list) {
            if (list != null && list.size() > 0) {
                if (1 == pageType) {
                    // Page-1 success is where listeners are attached and item animations are
                    // turned off. A repeated page-1 load would attach these listeners again.
                    mRecyclerView.addOnScrollListener(new ScrollStateListener());
                    mRecyclerView.setItemAnimator(null);
                    mRecyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener());
                    if (!(mRecyclerView.getAdapter() instanceof SoybeanPlayerVerPagerAdapter)) {
                        mRecyclerView.setAdapter(getPagerAdapter());
                    }
                    // Page 1 replaces the whole list; later pages append to it.
                    getPagerAdapter().replaceItems(list);
                } else {
                    getPagerAdapter().addItems(list);
                }
                // set index
                getPagerAdapter().setPageIndex(pageType);
                getPagerAdapter().setPagerState(0);
                if (1 == pageType) {
                    if (timerObserver != null && !timerObserver.isDisposed()) {
                        timerObserver.dispose();
                    }
                    timerObserver = new IdleScrollObserver();
                    // a single tick after 600 ms, then completes
                    Observable.intervalRange(0L, 1L, 600L, 600L, TimeUnit.MILLISECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(timerObserver);
                }
            } else {
                // An empty or null result on page 1 shows the state adapter, while on a later page
                // it sets the pager state to 2.
                if (1 == pageType) {
                    mRecyclerView.setAdapter(getStateAdapter());
                } else {
                    getPagerAdapter().setPagerState(2);
                }
            }
        }
    }

    class NextPageLoader implements PagerLoadingListener {
        /**
         * Called by the pager adapter when it wants more items; it always asks for the page after
         * the last one loaded.
         */
        @Override
        public void onPagerStartLoading() {
            final int index = getPagerAdapter().getPageIndex();
            SoybeanPlayerVerActivity.this.loadPlayList(index + 1);
        }
    }

    SoybeanPlayerVerActivity.NextPageLoader getNextPageLoader() {
        if (nextPageLoader == null) {
            nextPageLoader = new SoybeanPlayerVerActivity.NextPageLoader();
        }
        return nextPageLoader;
    }

    private SoybeanVerPlayerPagerStateAdapter getStateAdapter() {
        if (stateAdapter == null) {
            stateAdapter = new SoybeanVerPlayerPagerStateAdapter(getLayoutInflater());
        }
        return stateAdapter;
    }

    private SoybeanVerPlayerPagerLoadingAdapter getLoadingAdapter() {
        if (loadingAdapter == null) {
            loadingAdapter = new SoybeanVerPlayerPagerLoadingAdapter(getLayoutInflater());
        }
        return loadingAdapter;
    }
}
