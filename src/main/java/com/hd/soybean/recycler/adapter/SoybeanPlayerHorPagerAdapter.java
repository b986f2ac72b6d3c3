/*
 * Lists strings as pages in a horizontal list, one SoybeanPlayerHorPagerViewHolder per string. The
 * row count follows the item list held by the base adapter, and each bind hands the string at that
 * position to the holder through bindHorPagerViewHolder.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanPlayerHorPagerViewHolder;

/**
 * <pre>
 *      @desc   : 大豆视频播放横向分页适配器
 * </pre>
 */

public class SoybeanPlayerHorPagerAdapter extends BaseSoybeanAdapter<String, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public SoybeanPlayerHorPagerAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        // There are no extra rows, so an empty list shows nothing and positions index getItems
        // directly.
        return getItems().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHorPagerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHorPagerViewHolder((SoybeanPlayerHorPagerViewHolder) holder, position);
    }

    @NonNull
    public SoybeanPlayerHorPagerViewHolder createHorPagerViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanPlayerHorPagerViewHolder(inflater, parent);
    }

    public void bindHorPagerViewHolder(@NonNull SoybeanPlayerHorPagerViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to count minus 1, and count equals the list size,
        // so get(position) stays in range as long as the list is not changed without notifying.
        holder.setData(getItems().get(position));
    }
}
