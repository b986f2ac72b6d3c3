/*
 * Inflates the comment panel state layout; bindData casts the item to SoybeanCommentInfo before
 * passing it on, so a non-null item of any other type throws ClassCastException, while null passes
 * through.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanPlayerCommentStateViewHolder extends BaseSoybeanViewHolder {

    public SoybeanPlayerCommentStateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_item_player_comment_panel_state);
    }

    @Override
    protected void bindData(Object data) {
        bindComment((SoybeanCommentInfo) data);
    }

    protected void bindComment(SoybeanCommentInfo info) {
    }
}
