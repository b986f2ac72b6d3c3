/*
 * A view holder that inflates the hot-search cell layout and does nothing on bind, so its rows
 * show only what that layout itself defines.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanSearchRankHeadViewHolder extends BaseSoybeanViewHolder<Object> {
    public SoybeanSearchRankHeadViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
        super(inflater, group, R.layout.sr_layout_item_search_rank_group_02);
    }

    @Override
    protected void bindData(Object data) {

    }
}
