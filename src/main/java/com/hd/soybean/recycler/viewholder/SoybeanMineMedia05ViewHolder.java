/*
 * Shows one media item as a single still cover image whose frame follows the cover's own aspect
 * ratio, with the user info, counts and title bound by the base holder. bindContent picks the
 * first non-null cover, lets updateCoverLayout size the frame from that cover's width and height,
 * then loads its URL into the image view with Glide. onSetupViews only sets the mask background,
 * once. The view fields come from the matching binding class.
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

public class SoybeanMineMedia05ViewHolder extends SoybeanMineMediaBaseViewHolder {

    @Override
    protected void bindData(Object t) {
        // Items must be SoybeanContentInfo. A null item reads no cover list, so the frame size and
        // image stay as they were.
        bindContent((SoybeanContentInfo) t);
    }

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    @BindView(R.id.sr_id_media_cover_view)
    protected ImageView mImageViewCoverView;

    public SoybeanMineMedia05ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_05);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();
        int radius = DisplayUtils.pxToPixels(getContext(), 10.0F);
        RoundedCornerDrawable cornerDrawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(cornerDrawable);
    }

    protected void bindContent(SoybeanContentInfo info) {
        bindUserInfo(info);
        bindToolCounts(info);
        bindTitle(info);

        String coverUrl = null;
        List<SoybeanContentInfo.Cover> coverList = null;
        if (null != info) {
            coverList = info.getCoverList();
        }
        // When the item has no cover list, neither the frame size nor the image is touched.
        if (coverList != null) {
            SoybeanContentInfo.Cover cover = null;
            // Stops at the first non-null entry, so for [null, a, b] cover is a. An empty or
            // all-null list leaves cover null.
            for (int i = 0; cover == null && i < coverList.size(); i++) {
                cover = coverList.get(i);
            }
            if (null != cover) {
                coverUrl = cover.getUrl();
            }
            // Runs even when cover is null, so the frame collapses to 0x0 instead of keeping a
            // previous item's size.
            updateCoverLayout(cover);

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_media_cover_default)
                    .placeholder(R.drawable.sr_drawable_media_cover_default);
            // Glide is bound to itemView and is still asked to load when coverUrl is null. The
            // default cover drawable serves as both placeholder and error image.
            Glide.with(itemView)
                    .load(coverUrl)
                    .apply(options)
                    .into(mImageViewCoverView);
        }
    }

    /**
     * Makes the frame's shorter side 45% of the screen width and derives the other side from the
     * cover's ratio. On a 1080px screen, 600x800 gives a ratio of 0.75, width 486 and height 648.
     * 1200x600 gives a ratio of 2, height 486 and width 972.
     */
    private void updateCoverLayout(SoybeanContentInfo.Cover cover) {
        ViewGroup.LayoutParams layoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        // A missing cover here, or a non-positive width or height below, gives a 0x0 frame that
        // takes no space.
        if (null == cover) {
            layoutParams.height = 0;
            layoutParams.width = 0;
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
            return;
        }
        int coverWidth = cover.getWidthInt();
        int coverHeight = cover.getHeightInt();
        if (coverWidth > 0 && coverHeight > 0) {
            float widthHeightRatio = coverWidth * 1.0f / coverHeight;
            // A ratio of exactly 1 takes this branch, giving a 486px square on a 1080px screen.
            if (1.0f >= widthHeightRatio) {
                layoutParams.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
                layoutParams.height = (int) (layoutParams.width / widthHeightRatio);
            } else {
                layoutParams.height = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.45f);
                layoutParams.width = (int) (layoutParams.height * widthHeightRatio);
            }
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            mFrameLayoutCoverLayout.setLayoutParams(layoutParams);
        }
    }
}
