/*
 * Starts the apply-info flow for a result. When that flow reports completion, it hides the apply
 * panel and shows the in-audit panel, and the back control simply finishes the activity.
 */
package com.hd.soybean.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.SoybeanActivityLauncher;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_apply_up)
@StatusBarAnnotation(statusBarViewId = R.id.sr_id_status_bar, translucentStatusBar = true)
public class SoybeanApplyUpActivity extends BaseSoybeanActivity {

    /**
     * REQUEST_APPLY_CODE tags the launch so that onActivityResult can recognise the reply.
     * RESULT_APPLY_DONE is the result code the reply must carry for the panels to switch.
     */
    private static final int REQUEST_APPLY_CODE = 999;
    private static final int RESULT_APPLY_DONE = 888;

    @BindView(R.id.sr_id_apply_up_apply_ll)
    protected LinearLayout mApplyLl;
    @BindView(R.id.sr_id_apply_up_in_audit_ll)
    protected LinearLayout mAuditLl;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
    }

    @OnClick({R.id.sr_id_apply_up_back, R.id.sr_id_apply_up_btn_apply})
    public void onApplyClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.sr_id_apply_up_btn_apply:
                SoybeanActivityLauncher.startApplyInfoForResult(this, REQUEST_APPLY_CODE);
                break;
            case R.id.sr_id_apply_up_back:
                // back
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A cancelled return, a reply with a different code, or a reply to
        // another request leaves the apply panel visible, so the user can apply again.
        if (REQUEST_APPLY_CODE == requestCode && RESULT_APPLY_DONE == resultCode) {
            mApplyLl.setVisibility(View.GONE);
            mAuditLl.setVisibility(View.VISIBLE);
        }
    }
}
