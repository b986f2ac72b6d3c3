// Stand-in for the app's API server (not to be had): the 33 POST paths the engines call, each answered
// HTTP 200 with {"status","code","message","data"} encrypted by com.qy.encrypt, plus placeholder media
// under GET /files/. State is kept in memory, starting from seed.json (a class path resource).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.qy.encrypt.EncryptUtil;
import com.qy.encrypt.RandomGetter;
import com.qy.encrypt.RandomStringGenerator;
import com.qy.encrypt.StringEncryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final int PAGE = 6;   // items per page of the page-numbered lists
    private static final int BATCH = 10; // items per batch of the index_id lists

    private static HttpServer sServer;
    private static JsonObject sSeed;
    private static Map<Integer, JsonObject> sUsers, sContents;
    private static Map<String, Integer> sDevices, sSmsCodes, sFollows; // "from>to" -> index_id
    private static Map<String, JsonObject> sHot;
    private static List<JsonObject> sComments, sNotices, sReports;
    private static Set<String> sLikes, sShields; // "content:uid:id" / "comment:uid:id"; "viewer:id"
    private static byte[] sUpdateApk;
    private static int sSeq;

    /** Starts on the port (0: a free one) with fresh state from seed.json; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        load();
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sServer.createContext("/", ApiServer::handle);
        sServer.start();
        return "http://127.0.0.1:" + sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) sServer.stop(0);
        sServer = null;
    }

    /** The SMS code last sent to the mobile and not yet used, or null (for tests). */
    public static synchronized Integer smsCode(String mobile) {
        return sSmsCodes.get(mobile);
    }

    /** Sets the upgrade_mode that /v1/config answers until the next start (for tests). */
    public static synchronized void setUpgradeMode(int mode) {
        sSeed.getAsJsonObject("upgrade_info").addProperty("upgrade_mode", mode);
    }

    /** Sets the is_forced_upgrade that /v1/config answers until the next start (for tests). */
    public static synchronized void setForcedUpgrade(int forced) {
        sSeed.getAsJsonObject("upgrade_info").addProperty("is_forced_upgrade", forced);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static void load() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            sSeed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        sSeq = 1000;
        sUsers = new LinkedHashMap<>();
        sContents = new LinkedHashMap<>();
        sDevices = new HashMap<>();
        sSmsCodes = new HashMap<>();
        sFollows = new LinkedHashMap<>();
        sHot = new LinkedHashMap<>();
        sComments = new ArrayList<>();
        sNotices = new ArrayList<>();
        sReports = new ArrayList<>();
        sLikes = new LinkedHashSet<>();
        sShields = new HashSet<>();
        for (JsonElement e : sSeed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("avatar", "/files/img/u" + u.get("uid").getAsInt() + ".png");
            sUsers.put(u.get("uid").getAsInt(), u);
        }
        for (JsonElement e : sSeed.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int id = c.get("content_id").getAsInt(), type = c.get("content_type").getAsInt();
            int media = c.has("media") ? c.get("media").getAsInt() : 0;
            c.addProperty("cover", "/files/img/c" + id + ".png");
            c.addProperty("blurry_cover", "/files/img/c" + id + "b.png");
            JsonArray list = new JsonArray();
            for (int k = 1; k <= media; k++) {
                if (type == 2) {
                    list.add("/files/gif/c" + id + "-" + k + ".gif");
                } else {
                    JsonObject cover = new JsonObject();
                    cover.addProperty("img_url", "/files/img/c" + id + "-" + k + ".png");
                    cover.addProperty("width", 320);
                    cover.addProperty("height", 180);
                    list.add(cover);
                }
            }
            if (type == 1) c.addProperty("video_url", "/files/video/c" + id + ".mp4");
            if (type == 2) c.addProperty("gif_num", media);
            if (type == 2) c.add("gif_list", list);
            if (type == 3) c.addProperty("cover_num", media);
            if (type == 3) c.add("pr_cover_new", list);
            sContents.put(id, c);
        }
        for (JsonElement e : sSeed.getAsJsonArray("follows")) {
            sFollows.put(e.getAsJsonArray().get(0) + ">" + e.getAsJsonArray().get(1), ++sSeq);
        }
        for (JsonElement e : sSeed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("comment_id", ++sSeq);
            sComments.add(c);
        }
        for (JsonElement e : sSeed.getAsJsonArray("hot_keywords")) {
            sHot.put(e.getAsJsonObject().get("title").getAsString(), e.getAsJsonObject().deepCopy());
        }
        // The update package served at /files/update.apk is a zip holding one text file, not an
        // installable Android package as an app update download is; the md5 and size that
        // /v1/config reports are taken from these bytes.
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write("Update package placeholder of the stand-in API server.\n".getBytes(StandardCharsets.UTF_8));
        }
        sUpdateApk = apk.toByteArray();
    }

    /** A business failure: answered HTTP 200 with this status, code and message. */
    private static class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static Fail fail(int code, String message) {
        return new Fail(200, code, message);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] answer;
        if ("GET".equals(exchange.getRequestMethod())) {
            answer = file(path);
            String type = URLConnection.guessContentTypeFromName(path);
            if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
            // A "Range: bytes=from-[to]" request gets that part, as a file host answers (downloads resume with it).
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (answer != null && range != null && range.matches("bytes=\\d+-\\d*")) {
                String[] ends = range.substring(6).split("-", -1);
                int from = Integer.parseInt(ends[0]);
                int to = ends[1].isEmpty() ? answer.length - 1 : Math.min(Integer.parseInt(ends[1]), answer.length - 1);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + answer.length);
                answer = Arrays.copyOfRange(answer, from, to + 1);
                exchange.sendResponseHeaders(206, answer.length);
            } else {
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            }
        } else {
            JsonObject envelope = new JsonObject();
            JsonElement data = null;
            int status = 200, code = 200;
            String message = "success";
            try {
                Map<String, String> params = params(new String(body, StandardCharsets.UTF_8));
                System.out.println("POST " + path + " " + params);
                data = api(path, params, exchange.getRequestHeaders().getFirst("device-identify"));
            } catch (Fail f) {
                status = f.status;
                code = f.code;
                message = f.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                message = String.valueOf(e);
            }
            envelope.addProperty("status", status);
            envelope.addProperty("code", code);
            envelope.addProperty("message", message);
            envelope.add("data", data);
            // Media are held as paths under /files/; the answer names them on the address the client used.
            String json = envelope.toString().replace("\"/files/", "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/");
            String password = new String(new RandomGetter().get64Bytes1(), StandardCharsets.US_ASCII);
            answer = new StringEncryptor(password.toCharArray())
                    .encrypt(json, new RandomStringGenerator().generate(new SecureRandom(), 32)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            if (answer != null) out.write(answer);
        }
    }

    /** The request's fields: the form field params decrypted, split on & and then on the first =. */
    private static Map<String, String> params(String body) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        for (String field : body.split("&")) {
            if (!field.startsWith("params=")) continue;
            for (String pair : EncryptUtil.decrypt(URLDecoder.decode(field.substring(7), "UTF-8")).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static JsonElement api(String path, Map<String, String> p, String device) {
        int uid = num(p, "uid"), cid = num(p, "content_id"), toUid = num(p, "to_uid"), page = num(p, "page");
        JsonObject me;
        switch (path) {
            case "/v1/config": {
                JsonObject upgrade = sSeed.getAsJsonObject("upgrade_info").deepCopy();
                upgrade.addProperty("download_url", "/files/update.apk");
                upgrade.addProperty("md5", md5(sUpdateApk));
                upgrade.addProperty("package_size", (sUpdateApk.length + 1023) / 1024 + "KB");
                JsonObject config = new JsonObject();
                config.add("upgrade_info", upgrade);
                config.add("share_info", sSeed.get("share_info"));
                return config;
            }
            case "/v1/column/list":
                return sSeed.get("columns");
            case "/v1/content/recommend":
                return feed(p, c -> true, Comparator.comparingInt(c -> -c.get("like_num").getAsInt()));
            case "/v1/column/content":
                return feed(p, c -> c.get("column_id").getAsInt() == num(p, "column_id"), null);
            case "/v1/content/follow":
                return feed(p, c -> sFollows.containsKey(uid + ">" + c.get("uid").getAsInt()), null);
            case "/v1/content/video": {
                int author = num(p, "content_uid");
                List<JsonObject> videos = newest(c -> c.get("content_type").getAsInt() == 1
                        && (author == 0 || c.get("uid").getAsInt() == author));
                videos.sort(Comparator.comparingInt(c -> c.get("content_id").getAsInt() == cid ? 0 : 1));
                return page(videos.stream().map(c -> content(c, uid)).collect(Collectors.toList()), page, PAGE);
            }
            case "/v1/content/gif": {
                JsonArray list = new JsonArray();
                list.add(content(find(cid), uid));
                return list;
            }
            case "/v1/content/search":
                return search(p, uid);
            case "/v1/content/hot-search": {
                JsonArray hot = new JsonArray();
                sHot.values().stream().sorted(Comparator.comparingInt(k -> -k.get("count").getAsInt()))
                        .limit(20).forEach(hot::add);
                return hot;
            }
            case "/v1/content/thumb-up":
            case "/v1/content/cancel-thumb-up": {
                me = self(p, false);
                JsonObject c = find(cid);
                boolean up = path.equals("/v1/content/thumb-up");
                String like = "content:" + uid + ":" + cid;
                if (me == null || (up ? sLikes.add(like) : sLikes.remove(like))) {
                    c.addProperty("like_num", Math.max(0, c.get("like_num").getAsInt() + (up ? 1 : -1)));
                    if (me != null && up) notice(c.get("uid").getAsInt(), me, 3, c, null, c.get("title").getAsString());
                }
                return null;
            }
            case "/v1/content/share": {
                JsonObject c = find(cid);
                c.addProperty("share_num", c.get("share_num").getAsInt() + 1);
                return new JsonPrimitive(c.get("share_num").getAsString()); // the call reads a String
            }
            case "/v1/content/shield":
                self(p, false);
                find(cid);
                sShields.add(viewer(p) + ":" + cid);
                return null;
            case "/v1/comment": {
                self(p, false);
                int index = num(p, "index_id");
                JsonArray list = new JsonArray();
                sComments.stream().filter(c -> c.get("content_id").getAsInt() == cid)
                        .filter(c -> index <= 0 || c.get("comment_id").getAsInt() < index)
                        .sorted(Comparator.comparingInt(c -> -c.get("comment_id").getAsInt()))
                        .limit(BATCH).forEach(c -> list.add(comment(c, uid)));
                return list;
            }
            case "/v1/comment/store": {
                me = self(p, true);
                JsonObject c = find(cid);
                String text = p.get("content");
                if (text == null || text.trim().isEmpty()) throw fail(10002, "评论内容不能为空");
                JsonObject comment = new JsonObject();
                comment.addProperty("comment_id", ++sSeq);
                comment.addProperty("content_id", cid);
                comment.addProperty("uid", uid);
                comment.addProperty("content", text);
                comment.addProperty("time", new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
                comment.addProperty("like_num", 0);
                sComments.add(comment);
                notice(c.get("uid").getAsInt(), me, 4, c, comment, c.get("title").getAsString());
                JsonObject id = new JsonObject();
                id.add("comment_id", comment.get("comment_id"));
                return id;
            }
            case "/v1/comment/thumb-up":
            case "/v1/comment/cancel-thumb-up": {
                me = self(p, true);
                JsonObject comment = comment(num(p, "comment_id"));
                boolean up = path.equals("/v1/comment/thumb-up");
                String like = "comment:" + uid + ":" + comment.get("comment_id").getAsInt();
                if (up ? sLikes.add(like) : sLikes.remove(like)) {
                    comment.addProperty("like_num", Math.max(0, comment.get("like_num").getAsInt() + (up ? 1 : -1)));
                    if (up) notice(comment.get("uid").getAsInt(), me, 1, find(comment.get("content_id").getAsInt()),
                            comment, comment.get("content").getAsString());
                }
                return null;
            }
            case "/v1/comment/report":
                return report(self(p, true), "comment", comment(num(p, "comment_id")).get("comment_id"), null);
            case "/v1/login/visit":
                return uid > 0 ? mine(self(p, true), device) : mine(new JsonObject(), device);
            case "/v1/sms/code": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("\\d{11}")) throw fail(10001, "手机号格式不正确");
                int code = 100000 + new SecureRandom().nextInt(900000);
                sSmsCodes.put(mobile, code);
                // No SMS is sent here: the code is only printed and kept, where smsCode can read
                // it, whereas a real SMS code service texts it to the mobile.
                System.out.println("SMS code for " + mobile + ": " + code);
                return null;
            }
            case "/v1/login/mobile": {
                String mobile = p.getOrDefault("mobile", "");
                Integer code = sSmsCodes.get(mobile);
                if (code == null || code != num(p, "code")) throw fail(20002, "验证码错误");
                sSmsCodes.remove(mobile);
                JsonObject user = user(u -> u.has("mobile") && mobile.equals(u.get("mobile").getAsString()), "mobile", mobile);
                if (!user.has("nickname")) user.addProperty("nickname", "用户" + mobile.substring(7));
                return mine(login(user), device);
            }
            case "/v1/login/third-party": {
                String openId = num(p, "login_type") + ":" + p.get("openid");
                JsonObject user = user(u -> u.has("openid") && openId.equals(u.get("openid").getAsString()), "openid", openId);
                if (!user.has("nickname")) {
                    user.addProperty("nickname", p.getOrDefault("nickname", "用户" + user.get("uid")));
                    if (p.containsKey("avatar")) user.addProperty("avatar", decode(p.get("avatar")));
                    user.addProperty("gender", num(p, "gender"));
                    user.addProperty("signature", p.getOrDefault("signature", ""));
                }
                return mine(login(user), device);
            }
            case "/v1/user":
                self(p, false);
                return user(user(toUid), uid);
            case "/v1/user/update":
                me = self(p, true);
                if (p.containsKey("nickname")) me.addProperty("nickname", p.get("nickname"));
                if (p.containsKey("signature")) me.addProperty("signature", p.get("signature"));
                me.addProperty("gender", num(p, "gender"));
                return mine(me, device);
            case "/v1/user/follow":
            case "/v1/user/unfollow":
                self(p, true);
                user(toUid);
                if (toUid == uid) throw fail(0, "不能关注自己");
                if (path.equals("/v1/user/follow")) {
                    sFollows.putIfAbsent(uid + ">" + toUid, ++sSeq);
                } else {
                    sFollows.remove(uid + ">" + toUid);
                }
                return null;
            case "/v1/user/follow-list":
            case "/v1/user/fans-list": {
                self(p, false);
                boolean fans = path.equals("/v1/user/fans-list");
                int index = num(p, "index_id");
                JsonArray list = new JsonArray();
                sFollows.entrySet().stream()
                        .filter(f -> f.getKey().split(">")[fans ? 1 : 0].equals(String.valueOf(toUid)))
                        .filter(f -> index <= 0 || f.getValue() < index)
                        .sorted(Comparator.comparingInt(f -> -f.getValue())).limit(BATCH).forEach(f -> {
                            JsonObject other = user(user(Integer.parseInt(f.getKey().split(">")[fans ? 0 : 1])), uid);
                            other.addProperty("index_id", f.getValue());
                            list.add(other);
                        });
                return list;
            }
            case "/v1/user/recommend":
                self(p, false);
                return page(sUsers.values().stream()
                        .filter(u -> u.get("uid").getAsInt() != uid && !u.has("frozen") && !sFollows.containsKey(uid + ">" + u.get("uid")))
                        .map(u -> user(u, uid))
                        .sorted(Comparator.comparingInt(u -> -u.get("fans_num").getAsInt()))
                        .collect(Collectors.toList()), page, PAGE);
            case "/v1/content/praise-list": {
                self(p, false);
                List<String> liked = new ArrayList<>(sLikes);
                List<JsonElement> list = new ArrayList<>();
                for (int i = liked.size() - 1; i >= 0; i--) {
                    String[] like = liked.get(i).split(":");
                    if (like[0].equals("content") && like[1].equals(String.valueOf(uid))) {
                        list.add(content(find(Integer.parseInt(like[2])), uid));
                    }
                }
                return page(list, page, PAGE);
            }
            case "/v1/user/release-content":
                self(p, false);
                user(toUid);
                return page(newest(c -> c.get("uid").getAsInt() == toUid).stream()
                        .map(c -> content(c, uid)).collect(Collectors.toList()), page, PAGE);
            case "/v1/user/report":
                me = self(p, true);
                return report(me, "user", user(toUid).get("uid"), p.get("reason"));
            case "/v1/user/notice": {
                me = self(p, true);
                int index = num(p, "index_id");
                JsonObject result = new JsonObject();
                result.addProperty("unread_notice_num", sNotices.stream()
                        .filter(n -> n.get("to").getAsInt() == uid && !n.has("read")).count());
                JsonArray list = new JsonArray();
                sNotices.stream().filter(n -> n.get("to").getAsInt() == uid)
                        .filter(n -> index <= 0 || n.get("index_id").getAsInt() < index)
                        .sorted(Comparator.comparingInt(n -> -n.get("index_id").getAsInt()))
                        .limit(BATCH).forEach(n -> {
                            n.addProperty("read", true);
                            list.add(n);
                        });
                result.add("notice_list", list);
                return result;
            }
            default:
                throw new Fail(404, 0, "no such path: " + path);
        }
    }

    private static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.get(name).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** The user named by uid and token: code 20001 when they don't match, 20003 when frozen. */
    private static JsonObject self(Map<String, String> p, boolean required) {
        int uid = num(p, "uid");
        if (uid <= 0 && !required) return null;
        JsonObject user = sUsers.get(uid);
        if (user == null || !user.has("token") || !user.get("token").getAsString().equals(p.get("token"))) {
            throw fail(20001, "用户已失效请重新登录");
        }
        if (user.has("frozen")) throw fail(20003, "用户被冻结");
        return user;
    }

    private static JsonObject login(JsonObject user) {
        if (user.has("frozen")) throw fail(20003, "用户被冻结");
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return user;
    }

    /** The first user that matches, or a new one holding key = value. */
    private static JsonObject user(Predicate<JsonObject> match, String key, String value) {
        for (JsonObject user : sUsers.values()) {
            if (match.test(user)) return user;
        }
        JsonObject user = new JsonObject();
        int uid = ++sSeq;
        user.addProperty("uid", uid);
        user.addProperty(key, value);
        user.addProperty("gender", 0);
        user.addProperty("signature", "");
        user.addProperty("avatar", "/files/img/u" + uid + ".png");
        sUsers.put(uid, user);
        return user;
    }

    private static JsonObject user(int uid) {
        JsonObject user = sUsers.get(uid);
        if (user == null) throw fail(10001, "用户不存在");
        return user;
    }

    /** A user as others see it, with counts and whether the viewer follows them. */
    private static JsonObject user(JsonObject user, int viewer) {
        int uid = user.get("uid").getAsInt();
        JsonObject out = new JsonObject();
        for (String key : new String[]{"uid", "nickname", "avatar", "gender", "signature"}) {
            if (user.has(key)) out.add(key, user.get(key));
        }
        out.addProperty("release_num", newest(c -> c.get("uid").getAsInt() == uid).size());
        out.addProperty("concern_num", sFollows.keySet().stream().filter(f -> f.startsWith(uid + ">")).count());
        out.addProperty("fans_num", sFollows.keySet().stream().filter(f -> f.endsWith(">" + uid)).count());
        out.addProperty("praise_num", newest(c -> c.get("uid").getAsInt() == uid).stream()
                .mapToInt(c -> c.get("like_num").getAsInt()).sum());
        out.addProperty("is_follow", sFollows.containsKey(viewer + ">" + uid) ? "1" : "0");
        return out;
    }

    /** The signed-in user (or a visitor: uid 0) with token and the device_id of this device. */
    private static JsonObject mine(JsonObject user, String device) {
        JsonObject out = user.has("uid") ? user(user, 0) : new JsonObject();
        if (!user.has("uid")) out.addProperty("uid", 0);
        if (user.has("token")) out.add("token", user.get("token"));
        out.addProperty("device_id", sDevices.computeIfAbsent(String.valueOf(device), d -> sDevices.size() + 1));
        return out;
    }

    /** Feeds are keyed by the signed-in uid, or else by the device_id. */
    private static String viewer(Map<String, String> p) {
        return num(p, "uid") > 0 ? "u" + num(p, "uid") : "d" + num(p, "device_id");
    }

    private static JsonObject find(int contentId) {
        JsonObject content = sContents.get(contentId);
        if (content == null) throw fail(30001, "内容不存在");
        return content;
    }

    private static JsonObject comment(int commentId) {
        return sComments.stream().filter(c -> c.get("comment_id").getAsInt() == commentId).findFirst()
                .orElseThrow(() -> fail(30001, "评论不存在"));
    }

    private static List<JsonObject> newest(Predicate<JsonObject> match) {
        List<JsonObject> list = sContents.values().stream().filter(match).collect(Collectors.toList());
        list.sort(Comparator.comparingInt(c -> -c.get("content_id").getAsInt()));
        return list;
    }

    /** A feed page, without the contents this viewer shielded; newest first unless ordered otherwise. */
    private static JsonArray feed(Map<String, String> p, Predicate<JsonObject> match, Comparator<JsonObject> order) {
        List<JsonObject> list = newest(c -> match.test(c) && !sShields.contains(viewer(p) + ":" + c.get("content_id")));
        if (order != null) list.sort(order);
        return page(list.stream().map(c -> content(c, num(p, "uid"))).collect(Collectors.toList()), num(p, "page"), PAGE);
    }

    private static JsonArray page(List<? extends JsonElement> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); page > 0 && i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject content(JsonObject content, int viewer) {
        JsonObject out = content.deepCopy();
        int id = content.get("content_id").getAsInt(), author = content.get("uid").getAsInt();
        out.add("avatar", sUsers.get(author).get("avatar"));
        out.add("nickname", sUsers.get(author).get("nickname"));
        out.addProperty("comment_num", sComments.stream().filter(c -> c.get("content_id").getAsInt() == id).count());
        out.addProperty("is_like", sLikes.contains("content:" + viewer + ":" + id) ? "1" : "0");
        out.addProperty("is_follow", sFollows.containsKey(viewer + ">" + author) ? "1" : "0");
        out.add("shield_label", sSeed.get("shield_labels"));
        return out;
    }

    private static JsonObject comment(JsonObject comment, int viewer) {
        JsonObject out = comment.deepCopy();
        JsonObject author = sUsers.get(comment.get("uid").getAsInt());
        out.add("avatar", author.get("avatar"));
        out.add("nickname", author.get("nickname"));
        out.addProperty("is_like", sLikes.contains("comment:" + viewer + ":" + comment.get("comment_id")) ? "1" : "0");
        return out;
    }

    private static JsonElement search(Map<String, String> p, int uid) {
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase();
        int type = num(p, "content_type");
        Predicate<JsonObject> hit = c -> c.get("title").getAsString().toLowerCase().contains(keyword)
                || c.get("summary").getAsString().toLowerCase().contains(keyword);
        Predicate<JsonObject> userHit = u -> !u.has("frozen") && u.has("nickname")
                && u.get("nickname").getAsString().toLowerCase().contains(keyword);
        JsonObject result = new JsonObject();
        if (num(p, "btn_press") == 0) {
            JsonArray words = new JsonArray();
            newest(hit).stream().map(c -> c.get("title").getAsString()).distinct().limit(BATCH).forEach(words::add);
            sUsers.values().stream().filter(userHit).map(u -> u.get("nickname").getAsString()).limit(BATCH).forEach(words::add);
            result.add("keyword_list", words);
            return result;
        }
        if (num(p, "page") == 1 && !keyword.isEmpty()) {
            JsonObject hot = sHot.computeIfAbsent(keyword, k -> {
                JsonObject word = new JsonObject();
                word.addProperty("search_type", 1);
                word.addProperty("title", k);
                word.addProperty("count", 0);
                return word;
            });
            hot.addProperty("count", hot.get("count").getAsInt() + 1);
        }
        if (type != 3) { // 0 all, 1 gifs and texts, 2 videos
            result.add("content", page(newest(c -> hit.test(c) && (type == 0
                    || (type == 2) == (c.get("content_type").getAsInt() == 1))).stream()
                    .map(c -> content(c, uid)).collect(Collectors.toList()), num(p, "page"), PAGE));
        }
        if (type == 0 || type == 3) {
            result.add("user", page(sUsers.values().stream().filter(userHit).map(u -> user(u, uid))
                    .collect(Collectors.toList()), num(p, "page"), PAGE));
        }
        return result;
    }

    /** A notice to uid about what user did: 1 praised a comment, 3 praised a content, 4 commented. */
    private static void notice(int to, JsonObject user, int type, JsonObject content, JsonObject comment, String origin) {
        if (to == user.get("uid").getAsInt()) return;
        JsonObject from = user(user, to);
        if (type == 4) from.add("content", comment.get("content"));
        JsonObject notice = new JsonObject();
        notice.addProperty("index_id", ++sSeq);
        notice.addProperty("to", to);
        notice.addProperty("notice_type", type);
        notice.addProperty("created_date", new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
        notice.add("form_user", from);
        notice.addProperty("initial_content", origin);
        notice.add("content_id", content.get("content_id"));
        notice.add("content_type", content.get("content_type"));
        if (comment != null) notice.add("comment_id", comment.get("comment_id"));
        sNotices.add(notice);
    }

    private static JsonElement report(JsonObject user, String what, JsonElement id, String reason) {
        JsonObject report = new JsonObject();
        report.add("uid", user.get("uid"));
        report.addProperty(what, id.getAsInt());
        report.addProperty("reason", reason);
        sReports.add(report);
        System.out.println("Report: " + report);
        return null;
    }

    /** Placeholder media: generated pictures and gifs, a stub mp4, the update package. */
    private static byte[] file(String path) throws IOException {
        if (path.equals("/files/update.apk")) return sUpdateApk;
        String format = path.endsWith(".png") ? "png" : path.endsWith(".gif") ? "gif" : null;
        if (path.startsWith("/files/video/")) {
            // An mp4 'ftyp' box only: the player stand-in does not decode video.
            return new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        }
        if (format == null || !path.startsWith("/files/")) return null;
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.9f));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.fillOval(130, 60, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
