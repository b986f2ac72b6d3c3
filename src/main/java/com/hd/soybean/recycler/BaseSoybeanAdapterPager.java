/*
 * Adds paging state to BaseSoybeanAdapter: a page index the caller keeps, one of four load states,
 * and a listener told when another page should load.
 */
package com.hd.soybean.recycler;

import android.support.v7.widget.RecyclerView;

import com.hd.soybean.listener.PagerLoadingListener;

public abstract class BaseSoybeanAdapterPager<T, VH extends RecyclerView.ViewHolder> extends BaseSoybeanAdapter<T, VH> {

    public static final int STATE_IDLE = 0;                 //初始状态
    public static final int STATE_LOADING = 1;              //加载中
    public static final int STATE_END = 2;                  //没有更多
    public static final int STATE_ERROR = 3;                //加载错误

    private int pageIndex;

    private int pagerState = STATE_IDLE;

    private PagerLoadingListener pagerLoadListener;

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Refreshes only the last adapter position, so whatever is bound there rebinds against the new
     * state.
     */
    public void setPagerState(int pagerState) {
        this.pagerState = pagerState;
        notifyItemChanged(getItemCount() - 1);
    }

    public int getPagerState() {
        return pagerState;
    }

    public void setPagerLoadListener(PagerLoadingListener listener) {
        pagerLoadListener = listener;
    }

    /**
     * Does nothing once the state is STATE_END, so no more pages are requested. It does not set
     * STATE_LOADING itself; that is left to setPagerState.
     */
    protected void notifyStartLoading() {
        if (STATE_END == pagerState)
            return;
        if (null != pagerLoadListener)
            pagerLoadListener.onPagerStartLoading();
    }
}
