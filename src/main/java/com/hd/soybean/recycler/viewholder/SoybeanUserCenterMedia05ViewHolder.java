/*
 * Shows a user-center media item with one still cover, whose box follows the cover's own aspect
 * ratio. onSetupViews gives the mask rounded corners once. Each bind fills the header, counts and
 * title, takes the first non-null cover, resizes the cover layout to fit it, and loads its URL
 * with Glide, using the default cover drawable as both placeholder and error image. When the item
 * has no covers, the cover layout and image keep whatever the previous bind set.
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

public class SoybeanUserCenterMedia05ViewHolder extends SoybeanUserCenterMediaBaseViewHolder {

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;
    @BindView(R.id.sr_id_media_cover_view)
    protected ImageView mImageViewCoverView;
    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    public SoybeanUserCenterMedia05ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_user_center_media_05);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo) data);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();
        int cornerSize = DisplayUtils.pxToPixels(getContext(), 10.0f);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(cornerSize);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindHeader(contentInfo);
        bindSocialCounts(contentInfo);
        bindTitle(contentInfo);

        List<SoybeanContentInfo.Cover> coverList = null;
        if (contentInfo != null) {
            coverList = contentInfo.getCoverList();
        }
        if (coverList != null && coverList.size() > 0) {
            SoybeanContentInfo.Cover cover = null;
            // The loop stops at the first non-null entry. If every entry is null, cover stays
            // null, the box collapses to 0x0, and Glide is given a null URL.
            for (int i = 0; cover == null && i < coverList.size(); i++) {
                cover = coverList.get(i);
            }
            final String coverUrl = cover != null ? cover.getUrl() : null;
            updateCoverSize(cover);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_media_cover_default)
                    .placeholder(R.drawable.sr_drawable_media_cover_default);
            Glide.with(itemView)
                    .load(coverUrl)
                    .apply(options)
                    .into(mImageViewCoverView);
        }
    }

    private void updateCoverSize(SoybeanContentInfo.Cover cover) {
        ViewGroup.LayoutParams layoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        if (cover == null) {
            layoutParams.height = layoutParams.width = 0;
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
            return;
        }
        int width = cover.getWidthInt();
        int height = cover.getHeightInt();
        if (width > 0 && height > 0) {
            float radio = width * 1.0f / height;
            // Portrait or square covers fix the width at 45% of the screen: a 600x800 cover on a
            // 1080px screen gives a ratio of 0.75, a width of 486 and a height of 648.
            if (1.0f >= radio) {
                layoutParams.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
                layoutParams.height = (int) (layoutParams.width / radio);
            } else {
                // Landscape covers fix the height instead: a 1600x900 cover gives a ratio of about
                // 1.78, a height of 486 and a width of 864.
                layoutParams.height = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
                layoutParams.width = (int) (layoutParams.height * radio);
            }
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
        } else {
            // A non-positive width or height also collapses the box, so no size from an earlier
            // bind remains.
            layoutParams.height = layoutParams.width = 0;
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
        }
    }

}
