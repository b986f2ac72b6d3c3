/*
 * ApiServerTest starts ApiServer once for the class on a free port and calls its endpoints over
 * HttpURLConnection, encrypting requests and decrypting replies as the app does. call turns name
 * and value pairs into an encrypted params field and returns the decrypted envelope; data also
 * requires code 200 and returns the data member. smsCode captures System.out while it requests a
 * code and reads the six-digit code the server prints. The tests cover login and token checks, the
 * config and its package MD5, comment cursors, feed paging, shielding, follows, praises and
 * notices.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qy.encrypt.EncryptUtil;
import com.qy.encrypt.RandomGetter;
import com.qy.encrypt.RandomStringGenerator;
import com.qy.encrypt.StringEncryptor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stand-in API server's rules, called over HTTP the way BaseSoybeanEngineImpl calls it. */
public class ApiServerTest {

    /**
     * The server's base URL, to which every call appends its path.
     */
    private static String sBase;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; start returns the URL to use.
        sBase = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** POSTs the fields (name, value, ...) as the app does and returns the decrypted envelope. */
    private static JsonObject call(String path, Object... fields) throws Exception {
        StringBuilder plain = new StringBuilder();
        // fields alternate name and value, so ("uid", 3, "token", "x") becomes uid=3&token=x;
        // values go in unencoded, and an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            plain.append(i == 0 ? "" : "&").append(fields[i]).append("=").append(fields[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(sBase + path).openConnection();
        connection.setRequestMethod("POST");
        // Every request carries the same device identity, so accounts signed in by these tests
        // share one device id.
        connection.setRequestProperty("device-identify", "TEST-DEVICE");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // A call without fields sends an empty body; otherwise the plain form is encrypted
            // under a key built from RandomGetter's bytes and a fresh 32-character random string,
            // and is URL-encoded as the single params field.
            if (plain.length() > 0) {
                String aesKey = new String(new RandomGetter().get64Bytes1());
                String params = new StringEncryptor(aesKey.toCharArray())
                        .encrypt(plain.toString(), new RandomStringGenerator().generate(new SecureRandom(), 32));
                out.write(("params=" + URLEncoder.encode(params, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
        }
        // The HTTP code and the envelope status must both be 200; the application code is left to
        // the caller, so tests can read error codes such as 20001.
        assertEquals(200, connection.getResponseCode());
        JsonObject envelope = new JsonParser().parse(EncryptUtil.decrypt(
                new String(read(connection.getInputStream()), StandardCharsets.UTF_8))).getAsJsonObject();
        assertEquals(200, envelope.get("status").getAsInt());
        return envelope;
    }

    /**
     * The envelope's text is the assertion message, so a failing code shows the server's whole
     * answer.
     */
    private static JsonElement data(String path, Object... fields) throws Exception {
        JsonObject envelope = call(path, fields);
        assertEquals(envelope.toString(), 200, envelope.get("code").getAsInt());
        return envelope.get("data");
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until the stream reports no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Asks for an SMS code and reads it from the server's log. */
    private static String smsCode(String mobile) throws Exception {
        // System.out is swapped only around the request, and finally restores it even when data
        // fails.
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            data("/v1/sms/code", "mobile", mobile);
        } finally {
            System.setOut(stdout);
        }
        Matcher code = Pattern.compile("SMS code for " + mobile + ": (\\d{6})").matcher(log.toString("UTF-8"));
        assertTrue(code.find());
        return code.group(1);
    }

    private static JsonObject login(String mobile) throws Exception {
        return data("/v1/login/mobile", "mobile", mobile, "code", smsCode(mobile)).getAsJsonObject();
    }

    @Test
    public void loginTokenCheckAndConfig() throws Exception {
        // A wrong code gets 20002 and no token.
        assertEquals(20002, call("/v1/login/mobile", "mobile", "13800000003", "code", 123).get("code").getAsInt());
        JsonObject user = login("13800000003");
        assertEquals(3, user.get("uid").getAsInt());
        assertTrue(user.get("device_id").getAsInt() > 0);
        // A visit with the current token keeps it; a made-up token, or a follow without any token,
        // gets 20001.
        JsonObject again = data("/v1/login/visit", "uid", 3, "token", user.get("token").getAsString()).getAsJsonObject();
        assertEquals(user.get("token"), again.get("token"));
        assertEquals(20001, call("/v1/login/visit", "uid", 3, "token", "stale").get("code").getAsInt());
        assertEquals(20001, call("/v1/user/follow", "uid", 3, "to_uid", 1).get("code").getAsInt());
        // The account with this mobile is frozen: a correct code still gets 20003.
        assertEquals(20003, call("/v1/login/mobile", "mobile", "13800000005", "code", smsCode("13800000005")).get("code").getAsInt());
        // A visitor login with uid 0 gets the same device id as the account above, since both came
        // from the same device header.
        JsonObject visitor = data("/v1/login/visit", "uid", 0).getAsJsonObject();
        assertEquals(0, visitor.get("uid").getAsInt());
        assertEquals(user.get("device_id"), visitor.get("device_id"));

        // The package at the config's download URL must hash to the config's MD5, written as
        // lowercase hex with two digits a byte.
        JsonObject upgrade = data("/v1/config").getAsJsonObject().getAsJsonObject("upgrade_info");
        byte[] apk = read(new URL(upgrade.get("download_url").getAsString()).openStream());
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) md5.append(String.format("%02x", b));
        assertEquals(upgrade.get("md5").getAsString(), md5.toString());
    }

    @Test
    public void commentCursorFeedEndAndShield() throws Exception {
        JsonObject user = login("13800000004");
        String token = user.get("token").getAsString();
        // Twelve comments go on content 8; a cursor of 0 returns the newest ten, c12 first.
        for (int i = 1; i <= 12; i++) {
            data("/v1/comment/store", "uid", 4, "token", token, "content_id", 8, "content_type", 3, "content", "c" + i);
        }
        JsonArray first = data("/v1/comment", "uid", 0, "content_id", 8, "content_type", 3, "index_id", 0).getAsJsonArray();
        assertEquals(10, first.size());
        assertEquals("c12", first.get(0).getAsJsonObject().get("content").getAsString());
        int last = first.get(9).getAsJsonObject().get("comment_id").getAsInt();
        // Passing the last comment id of a page as index_id returns the two older ones, and the
        // last id of those returns an empty list.
        JsonArray rest = data("/v1/comment", "uid", 0, "content_id", 8, "content_type", 3, "index_id", last).getAsJsonArray();
        assertEquals(2, rest.size());
        last = rest.get(1).getAsJsonObject().get("comment_id").getAsInt();
        assertEquals(0, data("/v1/comment", "uid", 0, "content_id", 8, "content_type", 3, "index_id", last).getAsJsonArray().size());

        int total = 0, page = 1;
        // Pages are read until one comes back empty: 14 items over pages 1 to 3, and the loop
        // stops with page 4, the empty one.
        for (JsonArray items; (items = data("/v1/content/recommend", "device_id", 1, "uid", 0, "page", page).getAsJsonArray()).size() > 0; page++) {
            total += items.size();
        }
        assertEquals(14, total);
        assertEquals(4, page);

        String column = data("/v1/column/content", "device_id", 1, "uid", 4, "column_id", 3, "page", 1).toString();
        // The trailing comma keeps the check from matching ids that merely start with 8.
        assertTrue(column.contains("\"content_id\":8,"));
        // After uid 4 shields content 8, that column no longer lists it for uid 4.
        data("/v1/content/shield", "device_id", 1, "uid", 4, "token", token, "content_id", 8, "content_type", 3,
                "content_uid", 3, "shield_type", 4, "label_id", 2);
        column = data("/v1/column/content", "device_id", 1, "uid", 4, "column_id", 3, "page", 1).toString();
        assertFalse(column.contains("\"content_id\":8,"));
    }

    @Test
    public void followAndPraiseCounts() throws Exception {
        String token = login("13800000001").get("token").getAsString();
        int fans = data("/v1/user", "uid", 1, "token", token, "to_uid", 4).getAsJsonObject().get("fans_num").getAsInt();
        // Following twice counts once: the fan count rises by one, is_follow is the string "1",
        // and uid 1 leads the target's fan list.
        data("/v1/user/follow", "uid", 1, "token", token, "to_uid", 4);
        data("/v1/user/follow", "uid", 1, "token", token, "to_uid", 4);
        JsonObject target = data("/v1/user", "uid", 1, "token", token, "to_uid", 4).getAsJsonObject();
        assertEquals(fans + 1, target.get("fans_num").getAsInt());
        assertEquals("1", target.get("is_follow").getAsString());
        JsonArray fansList = data("/v1/user/fans-list", "uid", 1, "token", token, "to_uid", 4, "index_id", 0).getAsJsonArray();
        assertEquals(1, fansList.get(0).getAsJsonObject().get("uid").getAsInt());
        data("/v1/user/unfollow", "uid", 1, "token", token, "to_uid", 4);
        assertEquals(fans, data("/v1/user", "uid", 1, "token", token, "to_uid", 4).getAsJsonObject().get("fans_num").getAsInt());

        int likes = data("/v1/content/gif", "device_id", 1, "uid", 1, "content_id", 6).getAsJsonArray()
                .get(0).getAsJsonObject().get("like_num").getAsInt();
        // Praising twice likewise counts once, and the content tops the praiser's praise list.
        data("/v1/content/thumb-up", "uid", 1, "token", token, "content_id", 6, "content_type", 2);
        data("/v1/content/thumb-up", "uid", 1, "token", token, "content_id", 6, "content_type", 2);
        JsonObject content = data("/v1/content/gif", "device_id", 1, "uid", 1, "content_id", 6).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(likes + 1, content.get("like_num").getAsInt());
        assertEquals("1", content.get("is_like").getAsString());
        assertEquals(6, data("/v1/content/praise-list", "uid", 1, "token", token, "page", 1).getAsJsonArray()
                .get(0).getAsJsonObject().get("content_id").getAsInt());
        // After those actions uid 4 has unread notices, and the newest is of type 3.
        JsonObject notices = data("/v1/user/notice", "uid", 4, "token", login("13800000004").get("token").getAsString(),
                "index_id", 0).getAsJsonObject();
        assertTrue(notices.get("unread_notice_num").getAsInt() > 0);
        assertEquals(3, notices.getAsJsonArray("notice_list").get(0).getAsJsonObject().get("notice_type").getAsInt());
        // Cancelling the praise returns the like count to its first value.
        data("/v1/content/cancel-thumb-up", "uid", 1, "token", token, "content_id", 6, "content_type", 2);
        assertEquals(likes, data("/v1/content/gif", "device_id", 1, "uid", 1, "content_id", 6).getAsJsonArray()
                .get(0).getAsJsonObject().get("like_num").getAsInt());
    }
}
