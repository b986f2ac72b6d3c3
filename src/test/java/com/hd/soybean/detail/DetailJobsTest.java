package com.hd.soybean.detail;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldevio.android.lib.nested.NestedRecyclerView;
import com.caldevio.android.lib.nested.NestedWebLayout;
import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.adapter.SoybeanMediaDetailBaseAdapter;
import com.hd.soybean.recycler.adapter.SoybeanUserCenterMediaAdapter;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.ui.activity.SoybeanMediaDetailActivity;
import com.hd.soybean.ui.activity.SoybeanPlayerVerActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetail02Fragment;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetail03Fragment;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetail04Fragment;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetailWebFragment;
import com.hd.soybean.widget.player.SoybeanDetailVideoPlayer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs B2 24-32: detail pages, their comments, praise, follow, the video inside, the share panel and sharing the
 * app. Each detail page is opened by tapping a row of uid 1's user centre (its posts are one of each kind).
 */
public class DetailJobsTest extends SoybeanTestCase {

    private Activity host;

    @Before
    public void anonymous() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance().resetUser();
        ShareManager.getInstance().setShareInfos(
                SoybeanApiFactory.getApplicationConfig(host).blockingFirst().getShareInfoMap());
    }

    /** Signs in through the app's QQ login (the Umeng stand-in supplies the platform user). */
    private SoybeanUserInfo login() {
        AtomicReference<SoybeanUserInfo> user = new AtomicReference<>();
        SoybeanApiFactory.loginByPlatform(host, SHARE_MEDIA.QQ).observeOn(AndroidSchedulers.mainThread()).subscribe(user::set);
        waitUntil(() -> user.get() != null);
        UserManager.getInstance().setUserInfo(user.get());
        return user.get();
    }

    /** Runs the main looper's clock on, so that animations end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the row of the content in uid 1's user centre and returns the detail page it starts. */
    private SoybeanMediaDetailActivity openDetail(int contentId) {
        SoybeanUserInfo author = new SoybeanUserInfo();
        author.setUid("1");
        SoybeanActivityLauncher.startUserCenter(host, author);
        SoybeanUserCenterActivity centre = Robolectric.buildActivity(SoybeanUserCenterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = centre.findViewById(R.id.sr_id_user_center_recycler_view);
        waitUntil(() -> rows.getAdapter() instanceof SoybeanUserCenterMediaAdapter
                && ((SoybeanUserCenterMediaAdapter) rows.getAdapter()).getItems().size() > 0);
        List<SoybeanContentInfo> items = ((SoybeanUserCenterMediaAdapter) rows.getAdapter()).getItems();
        int position = 0;
        while (items.get(position).getIdInt() != contentId) {
            position++;
        }
        rows.scrollToPosition(position);
        settle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(SoybeanMediaDetailActivity.class.getName(), intent.getComponent().getClassName());
        SoybeanMediaDetailActivity detail = Robolectric.buildActivity(SoybeanMediaDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    private static Fragment fragment(SoybeanMediaDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.sr_id_fragment_container);
    }

    /** The list under the detail: its header rows, then the comments. */
    private static RecyclerView list(SoybeanMediaDetailActivity detail) {
        return detail.findViewById(R.id.sr_id_recycler_view);
    }

    private static List<SoybeanCommentInfo> comments(SoybeanMediaDetailActivity detail) {
        return ((SoybeanMediaDetailBaseAdapter) list(detail).getAdapter()).getItems();
    }

    /** The row at the adapter position of the detail's list, scrolled into view. */
    private static View row(SoybeanMediaDetailActivity detail, int position) {
        list(detail).scrollToPosition(position);
        settle();
        return list(detail).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The content as the server now has it, through the app's user-centre list call. */
    private SoybeanContentInfo serverContent(int author, int contentId) {
        SoybeanUserInfo target = new SoybeanUserInfo();
        target.setUid(String.valueOf(author));
        for (SoybeanContentInfo content : SoybeanApiFactory.getUserPublishList(host, UserManager.getInstance().getUserInfo(), target, 1).blockingFirst()) {
            if (content.getIdInt() == contentId) {
                return content;
            }
        }
        throw new AssertionError("no content " + contentId);
    }

    // Job 24: the row's kind decides the page: image set -> 02, video -> 03/04, article -> the web page.
    @Test
    public void detailPageOfEachKind() {
        SoybeanMediaDetailActivity images = openDetail(13);
        assertTrue(fragment(images) instanceof SoybeanMediaDetail02Fragment);
        waitUntil(() -> list(images).findViewHolderForAdapterPosition(0) != null);
        View header = list(images).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("猫和黄瓜", text(header, R.id.sr_id_content_item_title));
        assertEquals("豆豆君", text(header, R.id.sr_id_content_item_nickname));
        assertEquals("7", text(images.getWindow().getDecorView(), R.id.sr_id_media_detail_praise_text));

        assertTrue(fragment(openDetail(1)) instanceof SoybeanMediaDetail03Fragment);
        assertTrue(fragment(openDetail(3)) instanceof SoybeanMediaDetail04Fragment);

        SoybeanMediaDetailActivity article = openDetail(10);
        assertTrue(fragment(article) instanceof SoybeanMediaDetailWebFragment);
        android.webkit.WebView web = findWebView(article.getWindow().getDecorView());
        assertEquals("http://app.example/content.html?id=10", shadowOf(web).getLastLoadedUrl());
        assertEquals("豆豆君", text(article.getWindow().getDecorView(), R.id.sr_id_content_item_nickname));
    }

    // Job 25: the first batch comes with index_id 0, the older ones with the id of the last comment shown;
    // on a video page and on an article page.
    @Test
    public void commentsLoadOlderBatchesByIndexId() {
        SoybeanContentInfo video = serverContent(1, 1);
        SoybeanUserInfo me = login();
        for (int i = 1; i <= 11; i++) {
            SoybeanApiFactory.commentMediaContent(host, me, video, "第" + i + "条").blockingFirst();
        }
        SoybeanMediaDetailActivity detail = openDetail(1);
        waitUntil(() -> comments(detail).size() >= 10);
        assertEquals("第11条", comments(detail).get(0).getContent());
        list(detail).scrollToPosition(list(detail).getAdapter().getItemCount() - 1);
        waitUntil(() -> comments(detail).size() == 13);
        assertEquals("我家猫也这样", comments(detail).get(12).getContent());
        // The older batch is added below; the list stays where it was scrolled to.
        settle();
        assertTrue(list(detail).computeVerticalScrollOffset() > 0);
        assertEquals("13", text(detail.getWindow().getDecorView(), R.id.sr_id_media_detail_comment_text));

        // The article page pages its comments the same way, and keeps them when the last page is empty.
        SoybeanContentInfo articleContent = serverContent(1, 10);
        for (int i = 1; i <= 11; i++) {
            SoybeanApiFactory.commentMediaContent(host, me, articleContent, "第" + i + "条").blockingFirst();
        }
        SoybeanMediaDetailActivity article = openDetail(10);
        RecyclerView articleList = ((NestedWebLayout) article.findViewById(R.id.sr_id_nested_web_layout)).getRecyclerView();
        SoybeanMediaDetailBaseAdapter adapter = (SoybeanMediaDetailBaseAdapter) articleList.getAdapter();
        waitUntil(() -> adapter.getItems().size() >= 10);
        articleList.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil(() -> adapter.getItems().size() == 11);
        articleList.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil(() -> adapter.getPagerState() == BaseSoybeanAdapterPager.STATE_END);
        assertEquals("第1条", adapter.getItems().get(10).getContent());
        assertSame(adapter, articleList.getAdapter());
        // At the top, the distance a downward fling has left comes back downward, for the layout
        // to hand on to the header.
        articleList.scrollToPosition(0);
        settle();
        assertEquals(-50, ((NestedRecyclerView) articleList).consumeVerticalScroll(-50));
    }

    // Job 26: the text typed in the input dialog is sent and shown first; a visitor is sent to log in.
    @Test
    public void commentWrittenInTheInputDialog() {
        SoybeanMediaDetailActivity visitor = openDetail(13);
        assertEquals(SoybeanLoginActivity.class.getName(), sendComment(visitor, "看过").getComponent().getClassName());

        login();
        SoybeanMediaDetailActivity detail = openDetail(13);
        sendComment(detail, "黄瓜好吓人");
        waitUntil(() -> comments(detail).size() == 1);
        View row = row(detail, 2);
        assertEquals("黄瓜好吓人", text(row, R.id.sr_id_item_comment_content));
        assertEquals("刚刚", text(row, R.id.sr_id_item_comment_time));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.sr_id_media_detail_comment_text));
        assertEquals("1", serverContent(1, 13).getCommentCount());
    }

    /** Types the comment into the dialog of the detail bar and commits it; returns the activity started, if any. */
    private Intent sendComment(SoybeanMediaDetailActivity detail, String comment) {
        detail.findViewById(R.id.sr_id_media_detail_input_layout).performClick();
        settle();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.getContentView().findViewById(R.id.sr_id_comment_dialog_input_layout)).setText(comment);
        dialog.getContentView().findViewById(R.id.sr_id_comment_dialog_commit_btn).performClick();
        settle();
        return shadowOf(detail).getNextStartedActivity();
    }

    // Job 27: praise and its withdrawal from the detail bar, on the server too.
    @Test
    public void praiseFromTheDetailBar() {
        SoybeanMediaDetailActivity detail = openDetail(1);
        View praise = detail.findViewById(R.id.sr_id_media_detail_praise_layout);
        praise.performClick();
        waitUntil(praise::isSelected);
        assertEquals("13", text(praise, R.id.sr_id_media_detail_praise_text));
        assertEquals("13", serverContent(1, 1).getPraiseCount());
        praise.performClick();
        waitUntil(() -> !praise.isSelected());
        assertEquals("12", text(praise, R.id.sr_id_media_detail_praise_text));
    }

    // Jobs 27 and 31: the detail bar's share panel, its four platforms and the copied link.
    @Test
    public void shareFromTheDetailBarToEachTarget() {
        SoybeanMediaDetailActivity detail = openDetail(1);
        int[] tabs = {R.id.sr_id_share_panel_platform_tab_01_icon, R.id.sr_id_share_panel_platform_tab_02_icon,
                R.id.sr_id_share_panel_platform_tab_03_icon, R.id.sr_id_share_panel_platform_tab_04_icon};
        for (int tab : tabs) {
            ShadowToast.reset();
            share(detail, detail.findViewById(R.id.sr_id_media_detail_share_layout), tab);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        waitUntil(() -> "7".equals(serverContent(1, 1).getShareCount()));

        share(detail, detail.findViewById(R.id.sr_id_media_detail_share_layout), R.id.sr_id_share_panel_platform_tab_05_icon);
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("猫咪追激光笔 http://app.example/content.html?id=1&type=1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("7", serverContent(1, 1).getShareCount());
    }

    /** Opens the share panel by the button and picks the platform tab. */
    private static void share(Activity activity, View button, int tab) {
        button.performClick();
        settle();
        View panelTab = activity.getWindow().getDecorView().findViewById(tab);
        assertNotNull(panelTab);
        panelTab.performClick();
        settle();
    }

    // Job 28: praising a comment needs a login; then its count and state follow the server's answer.
    @Test
    public void praiseACommentNeedsLogin() {
        SoybeanMediaDetailActivity visitor = openDetail(1);
        waitUntil(() -> comments(visitor).size() == 2);
        View row = row(visitor, 3);
        row.findViewById(R.id.sr_id_item_comment_praise_layout).performClick();
        assertEquals(SoybeanLoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", text(row, R.id.sr_id_item_comment_praise_text));

        login();
        SoybeanMediaDetailActivity detail = openDetail(1);
        waitUntil(() -> comments(detail).size() == 2);
        View praise = row(detail, 3).findViewById(R.id.sr_id_item_comment_praise_layout);
        praise.performClick();
        waitUntil(praise::isSelected);
        assertEquals("3", text(praise, R.id.sr_id_item_comment_praise_text));
        praise.performClick();
        waitUntil(() -> !praise.isSelected());
        assertEquals("2", text(praise, R.id.sr_id_item_comment_praise_text));
    }

    // Job 29: follow the author from a detail page's header, unfollow (confirmed) on the article page; open the author.
    @Test
    public void followTheAuthorOnDetailPages() {
        login();
        SoybeanMediaDetailActivity images = openDetail(13);
        View header = list(images).findViewHolderForAdapterPosition(0).itemView;
        TextView follow = header.findViewById(R.id.sr_id_content_item_follow_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("1", serverContent(1, 13).getRelationState());

        SoybeanMediaDetailActivity article = openDetail(10);
        TextView articleFollow = article.getWindow().getDecorView().findViewById(R.id.sr_id_content_item_follow_btn);
        assertEquals("已关注", articleFollow.getText().toString());
        articleFollow.performClick();
        settle();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("是否取消关注 豆豆君？", text(confirm.getContentView(), R.id.sr_id_disfollow_warming_hint));
        confirm.getContentView().findViewById(R.id.sr_id_disfollow_warming_commit_btn).performClick();
        settle();
        waitUntil(() -> "关注".equals(articleFollow.getText().toString()));
        assertEquals("0", serverContent(1, 10).getRelationState());

        header.findViewById(R.id.sr_id_item_media_user_layout).performClick();
        Intent author = shadowOf(images).getNextStartedActivity();
        assertEquals(SoybeanUserCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1, ((SoybeanUserInfo) author.getBundleExtra("Bundle").getSerializable("UserInfo")).getUidInt());
    }

    // Job 30: the video in the detail page plays on its own, and a tap on it goes to the vertical player.
    @Test
    public void videoInADetailPageAndItsFullScreen() {
        SoybeanMediaDetailActivity detail = openDetail(1);
        waitUntil(() -> list(detail).findViewHolderForAdapterPosition(0) != null);
        SoybeanDetailVideoPlayer player = list(detail).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sr_id_media_video_player);
        waitUntil(() -> player.getCurrentState() == 2);
        player.findViewById(R.id.surface_container).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(SoybeanPlayerVerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, ((SoybeanContentInfo) full.getBundleExtra("Bundle").getSerializable("ContentInfo")).getIdInt());
    }

    // Job 32: "邀请" in Mine opens the share panel on the main screen with the app's share.
    @Test
    public void shareTheAppFromMine() {
        // Robolectric answers no binder for the download service the main screen starts: leave it unbound.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SharedMainProcessService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        ShareManager.getInstance().setShareInfos(null);
        SoybeanMainActivity main = Robolectric.buildActivity(SoybeanMainActivity.class).setup().get();
        waitUntil(() -> ShareManager.getInstance().getShareInfos() != null);
        main.findViewById(R.id.sr_id_tab_layout_03).performClick();
        settle();
        share(main, main.findViewById(R.id.sr_id_mine_share_layout), R.id.sr_id_share_panel_platform_tab_03_icon);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        share(main, main.findViewById(R.id.sr_id_mine_share_layout), R.id.sr_id_share_panel_platform_tab_05_icon);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("推荐一个好玩的应用，下载地址：http://pages.example/download.html",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView web = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }
}
