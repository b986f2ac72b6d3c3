/*
 * Looks up the pager-state image and text views by id in the row's view and assigns them to the
 * holder, and unbind sets both back to null after marking the binding cleared.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchPagerStateViewHolder_ViewBinding implements Unbinder {
  private SoybeanSearchPagerStateViewHolder target;

  @UiThread
  public SoybeanSearchPagerStateViewHolder_ViewBinding(SoybeanSearchPagerStateViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; a layout lacking either id makes building the binding fail.
    target.mImageViewStateImage = Utils.findRequiredViewAsType(source, R.id.sr_id_pager_state_image, "field 'mImageViewStateImage'", ImageView.class);
    target.mTextViewStateText = Utils.findRequiredViewAsType(source, R.id.sr_id_pager_state_text, "field 'mTextViewStateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchPagerStateViewHolder target = this.target;
    // Throws if unbind already ran, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewStateImage = null;
    target.mTextViewStateText = null;
  }
}
