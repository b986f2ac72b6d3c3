/*
 * Butter Knife binding for the single-cover media holder that adds its three cover views on top of
 * the bindings made by the base media binding. The constructor looks up each view by id and stores
 * it in the holder; unbind clears them and then lets the base clear its own.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMainMedia05ViewHolder_ViewBinding extends SoybeanMainMediaBaseViewHolder_ViewBinding {
  private SoybeanMainMedia05ViewHolder target;

  @UiThread
  public SoybeanMainMedia05ViewHolder_ViewBinding(SoybeanMainMedia05ViewHolder target, View source) {
    // The base constructor binds the shared header views before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type, so a layout
    // change fails at bind time.
    target.mImageViewCoverView = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_view, "field 'mImageViewCoverView'", ImageView.class);
    target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
    target.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SoybeanMainMedia05ViewHolder target = this.target;
    // A second unbind call is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewCoverView = null;
    target.mFrameLayoutCoverMask = null;
    target.mFrameLayoutCoverLayout = null;

    // Runs last, so the base class clears its fields only after this class has cleared its own.
    super.unbind();
  }
}
