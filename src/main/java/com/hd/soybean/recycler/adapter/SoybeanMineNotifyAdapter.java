/*
 * Shows a paged list of notifications with a loading footer whose binding requests the next page,
 * and marks rows as selected according to a visible count. Every notification row is type 1 and
 * the last row is type 88. setVisibleCount stores the count and rebinds the affected rows, so
 * onBindViewHolder recomputes each row's selected flag.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.model.SoybeanNotifyInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMineNotify01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

public class SoybeanMineNotifyAdapter extends BaseSoybeanAdapterPager<SoybeanNotifyInfo, RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts at 0, which leaves every row unselected.
     */
    private int visibleCount;

    public SoybeanMineNotifyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    // The extra item is the loading footer
    @Override
    public int getItemCount() {
        int size = getItems().size();
        if (size == 0) {
            return size;
        }
        size += 1;
        return size;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new SoybeanMineNotify01ViewHolder(inflater, parent);
        }
        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SoybeanMineNotify01ViewHolder) {
            SoybeanNotifyInfo info = getItems().get(position);
            ((SoybeanMineNotify01ViewHolder) holder).setData(info);
            // Position p is selected when p + 1 < visibleCount: with visibleCount 3, positions 0
            // and 1 are selected and position 2 is not.
            boolean isSelected = (position + 1) < visibleCount;
            ((SoybeanMineNotify01ViewHolder) holder).setItemSelected(isSelected);
        }

        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(getPagerState());
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(null);
            notifyStartLoading();
        }
    }

    public void setVisibleCount(int visibleCount) {
        int oldCount = this.visibleCount;
        this.visibleCount = visibleCount;
        // Rebinds rows from 0 up to the smaller of item count and the larger of the old and new
        // visibleCount, so it never goes past the items and never touches the footer.
        int maxCount = Math.min(getItems().size(), Math.max(oldCount, this.visibleCount));
        // Example: going from a count of 2 to 5 with 10 items rebinds rows 0 to 4, while with 3
        // items only rows 0 to 2 are rebound.
        notifyItemRangeChanged(0, maxCount);
    }

    @Override
    public int getItemViewType(int position) {
        // With no items the count is 0, so this compares against -1 and matches no position; every
        // other row is a notification.
        if (getItemCount() - 1 == position) {
            return 88;
        }
        return 1;
    }
}
