/*
 * Binds the extra RecyclerView of SoybeanSearchResultMedia06ViewHolder on top of the views the
 * parent binding sets up. On unbind it clears that field first and then hands the shared fields
 * back to the parent's unbind.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchResultMedia06ViewHolder_ViewBinding extends SoybeanSearchResultMediaBaseViewHolder_ViewBinding {
  private SoybeanSearchResultMedia06ViewHolder target;

  @UiThread
  public SoybeanSearchResultMedia06ViewHolder_ViewBinding(SoybeanSearchResultMedia06ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoybeanSearchResultMedia06ViewHolder target = this.target;
    // Clearing target before the parent unbind makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
