/*
 * Binds the single RecyclerView of SoybeanMediaDetailComment02ViewHolder through ButterKnife's
 * Unbinder. The constructor finds the view by id and assigns the field. unbind clears the field
 * once and throws IllegalStateException if it is called again.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMediaDetailComment02ViewHolder_ViewBinding implements Unbinder {
  private SoybeanMediaDetailComment02ViewHolder target;

  @UiThread
  public SoybeanMediaDetailComment02ViewHolder_ViewBinding(
      SoybeanMediaDetailComment02ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMediaDetailComment02ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
