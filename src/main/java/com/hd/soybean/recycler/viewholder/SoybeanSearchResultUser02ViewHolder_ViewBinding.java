/*
 * Binds the four view fields of the user row holder and clears them. The avatar, nickname,
 * signature and follow-button views are looked up by id in the source view, and all four are set
 * to null on unbind.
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

public class SoybeanSearchResultUser02ViewHolder_ViewBinding implements Unbinder {
  private SoybeanSearchResultUser02ViewHolder target;

  @UiThread
  public SoybeanSearchResultUser02ViewHolder_ViewBinding(SoybeanSearchResultUser02ViewHolder target,
      View source) {
    this.target = target;

    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewSignature = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_signature, "field 'mTextViewSignature'", TextView.class);
    // Every lookup here is required, so the layout must contain all four ids with the matching
    // view types, or construction throws.
    target.mTextViewFollowBtn = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_follow_btn, "field 'mTextViewFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchResultUser02ViewHolder target = this.target;
    // Throws if unbind was already called, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewSignature = null;
    target.mTextViewFollowBtn = null;
  }
}
