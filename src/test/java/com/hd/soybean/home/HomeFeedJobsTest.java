/*
 * Drives the main activity under Robolectric through the home feed's jobs: column tabs, paging and
 * refresh of the recommend feed, the offline state, video autoplay, the follow tab, row actions
 * and the more menu. Each test builds the activity with startMain, waits on UI conditions through
 * waitUntil and reads views by resource id. The helpers find page fragments by the title in their
 * "ColumnInfo" argument, map laid-out rows by the text they show, and fake touches, network state
 * and popup taps. settle advances the main looper so clicks and animations finish before asserts.
 * controller and main are per-test state, set only by startMain and torn down by closeMain.
 */
package com.hd.soybean.home;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanColumnInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanMainFollowAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMainMediaAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia03ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia05ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia06ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMediaBaseViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerFollowViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.hd.soybean.ui.fragment.main.SoybeanMainFollowFragment;
import com.hd.soybean.ui.fragment.main.SoybeanMainPagerFragment;
import com.hd.soybean.widget.SoybeanShareFramePanel;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home jobs B2 10-16 and 67, from the main screen as the splash screen starts it.
 */
public class HomeFeedJobsTest extends SoybeanTestCase {

    /**
     * Shared by every helper: system services, popup and toast shadows and the user.storage file
     * are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until startMain runs, which closeMain relies on.
     */
    private ActivityController<SoybeanMainActivity> controller;
    private SoybeanMainActivity main;

    @Before
    public void noUser() {
        // The download service answers no binder under Robolectric: leave it unbound.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        // Both service variants are declared, so a bind to either of them returns false rather
        // than waiting on a binder.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SharedMainProcessService.class));
    }

    @After
    public void closeMain() {
        if (controller != null) {
            // Runs the lifecycle down in order. A test that fails before startMain, for example
            // inside login, leaves controller null, hence the check.
            controller.pause().stop().destroy();
        }
    }

    private void startMain() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the view tree and fixed tabs exist on return.
        controller = Robolectric.buildActivity(SoybeanMainActivity.class, new Intent(app, SoybeanMainActivity.class)).setup();
        main = controller.get();
    }

    /** Logs in as the login screen does (SMS code, mobile login, UserManager) and waits until user.storage holds it. */
    private void login(String mobile) {
        // The code must be requested before the mobile login; blockingFirst waits on the calling
        // thread for the first emission.
        SoybeanApiFactory.getMobileCode(app, mobile).blockingFirst();
        // The code is read from ApiServer for the same number instead of from a message.
        SoybeanUserInfo user = SoybeanApiFactory.loginByMobile(app, mobile, ApiServer.smsCode(mobile)).blockingFirst();
        UserManager.getInstance().setUserInfo(user);
        // A missing file reports length 0, so the wait passes only once user.storage exists and is
        // non-empty; later steps then see the stored login.
        waitUntil(() -> app.getFileStreamPath("user.storage").length() > 0);
    }

    /** Runs animations and layout passes due within the next second. */
    private static void settle() {
        // Moves the main looper's clock forward one second and runs the tasks due. Work on other
        // threads is not awaited; waitUntil covers that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<String> tabs() {
        // The tab layout's first child is its strip of tab views, and each tab is read as a
        // TextView.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sr_id_tab_layout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private void tapTab(String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sr_id_tab_layout)).getChildAt(0);
        // An unknown title gives index -1, getChildAt(-1) returns null, and the click then throws.
        strip.getChildAt(tabs().indexOf(title)).performClick();
        settle();
    }

    /** The page fragment of the column with this title. */
    private <T extends Fragment> T page(Class<T> type, String title) {
        T found = find(main.getSupportFragmentManager(), type, title);
        // Fails with the missing title in the message instead of a later NullPointerException.
        assertTrue("no page " + title, found != null);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type, String title) {
        for (Fragment fragment : manager.getFragments()) {
            // Matches on type and on the title of the "ColumnInfo" argument; a fragment of the
            // right type without arguments is skipped.
            if (type.isInstance(fragment) && fragment.getArguments() != null
                    && title.equals(((SoybeanColumnInfo) fragment.getArguments().getSerializable("ColumnInfo")).getTitle())) {
                return type.cast(fragment);
            }
            // Pages sit below other fragments, so the search recurses depth-first and returns the
            // first match; fragments not added are not searched.
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type, title) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment page) {
        // getView is null until the page has built its view.
        return page.getView().findViewById(R.id.sr_id_main_pager_recycler_view);
    }

    /** Content rows laid out, by title shown. */
    private static Map<String, SoybeanMainMediaBaseViewHolder> rows(RecyclerView list) {
        // Insertion order makes the first key the topmost laid-out row. A repeated title keeps its
        // first position but maps to the later holder: rows A, B, A give keys A, B, with A bound
        // to the third row.
        Map<String, SoybeanMainMediaBaseViewHolder> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Only content holders count, so the footer and other row types are left out.
            if (holder instanceof SoybeanMainMediaBaseViewHolder) {
                rows.put(text(holder.itemView, R.id.sr_id_content_item_title), (SoybeanMainMediaBaseViewHolder) holder);
            }
        }
        return rows;
    }

    /** Recommended user rows laid out, by nickname shown. */
    private static Map<String, View> userRows(RecyclerView list) {
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Same scheme as rows, keyed by nickname and returning the row view itself.
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof SoybeanMainPagerFollowViewHolder) {
                rows.put(text(list.getChildAt(i), R.id.sr_id_user_item_nickname), list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View view, int id) {
        // An id missing from the view makes the cast yield null and the call throw.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<SoybeanContentInfo> items(RecyclerView list) {
        // The adapter's whole data list, including contents not laid out, unlike rows.
        return ((SoybeanMainMediaAdapter) list.getAdapter()).getDataList();
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(View refreshLayout) {
        // Every event shares the down time t; event times step 10 ms per move.
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        // The finger goes down 20 px from the top at the horizontal centre.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 30; i++) {
            // Thirty moves of 20 px each take the finger from y 20 to y 620, a 600 px pull, by t +
            // 300.
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 20 + i * 20, 0));
        }
        // Release is at the last move's position, 20 ms after it.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, x, 620, 0));
        // Lets the release animation and the refresh it starts run on the main looper.
        settle();
    }

    private PopupWindow popup() {
        // Assumes the most recently shown popup is the one on screen.
        return shadowOf(app).getLatestPopupWindow();
    }

    private void tapInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        settle();
    }

    private ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private void setNetwork(int type) {
        // A connected, available network of the given type, with subtype 0.
        connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int playerState(SoybeanMainMediaBaseViewHolder row) {
        return ((GSYBaseVideoPlayer) row.itemView.findViewById(R.id.sr_id_media_video_player)).getCurrentState();
    }

    // Job 10: the fixed tabs 关注 and 推荐, then the server's columns; the pager opens on 推荐.
    @Test
    public void columnTabsFollowTheFixedOnes() {
        startMain();
        // Waits for the server's columns to arrive after the two fixed tabs.
        waitUntil(() -> tabs().size() > 2);
        assertEquals("[关注, 推荐, 搞笑, 萌宠, 美食]", tabs().toString());
        // Item 1 is the second tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.sr_id_view_pager)).getCurrentItem());
    }

    // Job 11: the 推荐 feed's first page, the refresh notice, pull-to-refresh, load more to the end.
    @Test
    public void recommendFeedRefreshesAndLoadsMore() {
        startMain();
        RecyclerView list = list(page(SoybeanMainPagerFragment.class, "推荐"));
        waitUntil(() -> !rows(list).isEmpty());
        // Lets the refresh notice and layout catch up once the first rows are bound.
        settle();
        // Most praised first, six a page.
        assertEquals("猫咪表情包", rows(list).keySet().iterator().next());
        assertEquals(6, items(list).size());
        TextView notice = page(SoybeanMainPagerFragment.class, "推荐").getView().findViewById(R.id.sr_id_refresh_notify_hint);
        assertEquals("为您刷新了6条内容", notice.getText().toString());

        // Clearing the notice makes the next wait pass only when the pull refreshes it again.
        notice.setText("");
        // The refresh layout is the list's direct parent, so the pull goes there.
        pullDown((View) list.getParent());
        waitUntil(() -> "为您刷新了6条内容".equals(notice.getText().toString()));

        // Scrolling to the footer asks for the next pages: 14 contents in all, then nothing more.
        loadAll(list);
        assertEquals("冷笑话三则", items(list).get(13).getTitle());
    }

    /** Scrolls to the footer until the last page (14 contents, six a page) is in and the footer shows the end. */
    private static void loadAll(RecyclerView list) {
        // Six a page gives 12 after the second page and 14 after the third. The last scroll, still
        // at 14, asks again so the footer can show the end.
        for (int expected : new int[]{12, 14, 14}) {
            // The last adapter position is the footer; bringing it into view asks for the next
            // page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
            waitUntil(() -> items(list).size() == expected);
        }
        waitUntil(() -> {
            // Settling inside the check lets the footer rebind between polls; with the list
            // scrolled to its end, the last child is the footer.
            settle();
            TextView hint = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.sr_id_bottom_loading_hint);
            return hint != null && "已经加载全部".equals(hint.getText().toString());
        });
    }

    // Job 11, error path: without a network the feed shows the network state; its button loads the feed once the
    // network is back.
    @Test
    public void feedWithoutNetworkShowsStateAndRetries() {
        // A null active network before the activity starts makes the first load find no
        // connection.
        connectivity().setActiveNetworkInfo(null);
        startMain();
        RecyclerView list = list(page(SoybeanMainPagerFragment.class, "推荐"));
        waitUntil(() -> {
            // The state row is the list's only row, at child 0.
            TextView state = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.sr_id_pager_state_text) : null;
            return state != null && "网络似乎开了小差".equals(state.getText().toString());
        });

        // The network is restored before the retry tap, so the reload it starts sees a connection.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        list.getChildAt(0).findViewById(R.id.sr_id_main_pager_state_btn).performClick();
        waitUntil(() -> rows(list).containsKey("猫咪表情包"));
    }

    // Job 12: the centred video plays by itself on mobile data while the setting allows it, not once it is
    // switched off, and on Wi-Fi whatever the setting.
    @Test
    public void centredVideoAutoPlaysByNetworkAndSetting() throws Exception {
        startMain();
        waitUntil(() -> tabs().size() > 2);
        tapTab("萌宠");
        RecyclerView list = list(page(SoybeanMainPagerFragment.class, "萌宠"));
        waitUntil(() -> rows(list).containsKey("仓鼠吃瓜子"));
        SoybeanMainMediaBaseViewHolder video = rows(list).get("仓鼠吃瓜子");
        // Robolectric's default active network is connected mobile data, so this is the
        // mobile-data case, which also raises the traffic toast.
        waitUntil(() -> playerState(video) == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("当前非WiFi网络，注意流量消耗", ShadowToast.getTextOfLatestToast());

        // Written synchronously, so the refresh below already reads it.
        PreferenceHelper.putBooleanSync(app, "Setting", "WifiPlay", false);
        pullDown((View) list.getParent());
        waitUntil(() -> rows(list).containsKey("仓鼠吃瓜子") && playerState(rows(list).get("仓鼠吃瓜子")) != GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        // The real-time sleep lets background threads finish, then settle runs main-looper tasks
        // due within a second, so a late autoplay would still be caught.
        Thread.sleep(1500);
        settle();
        assertNotEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, playerState(rows(list).get("仓鼠吃瓜子")));

        // Wi-Fi with the setting still off: the video should play again.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        pullDown((View) list.getParent());
        waitUntil(() -> playerState(rows(list).get("仓鼠吃瓜子")) == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
    }

    // Job 13: a logged-in user's 关注 tab shows the posts of the users he follows.
    @Test
    public void followTabShowsFollowedUsersPosts() {
        login("13800000002"); // 小芽儿 follows 豆豆君
        startMain();
        tapTab("关注");
        // The follow page is found by the title in its arguments, like the column pages.
        RecyclerView list = list(page(SoybeanMainFollowFragment.class, "关注"));
        waitUntil(() -> !rows(list).isEmpty());
        for (SoybeanMainMediaBaseViewHolder row : rows(list).values()) {
            assertEquals("豆豆君", text(row.itemView, R.id.sr_id_content_item_nickname));
        }
        // The first key is the topmost laid-out row.
        assertEquals("猫和黄瓜", rows(list).keySet().iterator().next());
    }

    // Jobs 13 and 14: a user who follows nobody gets recommended users; follow one, unfollow him through the
    // confirm dialog, open his user centre.
    @Test
    public void recommendedUserFollowUnfollowAndOpen() {
        login("13800000009");
        startMain();
        tapTab("关注");
        RecyclerView list = list(page(SoybeanMainFollowFragment.class, "关注"));
        waitUntil(() -> userRows(list).containsKey("豆豆君"));
        List<String> users = new ArrayList<>();
        // getItems gives Objects; each is cast to a user to read its nickname, in adapter order.
        for (Object user : ((SoybeanMainFollowAdapter) list.getAdapter()).getItems()) {
            users.add(((SoybeanUserInfo) user).getNickname());
        }
        assertEquals("[豆豆君, 小芽儿, 青豆, 黄豆]", users.toString());
        TextView follow = userRows(list).get("豆豆君").findViewById(R.id.sr_id_user_item_follow_btn);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        waitUntil(() -> "已关注".equals(text(userRows(list).get("豆豆君"), R.id.sr_id_user_item_follow_btn)));
        // Each row keeps its own user's state: a row further down is still unfollowed, and changes on its own follow.
        list.scrollToPosition(5);
        settle();
        assertEquals("关注", text(userRows(list).get("青豆"), R.id.sr_id_user_item_follow_btn));
        userRows(list).get("青豆").findViewById(R.id.sr_id_user_item_follow_btn).performClick();
        waitUntil(() -> "已关注".equals(text(userRows(list).get("青豆"), R.id.sr_id_user_item_follow_btn)));

        // A tap on a followed user asks for confirmation in a popup instead of unfollowing at
        // once.
        userRows(list).get("豆豆君").findViewById(R.id.sr_id_user_item_follow_btn).performClick();
        settle();
        assertTrue(popup().isShowing());
        tapInPopup(R.id.sr_id_disfollow_warming_commit_btn);
        waitUntil(() -> "关注".equals(text(userRows(list).get("豆豆君"), R.id.sr_id_user_item_follow_btn)));

        userRows(list).get("豆豆君").performClick();
        // Returns and consumes the next recorded start intent, or null if none was started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SoybeanUserCenterActivity.class.getName(), started.getComponent().getClassName());
        // The user travels as "UserInfo" inside the "Bundle" extra.
        assertEquals(1, ((SoybeanUserInfo) started.getBundleExtra("Bundle").getSerializable("UserInfo")).getUidInt());
    }

    // Jobs 13 and 15: no login shows recommended users; logging in reloads the 关注 feed with the followed posts.
    @Test
    public void followFeedReloadsWhenTheUserLogsIn() {
        startMain();
        tapTab("关注");
        RecyclerView list = list(page(SoybeanMainFollowFragment.class, "关注"));
        waitUntil(() -> userRows(list).containsKey("豆豆君"));

        // The login happens while the page is shown, without restarting the activity, so the page
        // has to reload on its own.
        login("13800000002");
        waitUntil(() -> rows(list).containsKey("猫和黄瓜"));
    }

    // Job 16: the six row types of the main feed, and a row's praise, share and follow.
    @Test
    public void feedRowsPraiseShareAndFollow() {
        startMain();
        RecyclerView list = list(page(SoybeanMainPagerFragment.class, "推荐"));
        waitUntil(() -> !rows(list).isEmpty());
        // One row of each type: text only, gif set, inline videos of both kinds, one and three pictures.
        loadAll(list);
        Map<String, Class<?>> types = new LinkedHashMap<>();
        // Each of the 14 contents is scrolled into view, so every row type is bound at least once;
        // types are collected by title.
        for (int i = 0; i < 14; i++) {
            list.scrollToPosition(i);
            settle();
            for (Map.Entry<String, SoybeanMainMediaBaseViewHolder> row : rows(list).entrySet()) {
                types.put(row.getKey(), row.getValue().getClass());
            }
        }
        assertEquals(SoybeanMainMedia01ViewHolder.class, types.get("早上修一个bug，下午修三个"));
        assertEquals(SoybeanMainMedia02ViewHolder.class, types.get("猫咪表情包"));
        assertEquals(SoybeanMainMedia03ViewHolder.class, types.get("猫咪追激光笔"));
        assertEquals(SoybeanMainMedia04ViewHolder.class, types.get("小狗学走楼梯"));
        assertEquals(SoybeanMainMedia05ViewHolder.class, types.get("冷笑话三则"));
        assertEquals(SoybeanMainMedia06ViewHolder.class, types.get("火锅的正确吃法"));

        // Back to the top, where the praised row is laid out again.
        list.scrollToPosition(0);
        settle();
        View row = rows(list).get("猫咪表情包").itemView;
        assertEquals("40", text(row, R.id.sr_id_media_social_tools_praise_text));
        row.findViewById(R.id.sr_id_media_social_tools_praise_layout).performClick();
        waitUntil(() -> "41".equals(text(rows(list).get("猫咪表情包").itemView, R.id.sr_id_media_social_tools_praise_text)));
        // The praise layout's selected state marks the row as praised.
        assertTrue(rows(list).get("猫咪表情包").itemView.findViewById(R.id.sr_id_media_social_tools_praise_layout).isSelected());

        rows(list).get("猫咪表情包").itemView.findViewById(R.id.sr_id_media_social_tools_share_layout).performClick();
        settle();
        // The panel is searched for from the decor view down.
        SoybeanShareFramePanel panel = findPanel((ViewGroup) main.getWindow().getDecorView());
        assertTrue(panel != null && panel.getState() == SoybeanShareFramePanel.STATE_SHOWN);

        // Back closes the panel. Following needs a login: a visitor is sent to the login screen.
        main.onBackPressed();
        settle();
        rows(list).get("猫咪表情包").itemView.findViewById(R.id.sr_id_content_item_follow_btn).performClick();
        // The visitor's tap records an intent for the login screen and no follow.
        assertEquals(SoybeanLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After logging in, the same tap follows.
        login("13800000004");
        rows(list).get("猫咪表情包").itemView.findViewById(R.id.sr_id_content_item_follow_btn).performClick();
        waitUntil(() -> "已关注".equals(text(rows(list).get("猫咪表情包").itemView, R.id.sr_id_content_item_follow_btn)));
    }

    private static SoybeanShareFramePanel findPanel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SoybeanShareFramePanel) {
                return (SoybeanShareFramePanel) child;
            }
            // Depth-first; on a hit the subtree is searched a second time to return the panel.
            if (child instanceof ViewGroup && findPanel((ViewGroup) child) != null) {
                return findPanel((ViewGroup) child);
            }
        }
        return null;
    }

    // Jobs 11 and 67: the more menu's items 1-3 shield the row at once, item 4 first asks for a reason; the row
    // leaves the list and the server leaves it out of the feed, which is refreshed as the user who logged in
    // after the feed's first page.
    @Test
    public void moreMenuShieldsRows() {
        startMain();
        RecyclerView list = list(page(SoybeanMainPagerFragment.class, "推荐"));
        waitUntil(() -> rows(list).containsKey("猫咪表情包"));
        // Logged in after the first page has loaded, without reloading the feed.
        login("13800000004");
        settle();

        rows(list).get("猫咪表情包").itemView.findViewById(R.id.sr_id_media_social_tools_more_layout).performClick();
        settle();
        // Item 2 shields at once: the row leaves, a toast shows, and six items become 5.
        tapInPopup(R.id.sr_id_media_more_item_02_layout);
        waitUntil(() -> !rows(list).containsKey("猫咪表情包"));
        assertEquals("将减少类似内容出现", ShadowToast.getTextOfLatestToast());
        assertEquals(5, items(list).size());

        // With the first row gone, the top key is the row that was second.
        String second = rows(list).keySet().iterator().next();
        rows(list).get(second).itemView.findViewById(R.id.sr_id_media_social_tools_more_layout).performClick();
        settle();
        tapInPopup(R.id.sr_id_media_more_item_04_layout);
        // The reason list is inside the newest popup; child 1 is its second reason.
        RecyclerView reasons = popup().getContentView().findViewById(R.id.sr_id_filter_reason_recycler_view);
        settle();
        assertEquals("标题党", text(reasons.getChildAt(1), R.id.sr_id_reason_text_view));
        // Until a reason is chosen, the row stays in the list.
        assertTrue(rows(list).containsKey(second));
        reasons.getChildAt(1).performClick();
        settle();
        waitUntil(() -> !rows(list).containsKey(second));

        pullDown((View) list.getParent());
        // The refresh brings a full page of six again, with the second shielded row still missing.
        waitUntil(() -> items(list).size() == 6 && !rows(list).containsKey(second));
        // The first shielded row stays out as well after the refresh.
        assertFalse(rows(list).containsKey("猫咪表情包"));
    }
}
