/*
 * Robolectric tests that drive the image pager, the inline video and the vertical player end to
 * end against the feed API. Each test first calls startApp to set the current user and the share
 * settings. It then fetches a feed row through the same API, starts a screen with a
 * SoybeanActivityLauncher call from the bare host activity, and builds that screen with open. The
 * field opened keeps the controller most recently built, and gifDecoderErrors counts the gif
 * decoder errors that were let pass. Server-side effects are checked by fetching again through
 * feedRow and serverComments.
 */
package com.hd.soybean.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanMediaDetailActivity;
import com.hd.soybean.ui.activity.SoybeanPlayerHorActivity;
import com.hd.soybean.ui.activity.SoybeanPlayerVerActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.hd.soybean.widget.SoybeanPlayerHorCommentLayout;
import com.hd.soybean.widget.player.SoybeanDetailVideoPlayer;
import com.hd.soybean.widget.player.SoybeanVerPagerVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Viewing jobs B2 17-23: the image pager (SoybeanPlayerHorActivity), the inline video and the vertical player
 * (SoybeanPlayerVerActivity), each opened through the SoybeanActivityLauncher call a feed row makes, with a
 * content the feed API answered.
 */
public class PlayerJobsTest extends SoybeanTestCase {

    /**
     * The Robolectric application; shadowOf(app) is where the tests read the latest popup window
     * and grant permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A plain activity built once per test instance; launcher calls start their intents from it,
     * and open(type) reads the next activity it started.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Raised by gifSafe for each decoder LinkageError it swallows; job17 waits for it to turn
     * positive as proof that the first page's file reached the decoder.
     */
    private int gifDecoderErrors;
    /**
     * Controller of the activity last built by open; later tests pause and resume through it, so
     * it must be the screen they mean at that point.
     */
    private ActivityController<? extends Activity> opened;

    /** Starts as SoybeanMainActivity does: a visitor (or the given mobile logged in) and the share settings. */
    private void startApp(String mobile) {
        // The token login with 0 and null gives the visitor user; with a mobile, the visitor is
        // replaced by a login with the SMS code the test server issued for that number.
        SoybeanUserInfo user = SoybeanApiFactory.loginByToken(app, 0, null).blockingFirst();
        if (mobile != null) {
            SoybeanApiFactory.getMobileCode(app, mobile).blockingSubscribe();
            user = SoybeanApiFactory.loginByMobile(app, mobile, ApiServer.smsCode(mobile)).blockingFirst();
        }
        // The user is set before any feed call because feedRow and serverComments read it from
        // UserManager, so a later startApp switches whose view of the data the tests see.
        UserManager.getInstance().setUserInfo(user);
        ShareManager.getInstance().setShareInfos(SoybeanApiFactory.getApplicationConfig(app).blockingFirst().getShareInfoMap());
    }

    /** The content as the column feed lists it for the current user. */
    private SoybeanContentInfo feedRow(int columnId, int contentId) {
        // Only page 1 of the column is searched; a content not on it fails with an AssertionError
        // instead of returning null.
        for (SoybeanContentInfo c : SoybeanApiFactory.getColumnContent(app, UserManager.getInstance().getUserInfo(), columnId, 1).blockingFirst()) {
            if (c.getIdInt() == contentId) {
                return c;
            }
        }
        throw new AssertionError("no content " + contentId);
    }

    private List<SoybeanCommentInfo> serverComments(SoybeanContentInfo content) {
        // Page 0 of the comments, fetched as the current user; the tests expect a just-posted
        // comment at index 0.
        return SoybeanApiFactory.getMediaContentComment(app, UserManager.getInstance().getUserInfo(), content, 0).blockingFirst();
    }

    /**
     * The gif pages reach pl.droidsonroids.gif's decoder, whose native library cannot load under Robolectric:
     * each page shown throws its LinkageError on the main looper. Those errors are let pass; any other is not.
     */
    private void gifSafe(Runnable step) {
        try {
            step.run();
        } catch (LinkageError e) {
            // String.valueOf turns a null message or cause into "null" so the checks cannot throw;
            // the error passes if either the message names the gif package or the cause names its
            // native library.
            if (!String.valueOf(e.getMessage()).contains("pl.droidsonroids.gif") && !String.valueOf(e.getCause()).contains("libpl_droidsonroids_gif")) {
                throw e;
            }
            gifDecoderErrors++;
        }
    }

    /** Like waitUntil, with the main looper's clock moving on so that animations end. */
    private void await(BooleanSupplier condition) {
        // Each poll advances the main looper's clock by 50 ms inside gifSafe, so decoder errors
        // thrown while waiting count up instead of ending the wait.
        waitUntil(() -> gifSafe(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))), condition);
    }

    private static String toast() {
        // With no toast yet the text is null, which becomes "null", so equals and contains checks
        // simply fail.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(host, type);
    }

    /** Builds the activity that from just started. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be opened once;
        // the class check fails early when a click started some other screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The lifecycle runs create, start, postCreate, resume; visible and topActivityResumed
        // come after, wrapped in gifSafe, because laying out the window reaches the gif pages that
        // throw.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        gifSafe(controller::visible);
        gifSafe(() -> controller.topActivityResumed(true));
        opened = controller;
        return controller.get();
    }

    /** An image set row's cover click: SoybeanActivityLauncher.startPlayerHor. */
    private SoybeanPlayerHorActivity openImageSet(int columnId, int contentId) {
        SoybeanActivityLauncher.startPlayerHor(host, feedRow(columnId, contentId));
        SoybeanPlayerHorActivity pager = open(SoybeanPlayerHorActivity.class);
        RecyclerView pages = pager.findViewById(R.id.sr_id_recycler_view);
        // Waits until the adapter has items and at least one page is laid out, so callers can read
        // the page counter and titles at once.
        await(() -> pages.getAdapter().getItemCount() > 0 && pages.getChildCount() > 0);
        return pager;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks and lets the main looper run, as ButterKnife's click listeners take no click until it has. */
    private void click(View view, int id) {
        view.findViewById(id).performClick();
        // idle runs only the tasks already due and leaves the clock where it is, unlike await.
        gifSafe(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so the result holds the rows on screen, not the whole
        // adapter; rows without that view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** Types the text into the comment input dialog the screen just opened and commits it. */
    private void commitComment(String text) {
        // Reads the last popup shown in the application, so it must follow the click that opens
        // the comment dialog.
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.sr_id_comment_dialog_input_layout)).setText(text);
        dialog.findViewById(R.id.sr_id_comment_dialog_commit_btn).performClick();
    }

    @Test
    public void job17_imageSetOpensInHorizontalPagerWithPageCounter() {
        startApp(null);
        SoybeanPlayerHorActivity pager = openImageSet(4, 5);
        RecyclerView pages = pager.findViewById(R.id.sr_id_recycler_view);

        // Content 5 of column 4 has four pages; the counter shows the first page as "01/04",
        // zero-padded index over total.
        assertEquals(4, pages.getAdapter().getItemCount());
        assertEquals("01/04", text(pager, R.id.sr_id_player_title_layout_index));
        assertEquals("猫咪表情包", text(pager, R.id.sr_id_player_hor_bottom_title));
        assertEquals("小芽儿", text(pager, R.id.sr_id_player_hor_bottom_nickname));
        // The first page's file is downloaded and handed to pl.droidsonroids.gif's decoder, which cannot load here.
        await(() -> gifDecoderErrors > 0);
        // The swallowed decoder errors must not come out as the app's loading error toast.
        assertFalse(toast().contains("加载异常"));

        // Position 2 is the third page, so the one-based counter becomes "03/04".
        pages.smoothScrollToPosition(2);
        await(() -> text(pager, R.id.sr_id_player_title_layout_index).equals("03/04"));
    }

    @Test
    public void job18_saveCurrentPictureNeedsStoragePermission() throws Exception {
        startApp(null);
        SoybeanPlayerHorActivity pager = openImageSet(4, 5);

        // Without storage permissions the save fails with a toast; the later check for exactly one
        // file shows the failed try wrote nothing.
        click(pager, R.id.sr_id_player_title_layout_download);
        await(() -> toast().equals("保存失败，请开启应用读写文件的权限"));

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        click(pager, R.id.sr_id_player_title_layout_download);
        await(() -> toast().equals("保存成功"));
        // The saved copy lands under soybean/picture in external storage and must match byte for
        // byte what the first gif URL serves.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "soybean/picture").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".gif"));
        try (InputStream served = new URL(feedRow(4, 5).getGifList().get(0)).openStream()) {
            assertArrayEquals(ByteStreams.toByteArray(served), Files.readAllBytes(saved[0].toPath()));
        }
    }

    @Test
    public void job19_praiseFollowAndOpenAuthorInImagePager() {
        startApp(null);
        SoybeanPlayerHorActivity pager = openImageSet(4, 5);
        ImageView praiseIcon = pager.findViewById(R.id.sr_id_player_hor_bottom_praise_icon);

        click(pager, R.id.sr_id_player_hor_bottom_praise_layout);
        // Praise raises the count from 40 to 41 and sets the icon level to 2; the second tap takes
        // it back to 40 and level 1.
        await(() -> text(pager, R.id.sr_id_player_hor_bottom_praise_text).equals("41"));
        assertEquals(2, praiseIcon.getDrawable().getLevel());
        assertEquals("点赞成功", toast());
        click(pager, R.id.sr_id_player_hor_bottom_praise_layout);
        await(() -> text(pager, R.id.sr_id_player_hor_bottom_praise_text).equals("40"));
        assertEquals(1, praiseIcon.getDrawable().getLevel());

        // A visitor is sent to the login screen; a logged-in user (uid 4) follows the author (uid 2).
        click(pager, R.id.sr_id_player_hor_bottom_relation_btn);
        // The visitor's tap starts the login screen; reading the intent consumes it.
        assertEquals(SoybeanLoginActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        // Logging in while the pager stays open changes UserManager, and the pager's next tap acts
        // as uid 4.
        startApp("13800000004");
        click(pager, R.id.sr_id_player_hor_bottom_relation_btn);
        await(() -> text(pager, R.id.sr_id_player_hor_bottom_relation_btn).equals("已关注"));
        assertEquals("关注成功", toast());
        // The follow shows in the feed as fetched for uid 4, with relation state 1.
        assertEquals(1, feedRow(4, 5).getRelationStateInt());

        // The comment panel's own button shows the follow too, and a tap on it asks to unfollow.
        SoybeanPlayerHorCommentLayout panel = pager.findViewById(R.id.sr_id_player_hor_comment_layout);
        click(pager, R.id.sr_id_player_hor_bottom_comment_layout);
        // Waits for the panel to reach state 8, the state it is in after the comment button opens
        // it.
        await(() -> panel.getState() == 8);
        assertEquals("已关注", text(panel, R.id.sr_id_player_hor_comment_relation_btn));
        click(panel, R.id.sr_id_player_hor_comment_relation_btn);
        // No popup may have been shown yet, so null is checked before isShowing.
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("是否取消关注 小芽儿？", text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.sr_id_disfollow_warming_hint));

        click(pager, R.id.sr_id_player_hor_bottom_nickname);
        Intent author = shadowOf(pager).getNextStartedActivity();
        assertEquals(SoybeanUserCenterActivity.class.getName(), author.getComponent().getClassName());
        // The user centre intent carries the author in the bundle "Bundle" under "UserInfo"; here
        // uid 2.
        assertEquals(2, ((SoybeanUserInfo) author.getBundleExtra("Bundle").getSerializable("UserInfo")).getUidInt());
    }

    @Test
    public void job19_shareFromImagePagerCountsTheShare() {
        startApp(null);
        SoybeanPlayerHorActivity pager = openImageSet(4, 5);

        click(pager, R.id.sr_id_player_hor_bottom_share_layout);
        // The share panel may not exist until the click has been handled, so findViewById can
        // return null before it is shown.
        await(() -> pager.findViewById(R.id.sr_id_share_panel_platform_tab_01_icon) != null
                && pager.findViewById(R.id.sr_id_share_panel_platform_tab_01_icon).isShown());
        pager.findViewById(R.id.sr_id_share_panel_platform_tab_01_icon).performClick();
        await(() -> toast().equals("分享成功"));
        // feedRow fetches again on each poll, so the wait ends once the server reports 10 shares.
        await(() -> feedRow(4, 5).getShareCountInt() == 10);
    }

    @Test
    public void job19_readAndPostCommentsInImagePager() {
        startApp(null);
        SoybeanPlayerHorActivity pager = openImageSet(4, 5);
        SoybeanPlayerHorCommentLayout panel = pager.findViewById(R.id.sr_id_player_hor_comment_layout);
        RecyclerView comments = panel.findViewById(R.id.sr_id_player_hor_comment_recycler);

        click(pager, R.id.sr_id_player_hor_bottom_comment_layout);
        // The comments load after the panel opens, so the test waits for a known comment rather
        // than for the state.
        await(() -> texts(comments, R.id.sr_id_item_comment_content).contains("第三张笑死"));
        assertEquals(8, panel.getState());

        // Posting needs a login: a visitor's text opens the login screen instead.
        click(pager, R.id.sr_id_player_hor_bottom_input_layout);
        commitComment("好玩");
        // peek leaves the intent in place for getNextStartedActivity below to consume.
        await(() -> shadowOf(pager).peekNextStartedActivity() != null);
        assertEquals(SoybeanLoginActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());

        startApp("13800000004");
        await(() -> panel.getState() == 8);
        click(pager, R.id.sr_id_player_hor_bottom_input_layout);
        // Backspace from a keyboard reaches the field.
        EditText field = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sr_id_comment_dialog_input_layout);
        field.setText("真好玩了");
        // The cursor is put at the end so that the delete key removes the last character, leaving
        // "真好玩".
        field.setSelection(field.length());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("真好玩", field.getText().toString());
        // commitComment replaces the field with the padded text; both the list and the server show
        // it trimmed.
        commitComment("  真好玩  ");
        await(() -> texts(comments, R.id.sr_id_item_comment_content).get(0).equals("真好玩"));
        assertEquals("真好玩", serverComments(feedRow(4, 5)).get(0).getContent());

        click(pager, R.id.sr_id_player_hor_bottom_comment_layout);
        // A second tap on the comment button moves the panel to state 2.
        await(() -> panel.getState() == 2);
    }

    /** A video row's tap on the playing video: SoybeanActivityLauncher.startPlayerVer. */
    private SoybeanPlayerVerActivity openVideo(int columnId, int contentId) {
        SoybeanActivityLauncher.startPlayerVer(host, feedRow(columnId, contentId));
        return playerOpened(host);
    }

    /** The vertical player just started, once its first page plays. */
    private SoybeanPlayerVerActivity playerOpened(Activity from) {
        SoybeanPlayerVerActivity player = open(from, SoybeanPlayerVerActivity.class);
        RecyclerView pages = player.findViewById(R.id.sr_id_recycler_view);
        // The player is null until page 0 is bound; state 2 is the state these tests read as
        // playing.
        await(() -> video(pages, 0) != null && video(pages, 0).getCurrentState() == 2);
        return player;
    }

    private static View page(RecyclerView pages, int position) {
        // Null when the position is not bound or laid out, so callers must check before use.
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static SoybeanVerPagerVideoPlayer video(RecyclerView pages, int position) {
        View page = page(pages, position);
        return page == null ? null : page.findViewById(R.id.sr_id_player_ver_pager_video_player);
    }

    @Test
    public void job20_inlineVideoPlaysAndTapOpensVerticalPlayer() {
        // The inline video of a row in uid 1's user centre (SoybeanRecyclerItemPlayerUserCenter).
        startApp(null);
        SoybeanUserInfo author = new SoybeanUserInfo();
        author.setUid("1");
        SoybeanActivityLauncher.startUserCenter(host, author);
        SoybeanUserCenterActivity centre = open(SoybeanUserCenterActivity.class);
        RecyclerView rows = centre.findViewById(R.id.sr_id_user_center_recycler_view);
        // More than three rows must have loaded before the search for a video row starts.
        await(() -> rows.getAdapter().getItemCount() > 3);
        View row = null;
        // Scrolls to each position in turn and stops at the first row that holds an inline video
        // player.
        for (int position = 0; row == null && position < rows.getAdapter().getItemCount(); position++) {
            int p = position;
            rows.scrollToPosition(p);
            await(() -> rows.findViewHolderForAdapterPosition(p) != null);
            View itemView = rows.findViewHolderForAdapterPosition(p).itemView;
            row = itemView.findViewById(R.id.sr_id_media_video_player) != null ? itemView : null;
        }
        // An effectively final copy, so the lambdas below can use it.
        View videoRow = row;
        GSYBaseVideoPlayer inline = videoRow.findViewById(R.id.sr_id_media_video_player);

        // A tap on the static cover starts the inline video, and the cover is hidden once it
        // plays.
        click(videoRow, R.id.sr_id_player_static_layout);
        await(() -> inline.getCurrentState() == 2);
        assertEquals(View.GONE, videoRow.findViewById(R.id.sr_id_player_static_layout).getVisibility());

        // The tap on the playing video opens the vertical player on the author's videos, the tapped one first.
        click(videoRow, R.id.surface_container);
        SoybeanPlayerVerActivity player = playerOpened(centre);
        RecyclerView pages = player.findViewById(R.id.sr_id_recycler_view);
        // The player holds the author's two videos, the tapped one at page 0.
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("三分钟煎蛋", text(page(pages, 0), R.id.sr_id_player_ver_pager_bottom_title));
        assertEquals("豆豆君", text(page(pages, 0), R.id.sr_id_player_ver_pager_bottom_nickname));
    }

    @Test
    public void job21_verticalPlayerAutoAdvancesSwipesAndLoadsNextPage() {
        startApp(null);
        SoybeanPlayerVerActivity player = openVideo(4, 2);
        RecyclerView pages = player.findViewById(R.id.sr_id_recycler_view);
        // The feed gives five videos for this player, content 2 at page 0.
        assertEquals(5, pages.getAdapter().getItemCount());
        assertEquals("小狗学走楼梯", text(page(pages, 0), R.id.sr_id_player_ver_pager_bottom_title));

        // At its end a video gives way to the next one, which plays.
        video(pages, 0).onAutoCompletion();
        await(() -> video(pages, 1) != null && video(pages, 1).getCurrentState() == 2);
        assertEquals("仓鼠吃瓜子", text(page(pages, 1), R.id.sr_id_player_ver_pager_bottom_title));

        // A swipe to the last video plays it; the page after it was asked for and is empty: nothing more.
        pages.smoothScrollToPosition(4);
        await(() -> video(pages, 4) != null && video(pages, 4).getCurrentState() == 2);
        assertEquals("猫咪追激光笔", text(page(pages, 4), R.id.sr_id_player_ver_pager_bottom_title));
        // The last page's player is the one registered with the shared GSYVideoManager, so it is
        // the one playing.
        assertSame(video(pages, 4), GSYVideoManager.instance().listener());
        // The pager state reaches 2 after the empty next page comes back, and the item count stays
        // 5.
        await(() -> ((BaseSoybeanAdapterPager) pages.getAdapter()).getPagerState() == 2);
        assertEquals(5, pages.getAdapter().getItemCount());
    }

    @Test
    public void job22_praiseCommentsAndShareInVerticalPlayer() {
        startApp("13800000004");
        SoybeanPlayerVerActivity player = openVideo(3, 1);
        RecyclerView pages = player.findViewById(R.id.sr_id_recycler_view);
        View page = page(pages, 0);

        click(page, R.id.sr_id_player_ver_pager_bottom_praise_layout);
        // Praise raises this video's count from 12 to 13.
        await(() -> text(page, R.id.sr_id_player_ver_pager_bottom_praise_text).equals("13"));

        // The comment button shrinks the video and loads the comments below it.
        RecyclerView comments = page.findViewById(R.id.sr_id_player_ver_pager_comment_recycler);
        click(page, R.id.sr_id_player_ver_pager_bottom_comment_layout);
        await(() -> !texts(comments, R.id.sr_id_item_comment_content).isEmpty());
        assertEquals("红点永远抓不到", texts(comments, R.id.sr_id_item_comment_content).get(0));
        // Before the post, the gap title shows two comments.
        assertEquals("逗趣评论 2", text(page, R.id.sr_id_player_ver_pager_comment_gap_title));

        click(page, R.id.sr_id_player_ver_pager_bottom_input_layout);
        commitComment("这猫太快了");
        await(() -> texts(comments, R.id.sr_id_item_comment_content).get(0).equals("这猫太快了"));
        assertEquals("这猫太快了", serverComments(feedRow(3, 1)).get(0).getContent());

        click(page, R.id.sr_id_player_ver_pager_bottom_share_layout);
        await(() -> player.findViewById(R.id.sr_id_share_panel_platform_tab_03_icon) != null
                && player.findViewById(R.id.sr_id_share_panel_platform_tab_03_icon).isShown());
        player.findViewById(R.id.sr_id_share_panel_platform_tab_03_icon).performClick();
        await(() -> toast().equals("分享成功"));
        await(() -> feedRow(3, 1).getShareCountInt() == 4);
    }

    @Test
    public void job22_playPauseFullScreenFollowAndAuthorInVerticalPlayer() {
        startApp("13800000004");
        SoybeanPlayerVerActivity player = openVideo(3, 1);
        RecyclerView pages = player.findViewById(R.id.sr_id_recycler_view);
        View page = page(pages, 0);
        View playButton = page.findViewById(R.id.sr_id_player_ver_pager_bottom_play_btn);
        // The play button is selected while the video plays; the checks right after each click
        // hold because click idles the looper.
        assertTrue(playButton.isSelected());

        click(page, R.id.sr_id_player_ver_pager_bottom_play_btn);
        assertEquals(5, video(pages, 0).getCurrentState());
        assertFalse(playButton.isSelected());
        click(page, R.id.sr_id_player_ver_pager_bottom_play_btn);
        assertEquals(2, video(pages, 0).getCurrentState());

        // Full screen puts a copy of the playing video over the screen; Back takes it away.
        click(page, R.id.sr_id_player_ver_pager_bottom_full_btn);
        // getCurrentPlayer returns the full screen copy while it is shown.
        GSYBaseVideoPlayer full = video(pages, 0).getCurrentPlayer();
        assertTrue(full.isIfCurrentIsFullscreen());
        assertEquals(2, full.getCurrentState());
        assertTrue(full.isShown());
        // Back leaves full screen and does not finish the activity.
        player.onBackPressed();
        assertFalse(video(pages, 0).getCurrentPlayer().isIfCurrentIsFullscreen());
        assertFalse(player.isFinishing());

        click(page, R.id.sr_id_player_ver_pager_bottom_relation_btn);
        await(() -> text(page(pages, 0), R.id.sr_id_player_ver_pager_bottom_relation_btn).equals("已关注"));
        assertEquals(1, feedRow(3, 1).getRelationStateInt());

        click(page(pages, 0), R.id.sr_id_player_ver_pager_bottom_nickname);
        Intent author = shadowOf(player).getNextStartedActivity();
        assertEquals(SoybeanUserCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1, ((SoybeanUserInfo) author.getBundleExtra("Bundle").getSerializable("UserInfo")).getUidInt());
        // The video pauses while the player is left, and goes on when it is back.
        opened.pause();
        assertEquals(5, video(pages, 0).getCurrentState());
        opened.resume();
        assertEquals(2, video(pages, 0).getCurrentState());
    }

    @Test
    public void job23_shareFromThePlayersEndScreen() throws Exception {
        // With auto-play on mobile data off, a video that ends shows its end screen instead of moving on.
        PreferenceHelper.putBooleanSync(app, "Setting", "WifiPlay", false);
        startApp(null);
        SoybeanPlayerVerActivity player = openVideo(4, 2);
        RecyclerView pages = player.findViewById(R.id.sr_id_recycler_view);
        View social = page(pages, 0).findViewById(R.id.sr_id_player_social_layout);

        video(pages, 0).onAutoCompletion();
        await(() -> social.getVisibility() == View.VISIBLE);
        // Scroll offset 0 shows the pager stayed on the first video.
        assertEquals(0, pages.computeVerticalScrollOffset());

        click(page(pages, 0), R.id.sr_id_player_social_share_wechat_btn);
        await(() -> toast().equals("分享成功"));
        // Sharing from the end screen raises content 2's count to 6.
        await(() -> feedRow(4, 2).getShareCountInt() == 6);

        // The detail page's video waits for its play button, plays content 1's video, and ends on the same
        // screen; its QQ button shares to QQ.
        SoybeanActivityLauncher.startMediaDetail(host, feedRow(3, 1));
        // This open replaces opened with the detail screen's controller, used by pause and resume
        // below.
        RecyclerView list = open(SoybeanMediaDetailActivity.class).findViewById(R.id.sr_id_recycler_view);
        await(() -> page(list, 0) != null && page(list, 0).findViewById(R.id.sr_id_media_video_player) != null);
        SoybeanDetailVideoPlayer detailVideo = page(list, 0).findViewById(R.id.sr_id_media_video_player);
        // After 2 s of looper time the detail video is still in its start state, -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(-1, detailVideo.getCurrentState());
        // Coming back to the page does not start it either.
        opened.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(-1, detailVideo.getCurrentState());
        click(detailVideo, R.id.sr_id_player_play_btn);
        await(() -> detailVideo.getCurrentState() == 2);
        // mOriginUrl is a private field of GSYBaseVideoPlayer, read by reflection to check that
        // content 1's file is playing.
        Field url = GSYBaseVideoPlayer.class.getDeclaredField("mOriginUrl");
        url.setAccessible(true);
        assertTrue(String.valueOf(url.get(detailVideo)).endsWith("/c1.mp4"));
        detailVideo.onAutoCompletion();
        // The log is cleared so that entry 0 under UMShare belongs to this share.
        ShadowLog.clear();
        click(detailVideo, R.id.sr_id_player_social_share_qq_btn);
        await(() -> feedRow(3, 1).getShareCountInt() == 4);
        assertEquals("share to QQ", ShadowLog.getLogsForTag("UMShare").get(0).msg);
    }
}
