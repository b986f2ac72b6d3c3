/*
 * Lists suggested search terms as strings, each row shown with the current keyword. setKeyword
 * stores that keyword, and every later bind passes it to the holder along with the suggestion.
 * Holders report a chosen term to this adapter through TextInputListener, and onTextSubmitted
 * forwards it to the listener set with setOnKeywordSelectListener.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.TextInputListener;
import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanSearchAssociateViewHolder;

/**
 * <pre>
 *      @desc   : 搜索输入联想适配器
 * </pre>
 */
public class SoybeanSearchAssociateAdapter extends BaseSoybeanAdapter implements TextInputListener {

    private LayoutInflater inflater;
    private String keyword;
    /**
     * While this is null, submitted terms are dropped.
     */
    private TextInputListener keywordListener;

    public SoybeanSearchAssociateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and every later position gets type 1, so rows 0, 1 and 2 give 0,
        // 1 and 1. onCreateViewHolder builds the same holder for both types, so the split only
        // keeps the first row's holders in a separate reuse pool.
        return Math.min(1, Math.abs(position));
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAssociateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAssociateViewHolder((SoybeanSearchAssociateViewHolder) holder, position);
    }

    @NonNull
    public SoybeanSearchAssociateViewHolder createAssociateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SoybeanSearchAssociateViewHolder viewHolder = new SoybeanSearchAssociateViewHolder(inflater, parent);
        // Every holder reports to this adapter, not to the outer listener, so replacing
        // keywordListener later still reaches holders already built.
        viewHolder.setOnKeywordSelectListener(this);
        return viewHolder;
    }

    public void bindAssociateViewHolder(@NonNull SoybeanSearchAssociateViewHolder holder, int position) {
        if (0 <= position && getItems().size() > position) {
            String associate = (String) getItems().get(position);
            holder.setKeyword(keyword);
            holder.setData(associate);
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

    public void setKeyword(String keyword) {
        // Does not rebind rows; the new keyword appears on each row only when that row is next
        // bound.
        this.keyword = keyword;
    }
}
