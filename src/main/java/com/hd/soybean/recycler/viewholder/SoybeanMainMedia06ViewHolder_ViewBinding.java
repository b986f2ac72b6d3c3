/*
 * Butter Knife binding for the grid media holder. It binds the nested RecyclerView on top of the
 * base media bindings and, on unbind, clears it before the base clears its own.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMainMedia06ViewHolder_ViewBinding extends SoybeanMainMediaBaseViewHolder_ViewBinding {
  private SoybeanMainMedia06ViewHolder target;

  @UiThread
  public SoybeanMainMedia06ViewHolder_ViewBinding(SoybeanMainMedia06ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoybeanMainMedia06ViewHolder target = this.target;
    // Rejects a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
