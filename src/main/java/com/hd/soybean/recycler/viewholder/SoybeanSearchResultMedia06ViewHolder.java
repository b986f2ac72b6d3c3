/*
 * Binds a search-result item that shows several images in an inner three-column grid. Setup
 * attaches a vertical GridLayoutManager, one child adapter and a spacing decoration to the inner
 * RecyclerView, once per holder. Each bind fills the shared user info, counts and title, then
 * hands the same SoybeanContentInfo to that adapter, which supplies the grid cells.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.adapter.SoybeanSearchResultMedia06ChildAdapter;
import com.hd.soybean.recycler.decoration.SoybeanSearchResultMedia06ChildItemDecoration;

public class SoybeanSearchResultMedia06ViewHolder extends SoybeanSearchResultMediaBaseViewHolder implements View.OnClickListener {

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Created lazily by getChildAdapter and reused across binds, so setup and binding share one
     * instance.
     */
    SoybeanSearchResultMedia06ChildAdapter childAdapter;

    public SoybeanSearchResultMedia06ViewHolder(@NonNull LayoutInflater inflate, @NonNull ViewGroup parent) {
        super(inflate, parent, R.layout.sr_layout_item_search_result_media_06);
    }

    @CallSuper
    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        // Three columns scroll vertically, matching the child cells, which are each a third of the
        // screen wide.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Going through getChildAdapter creates the adapter here if needed. A later bind then
        // updates this same instance.
        mRecyclerView.setAdapter(getChildAdapter());
        // The decoration is added once in setup; adding it again on each bind would stack the
        // spacing.
        mRecyclerView.addItemDecoration(new SoybeanSearchResultMedia06ChildItemDecoration(itemView.getContext()));
        // Turning focus off keeps the inner grid from taking focus inside the outer list item.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindUserInfo(contentInfo);
        bindToolsCounts(contentInfo);
        bindTitle(contentInfo);

        // The adapter is updated in place for each bind rather than replaced.
        getChildAdapter().setContentInfo(contentInfo);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo) data);
    }

    private SoybeanSearchResultMedia06ChildAdapter getChildAdapter() {
        // The adapter is created on the first call only, using this holder's context.
        if (childAdapter == null) {
            childAdapter = new SoybeanSearchResultMedia06ChildAdapter(getContext());
        }

        return childAdapter;
    }

    @Override
    public void onClick(View v) {

    }

}
