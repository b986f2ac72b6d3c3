/*
 * Binds the inner RecyclerView of SoybeanMineMedia06ViewHolder after the base holder's fields. On
 * unbind it clears that field before handing over to the base binding.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMineMedia06ViewHolder_ViewBinding extends SoybeanMineMediaBaseViewHolder_ViewBinding {

    private SoybeanMineMedia06ViewHolder target;

    @UiThread
    public SoybeanMineMedia06ViewHolder_ViewBinding(SoybeanMineMedia06ViewHolder target, View source) {
        super(target, source);
        this.target = target;

        // Throws IllegalStateException naming mRecyclerView if the id is absent or the view is not
        // a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SoybeanMineMedia06ViewHolder target = this.target;
        // A repeated unbind throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
