/*
 * Shows up to three cover images of one content item in a nested list. setContentInfo stores the
 * content and replaces the items with its cover list, so rows appear only after it is called. Each
 * bound row's view gets this adapter as its click listener. onClick forwards the clicked view with
 * null extras to the listener from setItemClickListener, or drops it if none is set.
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
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia06ChildViewHolder;

/**
 * 文件描述：SoybeanMainMedia06ChildAdapter 最多显示三张封面
 */
public class SoybeanMainMedia06ChildAdapter extends BaseSoybeanAdapter implements View.OnClickListener {

    //**************************************事件****************************************************

    private DialogResultListener itemClickListener;
    public void setItemClickListener(DialogResultListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) itemClickListener.onDialogResult(v, null);
    }

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SoybeanMainMedia06ChildViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public SoybeanMainMedia06ChildAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public SoybeanMainMedia06ChildViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanMainMedia06ChildViewHolder(inflater,parent);
    }

    public void bindItem(@NonNull SoybeanMainMedia06ChildViewHolder holder, int position) {
        holder.setData(getItems().get(position));
        holder.itemView.setOnClickListener(this);
        // 第三张封面上显示封面总数
        if(2 == position){
            holder.setGifCount(null != contentInfo ? contentInfo.getCoverCountInt() : 0);
        }else{
            holder.setGifCount(0);
        }
    }

    private SoybeanContentInfo contentInfo;
    public void setContentInfo(SoybeanContentInfo contentInfo) {
        this.contentInfo = contentInfo;
        // contentInfo must not be null here, because its cover list is read directly.
        replaceItems(contentInfo.getCoverList());
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three even when the cover list is longer; a shorter list shows fewer
        // rows.
        return Math.min(getItems().size(),3);
    }

}
