/*
 * Binds the suggestions fragment's RecyclerView field from the layout when constructed, failing at
 * once if the id is missing. unbind clears that field, and a second unbind throws because target
 * is already null.
 */
package com.hd.soybean.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchAssociateFragment_ViewBinding implements Unbinder {
    private SoybeanSearchAssociateFragment target;

    @UiThread
    public SoybeanSearchAssociateFragment_ViewBinding(SoybeanSearchAssociateFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SoybeanSearchAssociateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes any later unbind hit the check above.
        this.target = null;

        target.mRecyclerView = null;
    }
}
