// Stand-in for the app's server: answers the app's Api from stubs/server-seed.json.
package com.tornenor.wuxian.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The server: MainResponse JSON answers to the "token" header's user, pages and files.
 */
public class Server {

    /**
     * The system property naming the seed file; else DEFAULT_SEED.
     */
    public static final String SEED_PROPERTY = "server.seed";
    public static final String DEFAULT_SEED = "stubs/server-seed.json";

    /**
     * The most articles, favourites and comments one page holds where the client gives no count.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The fields of a user that api/user/update's "info" may set.
     */
    private static final String[] EDITABLE = {"nickname", "gender", "avatar", "push_token"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String baseUrl;
    private final byte[] apk;

    private final JsonObject seed;
    private final JsonObject pages;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /** user uuid -> (article uuid -> when it was added, ms) */
    private final Map<String, Map<String, Long>> favors = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free port.
     */
    public static Server start(int port) throws IOException {
        return new Server(port, System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
    }

    /**
     * Runs the server on port args[0], else 8080.
     */
    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server running at " + server.baseUrl());
    }

    private Server(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        apk = buildApk();
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)
                .replace("{base}", baseUrl).replace("{apk_md5}", md5(apk));
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            Map<String, Long> userFavors = new LinkedHashMap<>();
            for (JsonElement article : user.remove("favors").getAsJsonArray()) {
                userFavors.put(article.getAsString(), System.currentTimeMillis());
            }
            users.put(user.get("uuid").getAsString(), user);
            favors.put(user.get("uuid").getAsString(), userFavors);
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject().deepCopy());
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("rec_time").getAsLong()).reversed());
        // dated from the server's start: the newest article now, the others as far before it as in the seed
        long shift = System.currentTimeMillis() - articles.get(0).get("rec_time").getAsLong();
        for (JsonObject article : articles) {
            article.addProperty("rec_time", article.get("rec_time").getAsLong() + shift);
            article.addProperty("published_at", article.get("published_at").getAsLong() + shift);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject().deepCopy();
            comments.add(comment);
            JsonObject article = article(comment.get("article").getAsString());
            article.addProperty("comment", (article.has("comment") ? article.get("comment").getAsInt() : 0) + 1);
        }
        pages = seed.getAsJsonObject("pages");
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * The base URL the app's ApiClient takes, ending in "/", e.g. "http://127.0.0.1:8080/".
     */
    public String baseUrl() {
        return baseUrl;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = decodeForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/api/")) {
                JsonObject answer = api(path.substring("/api/".length()), params,
                        ex.getRequestHeaders().getFirst("token"), type, body);
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/page/") && pages.has(path.substring("/page/".length()))) {
                JsonObject page = pages.getAsJsonObject(path.substring("/page/".length()));
                String html = "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                        + "</title></head><body><h1>" + page.get("title").getAsString() + "</h1><p>"
                        + page.get("body").getAsString() + "</p>" + (page.has("mine") ? "<script>nativeHandler.postEvent(9, JSON.stringify("
                        + page.get("mine") + "));</script>" : "") + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (avatars.containsKey(path)) {
                send(ex, 200, "image/jpeg", avatars.get(path));
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                ex.getResponseHeaders().set("Content-Disposition",
                        "attachment; filename=\"" + path.substring("/download/".length()) + "\"");
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/media/")) {
                // The body is only the text "video " plus the path, sent as video/mp4; it holds no
                // video data.
                send(ex, 200, "video/mp4", ("video " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "页面不存在".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- the Api ----

    /**
     * The answer to api/NAME, or null; HttpServer runs one exchange at a time.
     */
    private JsonObject api(String name, Map<String, String> p, String token, String contentType, byte[] body) {
        switch (name) {
            case "user/register": {
                String uuid = p.get("uuid");
                if (!devices.containsKey(uuid)) {
                    devices.put(uuid, newDeviceUser().get("uuid").getAsString());
                }
                return ok(issueTokens(devices.get(uuid)));
            }
            case "user/login": {
                JsonObject account = null;
                for (JsonObject user : users.values()) {
                    if (user.has("mobile") && user.get("mobile").getAsString().equals(p.get("mobile"))
                            && user.has("pwd") && user.get("pwd").getAsString().equals(p.get("pwd"))) {
                        account = user;
                    }
                }
                if (account == null) {
                    return error(1101, "手机号或密码错误");
                }
                String uuid = account.get("uuid").getAsString();
                if (token != null && tokens.containsKey(token)) {
                    tokens.put(token, uuid);
                    JsonObject data = new JsonObject();
                    data.addProperty("tk", token);
                    data.addProperty("rk", "rk-" + token);
                    return ok(data);
                }
                return ok(issueTokens(uuid));
            }
            case "categories":
                return ok(seed.get("categories"));
            case "articles":
                return articlePage(p.get("category"), p.get("action"), Integer.parseInt(p.get("count")),
                        Long.parseLong(p.get("first_time")), Long.parseLong(p.get("last_time")));
            case "article/content": {
                JsonObject article = article(p.get("uuid"));
                if (article == null) {
                    return error(100, "文章不存在");
                }
                JsonObject full = article.deepCopy();
                full.remove("categories");
                full.remove("video_url");
                // once rendered, the page tells the app through its bridge (command 200)
                full.addProperty("content", full.get("content").getAsString()
                        + "<script>window.nativeHandler.nativeCmd('{\"code\":200}');</script>");
                String userUuid = tokens.get(token);
                full.addProperty("favor", userUuid != null && favors.get(userUuid).containsKey(p.get("uuid")) ? 1 : 0);
                JsonArray recommend = new JsonArray();
                for (JsonObject other : articles) {
                    if (recommend.size() < 3 && other != article && sharesCategory(article, other)) {
                        recommend.add(listItem(other));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("article", full);
                data.add("recommend", recommend);
                data.add("comment", comments(p.get("uuid"), Long.MAX_VALUE));
                return ok(data);
            }
            case "article/comments":
                return ok(comments(p.get("uuid"), Long.parseLong(p.get("last_time"))));
            case "search":
                return search(p.get("kwd"), p.get("type"), Integer.parseInt(p.get("page")), Integer.parseInt(p.get("count")));
            case "search/suggest": {
                String kwd = p.get("kwd").trim().toLowerCase();
                Set<String> words = new LinkedHashSet<>();
                for (JsonObject article : articles) {
                    if (article.get("title").getAsString().toLowerCase().contains(kwd)) {
                        words.add(article.get("title").getAsString());
                    }
                }
                for (JsonElement word : seed.getAsJsonArray("hot_words")) {
                    if (word.getAsJsonObject().get("kwd").getAsString().toLowerCase().contains(kwd)) {
                        words.add(word.getAsJsonObject().get("kwd").getAsString());
                    }
                }
                JsonArray s = new JsonArray();
                for (String word : words) {
                    if (s.size() < PAGE_SIZE) {
                        s.add(word);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("q", p.get("kwd"));
                data.add("s", s);
                return ok(data);
            }
            case "hotwords":
                return ok(seed.get("hot_words"));
            case "ad/config":
                return ok(seed.get("ad_config"));
            case "ad/list":
                return ok(seed.get("ads"));
            case "ad/banner":
                return ok(orEmpty(seed.getAsJsonObject("banners").get(p.get("slot"))));
            case "ad/apps":
                return ok(orEmpty(seed.getAsJsonObject("apps").get(p.get("space"))));
            case "ad/switch":
                return ok(seed.get("ad_switch"));
            case "exchange/info":
                return ok(seed.get("exchange"));
            case "app/update":
                return ok(seed.get("update"));
            case "app/config":
                return ok(seed.get("app_config"));
            case "home":
                return ok(seed.get("home"));
            case "weather":
                for (JsonElement weather : seed.getAsJsonArray("weather")) {
                    if (p.get("city") == null || weather.getAsJsonObject().get("province").getAsString().equals(p.get("city"))) {
                        return ok(weather);
                    }
                }
                return error(100, "没有" + p.get("city") + "的天气");
            case "video":
                for (JsonObject article : articles) {
                    if (article.has("video_id") && article.get("video_id").getAsString().equals(p.get("video_id"))) {
                        JsonObject data = new JsonObject();
                        data.add("url", article.get("video_url"));
                        return ok(data);
                    }
                }
                return error(100, "视频不存在");
            default:
                break;
        }

        // The calls below work on the token's user.
        JsonObject user = token == null ? null : users.get(tokens.get(token));
        switch (name) {
            case "device/report":
            case "user/info":
            case "user/logout":
            case "user/update":
            case "user/sendCode":
            case "user/bindMobile":
            case "user/bindWechat":
            case "user/bindAlipay":
            case "user/avatar":
            case "article/comment":
            case "favors":
            case "exchange":
                if (user == null) {
                    return error(2, "登录已失效");
                }
                return userApi(name, p, token, user, contentType, body);
            default:
                return null;
        }
    }

    private JsonObject userApi(String name, Map<String, String> p, String token, JsonObject user,
                               String contentType, byte[] body) {
        String uuid = user.get("uuid").getAsString();
        switch (name) {
            case "device/report":
                user.addProperty("device", p.get("sim"));
                return ok(null);
            case "user/info":
                return ok(publicUser(user));
            case "user/logout":
                tokens.put(token, newDeviceUser().get("uuid").getAsString());
                return ok(null);
            case "user/update":
                if (p.get("nickname") != null) {
                    user.addProperty("nickname", p.get("nickname"));
                }
                if (p.get("gender") != null) {
                    user.addProperty("gender", Integer.parseInt(p.get("gender")));
                }
                if (p.get("info") != null) {
                    JsonObject info = JsonParser.parseString(p.get("info")).getAsJsonObject();
                    for (String field : EDITABLE) {
                        if (info.has(field)) {
                            user.add(field, info.get(field));
                        }
                    }
                }
                return ok(publicUser(user));
            case "user/sendCode":
                // Only the form of the number is checked here, and no code is sent;
                // user/bindMobile then accepts just the fixed verify_code from the seed.
                if (p.get("mobile") == null || !p.get("mobile").matches("1\\d{10}")) {
                    return error(1006, "验证码发送失败，请稍后重试");
                }
                return ok(null);
            case "user/bindMobile":
                if (!seed.get("verify_code").getAsString().equals(p.get("code"))) {
                    return error(1007, "验证码错误");
                }
                if (owner("mobile", p.get("mobile"), user) != null) {
                    return error(1103, "该手机号已被其他账号绑定");
                }
                user.addProperty("mobile", p.get("mobile"));
                if (p.get("pwd") != null) {
                    user.addProperty("pwd", p.get("pwd"));
                }
                user.addProperty("state", 1);
                return ok(publicUser(user));
            case "user/bindWechat":
                if (owner("openid", p.get("openid"), user) != null) {
                    return error(1104, "该微信已被其他账号绑定");
                }
                user.addProperty("openid", p.get("openid"));
                user.addProperty("weixin_name", p.get("name"));
                return ok(publicUser(user));
            case "user/bindAlipay":
                if (owner("alipay_account", p.get("account"), user) != null) {
                    return error(1105, "该支付宝已被其他账号绑定");
                }
                user.addProperty("alipay_account", p.get("account"));
                user.addProperty("alipay_name", p.get("name"));
                return ok(publicUser(user));
            case "user/avatar": {
                byte[] image = multipartPart(contentType, body, "avatar");
                if (image == null) {
                    return error(100, "没有头像");
                }
                String path = "/avatar/" + uuid + "-" + (nextId++) + ".jpg";
                avatars.put(path, image);
                user.addProperty("avatar", baseUrl + path.substring(1));
                JsonObject data = new JsonObject();
                data.addProperty("avatarUrl", baseUrl + path.substring(1));
                return ok(data);
            }
            case "article/comment": {
                JsonObject article = article(p.get("uuid"));
                if (article == null) {
                    return error(100, "文章不存在");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("article", p.get("uuid"));
                comment.addProperty("user", uuid);
                comment.addProperty("content", p.get("content"));
                comment.addProperty("created_at", System.currentTimeMillis());
                comments.add(comment);
                article.addProperty("comment", (article.has("comment") ? article.get("comment").getAsInt() : 0) + 1);
                return ok(null);
            }
            case "favors": {
                long lastTime = Long.parseLong(p.get("last_time"));
                JsonArray list = new JsonArray();
                for (JsonObject article : articlesByPublished()) {
                    Long added = favors.get(uuid).get(article.get("uuid").getAsString());
                    if (added != null && article.get("published_at").getAsLong() < lastTime && list.size() < PAGE_SIZE) {
                        JsonObject item = listItem(article);
                        item.addProperty("favor", 1);
                        item.addProperty("favor_time", (int) (added / 1000));
                        list.add(item);
                    }
                }
                return ok(list);
            }
            case "exchange":
                return exchange(user, p.get("channel"), p.get("amount"));
            default:
                return null;
        }
    }

    /**
     * A category's articles, newest first: "pull" newer ones, "more" older ones.
     */
    private JsonObject articlePage(String category, String action, int count, long firstTime, long lastTime) {
        if (!"pull".equals(action) && !"more".equals(action)) {
            return error(100, "未知操作 " + action);
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject article : articles) {
            long recTime = article.get("rec_time").getAsLong();
            boolean inCategory = false;
            for (JsonElement c : article.getAsJsonArray("categories")) {
                inCategory |= c.getAsString().equals(category);
            }
            if (inCategory && ("pull".equals(action) ? firstTime == 0 || recTime > firstTime
                    : lastTime == 0 || recTime < lastTime)) {
                matching.add(article);
            }
        }
        JsonObject page = page(matching, 0, count);
        if ("pull".equals(action) && firstTime == 0) {
            // a pull with no newest time is a fresh first page: "more" tells the caller to replace its rows
            page.addProperty("more", true);
        }
        return ok(page);
    }

    /**
     * Articles whose title or abstract holds kwd; type "video" only those with a video.
     */
    private JsonObject search(String kwd, String type, int page, int count) {
        String key = kwd.trim().toLowerCase();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject article : articles) {
            boolean found = article.get("title").getAsString().toLowerCase().contains(key)
                    || article.get("abstract").getAsString().toLowerCase().contains(key);
            boolean video = article.get("has_video").getAsInt() == 1;
            if (found && (!"video".equals(type) || video)) {
                matching.add(article);
            }
        }
        return ok(page(matching, (page - 1) * count, count));
    }

    /**
     * {"data": the articles from..from+count as list items, "more": whether more follow}.
     */
    private JsonObject page(List<JsonObject> list, int from, int count) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + count; i++) {
            data.add(listItem(list.get(i)));
        }
        JsonObject res = new JsonObject();
        res.add("data", data);
        res.addProperty("more", list.size() > from + count);
        return res;
    }

    private JsonObject exchange(JsonObject user, String channel, String amount) {
        if (!user.has("mobile") || user.get("mobile").getAsString().isEmpty()) {
            return error(1116, "请先绑定手机号");
        }
        JsonObject channelItem = null;
        for (JsonElement c : seed.getAsJsonObject("exchange").getAsJsonArray("channel")) {
            if (c.getAsJsonObject().get("value").getAsString().equals(channel)) {
                channelItem = c.getAsJsonObject();
            }
        }
        String account = "weixin".equals(channel) ? "weixin_name" : "alipay".equals(channel) ? "alipay_name" : null;
        if (channelItem == null || account == null || !user.has(account) || user.get(account).getAsString().isEmpty()) {
            return error(1112, "请先绑定兑换账号");
        }
        JsonObject amountItem = null;
        for (JsonElement a : seed.getAsJsonObject("exchange").getAsJsonArray("exchange")) {
            if (a.getAsJsonObject().get("value").getAsString().equals(amount)) {
                amountItem = a.getAsJsonObject();
            }
        }
        if (amountItem == null) {
            return error(1114, "兑换金额不正确");
        }
        int cost = amountItem.get("bean").getAsInt();
        int balance = user.get("bean").getAsInt();
        if (balance < cost) {
            return error(1111, "乐豆余额不足，暂时无法兑换");
        }
        user.addProperty("bean", balance - cost);
        JsonObject data = new JsonObject();
        data.addProperty("remark", "已兑换" + amountItem.get("title").getAsString() + "到"
                + channelItem.get("title").getAsString() + "账户");
        data.add("user", publicUser(user));
        return ok(data);
    }

    // ---- state helpers ----

    private JsonObject newDeviceUser() {
        int id = nextId++;
        JsonObject user = new JsonObject();
        user.addProperty("uuid", "d" + id);
        user.addProperty("uid", String.valueOf(20000 + id));
        user.addProperty("nickname", "用户" + (20000 + id));
        user.addProperty("avatar", baseUrl + "img/avatar.png");
        user.addProperty("gender", 0);
        user.addProperty("bean", 0);
        user.addProperty("duration", 0);
        user.addProperty("state", 0);
        users.put("d" + id, user);
        favors.put("d" + id, new LinkedHashMap<>());
        return user;
    }

    private JsonObject issueTokens(String userUuid) {
        String tk = "tk-" + UUID.randomUUID();
        tokens.put(tk, userUuid);
        JsonObject data = new JsonObject();
        data.addProperty("tk", tk);
        data.addProperty("rk", "rk-" + tk);
        return data;
    }

    /**
     * The user other than self whose field holds value, or null.
     */
    private JsonObject owner(String field, String value, JsonObject self) {
        for (JsonObject user : users.values()) {
            if (user != self && user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user as the app sees it: without password and the server's own fields.
     */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        copy.remove("alipay_account");
        copy.remove("device");
        return copy;
    }

    private JsonObject article(String uuid) {
        for (JsonObject article : articles) {
            if (article.get("uuid").getAsString().equals(uuid)) {
                return article;
            }
        }
        return null;
    }

    private List<JsonObject> articlesByPublished() {
        List<JsonObject> list = new ArrayList<>(articles);
        list.sort(Comparator.comparingLong((JsonObject a) -> a.get("published_at").getAsLong()).reversed());
        return list;
    }

    /**
     * The article as lists show it: without content and the server's own fields.
     */
    private static JsonObject listItem(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.remove("content");
        item.remove("categories");
        item.remove("video_url");
        return item;
    }

    private static boolean sharesCategory(JsonObject a, JsonObject b) {
        for (JsonElement c : a.getAsJsonArray("categories")) {
            if (!c.getAsString().equals("recommend") && b.getAsJsonArray("categories").contains(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The article's comments before lastTime, newest first, with their authors.
     */
    private JsonArray comments(String articleUuid, long lastTime) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("article").getAsString().equals(articleUuid) && comment.get("created_at").getAsLong() < lastTime) {
                list.add(comment);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("created_at").getAsLong()).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject comment : list.subList(0, Math.min(PAGE_SIZE, list.size()))) {
            JsonObject item = new JsonObject();
            item.add("content", comment.get("content"));
            item.add("created_at", comment.get("created_at"));
            JsonObject author = users.get(comment.get("user").getAsString());
            JsonObject user = new JsonObject();
            user.add("uuid", author.get("uuid"));
            user.add("nickname", author.get("nickname"));
            user.add("avatar", author.get("avatar"));
            item.add("user", user);
            result.add(item);
        }
        return result;
    }

    private static JsonElement orEmpty(JsonElement list) {
        return list == null ? new JsonArray() : list;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.addProperty("msg", "");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    // ---- bytes ----

    /**
     * A 64 x 64 PNG of one colour, taken from the path, so each image name keeps its colour.
     */
    private byte[] png(String path) throws IOException {
        // Any path under /img/ ending in .png gets an image here, a flat colour made from the
        // path's hash, so no image is ever missing.
        if (!images.containsKey(path)) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images.put(path, out.toByteArray());
        }
        return images.get(path);
    }

    /**
     * A small APK-like zip (a manifest and an empty dex), the same bytes on every start.
     */
    private static byte[] buildApk() throws IOException {
        // The download is a zip with a text manifest and an empty classes.dex, not a package a
        // device could install; its MD5 fills {apk_md5} in the seed, so the update answer's
        // checksum matches these bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(0);
            zip.putNextEntry(manifest);
            zip.write("<manifest package=\"com.example.update\" android:versionCode=\"2\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            ZipEntry dex = new ZipEntry("classes.dex");
            dex.setTime(0);
            zip.putNextEntry(dex);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The content of the multipart/form-data part of that name, or null.
     */
    private static byte[] multipartPart(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with "--boundary"; a leading CRLF lets every part be found the same way.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            int contentStart = indexOf(data, headerEnd, headersStart);
            int next = indexOf(data, delimiter, headersStart);
            if (contentStart < 0 || next < 0) {
                return null;
            }
            String headers = new String(data, headersStart, contentStart - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                byte[] part = new byte[next - contentStart - headerEnd.length];
                System.arraycopy(data, contentStart + headerEnd.length, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static Map<String, String> decodeForm(String text) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
