/*
 * Stand-in for the app's restaurant backend: restaurants, the home list and search, restaurant
 * details, rolling ads and coupons (data/restaurants.json).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Restaurants implements StubServer.Area {
    public static class Ent {
        public String entId, city, district, name, cuisine, phone, address, openTime, intro, path, menu;
        /** the return-coupon activity ("spend and get coupons"), "" when none */
        public String returnCoupon = "";
        /** 1 food, 2 other */
        public int trade = 1;
        public int sales;
        /** service mode: 1 menu only, 2 ordering; isPay 1: online pay enabled; merchantSource 2: telecom */
        public int order = 2, isPay = 1, merchantSource = 1;
        public double pricePerPerson, latitude, longitude;
        public List<String> ads = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Privilege> privileges = new ArrayList<>();
        /** the default member level a guest may apply for (defaultLevelId, defaultLevelName, autoApply, applyType), or none */
        public JsonObject memberLevel;

        public String logo() {
            return "upload/ent/" + entId + "/logo.png";
        }

        public String headImg() {
            return "upload/ent/" + entId + "/head.png";
        }
    }

    public static class Coupon {
        /** couponType: 1 cash, 2 discount, 3 gift, 4 cash-back; activityType 1: exchanged for consumePoint points */
        public String wapId, title, couponDetail, content, useStartTime, useEndTime;
        public int couponType, remains, consumePoint, activityType;
    }

    /** An order offer: type 0 discount (discount = tenths, 85 = 8.5折), 1 money off; amounts in fen. */
    public static class Privilege {
        public String priInfo;
        public int type, privilegeCondition, discount;
    }

    static final Map<String, Ent> ents = new LinkedHashMap<>();
    static int pageSize;

    @Override
    public void load(JsonObject seed) {
        ents.clear();
        pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : 10;
        List<Ent> list = GSON.fromJson(seed.get("restaurants"), new TypeToken<List<Ent>>() {}.getType());
        for (Ent e : list) {
            ents.put(e.entId, e);
        }
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("order/queryAllEntList.action", Restaurants::list);
        t.put("nncp/entBasicInfo.action", Restaurants::basicInfo);
        t.put("getCompanyInfo.action", Restaurants::companyInfo);
        t.put("order/queryRollingAds.action", req -> {
            List<JsonObject> ads = new ArrayList<>();
            for (String ad : get(req.p("entId")).ads) {
                ads.add(obj("content", ad));
            }
            return put(ok(), "rollingAdsList", ads);
        });
        t.put("order/getAllPrivilegeByEntId.action", Restaurants::privileges);
        t.put("order/checkSetMealAndSpecialDish.action", req -> {
            Menus.Menu m = Menus.of(get(req.p("entId")));
            return put(ok(), "hasSetMeal", m.group(Menus.SET_MEAL) != null ? 1 : 0,
                    "hasSpecial", m.specials.isEmpty() ? 0 : 1);
        });
        // The member-card entry's two calls, answered here only while no Members area serves them: nobody is a member yet.
        t.putIfAbsent("queryMemberInfo.action", req -> {
            get(req.p("entId"));
            return put(ok(), "memberId", "", "point", 0, "entMember", false);
        });
        t.putIfAbsent("getDefaultMemberInfo.action", req -> {
            Ent e = get(req.p("entId"));
            JsonObject reply = ok();
            if (e.memberLevel != null) {
                for (Map.Entry<String, JsonElement> f : e.memberLevel.entrySet()) {
                    reply.add(f.getKey(), f.getValue());
                }
            }
            return reply;
        });
    }

    /** The restaurant, or the "20" reply when there is none. */
    public static Ent get(String entId) {
        Ent e = ents.get(entId);
        if (e == null) {
            throw new StubServer.Fail("20", "商家不存在");
        }
        return e;
    }

    /** Whether the caller sent a usable position (not missing, not 0/0). */
    static boolean known(double lat, double lon) {
        return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 && Math.abs(lat) + Math.abs(lon) > 1e-6;
    }

    /** Metres between two points, or -1 when the first is unknown. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        if (!known(lat1, lon1)) {
            return -1;
        }
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** List items, as the home list and the favourites show them. */
    static JsonObject icons(Ent e) {
        return obj("orderInRestaurant", e.order == 2 && e.isPay == 1, "smallTicket", false,
                "electronicMenu", e.menu != null, "takeAway", false, "flashEat", false);
    }

    static List<JsonObject> activity(Ent e) {
        List<JsonObject> list = new ArrayList<>();
        for (Coupon c : e.coupons) {
            list.add(obj("privilegeType", "" + c.couponType, "title", c.title, "couponDetail", c.couponDetail));
        }
        return list;
    }

    /**
     * Home list, search (searchValue) and filters: marketingType 1 order offers, 2 return coupons;
     * tradeType 1 food, 2 other; sortType 4 best sellers, else nearest first.
     */
    static JsonObject list(Req req) {
        String city = Home.cityKey(req.p("regionName"));
        String search = req.p("searchValue").toLowerCase();
        int marketing = req.i("marketingType", 0), trade = req.i("tradeType", 0);
        double lat = req.d("latitude"), lon = req.d("longitude");
        List<Ent> found = new ArrayList<>();
        for (Ent e : ents.values()) {
            if ((city.isEmpty() || Home.cityKey(e.city).equals(city))
                    && (search.isEmpty() || e.name.toLowerCase().contains(search))
                    && (marketing != 1 || !e.privileges.isEmpty())
                    && (marketing != 2 || !e.returnCoupon.isEmpty())
                    && (trade == 0 || e.trade == trade)) {
                found.add(e);
            }
        }
        if (req.i("sortType", 0) == 4) {
            found.sort(Comparator.comparingInt((Ent e) -> -e.sales));
        } else if (known(lat, lon)) {
            found.sort(Comparator.comparingDouble((Ent e) -> distance(lat, lon, e.latitude, e.longitude)));
        }
        int page = Math.max(1, req.i("page", 1));
        int totalPage = (found.size() + pageSize - 1) / pageSize;
        List<JsonObject> items = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            Ent e = found.get(i);
            double d = distance(lat, lon, e.latitude, e.longitude);
            items.add(obj("entId", e.entId, "logo", e.logo(), "entName", e.name, "majorCuisine", e.cuisine,
                    "pricePerPerson", String.valueOf(Math.round(e.pricePerPerson)),
                    "distance", d < 0 ? "" : String.valueOf(Math.round(d)),
                    "activityIcons", icons(e), "activity", activity(e)));
        }
        return put(ok(), "page", page, "totalPage", totalPage, "entList", items);
    }

    static JsonObject basicInfo(Req req) {
        Ent e = get(req.p("entId"));
        String phone = req.p("phoneNumber").isEmpty() ? req.phoneOrNull() : req.p("phoneNumber");
        String[] hours = e.openTime.split("-");
        // Recommended dishes: the recommend group when there is one, else the first dishes of the menu.
        Menus.Menu m = Menus.of(e);
        Menus.Group rec = m.group(Menus.RECOMMEND);
        List<String> ids = rec != null ? rec.dishes : m.groups.isEmpty() ? new ArrayList<String>() : m.groups.get(0).dishes;
        List<JsonObject> dishes = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(4, ids.size()))) {
            dishes.add(obj("dishImg", Menus.pic(e.menu, id, "_m"), "dishName", m.dishes.get(id).name));
        }
        return put(ok(), "entId", e.entId, "name", e.name, "phone", e.phone, "address", e.address,
                "map", "upload/ent/" + e.entId + "/map.png", "logo", e.logo(), "headImg", e.headImg(),
                "content", e.intro, "entOpenTime", e.openTime, "startTime", hours[0], "endTime", hours[hours.length - 1],
                "longitude", String.valueOf(e.longitude), "latitude", String.valueOf(e.latitude),
                "attention", phone != null && Collections.has(phone, e.entId),
                "order", e.order, "isPay", e.isPay, "merchantSource", e.merchantSource,
                "recommend", rec != null, "dishOfRecom", dishes);
    }

    static JsonObject companyInfo(Req req) {
        Ent e = get(req.p("entId"));
        return put(ok(), "name", e.name, "address", e.address, "phone", e.phone, "logo", e.logo(),
                "headImg", e.headImg(), "latitude", String.valueOf(e.latitude), "longitude", String.valueOf(e.longitude),
                "info", e.intro, "time", e.openTime, "hasTime", e.openTime != null && !e.openTime.isEmpty(), "path", e.path);
    }

    static JsonObject privileges(Req req) {
        Ent e = get(req.p("entId"));
        List<JsonObject> coupons = new ArrayList<>();
        for (Coupon c : e.coupons) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.useEndTime));
            coupons.add(obj("wapId", c.wapId, "activityId", c.wapId, "title", c.title, "couponType", c.couponType,
                    "privilegeType", "" + c.couponType, "couponDetail", c.couponDetail, "content", c.content,
                    "imagePath", "upload/coupon/" + c.wapId + ".png", "entName", e.name,
                    "shareUrl", "http://m.host.example/priDetail.action?isMine=0&wapId=" + c.wapId + "&entId=" + e.entId,
                    "useStartTime", c.useStartTime, "useEndTime", c.useEndTime, "islate", days < 0 ? 1 : 0,
                    "deadlineDay", Math.max(0, days), "remains", "" + c.remains, "consumePoint", c.consumePoint,
                    "activityType", c.activityType));
        }
        List<String> offers = new ArrayList<>();
        for (Privilege p : e.privileges) {
            offers.add(p.priInfo);
        }
        JsonObject info = obj("dataList", coupons, "dishPrivilegeInfo", offers);
        if (!e.returnCoupon.isEmpty()) {
            put(info, "returnCouponActivityInfo", obj("content", e.returnCoupon,
                    "viewUrl", "returnCoupon.action?entId=" + e.entId, "imagePath", "upload/ent/" + e.entId + "/return.png"));
        }
        return put(ok(), "entInfo", info);
    }
}
