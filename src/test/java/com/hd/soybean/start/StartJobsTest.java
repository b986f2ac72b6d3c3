package com.hd.soybean.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.dialog.SoybeanVersionUpdateDialog;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanSplashActivity;
import com.hd.soybean.ui.fragment.main.SoybeanMainPagerFragment;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs B2 1-8: from the launcher's splash to the main screen, against the stand-in server.
 */
public class StartJobsTest extends SoybeanTestCase {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // The download service answers no binder under Robolectric: leave it unbound.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SharedMainProcessService.class));
        waitUntil(() -> stored("user.storage").contains("{"));
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    // 1: the splash counts down 5 to 0, Back does nothing, and after about 5 s the main screen opens.
    @Test
    public void splashCountsDownThenOpensMain() {
        long created = System.currentTimeMillis();
        SoybeanSplashActivity splash = track(Robolectric.buildActivity(SoybeanSplashActivity.class).setup());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - created >= 5000);
        assertEquals("跳过 0", text(splash, R.id.sr_id_splash_countdown));
        assertEquals(SoybeanMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // 1, error path: a splash destroyed during its countdown opens nothing once the countdown's time is up.
    @Test
    public void splashDestroyedDuringItsCountdownOpensNothing() {
        ActivityController<SoybeanSplashActivity> controller = Robolectric.buildActivity(SoybeanSplashActivity.class).setup();
        controller.pause().stop().destroy();
        long destroyed = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - destroyed >= 6500);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    // 2: a tap on the countdown opens the main screen without waiting for the countdown's end.
    @Test
    public void skipOpensMainAtOnce() {
        ActivityController<SoybeanSplashActivity> controller = Robolectric.buildActivity(SoybeanSplashActivity.class).create();
        SoybeanSplashActivity splash = track(controller);
        // Tapped before the main looper runs any tick, however long the host takes to show the screen.
        View countdown = splash.findViewById(R.id.sr_id_splash_countdown);
        countdown.performClick();
        controller.start().resume().visible();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNotEquals("跳过 0", text(splash, R.id.sr_id_splash_countdown));
        assertFalse(countdown.isEnabled());
        assertEquals(SoybeanMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // 3: both storage permissions are asked on first start; a denied one is asked again only while
    // the system offers a rationale; once granted, a start asks nothing.
    @Test
    public void storagePermissionsAskedOnFirstStart() {
        SoybeanMainActivity main = startMain();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(0x53, request.requestCode);
        assertEquals(Arrays.asList(WRITE, READ), Arrays.asList(request.requestedPermissions));

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        int denied = PackageManager.PERMISSION_DENIED;
        main.onRequestPermissionsResult(0x53, request.requestedPermissions, new int[]{denied, denied});
        assertEquals(Collections.singletonList(READ), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(WRITE, READ);
        assertNull(shadowOf(startMain()).getLastRequestedPermission());
    }

    // 4: the stored user (uid and token) is logged in again at start; the server's user is kept and stored.
    @Test
    public void startLogsTheStoredUserInAgain() throws Exception {
        SoybeanApiFactory.getMobileCode(app, "13800000001").blockingSubscribe();
        int code = ApiServer.smsCode("13800000001");
        String token = SoybeanApiFactory.loginByMobile(app, "13800000001", code).blockingFirst().getToken();
        store("user.storage", "{\"uid\":\"1\",\"token\":\"" + token + "\"}");

        startMain();
        waitUntil(() -> UserManager.getInstance().isLoggedIn());
        SoybeanUserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("豆豆君", user.getNickname());
        assertEquals(token, user.getToken());
        assertFalse(user.isEmpty());
        waitUntil(() -> stored("user.storage").contains("豆豆君"));
    }

    // 4: a stored user whose token the server no longer knows is logged out, and the stored user with it.
    @Test
    public void staleStoredUserIsLoggedOut() throws Exception {
        store("user.storage", "{\"uid\":\"1\",\"token\":\"stale\"}");
        startMain();
        waitUntil(() -> !stored("user.storage").contains("stale"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    // 5: the config at start stores the share templates; upgrade mode 2 (the seed's) shows no dialog.
    @Test
    public void configAtStartStoresShareTemplates() {
        startMain();
        waitUntil(() -> stored("config.share.storage").contains("app_share"));
        assertTrue(stored("config.share.storage").contains("content_url_share"));
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    // 5: upgrade modes 1 and 3 show the update dialog with the server's version at start.
    @Test
    public void upgradeModes1And3ShowUpdateDialogAtStart() {
        for (int mode : new int[]{1, 3}) {
            ApiServer.setUpgradeMode(mode);
            PopupWindow before = shadowOf(app).getLatestPopupWindow();
            startMain();
            waitUntil(() -> shadowOf(app).getLatestPopupWindow() != before);
            PopupWindow dialog = shadowOf(app).getLatestPopupWindow();
            assertTrue(dialog instanceof SoybeanVersionUpdateDialog);
            assertTrue(dialog.isShowing());
            assertEquals("v1.0.1", ((TextView) dialog.getContentView().findViewById(R.id.sr_id_version_update_version_name)).getText().toString());
        }
    }

    // 6: Mine hides the feed and shows the Mine page, its icon animated; 发布 does nothing; Home brings the same feed back.
    @Test
    public void bottomTabsSwitchBetweenHomeAndMine() {
        SoybeanMainActivity main = startMain();
        waitUntil(() -> texts(main).contains("猫咪表情包"));

        click(main, R.id.sr_id_tab_layout_03);
        assertTrue(texts(main).contains("登录/注册"));
        assertFalse(texts(main).contains("猫咪表情包"));
        assertTrue(main.findViewById(R.id.sr_id_tab_layout_03).isSelected());
        LottieAnimationView mineIcon = main.findViewById(R.id.sr_id_tab_layout_03_icon);
        waitUntil(() -> mineIcon.getComposition() != null);

        click(main, R.id.sr_id_tab_layout_02);
        assertTrue(texts(main).contains("登录/注册"));

        click(main, R.id.sr_id_tab_layout_01);
        assertTrue(texts(main).contains("猫咪表情包"));
        assertFalse(texts(main).contains("登录/注册"));
        assertTrue(main.findViewById(R.id.sr_id_tab_layout_01).isSelected());
    }

    // 7: scrolled down, Home reads 刷新; a tap goes to the top and reloads, and Home reads 主页 again.
    @Test
    public void tapHomeGoesToTopAndRefreshes() {
        SoybeanMainActivity main = startMain();
        waitUntil(() -> texts(main).contains("猫咪表情包"));
        RecyclerView feed = currentFeed(main);
        waitUntil(() -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return "刷新".equals(text(main, R.id.sr_id_tab_layout_01_text));
        });

        click(main, R.id.sr_id_tab_layout_01);
        waitUntil(() -> "主页".equals(text(main, R.id.sr_id_tab_layout_01_text)));
        assertEquals(0, feed.getChildAdapterPosition(feed.getChildAt(0)));
        assertTrue(texts(main).contains("猫咪表情包"));
    }

    // 8: the first Back warns, a second one within 2 s closes the main screen.
    @Test
    public void backTwiceExits() {
        SoybeanMainActivity main = startMain();
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idleFor(300);
        main.onBackPressed();
        waitUntil(main::isFinishing);
    }

    // 8: a second Back more than 2 s after the first only warns again.
    @Test
    public void backAfterTwoSecondsWarnsAgain() {
        SoybeanMainActivity main = startMain();
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        idleFor(2500);
        main.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        idleFor(300);
        assertFalse(main.isFinishing());
    }

    private <T extends Activity> T track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.get();
    }

    private SoybeanMainActivity startMain() {
        return track(Robolectric.buildActivity(SoybeanMainActivity.class, new Intent(app, SoybeanMainActivity.class)).setup());
    }

    private void store(String name, String json) throws Exception {
        try (FileOutputStream out = app.openFileOutput(name, 0)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String stored(String name) {
        File file = app.getFileStreamPath(name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given real time, as the user waits. */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** The visible texts of the activity's window. */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The list of the home column the user sees (推荐 at start). */
    private static RecyclerView currentFeed(SoybeanMainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment home : tab.getChildFragmentManager().getFragments()) {
                for (Fragment page : home.getChildFragmentManager().getFragments()) {
                    if (page instanceof SoybeanMainPagerFragment && page.getUserVisibleHint()) {
                        return page.getView().findViewById(R.id.sr_id_main_pager_recycler_view);
                    }
                }
            }
        }
        throw new AssertionError("no feed shown");
    }
}
