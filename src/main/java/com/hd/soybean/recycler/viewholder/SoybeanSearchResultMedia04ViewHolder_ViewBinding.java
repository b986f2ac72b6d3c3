/*
 * Wires the square video result layout's three views into the holder, after the base binding has
 * set up the shared views. Each view is found by id as a required view of a fixed type. unbind
 * nulls the holder reference, clears the three fields, then calls the base unbind. A second unbind
 * throws.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayer;

public class SoybeanSearchResultMedia04ViewHolder_ViewBinding extends SoybeanSearchResultMediaBaseViewHolder_ViewBinding {

    /**
     * Non-null only while the bindings are live; unbind sets it to null.
     */
    private SoybeanSearchResultMedia04ViewHolder holder;

    @UiThread
    public SoybeanSearchResultMedia04ViewHolder_ViewBinding(SoybeanSearchResultMedia04ViewHolder holder, View source) {
        super(holder, source);
        this.holder = holder;

        // A missing view or a wrong view type fails here instead of leaving the field null.
        holder.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
        holder.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
        holder.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sr_id_media_video_player, "field 'mVideoPlayer'", SoybeanRecyclerItemPlayer.class);
    }

    @Override
    public void unbind() {
        SoybeanSearchResultMedia04ViewHolder holder = this.holder;
        // The holder reference is already null after a first unbind, so a repeated call is
        // rejected.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulled before the fields are cleared, so any later unbind reaches the guard.
        this.holder = null;

        holder.mFrameLayoutCoverLayout = null;
        holder.mFrameLayoutCoverMask = null;
        holder.mVideoPlayer = null;

        // The base class clears its own views after this subclass is done.
        super.unbind();
    }
}
