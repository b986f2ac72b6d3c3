/*
 * Binds SoybeanMainPagerFragment's RecyclerView, shadow view and refresh layout in addition to the
 * base notice views. Unbind releases them before delegating to the base binding.
 */
package com.hd.soybean.ui.fragment.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;

public class SoybeanMainPagerFragment_ViewBinding extends SoybeanBaseMainFragment_ViewBinding {
  private SoybeanMainPagerFragment target;

  @UiThread
  public SoybeanMainPagerFragment_ViewBinding(SoybeanMainPagerFragment target, View source) {
    // Must run first: it sets the base binding's target and fills the notice fields that the pager
    // fragment inherits.
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_main_pager_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewMainPagerShadow = Utils.findRequiredView(source, R.id.sr_id_main_pager_shadow, "field 'mViewMainPagerShadow'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_main_pager_refresh_layout, "field 'mRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SoybeanMainPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewMainPagerShadow = null;
    target.mRefreshLayout = null;

    // The base unbind runs last, so a double unbind is caught by this class's own check before any
    // inherited field is touched.
    super.unbind();
  }
}
