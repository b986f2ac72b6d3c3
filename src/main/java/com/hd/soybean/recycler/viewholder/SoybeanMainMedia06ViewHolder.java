/*
 * Shows one content item as host info, counts and a title above a nested three-column grid of
 * thumbnails. A single child adapter is created lazily by openDetail, attached to the grid in
 * onSetupViews, and given each new content item in bindContent, so all binds reuse the same
 * adapter and grid. The holder registers itself as the adapter's click listener, so clicks on grid
 * cells come back to this holder.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.adapter.SoybeanMainMedia06ChildAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMainMedia06ChildItemDecoration;

public class SoybeanMainMedia06ViewHolder extends SoybeanMainMediaBaseViewHolder {

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Created on first use by openDetail and never replaced, so setup and every later bind share
     * one instance.
     */
    SoybeanMainMedia06ChildAdapter childAdapter;

    public SoybeanMainMedia06ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_main_media_06);
    }

    @Override
    protected void onSetupViews() {
        // Three vertical columns match the child cell, which sizes itself as a third of the screen
        // width less spacing.
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(openDetail());
        // Each holder adds its decoration once, during setup; adding it again on each bind would
        // stack the spacing.
        mRecyclerView.addItemDecoration(new SoybeanMainMedia06ChildItemDecoration(itemView.getContext()));
        // Keeping the nested grid unfocusable stops it from taking focus away from the outer list.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo) data);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {

        bindHostInfo(contentInfo);

        bindCounts(contentInfo);

        bindTitle(contentInfo);

        // Reuses the adapter attached in setup; the adapter receives the whole content item, which
        // may be null.
        openDetail().setContentInfo(contentInfo);

    }

    /**
     * Lazy getter: the first call makes the adapter and wires the click listener, and every later
     * call returns the same object.
     */
    private SoybeanMainMedia06ChildAdapter openDetail() {
        if (childAdapter == null) {
            childAdapter = new SoybeanMainMedia06ChildAdapter(getContext());
            childAdapter.setItemClickListener(this);
        }
        return childAdapter;
    }
}
