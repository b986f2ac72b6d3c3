/*
 * Inflates the same layout as SoybeanPlayerComment01ViewHolder but binds no fields and no click
 * handler; bindData casts the item to SoybeanCommentInfo, so any other non-null type throws
 * ClassCastException.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanPlayerComment02ViewHolder extends BaseSoybeanViewHolder {

    public SoybeanPlayerComment02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_item_player_comment_panel_01);
    }

    @Override
    protected void bindData(Object data) {
        bindComment((SoybeanCommentInfo) data);
    }

    protected void bindComment(SoybeanCommentInfo info) {
    }
}
