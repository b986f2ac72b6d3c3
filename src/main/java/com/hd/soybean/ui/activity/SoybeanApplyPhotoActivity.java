/*
 * Second step of the application: the user photographs the front and back of a card with the
 * camera app, sees each shot as a preview, and can commit once both exist. takePhoto prepares a
 * target file in shared storage and starts the camera for a result keyed by side. onActivityResult
 * moves the pending file into that side's field, loads it with Glide, and re-checks the commit
 * button. Commit returns result code 888 to the info step.
 */
package com.hd.soybean.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.ui.BaseSoybeanActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_apply_photo)
@StatusBarAnnotation(statusBarViewId = R.id.sr_id_status_bar, translucentStatusBar = true)
public class SoybeanApplyPhotoActivity extends BaseSoybeanActivity {

    /**
     * The two request codes tell onActivityResult which side the returned photo belongs to.
     */
    private final static int REQUEST_CODE_POSITIVE = 666;
    private final static int REQUEST_CODE_BACK = 777;
    /**
     * Matches the done code the info step waits for.
     */
    private final static int RESULT_CODE_DONE = 888;

    @BindView(R.id.sr_id_apply_photo_card_positive)
    protected ImageView mPositiveCardIv;
    @BindView(R.id.sr_id_apply_photo_card_back)
    protected ImageView mBackCardIv;
    @BindView(R.id.sr_id_apply_photo_commit)
    protected TextView mCommitTv;

    /**
     * On API 23 and above without storage permission, this only asks for it (request code 0) and
     * returns without opening the camera; the user has to tap again once it is granted.
     */
    private void takePhoto(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkedResult =
                    ContextCompat.checkSelfPermission(SoybeanApplyPhotoActivity.this, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE);
            if (checkedResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SoybeanApplyPhotoActivity.this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 0);
                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Reset first, so that a shot taken without mounted storage, where no file is set, is
        // ignored by onActivityResult instead of reusing an older file.
        pendingPhotoFile = null;
        if (isExternalStorageMounted()) {
            // Names have one-second resolution, so two shots within the same second map to the
            // same file.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            Date curDate = new Date(System.currentTimeMillis());
            String name = formatter.format(curDate);
            // The side's file field takes this file only when the camera returns RESULT_OK, so a
            // cancelled shot keeps the earlier photo.
            File file = new File(Environment.getExternalStorageDirectory(), name + ".jpg");
            pendingPhotoFile = file;
            if (Build.VERSION.SDK_INT < 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                ContentValues localContentValues = new ContentValues(1);
                localContentValues.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getApplicationContext().getContentResolver().insert
                        (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues));
            }
        }
        // Runs even without mounted storage; the camera then gets no output location.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Set only after a successful shot for that side; both must be non-null to enable commit.
     */
    private File positivePhotoFile;
    private File backPhotoFile;
    /**
     * One slot shared by both sides, holding the latest file handed to the camera.
     */
    private File pendingPhotoFile;

    public static boolean isExternalStorageMounted() {
        // Compares against MEDIA_MOUNTED only, so read-only storage counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the two camera request codes are handled; any other code is ignored.
        if (requestCode == REQUEST_CODE_POSITIVE) {
            // The preview loads only for RESULT_OK and a file set by takePhoto.
            if (pendingPhotoFile == null || resultCode != Activity.RESULT_OK) {
                return;
            }
            positivePhotoFile = pendingPhotoFile;
            Glide.with(this).load(positivePhotoFile).into(mPositiveCardIv);
            updateCommitEnabled();
        } else if (requestCode == REQUEST_CODE_BACK) {
            if (pendingPhotoFile == null || resultCode != Activity.RESULT_OK) {
                return;
            }
            backPhotoFile = pendingPhotoFile;
            Glide.with(this).load(backPhotoFile).into(mBackCardIv);
            updateCommitEnabled();
        }
    }

    private void updateCommitEnabled() {
        // Only ever enables the button. A later cancelled retake keeps the earlier file, so the
        // condition stays true.
        if (backPhotoFile != null && positivePhotoFile != null) {
            mCommitTv.setEnabled(true);
        }
    }

    @OnClick({R.id.sr_id_apply_photo_back, R.id.sr_id_apply_photo_upload_positive, R.id
            .sr_id_apply_photo_upload_back, R.id.sr_id_apply_photo_commit})
    public void onPhotoClick(View view) {
        switch (view.getId()) {
            case R.id.sr_id_apply_photo_back:
                finish();
                break;
            case R.id.sr_id_apply_photo_upload_positive:
                takePhoto(REQUEST_CODE_POSITIVE);
                break;
            case R.id.sr_id_apply_photo_upload_back:
                takePhoto(REQUEST_CODE_BACK);
                break;
            case R.id.sr_id_apply_photo_commit:
                // Returns 888 to the info step, which then finishes as well; the back button
                // finishes without setting a result.
                setResult(RESULT_CODE_DONE);
                finish();
                break;
        }
    }

}
