/*
 * Connects the suggestion holder's text field to the sr_id_search_associate_text view inside the
 * item layout; unbind drops the holder reference first and then the field.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchAssociateViewHolder_ViewBinding implements Unbinder {
  private SoybeanSearchAssociateViewHolder target;

  @UiThread
  public SoybeanSearchAssociateViewHolder_ViewBinding(SoybeanSearchAssociateViewHolder target,
      View source) {
    this.target = target;

    target.mTextViewAssociateText = Utils.findRequiredViewAsType(source, R.id.sr_id_search_associate_text, "field 'mTextViewAssociateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchAssociateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes the null check above fire on any later call, so the
    // field is never cleared twice.
    this.target = null;

    target.mTextViewAssociateText = null;
  }
}
