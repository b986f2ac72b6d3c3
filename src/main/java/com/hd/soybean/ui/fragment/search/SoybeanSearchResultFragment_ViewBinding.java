/*
 * Connects SoybeanSearchResultFragment to its inflated layout. The constructor looks up each
 * annotated view by id in source, casts it and writes it straight into the fragment's fields, then
 * puts click listeners on the four tab headers. unbind reverses this, nulling those fields and
 * detaching those listeners so the fragment no longer holds the views. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.hd.soybean.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears it, and its null value marks the bindings as already
   * released.
   */
  private SoybeanSearchResultFragment target;

  /**
   * Header views are kept here only so unbind can detach their listeners after the fragment's own
   * fields have been nulled.
   */
  private View tabLayout01View;
  private View tabLayout02View;
  private View tabLayout03View;
  private View tabLayout04View;

  @UiThread
  public SoybeanSearchResultFragment_ViewBinding(
      final SoybeanSearchResultFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing from source or is of another type makes these lookups throw, with the
    // quoted field description in the message, instead of leaving a null field.
    target.mTabIndexContainer = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_index_container, "field 'mTabIndexContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sr_id_tab_index_layout_01, "field 'mTabIndexLayout01' and method 'onLinearLayoutTabLayout01Clicked'");
    target.mTabIndexLayout01 = Utils.castView(view, R.id.sr_id_tab_index_layout_01, "field 'mTabIndexLayout01'", FrameLayout.class);
    tabLayout01View = view;
    // All four headers share one handler, which gets the clicked view and tells the tabs apart by
    // its id; the debouncing base class drops repeated rapid clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinearLayoutTabLayout01Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_tab_index_layout_02, "field 'mTabIndexLayout02' and method 'onLinearLayoutTabLayout01Clicked'");
    target.mTabIndexLayout02 = Utils.castView(view, R.id.sr_id_tab_index_layout_02, "field 'mTabIndexLayout02'", FrameLayout.class);
    tabLayout02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinearLayoutTabLayout01Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_tab_index_layout_03, "field 'mTabIndexLayout03' and method 'onLinearLayoutTabLayout01Clicked'");
    target.mTabIndexLayout03 = Utils.castView(view, R.id.sr_id_tab_index_layout_03, "field 'mTabIndexLayout03'", FrameLayout.class);
    tabLayout03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinearLayoutTabLayout01Clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_tab_index_layout_04, "field 'mTabIndexLayout04' and method 'onLinearLayoutTabLayout01Clicked'");
    target.mTabIndexLayout04 = Utils.castView(view, R.id.sr_id_tab_index_layout_04, "field 'mTabIndexLayout04'", FrameLayout.class);
    tabLayout04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinearLayoutTabLayout01Clicked(clicked);
      }
    });
    target.mTabIndexText01 = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_index_text_01, "field 'mTabIndexText01'", TextView.class);
    target.mTabIndexText02 = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_index_text_02, "field 'mTabIndexText02'", TextView.class);
    target.mTabIndexText03 = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_index_text_03, "field 'mTabIndexText03'", TextView.class);
    target.mTabIndexText04 = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_index_text_04, "field 'mTabIndexText04'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchResultFragment target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIndexContainer = null;
    target.mTabIndexLayout01 = null;
    target.mTabIndexLayout02 = null;
    target.mTabIndexLayout03 = null;
    target.mTabIndexLayout04 = null;
    target.mTabIndexText01 = null;
    target.mTabIndexText02 = null;
    target.mTabIndexText03 = null;
    target.mTabIndexText04 = null;

    // Detaching the listeners drops the views' references to the anonymous handlers, each of which
    // holds the fragment through the captured target.
    tabLayout01View.setOnClickListener(null);
    tabLayout01View = null;
    tabLayout02View.setOnClickListener(null);
    tabLayout02View = null;
    tabLayout03View.setOnClickListener(null);
    tabLayout03View = null;
    tabLayout04View.setOnClickListener(null);
    tabLayout04View = null;
  }
}
