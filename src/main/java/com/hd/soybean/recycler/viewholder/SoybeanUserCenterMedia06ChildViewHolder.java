/*
 * Shows one cell of an image grid: a square thumbnail loaded by Glide as a bitmap, plus an
 * optional count badge. onSetupViews makes the item view square at one third of the screen width
 * minus 36dp, and bindData expects a SoybeanContentInfo.Cover. setGifCount is not called during
 * binding, so the badge keeps its last state until a caller sets it again.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanUserCenterMedia06ChildViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_child_item_image)
    ImageView mImageViewChildItemImage;
    @BindView(R.id.sr_id_item_media_gif_count)
    TextView mTextViewItemGifCount;

    public SoybeanUserCenterMedia06ChildViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_search_result_media_06_child);

    }

    @Override
    protected void bindData(Object data) {
        bindCover((SoybeanContentInfo.Cover) data);
    }

    @Override
    protected void onSetupViews() {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Three cells plus 36dp of spacing fill the width: on a 1080px screen at density 3, each
        // side is (1080 - 108) / 3 = 324.
        layoutParams.width = layoutParams.height =
                (DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dipToPixels(itemView.getContext(), 36.0f)) / 3;
        itemView.setLayoutParams(layoutParams);
    }

    protected void bindCover(SoybeanContentInfo.Cover cover) {
        final String coverUrl = cover != null ? cover.getUrl() : null;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // asBitmap makes Glide decode a still bitmap, so an animated image shows only its first
        // frame. A null cover gives a null URL.
        Glide.with(itemView)
                .asBitmap()
                .load(coverUrl)
                .apply(options)
                .into(mImageViewChildItemImage);

    }

    public void setGifCount(int count) {
        // A count of zero or less hides the badge, but its text is still set below, for example to
        // "0+".
        mTextViewItemGifCount.setVisibility(count<=0?View.GONE:View.VISIBLE);
        SpannableString spanStr = new SpannableString(String.format("%s+", count));
        // The whole number is enlarged 1.6 times, not the trailing "+": for 7 that is the 7 of
        // "7+", for 12 the 12.
        spanStr.setSpan(new RelativeSizeSpan(1.6f), 0, spanStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextViewItemGifCount.setText(spanStr);
    }

}
