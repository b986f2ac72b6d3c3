/*
 * Connects SoybeanBaseMainFragment's two notice views to the inflated layout, and clears them
 * again on unbind. The subclass bindings below call this constructor first and this unbind last.
 */
package com.hd.soybean.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanBaseMainFragment_ViewBinding implements Unbinder {
  private SoybeanBaseMainFragment target;

  @UiThread
  public SoybeanBaseMainFragment_ViewBinding(SoybeanBaseMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or has another type.
    // A bad layout therefore fails at bind time, not at first use.
    target.mLinearLayoutRefreshNotifyLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_refresh_notify_layout, "field 'mLinearLayoutRefreshNotifyLayout'", LinearLayout.class);
    target.mTextViewRefreshNotifyHint = Utils.findRequiredViewAsType(source, R.id.sr_id_refresh_notify_hint, "field 'mTextViewRefreshNotifyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanBaseMainFragment target = this.target;
    // Clearing target makes a second unbind throw instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutRefreshNotifyLayout = null;
    target.mTextViewRefreshNotifyHint = null;
  }
}
