/*
 * Shows one content item as host info, counts, a title and a single cover image whose frame is
 * sized from the cover's own width and height. bindContent first fills the shared header parts,
 * then picks the first non-null cover and sizes its frame before Glide loads its URL into the
 * image view. The rounded mask background is set once in onSetupViews and is not touched again per
 * bind.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.drawable.RoundedCornerDrawable;
import com.hd.soybean.model.SoybeanContentInfo;
import com.caldevio.android.lib.utils.DisplayUtils;

import java.util.List;

public class SoybeanMainMedia05ViewHolder extends SoybeanMainMediaBaseViewHolder {

    @BindView(R.id.sr_id_media_cover_view)
    protected ImageView mImageViewCoverView;
    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;
    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    public SoybeanMainMedia05ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_main_media_05);
    }

    @Override
    protected void onSetupViews() {

        // The radius comes from DisplayUtils on a value of 10 and is applied to the mask layer
        // over the cover, not to the image view itself.
        int cornerRadius = DisplayUtils.pxToPixels(getContext(), 10.0F);
        RoundedCornerDrawable roundedCornerDrawable = new RoundedCornerDrawable(cornerRadius);
        mFrameLayoutCoverMask.setBackground(roundedCornerDrawable);
    }

    @Override
    protected void bindData(Object data) {
        // A null item passes this cast and reaches bindContent, where the cover lookup guards
        // against it; data of any other type throws ClassCastException.
        bindContent((SoybeanContentInfo) data);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {

        bindHostInfo(contentInfo);

        bindCounts(contentInfo);

        bindTitle(contentInfo);

        // When the list itself is null, neither the frame size nor the image is touched, so a
        // recycled row keeps what it last showed.
        List<SoybeanContentInfo.Cover> coverList = contentInfo != null ? contentInfo.getCoverList() : null;
        if (coverList != null) {
            SoybeanContentInfo.Cover cover = null;
            // Stops at the first non-null entry; an empty list or one holding only nulls leaves
            // cover null.
            for (int i = 0; cover == null && i < coverList.size(); i++) {
                cover = coverList.get(i);
            }

            String coverUrl = cover != null ? cover.getUrl() : null;

            // Runs before the load so Glide sizes its request against the new frame; a null cover
            // collapses the frame to 0x0.
            adjustCoverSize(cover);

            // The same default drawable serves as placeholder while loading and as the image when
            // loading fails.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_media_cover_default)
                    .placeholder(R.drawable.sr_drawable_media_cover_default);
            // Tying the request to itemView cancels it along with the view's lifecycle, and
            // loading into the same view drops the request a recycled row started earlier.
            Glide.with(itemView)
                    .load(coverUrl)
                    .apply(options)
                    .into(mImageViewCoverView);
        }

    }

    // Scales the cover so its shorter side is 45% of the screen width, keeping the aspect ratio.
    private void adjustCoverSize(SoybeanContentInfo.Cover cover) {
        ViewGroup.LayoutParams params = mFrameLayoutCoverLayout.getLayoutParams();

        // Without a cover there is no ratio to use, so the frame is hidden by giving it zero size.
        if (cover == null) {
            params.height = 0;
            params.width = 0;
            mFrameLayoutCoverLayout.setLayoutParams(params);
            return;
        }

        int coverWidth = cover.getWidthInt();
        int coverHeight = cover.getHeightInt();

        if (coverWidth > 0 && coverHeight > 0) {
            // Example: a 1200x800 cover gives rate 1.5, so on a 1080-pixel-wide screen the height
            // is 486 and the width 729.
            float rate = coverWidth * 1f / coverHeight;
            if (1.0f >= rate) {
                // Example: a 500x1000 cover gives rate 0.5, so on a 1080-pixel-wide screen the
                // width is 486 and the height 972.
                params.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
                params.height = (int) (params.width / rate);
            } else {
                params.height = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
                params.width = (int) (params.height * rate);
            }

            mFrameLayoutCoverLayout.setLayoutParams(params);
        } else {
            // A zero or negative dimension would give a ratio of zero, infinity or a negative, so
            // the frame collapses instead.
            params.height = 0;
            params.width = 0;
            mFrameLayoutCoverLayout.setLayoutParams(params);
        }

    }
}
