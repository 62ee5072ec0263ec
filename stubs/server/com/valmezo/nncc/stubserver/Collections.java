/*
 * Stand-in for the app's restaurant backend: each user's favourite restaurants
 * (data/collections.json).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Collections implements StubServer.Area {
    /** phone -> entIds, in the order they were added */
    static Map<String, List<String>> byPhone = new LinkedHashMap<>();

    @Override
    public void load(JsonObject seed) {
        byPhone = seed.has("collections")
                ? GSON.<Map<String, List<String>>>fromJson(seed.get("collections"),
                        new TypeToken<LinkedHashMap<String, List<String>>>() {}.getType())
                : new LinkedHashMap<String, List<String>>();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("order/addCollection.action", req -> {
            String entId = Restaurants.get(req.p("entId")).entId;
            if (!has(req.phone(), entId)) {
                mine(req.phone()).add(entId);
            }
            return ok("收藏成功");
        });
        t.put("order/cancelCollection.action", req -> {
            mine(req.phone()).removeAll(Arrays.asList(req.p("entIds").split(",")));
            return ok("取消收藏成功");
        });
        t.put("order/queryAllCollection.action", Collections::list);
    }

    static List<String> mine(String phone) {
        List<String> list = byPhone.get(phone);
        if (list == null) {
            byPhone.put(phone, list = new ArrayList<>());
        }
        return list;
    }

    public static boolean has(String phone, String entId) {
        return byPhone.containsKey(phone) && byPhone.get(phone).contains(entId);
    }

    static JsonObject list(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : mine(req.phone())) {
            Restaurants.Ent e = Restaurants.ents.get(id);
            if (e != null) {
                List<String> returns = new ArrayList<>();
                if (!e.returnCoupon.isEmpty()) {
                    returns.add(e.returnCoupon);
                }
                list.add(obj("entId", e.entId, "entName", e.name, "districtName", e.district, "pic", e.logo(),
                        "majorCuisine", e.cuisine, "pricePerPerson", e.pricePerPerson, "activityIcons", Restaurants.icons(e),
                        "activity", Restaurants.activity(e), "returnCouponActivities", returns));
            }
        }
        return put(ok(), "collectionEntList", list);
    }
}
