/*
 * Binds SoybeanApplyInfoActivity's view fields and click handling. The constructor looks up each
 * view by id in the source view, stores it in the activity's fields, and routes the clicks of four
 * views to onInfoClick. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.SoybeanAccountTextView;

public class SoybeanApplyInfoActivity_ViewBinding implements Unbinder {
  private SoybeanApplyInfoActivity target;

  private View nextView;

  private View sexManView;

  private View backView;

  private View sexWomanView;

  @UiThread
  public SoybeanApplyInfoActivity_ViewBinding(SoybeanApplyInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanApplyInfoActivity_ViewBinding(final SoybeanApplyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the description string in its
    // message, when the id is missing or the view has another type.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_info_name, "field 'mNameEt'", EditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_info_address, "field 'mAddressEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_info_phone, "field 'mPhoneEt'", SoybeanAccountTextView.class);
    target.mIdNumberEt = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_info_id_number, "field 'mIdNumberEt'", EditText.class);
    target.mIntroduceEt = Utils.findRequiredViewAsType(source, R.id.sr_id_apply_info_introduce, "field 'mIntroduceEt'", EditText.class);
    // Next is both a field and a click target, so it is looked up once as a View, cast for the
    // field, and kept in nextView for unbinding.
    view = Utils.findRequiredView(source, R.id.sr_id_apply_info_btn_next, "field 'mNextTv' and method 'onInfoClick'");
    target.mNextTv = Utils.castView(view, R.id.sr_id_apply_info_btn_next, "field 'mNextTv'", TextView.class);
    nextView = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
    // thread has processed the first one, so rapid taps do not start the photo step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_apply_info_sex_man, "field 'mSexManLl' and method 'onInfoClick'");
    target.mSexManLl = Utils.castView(view, R.id.sr_id_apply_info_sex_man, "field 'mSexManLl'", LinearLayout.class);
    sexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_apply_info_sex_woman, "field 'mSexWomanLl' and method 'onInfoClick'");
    target.mSexWomanLl = Utils.castView(view, R.id.sr_id_apply_info_sex_woman, "field 'mSexWomanLl'", LinearLayout.class);
    sexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClick(v);
      }
    });
    // The back view has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.sr_id_apply_info_back, "method 'onInfoClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanApplyInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mAddressEt = null;
    target.mPhoneEt = null;
    target.mIdNumberEt = null;
    target.mIntroduceEt = null;
    target.mNextTv = null;
    target.mSexManLl = null;
    target.mSexWomanLl = null;

    // Removing the listeners drops their references to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    sexManView.setOnClickListener(null);
    sexManView = null;
    sexWomanView.setOnClickListener(null);
    sexWomanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
