/*
 * Hosts the main tab screen: a tab strip over a view pager whose pages are two fixed leading
 * columns followed by columns fetched from the server. onInitAllDatum wires the pager to a lazily
 * built adapter, loads the column list on an IO thread, strips entries titled like the fixed tabs
 * and appends the rest on the main thread. The adapter tracks the page currently shown, so
 * visibility changes and refresh requests from the host reach only that page. Every page's scroll
 * events funnel through ScrollForwarder to the single listener set on this fragment, and
 * destroying the view disposes any pending column request.
 */
package com.hd.soybean.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.listener.animator.CallbackObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanColumnInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.fragment.main.SoybeanBaseMainFragment;
import com.hd.soybean.ui.fragment.main.SoybeanMainFollowFragment;
import com.hd.soybean.ui.fragment.main.SoybeanMainPagerFragment;
import com.hd.soybean.widget.SoybeanTabLayout;
import com.caldevio.android.lib.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_main)
public class SoybeanMainFragment extends BaseSoybeanFragmentV4 {

    @BindView(R.id.sr_id_tab_layout)
    protected SoybeanTabLayout mSoybeanTabLayout;
    @BindView(R.id.sr_id_view_pager)
    protected ViewPager        mViewPager;
    @BindView(R.id.sr_id_status_bar)
    protected View             mViewStatusBar;

    /**
     * Read at each scroll event instead of being handed to pages, so setting it after pages exist
     * still takes effect; while null, scrolls are dropped.
     */
    private RecyclerView.OnScrollListener scrollListener;

    private ColumnPagerAdapter pagerAdapter;

    /**
     * Held so onDestroyView can cancel the column request; otherwise a late response would update
     * the pager after its view is gone.
     */
    private Disposable columnDisposable;

    public static SoybeanMainFragment newInstance(final Bundle arguments) {
        final SoybeanMainFragment recommendFragment = new SoybeanMainFragment();
        recommendFragment.setArguments(arguments);
        return recommendFragment;
    }

    @Override
    protected void onInitAllViews() {
        final Bundle bundle = getArguments();
        // Without the flag the status bar spacer keeps its layout size; with it, the spacer is
        // sized to the system status bar height and full screen width so content starts below a
        // translucent bar.
        if (bundle != null && bundle.getBoolean("is_translucent_status_bar", false)) {
            final ViewGroup.LayoutParams layoutParams = mViewStatusBar.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(getContext());
            layoutParams.width = DisplayUtils.getScreenWidth(getContext());
            mViewStatusBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onInitAllDatum() {

        mSoybeanTabLayout.setViewPager(mViewPager);
        mViewPager.setAdapter(getPagerAdapter());
        // Opens on position 1, the second fixed column, and the offscreen limit of 2 keeps the
        // pages on both sides of it alive.
        mViewPager.setCurrentItem(1, false);
        mViewPager.setOffscreenPageLimit(2);

        final Observable<List<SoybeanColumnInfo>> observable = SoybeanApiFactory.getColumnNavigation(getContext())
                .map(new Function<List<SoybeanColumnInfo>, List<SoybeanColumnInfo>>() {

                    @Override
                    public List<SoybeanColumnInfo> apply(List<SoybeanColumnInfo> soybeanColumnInfos) throws Exception {
                        // A null response becomes an empty list, which showColumns then ignores.
                        if (soybeanColumnInfos == null) {
                            soybeanColumnInfos = new ArrayList<>();
                        }
                        // Drop columns that duplicate the two fixed leading tabs
                        for (int i = soybeanColumnInfos.size() - 1; i >= 0; --i) {
                            // The loop runs from the end so remove(i) shifts only entries already
                            // checked: for [A, fixedTitle, B], i=2 keeps B, i=1 removes, i=0 keeps
                            // A, giving [A, B].
                            final SoybeanColumnInfo info = soybeanColumnInfos.get(i);
                            // These are the same two titles the adapter constructor gives its
                            // fixed columns, so a server column with either title would otherwise
                            // appear as a duplicate tab.
                            if (info != null && ("推荐".equals(info.getTitle()) ||
                                    "关注".equals(info.getTitle()))) {
                                soybeanColumnInfos.remove(i);
                            }
                        }
                        return soybeanColumnInfos;
                    }
                });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Captured when the chain is subscribed, before any data arrives, so
                        // onDestroyView can cancel even a request still in flight.
                        columnDisposable = disposable;
                    }
                })
                .subscribe(new CallbackObserver<List<SoybeanColumnInfo>>() {

                    @Override
                    public void onNext(List<SoybeanColumnInfo> soybeanColumnInfos) {
                        showColumns(soybeanColumnInfos);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors get only the base observer's handling, and the pager keeps just
                        // the two fixed columns.
                        super.onError(error);
                    }

                    private void showColumns(final List<SoybeanColumnInfo> infos) {
                        if (infos == null || infos.size() <= 0 ) {
                            return;
                        }
                        // The limit becomes the total page count so no page is destroyed while
                        // swiping: with 3 fetched columns there are 5 pages and a limit of 5.
                        mViewPager.setOffscreenPageLimit(infos.size() + 2);
                        // pagerAdapter is non-null here because getPagerAdapter ran earlier in
                        // onInitAllDatum.
                        pagerAdapter.appendColumns(infos);
                    }
                });
    }

    private ColumnPagerAdapter getPagerAdapter() {
        // Built once and reused so setUserVisibleHint and refreshCurrentPage keep addressing the
        // same adapter; the child fragment manager ties the pages to this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager());
        }
        return pagerAdapter;
    }

    @Override
    public void onDestroyView() {
        // Disposed before the base teardown, so no column result is delivered once the view is
        // being destroyed.
        if (columnDisposable != null) {
            columnDisposable.dispose();
            columnDisposable = null;
        }
        super.onDestroyView();
    }

    public void setPagerScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onInitAllDatum has built the adapter, in which case it is not
        // passed on.
        if (pagerAdapter != null) {
            pagerAdapter.setPrimaryUserVisible(isVisibleToUser);
        }
    }

    public void refreshCurrentPage() {
        // Does nothing until the adapter exists, and the adapter itself does nothing until some
        // page has become primary.
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.refreshPrimaryFragment();
    }

    @OnClick(R.id.sr_id_search_layout)
    public void onSearchLayoutClicked(final View aView) {
        SoybeanActivityLauncher.startSearchActivity(getContext());
    }

    class ColumnPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Starts with the two fixed columns at positions 0 and 1; fetched columns are only
         * appended after them, so those positions never move.
         */
        private List<SoybeanColumnInfo> columns = new ArrayList<>();

        /**
         * The page the pager last made primary; null until the first setPrimaryItem call with a
         * main page.
         */
        private SoybeanBaseMainFragment primaryFragment;

        ColumnPagerAdapter(FragmentManager fm) {
            super(fm);
            SoybeanColumnInfo info =  new SoybeanColumnInfo();
            info.setId(String.valueOf(1));
            info.setTitle("关注");
            columns.add(info);

            info = new SoybeanColumnInfo();
            info.setId(String.valueOf(2));
            info.setTitle("推荐");
            columns.add(info);
        }

        @Override
        public Fragment getItem(int i) {
            final Bundle arguments = new Bundle();
            // User info is read each time a page is created, so a page built later carries
            // whatever the user manager holds at that moment.
            arguments.putSerializable("UserInfo", UserManager.getInstance().getUserInfo());
            arguments.putSerializable("ColumnInfo", columns.get(i));
            // Only position 0 gets the follow fragment. Every other column, the second fixed one
            // included, uses the generic pager fragment. Each page reports its scrolling here.
            SoybeanBaseMainFragment page = i == 0 ? SoybeanMainFollowFragment.newInstance(arguments)
                    : SoybeanMainPagerFragment.newInstance(arguments);
            // A fresh forwarder per page works because each one reads the shared scrollListener
            // field of the outer fragment.
            page.setPagerScrollListener(new ScrollForwarder());
            return page;
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getTitle();
        }

        public void appendColumns(List<SoybeanColumnInfo> soybeanColumnInfos) {
            // Count and titles come straight from columns, so the tab strip and pager see the new
            // columns after notifyDataSetChanged.
            columns.addAll(soybeanColumnInfos);
            notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Switches only when a different main page becomes primary; a null or other object
            // leaves the previous primary page in place.
            if (object == null || object != primaryFragment) {
                if (object instanceof SoybeanBaseMainFragment) {
                    primaryFragment = (SoybeanBaseMainFragment) object;
                }
            }
        }

        void setPrimaryUserVisible(boolean isVisibleToUser) {
            if (primaryFragment != null) {
                // Forwards the host's visibility only to the shown page; other pages keep their
                // own hints.
                primaryFragment.setUserVisibleHint(isVisibleToUser);
            }
        }

        void refreshPrimaryFragment() {
            if (primaryFragment != null) {
                primaryFragment.onRefreshComplete();
            }
        }
    }

    class ScrollForwarder extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only scroll deltas are forwarded; scroll state changes fall to the base class and
            // are not passed on.
            if (scrollListener != null)
                scrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
