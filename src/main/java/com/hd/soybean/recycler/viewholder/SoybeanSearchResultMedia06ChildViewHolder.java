/*
 * Binds one square cell of the three-column image grid used by the multi-image result. The cell
 * size comes from the screen width when the view is set up. Each bind loads a Cover's URL as a
 * static bitmap. setGifCount separately shows or hides a count badge on the cell.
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

public class SoybeanSearchResultMedia06ChildViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_child_item_image)
    ImageView mImageViewChildItemImage;

    @BindView(R.id.sr_id_item_media_gif_count)
    TextView mTextViewItemGifCount;

    public SoybeanSearchResultMedia06ChildViewHolder(@NonNull LayoutInflater inflate, @NonNull ViewGroup parent) {
        super(inflate, parent, R.layout.sr_layout_item_search_result_media_06_child);
    }

    @Override
    protected void onSetupViews() {
        // Sets a square cell: the screen width less 36dp of spacing, divided by three. At 1080px
        // and density 3, (1080 - 108) / 3 = 324px.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = layoutParams.height = (
                DisplayUtils.getScreenWidth(itemView.getContext())
                        - DisplayUtils.dipToPixels(itemView.getContext(), 12 * 3))
                / 3;

        itemView.setLayoutParams(layoutParams);
    }

    protected void loadCover(SoybeanContentInfo.Cover item) {
        // A null cover yields a null url, so only the default drawable is shown.
        String url = item != null ? item.getUrl() : null;

        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);

        // asBitmap decodes the image as a single Bitmap, so a GIF shows as a still frame.
        Glide.with(itemView)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(mImageViewChildItemImage);
    }

    @Override
    protected void bindData(Object data) {
        loadCover((SoybeanContentInfo.Cover) data);
    }

    public void setGifCount(int gifCount) {
        // Zero or negative counts hide the badge, although its text is still set below.
        mTextViewItemGifCount.setVisibility(gifCount <= 0 ? View.GONE : View.VISIBLE);

        // The int is formatted with a trailing plus: 5 becomes "5+".
        SpannableString spannableString = new SpannableString(String.format("%s+", gifCount));
        // The whole number is enlarged, not the trailing "+". Example: 3 shows "3+" with "3" at
        // 1.6x, and 12 enlarges the "12".
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextViewItemGifCount.setText(spannableString);
    }
}
