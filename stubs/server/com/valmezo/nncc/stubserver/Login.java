/*
 * Stand-in for the app's restaurant backend: users, SMS codes and sessions (data/login.json).
 * The SMS gateway is outside; the code is printed on the console instead.
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;

public class Login implements StubServer.Area {
    static class User {
        String phone;
        String img;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    /** phone -> user */
    static final Map<String, User> users = new HashMap<>();
    /** session id -> phone */
    static final Map<String, String> sessions = new HashMap<>();
    /** phone -> SMS code not used yet */
    static final Map<String, String> smsCodes = new HashMap<>();
    /** phone -> push registration id of the device logged in with it */
    static final Map<String, String> pushRegIds = new HashMap<>();
    static String salt;
    static String defaultImg;

    @Override
    public void load(JsonObject seed) {
        users.clear();
        sessions.clear();
        smsCodes.clear();
        pushRegIds.clear();
        salt = seed.has("loginSalt") ? seed.get("loginSalt").getAsString() : "";
        defaultImg = seed.has("defaultImg") ? seed.get("defaultImg").getAsString() : "";
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                User u = StubServer.GSON.fromJson(e, User.class);
                users.put(u.phone, u);
            }
        }
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncpverify/getCode.action", Login::getCode);
        t.put("nncpverify/mobilelogin.action", Login::login);
        t.put("nncpverify/loginByKey.action", Login::loginByKey);
        t.put("nncpverify/mobileloginout.action", Login::logout);
        t.put("channelpush/register.action", Login::registerPush);
    }

    public static String phoneOf(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    static JsonObject getCode(Req req) {
        String phone = req.p("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Fail("01", "手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码获取成功");
    }

    static JsonObject login(Req req) {
        String phone = req.p("phoneNumber");
        String code = req.p("code");
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new StubServer.Fail("01", "验证码错误");
        }
        smsCodes.remove(phone);
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.img = defaultImg;
            users.put(phone, u);
        }
        openSession(req, phone);
        // "code" is the key the app sends back on coupon and web calls (not checked here)
        return StubServer.put(ok(), "loginName", phone, "img", u.img, "code", phone + code);
    }

    /** Silent re-login: encryptStr = MD5(phoneNumber + timeStamp + salt), hex in either case. */
    static JsonObject loginByKey(Req req) throws Exception {
        String phone = req.p("phoneNumber");
        byte[] md5 = MessageDigest.getInstance("MD5").digest((phone + req.p("timeStamp") + salt).getBytes("UTF-8"));
        String expected = String.format("%032x", new BigInteger(1, md5));
        if (!users.containsKey(phone) || !expected.equalsIgnoreCase(req.p("encryptStr"))) {
            throw new StubServer.Fail("02", "自动登录失败");
        }
        openSession(req, phone);
        return obj("returnCode", "00", "returnMsg", "成功", "loginName", phone);
    }

    static JsonObject logout(Req req) {
        String phone = req.p("phoneNumber");
        sessions.values().removeIf(phone::equals);
        return ok("退出成功");
    }

    /** A device registers for the pushes to the phone it is logged in with. */
    static JsonObject registerPush(Req req) {
        String phone = req.p("phoneNumber");
        if (!users.containsKey(phone) || req.p("regId").isEmpty()) {
            throw new StubServer.Fail("01", "注册推送失败");
        }
        pushRegIds.put(phone, req.p("regId"));
        return ok();
    }

    private static void openSession(Req req, String phone) {
        String id = String.format("%032X", new BigInteger(128, RANDOM));
        sessions.put(id, phone);
        req.newSession = id;
    }
}
