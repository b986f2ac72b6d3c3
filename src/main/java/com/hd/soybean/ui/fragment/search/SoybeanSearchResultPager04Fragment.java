/*
 * Shows user search results for a keyword in a paged list, loading each page off the main thread
 * and rendering it on the main thread. Loading starts on lazy load or when the query changes, and
 * each loadPage call cancels the previous request so only the newest page's observer can update
 * the list. SearchResultObserver chooses between the result adapter and a state adapter by page
 * number and outcome. The adapter's pager listener asks for the next page. An event subscriber
 * updates the follow state of matching users that are on screen.
 */
package com.hd.soybean.ui.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.adapter.SoybeanSearchResultPager03Adapter;
import com.hd.soybean.recycler.decoration.SoybeanSearchResultPager04ItemDecoration;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultUser02ViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.hd.soybean.storage.Observables;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_search_result_pager_04, registerEventBus = true)
public class SoybeanSearchResultPager04Fragment extends SoybeanBaseSearchResultPagerFragment {
    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sr_id_refresh_layout)
    protected NestedRefreshLayout mRefreshLayout;
    /**
     * The current search keyword. It is read from the arguments and replaced by each new query,
     * and loadPage sends it with every page request.
     */
    private String keyword;

    public static SoybeanSearchResultPager04Fragment newInstance(Bundle args) {
        SoybeanSearchResultPager04Fragment searchResultPagerFragment01 = new SoybeanSearchResultPager04Fragment();
        searchResultPagerFragment01.setArguments(args);
        return searchResultPagerFragment01;
    }

    @Override
    protected void onInitAllViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void onInitAllDatum() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
        }
    }

    @Override
    protected void onLazyLoad() {
        // Shows the loading adapter until the first page's observer swaps in results or a state
        // view.
        mRecyclerView.setAdapter(getLoadingAdapter());
        loadPage(1);
    }

    @Override
    public void onQuerySubmitted(String query) {
        this.keyword = query;
        mRecyclerView.setAdapter(getLoadingAdapter());
        mRecyclerView.scrollToPosition(0);
        loadPage(1);
    }

    @Override
    public void onQueryChanged(String query) {
        // Ignores a repeat of the same keyword, so an unchanged query never restarts loading.
        if (keyword != null && keyword.equals(query)) return;
        this.keyword = query;
        // The keyword is stored before this check, so a fragment that has not lazy-loaded yet
        // still searches the latest query when onLazyLoad runs.
        if (!hasLazyLoaded()) return;
        mRecyclerView.setAdapter(getLoadingAdapter());
        mRecyclerView.scrollToPosition(0);
        loadPage(1);
    }

    /**
     * The observer for the request in flight. Replaced on every loadPage call and disposed on
     * destroy.
     */
    private SearchResultObserver resultObserver;

    private void loadPage(int page) {
        // Disposes the earlier request first, so a slow older page cannot overwrite or append to
        // the results of a newer request.
        if (resultObserver != null && !resultObserver.isDisposed()) {
            resultObserver.dispose();
        }
        resultObserver = new SearchResultObserver(page);
        // Fetches the page on the io scheduler and delivers it on the main thread, because the
        // observer changes RecyclerView state. The stream goes through Observables.retryEvery with
        // 800L.
        Observables.retryEvery(SoybeanApiFactory.getSearchType04Result(getContext(), keyword, page), 800L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * Called by the result adapter when it needs more items. It requests the page after the
     * adapter's current index; for example, with index 2 it loads page 3.
     */
    class PagerLoader implements PagerLoadingListener {

        @Override
        public void onPagerStartLoading() {
            int pageIndex = getResultAdapter().getPageIndex();
            pageIndex += 1;
            loadPage(pageIndex);
        }
    }

    private PagerLoadingListener pagerLoadListener;

    PagerLoadingListener getPagerLoadListener() {
        if (pagerLoadListener == null) {
            pagerLoadListener = new PagerLoader();
        }
        return pagerLoadListener;
    }

    /**
     * Remembers which page it requested. Page 1 replaces the list or falls back to the state
     * adapter, and later pages append or only change the pager state.
     */
    class SearchResultObserver extends BaseObserver {
        private int page;

        SearchResultObserver(int page) {
            this.page = page;
        }

        @Override
        public void onNext(Object data) {
            List<SoybeanUserInfo> userInfos = (List<SoybeanUserInfo>) data;
            showResults(userInfos);
        }

        public void showResults(List<SoybeanUserInfo> data) {
            if (data != null && data.size() > 0) {
                // The decoration is created lazily on the first non-empty result and reused after
                // that.
                if (itemDecoration == null) {
                    itemDecoration = new SoybeanSearchResultPager04ItemDecoration(getContext());
                }
                if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager03Adapter)) {
                    mRecyclerView.setAdapter(getResultAdapter());
                }
                // Removing before adding keeps a single copy of the decoration, since showResults
                // runs for every page.
                mRecyclerView.removeItemDecoration(itemDecoration);
                mRecyclerView.addItemDecoration(itemDecoration);
                // Records the delivered page so PagerLoader can compute the next page from it.
                getResultAdapter().setPageIndex(page);
                if (1 == page) {
                    getResultAdapter().replaceItems(data);
                } else {
                    getResultAdapter().addItems(data);
                }
                getResultAdapter().setPagerState(0);
            } else {
                // An empty first page switches the whole list to the state view. An empty later
                // page only changes the pager state and keeps the items already shown.
                if (1 == page) {
                    mRecyclerView.removeItemDecoration(itemDecoration);
                    mRecyclerView.setAdapter(getStateAdapter());
                    getStateAdapter().setState(3);
                } else {
                    getResultAdapter().setPagerState(2);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // As with empty results, a failure on page 1 replaces the list with the state view,
            // and here a SoybeanConnectException selects a different state than other errors. A
            // failure on a later page only sets the pager state.
            if (1 == page) {
                mRecyclerView.removeItemDecoration(itemDecoration);
                mRecyclerView.setAdapter(getStateAdapter());
                if (e instanceof SoybeanConnectException) {
                    getStateAdapter().setState(2);
                } else {
                    getStateAdapter().setState(3);
                }
            } else {
                getResultAdapter().setPagerState(2);
            }
        }
    }

    private SoybeanSearchResultPager04ItemDecoration itemDecoration;
    private SoybeanSearchResultPager03Adapter resultAdapter;

    /**
     * Created once on first use and wired to the pager listener, so every page goes through the
     * same adapter and the same page index.
     */
    SoybeanSearchResultPager03Adapter getResultAdapter() {
        if (resultAdapter == null) {
            resultAdapter = new SoybeanSearchResultPager03Adapter(getLayoutInflater());
            resultAdapter.setPagerLoadListener(getPagerLoadListener());
        }
        return resultAdapter;
    }

    /**
     * Updates the relation of an on-screen user when a refresh event arrives. It skips the update
     * while the list is scrolling, empty, or showing a non-result adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent keyEvent) {
        if (keyEvent == null) {
            return;
        }
        SoybeanUserInfo userInfo = keyEvent.getUserInfo();
        if (userInfo == null) {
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
        if (!(adapter instanceof SoybeanSearchResultPager03Adapter)) {
            return;
        }
        SoybeanSearchResultPager03Adapter searchResultPagerAdapter = (SoybeanSearchResultPager03Adapter) adapter;
        View firstChild = mRecyclerView.getChildAt(0);
        // Visible children are taken as consecutive adapter positions starting at the first child.
        // For example, a first position of 5 with 4 children checks positions 5 through 8.
        int firstAdapterPosition = mRecyclerView.getChildAdapterPosition(firstChild);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(firstAdapterPosition + i);
            if (viewHolder instanceof SoybeanSearchResultUser02ViewHolder) {
                SoybeanSearchResultUser02ViewHolder holder = (SoybeanSearchResultUser02ViewHolder) viewHolder;
                SoybeanUserInfo currentData = (SoybeanUserInfo) holder.getData();
                if (currentData == null) {
                    continue;
                }
                if (currentData.getUidInt() == userInfo.getUidInt()) {
                    ((SoybeanUserInfo) searchResultPagerAdapter.getItems().get(firstAdapterPosition + i)).setRelation(userInfo.getRelation());
                    holder.refreshFollowButton(userInfo);
                }
            }
        }
    }

    @Override
    protected void onBeforeDestroy() {
        // Stops delivery to the observer so no callback touches the views after the fragment is
        // destroyed.
        if (resultObserver != null && !resultObserver.isDisposed()) {
            resultObserver.dispose();
        }
    }
}
