/*
 * Binds SoybeanMainFollowFragment's refresh layout, RecyclerView and shadow view, on top of the
 * base notice views. Unbind clears its own fields first and then hands off to the base binding.
 */
package com.hd.soybean.ui.fragment.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;

public class SoybeanMainFollowFragment_ViewBinding extends SoybeanBaseMainFragment_ViewBinding {
  private SoybeanMainFollowFragment target;

  @UiThread
  public SoybeanMainFollowFragment_ViewBinding(SoybeanMainFollowFragment target, View source) {
    // The base constructor binds the notice layout and hint first, so the fields inherited from
    // SoybeanBaseMainFragment are ready as well.
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_main_pager_refresh_layout, "field 'mRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_main_pager_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMainPagerShadow = Utils.findRequiredView(source, R.id.sr_id_main_pager_shadow, "field 'mMainPagerShadow'");
  }

  @Override
  public void unbind() {
    SoybeanMainFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mMainPagerShadow = null;

    // Runs after this class has cleared its own fields and its own target. The base binding then
    // keeps its separate check against a second unbind.
    super.unbind();
  }
}
