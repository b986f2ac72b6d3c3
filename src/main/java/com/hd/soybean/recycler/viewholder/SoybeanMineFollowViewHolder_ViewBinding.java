/*
 * Connects a SoybeanMineFollowViewHolder to its row layout by finding the avatar, nickname,
 * signature and follow-button views by id and assigning them to the holder's @BindView fields.
 * unbind nulls those fields, so the holder no longer holds its view references.
 * findRequiredViewAsType throws if any id is absent or belongs to another view type.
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

public class SoybeanMineFollowViewHolder_ViewBinding implements Unbinder {
  private SoybeanMineFollowViewHolder target;

  @UiThread
  public SoybeanMineFollowViewHolder_ViewBinding(SoybeanMineFollowViewHolder target, View source) {
    this.target = target;

    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewSignature = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_signature, "field 'mTextViewSignature'", TextView.class);
    target.mTextViewFollowBtn = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_follow_btn, "field 'mTextViewFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMineFollowViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewSignature = null;
    target.mTextViewFollowBtn = null;
  }
}
