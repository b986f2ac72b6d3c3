/*
 * Shows a list of filter reasons, one holder per entry in the base adapter's item list, and passes
 * item clicks outward. Each bound holder gets this adapter as its click listener. A click
 * therefore travels from the holder to onDialogResult here, then to whatever listener
 * setItemClickListener installed. When no listener is set, clicks are dropped.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.soybean.listener.DialogResultListener;
import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanContentFilterReasonViewHolder;

/**
 * 文件描述：SoybeanContentFilterReasonAdapter 内容过滤原因列表
 */
public class SoybeanContentFilterReasonAdapter extends BaseSoybeanAdapter implements DialogResultListener {

    //**************************************事件****************************************************

    private DialogResultListener itemClickListener;
    public void setItemClickListener(DialogResultListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onDialogResult(View view, Bundle extras) {
        // Passes the view and extras on unchanged. Holders point at the adapter rather than at the
        // outer listener, so replacing the listener later also redirects clicks from holders that
        // are already bound.
        if(null != itemClickListener)itemClickListener.onDialogResult(view,extras);
    }

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever creates this holder type.
        bindItem((SoybeanContentFilterReasonViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public SoybeanContentFilterReasonAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public SoybeanContentFilterReasonAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public SoybeanContentFilterReasonViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanContentFilterReasonViewHolder(inflater,parent);
    }

    public void bindItem(@NonNull SoybeanContentFilterReasonViewHolder holder, int position) {
        holder.setData(getItems().get(position));
        // The listener is set again on every bind, so a recycled holder keeps forwarding to this
        // adapter.
        holder.setItemClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The row count equals the item list size, so an empty list shows no rows at all.
        return getItems().size();
    }

}
