/*
 * Shows the first three cover items of one content entry as child rows. setContentInfo stores the
 * entry and loads its cover list into the base adapter's items. Each bound row gets this adapter
 * as its click listener, and the row at position 2 also receives the entry's total cover count.
 * Row clicks are relayed to a DialogResultListener.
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
import com.hd.soybean.recycler.viewholder.SoybeanUserCenterMedia06ChildViewHolder;

public class SoybeanUserCenterMedia06ChildAdapter extends BaseSoybeanAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private DialogResultListener itemClickListener;
    /**
     * The entry whose covers are listed. It is read at bind time for the count shown on the third
     * row and is null until setContentInfo is first called.
     */
    private SoybeanContentInfo contentInfo;

    public SoybeanUserCenterMedia06ChildAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public SoybeanUserCenterMedia06ChildViewHolder createChildViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        return new SoybeanUserCenterMedia06ChildViewHolder(
                inflater,
                parent);
    }

    public void bindChildViewHolder(
            @NonNull SoybeanUserCenterMedia06ChildViewHolder holder,
            int position) {
        // All rows share this adapter as their click listener, so onClick can tell rows apart only
        // by the view it receives.
        holder.itemView.setOnClickListener(this);
        holder.setData(getItems().get(position));
        // the last visible cover shows the total cover count
        if (2 == position) {
            // With 7 covers only 3 rows appear and position 2 shows 7. With fewer than 3 covers
            // position 2 is never bound, so no count appears. The null check gives 0 when no entry
            // has been set.
            holder.setGifCount((null != contentInfo ? contentInfo.getCoverCountInt() : 0));
        } else {
            holder.setGifCount(0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindChildViewHolder((SoybeanUserCenterMedia06ChildViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    public void setContentInfo(SoybeanContentInfo contentInfo) {
        this.contentInfo = contentInfo;
        // contentInfo must not be null, since getCoverList is called on it right after it is
        // stored.
        replaceItems(contentInfo.getCoverList());
    }

    public void setItemClickListener(DialogResultListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Never more than three rows, whatever the size of the cover list.
        return Math.min(3, getItems().size());
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The clicked view is passed along with a null result value.
            itemClickListener.onDialogResult(v, null);
        }
    }
}
