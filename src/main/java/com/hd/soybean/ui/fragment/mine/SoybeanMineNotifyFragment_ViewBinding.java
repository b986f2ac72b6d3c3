/*
 * Connects SoybeanMineNotifyFragment to its inflated layout: the constructor fills mRecyclerView
 * and routes back-button clicks to onSettingTitleLayoutBackBtnClicked, and unbind reverses both.
 */
package com.hd.soybean.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMineNotifyFragment_ViewBinding implements Unbinder {
  private SoybeanMineNotifyFragment target;

  /**
   * Kept so unbind can detach the click listener from the back-button view.
   */
  private View view2131231024;

  @UiThread
  public SoybeanMineNotifyFragment_ViewBinding(final SoybeanMineNotifyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of another type, rather than leaving
    // the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_mine_notify_title_layout_back, "method 'onSettingTitleLayoutBackBtnClicked'");
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingTitleLayoutBackBtnClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMineNotifyFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
