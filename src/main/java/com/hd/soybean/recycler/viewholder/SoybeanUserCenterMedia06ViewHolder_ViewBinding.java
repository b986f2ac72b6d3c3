/*
 * Binds the grid RecyclerView of the 06 row. It lets the base binding wire the shared header and
 * toolbar views first, then clears its own field before handing unbind to the base.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanUserCenterMedia06ViewHolder_ViewBinding extends
        SoybeanUserCenterMediaBaseViewHolder_ViewBinding {
    private SoybeanUserCenterMedia06ViewHolder target;

    @UiThread
    public SoybeanUserCenterMedia06ViewHolder_ViewBinding(
            SoybeanUserCenterMedia06ViewHolder target, View source) {
        // The base constructor must run first so the shared fields and toolbar listeners exist
        // before this subclass adds its own view.
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.sr_id_recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        SoybeanUserCenterMedia06ViewHolder target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // The base unbind runs last and clears the shared fields and click listeners after this
        // class has cleared its own field.
        super.unbind();
    }
}
