/*
 * Feeds a RecyclerView the base pager's content items followed by one loading footer, with no
 * header row. getItemViewType maps each item's local type to a view type, and onCreateViewHolder
 * builds the matching media holder and registers this adapter as its click listener.
 * onBindViewHolder binds content by its adapter position directly. Layout clicks from any media
 * holder are relayed to the single listener set by setLayoutClickListener.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia03ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia05ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia06ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMediaBaseViewHolder;

public class SoybeanSearchResultPager02Adapter extends BaseSoybeanAdapterPager<
        SoybeanContentInfo,
        RecyclerView.ViewHolder> implements
        StaticLayoutClickListener {

    private StaticLayoutClickListener layoutClickListener;
    private LayoutInflater inflater;

    public SoybeanSearchResultPager02Adapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // Local types 0 to 5 select the Media01 to Media06 holders in order and 88 is the footer.
        // Every other value, including the -1 given to null items, falls through to Media00.
        if (0 == viewType) {
            SoybeanSearchResultMedia01ViewHolder holder =
                    new SoybeanSearchResultMedia01ViewHolder(
                            inflater,
                            parent);
            // Media holders report layout clicks back to this adapter, which relays them in
            // onStaticLayoutClicked.
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (1 == viewType) {
            SoybeanSearchResultMedia02ViewHolder holder =
                    new SoybeanSearchResultMedia02ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (2 == viewType) {
            SoybeanSearchResultMedia03ViewHolder holder =
                    new SoybeanSearchResultMedia03ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (3 == viewType) {
            SoybeanSearchResultMedia04ViewHolder holder =
                    new SoybeanSearchResultMedia04ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (4 == viewType) {
            SoybeanSearchResultMedia05ViewHolder holder =
                    new SoybeanSearchResultMedia05ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (5 == viewType) {
            SoybeanSearchResultMedia06ViewHolder holder =
                    new SoybeanSearchResultMedia06ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }

        return new SoybeanSearchResultMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        if (holder instanceof SoybeanSearchResultMediaBaseViewHolder) {
            // Content positions equal list indexes here, since there is no header to skip.
            SoybeanContentInfo contentInfo = getItems().get(position);
            ((SoybeanSearchResultMediaBaseViewHolder) holder).setData(contentInfo);
        }
        // Binding the footer hands it the pager state, calls restoreBundle again with null, then
        // calls notifyStartLoading, so each bind of the footer requests a load.
        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            SoybeanRecyclerBottomLoadingViewHolder bottomLoadingViewHolder = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            bottomLoadingViewHolder.restoreBundle(getPagerState());
            bottomLoadingViewHolder.restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so with an empty list the only position, 0, is the footer
        // and getItems is never indexed.
        if (position == getItemCount() - 1) {
            return 88;
        }
        SoybeanContentInfo contentInfo = getItems().get(position);
        // A null entry yields -1, which onCreateViewHolder maps to the Media00 holder.
        if (null == contentInfo) {
            return -1;
        }
        return contentInfo.getLocalType();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, which is present even when there are no items. For example,
        // 4 items give 5 rows with the footer at position 4.
        return getItems().size() + 1;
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
