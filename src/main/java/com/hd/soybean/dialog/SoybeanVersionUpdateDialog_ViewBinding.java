/*
 * Connects SoybeanVersionUpdateDialog to its inflated layout. The constructor finds each required
 * view by id, casts it into the matching protected dialog field, and routes clicks on the commit
 * and cancel views to onCommitBtnClicked and onCancelBtnClicked. unbind reverses all of this,
 * clearing the fields and removing the listeners, and it can succeed only once for each binding.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanVersionUpdateDialog_ViewBinding implements Unbinder {
  private SoybeanVersionUpdateDialog target;

  private View commitBtnView;

  private View cancelBtnView;

  @UiThread
  public SoybeanVersionUpdateDialog_ViewBinding(SoybeanVersionUpdateDialog target, View source) {
    this.target = target;

    View view;
    target.mTextViewVersionDescription = Utils.findRequiredViewAsType(source, R.id.sr_id_version_update_version_description, "field 'mTextViewVersionDescription'", TextView.class);
    target.mTextViewVersionName = Utils.findRequiredViewAsType(source, R.id.sr_id_version_update_version_name, "field 'mTextViewVersionName'", TextView.class);
    target.mTextViewOperateHint = Utils.findRequiredViewAsType(source, R.id.sr_id_version_update_operate_hint, "field 'mTextViewOperateHint'", TextView.class);
    // A single lookup serves both the field and the click handler; the view is also kept in
    // commitBtnView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.sr_id_version_update_commit_btn, "field 'mTextViewCommitBtn' and method 'onCommitBtnClicked'");
    target.mTextViewCommitBtn = Utils.castView(view, R.id.sr_id_version_update_commit_btn, "field 'mTextViewCommitBtn'", TextView.class);
    commitBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onCommitBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommitBtnClicked(clickedView);
      }
    });
    target.mLinearLayoutCancelLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_version_update_cancel_layout, "field 'mLinearLayoutCancelLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sr_id_version_update_cancel_btn, "field 'mImageViewCancelBtn' and method 'onCancelBtnClicked'");
    target.mImageViewCancelBtn = Utils.castView(view, R.id.sr_id_version_update_cancel_btn, "field 'mImageViewCancelBtn'", ImageView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelBtnClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanVersionUpdateDialog target = this.target;
    // A second call finds target already null and throws, because the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewVersionDescription = null;
    target.mTextViewVersionName = null;
    target.mTextViewOperateHint = null;
    target.mTextViewCommitBtn = null;
    target.mLinearLayoutCancelLayout = null;
    target.mImageViewCancelBtn = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding on to
    // the dialog after unbinding.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
