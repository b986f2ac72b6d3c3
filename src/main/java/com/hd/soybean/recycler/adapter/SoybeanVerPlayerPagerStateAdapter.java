/*
 * Shows a single state row in a RecyclerView. onCreateViewHolder and onBindViewHolder hand off to
 * createStateViewHolder and bindStateViewHolder, which build the holder from the constructor's
 * inflater and give it an empty string as data.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanVerPlayerStateViewHolder;

public class SoybeanVerPlayerPagerStateAdapter extends BaseSoybeanAdapter {

    private LayoutInflater inflater;

    public SoybeanVerPlayerPagerStateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    public SoybeanVerPlayerStateViewHolder createStateViewHolder(@NonNull ViewGroup parent,
                                                                 int typeState) {
        // typeState is not read, so every view type gets the same holder.
        return new SoybeanVerPlayerStateViewHolder(inflater, parent);
    }

    public void bindStateViewHolder(@NonNull SoybeanVerPlayerStateViewHolder bindHolder,
                                    int position) {
        bindHolder.setData("");
    }

    @Override
    public int getItemCount() {
        // One row only, so the position given to bindStateViewHolder is 0.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast matches because onCreateViewHolder builds only SoybeanVerPlayerStateViewHolder.
        bindStateViewHolder((SoybeanVerPlayerStateViewHolder) holder, position);
    }

}
