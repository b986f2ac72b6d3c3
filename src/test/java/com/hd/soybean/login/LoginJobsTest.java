/*
 * Drives the login screen the way a user would, under Robolectric. Each test opens
 * SoybeanLoginActivity from the intent the launcher builds, fills fields and taps views by id,
 * then polls with waitUntil until the screen or UserManager shows the server's answer. The helpers
 * share the login field, so openLogin must run before view, click, requestCode or typeCode, and
 * calling it again points them at the newly opened screen. ApiServer.smsCode gives the code issued
 * for a number, so a test can type the right code or a wrong one on purpose.
 */
package com.hd.soybean.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanWebActivity;
import com.hd.soybean.widget.SoybeanAccountTextView;
import com.hd.soybean.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login jobs B2 41-44 and 73 against the stand-in server. */
public class LoginJobsTest extends SoybeanTestCase {

    /**
     * Phone number shared by the login tests; job41 and job44 expect a login with it to yield uid
     * 2.
     */
    private static final String MOBILE = "13800000002";

    /**
     * The screen the view and click helpers search; each openLogin replaces it, so an earlier
     * screen is no longer reachable through them.
     */
    private SoybeanLoginActivity login;

    /** Opens the login screen as the app's screens do, through SoybeanActivityLauncher.startLogin. */
    private SoybeanLoginActivity openLogin() {
        // A plain host activity serves only as the caller, so the login screen receives exactly
        // the intent the launcher builds, extras included.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoybeanActivityLauncher.startLogin(host);
        // Robolectric records the start request instead of starting the activity, so the test
        // builds the activity from that intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        login = Robolectric.buildActivity(SoybeanLoginActivity.class, intent).setup().get();
        return login;
    }

    /**
     * Generic so callers can assign the result to TextView or View without a cast; an id of the
     * wrong view type fails with ClassCastException at the assignment.
     */
    private <T extends View> T view(int id) {
        return login.findViewById(id);
    }

    /**
     * Idling the main looper runs what the click posted before the caller checks the result;
     * replies from the network may still need waitUntil.
     */
    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the number and taps "获取验证码"; returns once the code step shows and the countdown runs. */
    private void requestCode(String mobile) {
        ((SoybeanAccountTextView) view(R.id.sr_id_login_input_phone)).setText(mobile);
        // The button stays disabled until the number is accepted as complete, and a click before
        // that would be ignored.
        TextView obtain = view(R.id.sr_id_login_obtain_code);
        waitUntil(obtain::isEnabled);
        click(R.id.sr_id_login_obtain_code);
        // Right after a send the label reads like "重新获取 59s"; the pattern 5\d accepts 50 to 59
        // seconds, which is only true early in a fresh countdown.
        waitUntil(() -> obtain.getText().toString().matches("重新获取 5\\ds"));
    }

    private void typeCode(String code) {
        View codeView = view(R.id.sr_id_login_input_code);
        for (char digit : code.toCharArray()) {
            // Digit keycodes are consecutive, so KEYCODE_0 + digit - '0' maps '7' to KEYCODE_7;
            // key events go through the same input path as a keyboard.
            codeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
    }

    /**
     * Read on each call, so it reflects whatever the last login stored.
     */
    private static SoybeanUserInfo user() {
        return UserManager.getInstance().getUserInfo();
    }

    @Test
    public void job41_phoneAndSmsCodeLogsInStoresUserAndCloses() throws Exception {
        openLogin();
        requestCode(MOBILE);
        assertEquals(View.VISIBLE, view(R.id.sr_id_scene_code_root).getVisibility());
        assertEquals("已发送验证码至+86 " + MOBILE, ((TextView) view(R.id.sr_id_login_send_code_msg)).getText().toString());
        assertFalse(view(R.id.sr_id_login_obtain_code).isEnabled());

        // Nothing is clicked after typing, so the screen must submit on its own once all digits
        // are in.
        typeCode(String.valueOf(ApiServer.smsCode(MOBILE)));
        waitUntil(login::isFinishing);
        assertEquals(2, user().getUidInt());
        assertNotNull(user().getToken());
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user.storage");
        // The file exists from the moment it is opened; its text is complete once the writer closes.
        String token = user().getToken();
        // An IOException counts as not written yet, so polling continues instead of failing the
        // test.
        waitUntil(() -> {
            try {
                return new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).contains(token);
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void job41_wrongCodeShowsServerErrorAndStaysOpen() {
        // Clears any user left by earlier tests, so isLoggedIn below can only be true if this
        // wrong-code attempt logged in.
        UserManager.getInstance().resetUser();
        openLogin();
        requestCode(MOBILE);
        int code = ApiServer.smsCode(MOBILE);
        // Any code but the issued one: code + 1, e.g. 123456 becomes 123457, with 999999 replaced
        // by 100000 so the value keeps six digits.
        typeCode(String.valueOf(code == 999999 ? 100000 : code + 1));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void job41_incompleteNumberOrTermsNotAcceptedSendsNothing() {
        openLogin();
        ((SoybeanAccountTextView) view(R.id.sr_id_login_input_phone)).setText("1380000000");
        waitUntil(() -> view(R.id.sr_id_login_btn_clear).getVisibility() == View.VISIBLE);
        assertFalse(view(R.id.sr_id_login_obtain_code).isEnabled());

        ((SoybeanAccountTextView) view(R.id.sr_id_login_input_phone)).setText(MOBILE);
        waitUntil(() -> view(R.id.sr_id_login_obtain_code).isEnabled());
        // This click turns the terms off, which is why the obtain click below is refused with a
        // toast.
        click(R.id.sr_id_login_agreement);
        click(R.id.sr_id_login_obtain_code);
        assertEquals("请同意\"用户服务协议\"和\"隐私政策\"", ShadowToast.getTextOfLatestToast());
        // A null smsCode means the server holds no code for this number, so no request was sent.
        assertNull(ApiServer.smsCode(MOBILE));
    }

    @Test
    public void job42_qqAndWeChatLoginThroughUmengAndThirdPartyLogin() {
        openLogin();
        click(R.id.sr_id_login_qq);
        waitUntil(login::isFinishing);
        assertTrue(user().getUidInt() > 0);
        assertTrue(user().getNickname().startsWith("qq_"));

        // A second openLogin gives the WeChat path a fresh screen; the nickname prefix shows which
        // provider the server saw.
        openLogin();
        click(R.id.sr_id_login_wechat);
        waitUntil(login::isFinishing);
        assertTrue(user().getNickname().startsWith("weixin_"));
        assertNotNull(user().getToken());
    }

    @Test
    public void job43_termsPagesOpenInWebActivity() {
        openLogin();
        TextView clause = view(R.id.sr_id_login_clause);
        // The clause text must carry exactly two ClickableSpans, matched by index to the titles
        // and pages below.
        ClickableSpan[] links = ((Spanned) clause.getText()).getSpans(0, clause.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {{"用户服务协议", "http://pages.example/agreement.html"}, {"隐私政策", "http://pages.example/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            // The span's onClick is called directly; the started web activity is then built from
            // its intent to check its title and loaded page.
            links[i].onClick(clause);
            Intent intent = shadowOf(login).getNextStartedActivity();
            SoybeanWebActivity web = Robolectric.buildActivity(SoybeanWebActivity.class, intent).setup().get();
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.sr_id_mine_follow_title_layout_text)).getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) web.findViewById(R.id.sr_id_web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void job44_backFromCodeStepReturnsToPhoneStepAndResumesCountdown() {
        openLogin();
        requestCode(MOBILE);
        // Kept to prove that resuming the countdown sends no new code and that this same code
        // still logs in later.
        Integer sent = ApiServer.smsCode(MOBILE);

        // The back key on the code step returns to the phone step instead of closing the screen,
        // and the button label is reset.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> view(R.id.sr_id_scene_code_root).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(R.id.sr_id_scene_phone_root).getVisibility());
        assertEquals("获取验证码", ((TextView) view(R.id.sr_id_login_obtain_code)).getText().toString());
        assertFalse(login.isFinishing());

        // Within 59 s the countdown resumes without a new code.
        click(R.id.sr_id_login_obtain_code);
        waitUntil(() -> view(R.id.sr_id_scene_code_root).getVisibility() == View.VISIBLE);
        assertEquals(sent, ApiServer.smsCode(MOBILE));

        // The on-screen back arrow must act like the back key.
        click(R.id.sr_id_login_back);
        waitUntil(() -> view(R.id.sr_id_scene_phone_root).getVisibility() == View.VISIBLE
                && view(R.id.sr_id_scene_code_root).getVisibility() == View.GONE);
        assertFalse(login.isFinishing());

        // After a code to another number, the first number's resumed countdown logs in with the first number.
        requestCode("13800000007");
        click(R.id.sr_id_login_back);
        waitUntil(() -> view(R.id.sr_id_scene_phone_root).getVisibility() == View.VISIBLE);
        ((SoybeanAccountTextView) view(R.id.sr_id_login_input_phone)).setText(MOBILE);
        waitUntil(() -> view(R.id.sr_id_login_obtain_code).isEnabled());
        click(R.id.sr_id_login_obtain_code);
        waitUntil(() -> view(R.id.sr_id_scene_code_root).getVisibility() == View.VISIBLE);
        typeCode(String.valueOf(sent));
        waitUntil(login::isFinishing);
        assertEquals(2, user().getUidInt());
    }

    @Test
    public void job73_weChatCallbackActivityIsDeclaredAndStarts() throws Exception {
        // Reads the manifest entry: the WeChat SDK starts this activity from outside the app, so
        // it must be exported and declared under exactly this name.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class), 0);
        assertTrue(info.exported);
        assertEquals("com.hd.soybean.wxapi.WXEntryActivity", info.name);
        // Started with no callback data, the activity finishes at once instead of staying on
        // screen.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
