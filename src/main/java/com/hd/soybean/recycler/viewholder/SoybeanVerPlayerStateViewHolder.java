/*
 * Row holder for a player-state item, built on the base holder with the
 * sr_layout_item_ver_player_state layout; each bound item goes to setStateText, which does nothing
 * here and is open to subclasses.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanVerPlayerStateViewHolder extends BaseSoybeanViewHolder {

    @Override
    protected void bindData(final Object data) {
        // The item must be a String: any other type throws ClassCastException, while null passes
        // through as null.
        setStateText((String) data);
    }

    public SoybeanVerPlayerStateViewHolder(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_ver_player_state);
    }

    protected void setStateText(String stateText) {
    }

}
