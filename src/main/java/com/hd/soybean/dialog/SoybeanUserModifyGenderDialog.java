/*
 * A gender picker dialog with two selectors. Tapping either one closes it and returns a bundle
 * whose "gender" int is 1 for the first selector and 2 for the second. Its content and listener
 * hooks are empty because the clicks are bound by annotation alone.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.hd.soybean.R;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

@Layout(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, layoutId = R.layout.sr_layout_dialog_user_modify_gender)
@Style(animationStyle = R.style.keep_bit_res_anim_dialog_input_method, maskLayoutColor = 0x99000000)
public class SoybeanUserModifyGenderDialog extends SoybeanBaseDialog {

    public SoybeanUserModifyGenderDialog(Context context) {
        super(context);
    }

    /**
     * Nothing to prepare here: the layout is static and the class holds no bound fields.
     */
    @Override
    protected void onSetupContent() {
    }

    @Override
    protected void onSetupListeners() {
    }

    @OnClick(R.id.sr_id_user_modify_gender_selector_01)
    public void onGenderSelector01Clicked(View view) {
        Bundle extras = new Bundle();
        extras.putInt("gender", 1);
        dismissWithArgs(extras);
    }

    @OnClick(R.id.sr_id_user_modify_gender_selector_02)
    public void onGenderSelector02Clicked(View view) {
        Bundle extras = new Bundle();
        extras.putInt("gender", 2);
        dismissWithArgs(extras);
    }
}
