/*
 * Binds the four views of the user row (avatar, nickname, signature and follow button) to the
 * holder's fields by id. unbind nulls them, and each update method in the holder checks for null,
 * so a late update after unbind does nothing. A second unbind throws because the target has
 * already been cleared.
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

public class SoybeanMainPagerFollowViewHolder_ViewBinding implements Unbinder {
  private SoybeanMainPagerFollowViewHolder target;

  @UiThread
  public SoybeanMainPagerFollowViewHolder_ViewBinding(SoybeanMainPagerFollowViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the layout must
    // contain all four ids.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewSignature = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_signature, "field 'mTextViewSignature'", TextView.class);
    target.mTextViewFollowBtn = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_follow_btn, "field 'mTextViewFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMainPagerFollowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewSignature = null;
    target.mTextViewFollowBtn = null;
  }
}
