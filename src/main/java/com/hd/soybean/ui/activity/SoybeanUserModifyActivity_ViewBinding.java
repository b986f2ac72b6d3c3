/*
 * Connects SoybeanUserModifyActivity's four display views and its commit button to the layout, and
 * routes clicks on the commit button, the back button and the gender, nickname and signature rows
 * to the activity's handlers through debouncing listeners. The constructor binds everything under
 * a source view. unbind later nulls the activity's fields and removes every listener; calling it a
 * second time throws.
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

public class SoybeanUserModifyActivity_ViewBinding implements Unbinder {
  private SoybeanUserModifyActivity target;

  /**
   * These five view fields are kept so unbind can detach their listeners; only the commit view is
   * also stored on the activity.
   */
  private View viewBtnCommit;

  private View viewGenderLayout;

  private View viewTitleLayoutBack;

  private View viewNicknameLayout;

  private View viewSignatureLayout;

  @UiThread
  public SoybeanUserModifyActivity_ViewBinding(SoybeanUserModifyActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanUserModifyActivity_ViewBinding(final SoybeanUserModifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextViewSignature = Utils.findRequiredViewAsType(source, R.id.sr_id_user_modify_signature_view, "field 'mTextViewSignature'", TextView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_user_modify_nickname_view, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewGender = Utils.findRequiredViewAsType(source, R.id.sr_id_user_modify_gender_view, "field 'mTextViewGender'", TextView.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_user_modify_avatar_view, "field 'mImageViewAvatar'", ImageView.class);
    // The commit button is found once and serves both as mTextViewBtnCommit and as the click
    // source for onCommitBtnClicked; the cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.sr_id_user_modify_btn_commit, "field 'mTextViewBtnCommit' and method 'onCommitBtnClicked'");
    target.mTextViewBtnCommit = Utils.castView(view, R.id.sr_id_user_modify_btn_commit, "field 'mTextViewBtnCommit'", TextView.class);
    viewBtnCommit = view;
    // Debouncing ignores taps before the listener re-enables itself on the next main-thread pass,
    // so a quick double tap does not start two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_user_modify_gender_layout, "method 'onUserModifyGenderLayoutClicked'");
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserModifyGenderLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_user_modify_title_layout_back, "method 'onUserModifyTitleLayoutBackClicked'");
    viewTitleLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserModifyTitleLayoutBackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_user_modify_nickname_layout, "method 'onUserModifyNicknameLayoutClicked'");
    viewNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserModifyNicknameLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_user_modify_signature_layout, "method 'onUserModifySignatureLayoutClicked'");
    viewSignatureLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserModifySignatureLayoutClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanUserModifyActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewSignature = null;
    target.mTextViewNickname = null;
    target.mTextViewGender = null;
    target.mImageViewAvatar = null;
    target.mTextViewBtnCommit = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped,
    // letting the activity be released while the views still exist.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewTitleLayoutBack.setOnClickListener(null);
    viewTitleLayoutBack = null;
    viewNicknameLayout.setOnClickListener(null);
    viewNicknameLayout = null;
    viewSignatureLayout.setOnClickListener(null);
    viewSignatureLayout = null;
  }
}
