/*
 * Binds and releases the fragment's recycler view field: the constructor runs the base binding
 * first and then looks the view up by id as a NestedRecyclerView, while unbind clears the field
 * before calling the base unbind.
 */
package com.hd.soybean.ui.fragment.detail;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.NestedRecyclerView;

public class SoybeanMediaDetail02Fragment_ViewBinding extends SoybeanMediaDetailBaseFragment_ViewBinding {
  private SoybeanMediaDetail02Fragment target;

  @UiThread
  public SoybeanMediaDetail02Fragment_ViewBinding(SoybeanMediaDetail02Fragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails when the layout has no view with this id or the view is not a NestedRecyclerView.
    target.mNestedRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mNestedRecyclerView'", NestedRecyclerView.class);
  }

  @Override
  public void unbind() {
    SoybeanMediaDetail02Fragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedRecyclerView = null;

    super.unbind();
  }
}
