/*
 * Shows an empty-page or network-error state, each as an image with a caption, plus a button.
 * Binding always shows the empty state. showState switches between the two states afterward, and
 * the button click is passed to a listener set by the owner.
 */
package com.hd.soybean.recycler.viewholder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMainPagerStateViewHolder extends BaseSoybeanViewHolder {
  @BindView(R.id.sr_id_pager_state_image)
  protected ImageView mImageViewStateImage;
  @BindView(R.id.sr_id_pager_state_text)
  protected TextView mTextViewStateText;

  private StateBtnClickListener stateBtnListener;

  @Override
  protected void bindData(Object data) {
    // The bound string only triggers the default state; its value is unused.
    bindState((String) data);
  }

  public SoybeanMainPagerStateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    super(inflater, parent, R.layout.sr_layout_item_main_pager_state);
  }

  protected void bindState(String data) {
    mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_01);
    mTextViewStateText.setText("空空如也 什么内容都没有~");
  }

  public void setStateBtnClickListener(StateBtnClickListener stateBtnClickListener) {
    this.stateBtnListener = stateBtnClickListener;
  }

  @OnClick(R.id.sr_id_main_pager_state_btn)
  public void onMainPagerStateBtnClicked(View view) {
    if (null != stateBtnListener) {
      // The listener always receives null args, and without a listener a click does nothing.
      stateBtnListener.onStateBtnClick(null);
    }
  }

  public void showState(int kryptonException) {
    // Only 2 selects the network-error image and caption; every other value shows the
    // empty-content state, the same one bindState sets.
    if (2 == kryptonException) {
      mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_02);
      mTextViewStateText.setText("网络似乎开了小差");
    } else {
      mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_01);
      mTextViewStateText.setText("空空如也 什么内容都没有~");
    }
  }

  public interface StateBtnClickListener {
    void onStateBtnClick(Bundle args);
  }
}
