/*
 * Feeds a RecyclerView the base pager's content items as user-center media rows, plus a trailing
 * loading footer that appears only when there is at least one item. getItemViewType maps each
 * item's local type to one of six media holders, with a fallback holder for null items.
 * onCreateViewHolder builds the holder and registers this adapter as its click listener, and
 * onBindViewHolder binds content by position or, for the footer, triggers loading. Clicks on media
 * layouts are relayed to the listener set by setLayoutClickListener.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia03ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia05ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia06ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMediaBaseViewHolder;

public class SoybeanUserCenterMediaAdapter extends BaseSoybeanAdapterPager<
        SoybeanContentInfo,
        RecyclerView.ViewHolder> implements
        StaticLayoutClickListener {

    private LayoutInflater inflater;
    private StaticLayoutClickListener layoutClickListener;

    public SoybeanUserCenterMediaAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // Local types 0 to 5 map in order to the Media01 to Media06 holders and 88 to the footer.
        // Anything else, including -1 for null items, goes to Media00.
        if (0 == viewType) {
            SoybeanUserCenterMedia01ViewHolder viewHolder =
                    new SoybeanUserCenterMedia01ViewHolder(
                            inflater,
                            parent);
            // Each media holder reports clicks to onStaticLayoutClicked here.
            viewHolder.setClickListener(this);
            return viewHolder;
        }

        if (1 == viewType) {
            SoybeanUserCenterMedia02ViewHolder viewHolder =
                    new SoybeanUserCenterMedia02ViewHolder(
                            inflater,
                            parent);
            viewHolder.setClickListener(this);
            return viewHolder;
        }

        if (2 == viewType) {
            SoybeanUserCenterMedia03ViewHolder viewHolder =
                    new SoybeanUserCenterMedia03ViewHolder(
                            inflater,
                            parent);
            viewHolder.setClickListener(this);
            return viewHolder;
        }

        if (3 == viewType) {
            SoybeanUserCenterMedia04ViewHolder viewHolder =
                    new SoybeanUserCenterMedia04ViewHolder(
                            inflater,
                            parent);
            viewHolder.setClickListener(this);
            return viewHolder;
        }

        if (4 == viewType) {
            SoybeanUserCenterMedia05ViewHolder viewHolder =
                    new SoybeanUserCenterMedia05ViewHolder(
                            inflater,
                            parent);
            viewHolder.setClickListener(this);
            return viewHolder;
        }

        if (5 == viewType) {
            SoybeanUserCenterMedia06ViewHolder viewHolder =
                    new SoybeanUserCenterMedia06ViewHolder(
                            inflater,
                            parent);
            viewHolder.setClickListener(this);
            return viewHolder;
        }

        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }

        return new SoybeanUserCenterMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        // There is no header row, so the position indexes the item list directly.
        if (holder instanceof SoybeanUserCenterMediaBaseViewHolder) {
            SoybeanContentInfo contentInfo = getItems().get(position);
            ((SoybeanUserCenterMediaBaseViewHolder) holder).setData(contentInfo);
        }
        // Binding the footer gives it the pager state, then null, through restoreBundle and calls
        // notifyStartLoading, so a load is requested each time the footer is bound.
        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            SoybeanRecyclerBottomLoadingViewHolder bottomLoadingViewHolder = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            bottomLoadingViewHolder.restoreBundle(getPagerState());
            bottomLoadingViewHolder.restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The count is either 0 or at least 2, so whenever positions exist the last one is the
        // footer. With 1 item the count is 2 and position 1 returns 88.
        if (1 < getItemCount() && getItemCount() - 1 == position) {
            return 88;
        }
        SoybeanContentInfo contentInfo = getItems().get(position);
        // A null item returns -1, which onCreateViewHolder sends to Media00.
        if (null == contentInfo) {
            return -1;
        }
        return contentInfo.getLocalType();
    }

    @Override
    public int getItemCount() {
        int count = getItems().size();
        // An empty list shows no rows at all, so the footer and its loading request appear only
        // after the first items arrive.
        if (0 == count) {
            return 0;
        }
        return count + 1;
    }

    public void setLayoutClickListener(StaticLayoutClickListener listener) {
        this.layoutClickListener = listener;
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder viewHolder) {
        // Clicks are dropped while no listener is set.
        if (null != layoutClickListener) {
            layoutClickListener.onStaticLayoutClicked(viewHolder);
        }
    }
}
