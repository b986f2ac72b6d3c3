/*
 * Shows one fixed row holding a SoybeanPlayerCommentStateViewHolder, built from the inflater given
 * at construction or taken from a Context. onCreateViewHolder and onBindViewHolder delegate to the
 * public createStateViewHolder and bindStateViewHolder, which a subclass can override.
 * bindStateViewHolder passes no data to the holder, so the row shows whatever the holder sets up
 * itself.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanPlayerCommentStateViewHolder;

/**
 * <pre>
 *         @desc   : 视频播放评论分页状态适配器
 * </pre>
 */

public class SoybeanPlayerCommentStateAdapter extends BaseSoybeanAdapter {

    private LayoutInflater inflater;

    public SoybeanPlayerCommentStateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public SoybeanPlayerCommentStateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One row regardless of items, so onBindViewHolder is only ever called with position 0.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindStateViewHolder((SoybeanPlayerCommentStateViewHolder) holder, position);
    }

    @NonNull
    public SoybeanPlayerCommentStateViewHolder createStateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanPlayerCommentStateViewHolder(inflater, parent);
    }

    public void bindStateViewHolder(@NonNull SoybeanPlayerCommentStateViewHolder holder, int position) {

    }
}
