/*
 * Shows a single row built from SoybeanMineNotifyEmptyViewHolder, regardless of the item list, and
 * binds no data into it.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanMineNotifyEmptyViewHolder;

public class SoybeanMineNotifyEmptyAdapter extends BaseSoybeanAdapter {

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder returns this holder type for every view type.
        bindItemHolder((SoybeanMineNotifyEmptyViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SoybeanMineNotifyEmptyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // There is always one row, so the holder's layout shows as soon as this adapter is
        // attached.
        return 1;
    }

    @NonNull
    public SoybeanMineNotifyEmptyViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanMineNotifyEmptyViewHolder(inflater, parent);
    }

    /**
     * Binding sets no data, so the row shows only what its layout defines.
     */
    public void bindItemHolder(@NonNull SoybeanMineNotifyEmptyViewHolder holder, int position) {

    }
}
