/*
 * Binds the photo-apply activity's views and its click handling. The two-argument constructor
 * looks up each required view under the given root, stores the two card images and the commit text
 * in the activity's fields, and sends clicks on the commit, both upload buttons and the back
 * button to the single onPhotoClick handler. The one-argument constructor uses the window's decor
 * view as that root. Each clickable view is also kept here so that unbind can detach its listener
 * and drop the reference, and unbind may run only once.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanApplyPhotoActivity_ViewBinding implements Unbinder {
  private SoybeanApplyPhotoActivity target;

  private View viewCommit;

  private View viewUploadPositive;

  private View viewUploadBack;

  private View viewBack;

  @UiThread
  public SoybeanApplyPhotoActivity_ViewBinding(SoybeanApplyPhotoActivity target) {
    // Uses the decor view as the root, so every bound id must exist somewhere in the activity's
    // whole window hierarchy. A missing required id makes the lookup throw rather than leave a
    // null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanApplyPhotoActivity_ViewBinding(final SoybeanApplyPhotoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPositiveCardIv = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_photo_card_positive, "field 'mPositiveCardIv'", ImageView.class);
    target.mBackCardIv = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_photo_card_back, "field 'mBackCardIv'", ImageView.class);
    // The commit view is both a field and a click target, so it is found once and then cast. A
    // wrong widget type fails in castView with a message that names mCommitTv.
    view = Utils.findRequiredView(source, R.id.sr_id_apply_photo_commit, "field 'mCommitTv' and method 'onPhotoClick'");
    target.mCommitTv = Utils.castView(view, R.id.sr_id_apply_photo_commit, "field 'mCommitTv'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_apply_photo_upload_positive, "method 'onPhotoClick'");
    viewUploadPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_apply_photo_upload_back, "method 'onPhotoClick'");
    viewUploadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_apply_photo_back, "method 'onPhotoClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanApplyPhotoActivity target = this.target;
    // target is cleared by the first call, so a repeat unbind throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositiveCardIv = null;
    target.mBackCardIv = null;
    target.mCommitTv = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // that capture the activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewUploadPositive.setOnClickListener(null);
    viewUploadPositive = null;
    viewUploadBack.setOnClickListener(null);
    viewUploadBack = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
