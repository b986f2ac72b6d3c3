/*
 * Connects SoybeanLoginActivity to its layout: it looks up each view by id, stores it in the
 * activity's fields, and routes taps on six views to the activity's onClick. Each clickable view
 * is also kept in this object so unbind can detach its listener. unbind then clears every field
 * and listener and may run only once.
 */
package com.hd.soybean.ui.activity;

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
import com.hd.soybean.widget.SoybeanAccountTextView;
import com.hd.soybean.widget.SoybeanInputCodeView;

public class SoybeanLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings were cleared.
   */
  private SoybeanLoginActivity target;

  /**
   * Clickable views are kept here because two of them, the social buttons, have no field on the
   * activity to reach them through.
   */
  private View viewBtnClear;

  private View viewBack;

  private View viewObtainCode;

  private View viewAgreement;

  private View viewQq;

  private View viewWechat;

  @UiThread
  public SoybeanLoginActivity_ViewBinding(SoybeanLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanLoginActivity_ViewBinding(final SoybeanLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.sr_id_login_btn_clear, "field 'mImageViewBtnClear' and method 'onClick'");
    target.mImageViewBtnClear = Utils.castView(view, R.id.sr_id_login_btn_clear, "field 'mImageViewBtnClear'", ImageView.class);
    viewBtnClear = view;
    // DebouncingOnClickListener wraps onClick so closely repeated taps are not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are only looked up and cast. Nothing else is kept for them.
    target.mSceneCodeLl = Utils.findRequiredViewAsType(source, R.id.sr_id_scene_code_root, "field 'mSceneCodeLl'", LinearLayout.class);
    target.mScenePhoneLl = Utils.findRequiredViewAsType(source, R.id.sr_id_scene_phone_root, "field 'mScenePhoneLl'", LinearLayout.class);
    target.mClauseTv = Utils.findRequiredViewAsType(source, R.id.sr_id_login_clause, "field 'mClauseTv'", TextView.class);
    target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.sr_id_login_input_code, "field 'mInputCodeView'", SoybeanInputCodeView.class);
    target.mInputPhoneView = Utils.findRequiredViewAsType(source, R.id.sr_id_login_input_phone, "field 'mInputPhoneView'", SoybeanAccountTextView.class);
    target.mSendCodeMsgTv = Utils.findRequiredViewAsType(source, R.id.sr_id_login_send_code_msg, "field 'mSendCodeMsgTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.sr_id_login_head_iv, "field 'mHeadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_login_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.sr_id_login_back, "field 'mBackIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_login_obtain_code, "field 'mObtainCodeTv' and method 'onClick'");
    target.mObtainCodeTv = Utils.castView(view, R.id.sr_id_login_obtain_code, "field 'mObtainCodeTv'", TextView.class);
    viewObtainCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTripartiteLl = Utils.findRequiredViewAsType(source, R.id.sr_id_login_tripartite_login, "field 'mTripartiteLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sr_id_login_agreement, "field 'mAgreementIv' and method 'onClick'");
    target.mAgreementIv = Utils.castView(view, R.id.sr_id_login_agreement, "field 'mAgreementIv'", ImageView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAgreeRootLl = Utils.findRequiredViewAsType(source, R.id.sr_id_login_agreement_root, "field 'mAgreeRootLl'", LinearLayout.class);
    // Both social buttons bind only a click listener, and onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.sr_id_login_qq, "method 'onClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_login_wechat, "method 'onClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything bound in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    SoybeanLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.mImageViewBtnClear = null;
    target.mSceneCodeLl = null;
    target.mScenePhoneLl = null;
    target.mClauseTv = null;
    target.mInputCodeView = null;
    target.mInputPhoneView = null;
    target.mSendCodeMsgTv = null;
    target.mHeadIv = null;
    target.mBackIv = null;
    target.mObtainCodeTv = null;
    target.mTripartiteLl = null;
    target.mAgreementIv = null;
    target.mAgreeRootLl = null;

    // Listeners are detached through the kept views, because the activity fields were nulled just
    // above.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewObtainCode.setOnClickListener(null);
    viewObtainCode = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
  }
}
