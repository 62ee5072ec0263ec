/*
 * Stand-in for the app's restaurant backend: the coupons each user holds (claimed or exchanged for points; used or
 * expired by date), points per user and restaurant, claims with their waiting times, shares, pushed coupons' links and
 * the coupon pages (data/coupons.json). The coupons on offer and their stock are the restaurants' (Restaurants.Coupon).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Coupons implements StubServer.Area {
    /** A coupon a user holds, as it was when claimed; status: used when useTime is set, else expired after endDate. */
    public static class Held {
        public String id, phone, wapId, entId, title, couponDetail, content, startDate, endDate, receiveTime, useTime;
        public int couponType;
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static List<Held> held = new ArrayList<>();
    /** phone -> entId -> points */
    static Map<String, Map<String, Integer>> points = new HashMap<>();
    /** wapId -> seconds before the same user may claim it again; a coupon not named here is claimed once per user */
    static Map<String, Integer> intervals = new HashMap<>();
    /** shares recorded (mediaType 1 Weibo, 2 QQ or WeChat, 3 SMS) */
    static List<JsonObject> shares = new ArrayList<>();

    @Override
    public void load(JsonObject seed) {
        held = seed.has("held") ? GSON.<List<Held>>fromJson(seed.get("held"), new TypeToken<List<Held>>() {}.getType())
                : new ArrayList<Held>();
        for (int i = 0; i < held.size(); i++) {
            held.get(i).id = String.valueOf(i + 1);
        }
        points = seed.has("points") ? GSON.<Map<String, Map<String, Integer>>>fromJson(seed.get("points"),
                new TypeToken<HashMap<String, HashMap<String, Integer>>>() {}.getType()) : new HashMap<String, Map<String, Integer>>();
        intervals = seed.has("intervals") ? GSON.<Map<String, Integer>>fromJson(seed.get("intervals"),
                new TypeToken<HashMap<String, Integer>>() {}.getType()) : new HashMap<String, Integer>();
        shares = new ArrayList<>();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncp/downloadkey.action", Coupons::claim);
        t.put("nncp/getRemainTime.action", req -> {
            Restaurants.Coupon c = offered(req.p("entId"), req.p("wapId"));
            if (c == null) {
                throw new StubServer.Fail("-1", "优惠券不存在");
            }
            return put(ok(), "intervalTime", waitSeconds(req.p("phoneNumber"), c));
        });
        t.put("exchangePointGift.action", Coupons::exchange);
        // what points buy at the restaurant, as the menu's banner appends it to the point rule ("" when nothing)
        t.put("getPointGiftsFromMicroweb.action", req -> {
            StringBuilder text = new StringBuilder();
            for (Restaurants.Coupon c : Restaurants.get(req.p("entId")).coupons) {
                if (c.activityType == 1) {
                    text.append("，").append(c.consumePoint).append("分兑").append(c.title);
                }
            }
            return put(ok(), "couponDetail", text.toString());
        });
        t.put("useCoupon/queryMyCouponDetails.action", Coupons::mine);
        t.put("channelpush/getViewLink.action", req -> {
            Held h = held(req.p("detailsId"));
            if (h == null || !h.phone.equals(req.p("loginName"))) {
                throw new StubServer.Fail("20", "优惠券不存在");
            }
            return put(ok(), "viewLink", "http://m.coupon-service.example/myPriDetail.action?wapId=" + h.wapId + "&entId="
                    + h.entId + "&actkeyId=" + h.id + "&isMine=1&channel=1&loginName=" + h.phone);
        });
        t.put("share/weibo/saveShareRecord.action", req -> {
            shares.add(obj("loginName", req.p("loginName"), "mediaType", req.p("mediaType"), "wapId", req.p("wapId"),
                    "entId", req.p("entId")));
            return ok("分享成功");
        });
        // the points the coupon pages weigh against a gift's cost, until a membership area answers this path
        t.putIfAbsent("queryMemberInfo.action", req -> put(ok(), "memberId", "", "entMember", false,
                "point", points(req.p("phone"), req.p("entId"))));
        t.put("priDetail.action", Coupons::offerPage);
        t.put("myPriDetail.action", Coupons::heldPage);
        t.put("returnCoupon.action", req -> {
            Restaurants.Ent e = Restaurants.get(req.p("entId"));
            return StubServer.page(e.name + " 返券活动", e.returnCoupon);
        });
    }

    public static int points(String phone, String entId) {
        Map<String, Integer> mine = points.get(phone);
        return mine == null || !mine.containsKey(entId) ? 0 : mine.get(entId);
    }

    /** The restaurant's coupon on offer, or null. */
    static Restaurants.Coupon offered(String entId, String wapId) {
        Restaurants.Ent e = Restaurants.ents.get(entId);
        if (e != null) {
            for (Restaurants.Coupon c : e.coupons) {
                if (c.wapId.equals(wapId)) {
                    return c;
                }
            }
        }
        return null;
    }

    static Held held(String id) {
        for (Held h : held) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        return null;
    }

    /** Seconds until this user may claim the coupon again (0: now, or never again for a once-per-user coupon). */
    static int waitSeconds(String phone, Restaurants.Coupon c) {
        Integer interval = intervals.get(c.wapId);
        if (interval == null) {
            return 0;
        }
        long wait = 0;
        for (Held h : held) {
            if (h.phone.equals(phone) && h.wapId.equals(c.wapId)) {
                LocalDateTime next = LocalDateTime.parse(h.receiveTime, TIME).plusSeconds(interval);
                wait = Math.max(wait, ChronoUnit.SECONDS.between(LocalDateTime.now(), next));
            }
        }
        return (int) wait;
    }

    static boolean holds(String phone, String wapId) {
        for (Held h : held) {
            if (h.phone.equals(phone) && h.wapId.equals(wapId)) {
                return true;
            }
        }
        return false;
    }

    /** Gives the user the coupon and takes one from its stock (-1: no limit). */
    static Held give(String phone, String entId, Restaurants.Coupon c) {
        if (c.remains > 0) {
            c.remains--;
        }
        Held h = new Held();
        h.id = String.valueOf(held.size() + 1);
        h.phone = phone;
        h.wapId = c.wapId;
        h.entId = entId;
        h.title = c.title;
        h.couponType = c.couponType;
        h.couponDetail = c.couponDetail;
        h.content = c.content;
        h.startDate = c.useStartTime;
        h.endDate = c.useEndTime;
        h.receiveTime = LocalDateTime.now().format(TIME);
        held.add(h);
        return h;
    }

    /**
     * Claim: an int returnCode, 0 claimed, 1 refused (codeMsg says why, intervalTime the wait), 5 expired; "info" always
     * comes, with coupon_detail as a string, as the app reads it.
     */
    static JsonObject claim(Req req) {
        String phone = req.p("dphoneNumber");
        Restaurants.Coupon c = offered(req.p("entId"), req.p("wapId"));
        JsonObject info = obj("coupon_detail", "");
        int code = 1, wait = 0;
        String msg;
        if (c == null) {
            msg = "优惠券不存在";
        } else {
            put(info, "title", c.title, "img_path", "upload/coupon/" + c.wapId + ".png", "intro", c.content,
                    "end_date", c.useEndTime, "coupon_detail", c.couponDetail, "privilege_type", "" + c.couponType);
            wait = waitSeconds(phone, c);
            if (LocalDate.parse(c.useEndTime).isBefore(LocalDate.now())) {
                code = 5;
                msg = "优惠券已过期";
            } else if (c.activityType == 1) {
                msg = "该礼品需用积分兑换";
            } else if (wait > 0) {
                msg = "领取太频繁，请稍后再来";
            } else if (!intervals.containsKey(c.wapId) && holds(phone, c.wapId)) {
                msg = "您已经领取过该优惠券";
            } else if (c.remains == 0) {
                msg = "优惠券已被领完";
            } else {
                give(phone, req.p("entId"), c);
                code = 0;
                msg = "领取成功";
                wait = waitSeconds(phone, c);
            }
        }
        return obj("returnCode", code, "returnMsg", msg, "codeMsg", msg, "intervalTime", wait, "info", info);
    }

    /** Points for a gift: "02" sold out, "01" not enough points. */
    static JsonObject exchange(Req req) {
        String phone = req.p("dphoneNumber"), entId = req.p("entId");
        Restaurants.Coupon gift = offered(entId, req.p("wapId"));
        if (gift == null) {
            throw new StubServer.Fail("20", "礼品不存在");
        }
        if (gift.remains == 0) {
            throw new StubServer.Fail("02", "礼品已兑完");
        }
        int have = points(phone, entId);
        if (have < gift.consumePoint) {
            throw new StubServer.Fail("01", "积分不足");
        }
        if (!points.containsKey(phone)) {
            points.put(phone, new HashMap<String, Integer>());
        }
        points.get(phone).put(entId, have - gift.consumePoint);
        give(phone, entId, gift);
        return ok("兑换成功");
    }

    /** 1 claimed (usable), 2 used, 3 expired. */
    static int status(Held h) {
        return h.useTime != null ? 2 : LocalDate.parse(h.endDate).isBefore(LocalDate.now()) ? 3 : 1;
    }

    /** My coupons of one status, newest first, a page (0-based "page", "pageSize") at a time; "total" counts them all. */
    static JsonObject mine(Req req) {
        String phone = req.phone();
        int status = req.i("status", 1), size = Math.max(1, req.i("pageSize", 15)), page = Math.max(0, req.i("page", 0));
        // the app sends its latitude as "longitude" and its longitude as "latitude"
        double lat = req.d("longitude"), lon = req.d("latitude");
        List<Held> found = new ArrayList<>();
        for (Held h : held) {
            if (h.phone.equals(phone) && status(h) == status) {
                found.add(h);
            }
        }
        found.sort(Comparator.comparing((Held h) -> h.receiveTime).reversed());
        List<JsonObject> data = new ArrayList<>();
        for (Held h : found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size))) {
            Restaurants.Ent e = Restaurants.ents.get(h.entId);
            double d = e == null ? -1 : Restaurants.distance(lat, lon, e.latitude, e.longitude);
            data.add(obj("id", h.id, "coupon_id", h.wapId, "wap_id", h.wapId, "ent_id", h.entId,
                    "name", e == null ? "" : e.name, "landmark", e == null ? "" : e.district, "title", h.title,
                    "intro", h.title, "content", h.content, "coupon_detail", h.couponDetail, "coupon_type", "1",
                    "privilege_type", "" + h.couponType, "coupon_trade", e == null ? "" : "" + e.trade,
                    "img_path", "upload/coupon/" + h.wapId + ".png", "use_status", "" + status(h),
                    "receive_time", h.receiveTime, "use_time", h.useTime,
                    "start_date", h.startDate.replace('-', '.'), "end_date", h.endDate.replace('-', '.'),
                    "lastDate", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(h.endDate)),
                    // unknown (no fix) is shown as the landmark, as a far one is
                    "distance", d < 0 ? 1e9 : d, "isGeneral", 0, "timeType", 0));
        }
        return put(ok(), "total", found.size(), "data", data);
    }

    static JsonObject offerPage(Req req) {
        Restaurants.Ent e = Restaurants.get(req.p("entId"));
        Restaurants.Coupon c = offered(e.entId, req.p("wapId"));
        if (c == null) {
            return StubServer.page(e.name, "优惠券不存在");
        }
        String phone = req.p("loginName");
        return StubServer.page(c.title, e.name, c.couponDetail + " " + c.content,
                "有效期 " + c.useStartTime + " 至 " + c.useEndTime,
                c.activityType == 1 ? c.consumePoint + "积分兑换" : "剩余 " + (c.remains < 0 ? "不限" : c.remains + " 张"),
                !phone.isEmpty() && holds(phone, c.wapId) ? "您已领取" : "");
    }

    static JsonObject heldPage(Req req) {
        Held h = held(req.p("actkeyId"));
        if (h == null) {
            return StubServer.page("我的优惠券", "优惠券不存在");
        }
        String[] names = {"", "已领取", "已使用", "已过期"};
        return StubServer.page(h.title, h.couponDetail + " " + h.content, "有效期 " + h.startDate + " 至 " + h.endDate,
                names[status(h)], "券号 " + h.id);
    }
}
