/*
 * Inflates the fixed empty-notification layout; bindData only casts the item to String, so any
 * other non-null type throws ClassCastException.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMineNotifyEmptyViewHolder extends BaseSoybeanViewHolder {

    public SoybeanMineNotifyEmptyViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_notify_empty);
    }

    @Override
    protected void bindData(Object data) {
        bindText((String) data);
    }

    protected void bindText(String text) {
    }
}
