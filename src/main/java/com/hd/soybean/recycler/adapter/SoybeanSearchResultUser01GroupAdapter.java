/*
 * Shows up to five users from the base adapter's items as SoybeanSearchResultUser01 rows.
 * onCreateViewHolder and onBindViewHolder delegate to createUserViewHolder and bindUserViewHolder,
 * which give every row this adapter as its "more" listener and set its user. onRefresh relays
 * those clicks to the listener set from outside.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.RefreshListener;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultUser01ViewHolder;

public class SoybeanSearchResultUser01GroupAdapter extends BaseSoybeanAdapter implements
        RefreshListener {

    private LayoutInflater inflater;
    private RefreshListener userMoreClickListener;

    public SoybeanSearchResultUser01GroupAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public SoybeanSearchResultUser01ViewHolder createUserViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        SoybeanSearchResultUser01ViewHolder viewHolder = new SoybeanSearchResultUser01ViewHolder(
                inflater,
                parent);
        // Each row reports its "more" click to onRefresh here rather than to an outside listener
        // directly.
        viewHolder.setUserMoreClickListener(this);
        return viewHolder;
    }

    public void bindUserViewHolder(@NonNull SoybeanSearchResultUser01ViewHolder viewHolder, int position) {
        // The items are read untyped and cast, so every item must be a SoybeanUserInfo.
        SoybeanUserInfo userInfo = (SoybeanUserInfo) getItems().get(position);
        viewHolder.setData(userInfo);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one holder type is ever created, so this cast matches every holder that
        // onCreateViewHolder returns.
        bindUserViewHolder((SoybeanSearchResultUser01ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    public void setUserMoreClickListener(RefreshListener listener) {
        this.userMoreClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: 8 users show 5 rows and 3 users show 3. Positions past 4 are
        // never bound.
        return Math.min(getItems().size(), 5);
    }

    @Override
    public void onRefresh() {
        if (null != userMoreClickListener) {
            userMoreClickListener.onRefresh();
        }
    }
}
