/*
 * Binds the fragment's RecyclerView and refresh layout from its root view when the binding is
 * created, and clears them again on unbind.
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

public class SoybeanSearchResultPager04Fragment_ViewBinding implements Unbinder {
  private SoybeanSearchResultPager04Fragment target;

  @UiThread
  public SoybeanSearchResultPager04Fragment_ViewBinding(SoybeanSearchResultPager04Fragment target,
      View source) {
    this.target = target;

    // Both views are required. A missing id or a wrong view type fails here at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_refresh_layout, "field 'mRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchResultPager04Fragment target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
