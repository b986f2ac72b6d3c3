/*
 * Shows exactly one SoybeanUserCenterMediaStateViewHolder row and binds it with null data,
 * ignoring the base adapter's items. onCreateViewHolder and onBindViewHolder delegate to
 * createStateViewHolder and bindStateViewHolder, and the inflater given to the constructor builds
 * the row.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMediaStateViewHolder;

public class SoybeanUserCenterMediaStateAdapter extends BaseSoybeanAdapter {

    private LayoutInflater inflater;

    public SoybeanUserCenterMediaStateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    public SoybeanUserCenterMediaStateViewHolder createStateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        return new SoybeanUserCenterMediaStateViewHolder(inflater, parent);
    }

    public void bindStateViewHolder(@NonNull SoybeanUserCenterMediaStateViewHolder viewHolder, int position) {
        // The position is ignored and no item is read, so the row looks the same on every bind.
        viewHolder.setData(null);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the items contain.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindStateViewHolder((SoybeanUserCenterMediaStateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStateViewHolder(parent, viewType);
    }
}
