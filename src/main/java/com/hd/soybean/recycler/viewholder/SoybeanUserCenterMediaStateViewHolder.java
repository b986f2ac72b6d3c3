/*
 * Sizes an empty placeholder row to fill the screen below a top area whose height is the screen
 * width divided by 1125/900, less 29dp more at the bottom. bindData ignores its data.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanUserCenterMediaStateViewHolder extends
        BaseSoybeanViewHolder {

    public SoybeanUserCenterMediaStateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_user_center_media_state);
    }

    @Override
    protected void onSetupViews() {
        ViewGroup.LayoutParams rootParams = itemView.getLayoutParams();
        // Width and height are fixed once in setup from screen size, not from the parent.
        rootParams.width = DisplayUtils.getScreenWidth(getContext());
        final float ratio = 1125f / 900f;
        // At a width of 1080 the ratio 1.25 gives a top of 864; on a 1920px screen with 29dp being
        // 87px at density 3, the height is 1920 - 864 - 87 = 969.
        final int top = (int) (rootParams.width / ratio);
        final int bottomNav = 29;
        rootParams.height = DisplayUtils.getScreenHeight(getContext()) - top - DisplayUtils
                .dipToPixels(getContext(), bottomNav);
        itemView.setLayoutParams(rootParams);
    }

    @Override
    protected void bindData(Object data) {
    }
}
