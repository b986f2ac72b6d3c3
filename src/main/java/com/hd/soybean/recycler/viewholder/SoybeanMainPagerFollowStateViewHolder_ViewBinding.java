/*
 * Binds the follow-state item's image and hint views into the holder's fields when constructed,
 * and clears both fields on unbind. The holder is kept until unbind runs; after that, a second
 * unbind call throws.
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

public class SoybeanMainPagerFollowStateViewHolder_ViewBinding implements Unbinder {
  private SoybeanMainPagerFollowStateViewHolder target;

  @UiThread
  public SoybeanMainPagerFollowStateViewHolder_ViewBinding(
      SoybeanMainPagerFollowStateViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted field name goes into that error message.
    target.mImageViewStateImage = Utils.findRequiredViewAsType(source, R.id.sr_id_main_follow_state_image, "field 'mImageViewStateImage'", ImageView.class);
    target.mTextViewStateHint = Utils.findRequiredViewAsType(source, R.id.sr_id_main_follow_state_hint, "field 'mTextViewStateHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMainPagerFollowStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewStateImage = null;
    target.mTextViewStateHint = null;
  }
}
