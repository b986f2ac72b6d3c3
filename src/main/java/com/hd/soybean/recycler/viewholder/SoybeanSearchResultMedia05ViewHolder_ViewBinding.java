/*
 * Wires the cover image, its mask and its sizing frame into the single-cover holder, after the
 * base binding has handled the shared views. Each lookup requires a view of the given type under
 * the id. unbind drops the holder reference first, clears the three fields, then calls the base
 * unbind. A repeated unbind throws.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchResultMedia05ViewHolder_ViewBinding extends SoybeanSearchResultMediaBaseViewHolder_ViewBinding {

    /**
     * Holds the bound holder until unbind sets it to null.
     */
    private SoybeanSearchResultMedia05ViewHolder holder;

    @UiThread
    public SoybeanSearchResultMedia05ViewHolder_ViewBinding(SoybeanSearchResultMedia05ViewHolder holder, View source) {
        super(holder, source);
        this.holder = holder;

        // A missing id or a view of another type fails the binding here.
        holder.mImageViewCoverView = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_view, "field 'mImageViewCoverView'", ImageView.class);
        holder.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
        holder.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SoybeanSearchResultMedia05ViewHolder holder = this.holder;
        // A second unbind finds the reference null and throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a later call is caught by the guard.
        this.holder = null;

        holder.mImageViewCoverView = null;
        holder.mFrameLayoutCoverMask = null;
        holder.mFrameLayoutCoverLayout = null;

        // The base unbind runs after this class's own fields are cleared.
        super.unbind();
    }
}
