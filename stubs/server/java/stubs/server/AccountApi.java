/*
 * Accounts, codes, tokens and feedback live only in static collections of this process. A restart
 * or the reset hook drops them, and no SMS is actually sent.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.ok;

/**
 * Stand-in for the app server's account calls: sign-in (prints the SMS code it "sends"; login
 * accepts that code), logout, user info, new account id, feedback, cancel status and apply, and
 * the user page's index. State: accounts by mobile, tokens, pending codes, feedback store.
 * Other handlers find the caller with account(req) and change VIP type, expiry and cards on it.
 */
public final class AccountApi {

    /** One account; vipType "NORMAL" or "VIP" (vipExpireTime null = permanent). */
    public static final class Account {
        public String accountId;
        public String mobile;
        public String token;
        public String nickname;
        public String headImg;
        public String vipType = "NORMAL";
        public String vipExpireTime;
        public int times;
        public String cancelStatus = "INIT";
        public String applyTime;
        public String cancelTime;
    }

    static final long CANCEL_WAIT_MS = 7L * 24 * 3600 * 1000;
    static final Map<String, Account> BY_MOBILE = new LinkedHashMap<>();
    static final Map<String, String> CODES = new LinkedHashMap<>();
    static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();
    static final List<Map<String, Object>> SERVICES = new ArrayList<>();
    private static final Random RANDOM = new Random();

    static void register() {
        StubServer.on("login/sendCode", AccountApi::sendCode);
        StubServer.on("login/login", AccountApi::login);
        StubServer.on("login/logout", req -> withAccount(req, a -> {
            a.token = null;
            return ok(null);
        }));
        StubServer.on("user/info", req -> withAccount(req, AccountApi::info));
        StubServer.on("user/newAccountId", req -> withAccount(req, a -> {
            a.accountId = newAccountId();
            return ok(a.accountId);
        }));
        StubServer.on("user/feedback", AccountApi::feedback);
        StubServer.on("user/cancelInfo", AccountApi::cancelInfo);
        StubServer.on("user/cancelApply", req -> withAccount(req, AccountApi::cancelApply));
        StubServer.on("index/personal", AccountApi::index);
        StubServer.on("static/head.png", req -> new StubServer.Raw("image/png", headPng()));
        StubServer.on("static/service.html", req -> new StubServer.Raw("text/html; charset=utf-8", SERVICE_PAGE.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // The admin routes need no token. They read any mobile's pending code and all feedback,
        // and can rewrite an account's VIP, cancel, time and nickname fields.
        StubServer.on("admin/account", AccountApi::adminAccount);
        StubServer.on("admin/sms", req -> ok(CODES.get(req.query.get("mobile"))));
        StubServer.on("admin/feedback", req -> ok(FEEDBACK));
        StubServer.onReset(() -> {
            synchronized (AccountApi.class) {
                BY_MOBILE.clear();
                CODES.clear();
                FEEDBACK.clear();
                defaultServices();
            }
        });
        defaultServices();
    }

    /** A service page: its buttons call the app's page bridge (WebActivity's "android"). */
    static final String SERVICE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>服务</title></head><body>"
            + "<p><button onclick=\"android.startNewActivity(location.origin + '/static/service.html{params}')\">提现中心</button></p>"
            + "<p><button onclick=\"android.h5ResCode('9990')\">刷新账户</button></p>"
            + "<p><button onclick=\"android.closeWebView()\">关闭</button></p></body></html>";

    /** The user page's more services: two pages this server serves, the second for signed-in users. */
    static void defaultServices() {
        SERVICES.clear();
        SERVICES.add(service("翻译技巧", "COMMON", "static/service.html", "NO"));
        SERVICES.add(service("福利中心", "COMMON_PERSON", "static/service.html{params}", "YES"));
    }

    static Map<String, Object> service(String title, String jumpType, String path, String loginFlag) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("icon", StubServer.baseUrl() + "static/head.png");
        m.put("jumpType", jumpType);
        m.put("jumpUrl", StubServer.baseUrl() + path);
        m.put("loginFlag", loginFlag);
        return m;
    }

    interface AccountRoute {
        Object handle(Account account) throws Exception;
    }

    /** Runs the route for the signed-in caller (accountId and token of the body), else fails. */
    static synchronized Object withAccount(StubServer.Req req, AccountRoute route) throws Exception {
        Account a = account(req);
        if (a == null || a.token == null || !a.token.equals(req.str("token"))) {
            return fail("TOKEN_INVALID", "登录已失效，请重新登录");
        }
        return route.handle(a);
    }

    /** The account named by the body's accountId (a cancelled one counts as gone), or null. */
    public static synchronized Account account(StubServer.Req req) {
        String id = req.str("accountId");
        for (Account a : BY_MOBILE.values()) {
            if (a.accountId.equals(id)) {
                return "CANCEL".equals(status(a)) ? null : a;
            }
        }
        return null;
    }

    static synchronized Object sendCode(StubServer.Req req) {
        String mobile = req.need("mobile");
        if (!mobile.matches("^1\\d{10}$")) {
            return fail("MOBILE_INVALID", "手机号码不合法");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    static synchronized Object login(StubServer.Req req) {
        String mobile = req.need("mobile");
        String code = CODES.get(mobile);
        if (code == null || !code.equals(req.str("verifyCode"))) {
            return fail("CODE_INVALID", "验证码错误");
        }
        CODES.remove(mobile);
        Account a = BY_MOBILE.get(mobile);
        if (a == null || "CANCEL".equals(status(a))) {
            a = new Account();
            a.accountId = newAccountId();
            a.mobile = mobile;
            a.nickname = "用户" + mobile.substring(7);
            a.headImg = StubServer.baseUrl() + "static/head.png";
            BY_MOBILE.put(mobile, a);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", a.token);
        result.put("accountId", a.accountId);
        return ok(result);
    }

    static Object info(Account a) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("accountId", a.accountId);
        r.put("mobile", a.mobile);
        r.put("nickname", a.nickname);
        r.put("headImg", a.headImg);
        r.put("vipType", vipType(a));
        r.put("vipExpireTime", a.vipExpireTime);
        r.put("times", a.times);
        return ok(r);
    }

    /** A VIP whose expiry has passed is NORMAL again. */
    static String vipType(Account a) {
        if (!"NORMAL".equals(a.vipType) && a.vipExpireTime != null && a.vipExpireTime.compareTo(now(0)) < 0) {
            return "NORMAL";
        }
        return a.vipType;
    }

    static synchronized Object feedback(StubServer.Req req) {
        String content = req.need("content");
        if (content.trim().isEmpty() || content.length() < 5 || content.length() > 400) {
            return fail("CONTENT_INVALID", "反馈内容长度应为5到400个字符");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("accountId", req.str("accountId"));
        item.put("type", req.str("type"));
        item.put("content", content);
        item.put("time", now(0));
        FEEDBACK.add(item);
        return ok(null);
    }

    /** AUDITING turns into CANCEL once the cancel time has passed. */
    static String status(Account a) {
        if ("AUDITING".equals(a.cancelStatus) && a.cancelTime != null && a.cancelTime.compareTo(now(0)) <= 0) {
            return "CANCEL";
        }
        return a.cancelStatus;
    }

    static Object cancelInfo(Account a) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status(a));
        r.put("applyTime", a.applyTime);
        r.put("mobile", a.mobile);
        r.put("canncelTime", a.cancelTime);
        return ok(r);
    }

    /** The status query answers a cancelled account too, so the app can tell its user it is gone. */
    static synchronized Object cancelInfo(StubServer.Req req) {
        for (Account a : BY_MOBILE.values()) {
            if (a.accountId.equals(req.str("accountId")) && a.token != null && a.token.equals(req.str("token"))) {
                return cancelInfo(a);
            }
        }
        return fail("TOKEN_INVALID", "登录已失效，请重新登录");
    }

    static Object cancelApply(Account a) {
        if ("AUDITING".equals(a.cancelStatus)) {
            return fail("CANCEL_AUDITING", "注销申请审核中");
        }
        a.cancelStatus = "AUDITING";
        a.applyTime = now(0);
        a.cancelTime = now(CANCEL_WAIT_MS);
        return ok(null);
    }

    static synchronized Object index(StubServer.Req req) {
        JsonObject header = req.header();
        if (header == null || !"FANYIRUANJIAN".equals(header.has("appName") ? header.get("appName").getAsString() : null)) {
            return fail("HEADER_INVALID", "请求头无效");
        }
        req.json();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("personalServiceVos", new ArrayList<>(SERVICES));
        return ok(r);
    }

    /**
     * GET ?mobile= answers the account; POST ?mobile= with JSON fields (vipType, vipExpireTime,
     * times, cancelStatus, applyTime, cancelTime, nickname) sets them.
     */
    static synchronized Object adminAccount(StubServer.Req req) {
        Account a = BY_MOBILE.get(req.query.get("mobile"));
        if (a == null) {
            return fail("NO_ACCOUNT", "no such account");
        }
        if ("POST".equals(req.ex.getRequestMethod())) {
            JsonObject o = req.json();
            if (o.has("vipType")) a.vipType = o.get("vipType").getAsString();
            if (o.has("vipExpireTime")) a.vipExpireTime = o.get("vipExpireTime").isJsonNull() ? null : o.get("vipExpireTime").getAsString();
            if (o.has("times")) a.times = o.get("times").getAsInt();
            if (o.has("cancelStatus")) a.cancelStatus = o.get("cancelStatus").getAsString();
            if (o.has("applyTime")) a.applyTime = o.get("applyTime").getAsString();
            if (o.has("cancelTime")) a.cancelTime = o.get("cancelTime").getAsString();
            if (o.has("nickname")) a.nickname = o.get("nickname").getAsString();
        }
        return ok(a);
    }

    /** The default head picture: a plain blue square. */
    static byte[] headPng() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, 0x3F7FD0);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String newAccountId() {
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }

    static String now(long plusMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plusMs));
    }
}
