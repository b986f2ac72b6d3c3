/*
 * Connects a SoybeanMineMedia03ViewHolder to its layout. After the base media binding runs, it
 * looks up the cover frame, mask and video player by id and assigns them, throwing if any view is
 * missing or of another type. unbind clears these three fields and then calls the superclass
 * unbind.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.player.SoybeanRecyclerItemPlayer;

public class SoybeanMineMedia03ViewHolder_ViewBinding extends SoybeanMineMediaBaseViewHolder_ViewBinding {
  private SoybeanMineMedia03ViewHolder target;

  @UiThread
  public SoybeanMineMedia03ViewHolder_ViewBinding(SoybeanMineMedia03ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mFrameLayoutCoverLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sr_id_media_video_player, "field 'mVideoPlayer'", SoybeanRecyclerItemPlayer.class);
  }

  @Override
  public void unbind() {
    SoybeanMineMedia03ViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw before the superclass unbind is
    // reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayoutCoverLayout = null;
    target.mFrameLayoutCoverMask = null;
    target.mVideoPlayer = null;

    super.unbind();
  }
}
