/*
 * Shows one cover as a square tile in a three-per-row grid, with an optional count label made of a
 * number and a plus sign. onSetupViews fixes the tile size once from the screen width, and
 * bindCover loads the cover as a bitmap with Glide. setGifCount is a separate call for the label,
 * and bindData never drives it.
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

public class SoybeanMineMedia06ChildViewHolder extends BaseSoybeanViewHolder {

    @Override
    protected void bindData(Object t) {
        // Items here are single covers, not whole content records. A null cover loads a null URL.
        bindCover((SoybeanContentInfo.Cover) t);
    }

    @BindView(R.id.sr_id_child_item_image)
    ImageView mImageViewChildItemImage;

    @BindView(R.id.sr_id_item_media_gif_count)
    TextView mTextViewItemGifCount;

    public SoybeanMineMedia06ChildViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_06_child);
    }

    @Override
    protected void onSetupViews() {
        // Does not call super.onSetupViews. The tile side is (screen width - 36dp) / 3 with the
        // remainder dropped, so on a 1080px screen where 36dp is 108px each tile is 972 / 3 =
        // 324px square.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        int width = DisplayUtils.getScreenWidth(itemView.getContext());
        int padding = DisplayUtils.dipToPixels(itemView.getContext(), 36.0F);
        int childWidth = (width - padding)/3;
        layoutParams.width = layoutParams.height = childWidth;
        itemView.setLayoutParams(layoutParams);
    }

    protected void bindCover(SoybeanContentInfo.Cover cover) {
        String coverUrl = null;
        if (null != cover) {
            coverUrl = cover.getUrl();
        }
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // asBitmap decodes a single still frame, so animated covers appear static here.
        Glide.with(itemView)
                .asBitmap()
                .load(coverUrl)
                .apply(options)
                .into(mImageViewChildItemImage);
    }

    public void setGifCount(int count) {
        // A zero or negative count hides the label, but its text is still updated below, e.g. to
        // "0+".
        if (count <= 0) {
            mTextViewItemGifCount.setVisibility(View.GONE);
        }else {
            mTextViewItemGifCount.setVisibility(View.VISIBLE);
        }
        SpannableString spannableString = new SpannableString(String.format("%s+", count));
        // The whole number is enlarged 1.6 times, not the "+". For "12+" that is the "12".
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextViewItemGifCount.setText(spannableString);
    }
}
