/*
 * Shows this device's browsing history in the praise list's layout and adapter. onInitAllDatum
 * attaches the adapter and starts loading ContentHistory on an io thread. The result is delivered
 * on the main thread to HistoryObserver. HistoryObserver lets the inherited praise-list handling
 * fill the adapter, then sets the pager state so no further page is requested. The subscription is
 * disposed when the fragment is about to be destroyed.
 */
package com.hd.soybean.ui.fragment.mine;

import android.os.Bundle;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.manager.ContentHistory;
import com.hd.soybean.model.SoybeanContentInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Browsing history: the contents opened on this device, newest first, shown like the praise list.
 * The whole history is one page.
 */
@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine_history, registerEventBus = true)
public class SoybeanMineHistoryFragment extends SoybeanMinePraiseFragment {

    /**
     * Kept as a field so onBeforeDestroy can dispose the subscription made in onInitAllDatum.
     */
    private HistoryObserver mHistoryObserver;

    public static SoybeanMineHistoryFragment newInstance(Bundle args) {
        SoybeanMineHistoryFragment fragment = new SoybeanMineHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitAllDatum() {
        // The adapter is attached before the load starts, so the list already has an adapter when
        // the observer's results arrive.
        mRecyclerView.setAdapter(getMainPagerLoadingAdapter());
        mHistoryObserver = new HistoryObserver();
        // subscribeOn keeps the history read off the main thread. observeOn delivers onNext on the
        // main thread, where the adapter may be touched.
        ContentHistory.getInstance().loadContents(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mHistoryObserver);
    }

    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();
        // The null check covers destruction before onInitAllDatum ran. Disposing stops a late
        // result from reaching the views of a fragment being destroyed.
        if (null != mHistoryObserver && !mHistoryObserver.isDisposed()) {
            mHistoryObserver.dispose();
        }
    }

    class HistoryObserver extends UserPraiseListObserver {

        HistoryObserver() {
            // Passes 1 to the inherited praise observer, so the history is treated as one page.
            super(1);
        }

        /**
         * Marks the list as complete, so the footer asks for no next page.
         */
        @Override
        public void onNext(List<SoybeanContentInfo> contentInfos) {
            super.onNext(contentInfos);
            // Runs after super.onNext, so this state is the last one set on this path.
            getMineMediaAdapter().setPagerState(2);
        }
    }
}
