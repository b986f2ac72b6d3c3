/*
 * Shows one media item as a three-column grid of cover tiles below the user info, counts and title
 * bound by the base holder. openContentByType creates a single child adapter on first use.
 * onSetupViews attaches that adapter to the inner RecyclerView, and bindContent gives it each
 * item's content. Both paths go through the getter, so the data always reaches the attached
 * instance.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.adapter.SoybeanMineMedia06ChildAdapter;
import com.hd.soybean.recycler.decoration.SoybeanMineMedia06ChildItemDecoration;

public class SoybeanMineMedia06ViewHolder extends SoybeanMineMediaBaseViewHolder {

    @Override
    protected void bindData(Object t) {
        bindContent((SoybeanContentInfo) t);
    }

    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    public SoybeanMineMedia06ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_06);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();
        // Three spans, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(openContentByType());
        mRecyclerView.addItemDecoration(new SoybeanMineMedia06ChildItemDecoration(itemView.getContext()));
    }

    protected void bindContent(SoybeanContentInfo info) {
        bindUserInfo(info);
        bindToolCounts(info);
        bindTitle(info);
        // Hands the whole item to the shared adapter, which is already attached to the
        // RecyclerView.
        openContentByType().setContentInfo(info);
    }

    /**
     * Created once per holder and reused across binds. It is package-private and stays null until
     * openContentByType first runs.
     */
    SoybeanMineMedia06ChildAdapter adapter;
    private SoybeanMineMedia06ChildAdapter openContentByType() {
        if (adapter == null) {
            adapter = new SoybeanMineMedia06ChildAdapter(getContext());
            // This holder is registered once, at creation, as the adapter's item click listener.
            adapter.setItemClickListener(this);
        }
        return adapter;
    }
}
