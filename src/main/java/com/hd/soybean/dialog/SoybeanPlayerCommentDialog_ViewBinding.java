/*
 * Wires a SoybeanPlayerCommentDialog to its views. The constructor stores the EditText into the
 * dialog and sends debounced commit-button clicks to onDialogCommitBtnClicked. unbind clears the
 * field and detaches the listener, and may run only once per binder.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanPlayerCommentDialog_ViewBinding implements Unbinder {
  private SoybeanPlayerCommentDialog target;

  /**
   * Kept so unbind can remove the commit listener.
   */
  private View viewCommit;

  @UiThread
  public SoybeanPlayerCommentDialog_ViewBinding(SoybeanPlayerCommentDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming mEditTextInputLayout, if the id is missing or is not an EditText.
    target.mEditTextInputLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_comment_dialog_input_layout, "field 'mEditTextInputLayout'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sr_id_comment_dialog_commit_btn, "method 'onDialogCommitBtnClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogCommitBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanPlayerCommentDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextInputLayout = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
