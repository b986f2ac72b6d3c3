/*
 * Connects SoybeanMineAboutFragment's WebView and wires the back button to
 * onSettingTitleLayoutBackBtnClicked. Unbind clears the field and removes the click listener
 * again.
 */
package com.hd.soybean.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMineAboutFragment_ViewBinding implements Unbinder {
  private SoybeanMineAboutFragment target;

  private View backButtonView;

  @UiThread
  public SoybeanMineAboutFragment_ViewBinding(final SoybeanMineAboutFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.sr_id_web_view, "field 'mWebView'", WebView.class);
    // The back button is looked up only to attach a listener, so it is kept in this binding rather
    // than on the fragment.
    backButtonView = Utils.findRequiredView(source, R.id.sr_id_mine_follow_title_layout_back, "method 'onSettingTitleLayoutBackBtnClicked'");
    // DebouncingOnClickListener ignores taps that follow too quickly on a first one, so a rapid
    // double tap calls the handler once.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingTitleLayoutBackBtnClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMineAboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // Removing the listener lets the button stop pointing back at the fragment through the
    // anonymous class.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
