package com.hd.soybean.recycler.snap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pager snap helper for the players that reports the page a scroll is heading to and the page it
 * came to rest on. Works with horizontal and vertical layouts.
 */
public class SoybeanPlayerPagerSnapHelper extends PagerSnapHelper {

    private OnPagerScrollListener pagerScrollListener;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private final SnapScrollListener snapScrollListener = new SnapScrollListener();
    private RecyclerView attachedRecyclerView;

    public void setOnPagerScrollListener(OnPagerScrollListener listener) {
        pagerScrollListener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (null != attachedRecyclerView) {
            attachedRecyclerView.removeOnScrollListener(snapScrollListener);
        }
        attachedRecyclerView = recyclerView;
        if (null != recyclerView) {
            recyclerView.addOnScrollListener(snapScrollListener);
        }
    }

    /**
     * Called for a fling: the target page is known before the scroll ends.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (RecyclerView.NO_POSITION != position) {
            selectPosition(position);
        }
        return position;
    }

    private void selectPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        if (null != pagerScrollListener) {
            pagerScrollListener.onPageSelected(position);
        }
    }

    private class SnapScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The snap scroll the super class starts on idle changes the state again inside this
            // dispatch, so only a state that is still idle counts as rest.
            if (RecyclerView.SCROLL_STATE_IDLE != newState
                    || RecyclerView.SCROLL_STATE_IDLE != recyclerView.getScrollState()) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (null == layoutManager) {
                return;
            }
            View snapView = findSnapView(layoutManager);
            if (null == snapView) {
                return;
            }
            int position = layoutManager.getPosition(snapView);
            if (RecyclerView.NO_POSITION == position) {
                return;
            }
            selectPosition(position);
            if (null != pagerScrollListener) {
                pagerScrollListener.onPageSnapped(position);
            }
        }
    }

    public interface OnPagerScrollListener {

        void onPageSelected(int position);

        void onPageSnapped(int position);
    }

    public interface PagerScrollListener extends OnPagerScrollListener {
    }
}
