/*
 * Stand-in for the app's restaurant backend: the paths only the older version of the app calls (its menu, dish
 * detail, restaurant page, order list, coupon feed), answered from the state of the other areas.
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Older implements StubServer.Area {

    @Override
    public void load(JsonObject seed) {
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("order/queryEntDish.action", Older::entDish);
        t.put("order/queryDishInfoToUser.action", Older::dishInfo);
        t.put("order/queryEntByEntId.action", Older::ent);
        t.put("order/getEntDeskSwitchStatus.action", Older::deskSwitch);
        t.put("order/queryOrderListOnUserSide.action", Older::orderList);
        t.put("order/userCancleOrder.action", Older::deleteSaved);
        t.put("nncp/findFamiNearPlace.action", Older::coupons);
        t.put("nncp/searEntCurponInfo.action", Older::coupons);
        t.put("useInfo/downloadFile.action", Older::avatar);
    }

    /** A yuan amount from fen. */
    static double yuan(int fen) {
        return fen / 100.0;
    }

    /** The restaurant's menu by group; prices in fen, which the older menu divides by 100. */
    static JsonObject entDish(Req req) {
        Restaurants.Ent e = Restaurants.get(req.p("entId"));
        Menus.Menu m = Menus.of(e);
        List<JsonObject> groups = new ArrayList<>();
        for (Menus.Group g : m.groups) {
            List<JsonObject> dishes = new ArrayList<>();
            for (String id : g.dishes) {
                Menus.Dish d = m.dishes.get(id);
                dishes.add(obj("id", id, "dishId", id, "dishGroupId", g.id, "merchantId", e.entId, "dishName", d.name,
                        "dishInfo", d.info, "price", d.price, "dishPic", Menus.pic(e.menu, id, "_s"),
                        "sort", dishes.size(), "count", "0"));
            }
            groups.add(obj("dishGroupName", g.name, "dishGroupId", g.id, "dishes", dishes));
        }
        return put(ok(), "dishListInfo", groups);
    }

    /** A dish of any menu: its groups (with the restaurants serving that menu) and its details. */
    static JsonObject dishInfo(Req req) {
        String id = req.p("dishId");
        for (Map.Entry<String, Menus.Menu> menu : Menus.menus.entrySet()) {
            Menus.Dish d = menu.getValue().dishes.get(id);
            if (d == null) {
                continue;
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Restaurants.Ent e : Restaurants.ents.values()) {
                for (Menus.Group g : menu.getKey().equals(e.menu) ? menu.getValue().groups : new ArrayList<Menus.Group>()) {
                    if (g.dishes.contains(id)) {
                        groups.add(obj("dishGroupId", g.id, "dishGroupName", g.name, "merchantId", e.entId));
                    }
                }
            }
            return put(ok(), "dishGroupDesc", groups, "dishDesc", obj("dishId", id, "dishName", d.name,
                    "dishInfo", d.info, "price", yuan(d.price), "dishUnit", d.unit,
                    "dishPic", Menus.pic(menu.getKey(), id, "_m")));
        }
        throw new StubServer.Fail("20", "菜品不存在");
    }

    /** The restaurant page: by entId (entInfo) or by merchantId (merchantInfo). */
    static JsonObject ent(Req req) {
        boolean byMerchant = req.p("entId").isEmpty();
        Restaurants.Ent e = Restaurants.get(byMerchant ? req.p("merchantId") : req.p("entId"));
        String phone = req.p("phoneNumber");
        JsonObject info = obj("entId", e.entId, "entName", e.name, "entAdress", e.address, "entPhone", e.phone,
                "logo", e.logo(), "shopHours", e.openTime, "latitude", "" + e.latitude, "longitude", "" + e.longitude,
                "attention", Collections.has(phone, e.entId), "activityIcons", Restaurants.icons(e),
                "intro", e.intro, "majorCuisine", e.cuisine);
        return put(ok(), byMerchant ? "merchantInfo" : "entInfo", info);
    }

    /** Whether the restaurant takes orders at its tables: "1" open, "0" closed. */
    static JsonObject deskSwitch(Req req) {
        req.phone();
        return put(ok(), "switchStatus", Restaurants.get(req.p("entId")).order == 2 ? "1" : "0");
    }

    /** The caller's placed orders: those still open, then the finished ones; "20" when there are none. */
    static JsonObject orderList(Req req) {
        String phone = req.phone();
        List<JsonObject> going = new ArrayList<>(), over = new ArrayList<>();
        for (Orders.Order o : Orders.orders.values()) {
            if (!phone.equals(o.phone) || "01".equals(o.orderStatus)) {
                continue;
            }
            Restaurants.Ent e = Restaurants.get(o.entId);
            int num = 0;
            for (Orders.Line l : o.dishList) {
                num += l.num;
            }
            (Orders.OPEN.contains(o.orderStatus) ? going : over).add(obj("orderId", o.orderId, "enttId", e.entId,
                    "entName", e.name, "logo", e.logo(), "address", e.address, "phone", e.phone,
                    "orderStatus", o.orderStatus, "table", o.deskNo, "totalPrice", "" + yuan(o.totalPrice),
                    "discount", "" + yuan(o.discount), "totalNum", "" + num, "memoryStatus", o.memoryStatus,
                    "dishList", o.dishList));
        }
        if (going.isEmpty() && over.isEmpty()) {
            throw new StubServer.Fail("20", "暂无订单");
        }
        return put(ok(), "onGoingOrderList", going, "overOrderList", over, "page", 1);
    }

    /** Deletes one of the caller's orders kept for later (memoryStatus "1"). */
    static JsonObject deleteSaved(Req req) {
        Orders.Order o = Orders.get(req.p("orderId"));
        if (!req.phone().equals(o.phone) || !"1".equals(o.memoryStatus)) {
            throw new StubServer.Fail("20", "订单不能删除");
        }
        Orders.orders.remove(o.orderId);
        return ok("删除成功");
    }

    /** The city's coupons (the prizes of the shake), nearest first, by page (pageIndex from 1). */
    static JsonObject coupons(Req req) {
        double[] at = Discover.position(req);
        List<JsonObject> found = new ArrayList<>();
        for (Discover.Prize p : Discover.prizes) {
            JsonObject item = Discover.item(p, at, req.p("regionName"));
            String type = req.p("couponTradeType");
            if (item != null && (type.isEmpty() || type.equals(item.get("coupon_trade").getAsString()))) {
                found.add(item);
            }
        }
        found.sort((a, b) -> Double.compare(a.has("distance") ? a.get("distance").getAsDouble() : Double.MAX_VALUE,
                b.has("distance") ? b.get("distance").getAsDouble() : Double.MAX_VALUE));
        int size = Math.max(1, req.i("pageSize", 15)), from = (Math.max(1, req.i("pageIndex", 1)) - 1) * size;
        return put(ok(), "data", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())),
                "total", found.size());
    }

    /** The avatar address of a user. */
    static JsonObject avatar(Req req) {
        Login.User u = Login.users.get(req.p("loginName"));
        if (u == null) {
            throw new StubServer.Fail("01", "用户不存在");
        }
        return put(ok(), "img", u.img);
    }
}
