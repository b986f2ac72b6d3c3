/*
 * Wires a SoybeanMediaMoreMenuDialog to its views. The constructor stores the two spacers and the
 * background layout into the dialog's fields. It also attaches debounced click listeners to the
 * four item layouts, each calling the matching handler, which returns type 1 to 4. unbind clears
 * the fields and listeners and may run only once.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMediaMoreMenuDialog_ViewBinding implements Unbinder {
  private SoybeanMediaMoreMenuDialog target;

  /**
   * Each item view is kept so unbind can remove the listener set on it. Items 01 to 04 map to
   * types 1 to 4.
   */
  private View viewItem01;

  private View viewItem02;

  private View viewItem03;

  private View viewItem04;

  @UiThread
  public SoybeanMediaMoreMenuDialog_ViewBinding(SoybeanMediaMoreMenuDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has a different
    // class.
    target.mSpacef = Utils.findRequiredViewAsType(source, R.id.sr_id_sr_id_media_more_space_f, "field 'mSpacef'", Space.class);
    target.mSpacet = Utils.findRequiredViewAsType(source, R.id.sr_id_sr_id_media_more_space_t, "field 'mSpacet'", Space.class);
    target.mLinearLayoutDialogBg = Utils.findRequiredViewAsType(source, R.id.sr_id_sr_id_media_more_dialog_bg, "field 'mLinearLayoutDialogBg'", LinearLayout.class);
    // Item 01 is routed to onMediaMoreItem01LayoutClicked, which closes the menu with type 1.
    view = Utils.findRequiredView(source, R.id.sr_id_media_more_item_01_layout, "method 'onMediaMoreItem01LayoutClicked'");
    viewItem01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaMoreItem01LayoutClicked(v);
      }
    });
    // Item 02 leads to type 2.
    view = Utils.findRequiredView(source, R.id.sr_id_media_more_item_02_layout, "method 'onMediaMoreItem02LayoutClicked'");
    viewItem02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaMoreItem02LayoutClicked(v);
      }
    });
    // Item 03 leads to type 3.
    view = Utils.findRequiredView(source, R.id.sr_id_media_more_item_03_layout, "method 'onMediaMoreItem03LayoutClicked'");
    viewItem03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaMoreItem03LayoutClicked(v);
      }
    });
    // Item 04 leads to type 4.
    view = Utils.findRequiredView(source, R.id.sr_id_media_more_item_04_layout, "method 'onMediaMoreItem04LayoutClicked'");
    viewItem04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaMoreItem04LayoutClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMediaMoreMenuDialog target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here before touching the
    // already released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields drops its references to the inflated views.
    target.mSpacef = null;
    target.mSpacet = null;
    target.mLinearLayoutDialogBg = null;

    // Listeners are removed so the views no longer call back into the dialog.
    viewItem01.setOnClickListener(null);
    viewItem01 = null;
    viewItem02.setOnClickListener(null);
    viewItem02 = null;
    viewItem03.setOnClickListener(null);
    viewItem03 = null;
    viewItem04.setOnClickListener(null);
    viewItem04 = null;
  }
}
