/*
 * Popup menu with four items. Each item closes the popup with an int "type" of 1 to 4, so the
 * caller can tell which item was chosen. Before showing, the current animation style decides which
 * spacer is visible and which background the popup uses.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

@Layout(
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        layoutId = R.layout.sr_dialog_media_item_menu_dialog,
        width = ViewGroup.LayoutParams.WRAP_CONTENT)
@Style(
        animationStyle = R.style.sr_style_anim_dialog_fade_f,
        maskLayoutColor = -1728053248,
        outsideTouchable = true)
public class SoybeanMediaMoreMenuDialog extends SoybeanBaseDialog {

    /**
     * Spacers and background are switched in onShowAnimatorStarted to match the animation style in
     * use.
     */
    @BindView(R.id.sr_id_sr_id_media_more_space_f) Space mSpacef;
    @BindView(R.id.sr_id_sr_id_media_more_space_t) Space mSpacet;
    @BindView(R.id.sr_id_sr_id_media_more_dialog_bg) LinearLayout mLinearLayoutDialogBg;

    public SoybeanMediaMoreMenuDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onSetupContent() {}

    @Override
    protected void onSetupListeners() {}

    @OnClick(R.id.sr_id_media_more_item_01_layout)
    public void onMediaMoreItem01LayoutClicked(View view) {
        Bundle bundle = new Bundle();
        // Caller reads "type": 1 here, then 2, 3 and 4 for the other items.
        bundle.putInt("type", 1);
        dismissWithArgs(bundle);
    }

    @OnClick(R.id.sr_id_media_more_item_02_layout)
    public void onMediaMoreItem02LayoutClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        dismissWithArgs(bundle);
    }

    @OnClick(R.id.sr_id_media_more_item_03_layout)
    public void onMediaMoreItem03LayoutClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        dismissWithArgs(bundle);
    }

    @OnClick(R.id.sr_id_media_more_item_04_layout)
    public void onMediaMoreItem04LayoutClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        dismissWithArgs(bundle);
    }

    @Override
    public void onShowAnimatorStarted(@Nullable Bundle args) {
        // Runs the base class handling first, then adjusts the layout.
        super.onShowAnimatorStarted(args);
        int animationStyle = getAnimationStyle();

        // Both spacers are hidden first so that at most one ends up visible. A style matching
        // neither leaves both hidden and the background unchanged.
        mSpacef.setVisibility(View.GONE);
        mSpacet.setVisibility(View.GONE);
        if (R.style.sr_style_anim_dialog_fade_f == animationStyle) {
            mSpacef.setVisibility(View.VISIBLE);
            mLinearLayoutDialogBg.setBackgroundResource(R.drawable.sr_drawable_media_item_more_menu_bg_f);
        }
        // For example, style sr_style_anim_dialog_fade_t shows mSpacet and sets the _t background
        // drawable.
        if (R.style.sr_style_anim_dialog_fade_t == animationStyle) {
            mSpacet.setVisibility(View.VISIBLE);
            mLinearLayoutDialogBg.setBackgroundResource(R.drawable.sr_drawable_media_item_more_menu_bg_t);
        }
    }

    @Override
    public boolean isBackPressIntercepted() {
        dismiss();
        // Consumes the back press after closing the popup, with no "type" result.
        return true;
    }
}
