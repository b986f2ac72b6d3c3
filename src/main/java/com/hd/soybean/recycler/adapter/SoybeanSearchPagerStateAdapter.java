/*
 * Shows one row reflecting the search page state as an int. setState stores it and rebinds row 0,
 * and the bind passes it to the holder's showStatus; until setState is called, the row binds with
 * 0.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanSearchPagerStateViewHolder;

/**
 * <pre>
 *       @desc   : 搜索分页状态适配器
 * </pre>
 */
public class SoybeanSearchPagerStateAdapter extends BaseSoybeanAdapter {

    /**
     * Read on every bind of row 0, so any rebind, not only one from setState, shows the latest
     * value.
     */
    private int pagerState;                                  //当前界面的状态
    private LayoutInflater inflater;

    public SoybeanSearchPagerStateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSearchStateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSearchStateViewHolder((SoybeanSearchPagerStateViewHolder) holder, position);
    }

    @NonNull
    public SoybeanSearchPagerStateViewHolder createSearchStateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanSearchPagerStateViewHolder(inflater, parent);
    }

    public void bindSearchStateViewHolder(@NonNull SoybeanSearchPagerStateViewHolder holder, int position) {
        holder.showStatus(pagerState);
    }

    public void setState(int pagerState) {
        this.pagerState = pagerState;
        // notifyItemChanged(0) makes RecyclerView call onBindViewHolder for the only row, which is
        // how the new state reaches the holder.
        notifyItemChanged(0);
    }
}
