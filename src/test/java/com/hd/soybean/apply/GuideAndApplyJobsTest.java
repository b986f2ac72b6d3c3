/*
 * Opens the guide and apply screens without the rest of the app. launch lets a bare host activity
 * run a launcher method, then builds the activity from the intent it recorded. clickForResult taps
 * a view and builds the activity it started for a result, keeping that request. The apply test
 * walks up → info → photo this way. It then hands each result back by hand in reverse order, photo
 * → info → up, using the recorded request intents. Every click idles the main looper, so work
 * posted by the tap has run before the next assertion.
 */
package com.hd.soybean.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanApplyInfoActivity;
import com.hd.soybean.ui.activity.SoybeanApplyPhotoActivity;
import com.hd.soybean.ui.activity.SoybeanApplyUpActivity;
import com.hd.soybean.ui.activity.SoybeanGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9 (guide) and jobs 64-66 (apply to upload), opened through the launcher methods nothing else calls. */
public class GuideAndApplyJobsTest extends SoybeanTestCase {

    /** Starts the activity from the intent the launcher call made from a plain host activity. */
    private static <T extends Activity> T launch(Class<T> type, Consumer<Activity> launcher) {
        // A plain Activity records what the launcher starts, without the app's own screens
        // running.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host);
        // getNextStartedActivity hands over the intent the launcher produced, so the built
        // activity sees the same extras.
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps the view and returns the activity it started for a result, with that request. */
    private static <T extends Activity> T clickForResult(Activity from, int id, Class<T> type, ShadowActivity.IntentForResult[] request) {
        // The request is returned through request[0], because the method already returns the new
        // activity. The test needs the request later to send the result back.
        click(from, id);
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Fills the form's five fields, except the one with id skip. */
    private static void fillInfo(SoybeanApplyInfoActivity info, int skip) {
        // Only four text fields are listed here. The introduction is always typed below, and the
        // sex is picked by a click.
        int[] ids = {R.id.sr_id_apply_info_name, R.id.sr_id_apply_info_address, R.id.sr_id_apply_info_phone,
                R.id.sr_id_apply_info_id_number};
        String[] values = {"张三", "北京市海淀区", "13800000009", "110101199001011234"};
        for (int i = 0; i < ids.length; i++) {
            // Resource ids are never 0, so skip 0 fills every field.
            if (ids[i] != skip) type(info, ids[i], values[i]);
        }
        type(info, R.id.sr_id_apply_info_introduce, "会拍猫");
        // Skipping the woman id leaves the sex unpicked.
        if (skip != R.id.sr_id_apply_info_sex_woman) click(info, R.id.sr_id_apply_info_sex_woman);
    }

    @Test
    public void job9_guidePickingManOrWomanEnablesEnter() {
        // Enter starts disabled and is enabled by either choice. Picking man after woman moves the
        // selection without disabling Enter.
        SoybeanGuideActivity guide = launch(SoybeanGuideActivity.class, SoybeanActivityLauncher::startGuide);
        View man = guide.findViewById(R.id.sr_id_guide_man_rl), woman = guide.findViewById(R.id.sr_id_guide_woman_rl);
        View enter = guide.findViewById(R.id.sr_id_guide_enter_home);
        assertFalse(enter.isEnabled());
        click(guide, R.id.sr_id_guide_woman_rl);
        assertTrue(enter.isEnabled());
        assertTrue(woman.isSelected());
        click(guide, R.id.sr_id_guide_man_rl);
        assertTrue(man.isSelected());
        assertFalse(woman.isSelected());
        assertTrue(enter.isEnabled());
    }

    @Test
    public void jobs64to66_applyFormPhotosCommitShowsInAudit() {
        // The camera flow below needs mounted external storage and the write permission before it
        // can name an output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app (target SDK 28, legacy storage) names the camera's file by MediaStore's _data column, which
        // Robolectric's media provider refuses as a scoped-storage one does: its resolver records the insert instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        SoybeanApplyUpActivity up = launch(SoybeanApplyUpActivity.class, SoybeanActivityLauncher::startApplyUp);
        ShadowActivity.IntentForResult[] infoRequest = new ShadowActivity.IntentForResult[1];
        SoybeanApplyInfoActivity info = clickForResult(up, R.id.sr_id_apply_up_btn_apply, SoybeanApplyInfoActivity.class, infoRequest);

        // Skip 0 fills all fields, so Next must be enabled.
        fillInfo(info, 0);
        assertTrue(info.findViewById(R.id.sr_id_apply_info_btn_next).isEnabled());
        ShadowActivity.IntentForResult[] photoRequest = new ShadowActivity.IntentForResult[1];
        SoybeanApplyPhotoActivity photo = clickForResult(info, R.id.sr_id_apply_info_btn_next, SoybeanApplyPhotoActivity.class, photoRequest);

        // A cancelled front shot leaves the front empty, so the back shot alone does not enable Commit.
        click(photo, R.id.sr_id_apply_photo_upload_positive);
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // First pass: back shot OK, but front is still empty, so Commit is disabled when the
        // second pass starts. Second pass: front shot OK. Each pass checks that the tap asked the
        // camera for an image with an output target.
        for (int id : new int[]{R.id.sr_id_apply_photo_upload_back, R.id.sr_id_apply_photo_upload_positive}) {
            assertFalse(photo.findViewById(R.id.sr_id_apply_photo_commit).isEnabled());
            click(photo, id);
            Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
            shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        }
        click(photo, R.id.sr_id_apply_photo_commit);
        assertTrue(photo.isFinishing());
        // Commit finishes the photo screen. The test forwards its result code to info below.
        assertEquals(888, shadowOf(photo).getResultCode());

        // The photo result is passed to info with the request intent recorded when info started
        // photo. Info then finishes, and its code is passed on to up in the same way.
        shadowOf(info).receiveResult(photoRequest[0].intent, shadowOf(photo).getResultCode(), null);
        assertTrue(info.isFinishing());
        shadowOf(up).receiveResult(infoRequest[0].intent, shadowOf(info).getResultCode(), null);
        // After the chain, up hides the apply layout and shows the in-audit one.
        assertEquals(View.GONE, up.findViewById(R.id.sr_id_apply_up_apply_ll).getVisibility());
        assertEquals(View.VISIBLE, up.findViewById(R.id.sr_id_apply_up_in_audit_ll).getVisibility());
    }

    @Test
    public void job65_nextStaysDisabledWithAFieldLeftEmpty() {
        SoybeanApplyUpActivity up = launch(SoybeanApplyUpActivity.class, SoybeanActivityLauncher::startApplyUp);
        // A fresh array is passed because this test never sends a result back.
        SoybeanApplyInfoActivity info = clickForResult(up, R.id.sr_id_apply_up_btn_apply, SoybeanApplyInfoActivity.class,
                new ShadowActivity.IntentForResult[1]);
        // Only the id number is left empty. Every other field and the sex are set.
        fillInfo(info, R.id.sr_id_apply_info_id_number);
        assertFalse(info.findViewById(R.id.sr_id_apply_info_btn_next).isEnabled());
    }
}
