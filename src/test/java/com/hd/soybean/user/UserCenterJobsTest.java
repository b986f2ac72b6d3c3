/*
 * UserCenterJobsTest drives the user centre, the follow and fan lists, the report dialog, the row
 * tools and the profile editing screen under Robolectric against ApiServer. login signs in through
 * SoybeanApiFactory and stores the answer in UserManager, so screens see a signed-in viewer.
 * centreIntent records the intent SoybeanActivityLauncher starts, and open builds whatever
 * activity an intent names and stores it in screen. The text, click, nextStarted and row helpers
 * all act on screen, so a test that opens a second activity must set screen back before touching
 * the first again. settle advances the main looper after each tap, and popup returns the content
 * of the latest showing PopupWindow.
 */
package com.hd.soybean.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hd.soybean.R;
import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.dialog.SoybeanUserModifyNicknameDialog;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.adapter.SoybeanUserCenterMediaAdapter;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanLoginActivity;
import com.hd.soybean.ui.activity.SoybeanMineFragmentActivity;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.hd.soybean.ui.activity.SoybeanUserModifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User centre and profile jobs B2 58-63 against the stand-in server. */
public class UserCenterJobsTest extends SoybeanTestCase {

    /**
     * The activity the helpers read and click in, replaced by each call to open or by direct
     * assignment in a test.
     */
    private Activity screen;

    /** Logs in through the app's own API calls and makes the answer the current user. */
    private static SoybeanUserInfo login(String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        // The code request must come first: ApiServer.smsCode then gives the code issued for that
        // mobile, and blockingFirst makes both calls synchronous.
        SoybeanApiFactory.getMobileCode(app, mobile).blockingFirst();
        SoybeanUserInfo user = SoybeanApiFactory.loginByMobile(app, mobile, ApiServer.smsCode(mobile)).blockingFirst();
        UserManager.getInstance().setUserInfo(user);
        return user;
    }

    /** The intent the rows start for the user centre of uid, through SoybeanActivityLauncher.startUserCenter. */
    private static Intent centreIntent(int uid) {
        // Only the uid is set on the user; the centre loads everything else from the server.
        SoybeanUserInfo user = new SoybeanUserInfo();
        user.setUid(String.valueOf(uid));
        // A plain host activity runs the app's launcher, and the intent it recorded is returned
        // without starting anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoybeanActivityLauncher.startUserCenter(host, user);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the user centre of uid as the rows do. */
    private SoybeanUserCenterActivity openCentre(int uid) {
        // The centre's posts arrive asynchronously, so this waits until the adapter holds at least
        // one item before the test reads the list.
        SoybeanUserCenterActivity centre = (SoybeanUserCenterActivity) open(centreIntent(uid));
        RecyclerView list = centre.findViewById(R.id.sr_id_user_center_recycler_view);
        waitUntil(() -> list.getAdapter() instanceof SoybeanUserCenterMediaAdapter
                && ((SoybeanUserCenterMediaAdapter) list.getAdapter()).getItems().size() > 0);
        return centre;
    }

    /** Builds the activity an intent names and makes it the screen the helpers below look at. */
    private Activity open(Intent intent) {
        try {
            // The class is resolved from the intent's component by name, so any activity the app
            // starts can be built with its real intent; an unknown name fails the test through
            // AssertionError.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return screen;
    }

    private Intent nextStarted() {
        // Pops the next intent that screen started, or null if there is none.
        return shadowOf(screen).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** Runs the main looper on through dialog animations and layout passes. */
    private static void settle() {
        // 500 ms of looper time is enough here for a tap's popup animation or layout pass to
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View popup() {
        // Asserting that the window is showing makes a dismissed or never-shown dialog fail here,
        // instead of returning the view of an older popup.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = screen.findViewById(R.id.sr_id_user_center_recycler_view);
        // Rows are bound only when on screen, so the list scrolls first; otherwise
        // findViewHolderForAdapterPosition returns null for the position.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void othersCentreShowsProfileCountsAndPostsByPage() {
        // A second account views the centre of uid 1: the headline is the third-person title, the
        // counts come from the server, and the selected follow button shows the viewer already
        // follows.
        login("13800000002");
        openCentre(1);
        assertEquals("豆豆君", text(R.id.sr_id_personal_head_nickname));
        assertEquals("每天一个小视频", text(R.id.sr_id_personal_head_signature));
        assertEquals("TA的发布", text(R.id.sr_id_personal_head_count_publish_title));
        assertEquals("4", text(R.id.sr_id_personal_head_count_publish));
        assertEquals("1", text(R.id.sr_id_personal_head_count_follow));
        assertEquals("52", text(R.id.sr_id_personal_head_count_honor));
        assertEquals("2", text(R.id.sr_id_personal_head_count_fans));
        assertTrue(screen.findViewById(R.id.sr_id_personal_follow).isSelected());
        // newest first; the footer asks for page 2, which holds nothing more
        RecyclerView list = screen.findViewById(R.id.sr_id_user_center_recycler_view);
        SoybeanUserCenterMediaAdapter adapter = (SoybeanUserCenterMediaAdapter) list.getAdapter();
        assertEquals("猫和黄瓜", adapter.getItems().get(0).getTitle());
        // Position 4 is past the four posts, so scrolling there shows the footer and asks for page
        // 2; the pager state reaches 2 and the item count stays 4, so page 2 added nothing.
        row(4);
        waitUntil(() -> adapter.getPagerState() == 2);
        assertEquals(4, adapter.getItems().size());
    }

    @Test
    public void centreLeftBeforeItsPostsArriveTakesNoneIn() throws InterruptedException {
        login("13800000002");
        // setup runs the centre's start-up, including its post request, and the activity is then
        // torn down at once, before the answer can arrive.
        ActivityController<SoybeanUserCenterActivity> centre = Robolectric.buildActivity(
                SoybeanUserCenterActivity.class, centreIntent(1)).setup();
        RecyclerView list = centre.get().findViewById(R.id.sr_id_user_center_recycler_view);
        centre.pause().stop().destroy();
        // 50 rounds of a 500 ms settle and a 20 ms sleep give 25 s of looper time and about 1 s of
        // real time for a late answer; none of it may fill the adapter.
        for (int i = 0; i < 50; i++) {
            settle();
            Thread.sleep(20);
        }
        assertFalse(list.getAdapter() instanceof SoybeanUserCenterMediaAdapter
                && ((SoybeanUserCenterMediaAdapter) list.getAdapter()).getItems().size() > 0);
    }

    @Test
    public void ownCentreReadsMineAndOpensProfileEditing() {
        // Logged in as uid 1 and viewing uid 1, the centre shows the own-posts title, hides
        // follow, and its title button opens the profile editor.
        login("13800000001");
        openCentre(1);
        assertEquals("我的发布", text(R.id.sr_id_personal_head_count_publish_title));
        assertEquals(View.GONE, screen.findViewById(R.id.sr_id_personal_follow).getVisibility());
        click(R.id.sr_id_personal_title_layout_btn_operate);
        assertEquals(SoybeanUserModifyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void followThenUnfollowAfterConfirming() {
        // This viewer does not follow uid 1 at first; following raises the viewer's follow count
        // to 2, and the unfollow below brings it back to 1.
        login("13800000004");
        openCentre(1);
        View follow = screen.findViewById(R.id.sr_id_personal_follow);
        assertFalse(follow.isSelected());
        follow.performClick();
        waitUntil(follow::isSelected);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, UserManager.getInstance().getUserInfo().getFollowCountInt());

        // Unfollowing is not immediate: the tap opens a confirmation popup, and only its commit
        // button sends the request.
        follow.performClick();
        settle();
        clickIn(popup(), R.id.sr_id_disfollow_warming_commit_btn);
        waitUntil(() -> !follow.isSelected());
        assertEquals("取关成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserManager.getInstance().getUserInfo().getFollowCountInt());
    }

    @Test
    public void signedOutViewerIsSentToLoginToFollowOrReport() {
        // With no user signed in, both follow and the title button start the login screen instead
        // of acting.
        openCentre(1);
        click(R.id.sr_id_personal_follow);
        assertEquals(SoybeanLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.sr_id_personal_title_layout_btn_operate);
        assertEquals(SoybeanLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reportForOneOfSixReasons() {
        login("13800000002");
        openCentre(1);
        click(R.id.sr_id_personal_title_layout_btn_operate);
        View dialog = popup();
        RecyclerView reasons = dialog.findViewById(R.id.sr_id_recycler_view);
        // The report popup lists six reasons; committing with none selected only shows the prompt
        // toast.
        assertEquals(6, reasons.getAdapter().getItemCount());
        clickIn(dialog, R.id.sr_id_report_dialog_btn_commit);
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        // Selecting the second reason and committing again sends the report, and the success toast
        // arrives asynchronously.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        clickIn(dialog, R.id.sr_id_report_dialog_btn_commit);
        waitUntil(() -> "您的举报已提交，我们将尽快核实处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followAndFansListsAreThoseOfTheCentresUser() {
        login("13800000002");
        openCentre(3);
        // The centre is kept, because assertUserListShows calls open and moves screen to the list
        // activity; it is restored before the fans tap.
        Activity centre = screen;
        click(R.id.sr_id_mine_follow_layout);
        assertUserListShows(nextStarted(), "豆豆君");
        screen = centre;
        click(R.id.sr_id_mine_fans_layout);
        assertUserListShows(nextStarted(), "黄豆");
    }

    private void assertUserListShows(Intent intent, String nickname) {
        // Both lists open in SoybeanMineFragmentActivity, and the first row must show the expected
        // nickname for this centre's user, uid 3.
        assertEquals(SoybeanMineFragmentActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);
        RecyclerView list = screen.findViewById(R.id.sr_id_recycler_view);
        // The first child may not be a user row yet, so the wait also requires the nickname view
        // inside it.
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.sr_id_user_item_nickname) != null);
        assertEquals(nickname, ((TextView) list.getChildAt(0).findViewById(R.id.sr_id_user_item_nickname)).getText().toString());
    }

    @Test
    public void rowsPraiseShareAndOpenTheirContent() {
        login("13800000002");
        openCentre(1);
        // Praising the first row raises its count from 7 to 8 once the server answers and selects
        // the praise button.
        View praise = row(0).itemView.findViewById(R.id.sr_id_media_social_tools_praise_layout);
        TextView praiseText = row(0).itemView.findViewById(R.id.sr_id_media_social_tools_praise_text);
        assertEquals("7", praiseText.getText().toString());
        praise.performClick();
        waitUntil(() -> "8".equals(praiseText.getText().toString()));
        assertTrue(praise.isSelected());

        // The share button opens the share panel in the activity's own layout, which the visible
        // platform icon shows.
        row(0).itemView.findViewById(R.id.sr_id_media_social_tools_share_layout).performClick();
        settle();
        assertTrue(screen.findViewById(R.id.sr_id_share_panel_platform_tab_01_icon).isShown());

        // Tapping the row body starts the detail activity; its "Bundle" extra names the detail
        // fragment class under "Fragment".
        row(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals("com.hd.soybean.ui.fragment.detail.SoybeanMediaDetail02Fragment",
                detail.getBundleExtra("Bundle").getString("Fragment"));

        // tapping a video's cover brings it to the centre and plays it there: the cover gives way
        View cover = row(2).itemView.findViewById(R.id.sr_id_player_static_layout);
        cover.performClick();
        // The looper is settled on each round, so playback can start and hide the cover before the
        // condition is checked again.
        waitUntil(() -> {
            settle();
            return cover.getVisibility() == View.GONE;
        });
    }

    @Test
    public void profileEditCommitsGenderNicknameAndSignature() {
        login("13800000001");
        // The editor reads the current user from UserManager; with nothing changed yet, the commit
        // button is disabled.
        screen = Robolectric.buildActivity(SoybeanUserModifyActivity.class).setup().get();
        assertEquals("豆豆君", text(R.id.sr_id_user_modify_nickname_view));
        assertEquals("男", text(R.id.sr_id_user_modify_gender_view));
        View commit = screen.findViewById(R.id.sr_id_user_modify_btn_commit);
        assertFalse(commit.isEnabled());

        // The gender popup's second choice shows the other gender and enables commit.
        click(R.id.sr_id_user_modify_gender_layout);
        clickIn(popup(), R.id.sr_id_user_modify_gender_selector_02);
        assertEquals("女", text(R.id.sr_id_user_modify_gender_view));
        assertTrue(commit.isEnabled());
        // Picking the stored value again shows it, with nothing left to commit.
        click(R.id.sr_id_user_modify_gender_layout);
        clickIn(popup(), R.id.sr_id_user_modify_gender_selector_01);
        assertEquals("男", text(R.id.sr_id_user_modify_gender_view));
        assertFalse(commit.isEnabled());
        click(R.id.sr_id_user_modify_gender_layout);
        clickIn(popup(), R.id.sr_id_user_modify_gender_selector_02);

        click(R.id.sr_id_user_modify_nickname_layout);
        View nickname = popup();
        EditText input = nickname.findViewById(R.id.sr_id_user_modify_nickname_input_layout);
        View ok = nickname.findViewById(R.id.sr_id_user_modify_nickname_commit_btn);
        // A two-character nickname disables the popup's confirm button; the nine-character name is
        // cut to eight and enables it again.
        input.setText("豆豆");
        waitUntil(() -> !ok.isEnabled());
        input.setText("豆豆君的新名字很长");
        waitUntil(ok::isEnabled);
        assertEquals("豆豆君的新名字很", input.getText().toString());
        // Backspace from a keyboard reaches the field.
        input.setSelection(input.length());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("豆豆君的新名字", input.getText().toString());
        // Confirming copies the nickname to the editor's row; it reaches the server only with the
        // final commit.
        clickIn(nickname, R.id.sr_id_user_modify_nickname_commit_btn);
        assertEquals("豆豆君的新名字", text(R.id.sr_id_user_modify_nickname_view));
        // Shown under an anchor, the dialog gets the extras too.
        Bundle extras = new Bundle();
        extras.putString("nickname", "锚点下的名字");
        SoybeanUserModifyNicknameDialog dropDown = new SoybeanUserModifyNicknameDialog(screen);
        View anchor = screen.findViewById(R.id.sr_id_user_modify_nickname_layout);
        dropDown.showAsDropDownWithArgs(anchor, extras);
        assertEquals("锚点下的名字", ((TextView) dropDown.getContentView()
                .findViewById(R.id.sr_id_user_modify_nickname_input_layout)).getText().toString());
        dropDown.dismiss();
        settle();
        dropDown.showAsDropDownWithArgs(anchor, 0, 8, extras);
        assertEquals("锚点下的名字", ((TextView) dropDown.getContentView()
                .findViewById(R.id.sr_id_user_modify_nickname_input_layout)).getText().toString());
        dropDown.dismiss();
        settle();

        click(R.id.sr_id_user_modify_signature_layout);
        View signature = popup();
        EditText signatureInput = signature.findViewById(R.id.sr_id_user_modify_signature_input_layout);
        // 26 characters go in and one backspace follows; the profile row then holds 23, the same
        // length checked again after the commit.
        signatureInput.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六");
        signatureInput.setSelection(signatureInput.length());
        signatureInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        waitUntil(() -> signature.findViewById(R.id.sr_id_user_modify_signature_commit_btn).isEnabled());
        clickIn(signature, R.id.sr_id_user_modify_signature_commit_btn);
        assertEquals(23, text(R.id.sr_id_user_modify_signature_view).length());

        // The final commit sends every change and finishes the editor once the server answers.
        commit.performClick();
        waitUntil(screen::isFinishing);
        // The stored user keeps uid 1 and its login flag, and takes the new nickname, gender 2 and
        // the 23-character signature.
        SoybeanUserInfo stored = UserManager.getInstance().getUserInfo();
        assertEquals("豆豆君的新名字", stored.getNickname());
        assertEquals(2, stored.getGender());
        assertEquals(23, stored.getSignature().length());
        assertEquals(1, stored.getUidInt());
        assertTrue(stored.isLogin());
    }
}
