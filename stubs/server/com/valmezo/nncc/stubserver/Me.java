/*
 * Stand-in for the app's restaurant backend: the Me tab — each user's avatar (uploaded, stored and
 * served), suggestions — and the update's APK file, served at the download address of the version
 * record (data/home.json) that the update check answers (data/me.json).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Me implements StubServer.Area {
    /** phone -> the suggestions sent, oldest first, as typed */
    static final Map<String, List<String>> suggestions = new HashMap<>();
    /** Folder of the avatar files under the server's root, e.g. "upload/head/". */
    static String avatarDir;
    private static int uploads;

    @Override
    public void load(JsonObject seed) {
        suggestions.clear();
        avatarDir = seed.has("avatarDir") ? seed.get("avatarDir").getAsString() : "";
        apk();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("useInfo/uploadFile.action", Me::upload);
        t.put("useInfo/feedback.action", Me::feedback);
    }

    /** The avatar as a multipart file "file": stored as the user's new image, served at the path it answers. */
    static JsonObject upload(Req req) {
        Login.User user = Login.users.get(req.phone());
        byte[] pic = req.files.get("file");
        if (pic == null || pic.length == 0) {
            throw new StubServer.Fail("01", "没有收到图片");
        }
        StubServer.FILES.remove(user.img);
        user.img = avatarDir + user.phone + "_" + ++uploads + ".jpg";
        StubServer.FILES.put(user.img, pic);
        System.out.println("avatar of " + user.phone + ": " + user.img + " (" + pic.length + " bytes)");
        return put(ok("上传成功"), "img", user.img);
    }

    /** A suggestion from a known user; the app takes only this reply's message as success. */
    static JsonObject feedback(Req req) {
        String phone = req.p("loginName");
        if (!Login.users.containsKey(phone)) {
            throw new StubServer.Fail("-002", "登录超时，请重新登录");
        }
        if (req.p("content").isEmpty()) {
            throw new StubServer.Fail("01", "意见内容为空");
        }
        suggestions.computeIfAbsent(phone, k -> new ArrayList<>()).add(req.params.get("content"));
        return ok("反馈信息写入成功！");
    }

    /** Makes the APK of the current version record (a zip naming the version) and serves it at its address. */
    static byte[] apk() {
        Home.Version v = Home.version;
        if (v.downLoadUrl == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("com.valmezo.nncc " + v.newVersion + " (" + v.versionCode + ")\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StubServer.FILES.put(URI.create(v.downLoadUrl).getPath().replaceAll("^/+", ""), out.toByteArray());
        return out.toByteArray();
    }
}
