/*
 * Connects SoybeanMineFeedbackFragment to its inflated view: the constructor fills mWebView and
 * hooks the back button to onSettingTitleLayoutBackBtnClicked, and unbind undoes both. A missing
 * id or a wrong view type makes the constructor throw, with the quoted field or method name in the
 * message.
 */
package com.hd.soybean.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.SoybeanWebView;

public class SoybeanMineFeedbackFragment_ViewBinding implements Unbinder {
  private SoybeanMineFeedbackFragment target;

  private View backButtonView;

  @UiThread
  public SoybeanMineFeedbackFragment_ViewBinding(final SoybeanMineFeedbackFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.sr_id_web_view, "field 'mWebView'", SoybeanWebView.class);
    // The view is kept so that unbind can detach the listener, which holds the fragment.
    backButtonView = Utils.findRequiredView(source, R.id.sr_id_mine_feedback_title_layout_back, "method 'onSettingTitleLayoutBackBtnClicked'");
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
    SoybeanMineFeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest, so a second unbind throws above.
    this.target = null;

    target.mWebView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
