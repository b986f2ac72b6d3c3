/*
 * Row holder for the media_00 layout that binds no data. Setup and bindContent are empty, so only
 * the inflated layout shows.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMainMedia00ViewHolder extends BaseSoybeanViewHolder {

    @Override
    protected void bindData(Object item) {
        // A non-null item that is not a SoybeanContentInfo throws ClassCastException; null passes
        // through to the empty bindContent.
        bindContent((SoybeanContentInfo) item);
    }

    public SoybeanMainMedia00ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_main_media_00);
    }

    @Override
    protected void onSetupViews() {
    }

    protected void bindContent(SoybeanContentInfo content) {
    }

}
