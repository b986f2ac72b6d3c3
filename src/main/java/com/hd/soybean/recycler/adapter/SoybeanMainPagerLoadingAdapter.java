/*
 * Shows a single loading row whose holder is bound with an empty string. The animation follows
 * window attachment rather than binding, so it starts again each time the row comes back into view
 * and is reset when the row leaves. Both the attach and detach callbacks rely on
 * createItemViewHolder producing only this holder type.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerLoadingViewHolder;

/**
 * 文件描述：SoybeanMainPagerLoadingAdapter 单项加载中列表
 */
public class SoybeanMainPagerLoadingAdapter extends BaseSoybeanAdapter {

    //******************************************加载***********************************************

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SoybeanMainPagerLoadingViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * Attaching calls playAnimation on the holder and detaching calls resetAnimation.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because this adapter creates only this holder type and always has exactly
        // one row.
        attachViewHolder((SoybeanMainPagerLoadingViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachViewHolder((SoybeanMainPagerLoadingViewHolder) holder);
    }

    public SoybeanMainPagerLoadingAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    public SoybeanMainPagerLoadingViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanMainPagerLoadingViewHolder(inflater,parent);
    }

    public void bindItem(@NonNull SoybeanMainPagerLoadingViewHolder holder, int position) {
        // The holder receives an empty string instead of an item, so the base adapter's item list
        // is never read.
        holder.setData("");
    }

    public void attachViewHolder(@NonNull SoybeanMainPagerLoadingViewHolder holder) {
        // This runs on every attach, including when a recycled holder returns, so the animation
        // starts over each time.
        holder.playAnimation();
    }

    public void detachViewHolder(@NonNull SoybeanMainPagerLoadingViewHolder holder) {
        holder.resetAnimation();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, whatever the base adapter's items hold.
        return 1;
    }
}
