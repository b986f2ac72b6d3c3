/*
 * Binds the divider text view of SoybeanMediaDetailDivViewHolder through ButterKnife's Unbinder.
 * The constructor looks the view up by id and fails if it is missing or not a TextView. unbind
 * detaches it once; a second call throws IllegalStateException.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMediaDetailDivViewHolder_ViewBinding implements Unbinder {
  private SoybeanMediaDetailDivViewHolder target;

  @UiThread
  public SoybeanMediaDetailDivViewHolder_ViewBinding(SoybeanMediaDetailDivViewHolder target,
      View source) {
    this.target = target;

    target.mTextViewDivText = Utils.findRequiredViewAsType(source, R.id.sr_id_content_detail_div_text, "field 'mTextViewDivText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMediaDetailDivViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewDivText = null;
  }
}
