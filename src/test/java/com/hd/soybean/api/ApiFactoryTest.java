/*
 * Checks the app's API wrappers end to end against the test server. The base class restarts that
 * server from its seed data for each test, so the ids, counts and orders asserted here are the
 * seed's plus whatever the test itself changed. Most tests first sign in through login, which asks
 * for a mobile code and then logs in with the code the server reports for that number. Calls are
 * made blocking with blockingFirst. Calls that return nothing (praise, filter, follow) update the
 * passed object on the main thread, so those tests wait with waitUntil, which runs the main
 * looper.
 */
package com.hd.soybean.api;

import android.content.Context;

import com.hd.soybean.SoybeanTestCase;
import com.hd.soybean.model.SoybeanColumnInfo;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanConfigInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanKeywordInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanUserInfo2;
import com.hd.soybean.model.SoybeanVersionInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * One test per call group of SoybeanApiFactory / SoybeanGlobalApiFactory against the stand-in
 * server: each answer must be what the server made from seed.json and the request.
 */
public class ApiFactoryTest extends SoybeanTestCase {

    /**
     * The Robolectric application, passed as the context of every call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginByMobileCodeThenByToken() {
        // Mobile 13800000002 maps to uid 2 in the seed.
        SoybeanUserInfo user = login("13800000002");
        assertEquals(2, user.getUidInt());
        assertEquals("小芽儿", user.getNickname());
        assertTrue(user.isLogin());
        // Re-logging in with uid and token must return the same user and token, and assign a
        // positive device id.
        SoybeanUserInfo again = SoybeanApiFactory.loginByToken(context, 2, user.getToken()).blockingFirst();
        assertEquals(2, again.getUidInt());
        assertEquals(user.getToken(), again.getToken());
        assertTrue(again.getDeviceIdInt() > 0);
        // Uid 0 with a null token is the visitor login. It still gets a device id.
        SoybeanUserInfo visitor = SoybeanApiFactory.loginByToken(context, 0, null).blockingFirst();
        assertEquals(0, visitor.getUidInt());
        assertTrue(visitor.getDeviceIdInt() > 0);
    }

    @Test
    public void feedsByColumnRecommendAndFollow() {
        SoybeanUserInfo visitor = SoybeanApiFactory.loginByToken(context, 0, null).blockingFirst();
        List<SoybeanColumnInfo> columns = SoybeanApiFactory.getColumnNavigation(context).blockingFirst();
        // The navigation lists columns 3, 4 and 5 in that order.
        assertEquals(Arrays.asList(3, 4, 5), columns.stream().map(SoybeanColumnInfo::getIdInt).collect(Collectors.toList()));
        assertEquals("搞笑", columns.get(0).getTitle());
        // Column 3's first page holds six contents with ids descending. Page 2 being empty shows
        // the column fits on one page.
        assertEquals(Arrays.asList(13, 11, 8, 6, 4, 1), ids(SoybeanApiFactory.getColumnContent(context, visitor, 3, 1).blockingFirst()));
        assertTrue(SoybeanApiFactory.getColumnContent(context, visitor, 3, 2).blockingFirst().isEmpty());
        // Column 2, absent from the navigation, still answers. Its order is not by id.
        assertEquals(Arrays.asList(5, 2, 10, 4, 8, 6), ids(SoybeanApiFactory.getColumnContent(context, visitor, 2, 1).blockingFirst()));
        // uid 1 follows uid 2 only: 2's contents, newest first
        assertEquals(Arrays.asList(11, 5, 2), ids(SoybeanApiFactory.getFollowContent(context, login("13800000001"), 1).blockingFirst()));
    }

    @Test
    public void praiseAndShieldShowInTheNextFeed() {
        SoybeanUserInfo me = login("13800000003");
        // Index 5 of [13, 11, 8, 6, 4, 1] is content 1. Its seed count is 12.
        SoybeanContentInfo content = SoybeanApiFactory.getColumnContent(context, me, 3, 1).blockingFirst().get(5);
        assertEquals(1, content.getIdInt());
        assertEquals(12, content.getPraiseCountInt());
        SoybeanGlobalApiFactory.praiseContent(context, me, content);
        // The praise result is applied to content asynchronously, hence the wait. The fresh feed
        // then shows 12 + 1 = 13.
        waitUntil(() -> content.getPraiseStateInt() == 1);
        SoybeanContentInfo praised = SoybeanApiFactory.getColumnContent(context, me, 3, 1).blockingFirst().get(5);
        assertEquals(13, praised.getPraiseCountInt());
        assertEquals(1, praised.getPraiseStateInt());
        // After the filter call's toast, content 1 is gone from the same feed: [13, 11, 8, 6, 4].
        SoybeanGlobalApiFactory.filterContent(context, me, content, 4, 0, "shield");
        waitUntil(() -> "将减少类似内容出现".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(13, 11, 8, 6, 4), ids(SoybeanApiFactory.getColumnContent(context, me, 3, 1).blockingFirst()));
    }

    @Test
    public void postedCommentListsFirstAndTheCursorPagesOn() {
        SoybeanUserInfo me = login("13800000004");
        SoybeanContentInfo content = SoybeanApiFactory.getColumnContent(context, me, 3, 1).blockingFirst().get(5);
        SoybeanCommentInfo posted = SoybeanApiFactory.commentMediaContent(context, me, content, "好看").blockingFirst();
        // Cursor 0 asks for the newest batch. The comment just posted heads it, signed with uid
        // 4's nickname.
        List<SoybeanCommentInfo> first = SoybeanApiFactory.getMediaContentComment(context, me, content, 0).blockingFirst();
        assertEquals(Arrays.asList("好看", "红点永远抓不到", "我家猫也这样"),
                first.stream().map(SoybeanCommentInfo::getContent).collect(Collectors.toList()));
        assertEquals(posted.getIdInt(), first.get(0).getIdInt());
        assertEquals("黄豆", first.get(0).getNickname());
        // Passing a comment's id returns the ones older than it. First holds [posted, A, B], so
        // the cursor posted.id gives [A, B], and B's id then gives an empty list.
        List<SoybeanCommentInfo> next = SoybeanApiFactory.getMediaContentComment(context, me, content, first.get(0).getIdInt()).blockingFirst();
        assertEquals(first.subList(1, 3).stream().map(SoybeanCommentInfo::getIdInt).collect(Collectors.toList()),
                next.stream().map(SoybeanCommentInfo::getIdInt).collect(Collectors.toList()));
        assertTrue(SoybeanApiFactory.getMediaContentComment(context, me, content, next.get(1).getIdInt()).blockingFirst().isEmpty());
    }

    @Test
    public void searchFindsSeedContentsAndUsers() {
        assertTrue(SoybeanApiFactory.getKeywordAssociate(context, "猫").blockingFirst().contains("猫咪表情包"));
        // Only contents 4 and 1 match the keyword, in that order.
        assertEquals(Arrays.asList(4, 1), ids(SoybeanApiFactory.getSearchType03Result(context, "猫", 1).blockingFirst()));
        // The user search for 豆 returns uids 1, 3, 4. That search also adds 豆 to the hot list
        // checked below.
        assertEquals(Arrays.asList(1, 3, 4), SoybeanApiFactory.getSearchType04Result(context, "豆", 1).blockingFirst()
                .stream().map(SoybeanUserInfo::getUidInt).collect(Collectors.toList()));
        List<SoybeanKeywordInfo> hot = SoybeanApiFactory.getHotSearchKeywords(context).blockingFirst();
        assertEquals(5, hot.size()); // the seed's 4 and the 豆 just searched
        // 猫 stays first in the hot list after the new keyword.
        assertEquals("猫", hot.get(0).getKeyWord());
    }

    @Test
    public void followShowsInFollowListAndProfile() {
        SoybeanUserInfo me = login("13800000004");
        // Only the uid is set. followUser writes the resulting relation back into this object.
        SoybeanUserInfo target = new SoybeanUserInfo();
        target.setUid("2");
        SoybeanGlobalApiFactory.followUser(context, me, target);
        waitUntil(() -> target.getRelationInt() == 1);
        List<SoybeanUserInfo2> follows = SoybeanApiFactory.getUserFollow(context, me, me, 0).blockingFirst();
        // Uid 4's follow list now holds uid 2 beside uid 3, who is already in it before this
        // follow.
        assertEquals(Arrays.asList(2, 3), follows.stream().map(SoybeanUserInfo::getUidInt).collect(Collectors.toList()));
        SoybeanUserInfo profile = SoybeanApiFactory.getUserInfo(context, me, target).blockingFirst();
        assertEquals(2, profile.getFansCountInt());
        assertEquals(1, profile.getRelationInt());
        // The newest fan of uid 2 is uid 4, the follower just added.
        assertEquals(4, SoybeanApiFactory.getUserFans(context, me, target, 0).blockingFirst().get(0).getUidInt());
    }

    @Test
    public void configNamesTheServedUpdatePackage() throws Exception {
        SoybeanConfigInfo config = SoybeanApiFactory.getApplicationConfig(context).blockingFirst();
        SoybeanVersionInfo version = config.getVersionInfo();
        // The package URL must point at the test server, so the download below is served by it.
        assertEquals(21, version.getVersionCodeInt());
        assertTrue(version.getPackageUrl().startsWith(serverUrl));
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (InputStream in = new URL(version.getPackageUrl()).openStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. Each chunk of n bytes
            // is appended.
            for (int n; (n = in.read(buffer)) > 0; ) apk.write(buffer, 0, n);
        }
        StringBuilder md5 = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, so byte 0x0a gives "0a" and the
        // 16-byte MD5 gives 32 characters. This string is compared with the reported checksum.
        for (byte b : MessageDigest.getInstance("MD5").digest(apk.toByteArray())) md5.append(String.format("%02x", b));
        assertEquals(md5.toString(), version.getPackageMD5());
        assertNotNull(config.getShareInfoMap().get("content_share"));
    }

    /** Signs in by mobile with the code the server issued for it. */
    private SoybeanUserInfo login(String mobile) {
        // Blocking here ensures the server has issued the code before smsCode reads it.
        SoybeanApiFactory.getMobileCode(context, mobile).blockingFirst();
        return SoybeanApiFactory.loginByMobile(context, mobile, ApiServer.smsCode(mobile)).blockingFirst();
    }

    /**
     * Reduces a feed to its content ids, so orders compare as plain lists.
     */
    private static List<Integer> ids(List<SoybeanContentInfo> contents) {
        return contents.stream().map(SoybeanContentInfo::getIdInt).collect(Collectors.toList());
    }
}
