/*
 * Wires the bottom-loading view holder's hint TextView to the view found under
 * sr_id_bottom_loading_hint in the item layout, and unbind clears that reference so the holder no
 * longer points at the view.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanRecyclerBottomLoadingViewHolder_ViewBinding implements Unbinder {
  private SoybeanRecyclerBottomLoadingViewHolder target;

  @UiThread
  public SoybeanRecyclerBottomLoadingViewHolder_ViewBinding(
      SoybeanRecyclerBottomLoadingViewHolder target, View source) {
    this.target = target;

    target.mTextViewLoadingHint = Utils.findRequiredViewAsType(source, R.id.sr_id_bottom_loading_hint, "field 'mTextViewLoadingHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanRecyclerBottomLoadingViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewLoadingHint = null;
  }
}
