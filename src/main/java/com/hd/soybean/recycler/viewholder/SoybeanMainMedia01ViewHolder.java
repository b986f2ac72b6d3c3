/*
 * Row holder for the media_01 layout. Each bind casts the item to SoybeanContentInfo and fills the
 * host info, counts and summary through the helpers inherited from SoybeanMainMediaBaseViewHolder.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;

public class SoybeanMainMedia01ViewHolder extends SoybeanMainMediaBaseViewHolder {

    @Override
    protected void bindData(Object item) {
        // Other item types throw ClassCastException here.
        bindContent((SoybeanContentInfo) item);
    }

    public SoybeanMainMedia01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_main_media_01);
    }

    protected void bindContent(SoybeanContentInfo content) {
        bindHostInfo(content);
        bindCounts(content);
        bindSummary(content);
    }

}
