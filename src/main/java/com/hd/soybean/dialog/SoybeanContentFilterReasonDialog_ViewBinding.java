/*
 * Wires a SoybeanContentFilterReasonDialog to its inflated views. The constructor stores the
 * reason list into the dialog's field and routes debounced clicks on the cancel view to
 * onDialogCancelBtnClicked. unbind reverses both steps and may run only once per binder.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanContentFilterReasonDialog_ViewBinding implements Unbinder {
  private SoybeanContentFilterReasonDialog target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View viewCancel;

  @UiThread
  public SoybeanContentFilterReasonDialog_ViewBinding(SoybeanContentFilterReasonDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or is not a RecyclerView; the quoted text names the field in that
    // error.
    target.mRecyclerViewFilterReason = Utils.findRequiredViewAsType(source, R.id.sr_id_filter_reason_recycler_view, "field 'mRecyclerViewFilterReason'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_filter_reason_cancel_view, "method 'onDialogCancelBtnClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogCancelBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanContentFilterReasonDialog target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewFilterReason = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
