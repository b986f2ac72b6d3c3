/*
 * Looks up the cover image, cover mask and cover layout of SoybeanUserCenterMedia05ViewHolder
 * after the base binding, and sets them to null in unbind before calling the base unbind. All
 * three lookups are required, so the layout must contain every id or binding fails with a message
 * that names the missing field.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanUserCenterMedia05ViewHolder_ViewBinding extends SoybeanUserCenterMediaBaseViewHolder_ViewBinding {
    private SoybeanUserCenterMedia05ViewHolder target;

    @UiThread
    public SoybeanUserCenterMedia05ViewHolder_ViewBinding(SoybeanUserCenterMedia05ViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mImageViewCoverView = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_view, "field 'mImageViewCoverView'", ImageView.class);
        target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
        target.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SoybeanUserCenterMedia05ViewHolder target = this.target;
        // Calling unbind twice throws, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewCoverView = null;
        target.mFrameLayoutCoverMask = null;
        target.mFrameLayoutCoverLayout = null;

        super.unbind();
    }
}
