/*
 * Drives the search screen end to end under Robolectric. Each test builds the search activity, or
 * reaches it from the main screen, then types or picks a keyword. It then checks which fragment is
 * on screen, what the result lists hold, what the history file stores and which activity was
 * started. All helpers read the shared field activity, and most view access goes through
 * waitUntil, because fragments switch and lists fill only after the main looper has run. The
 * @Before step empties the history and signs the user out, so each test starts with neither.
 */
package com.hd.soybean.search;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.manager.SearchHistory;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMediaBaseViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanSearchActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.hd.soybean.ui.activity.SoybeanWebActivity;
import com.hd.soybean.ui.fragment.search.SoybeanSearchAssociateFragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchRankFragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchResultFragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchResultPager01Fragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchResultPager02Fragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchResultPager03Fragment;
import com.hd.soybean.ui.fragment.search.SoybeanSearchResultPager04Fragment;
import com.hd.soybean.widget.SoybeanShareFramePanel;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.ApiServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search jobs (B2 33-40), from the home search bar against the stand-in server.
 * Seed data: "猫" finds contents 13, 9, 5, 4, 1 (newest first) and no user; "豆" finds users 1, 3, 4 only.
 */
public class SearchJobsTest extends SoybeanTestCase {

    /**
     * Set only by open() or by homeSearchBarOpensSearch; edit(), shown(), imeSearch() and panel()
     * all read it, so they must not run before one of those has.
     */
    private SoybeanSearchActivity activity;

    @Before
    public void visitorWithEmptyHistory() {
        // The history and the user are process-wide singletons: start each test from none.
        SearchHistory.getInstance().clearKeywords(RuntimeEnvironment.getApplication());
        // Without this reset, a user set by login() in an earlier test would still be signed in
        // here.
        UserManager.getInstance().resetUser();
    }

    @Test
    public void homeSearchBarOpensSearch() {
        // Robolectric answers no binder for the download service the main screen asks for: leave it unbound.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SharedMainProcessService.class));
        SoybeanMainActivity main = Robolectric.buildActivity(SoybeanMainActivity.class).setup().get();
        // The search bar's layout can appear only after the looper runs, so the test waits for it
        // before tapping.
        waitUntil(() -> main.findViewById(R.id.sr_id_search_layout) != null);
        click(main.findViewById(R.id.sr_id_search_layout));
        // Robolectric only records the started intent, so the search activity is built by hand
        // from that same intent.
        Intent search = assertStarted(main, SoybeanSearchActivity.class);
        activity = Robolectric.buildActivity(SoybeanSearchActivity.class, search).setup().get();
        shown(SoybeanSearchRankFragment.class);
    }

    @Test
    public void hotKeywordSearchesAndHotTagOpensItsPage() {
        open();
        RecyclerView hot = shown(SoybeanSearchRankFragment.class).getView().findViewById(R.id.sr_id_recycler_view);
        // The rank list holds four rows. Row 3 is a tag that opens a web page; row 0 is a keyword
        // that runs a search.
        waitUntil(() -> hot.getChildCount() == 4);
        assertEquals("新手指南", text(hot.getChildAt(3), R.id.sr_id_search_rank_text));
        click(hot.getChildAt(3));
        Intent web = assertStarted(activity, SoybeanWebActivity.class);
        // The page address travels inside the "Bundle" extra, under the key "Web.Url".
        assertEquals("http://pages.example/guide.html", web.getBundleExtra("Bundle").getString("Web.Url"));

        assertEquals("猫", text(hot.getChildAt(0), R.id.sr_id_search_rank_text));
        click(hot.getChildAt(0));
        // Tapping a hot keyword both writes it into the box and runs the search, so the result
        // pager fills without any keyboard action.
        assertEquals("猫", edit().getText().toString());
        assertEquals(asList("猫和黄瓜", "我家猫会开门", "猫咪表情包", "办公室里的猫", "猫咪追激光笔"), titles(results(SoybeanSearchResultPager01Fragment.class)));
    }

    @Test
    public void historyTagSearchesAgainAndCleanEmptiesIt() {
        open();
        // This search stores "火锅" as the only history entry. Clearing the box brings back the rank
        // fragment, where that entry shows as a tag.
        imeSearch("火锅");
        click(activity.findViewById(R.id.sr_id_search_edit_text_btn_clear));
        View history = shown(SoybeanSearchRankFragment.class).getView().findViewById(R.id.sr_id_search_history_layout);
        ViewGroup tags = history.findViewById(R.id.sr_id_tags_layout);
        // Exactly one tag, since @Before emptied the history and this test has searched once.
        waitUntil(() -> tags.getChildCount() == 1);
        assertEquals(View.VISIBLE, history.getVisibility());
        click(tags.getChildAt(0));
        assertEquals("火锅", edit().getText().toString());
        assertEquals(asList("减肥食谱（假的）", "火锅的正确吃法"), titles(results(SoybeanSearchResultPager01Fragment.class)));

        click(activity.findViewById(R.id.sr_id_search_edit_text_btn_clear));
        // Cleaning removes the history file itself, not just its entries, as the exists() check
        // below shows.
        click(history.findViewById(R.id.sr_id_search_history_clean_btn));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, history.getVisibility());
        assertFalse(storage().exists());
    }

    @Test
    public void typingSuggestsAfterDebounceAndPickingOneSearchesIt() {
        open();
        // Only the text is set here; the suggestion fragment appears after the debounce, so it is
        // absent right after setText.
        edit().setText("猫咪");
        // Nothing is asked for until the text has rested 400 ms.
        assertNull(find(activity.getSupportFragmentManager().getFragments(), SoybeanSearchAssociateFragment.class));
        RecyclerView list = shown(SoybeanSearchAssociateFragment.class).getView().findViewById(R.id.sr_id_recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("猫咪表情包", text(list.getChildAt(0), R.id.sr_id_search_associate_text));
        click(list.getChildAt(0));
        assertEquals("猫咪表情包", edit().getText().toString());
        assertEquals(asList("猫咪表情包"), titles(results(SoybeanSearchResultPager01Fragment.class)));
    }

    @Test
    public void keyboardSearchKeepsTheNewestTwentyKeywordsFirst() {
        open();
        // There are 21 distinct keywords, then k5 again. After k21 the newest-first list k21…k1 is
        // cut to 20, which drops k1. Repeating k5 moves it to the front without a duplicate: [k5,
        // k21, k20, …], still 20 entries.
        for (int i = 1; i <= 21; i++) {
            imeSearch("k" + i);
        }
        imeSearch("k5");
        // The file is checked by waiting, as its write may land after the search returns.
        waitUntil(() -> read(storage()).startsWith("[\"k5\",\"k21\""));
        assertEquals(20, SearchHistory.getInstance().loadKeywords(activity).blockingFirst().size());
        assertFalse(read(storage()).contains("\"k1\""));
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        open();
        // A keyword of spaces only leaves the rank fragment on screen and writes no history file.
        imeSearch("   ");
        shown(SoybeanSearchRankFragment.class);
        assertFalse(storage().exists());
    }

    @Test
    public void resultTabsShowTheirPagesAndMoreUsersJumpsToUsers() {
        for (int i = 1; i <= 5; i++) {
            // Signs in five different mobile numbers before the screen opens. The last of them
            // stays set in UserManager.
            login("1390000000" + i);
        }
        open();
        imeSearch("猫");
        SoybeanSearchResultFragment result = shown(SoybeanSearchResultFragment.class);
        // All five 猫 results arrive in tab 1. Tabs 2 and 3 then show two disjoint parts of the
        // same five.
        waitUntil(() -> titles(results(SoybeanSearchResultPager01Fragment.class)).size() == 5);
        click(result.getView().findViewById(R.id.sr_id_tab_index_layout_02));
        assertEquals(asList("猫和黄瓜", "我家猫会开门", "猫咪表情包"), titles(results(SoybeanSearchResultPager02Fragment.class)));
        click(result.getView().findViewById(R.id.sr_id_tab_index_layout_03));
        assertEquals(asList("办公室里的猫", "猫咪追激光笔"), titles(results(SoybeanSearchResultPager03Fragment.class)));

        click(result.getView().findViewById(R.id.sr_id_tab_index_layout_01));
        // This searches again while the result fragment is on screen, going back to tab 1 first.
        imeSearch("用户");
        RecyclerView all = results(SoybeanSearchResultPager01Fragment.class);
        // Child 0 of the all-results list is itself a list of the found users. The test waits
        // until that inner list has five children.
        waitUntil(() -> all.getChildCount() > 0 && ((RecyclerView) all.getChildAt(0).findViewById(R.id.sr_id_recycler_view)).getChildCount() == 5);
        RecyclerView users = all.getChildAt(0).findViewById(R.id.sr_id_recycler_view);
        assertEquals("全部用户", text(users.getChildAt(4), R.id.sr_id_user_item_nickname));
        // Child 4 is the 全部用户 entry. Tapping it switches the result fragment to tab 4 instead of
        // starting an activity.
        click(users.getChildAt(4));
        assertTrue(result.getView().findViewById(R.id.sr_id_tab_index_layout_04).isSelected());
        // Called only for its wait on the row with that nickname.
        userRow(results(SoybeanSearchResultPager04Fragment.class), "用户0001");
    }

    @Test
    public void resultRowPraiseShareAndNotInterested() {
        login("13800000002");
        open();
        imeSearch("猫");
        SoybeanSearchResultMediaBaseViewHolder row = row(results(SoybeanSearchResultPager01Fragment.class), "猫和黄瓜");
        click(row.itemView.findViewById(R.id.sr_id_media_social_tools_praise_layout));
        // The praise count reads 8 only after the server's answer has been applied to the row.
        waitUntil(() -> "8".equals(text(row.itemView, R.id.sr_id_media_social_tools_praise_text)));
        assertTrue(row.itemView.findViewById(R.id.sr_id_media_social_tools_praise_layout).isSelected());

        click(row.itemView.findViewById(R.id.sr_id_media_social_tools_share_layout));
        settle();
        assertEquals(SoybeanShareFramePanel.STATE_SHOWN, panel().getState());
        // Back closes the share panel, so that the popups opened next are the latest windows.
        activity.onBackPressed();
        settle();

        click(row.itemView.findViewById(R.id.sr_id_media_social_tools_more_layout));
        settle();
        // Item 04 of the more popup opens a second popup with the reasons, which popup() then
        // returns as the latest window.
        click(popup().getContentView().findViewById(R.id.sr_id_media_more_item_04_layout));
        settle();
        RecyclerView reasons = popup().getContentView().findViewById(R.id.sr_id_filter_reason_recycler_view);
        waitUntil(() -> reasons.getChildCount() == 4);
        assertEquals("标题党", text(reasons.getChildAt(1), R.id.sr_id_reason_text_view));
        click(reasons.getChildAt(1));
        settle();
        // The toast follows the server call for the chosen reason, hence the wait.
        waitUntil(() -> "将减少类似内容出现".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followAuthorOpenUserCentreAndFollowFoundUser() {
        login("13800000001");
        open();
        imeSearch("猫");
        SoybeanSearchResultMediaBaseViewHolder row = row(results(SoybeanSearchResultPager01Fragment.class), "我家猫会开门");
        click(row.itemView.findViewById(R.id.sr_id_content_item_follow_btn));
        waitUntil(() -> "已关注".equals(text(row.itemView, R.id.sr_id_content_item_follow_btn)));
        click(row.itemView.findViewById(R.id.sr_id_item_media_user_layout));
        Intent centre = assertStarted(activity, SoybeanUserCenterActivity.class);
        // The author of 我家猫会开门 has uid 4, passed in the "Bundle" extra under "UserInfo".
        assertEquals(4, ((SoybeanUserInfo) centre.getBundleExtra("Bundle").getSerializable("UserInfo")).getUidInt());

        // 豆 finds users only, so the user tab is opened by hand.
        imeSearch("豆");
        SoybeanSearchResultFragment result = shown(SoybeanSearchResultFragment.class);
        click(result.getView().findViewById(R.id.sr_id_tab_index_layout_04));
        View qingdou = userRow(results(SoybeanSearchResultPager04Fragment.class), "青豆");
        assertEquals("关注", text(qingdou, R.id.sr_id_user_item_follow_btn));
        click(qingdou.findViewById(R.id.sr_id_user_item_follow_btn));
        waitUntil(() -> "已关注".equals(text(qingdou, R.id.sr_id_user_item_follow_btn)));
    }

    @Test
    public void clearEmptiesTheBoxAndCancelLeaves() {
        open();
        imeSearch("猫");
        View clear = activity.findViewById(R.id.sr_id_search_edit_text_btn_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(clear);
        // The clear button hides only after the text watcher has run, so the test waits for that.
        waitUntil(() -> clear.getVisibility() == View.GONE);
        assertEquals("", edit().getText().toString());
        shown(SoybeanSearchRankFragment.class);
        click(activity.findViewById(R.id.sr_id_search_edit_text_btn_cancel));
        assertTrue(activity.isFinishing());
    }

    private void open() {
        // Builds a new search activity and replaces the field, so each call starts from the rank
        // fragment.
        activity = Robolectric.buildActivity(SoybeanSearchActivity.class).setup().get();
    }

    /** Types the keyword (the box shows its clear button) and presses the keyboard's search key. */
    private void imeSearch(String keyword) {
        edit().setText(keyword);
        // The visible clear button shows that the box's text watcher has taken the keyword, before
        // the search is sent.
        waitUntil(() -> activity.findViewById(R.id.sr_id_search_edit_text_btn_clear).getVisibility() == View.VISIBLE);
        // Calls the editor action directly, as the keyboard's search key would.
        edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap a frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText edit() {
        return activity.findViewById(R.id.sr_id_search_edit_text);
    }

    /** Signs the mobile in through the app's own calls, as the login screen does. */
    private static void login(String mobile) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Asks the server for a code first, then signs in with the code the server holds for that
        // number. blockingFirst makes both calls finish before login() returns.
        SoybeanApiFactory.getMobileCode(context, mobile).blockingFirst();
        UserManager.getInstance().setUserInfo(
                SoybeanApiFactory.loginByMobile(context, mobile, ApiServer.smsCode(mobile)).blockingFirst());
    }

    /** The one fragment of that class on screen (waits for it, as fragments switch after debounce). */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(Class<T> type) {
        // A one-slot array, because the lambda can only write to a variable through an effectively
        // final holder.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return (T) found[0];
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            // Only added, unhidden, user-visible fragments count, so pagers in hidden tabs are
            // skipped. The search goes depth first through child fragment managers and returns the
            // first match.
            if (f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                if (type.isInstance(f)) return f;
                Fragment child = find(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The pager's list once its results adapter is in. */
    private RecyclerView results(Class<? extends Fragment> pager) {
        RecyclerView list = shown(pager).getView().findViewById(R.id.sr_id_recycler_view);
        // The list exists before results arrive, so the wait needs both the results adapter and at
        // least one row.
        waitUntil(() -> list.getAdapter() instanceof BaseSoybeanAdapterPager && list.getChildCount() > 0);
        return list;
    }

    /** The titles the list's adapter holds, in order (rows off screen included). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // With any other adapter the list is empty, so callers that wait on its size keep waiting.
        if (list.getAdapter() instanceof BaseSoybeanAdapterPager) {
            for (Object item : ((BaseSoybeanAdapterPager<?, ?>) list.getAdapter()).getItems()) {
                titles.add(((SoybeanContentInfo) item).getTitle());
            }
        }
        return titles;
    }

    /** The row showing that title, scrolled into view (the list's row 0 holds the found users). */
    private static SoybeanSearchResultMediaBaseViewHolder row(RecyclerView list, String title) {
        waitUntil(() -> titles(list).contains(title));
        // The adapter's items start after row 0, which holds the found users. A title at item 2
        // scrolls to position 3.
        list.scrollToPosition(titles(list).indexOf(title) + 1);
        SoybeanSearchResultMediaBaseViewHolder[] row = new SoybeanSearchResultMediaBaseViewHolder[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                // Only media rows are compared by title, so the users row and any other holder are
                // passed over.
                if (holder instanceof SoybeanSearchResultMediaBaseViewHolder
                        && title.equals(((SoybeanSearchResultMediaBaseViewHolder) holder).getData().getTitle())) {
                    row[0] = (SoybeanSearchResultMediaBaseViewHolder) holder;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The row of the found user with that nickname. */
    private static View userRow(RecyclerView list, String nickname) {
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.sr_id_user_item_nickname);
                // Rows without a nickname view give null and are skipped.
                if (name != null && nickname.equals(name.getText().toString())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private SoybeanShareFramePanel panel() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The share panel is looked for only among the direct children of the window's decor view.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SoybeanShareFramePanel) return (SoybeanShareFramePanel) decor.getChildAt(i);
        }
        throw new AssertionError("no share panel");
    }

    private static PopupWindow popup() {
        // This is the newest popup window for the whole application, not just for this activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lets the dialogs' and panels' animations run to their end. */
    private static void settle() {
        // Advances the main looper's clock by two seconds and runs everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Intent assertStarted(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns. If nothing was started it returns
        // null, and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static File storage() {
        // The history file, named search.storage, in the application's files directory.
        return RuntimeEnvironment.getApplication().getFileStreamPath("search.storage");
    }

    private static String read(File file) {
        try {
            // A missing file reads as an empty string, so waits on its contents keep waiting.
            // Failures are rethrown unchecked so lambdas can call this.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
