/*
 * Guide screen for choosing between the man and woman rows. Once views are bound, it sizes the
 * header image to the full screen width, with a height proportional to that width. Tapping either
 * row selects it, deselects the other and enables the enter-home control.
 */
package com.hd.soybean.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.caldevio.android.lib.utils.DisplayUtils;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_guide)
@StatusBarAnnotation(translucentStatusBar = true)
public class SoybeanGuideActivity extends BaseSoybeanActivity {

    @BindView(R.id.sr_id_guide_head_iv)
    protected ImageView mHeadIv;
    @BindView(R.id.sr_id_guide_man_rl)
    protected RelativeLayout mManRl;
    @BindView(R.id.sr_id_guide_woman_rl)
    protected RelativeLayout mWomanRl;
    @BindView(R.id.sr_id_guide_enter_home)
    protected TextView mEnterHomeTv;


    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // Height is derived from the width through the layout params. For a 1080-pixel-wide
        // screen, 1080 * 0.45333335 ≈ 489.6, which the int cast truncates to 489.
        ViewGroup.LayoutParams layoutParams = mHeadIv.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(this);
        layoutParams.height = (int) (layoutParams.width * 0.45333335f);
        mHeadIv.setLayoutParams(layoutParams);
    }

    /**
     * All three ids share one handler. The enter-home case and the default case leave the
     * selection state unchanged.
     */
    @OnClick({R.id.sr_id_guide_man_rl, R.id.sr_id_guide_woman_rl, R.id.sr_id_guide_enter_home})
    public void onGuideClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.sr_id_guide_man_rl:
                // The two rows act as a single choice: selecting one always clears the other, and
                // either choice enables the enter-home control.
                mManRl.setSelected(true);
                mWomanRl.setSelected(false);
                mEnterHomeTv.setEnabled(true);
                break;
            case R.id.sr_id_guide_woman_rl:
                mWomanRl.setSelected(true);
                mManRl.setSelected(false);
                mEnterHomeTv.setEnabled(true);
                break;
            case R.id.sr_id_guide_enter_home:
                break;
        }
    }
}
