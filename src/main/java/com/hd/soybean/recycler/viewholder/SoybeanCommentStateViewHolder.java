package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

/**
 * Holder for the empty comment layout. It shows fixed content, so bindData ignores the item.
 */
public class SoybeanCommentStateViewHolder extends BaseSoybeanViewHolder {

    public SoybeanCommentStateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_comment_empty);
    }

    @Override
    protected void bindData(Object item) {

    }

}
