/*
 * Binds the two view fields of the user cell holder and clears them. Both the avatar ImageView and
 * the nickname TextView are looked up by id in the source view and are set to null on unbind.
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

public class SoybeanSearchResultUser01ViewHolder_ViewBinding implements Unbinder {
  private SoybeanSearchResultUser01ViewHolder target;

  @UiThread
  public SoybeanSearchResultUser01ViewHolder_ViewBinding(SoybeanSearchResultUser01ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws right away if either required view is missing or has the wrong type, so
    // the layout must contain both ids.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_user_item_nickname, "field 'mTextViewNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchResultUser01ViewHolder target = this.target;
    // Clearing target makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
  }
}
