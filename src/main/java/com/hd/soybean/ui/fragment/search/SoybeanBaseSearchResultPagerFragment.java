/*
 * Abstract base for search result pages. On first request it creates one loading adapter and one
 * state adapter from the fragment's layout inflater, then hands out the same instances afterward.
 * onQueryChanged and onQuerySubmitted do nothing here, and subclasses may override them.
 */
package com.hd.soybean.ui.fragment.search;

import com.hd.soybean.recycler.adapter.SoybeanMainPagerLoadingAdapter;
import com.hd.soybean.recycler.adapter.SoybeanSearchPagerStateAdapter;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;

public abstract class SoybeanBaseSearchResultPagerFragment extends BaseSoybeanFragmentV4 {

    private SoybeanMainPagerLoadingAdapter loadingAdapter;
    private SoybeanSearchPagerStateAdapter stateAdapter;

    SoybeanMainPagerLoadingAdapter getLoadingAdapter() {
        if (loadingAdapter == null) {
            loadingAdapter = new SoybeanMainPagerLoadingAdapter(getLayoutInflater());
        }
        return loadingAdapter;
    }

    SoybeanSearchPagerStateAdapter getStateAdapter() {
        if (stateAdapter == null) {
            stateAdapter = new SoybeanSearchPagerStateAdapter(getLayoutInflater());
        }
        return stateAdapter;
    }

    /**
     * Empty by default, so pages that ignore query edits need no override.
     */
    public void onQueryChanged(String query) {

    }

    public void onQuerySubmitted(String query) {

    }
}
