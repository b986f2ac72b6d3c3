/*
 * Shows a media-detail row with a 16:9 cover and a count badge, and opens the horizontal player
 * when the cover is clicked. onSetupViews sizes the cover box to the screen width and gives the
 * mask rounded corners. bindContent fills the header and title, then loads the cover as a still
 * bitmap. When auto-play is allowed, it loads the cover again as a drawable into the same
 * ImageView.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.drawable.RoundedCornerDrawable;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanMediaDetail02ViewHolder extends SoybeanMediaDetailBaseViewHolder {
  @BindView(R.id.sr_id_count)
  protected TextView mTextView;
  @BindView(R.id.sr_id_media_cover_layout)
  protected FrameLayout mFrameLayoutCoverLayout;
  @BindView(R.id.sr_id_media_cover_view)
  protected ImageView mImageViewCoverView;
  @BindView(R.id.sr_id_media_cover_mask)
  protected FrameLayout mFrameLayoutCoverMask;

  @Override
  protected void bindData(Object data) {
    // Data that is not a SoybeanContentInfo fails here with a ClassCastException.
    bindContent((SoybeanContentInfo) data);
  }

  public SoybeanMediaDetail02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    super(inflater, parent, R.layout.sr_layout_item_media_detail_02);
  }

  @Override
  protected void onSetupViews() {
    Context context = itemView.getContext();
    ViewGroup.LayoutParams lp = mFrameLayoutCoverLayout.getLayoutParams();
    // Width is the screen width minus 24dp, and height is 9/16 of that. For example, 1080px at
    // density 3 gives 1080 − 72 = 1008 wide and 567 tall.
    lp.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24f);
    lp.height = (int) (lp.width * 9f / 16);
    mFrameLayoutCoverLayout.setLayoutParams(lp);
    int radius = DisplayUtils.pxToPixels(getContext(), 10f);
    RoundedCornerDrawable cornerDrawable = new RoundedCornerDrawable(radius);
    mFrameLayoutCoverMask.setBackground(cornerDrawable);
  }

  protected void bindContent(SoybeanContentInfo data) {
    bindHeader(data);
    bindTitle(data);
    //cover
    final String cover = (null != data) ? data.getCover() : null;
    {
      RequestOptions options = new RequestOptions()
              .error(R.drawable.sr_drawable_media_cover_default)
              .placeholder(R.drawable.sr_drawable_media_cover_default);
      // Loading as a bitmap gives a still first frame. The auto-play load below targets the same
      // view, so Glide replaces this request with the animated one.
      Glide.with(itemView).asBitmap().load(cover).apply(options).into(mImageViewCoverView);
    }
    // Without data the badge reads "1+". The size span covers the whole number, so 12 gives
    // "12+" with the "12" at 1.6 times size.
    int gifCount = (null != data) ? data.getGifCountInt() : 1;
    SpannableString spannableString = new SpannableString(String.format("%s+", gifCount));
    spannableString.setSpan(new RelativeSizeSpan(1.6f), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTextView.setText(spannableString);
    //判断网络类型
    // Animates on Wi-Fi, or on any other network when the WifiPlay setting is on, which it is by
    // default. With no active network the static frame stays.
    if (isAutoPlayAllowed()) {
      //自动播放
      RequestOptions options = new RequestOptions()
              .error(R.drawable.sr_drawable_media_cover_default)
              .placeholder(R.drawable.sr_drawable_media_cover_default);
      Glide.with(itemView).asDrawable().load(cover).apply(options).into(mImageViewCoverView);
    }
  }

  @OnClick(R.id.sr_id_media_cover_layout)
  public void onCoverLayoutClicked(View v) {
    // Passes the bound item as it is to the player launcher.
    SoybeanActivityLauncher.startPlayerHor(v.getContext(), getData());
  }
}
