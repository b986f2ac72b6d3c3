/*
 * Attaches the report item's selector ImageView and text TextView to the holder by looking them up
 * by id in the item view, and unbind nulls both fields once the holder's views are no longer
 * needed.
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

public class SoybeanReportDialogViewHolder_ViewBinding implements Unbinder {
  private SoybeanReportDialogViewHolder target;

  @UiThread
  public SoybeanReportDialogViewHolder_ViewBinding(SoybeanReportDialogViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view found is of another type.
    target.mImageViewSelector = Utils.findRequiredViewAsType(source, R.id.sr_id_report_item_selector, "field 'mImageViewSelector'", ImageView.class);
    target.mTextViewText = Utils.findRequiredViewAsType(source, R.id.sr_id_report_item_text, "field 'mTextViewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanReportDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewSelector = null;
    target.mTextViewText = null;
  }
}
