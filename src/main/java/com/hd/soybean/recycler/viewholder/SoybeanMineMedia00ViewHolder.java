/*
 * Row holder for the mine_media_00 layout. bindData casts each item to SoybeanContentInfo and
 * passes it to bindContent.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMineMedia00ViewHolder extends BaseSoybeanViewHolder {

    public SoybeanMineMedia00ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_00);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    /**
     * Left empty, so this class fills no views itself. A non-SoybeanContentInfo item still throws
     * at the cast in bindData.
     */
    protected void bindContent(SoybeanContentInfo contentInfo) {
    }
}
