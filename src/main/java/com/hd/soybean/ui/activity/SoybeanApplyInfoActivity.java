/*
 * First step of an application form. It tracks in a bit set which required inputs are filled,
 * enables the Next button only when all of them are, and on Next opens the photo step for a
 * result. Text watchers and the sex selectors update the bits and call updateNextEnabled after
 * every change. When the photo step reports completion, this screen passes the same result code up
 * and finishes, so both steps close together.
 */
package com.hd.soybean.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.listener.animator.SimpleTextWatcher;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.widget.SoybeanAccountTextView;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_apply_info)
@StatusBarAnnotation(statusBarViewId = R.id.sr_id_status_bar, translucentStatusBar = true)
public class SoybeanApplyInfoActivity extends BaseSoybeanActivity {

    /**
     * Request code for the photo step; onActivityResult checks it together with
     * RESULT_CODE_APPLY_DONE.
     */
    private final static int REQUEST_CODE_APPLY_NEXT = 999;
    /**
     * Same value as the photo screen's done code; the two steps close together only while these
     * numbers match.
     */
    private final static int RESULT_CODE_APPLY_DONE = 888;

    @BindView(R.id.sr_id_apply_info_name)
    protected EditText mNameEt;
    @BindView(R.id.sr_id_apply_info_address)
    protected EditText mAddressEt;
    @BindView(R.id.sr_id_apply_info_phone)
    protected SoybeanAccountTextView mPhoneEt;
    @BindView(R.id.sr_id_apply_info_id_number)
    protected EditText mIdNumberEt;
    @BindView(R.id.sr_id_apply_info_introduce)
    protected EditText mIntroduceEt;
    @BindView(R.id.sr_id_apply_info_btn_next)
    protected TextView mNextTv;

    @BindView(R.id.sr_id_apply_info_sex_man)
    protected LinearLayout mSexManLl;
    @BindView(R.id.sr_id_apply_info_sex_woman)
    protected LinearLayout mSexWomanLl;

    // Bits: 0x10 name, 0x08 address, 0x04 phone, 0x02 id number, 0x01 sex
    private int mFilledFlags = 0;

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        // The watchers are attached here because the EditText fields are set only once the views
        // are bound.
        watchFields();
    }

    /**
     * Each watcher sets its bit when the text is non-empty and clears it otherwise. Each clear
     * mask keeps the other four bits: 0x0f, 0x17 (10111), 0x1b (11011) and 0x1d (11101). The
     * introduction field has no watcher, so it does not affect Next.
     */
    private void watchFields() {
        mNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mFilledFlags |= 0x10;
                } else {
                    mFilledFlags &= 0x0f;
                }
                updateNextEnabled();
            }
        });
        mAddressEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mFilledFlags |= 0x08;
                } else {
                    mFilledFlags &= 0x17;
                }
                updateNextEnabled();
            }
        });
        mPhoneEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mFilledFlags |= 0x04;
                } else {
                    mFilledFlags &= 0x1b;
                }
                updateNextEnabled();
            }
        });
        mIdNumberEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mFilledFlags |= 0x02;
                } else {
                    mFilledFlags &= 0x1d;
                }
                updateNextEnabled();
            }
        });
    }

    private void updateNextEnabled() {
        // Enabled only at 0x1f, with all five bits set. Example: name, address and phone give
        // 0x1c, the id number makes 0x1e, and choosing a sex makes 0x1f. Clearing the address then
        // gives 0x1f & 0x17 = 0x17, which disables Next again.
        mNextTv.setEnabled(mFilledFlags == 0x1f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as leaving the photo step by its back button without a result,
        // keeps this screen open for edits.
        if (requestCode == REQUEST_CODE_APPLY_NEXT && resultCode == RESULT_CODE_APPLY_DONE) {
            // Forwards the done code to the Activity that started this screen.
            setResult(RESULT_CODE_APPLY_DONE);
            finish();
        }
    }

    @OnClick({R.id.sr_id_apply_info_back, R.id.sr_id_apply_info_btn_next, R.id.sr_id_apply_info_sex_man,
            R.id.sr_id_apply_info_sex_woman})
    public void onInfoClick(View view) {
        switch (view.getId()) {
            case R.id.sr_id_apply_info_back:
                finish();
                break;
            case R.id.sr_id_apply_info_btn_next:
                SoybeanActivityLauncher.startApplyPhotoForResult(this, REQUEST_CODE_APPLY_NEXT);
                break;
            case R.id.sr_id_apply_info_sex_man:
                mSexManLl.setSelected(true);
                mSexWomanLl.setSelected(false);
                // The sex bit is set on either choice and never cleared, because one option stays
                // selected after the first tap.
                mFilledFlags |= 0x01;
                updateNextEnabled();
                break;
            case R.id.sr_id_apply_info_sex_woman:
                mSexManLl.setSelected(false);
                mSexWomanLl.setSelected(true);
                mFilledFlags |= 0x01;
                updateNextEnabled();
                break;
        }
    }

}
