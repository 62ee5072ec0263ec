/*
 * Stand-in for the app's restaurant backend: the discover articles, shaking for a prize and the
 * lucky-draw list (data/discover.json). Prizes and draws are restaurant coupons (Restaurants).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Discover implements StubServer.Area {
    static class Article {
        String id, city, title, description, imagePath, url, updateTime;
    }

    /** A restaurant coupon offered by shaking or in the lucky draw; type "1" a draw (拼手气), "0" a coupon. */
    static class Prize {
        String id, entId, wapId, type = "0";
        int top;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    static List<Article> articles = new ArrayList<>();
    static List<Prize> prizes = new ArrayList<>();
    static List<Prize> draws = new ArrayList<>();
    /** how far "around me" (range 1) reaches, in metres */
    static double aroundMetres;

    @Override
    public void load(JsonObject seed) {
        articles = GSON.fromJson(seed.get("articles"), new TypeToken<List<Article>>() {}.getType());
        prizes = GSON.fromJson(seed.get("prizes"), new TypeToken<List<Prize>>() {}.getType());
        draws = GSON.fromJson(seed.get("draws"), new TypeToken<List<Prize>>() {}.getType());
        aroundMetres = seed.get("aroundMetres").getAsDouble();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncp/queryDiscoverList.action", Discover::articles);
        t.put("nncp/shake.action", Discover::shake);
        t.put("nncp/lottery.action", Discover::lottery);
    }

    /** The city's articles (and those of every city), newest first; pageIndex counts from 0. */
    static JsonObject articles(Req req) {
        String city = Home.cityKey(req.p("regionName"));
        List<Article> found = new ArrayList<>();
        for (Article a : articles) {
            if (a.city.isEmpty() || Home.cityKey(a.city).equals(city)) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((Article a) -> a.updateTime).reversed());
        int size = Math.max(1, req.i("pageSize", 10)), from = Math.max(0, req.i("pageIndex", 0)) * size;
        List<JsonObject> list = new ArrayList<>();
        for (Article a : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            long time = LocalDate.parse(a.updateTime).atStartOfDay(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
            list.add(obj("id", a.id, "title", a.title, "description", a.description, "image_path", a.imagePath,
                    "url", a.url, "update_time", obj("time", time)));
        }
        return put(ok(), "list", list, "total", found.size());
    }

    /**
     * One prize picked at random from those of the city (range 2) or within reach of the caller
     * (range 1) whose coupon is still running and has some left; none: an empty list.
     */
    static JsonObject shake(Req req) {
        double[] at = position(req);
        List<JsonObject> found = new ArrayList<>();
        for (Prize p : prizes) {
            JsonObject item = item(p, at, req.p("regionName"));
            if (item != null && (!"1".equals(req.p("range"))
                    || item.has("distance") && item.get("distance").getAsDouble() <= aroundMetres)) {
                found.add(item);
            }
        }
        List<JsonObject> data = new ArrayList<>();
        if (!found.isEmpty()) {
            data.add(found.get(RANDOM.nextInt(found.size())));
        }
        return put(ok(found.isEmpty() ? "没有摇到" : "成功"), "data", data);
    }

    /** The city's draws that still run, the top ones first, then the nearest; pageIndex counts from 1. */
    static JsonObject lottery(Req req) {
        double[] at = position(req);
        List<JsonObject> found = new ArrayList<>();
        for (Prize p : draws) {
            JsonObject item = item(p, at, req.p("regionName"));
            if (item != null) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject o) -> -o.get("top").getAsInt())
                .thenComparingDouble(o -> o.has("distance") ? o.get("distance").getAsDouble() : Double.MAX_VALUE));
        int size = Math.max(1, req.i("pageSize", 10)), from = (Math.max(1, req.i("pageIndex", 1)) - 1) * size;
        return put(ok(), "data", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())),
                "total", found.size());
    }

    /**
     * The caller's position as latitude, longitude. Some callers send them under each other's
     * names; a "latitude" past 90 degrees is taken for the longitude.
     */
    static double[] position(Req req) {
        double lat = req.d("latitude"), lon = req.d("longitude");
        return Math.abs(lat) > 90 && Math.abs(lon) <= 90 ? new double[]{lon, lat} : new double[]{lat, lon};
    }

    /**
     * The prize as the app reads it (ShakeData, LuckData), with its distance in metres when the
     * caller's position is known; null when it is in another city, or its coupon has ended or has
     * none left.
     */
    static JsonObject item(Prize p, double[] at, String city) {
        Restaurants.Ent e = Restaurants.ents.get(p.entId);
        Restaurants.Coupon c = null;
        for (Restaurants.Coupon x : e == null ? new ArrayList<Restaurants.Coupon>() : e.coupons) {
            if (x.wapId.equals(p.wapId)) {
                c = x;
            }
        }
        if (c == null || c.remains <= 0 || LocalDate.parse(c.useEndTime).isBefore(LocalDate.now())
                || !Home.cityKey(e.city).equals(Home.cityKey(city))) {
            return null;
        }
        String page = "http://m.app.example/priDetail.action?isMine=0&wapId=" + c.wapId + "&entId=" + e.entId;
        JsonObject o = obj("id", p.id, "coupon_id", c.wapId, "ent_id", e.entId, "name", e.name, "title", c.title,
                "intro", c.title, "content", c.content, "landmark", e.district,
                "coupon_trade", "" + e.trade, "coupon_type", p.type, "privilege_type", "" + c.couponType,
                "url", page + "&title=" + c.title, "img_path", "upload/coupon/" + c.wapId + ".png", "shareUrl", page,
                "start_date", LocalDate.parse(c.useStartTime).format(DAY), "end_date", LocalDate.parse(c.useEndTime).format(DAY),
                "lastDate", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.useEndTime)),
                "remains", "" + c.remains, "top", p.top);
        double d = Restaurants.distance(at[0], at[1], e.latitude, e.longitude);
        return d < 0 ? o : put(o, "distance", Math.round(d));
    }
}
