/*
 * Holds one square thumbnail cell in the nested three-column grid, plus an optional GIF count
 * label. onSetupViews fixes the cell size once from the screen width, bindData loads a cover's URL
 * as a still bitmap, and setGifCount is a separate call that shows or hides the badge and sets its
 * text.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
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

public class SoybeanMainMedia06ChildViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_child_item_image)
    ImageView mImageViewChildItemImage;
    @BindView(R.id.sr_id_item_media_gif_count)
    TextView mTextViewItemGifCount;

    public SoybeanMainMedia06ChildViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_main_media_06_child);
    }

    @Override
    protected void onSetupViews() {
        // Assumes the parent has already given the item view layout params, since they are edited
        // in place.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Square cells, three per row, after 36dp of spacing.
        final int width = ((DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dipToPixels(itemView.getContext(), 36.0F)) / 3);
        params.width = params.height = width;
        itemView.setLayoutParams(params);
    }

    @Override
    protected void bindData(Object data) {
        // A null cover reaches loadCover and ends as a null URL, which leaves the default drawable
        // in place.
        loadCover((SoybeanContentInfo.Cover) data);
    }

    protected void loadCover(SoybeanContentInfo.Cover cover) {
        String coverUrl = cover != null ? cover.getUrl() : null;

        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);

        Glide.with(itemView)
                .asBitmap()
                .load(coverUrl)
                .apply(options)
                .into(mImageViewChildItemImage);
    }

    public void setGifCount(int count) {
        // A count of zero or less hides the badge, but its text is still set, so it reads "0+" if
        // it is shown again.
        mTextViewItemGifCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);

        // Example: 5 gives "5+". The span covers the whole number, so in "12+" the "12" is 1.6
        // times larger.
        SpannableString spannableString = new SpannableString(String.format("%s+", count));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.6f);
        // The end index is length minus one, so the trailing "+" keeps the normal size.
        spannableString.setSpan(sizeSpan, 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextViewItemGifCount.setText(spannableString);
    }
}
