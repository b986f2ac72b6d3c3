/*
 * Base for main tab fragments that relay list scroll callbacks to a listener that can be replaced
 * at any time.
 */
package com.hd.soybean.ui.fragment.tab;

import android.support.v7.widget.RecyclerView;

import com.hd.soybean.ui.BaseSoybeanFragmentV4;

public abstract class BaseSoybeanMainTabFragment extends BaseSoybeanFragmentV4 {

    /**
     * Passes only onScrolled on, not scroll-state changes. The listener is read on each call, so a
     * listener set later still receives events.
     */
    class PagerScrollForwarder extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener;

    public void setPagerScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
