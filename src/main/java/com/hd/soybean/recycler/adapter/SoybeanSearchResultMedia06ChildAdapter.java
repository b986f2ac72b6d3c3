/*
 * Shows up to three cover images of one content item as a child list inside a search result.
 * setContentInfo keeps the content and replaces the items with its cover list, and the third row
 * also shows the content's total cover count. A click on any row goes to the listener set with
 * setItemClickListener, with no sign of which row was tapped.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.soybean.listener.DialogResultListener;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia06ChildViewHolder;

/**
 * <pre>
 *         @desc   : 搜索结果媒体Media06子适配器
 * </pre>
 */
public class SoybeanSearchResultMedia06ChildAdapter extends BaseSoybeanAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private SoybeanContentInfo content;                             //当前正在预览的内容
    private DialogResultListener itemClickListener;                 //列表项预览点击监听器

    public SoybeanSearchResultMedia06ChildAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows. With 5 covers only rows 0 to 2 appear; with 2 covers no row
        // reaches position 2, so no count is shown.
        return Math.min(3, getItems().size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindChildViewHolder((SoybeanSearchResultMedia06ChildViewHolder) holder, position);
    }

    @NonNull
    public SoybeanSearchResultMedia06ChildViewHolder createChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanSearchResultMedia06ChildViewHolder(inflater, parent);
    }

    public void bindChildViewHolder(@NonNull SoybeanSearchResultMedia06ChildViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        holder.setData(getItems().get(position));
        // Only the last visible cover shows the total cover count
        if (2 == position) {
            // With content null the count falls back to 0. Other rows set 0 explicitly because
            // holders are reused and would otherwise keep a count from an earlier bind.
            holder.setGifCount(content != null ? content.getCoverCountInt() : 0);
        } else {
            holder.setGifCount(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Passes the tapped view and null, so the listener gets no item or position from here.
            itemClickListener.onDialogResult(v, null);
        }
    }

    public void setContentInfo(SoybeanContentInfo c) {
        content = c;
        // c must be non-null because getCoverList is called on it without a check.
        replaceItems(c.getCoverList());
    }

    public void setItemClickListener(DialogResultListener listener) {
        this.itemClickListener = listener;
    }
}
