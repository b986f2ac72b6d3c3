/*
 * Butter Knife binding for the grid cell holder. It implements Unbinder directly, with no base
 * binding, so it fills and clears only the image and GIF count fields.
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

public class SoybeanMainMedia06ChildViewHolder_ViewBinding implements Unbinder {
  private SoybeanMainMedia06ChildViewHolder target;

  @UiThread
  public SoybeanMainMedia06ChildViewHolder_ViewBinding(SoybeanMainMedia06ChildViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if either id is missing from the layout or names a view of another type.
    target.mImageViewChildItemImage = Utils.findRequiredViewAsType(source, R.id.sr_id_child_item_image, "field 'mImageViewChildItemImage'", ImageView.class);
    target.mTextViewItemGifCount = Utils.findRequiredViewAsType(source, R.id.sr_id_item_media_gif_count, "field 'mTextViewItemGifCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMainMedia06ChildViewHolder target = this.target;
    // Unbinding twice throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the views; there is no super call to
    // make here.
    target.mImageViewChildItemImage = null;
    target.mTextViewItemGifCount = null;
  }
}
