/*
 * Binds and releases the float layout and recycler view fields: the constructor runs the base
 * binding first and then looks up each view by id with its expected type, while unbind clears both
 * fields before calling the base unbind.
 */
package com.hd.soybean.ui.fragment.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.NestedRecyclerView;

public class SoybeanMediaDetail04Fragment_ViewBinding extends SoybeanMediaDetailBaseFragment_ViewBinding {
  private SoybeanMediaDetail04Fragment target;

  @UiThread
  public SoybeanMediaDetail04Fragment_ViewBinding(SoybeanMediaDetail04Fragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the id is absent from the layout or the view has a different type, so
    // both views must exist in this fragment's layout.
    target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_float_layout, "field 'mFloatLayout'", LinearLayout.class);
    target.mNestedRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mNestedRecyclerView'", NestedRecyclerView.class);
  }

  @Override
  public void unbind() {
    SoybeanMediaDetail04Fragment target = this.target;
    // Calling unbind a second time throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are cleared before the base unbind, so the fragment keeps no reference to the
    // views.
    target.mFloatLayout = null;
    target.mNestedRecyclerView = null;

    super.unbind();
  }
}
