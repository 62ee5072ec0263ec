/*
 * Stand-in for the app's restaurant backend: the desks of each restaurant and their QR codes, seats and
 * arrivals of orders, a wait order taking a desk, and the order as the seat/arrival screens read it
 * (data/desks.json).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Desks implements StubServer.Area {
    /** A desk: deskId is what its QR code carries (deskNum=), deskNumber what the waiter calls it; deskType 1 private room, 2 hall. */
    public static class Desk {
        public String deskId, deskNumber, deskType;
    }

    /** A restaurant's desks; deskSwitchStatus "1": guests take a desk by scanning its code, else they say 我已入座. */
    public static class Hall {
        public String entId, deskSwitchStatus = "0";
        public List<Desk> desks = new ArrayList<>();
    }

    static final Map<String, Hall> halls = new HashMap<>();

    @Override
    public void load(JsonObject seed) {
        halls.clear();
        List<Hall> list = seed.has("restaurants")
                ? GSON.<List<Hall>>fromJson(seed.get("restaurants"), new TypeToken<List<Hall>>() {}.getType())
                : new ArrayList<Hall>();
        for (Hall h : list) {
            halls.put(h.entId, h);
        }
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("order/getDeskInfoById.action", Desks::deskInfo);
        t.put("order/userArrived.action", Desks::arrived);
        t.put("order/setOrderDeskInfo.action", Desks::seat);
    }

    public static String deskSwitch(String entId) {
        return halls.containsKey(entId) ? halls.get(entId).deskSwitchStatus : "0";
    }

    /** The restaurant's desk, by the id its code carries or by its number; null when it has none such. */
    static Desk desk(String entId, String id) {
        for (Desk d : halls.containsKey(entId) ? halls.get(entId).desks : new ArrayList<Desk>()) {
            if (d.deskId.equals(id) || d.deskNumber.equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** A scanned code: a desk's (resourceId = its id) or the restaurant's own pay page (no resourceId). */
    static JsonObject deskInfo(Req req) {
        Restaurants.Ent e = Restaurants.get(req.p("entId"));
        Desk d = req.p("resourceId").isEmpty() ? new Desk() : desk(e.entId, req.p("resourceId"));
        if (d == null) {
            throw new StubServer.Fail("20", "桌位不存在");
        }
        return put(ok(), "entId", e.entId, "entName", e.name, "deskId", d.deskId, "deskNumber", d.deskNumber,
                "deskType", d.deskType, "orderInRestaurant", e.order == 2 && e.isPay == 1 ? "1" : "0", "submitWay", 0);
    }

    /** The caller's order that is still open. */
    static Orders.Order own(Req req) {
        Orders.Order o = Orders.get(req.p("orderId"));
        if (!req.phone().equals(o.phone)) {
            throw new StubServer.Fail("20", "订单不存在");
        }
        if (!Orders.OPEN.contains(o.orderStatus)) {
            throw new StubServer.Fail("20", "订单已结束");
        }
        return o;
    }

    /** 我已入座 (no desk) or a scanned desk of the order's restaurant: the order is marked arrived. */
    static JsonObject arrived(Req req) {
        Orders.Order o = own(req);
        if (!req.p("deskNo").isEmpty()) {
            Desk d = desk(o.entId, req.p("deskNo"));
            if (d == null) {
                throw new StubServer.Fail("20", "桌位不存在");
            }
            o.deskNo = d.deskNumber;
            o.deskType = d.deskType;
            o.isSeat = 1;
        }
        o.isArrived = 1;
        o.arrivedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return ok("已通知服务员");
    }

    /** A wait order (submitWay 3) takes the scanned desk of its restaurant. */
    static JsonObject seat(Req req) {
        Orders.Order o = own(req);
        Desk d = desk(o.entId, req.p("deskNum"));
        if (!o.entId.equals(req.p("entId")) || o.submitWay != 3 || o.isSeat == 1 || d == null) {
            throw new StubServer.Fail("20", "入座失败");
        }
        o.deskNo = d.deskNumber;
        o.deskType = d.deskType;
        o.isSeat = 1;
        return put(ok(), "deskInfo", ("1".equals(d.deskType) ? "包间-" : "") + d.deskNumber);
    }
}
