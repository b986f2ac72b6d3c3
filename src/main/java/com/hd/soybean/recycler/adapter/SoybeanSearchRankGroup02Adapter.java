/*
 * Lists SoybeanKeywordInfo rank entries for search and passes a chosen keyword outward. Each
 * holder is given this adapter as its TextInputListener, and onTextSubmitted forwards the text to
 * the listener set with setOnKeywordSelectListener, if any. Rows are bound only when the position
 * lies within the item list.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.TextInputListener;
import com.hd.soybean.model.SoybeanKeywordInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanSearchRankGroup02ViewHolder;

/**
 * <pre>
 *      @desc   : 大豆搜索排行2适配器
 * </pre>
 */
public class SoybeanSearchRankGroup02Adapter extends BaseSoybeanAdapter implements TextInputListener {

    private LayoutInflater inflater;
    /**
     * While this is null, keywords chosen from rank rows go nowhere.
     */
    private TextInputListener keywordListener;

    public SoybeanSearchRankGroup02Adapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getItemViewType(int position) {
        // Cycles the type from 0 to 5 by position, so position 7 gets 1 and position 12 gets 0.
        // The same holder class is built for every type, so this only splits holders into six
        // reuse pools.
        return position % 6;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRankViewHolder((SoybeanSearchRankGroup02ViewHolder) holder, position);
    }

    @NonNull
    public SoybeanSearchRankGroup02ViewHolder createRankViewHolder(@NonNull ViewGroup parent, int viewType) {
        SoybeanSearchRankGroup02ViewHolder viewHolder = new SoybeanSearchRankGroup02ViewHolder(inflater, parent);
        viewHolder.setOnKeywordSelectListener(this);
        return viewHolder;
    }

    public void bindRankViewHolder(@NonNull SoybeanSearchRankGroup02ViewHolder holder, int position) {
        // Items are cast to SoybeanKeywordInfo, so the list must hold that type; for a position
        // out of range, the holder keeps whatever it showed before.
        if (0 <= position && getItems().size() > position) {
            holder.setData((SoybeanKeywordInfo) getItems().get(position));
        }
    }

    public void setOnKeywordSelectListener(TextInputListener listener) {
        this.keywordListener = listener;
    }


    @Override
    public void onTextSubmitted(String text) {
        if (keywordListener != null) {
            keywordListener.onTextSubmitted(text);
        }
    }
}
