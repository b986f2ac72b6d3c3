/*
 * Fills the three view fields of SoybeanUserCenterMedia03ViewHolder from the item view after the
 * base binding has run, and clears them again in unbind before calling the base unbind. Every
 * lookup is required, so a layout that lacks the cover layout, the cover mask or the player view
 * makes binding fail, with the field named in the message.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayerUserCenter;

public class SoybeanUserCenterMedia03ViewHolder_ViewBinding extends SoybeanUserCenterMediaBaseViewHolder_ViewBinding {
    private SoybeanUserCenterMedia03ViewHolder target;

    @UiThread
    public SoybeanUserCenterMedia03ViewHolder_ViewBinding(SoybeanUserCenterMedia03ViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
        target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sr_id_media_video_player, "field 'mVideoPlayer'", SoybeanRecyclerItemPlayerUserCenter.class);
    }

    @Override
    public void unbind() {
        SoybeanUserCenterMedia03ViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call has already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayoutCoverLayout = null;
        target.mFrameLayoutCoverMask = null;
        target.mVideoPlayer = null;

        super.unbind();
    }
}
