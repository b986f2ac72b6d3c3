/*
 * Wires the apply-up activity's two panels into its fields and sends clicks from the apply and
 * back buttons to onApplyClick, which tells them apart by view id. Lookups start from the decor
 * view unless another root is passed. Each clickable view is held so that unbind can remove its
 * listener.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanApplyUpActivity_ViewBinding implements Unbinder {
  private SoybeanApplyUpActivity target;

  private View viewApply;

  private View viewBack;

  @UiThread
  public SoybeanApplyUpActivity_ViewBinding(SoybeanApplyUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanApplyUpActivity_ViewBinding(final SoybeanApplyUpActivity target, View source) {
    this.target = target;

    View view;
    target.mApplyLl = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_up_apply_ll, "field 'mApplyLl'", LinearLayout.class);
    target.mAuditLl = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_up_in_audit_ll, "field 'mAuditLl'", LinearLayout.class);
    // These two views are only click targets, not fields, so they are found without a type cast.
    // If either id is absent from the layout, findRequiredView throws during construction.
    view = Utils.findRequiredView(source, R.id.sr_id_apply_up_btn_apply, "method 'onApplyClick'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_apply_up_back, "method 'onApplyClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanApplyUpActivity target = this.target;
    // A second unbind throws because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyLl = null;
    target.mAuditLl = null;

    // Listeners are detached before the references are dropped, so neither button keeps a callback
    // that refers to the activity.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
