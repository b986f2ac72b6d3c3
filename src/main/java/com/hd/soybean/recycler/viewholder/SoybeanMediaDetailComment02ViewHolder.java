/*
 * Shows a nested, vertically scrolling list of child comments inside a comment row. onSetupViews
 * gives the inner RecyclerView a linear layout manager and a SoybeanMediaDetailCommentChildAdapter
 * built from the item's context.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.recycler.adapter.SoybeanMediaDetailCommentChildAdapter;

public class SoybeanMediaDetailComment02ViewHolder extends BaseSoybeanViewHolder<Object> {
    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    public SoybeanMediaDetailComment02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_media_detail_comment_02);
    }

    @Override
    protected void onSetupViews() {
        // The inner list is made non-focusable, in touch mode as well, so the nested list cannot
        // take focus itself.
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
        Context context = itemView.getContext();
        // Vertical and not reversed, so child comments stack from top to bottom in adapter order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.Adapter adapter = new SoybeanMediaDetailCommentChildAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData(Object data) {

    }
}
