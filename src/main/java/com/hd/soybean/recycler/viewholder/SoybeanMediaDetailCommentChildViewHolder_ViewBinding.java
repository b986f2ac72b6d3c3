/*
 * Binds the single TextView field of SoybeanMediaDetailCommentChildViewHolder through
 * ButterKnife's Unbinder. The constructor finds the view by id and throws if it is missing or of
 * another type. unbind clears both the target and the field.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMediaDetailCommentChildViewHolder_ViewBinding implements Unbinder {
  private SoybeanMediaDetailCommentChildViewHolder target;

  @UiThread
  public SoybeanMediaDetailCommentChildViewHolder_ViewBinding(
      SoybeanMediaDetailCommentChildViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.sr_id_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMediaDetailCommentChildViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
