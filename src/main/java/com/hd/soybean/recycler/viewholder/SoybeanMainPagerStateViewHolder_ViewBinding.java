/*
 * Binds the state image and caption to the holder's fields, and wires the state button to
 * onMainPagerStateBtnClicked through a debouncing listener. The button view is kept in its own
 * field so that unbind can detach the listener. unbind nulls both fields, and a second call
 * throws.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMainPagerStateViewHolder_ViewBinding implements Unbinder {
  private SoybeanMainPagerStateViewHolder target;

  private View stateBtnView;

  @UiThread
  public SoybeanMainPagerStateViewHolder_ViewBinding(SoybeanMainPagerStateViewHolder target,
      View source) {
    this.target = target;

    target.mImageViewStateImage = Utils.findRequiredViewAsType(source, R.id.sr_id_pager_state_image, "field 'mImageViewStateImage'", ImageView.class);
    target.mTextViewStateText = Utils.findRequiredViewAsType(source, R.id.sr_id_pager_state_text, "field 'mTextViewStateText'", TextView.class);
    // The button is not a holder field, so only the binding holds it; the quoted method name
    // appears in the error if the id is missing.
    stateBtnView = Utils.findRequiredView(source, R.id.sr_id_main_pager_state_btn, "method 'onMainPagerStateBtnClicked'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach the holder.
    stateBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainPagerStateBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMainPagerStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewStateImage = null;
    target.mTextViewStateText = null;

    // Removing the listener stops the view from calling into a holder whose fields are now null.
    stateBtnView.setOnClickListener(null);
    stateBtnView = null;
  }
}
