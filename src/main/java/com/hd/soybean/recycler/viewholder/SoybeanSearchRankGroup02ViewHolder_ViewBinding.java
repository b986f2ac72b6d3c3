/*
 * Assigns the hot-search cell's rank icon and rank text views from the item view by id, and unbind
 * clears the holder link and both fields.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchRankGroup02ViewHolder_ViewBinding implements Unbinder {
  private SoybeanSearchRankGroup02ViewHolder target;

  @UiThread
  public SoybeanSearchRankGroup02ViewHolder_ViewBinding(SoybeanSearchRankGroup02ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not the expected class, so a
    // mismatched layout fails as soon as the binding is built.
    target.mImageViewRankIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_search_rank_icon, "field 'mImageViewRankIcon'", ImageView.class);
    target.mTextViewRankText = Utils.findRequiredViewAsType(source, R.id.sr_id_search_rank_text, "field 'mTextViewRankText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanSearchRankGroup02ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewRankIcon = null;
    target.mTextViewRankText = null;
  }
}
