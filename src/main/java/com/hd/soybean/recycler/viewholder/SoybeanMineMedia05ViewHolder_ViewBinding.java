/*
 * Connects the cover image, mask and cover frame of SoybeanMineMedia05ViewHolder to their views
 * and clears them on unbind. Base fields are bound first through the super constructor and
 * released last in unbind.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMineMedia05ViewHolder_ViewBinding extends SoybeanMineMediaBaseViewHolder_ViewBinding {

    private SoybeanMineMedia05ViewHolder target;

    @UiThread
    public SoybeanMineMedia05ViewHolder_ViewBinding(SoybeanMineMedia05ViewHolder target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field when the view is
        // absent or has another type. The three lookups are independent, so their order does not
        // matter.
        target.mImageViewCoverView = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_view, "field 'mImageViewCoverView'", ImageView.class);
        target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
        target.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SoybeanMineMedia05ViewHolder target = this.target;
        // Guards against a second unbind: target is cleared here, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewCoverView = null;
        target.mFrameLayoutCoverMask = null;
        target.mFrameLayoutCoverLayout = null;

        // Base fields are released only after this class's own, which reverses the constructor's
        // order.
        super.unbind();
    }
}
