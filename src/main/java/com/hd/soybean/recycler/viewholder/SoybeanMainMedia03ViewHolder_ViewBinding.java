/*
 * Binds Media03's cover layout, cover mask and video player after super(target, source) has run.
 * unbind nulls these three fields and then calls super.unbind().
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayer;

public class SoybeanMainMedia03ViewHolder_ViewBinding extends SoybeanMainMediaBaseViewHolder_ViewBinding {

    private SoybeanMainMedia03ViewHolder target;

    @UiThread
    public SoybeanMainMedia03ViewHolder_ViewBinding(SoybeanMainMedia03ViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
        target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
        // Throws at bind time if the layout lacks this id or the view there is not a
        // SoybeanRecyclerItemPlayer.
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sr_id_media_video_player, "field 'mVideoPlayer'", SoybeanRecyclerItemPlayer.class);
    }

    @Override
    public void unbind() {
        SoybeanMainMedia03ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so a second unbind throws at the check above
        // instead of clearing twice.
        this.target = null;

        target.mFrameLayoutCoverLayout = null;
        target.mFrameLayoutCoverMask = null;
        target.mVideoPlayer = null;

        super.unbind();
    }

}
