/*
 * Binds a search-result item that shows one still cover image. The cover box is resized on each
 * bind to match the image's aspect ratio. Setup gives the mask rounded corners once. bindContent
 * fills the shared user info, counts and title, picks the cover entry, sizes the box from its
 * dimensions, then loads its URL with Glide into the image view.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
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

public class SoybeanSearchResultMedia05ViewHolder extends SoybeanSearchResultMediaBaseViewHolder {

    @BindView(R.id.sr_id_media_cover_view)
    protected ImageView mImageViewCoverView;

    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    public SoybeanSearchResultMedia05ViewHolder(@NonNull LayoutInflater inflate, @NonNull ViewGroup parent) {
        super(inflate, parent, R.layout.sr_layout_item_search_result_media_05);
    }

    @CallSuper
    @Override
    protected void onSetupViews() {
        super.onSetupViews();

        // The radius comes from DisplayUtils.pxToPixels with 10. Unlike the video holders, no size
        // is fixed here, because it depends on each cover.
        int radius = DisplayUtils.pxToPixels(getContext(), 10);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindUserInfo(contentInfo);
        bindToolsCounts(contentInfo);
        bindTitle(contentInfo);

        SoybeanContentInfo.Cover cover = null;
        // A null contentInfo is tolerated here and gives no cover list.
        List<SoybeanContentInfo.Cover> coverList = contentInfo != null ? contentInfo.getCoverList() : null;

        if (coverList != null && coverList.size() > 0) {
            // The loop stops at the first non-null entry. For [null, A, B] it picks A. An empty
            // list, or one with only nulls, leaves cover null.
            for (int i = 0; cover == null && i < coverList.size(); i++) {
                cover = coverList.get(i);
            }
        }

        // The url is null when no cover was found; Glide still gets a request with the default
        // drawable as placeholder and error.
        String url = cover != null ? cover.getUrl() : null;
        // The box is sized before the image load starts.
        updateCoverSize(cover);

        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);

        Glide.with(itemView)
                .load(url)
                .apply(options)
                .into(mImageViewCoverView);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo) data);
    }

    private void updateCoverSize(SoybeanContentInfo.Cover cover) {
        ViewGroup.LayoutParams layoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        // With no cover, the box collapses to 0 x 0.
        if (cover == null) {
            layoutParams.width = layoutParams.height = 0;
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
            return;
        }

        int width = cover.getWidthInt();
        int height = cover.getHeightInt();

        // Zero or negative dimensions also collapse the box, which keeps the division below from
        // using a zero height.
        if (width <= 0 || height <= 0) {
            layoutParams.width = layoutParams.height = 0;
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
            return;
        }

        float wh = (1f * width / height);
        // Portrait or square covers get a width of 45% of the screen and a taller height. On a
        // 1080px screen, 600 x 900 gives wh 0.667, so the width is 486 and the height is 729.
        if (1 >= wh) {
            layoutParams.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
            layoutParams.height = (int) (layoutParams.width / wh);
        } else {
            // Landscape covers get a height of 45% of the screen instead. On 1080px, 1600 x 900
            // gives wh 1.778, so the height is 486 and the width is 864.
            layoutParams.height = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
            layoutParams.width = (int) (layoutParams.height * wh);
        }

        mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
    }
}
