/*
 * Wires a SoybeanDisfollowWarmingDialog to its views. The constructor fills the hint TextView
 * field and routes debounced clicks on the commit and cancel buttons to their handlers. unbind
 * nulls the field, detaches both listeners, and may run only once.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanDisfollowWarmingDialog_ViewBinding implements Unbinder {
  private SoybeanDisfollowWarmingDialog target;

  /**
   * Both button views are kept so unbind can remove their listeners.
   */
  private View viewCommit;

  private View viewCancel;

  @UiThread
  public SoybeanDisfollowWarmingDialog_ViewBinding(SoybeanDisfollowWarmingDialog target,
      View source) {
    this.target = target;

    View view;
    // Fails with an error naming mTextViewWarmingHint if the id is missing or is not a TextView.
    target.mTextViewWarmingHint = Utils.findRequiredViewAsType(source, R.id.sr_id_disfollow_warming_hint, "field 'mTextViewWarmingHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_disfollow_warming_commit_btn, "method 'onWarmingCommitBtnClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWarmingCommitBtnClicked(v);
      }
    });
    // The same local is reused for the second button after the first has been stored in
    // viewCommit.
    view = Utils.findRequiredView(source, R.id.sr_id_disfollow_warming_cancel_btn, "method 'onWarmingCancelBtnClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWarmingCancelBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanDisfollowWarmingDialog target = this.target;
    // target is cleared on the first call, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewWarmingHint = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
