/*
 * Connects SoybeanMainActivity's views to its fields and click handlers: the constructor looks up
 * each required view by id, casting where a field needs a type, and attaches debounced click
 * listeners, with tabs 01 and 03 both calling onLinearLayoutTabLayout01Clicked and tab 02 calling
 * onLinearLayoutTabLayout02Clicked. unbind reverses this by clearing the fields and listeners, and
 * it can run only once.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;

public class SoybeanMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SoybeanMainActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View tabLayout01View;

  private View tabLayout03View;

  private View tabLayout02View;

  @UiThread
  public SoybeanMainActivity_ViewBinding(SoybeanMainActivity target) {
    // Searches the whole window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoybeanMainActivity_ViewBinding(final SoybeanMainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error that is raised when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.sr_id_tab_layout_01, "field 'mLinearLayoutTabLayout01' and method 'onLinearLayoutTabLayout01Clicked'");
    target.mLinearLayoutTabLayout01 = Utils.castView(view, R.id.sr_id_tab_layout_01, "field 'mLinearLayoutTabLayout01'", LinearLayout.class);
    tabLayout01View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // dispatching, so a double tap does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutTabLayout01Clicked(p0);
      }
    });
    // Tab 03 also goes to the tab 01 handler, which tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.sr_id_tab_layout_03, "field 'mLinearLayoutTabLayout03' and method 'onLinearLayoutTabLayout01Clicked'");
    target.mLinearLayoutTabLayout03 = Utils.castView(view, R.id.sr_id_tab_layout_03, "field 'mLinearLayoutTabLayout03'", LinearLayout.class);
    tabLayout03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutTabLayout01Clicked(p0);
      }
    });
    target.mImageViewTabLayout01Icon = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_layout_01_icon, "field 'mImageViewTabLayout01Icon'", LottieAnimationView.class);
    target.mImageViewTabLayout03Icon = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_layout_03_icon, "field 'mImageViewTabLayout03Icon'", LottieAnimationView.class);
    target.mTextViewTabLayout01Icon = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_layout_01_text, "field 'mTextViewTabLayout01Icon'", TextView.class);
    target.mTextViewTabLayout03Icon = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_layout_03_text, "field 'mTextViewTabLayout03Icon'", TextView.class);
    target.mViewTabLayout01Dot = Utils.findRequiredView(source, R.id.sr_id_tab_layout_01_dot, "field 'mViewTabLayout01Dot'");
    target.mViewTabLayout03Dot = Utils.findRequiredView(source, R.id.sr_id_tab_layout_03_dot, "field 'mViewTabLayout03Dot'");
    view = Utils.findRequiredView(source, R.id.sr_id_tab_layout_02, "method 'onLinearLayoutTabLayout02Clicked'");
    tabLayout02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutTabLayout02Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMainActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutTabLayout01 = null;
    target.mLinearLayoutTabLayout03 = null;
    target.mImageViewTabLayout01Icon = null;
    target.mImageViewTabLayout03Icon = null;
    target.mTextViewTabLayout01Icon = null;
    target.mTextViewTabLayout03Icon = null;
    target.mViewTabLayout01Dot = null;
    target.mViewTabLayout03Dot = null;

    // Listeners are removed, so clicks after unbind no longer reach the activity.
    tabLayout01View.setOnClickListener(null);
    tabLayout01View = null;
    tabLayout03View.setOnClickListener(null);
    tabLayout03View = null;
    tabLayout02View.setOnClickListener(null);
    tabLayout02View = null;
  }
}
