/*
 * Fills a user-center media row from a SoybeanContentInfo using the shared base-class helpers, in
 * this order: header, social counts, then summary. bindData casts the bound item before passing it
 * to bindContent.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;

public class SoybeanUserCenterMedia01ViewHolder extends SoybeanUserCenterMediaBaseViewHolder {

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    public SoybeanUserCenterMedia01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup recyclerView) {
        super(inflater, recyclerView, R.layout.sr_layout_item_user_center_media_01);
    }

    /**
     * Unlike the cover variant, this row binds a summary rather than a title and loads no image.
     */
    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindHeader(contentInfo);
        bindSocialCounts(contentInfo);
        bindSummary(contentInfo);

    }
}
