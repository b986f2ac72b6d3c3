/*
 * Connects the three view fields of SoybeanMineMedia04ViewHolder to the views in its layout and
 * clears them again. The super constructor binds the base holder's fields first. unbind reverses
 * that order by nulling this class's fields before super.unbind, and it may run only once.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayer;

public class SoybeanMineMedia04ViewHolder_ViewBinding extends SoybeanMineMediaBaseViewHolder_ViewBinding {

    private SoybeanMineMedia04ViewHolder target;

    @UiThread
    public SoybeanMineMedia04ViewHolder_ViewBinding(SoybeanMineMedia04ViewHolder target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
        target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sr_id_media_video_player, "field 'mVideoPlayer'", SoybeanRecyclerItemPlayer.class);
    }

    @Override
    public void unbind() {
        SoybeanMineMedia04ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayoutCoverLayout = null;
        target.mFrameLayoutCoverMask = null;
        target.mVideoPlayer = null;

        super.unbind();
    }
}
