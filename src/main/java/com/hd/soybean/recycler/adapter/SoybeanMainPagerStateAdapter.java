/*
 * Shows a single row that reflects an integer state and passes the row's button clicks outward.
 * setState stores the value and calls notifyItemChanged(0). That makes RecyclerView rebind the
 * row, and bindItem then passes the new state to showState. Each created holder gets this adapter
 * as its button listener, which forwards the extras to the listener set through
 * setStateBtnClickListener.
 */
package com.hd.soybean.recycler.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerStateViewHolder;

/**
 * 文件描述：SoybeanMainPagerStateAdapter 单项状态列表
 */
public class SoybeanMainPagerStateAdapter extends BaseSoybeanAdapter implements
    SoybeanMainPagerStateViewHolder.StateBtnClickListener {

    //***************************************按钮状态*********************************************************

    private SoybeanMainPagerStateViewHolder.StateBtnClickListener stateBtnListener;

    @Override
    public void onStateBtnClick(Bundle extras) {
        // Button clicks that arrive before a listener is set are dropped.
        if (null != stateBtnListener) stateBtnListener.onStateBtnClick(extras);
    }

    private LayoutInflater inflater;

    public SoybeanMainPagerStateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SoybeanMainPagerStateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public SoybeanMainPagerStateViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        SoybeanMainPagerStateViewHolder viewHolder = new SoybeanMainPagerStateViewHolder(inflater, parent);
        // Registering the adapter instead of the outer listener lets setStateBtnClickListener
        // change targets without touching existing holders.
        viewHolder.setStateBtnClickListener(this);
        return viewHolder;
    }

    public void bindItem(@NonNull SoybeanMainPagerStateViewHolder holder, int position) {
        holder.showState(state);
    }

    /**
     * The state starts at 0 until setState is called, so the first bind shows state 0.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
        // Position 0 is the only row, because getItemCount always returns 1.
        notifyItemChanged(0);
    }

    public void setStateBtnClickListener(SoybeanMainPagerStateViewHolder.StateBtnClickListener listener) {
        this.stateBtnListener = listener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
