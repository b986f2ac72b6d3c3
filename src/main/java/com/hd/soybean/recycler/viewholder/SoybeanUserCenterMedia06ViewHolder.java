/*
 * Shows a content row as a header, social counts, a title and a three-column grid of child items.
 * onSetupViews sets up the nested RecyclerView with a grid layout, the child adapter and a spacing
 * decoration. Each bindData call casts the item to SoybeanContentInfo, runs the base binders, then
 * hands the same item to that child adapter. getChildAdapter creates the adapter on first use, so
 * setup and binding always share one instance whichever runs first.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.adapter.SoybeanUserCenterMedia06ChildAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMineMedia06ChildItemDecoration;

public class SoybeanUserCenterMedia06ViewHolder extends
        SoybeanUserCenterMediaBaseViewHolder {

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    SoybeanUserCenterMedia06ChildAdapter childAdapter;

    @Override
    protected void bindData(Object data) {
        // The cast throws ClassCastException for any item that is not a SoybeanContentInfo.
        bindContent((SoybeanContentInfo) data);
    }

    public SoybeanUserCenterMedia06ViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_user_center_media_06);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();
        // Three spans, vertical and not reversed, so child items fill rows of three from the top.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                itemView.getContext(), 3, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(getChildAdapter());
        // The decoration is added in setup, not in bind, so spacing is not added again each time
        // the row is rebound.
        mRecyclerView.addItemDecoration(new SoybeanMineMedia06ChildItemDecoration(itemView.getContext()));
    }

    protected void bindContent(SoybeanContentInfo info) {
        bindHeader(info);
        bindSocialCounts(info);
        bindTitle(info);
        // The child adapter gets the whole item and builds its grid from it, after the header,
        // counts and title of the outer row are bound.
        getChildAdapter().setContentInfo(info);
    }

    /**
     * Lazy creation lets onSetupViews, which may run before any bind, attach the same adapter that
     * bindContent later feeds.
     */
    private SoybeanUserCenterMedia06ChildAdapter getChildAdapter() {
        if (null == childAdapter) {
            childAdapter = new SoybeanUserCenterMedia06ChildAdapter(
                    getContext());
        }
        return childAdapter;
    }
}
