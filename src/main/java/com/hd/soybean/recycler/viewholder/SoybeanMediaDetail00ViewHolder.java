/*
 * An empty media-detail row that inflates its layout and binds nothing.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMediaDetail00ViewHolder extends BaseSoybeanViewHolder<Object> {
  public SoybeanMediaDetail00ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    super(inflater, parent, R.layout.sr_layout_item_media_detail_00);
  }

  @Override
  protected void bindData(Object o) {

  }
}
