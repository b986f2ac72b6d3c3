/*
 * Shows a single row whose view reflects an integer page state. setMinePagerState stores the state
 * in pagerState and asks RecyclerView to rebind row 0, and that bind hands the value to the
 * holder's showStateByType.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanMinePagerStateViewHolder;

/**
 * <pre>
 *       @desc   : 大豆我的界面分页状态适配器
 * </pre>
 */
public class SoybeanMinePagerStateAdapter extends BaseSoybeanAdapter {

    /**
     * Stays 0 until setMinePagerState is called, so the first bind shows state 0.
     */
    private int pagerState;                                 //当前页的状态
    private LayoutInflater inflater;

    public SoybeanMinePagerStateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        // Exactly one row regardless of items, so every bind gets position 0 and the state holder
        // is the only view.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMineStateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMineStateViewHolder((SoybeanMinePagerStateViewHolder) holder, position);
    }

    @NonNull
    public SoybeanMinePagerStateViewHolder createMineStateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanMinePagerStateViewHolder(inflater, parent);
    }

    public void bindMineStateViewHolder(@NonNull SoybeanMinePagerStateViewHolder holder, int position) {
        holder.showStateByType(pagerState);
    }

    public void setMinePagerState(int pagerState) {
        this.pagerState = pagerState;
        notifyItemChanged(0);
    }
}
