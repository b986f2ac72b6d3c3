/*
 * Connects a SoybeanMineFansViewHolder to its row layout. The constructor looks up the avatar,
 * nickname, signature and follow-button views by id and writes them into the holder's fields, and
 * unbind clears those fields again. Butter Knife's findRequiredViewAsType throws if a view is
 * missing or has the wrong type, so the layout must contain all four ids.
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

public class SoybeanMineFansViewHolder_ViewBinding implements Unbinder {
  private SoybeanMineFansViewHolder target;

  @UiThread
  public SoybeanMineFansViewHolder_ViewBinding(SoybeanMineFansViewHolder target, View source) {
    this.target = target;

    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewSignature = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_signature, "field 'mTextViewSignature'", TextView.class);
    target.mTextViewFollowBtn = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_follow_btn, "field 'mTextViewFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMineFansViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call finds it null and throws.
    // Each binding can therefore be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewSignature = null;
    target.mTextViewFollowBtn = null;
  }
}
