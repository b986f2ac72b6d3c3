/*
 * UpdateAndWarningJobsTest runs the app under Robolectric against ApiServer and checks the version
 * update dialog and the app's network and error warnings. The update tests open the main screen
 * with an upgrade mode that shows the dialog at start, then download the package through
 * FileDownloader, and check the install intent, the MD5 check, forced update and the dialog's
 * reaction to network changes. The other tests open the user centre or the login screen and read
 * toasts and the warning dialog. Each test gets a FileDownloader service in @Before and releases
 * it in @After. openUpdateDialog fills main, commit and hint, which download and apk read, so it
 * must run before them.
 */
package com.hd.soybean.update;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.dialog.SoybeanSystemWarmingDialog;
import com.hd.soybean.dialog.SoybeanVersionUpdateDialog;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.preference.FileHashUtils;
import com.hd.soybean.recycler.adapter.SoybeanUserCenterMediaAdapter;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version update jobs B2 68-69 and the network and error warnings 70-72, against the stand-in server. */
public class UpdateAndWarningJobsTest extends SoybeanTestCase {

    private Application app;
    private SoybeanMainActivity main;
    /**
     * The update dialog's single action button, found by openUpdateDialog; its label moves from
     * download to continue, to install or to re-download as the dialog changes state.
     */
    private TextView commit;
    /**
     * The text above the commit button, which shows the package size, the network warnings or the
     * download result.
     */
    private TextView hint;

    /**
     * Robolectric creates no service on startService: create FileDownloader's (it runs in the app's process)
     * and start it, as Android does. The storage reports free space, as a device's does.
     */
    @Before
    public void startDownloadService() {
        app = RuntimeEnvironment.getApplication();
        // Gives the external cache dir 1024 total, free and available blocks, so the downloader
        // sees room for the package there.
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 1024, 1024, 1024);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, so the download
        // service exists before any dialog asks for it.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    /** FileDownloader keeps its service in statics: let it go, so later tests start their own. */
    @After
    public void stopDownloadService() {
        // pauseAll stops any task still running, and onDisconnected tells the proxy that its
        // service is gone, so the next test's @Before binds a new one.
        FileDownloader.getImpl().pauseAll();
        FileDownloadServiceProxy.getConnectionListener().onDisconnected();
    }

    private static void settle() {
        // Moves the paused main looper's clock on by 500 ms and runs every message due by then,
        // such as popup animations and posted UI updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static PopupWindow popup() {
        // The update and warning dialogs are PopupWindows, so the tests find them through the
        // application shadow's latest popup and not as started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    /** Starts the main screen with a config whose upgrade_mode 1 opens the update dialog at start. */
    private void openUpdateDialog() {
        // The upgrade mode has to be set before the activity is built, because the config is
        // fetched while the main screen starts.
        ApiServer.setUpgradeMode(1);
        main = Robolectric.buildActivity(SoybeanMainActivity.class).setup().get();
        // The config arrives asynchronously, so this waits until the latest popup is a showing
        // update dialog before reading its views.
        waitUntil(() -> popup() instanceof SoybeanVersionUpdateDialog && popup().isShowing());
        commit = popup().getContentView().findViewById(R.id.sr_id_version_update_commit_btn);
        hint = popup().getContentView().findViewById(R.id.sr_id_version_update_operate_hint);
        // Pops every intent started so far, until the queue returns null, so a later
        // getNextStartedActivity sees only the install intent or nothing.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start-up permission request
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private File apk() {
        // The downloader saves the package at this path under the external cache dir, and the
        // install test's FileProvider URI points to the same relative path.
        return new File(main.getExternalCacheDir(), "download/VersionUpdatePackage.apk");
    }

    /** Taps download on mobile data, accepts the warning with 继续下载 and waits for the package. */
    private void download() {
        // On the network Robolectric reports by default, the first tap does not download; it turns
        // the hint into the mobile-data charge warning and the button into continue.
        click(commit);
        assertEquals("非wifi网络环境，继续下载将产生运营商资费", text(hint));
        assertEquals("继续下载", text(commit));
        click(commit);
        // FileDownloader hands its callbacks to the main thread at an interval: let the clock run as well
        waitUntil(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), () -> "立即安装".equals(text(commit)));
    }

    private void setNetwork(Integer type) {
        // null models a device with no active network; any other type gives a connected, available
        // NetworkInfo of that type with subtype 0.
        NetworkInfo network = type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void downloadWarnsOnMobileDataThenSavesThePackage() {
        openUpdateDialog();
        // Before any tap, the button offers download and the hint shows the size of the package
        // the config announces, 1KB here.
        assertEquals("立即下载", text(commit));
        assertEquals("安装包大小：1KB", text(hint));
        download();
        assertEquals("下载完成，安装即可体验新版本", text(hint));
        // blockingFirst runs the config call synchronously; the saved file must hash to the MD5
        // the config reports.
        String md5 = SoybeanApiFactory.getApplicationConfig(app).blockingFirst().getVersionInfo().getPackageMD5();
        assertEquals(md5, FileHashUtils.getFileMD5(apk()));
    }

    @Test
    public void installOpensThePackageThroughTheFileProvider() {
        openUpdateDialog();
        download();
        // After a finished download, a third tap on the same button starts the install.
        click(commit);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI of the app's FileProvider authority, under
        // the download path, and not as a file URI.
        assertEquals("content://com.hd.soybean.fileprovider/download/VersionUpdatePackage.apk", install.getData().toString());
        // The install intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void packageWhoseMd5DiffersIsNotInstalled() throws Exception {
        openUpdateDialog();
        download();
        // Opening in append mode and writing one byte changes the file's MD5 but keeps it in
        // place, so only the hash check can reject it.
        try (FileOutputStream out = new FileOutputStream(apk(), true)) {
            out.write(1);
        }
        click(commit);
        // On a mismatch the dialog deletes the file, offers a new download and starts no install
        // activity.
        assertEquals("安装包异常，请重新下载", text(hint));
        assertEquals("重新下载", text(commit));
        assertFalse(apk().exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateHidesCancelAndBlocksBack() {
        // Forced upgrade must be set before openUpdateDialog, which builds the main screen and so
        // fetches the config.
        ApiServer.setForcedUpgrade(1);
        openUpdateDialog();
        // A forced update hides the cancel row, and back neither closes the popup nor finishes the
        // activity.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.sr_id_version_update_cancel_layout).getVisibility());
        main.onBackPressed();
        settle();
        assertTrue(popup().isShowing());
        assertFalse(main.isFinishing());
    }

    /** NetworkMonitor is a process singleton bound to the Application it first saw; each test has its own. */
    private void freshNetworkMonitor() throws Exception {
        // The singleton is cleared by reflection so that getInstance builds a new one, bound by
        // setApplication to this test's Application.
        Field instance = NetworkMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NetworkMonitor.getInstance().setApplication(app);
    }

    @Test
    public void updateDialogWatchesTheNetworkOnceADownloadStarted() throws Exception {
        freshNetworkMonitor();
        openUpdateDialog();
        download();
        // The broadcast only tells the monitor that something changed; it reads the active network
        // from the shadow set just before.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // NetworkMonitor passes a change on 800 ms after it; a finished download keeps its install button.
        settle();
        // The looper is idled before and after two seconds of real time, which lets the delayed
        // change reach the dialog however its delay is timed.
        Thread.sleep(2000);
        settle();
        assertEquals("立即安装", text(commit));
        // The appended byte makes the install tap fail the MD5 check and remove the package, so
        // the dialog is back to needing a download and reacts to the next change.
        try (FileOutputStream out = new FileOutputStream(apk(), true)) {
            out.write(1);
        }
        click(commit);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> "非wifi网络环境，继续下载将产生运营商资费".equals(text(hint)));
        assertEquals("继续下载", text(commit));
        // Switching the shadow to Wi-Fi and broadcasting again turns the hint into the no-charge
        // Wi-Fi text.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> "wifi网络环境，继续下载不会产生运营商资费".equals(text(hint)));
    }

    private SoybeanUserCenterActivity openCentre(int uid) {
        SoybeanUserInfo user = new SoybeanUserInfo();
        user.setUid(String.valueOf(uid));
        // A plain host activity runs startUserCenter, and the centre is then built from the intent
        // the host recorded, so it gets the same extras the app would pass.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoybeanActivityLauncher.startUserCenter(host, user);
        return Robolectric.buildActivity(SoybeanUserCenterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps the cover of the video row at position: the list brings it to the centre and plays it. */
    private static void tapVideo(SoybeanUserCenterActivity centre, int position) {
        RecyclerView list = centre.findViewById(R.id.sr_id_user_center_recycler_view);
        // RecyclerView binds holders only for rows on screen, so the list scrolls first; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sr_id_player_static_layout).performClick();
        settle();
    }

    @Test
    public void mobileDataToastOncePerLaunchAndNoNetworkMessage() {
        SoybeanUserCenterActivity centre = openCentre(1);
        RecyclerView list = centre.findViewById(R.id.sr_id_user_center_recycler_view);
        // The centre's posts load asynchronously; the taps below need the adapter filled.
        waitUntil(() -> list.getAdapter() instanceof SoybeanUserCenterMediaAdapter
                && ((SoybeanUserCenterMediaAdapter) list.getAdapter()).getItems().size() > 0);
        // The first video tap on mobile data shows the traffic toast; after the reset, a second
        // tap on another video shows none, so the toast comes once per launch.
        tapVideo(centre, 2);
        assertEquals("当前非WiFi网络，注意流量消耗", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapVideo(centre, 3);
        assertEquals(0, ShadowToast.shownToastCount());

        // With no active network, tapping a video shows the connection error toast instead.
        setNetwork(null);
        tapVideo(centre, 2);
        assertEquals("网络连接错误 请重新检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverMessageIsShownAsToast() {
        // The server answers uid 99 with an error message, and the centre shows that text as a
        // toast.
        openCentre(99);
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tokenUsedElsewhereShowsReloginDialogAndSignsOut() {
        // The first login is stored as the current user; the second login of the same account
        // replaces the server's token, so the stored one is no longer valid.
        String mobile = "13800000002";
        SoybeanApiFactory.getMobileCode(app, mobile).blockingFirst();
        SoybeanUserInfo stale = SoybeanApiFactory.loginByMobile(app, mobile, ApiServer.smsCode(mobile)).blockingFirst();
        UserManager.getInstance().setUserInfo(stale);
        // the same account signs in on another device
        SoybeanApiFactory.getMobileCode(app, mobile).blockingFirst();
        SoybeanApiFactory.loginByMobile(app, mobile, ApiServer.smsCode(mobile)).blockingFirst();

        openCentre(1);
        // The centre's request with the stale token brings up the warning dialog.
        waitUntil(() -> popup() instanceof SoybeanSystemWarmingDialog && popup().isShowing());
        assertEquals("您的账号在其他设备登录\n请重新登录",
                text(popup().getContentView().findViewById(R.id.sr_id_system_warming_hint)));
        // Signing out keeps the user object: the uid drops to 0 while the device id of the first
        // login stays.
        SoybeanUserInfo now = UserManager.getInstance().getUserInfo();
        assertEquals(0, now.getUidInt());
        assertEquals(stale.getDeviceId(), now.getDeviceId());
    }

    @Test
    public void frozenAccountShowsFrozenDialogAtLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoybeanActivityLauncher.startLogin(host);
        Activity login = Robolectric.buildActivity(SoybeanLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.sr_id_login_input_phone)).setText("13800000005");
        View obtain = login.findViewById(R.id.sr_id_login_obtain_code);
        // The obtain-code button is enabled only once the phone number is in the field, and the
        // update may come after the text is set.
        waitUntil(obtain::isEnabled);
        click(obtain);
        // After the code is sent, the button counts down; the pattern accepts any second from 50
        // to 59, because settle may already have moved the clock on.
        waitUntil(() -> text((TextView) obtain).matches("重新获取 5\\ds"));
        View code = login.findViewById(R.id.sr_id_login_input_code);
        // Each digit is typed as a key event; digit keycodes are consecutive, so for example '7'
        // gives KEYCODE_0 + 7, which is KEYCODE_7. No submit tap follows, so entering the code
        // itself starts the login.
        for (char digit : String.valueOf(ApiServer.smsCode("13800000005")).toCharArray()) {
            code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        waitUntil(() -> popup() instanceof SoybeanSystemWarmingDialog && popup().isShowing());
        assertEquals("您的账号已被冻结\n有疑问请联系客服",
                text(popup().getContentView().findViewById(R.id.sr_id_system_warming_hint)));
        // The frozen answer leaves no user signed in.
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void noNetworkMessageOnTheUserCentre() {
        // The network is removed before the centre is built, so its first load fails and shows the
        // network error toast.
        setNetwork(null);
        openCentre(1);
        waitUntil(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
