/*
 * Binds the fragment's recycler view and refresh layout fields to views in the inflated layout by
 * id, and nulls both fields again on unbind. A second unbind throws IllegalStateException because
 * the target reference is cleared first.
 */
package com.hd.soybean.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;

public class SoybeanSearchResultPager02Fragment_ViewBinding implements Unbinder {
  private SoybeanSearchResultPager02Fragment target;

  @UiThread
  public SoybeanSearchResultPager02Fragment_ViewBinding(
      SoybeanSearchResultPager02Fragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error thrown when the id is missing or the view has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_refresh_layout, "field 'mRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchResultPager02Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
