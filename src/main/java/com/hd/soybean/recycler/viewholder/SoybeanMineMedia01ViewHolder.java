/*
 * Row holder for the mine_media_01 layout. It casts each item to SoybeanContentInfo and fills the
 * row in three steps through the inherited bindUserInfo, bindToolCounts and bindSummary helpers,
 * passing a null item along unchanged.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;

public class SoybeanMineMedia01ViewHolder extends SoybeanMineMediaBaseViewHolder {

    public SoybeanMineMedia01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_01);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindUserInfo(contentInfo);
        bindToolCounts(contentInfo);
        bindSummary(contentInfo);
    }
}
