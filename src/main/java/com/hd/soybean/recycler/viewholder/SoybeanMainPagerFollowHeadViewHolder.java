package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

/**
 * Head row above the recommended users. It inflates a fixed title and binds no data.
 */
public class SoybeanMainPagerFollowHeadViewHolder extends BaseSoybeanViewHolder<Object> {

    public SoybeanMainPagerFollowHeadViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_main_follow_head);
    }

    @Override
    protected void bindData(Object data) {
    }
}
