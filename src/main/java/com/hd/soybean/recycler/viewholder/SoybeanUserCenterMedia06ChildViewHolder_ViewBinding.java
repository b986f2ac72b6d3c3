/*
 * Binds the thumbnail image and the count text of SoybeanUserCenterMedia06ChildViewHolder directly
 * from the item view, with no base binding to chain to, and sets both fields to null in unbind.
 * Both lookups are required, so a layout without either id makes construction fail. A second
 * unbind throws, because target is already null.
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

public class SoybeanUserCenterMedia06ChildViewHolder_ViewBinding implements Unbinder {
  private SoybeanUserCenterMedia06ChildViewHolder target;

  @UiThread
  public SoybeanUserCenterMedia06ChildViewHolder_ViewBinding(SoybeanUserCenterMedia06ChildViewHolder target,
      View source) {
    this.target = target;

    target.mImageViewChildItemImage = Utils.findRequiredViewAsType(source, R.id.sr_id_child_item_image, "field 'mImageViewChildItemImage'", ImageView.class);
    target.mTextViewItemGifCount = Utils.findRequiredViewAsType(source, R.id.sr_id_item_media_gif_count, "field 'mTextViewItemGifCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanUserCenterMedia06ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewChildItemImage = null;
    target.mTextViewItemGifCount = null;
  }
}
