/*
 * Binds the group row holder's single view field and clears it again. The constructor looks up the
 * RecyclerView by id in the given view and stores it on the holder, and unbind sets that field
 * back to null.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchResultUser01GroupViewHolder_ViewBinding implements Unbinder {
  private SoybeanSearchResultUser01GroupViewHolder target;

  @UiThread
  public SoybeanSearchResultUser01GroupViewHolder_ViewBinding(
      SoybeanSearchResultUser01GroupViewHolder target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the layout has no view with this id or the view is
    // not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchResultUser01GroupViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
