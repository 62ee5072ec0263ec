/*
 * Stand-in for the app's restaurant backend: cities, home banners, the welcome image and the
 * update check (data/home.json).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;

public class Home implements StubServer.Area {
    static class City {
        String id;
        String name;
        double latitude;
        double longitude;
    }

    static class Banner {
        String id;
        String city;
        String title;
        String imagePath;
        String url;
    }

    static class Version {
        int versionCode;
        String newVersion;
        String downLoadUrl;
        String forceUpdate;
        String updateTitle;
        String updatePrompt;
        String updateRemind;
    }

    static List<City> cities = new ArrayList<>();
    static List<Banner> banners = new ArrayList<>();
    static JsonArray welcomeImages = new JsonArray();
    static Version version = new Version();

    @Override
    public void load(JsonObject seed) {
        cities = GSON.fromJson(seed.get("cities"), new TypeToken<List<City>>() {}.getType());
        banners = GSON.fromJson(seed.get("banners"), new TypeToken<List<Banner>>() {}.getType());
        welcomeImages = seed.has("welcomeImages") ? seed.getAsJsonArray("welcomeImages") : new JsonArray();
        version = seed.has("version") ? GSON.fromJson(seed.get("version"), Version.class) : new Version();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncp/findCity.action", Home::findCity);
        t.put("nncp/queryHeadFigure.action", Home::headFigure);
        t.put("nncp/getStartUpImage.action", req -> StubServer.put(ok(), "imagePath", welcomeImages));
        t.put("npsV2/apkversion/checkUpdate", Home::checkUpdate);
    }

    /** "北京市" and "北京" name the same city. */
    static String cityKey(String name) {
        return name == null ? "" : name.trim().replaceAll("市$", "");
    }

    static JsonObject findCity(Req req) {
        List<JsonObject> all = new ArrayList<>();
        City nearest = null;
        double best = Double.MAX_VALUE;
        for (City c : cities) {
            all.add(obj("id", c.id, "name", c.name));
            double d = Restaurants.distance(req.d("latitude"), req.d("longitude"), c.latitude, c.longitude);
            if (d >= 0 && d < best) {
                best = d;
                nearest = c;
            }
        }
        List<JsonObject> local = new ArrayList<>();
        if (nearest != null) {
            local.add(obj("id", nearest.id, "name", nearest.name));
        }
        return StubServer.put(ok(), "cityList", all, "localCity", local);
    }

    static JsonObject headFigure(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (Banner b : banners) {
            if (b.city == null || b.city.isEmpty() || cityKey(b.city).equals(cityKey(req.p("regionName")))) {
                list.add(obj("id", b.id, "title", b.title, "imagePath", b.imagePath, "image_path", b.imagePath, "url", b.url));
            }
        }
        return StubServer.put(ok(), "headFigure", list);
    }

    /** "00": the caller has the current version; "01": the data names a newer one. */
    static JsonObject checkUpdate(Req req) {
        int code = req.i("versionCode", -1);
        boolean newer = code >= 0 ? version.versionCode > code
                : version.newVersion != null && !version.newVersion.equals(req.p("version"));
        if (!newer) {
            return ok("已是最新版本");
        }
        JsonObject out = GSON.toJsonTree(version).getAsJsonObject();
        out.remove("versionCode");
        return StubServer.put(out, "returnCode", "01", "returnMsg", "发现新版本");
    }
}
