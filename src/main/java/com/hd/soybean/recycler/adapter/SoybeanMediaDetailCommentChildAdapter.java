/*
 * Shows a fixed list of three child comment rows, each bound with null data rather than an entry
 * from the item list.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailCommentChildViewHolder;

public class SoybeanMediaDetailCommentChildAdapter extends BaseSoybeanAdapter {
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds this one holder type for every view type.
        bindItemHolder((SoybeanMediaDetailCommentChildViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SoybeanMediaDetailCommentChildAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The count does not depend on the item list, so every instance shows exactly three rows.
        return 3;
    }

    @NonNull
    public SoybeanMediaDetailCommentChildViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanMediaDetailCommentChildViewHolder(inflater, parent);
    }

    public void bindItemHolder(@NonNull SoybeanMediaDetailCommentChildViewHolder holder, int position) {
        // Each row receives null, so what it shows depends only on how the holder handles null
        // data.
        holder.setData(null);
    }
}
