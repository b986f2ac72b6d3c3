/*
 * Holds the content shown in the header and divider rows of media detail lists, on top of a paged
 * comment list.
 */
package com.hd.soybean.recycler.adapter;

import android.support.v7.widget.RecyclerView;

import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;

public abstract class SoybeanMediaDetailBaseAdapter extends BaseSoybeanAdapterPager<SoybeanCommentInfo, RecyclerView.ViewHolder> {

    private SoybeanContentInfo contentInfo;

    SoybeanContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(SoybeanContentInfo info) {
        contentInfo = info;
        // Only row 0 is redrawn; other rows that read the content keep their old binding until
        // they are rebound.
        notifyItemChanged(0);
    }

    public void updateRelationState(SoybeanContentInfo info) {
        // Only the relation state is copied, and no row is refreshed afterwards.
        if (info == null || contentInfo == null) {
            return;
        }
        contentInfo.setRelationState(info.getRelationState());
    }

}
