/*
 * Shows at most three cover images of one content item, taken from its cover list, and puts the
 * content's cover count on the third image. Every row click is routed through this adapter to a
 * single DialogResultListener, which receives the clicked view and a null result.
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
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia06ChildViewHolder;

public class SoybeanMineMedia06ChildAdapter extends BaseSoybeanAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private SoybeanContentInfo contentInfo;
    private DialogResultListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((SoybeanMineMedia06ChildViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SoybeanMineMedia06ChildAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A cover list of 7 shows 3 rows, and one of 2 shows 2 rows.
        return Math.min(getItems().size(), 3);
    }

    @NonNull
    public SoybeanMineMedia06ChildViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoybeanMineMedia06ChildViewHolder(inflater, parent);
    }

    public void bindItemHolder(@NonNull SoybeanMineMedia06ChildViewHolder holder, int position) {
        // Set on every bind, so recycled views also report to this adapter; clicks made before a
        // listener is set are dropped.
        holder.itemView.setOnClickListener(this);
        holder.setData(getItems().get(position));
        // Only the last visible cover shows the total cover count
        if (2 == position) {
            int gifCount = 0;
            if (contentInfo != null) {
                gifCount = contentInfo.getCoverCountInt();
            }
            holder.setGifCount(gifCount);
        } else {
            // Resetting to 0 stops a holder recycled from position 2 from still showing the count.
            holder.setGifCount(0);
        }
    }

    public void setContentInfo(SoybeanContentInfo info) {
        contentInfo = info;
        // info must not be null, because its cover list is read directly; the stored content is
        // read again later for the count.
        replaceItems(info.getCoverList());
    }

    public void setItemClickListener(DialogResultListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onDialogResult(view, null);
        }
    }
}
