/*
 * Shows a paged list of content items, each drawn by a holder chosen from the item's local type,
 * followed by a loading footer whose binding asks for the next page. Local types 0 to 5 map to six
 * holder classes, each given this adapter as its static layout click listener, and a null item or
 * any other type falls back to SoybeanMineMedia00ViewHolder. The adapter passes those clicks on to
 * whatever listener was set through setStaticLayoutListener, so that listener can be set or
 * swapped after holders exist.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia03ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia05ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia06ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMediaBaseViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

public class SoybeanMineMediaAdapter extends BaseSoybeanAdapterPager<SoybeanContentInfo, RecyclerView.ViewHolder> implements StaticLayoutClickListener {
    private LayoutInflater inflater;
    private StaticLayoutClickListener staticLayoutListener;

    public SoybeanMineMediaAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    // The extra item is the loading footer
    @Override
    public int getItemCount() {
        int count = getItems().size();
        // With 6 items the list has 7 rows; with none it has no rows, which means no footer and no
        // page request.
        if (count == 0) {
            return count;
        }
        count += 1;
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (0 == viewType) {
            SoybeanMineMedia01ViewHolder holder = new SoybeanMineMedia01ViewHolder(inflater, parent);
            // Holders report clicks to the adapter rather than to the outer listener, so holders
            // built before setStaticLayoutListener still reach the current listener.
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (1 == viewType) {
            SoybeanMineMedia02ViewHolder holder = new SoybeanMineMedia02ViewHolder(inflater, parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (2 == viewType) {
            SoybeanMineMedia03ViewHolder holder = new SoybeanMineMedia03ViewHolder(inflater, parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (3 == viewType) {
            SoybeanMineMedia04ViewHolder holder = new SoybeanMineMedia04ViewHolder(inflater, parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (4 == viewType) {
            SoybeanMineMedia05ViewHolder holder = new SoybeanMineMedia05ViewHolder(inflater, parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (5 == viewType) {
            SoybeanMineMedia06ViewHolder holder = new SoybeanMineMedia06ViewHolder(inflater, parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }

        return new SoybeanMineMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder based on SoybeanMineMediaBaseViewHolder gets the item at its own position,
        // since the list has no header and needs no offset.
        if (holder instanceof SoybeanMineMediaBaseViewHolder) {
            SoybeanContentInfo info = getItems().get(position);
            ((SoybeanMineMediaBaseViewHolder) holder).setData(info);
        }

        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(getPagerState());

            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test must come before getItems().get, because position getItemCount() - 1
        // equals the item count and would be out of range.
        if (getItemCount() - 1 == position) {
            return 88;
        }
        SoybeanContentInfo info = getItems().get(position);
        if (info == null) {
            return -1;
        }
        // Local types other than 0 to 5 and 88 reach the fallback holder in onCreateViewHolder.
        return info.getLocalType();
    }

    public void setStaticLayoutListener(StaticLayoutClickListener staticLayoutListener) {
        this.staticLayoutListener = staticLayoutListener;
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
        // Clicks are dropped while no outer listener is set.
        if (staticLayoutListener != null) {
            staticLayoutListener.onStaticLayoutClicked(holder);
        }
    }
}
