/*
 * Exercises the Mine tab of SoybeanMainActivity and the pages it opens, under Robolectric. Each
 * test starts the main screen through mineTab and, when it needs a user, logs in by calling
 * SoybeanApiFactory directly rather than through the login screen. It then taps views and follows
 * the intents the app asks to start: nextStarted takes a recorded intent, and openNext builds that
 * intent into a running activity. Activities built through start are kept in controllers so
 * closeActivities can destroy them after each test, and tap idles the main looper after each click
 * so posted work has run before any assertion.
 */
package com.hd.soybean.mine;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanUserInfo2;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanMediaDetailActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs B2 45-57: the Mine tab and the pages it opens, against the stand-in server.
 */
public class MineJobsTest extends SoybeanTestCase {

    /**
     * Used for shadows, file paths and API calls; the same Application serves every activity in a
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the activities built through start, in start order, for teardown after the
     * test.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void startLoggedOut() {
        // The download service answers no binder under Robolectric: leave it unbound.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        // Both the separate-process and the shared main-process variants are declared, so neither
        // binding waits on the download service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SharedMainProcessService.class));
    }

    @After
    public void closeActivities() {
        // Their fragments stay registered with EventBus, a process singleton, until destroyed.
        for (ActivityController<? extends Activity> controller : controllers) {
            // Pause, stop and destroy run in lifecycle order; an activity left undestroyed would
            // let later tests' events reach its stale views.
            controller.pause().stop().destroy();
        }
    }

    // 45: logged-out defaults, then the own profile and counts once a login changes the user.
    @Test
    public void mineTabShowsOwnProfileAndFollowsUserChanges() {
        Activity main = mineTab();
        // Logged-out defaults; the fans count shows "-" while no user with counts is set.
        assertEquals("hi~欢迎来到黄逗", text(main, R.id.sr_id_mine_nickname));
        assertEquals("您尚未登录 登录后可享受更好的服务", text(main, R.id.sr_id_mine_signature));
        assertEquals("登录/注册", text(main, R.id.sr_id_mine_login_btn));
        assertEquals("-", text(main, R.id.sr_id_mine_fans_count));

        // login only sets the user in UserManager; the tab updates with no restart, so it has to
        // follow user changes itself.
        login("13800000001");
        assertEquals("豆豆君", text(main, R.id.sr_id_mine_nickname));
        assertEquals("每天一个小视频", text(main, R.id.sr_id_mine_signature));
        assertEquals("个人主页", text(main, R.id.sr_id_mine_login_btn));
        assertEquals("4", text(main, R.id.sr_id_mine_publish_count));
        assertEquals("1", text(main, R.id.sr_id_mine_follow_count));
        assertEquals("2", text(main, R.id.sr_id_mine_fans_count));
        assertEquals("52", text(main, R.id.sr_id_mine_honor_count));
        // Gender is shown through the drawable's level, which is 1 for this account.
        assertEquals(1, ((ImageView) main.findViewById(R.id.sr_id_mine_gender)).getDrawable().getLevel());
    }

    // 46: the button opens login while logged out and the own user centre once logged in.
    @Test
    public void loginButtonOpensLoginOrOwnPage() {
        Activity main = mineTab();
        click(main, R.id.sr_id_mine_login_btn);
        // Logged out, the button only asks for the login screen; the recorded intent is checked
        // without starting it.
        assertEquals(SoybeanLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13800000001");
        click(main, R.id.sr_id_mine_login_btn);
        Intent intent = nextStarted();
        assertEquals(SoybeanUserCenterActivity.class.getName(), intent.getComponent().getClassName());
        // The user travels as a Serializable under "UserInfo" inside a bundle extra named
        // "Bundle"; uid 1 is the account logged in above.
        SoybeanUserInfo user = (SoybeanUserInfo) intent.getBundleExtra("Bundle").getSerializable("UserInfo");
        assertEquals(1, user.getUidInt());
    }

    // 47, 48, 49, 50 need a login: logged out, each of them opens the login page instead.
    @Test
    public void followFansNotifyAndHistoryAskForLogin() {
        Activity main = mineTab();
        // No login happens here, so each entry must redirect; nextStarted consumes each intent, so
        // every pass of the loop reads its own.
        for (int id : new int[]{R.id.sr_id_mine_follow_layout, R.id.sr_id_mine_fans_layout,
                R.id.sr_id_mine_title_notify_layout, R.id.sr_id_mine_history_layout}) {
            click(main, id);
            assertEquals(SoybeanLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    // 47: my follow list, from /v1/user/follow-list.
    @Test
    public void followListShowsFollowedUsers() {
        Activity main = mineTab();
        login("13800000001");
        click(main, R.id.sr_id_mine_follow_layout);
        Activity page = openNext();
        RecyclerView list = page.findViewById(R.id.sr_id_recycler_view);
        // The list fills after a network reply, so rows are polled rather than read once.
        waitUntil(() -> rowTexts(list, R.id.sr_id_user_item_nickname).size() == 1);
        assertEquals("小芽儿", rowTexts(list, R.id.sr_id_user_item_nickname).get(0));
        assertEquals("已关注", rowTexts(list, R.id.sr_id_user_item_follow_btn).get(0));
    }

    // 48: my fans; follow one back, unfollow another after the confirm dialog, open a fan's centre.
    @Test
    public void fansListFollowBackUnfollowAndOpenFan() {
        Activity main = mineTab();
        SoybeanUserInfo me = login("13800000001");
        click(main, R.id.sr_id_mine_fans_layout);
        Activity page = openNext();
        RecyclerView list = page.findViewById(R.id.sr_id_recycler_view);
        waitUntil(() -> rowTexts(list, R.id.sr_id_user_item_nickname).size() == 2);
        assertEquals("[青豆, 小芽儿]", rowTexts(list, R.id.sr_id_user_item_nickname).toString());
        // Rows come in server order; "关注" marks a fan not yet followed back and "已关注" one already
        // followed.
        assertEquals("[关注, 已关注]", rowTexts(list, R.id.sr_id_user_item_follow_btn).toString());

        // Follows the first fan back; the button text changes only once the server confirms.
        tap(list.getChildAt(0).findViewById(R.id.sr_id_user_item_follow_btn));
        waitUntil(() -> "已关注".equals(rowTexts(list, R.id.sr_id_user_item_follow_btn).get(0)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Unfollowing first shows a confirm popup, and only its commit button sends the request.
        tap(list.getChildAt(1).findViewById(R.id.sr_id_user_item_follow_btn));
        View commit = waitForView(R.id.sr_id_disfollow_warming_commit_btn);
        tap(commit);
        // waitFor rather than waitUntil, so the dialog's dismiss animation can finish while
        // polling.
        waitFor(() -> "关注".equals(rowTexts(list, R.id.sr_id_user_item_follow_btn).get(1)));
        // Checks the server: after one follow-back and one unfollow, only uid 3 is still followed.
        assertEquals("[3]", followedUids(me).toString());

        // Tapping the row itself, not its button, opens that fan's user centre, here with uid 3.
        tap(list.getChildAt(0));
        Intent intent = nextStarted();
        assertEquals(SoybeanUserCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((SoybeanUserInfo) intent.getBundleExtra("Bundle").getSerializable("UserInfo")).getUidInt());
    }

    // 49: notifications made by another user's comments, the second batch asked with the index_id cursor.
    @Test
    public void notificationsPageWithIndexCursor() {
        // Another account comments 12 times on content 1, so 12 notifications exist before the
        // page opens.
        SoybeanUserInfo other = apiLogin("13800000002");
        SoybeanContentInfo content = new SoybeanContentInfo();
        content.setId("1");
        content.setType("1");
        for (int i = 1; i <= 12; i++) {
            // blockingFirst waits for each reply, so the comments are stored in order 1 to 12.
            SoybeanApiFactory.commentMediaContent(app, other, content, "评论" + i).blockingFirst();
        }
        Activity main = mineTab();
        login("13800000001");
        click(main, R.id.sr_id_mine_title_notify_layout);
        Activity page = openNext();
        RecyclerView list = page.findViewById(R.id.sr_id_recycler_view);
        waitUntil(() -> !rowTexts(list, R.id.sr_id_notify_item_content_current).isEmpty());
        // Newest first: the last comment, 评论12, is on top.
        assertEquals("评论了你发表的内容：评论12", rowTexts(list, R.id.sr_id_notify_item_content_current).get(0));
        // The first page holds 10 notifications plus one extra adapter row.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Scrolling to position 10 reaches the extra row and asks for the next batch; the
        // remaining 2 make 12 + 1.
        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 12 + 1);
        list.scrollToPosition(11);
        // The oldest comment must appear once scrolled to, showing the second batch was appended
        // to the first rather than replacing it.
        waitUntil(() -> rowTexts(list, R.id.sr_id_notify_item_content_current).contains("评论了你发表的内容：评论1"));
    }

    // 50: browsing history shows the contents the launcher opened, newest first.
    @Test
    public void historyListsOpenedContents() {
        Activity main = mineTab();
        login("13800000001");
        // A feed page fetched through the app's own API supplies two real contents to open.
        List<SoybeanContentInfo> feed = SoybeanApiFactory.getColumnContent(app, UserManager.getInstance().getUserInfo(), 2, 1).blockingFirst();
        // Opening contents through the launcher is what records them in history.storage;
        // feed.get(1) goes first so feed.get(0) is newest.
        SoybeanActivityLauncher.startPlayerHor(main, feed.get(1));
        // Waiting for each title to be written keeps the two writes in order.
        waitUntil(() -> historyFile().contains(feed.get(1).getTitle()));
        SoybeanActivityLauncher.startMediaDetail(main, feed.get(0));
        waitUntil(() -> historyFile().contains(feed.get(0).getTitle()));
        // Drains the player and detail intents, so openNext below gets the history page's intent.
        nextStarted();
        nextStarted();
        click(main, R.id.sr_id_mine_history_layout);
        Activity page = openNext();
        RecyclerView list = page.findViewById(R.id.sr_id_recycler_view);
        waitUntil(() -> rowTexts(list, R.id.sr_id_content_item_title).size() >= 2);
        List<String> titles = rowTexts(list, R.id.sr_id_content_item_title);
        assertEquals(feed.get(0).getTitle(), titles.get(0));
        assertEquals(feed.get(1).getTitle(), titles.get(1));
    }

    // 51: the contents I praised, unpraised from the row, and a row opens its detail page.
    @Test
    public void praiseListWithRowActions() {
        Activity main = mineTab();
        SoybeanUserInfo me = login("13800000001");
        SoybeanContentInfo content = new SoybeanContentInfo();
        content.setId("2");
        content.setType("1");
        // The toast appears once the server confirms the praise, so waiting for it means the
        // praise is stored before the list loads.
        SoybeanGlobalApiFactory.praiseContent(app, me, content);
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.sr_id_mine_praise_layout);
        Activity page = openNext();
        RecyclerView list = page.findViewById(R.id.sr_id_recycler_view);
        waitUntil(() -> rowTexts(list, R.id.sr_id_media_social_tools_praise_text).size() == 1);
        // 31 counts this praise; unpraising below brings the count to 30.
        assertEquals("31", rowTexts(list, R.id.sr_id_media_social_tools_praise_text).get(0));
        View praise = list.getChildAt(0).findViewById(R.id.sr_id_media_social_tools_praise_layout);
        // Selected marks content the current user has praised.
        assertTrue(praise.isSelected());

        tap(praise);
        waitUntil(() -> "30".equals(rowTexts(list, R.id.sr_id_media_social_tools_praise_text).get(0)));
        assertFalse(praise.isSelected());
        // The server's list is empty afterwards, so the unpraise reached the server and did not
        // change only the row.
        assertTrue(SoybeanApiFactory.getUserPraiseList(app, me, 1).blockingFirst().isEmpty());

        // Share opens a panel; its tab 05 icon copies, confirmed by the "复制完成" toast.
        tap(list.getChildAt(0).findViewById(R.id.sr_id_media_social_tools_share_layout));
        waitFor(() -> page.findViewById(R.id.sr_id_share_panel_platform_tab_05_icon) != null);
        tap(page.findViewById(R.id.sr_id_share_panel_platform_tab_05_icon));
        waitFor(() -> "复制完成".equals(ShadowToast.getTextOfLatestToast()));

        // The comment button opens the detail page rather than an inline comment box.
        tap(list.getChildAt(0).findViewById(R.id.sr_id_media_social_tools_comment_layout));
        Intent intent = nextStarted();
        assertEquals(SoybeanMediaDetailActivity.class.getName(), intent.getComponent().getClassName());
    }

    // 52: feedback opens its web page in the mine host.
    @Test
    public void feedbackOpensItsPage() {
        Activity main = mineTab();
        click(main, R.id.sr_id_mine_feedback_layout);
        Activity page = openNext();
        // The WebView shadow records the last URL loaded, which is the feedback page.
        WebView web = page.findViewById(R.id.sr_id_web_view);
        assertEquals("http://app.example/feedback.html", shadowOf(web).getLastLoadedUrl());
    }

    // 53: the silent check marks the entry; a check by the user opens the update dialog with the server's version.
    @Test
    public void checkForNewVersionShowsUpdateDialog() {
        Activity main = mineTab();
        // Starting the tab already ran a silent version check; the hint appears only when the
        // server reports a newer version.
        waitUntil(() -> "发现新版本".equals(text(main, R.id.sr_id_mine_update_hint)));
        click(main, R.id.sr_id_mine_update_layout);
        // The update dialog is a popup, so it is found through the latest popup window.
        View name = waitForView(R.id.sr_id_version_update_version_name);
        assertEquals("v1.0.1", ((TextView) name).getText().toString());
    }

    // 53: the waiting dialog animates while asking; a version whose upgrade_mode is not for the Mine check (1: only
    // the start-up dialog) is "没有发现新版本".
    @Test
    public void checkForNewVersionOfOtherModeSaysNone() {
        Activity main = mineTab();
        // Makes the server report a version with upgrade_mode 1 for the check below.
        ApiServer.setUpgradeMode(1);
        click(main, R.id.sr_id_mine_update_layout);
        // The waiting popup is up while the request runs; its composition must load, showing the
        // animation runs.
        LottieAnimationView waiting = (LottieAnimationView) waitForView(R.id.sr_id_request_waiting_animation_view);
        waitFor(() -> waiting.getComposition() != null);
        waitFor(() -> "没有发现新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    // 54: the auto-play on mobile data switch is stored and shown again when settings reopen.
    @Test
    public void autoPlayOnMobileDataSetting() {
        Activity main = mineTab();
        click(main, R.id.sr_id_mine_title_setting_layout);
        Activity setting = openNext();
        View row = setting.findViewById(R.id.sr_id_setting_network_layout);
        // Selected means auto-play on mobile data is on, which is the default.
        assertTrue(row.isSelected());
        tap(row);
        // The default true passed here would hide a missing write, so reading false proves the
        // switch was stored.
        assertFalse(PreferenceHelper.getBoolean(app, "Setting", "WifiPlay", true));
        // A fresh settings page must read the stored value back.
        click(main, R.id.sr_id_mine_title_setting_layout);
        assertFalse(openNext().findViewById(R.id.sr_id_setting_network_layout).isSelected());
    }

    // 55: the cache size is shown and clearing it empties the cache folders.
    @Test
    public void cacheSizeAndClearing() throws Exception {
        Activity main = mineTab();
        File junk = new File(app.getCacheDir(), "junk.bin");
        // 3 × 1024 × 1024 = 3,145,728 bytes of zeros, enough for the shown size to be in
        // megabytes.
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        click(main, R.id.sr_id_mine_title_setting_layout);
        Activity setting = openNext();
        assertTrue(text(setting, R.id.sr_id_setting_cache_text).endsWith("MB"));
        click(setting, R.id.sr_id_setting_cache_layout);
        waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(junk.exists());
        // After clearing, the size is below a megabyte: the label ends in B but not in MB, e.g. KB
        // or B.
        assertTrue(text(setting, R.id.sr_id_setting_cache_text).endsWith("B"));
        assertFalse(text(setting, R.id.sr_id_setting_cache_text).endsWith("MB"));
    }

    // 56: log out from settings: back to the visitor (device id kept) and the Mine tab's defaults.
    @Test
    public void logOut() {
        Activity main = mineTab();
        SoybeanUserInfo me = login("13800000001");
        click(main, R.id.sr_id_mine_title_setting_layout);
        Activity setting = openNext();
        View logout = setting.findViewById(R.id.sr_id_setting_logout_layout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        tap(logout);
        // Logging out finishes the settings page within the tap's idle.
        assertTrue(setting.isFinishing());
        SoybeanUserInfo user = UserManager.getInstance().getUserInfo();
        assertFalse(user.isLogin());
        // The visitor after logout keeps the device id the logged-in account had.
        assertEquals(me.getDeviceId(), user.getDeviceId());
        waitUntil(() -> "登录/注册".equals(text(main, R.id.sr_id_mine_login_btn)));
        click(main, R.id.sr_id_mine_title_setting_layout);
        // A new settings page hides logout when no one is logged in.
        assertEquals(View.GONE, openNext().findViewById(R.id.sr_id_setting_logout_layout).getVisibility());
    }

    // 57: about opens its web page from settings.
    @Test
    public void aboutOpensItsPage() {
        Activity main = mineTab();
        click(main, R.id.sr_id_mine_title_setting_layout);
        Activity setting = openNext();
        click(setting, R.id.sr_id_setting_about_layout);
        Activity about = openNext();
        WebView web = about.findViewById(R.id.sr_id_web_view);
        assertEquals("http://app.example/about.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The main screen as started, on the Mine tab, once the start-up visitor login has answered. */
    private Activity mineTab() {
        // Built through start so it is destroyed after the test.
        SoybeanMainActivity main = start(Robolectric.buildActivity(SoybeanMainActivity.class));
        // A device id above zero appears only once the start-up visitor login has answered.
        waitUntil(() -> UserManager.getInstance().getUserInfo().getDeviceIdInt() > 0);
        click(main, R.id.sr_id_tab_layout_03);
        return main;
    }

    /** A login by SMS code through the app's calls, made current as the login page does. */
    private SoybeanUserInfo login(String mobile) {
        // Uses the same API calls the login page makes, skipping its UI.
        SoybeanUserInfo user = apiLogin(mobile);
        UserManager.getInstance().setUserInfo(user);
        // Idling runs whatever setUserInfo posted, so screens show the new user before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    private SoybeanUserInfo apiLogin(String mobile) {
        // A code must be requested first; ApiServer.smsCode then gives the issued code, which
        // loginByMobile exchanges for the user.
        SoybeanApiFactory.getMobileCode(app, mobile).blockingFirst();
        return SoybeanApiFactory.loginByMobile(app, mobile, ApiServer.smsCode(mobile)).blockingFirst();
    }

    private List<Integer> followedUids(SoybeanUserInfo me) {
        List<Integer> uids = new ArrayList<>();
        // Asks the server for the users me follows, independent of what any list shows.
        for (SoybeanUserInfo2 user : SoybeanApiFactory.getUserFollow(app, me, me, 0).blockingFirst()) {
            uids.add(user.getUidInt());
        }
        return uids;
    }

    private String historyFile() {
        try {
            // A missing or unreadable file reads as empty, so callers keep polling until the
            // history is written.
            return new String(Files.readAllBytes(app.getFileStreamPath("history.storage").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private Intent nextStarted() {
        // Consumes one recorded start request; Robolectric returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity the app asked for last, as the system would. */
    private Activity openNext() {
        Intent intent = nextStarted();
        try {
            // The class named by the intent's component is built with that same intent, so its
            // extras reach the activity as in a real start.
            return start(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        // Added before setup, so closeActivities still destroys the activity if the test fails
        // later.
        controllers.add(controller);
        return controller.setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap, then what it posted to the main thread. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only child views currently attached to the list are read, and rows without the id are
     * skipped, so indices count only rows that have it.
     */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) texts.add(view.getText().toString());
        }
        return texts;
    }

    /** Like waitUntil, and lets the clock run so that dialog animations end. */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll advances the main looper clock by 50 ms, so delayed posts such as animation
        // ends get to run.
        waitUntil(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)), condition);
    }

    /** A view of the popup dialog the app has shown last. */
    private View waitForView(int id) {
        // A popup can exist before it holds the wanted view, for example an earlier dialog, so
        // both checks are needed.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }
}
