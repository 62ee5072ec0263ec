/*
 * Stand-in for the app's restaurant backend: orders (temporary orders from the cart, edited
 * orders, the open order at a restaurant), seeded from data/orders.json.
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Orders implements StubServer.Area {
    /**
     * An order; the app's orderData JSON parses straight into it. orderStatus as the app's
     * OrderStatus names them: 00 blank (chosen, not placed), 01 placed, not dining yet, 02 waiting
     * for the merchant, 03 confirmed, 04 cancelled, 05 dining, 06 completed, 10 transaction
     * cancelled (the user's cancel). totalPrice in fen, always computed here. A placed order has a
     * payId; one made to add dishes to a placed order names it as parentOrderId. createTime in
     * ms (in the seed, below 0: that long before the server started); the other times as shown.
     */
    public static class Order {
        public String orderId, parentOrderId = "", entId, phone, deskNo = "", remark = "", memoryStatus = "0";
        public String orderStatus = "00", arrivedTime = "", finishTime = "", cancelTime = "";
        public int refundAmount;
        public int orderType, orderSource, submitWay, isScanQr, isSeat, isPay, grantStatus, totalPrice;
        /** Set when placed (OrderCoupons): privilegeType 0 none, 1 coupons, 2 offer, 3 member; amounts in fen. */
        public int privilegeType, discount, payAmount, payWay, grantPrice;
        public String payId = "";
        public List<String> couponIds = new ArrayList<>();
        public long createTime;
        /** Desks: isArrived 1 once the guest said so or scanned the desk; deskType 1 private room, 2 hall. */
        public int isArrived;
        public String deskType = "";
        public List<Line> dishList = new ArrayList<>();
    }

    /** One cart line (same names as the app's ShoppingCar); price is one portion without sides. */
    public static class Line {
        public String dishId, dishName, attrCombo = "", comboDishName = "", specialId, unit;
        public int dishType, groupType, num, specialNum, price, totalPrice;
        public boolean isNoJoinPri, isNoJoinMemberPri;
        public List<Side> sideDishData = new ArrayList<>();
    }

    /** A side dish per portion of its line. */
    public static class Side {
        public String name;
        public int num, price;
    }

    public static final Map<String, Order> orders = new LinkedHashMap<>();
    /** States of an order that is still open at its restaurant. */
    static final List<String> OPEN = Arrays.asList("00", "01", "02", "03", "05");
    static long nextOrderNo;

    @Override
    public void load(JsonObject seed) {
        orders.clear();
        nextOrderNo = seed.has("nextOrderNo") ? seed.get("nextOrderNo").getAsLong() : 1;
        if (seed.has("orders")) {
            List<Order> list = GSON.fromJson(seed.get("orders"), new TypeToken<List<Order>>() {}.getType());
            for (Order o : list) {
                price(o);
                o.payAmount = o.isPay == 1 ? o.totalPrice - o.discount : 0;
                o.createTime += o.createTime < 0 ? System.currentTimeMillis() : 0;
                orders.put(o.orderId, o);
            }
        }
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncp/order/generateTempOrder.action", Orders::generateTempOrder);
        t.put("order/modifyChosenDish.action", Orders::chosenDishes);
        t.put("order/modifyToSubmit.action", Orders::modifyToSubmit);
        t.put("nncp/order/onGoingOrder.action", Orders::ongoing);
        t.put("order/queryCurrentOrderPri.action", Orders::currentPri);
    }

    /** The order, or the "20" reply when there is none. */
    public static Order get(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new StubServer.Fail("20", "订单不存在");
        }
        return o;
    }

    /** Reprices every line from the menu: attributes, side dishes, special portions within the offer's limit. */
    public static void price(Order o) {
        Menus.Menu m = Menus.of(Restaurants.get(o.entId));
        Map<String, Integer> specialUsed = new HashMap<>();
        o.totalPrice = 0;
        for (Line l : o.dishList) {
            Menus.Dish d = m.dishes.get(l.dishId);
            if (d == null || l.num <= 0) {
                throw new StubServer.Fail("20", "菜品已下架：" + (l.dishName == null ? l.dishId : l.dishName));
            }
            l.dishName = d.name;
            l.dishType = d.dishType;
            l.groupType = d.groupType;
            l.unit = d.unit;
            l.price = Menus.unitPrice(d, l.attrCombo);
            int sides = 0;
            for (Side s : l.sideDishData) {
                s.price = Menus.sidePrice(d, s.name);
                if (s.price < 0) {
                    throw new StubServer.Fail("20", "配菜不存在：" + s.name);
                }
                sides += s.price * s.num;
            }
            Menus.Special sp = l.specialId == null ? null : Menus.special(m, l.specialId);
            int special = 0;
            if (sp != null && sp.dishId.equals(l.dishId)
                    && Menus.unavailableType(sp.timeType, sp.startTime, sp.endTime, sp.isWeekendUse) == 0) {
                int used = specialUsed.containsKey(sp.id) ? specialUsed.get(sp.id) : 0;
                int left = sp.maxSalesNum == 0 ? l.num : sp.maxSalesNum - used;
                special = Math.max(0, Math.min(Math.min(l.specialNum, l.num), left));
                specialUsed.put(sp.id, used + special);
            }
            l.specialNum = special;
            l.specialId = special > 0 ? sp.id : null;
            l.totalPrice = special * ((special > 0 ? sp.price : 0) + sides) + (l.num - special) * (l.price + sides);
            o.totalPrice += l.totalPrice;
        }
    }

    static Order parse(Req req) {
        Order o = GSON.fromJson(req.p("orderData"), Order.class);
        if (o == null || o.dishList == null || o.dishList.isEmpty()) {
            throw new StubServer.Fail("20", "没有菜品");
        }
        return o;
    }

    /** Cart to temporary order; with orderId the dishes join that order, or a new one added to it once placed. */
    static JsonObject generateTempOrder(Req req) {
        String phone = req.phone();
        Order o = parse(req);
        price(o);
        String parentId = req.p("orderId");
        if (!parentId.isEmpty()) {
            Order parent = get(parentId);
            if (!phone.equals(parent.phone) || !parent.entId.equals(o.entId)) {
                throw new StubServer.Fail("20", "订单不存在");
            }
            if ("00".equals(parent.orderStatus) && parent.isPay == 0) {
                parent.dishList.addAll(o.dishList);
                price(parent);
                return put(ok(), "tempOrderId", parent.orderId, "orderId", parent.orderId, "totalPrice", parent.totalPrice);
            }
            o.parentOrderId = parentId;
        }
        o.orderId = String.valueOf(nextOrderNo++);
        o.phone = phone;
        o.createTime = System.currentTimeMillis();
        o.orderStatus = "00";
        o.isPay = 0;
        o.isSeat = o.deskNo == null || o.deskNo.isEmpty() ? 0 : 1;
        orders.put(o.orderId, o);
        return put(ok(), "tempOrderId", o.orderId, "orderId", o.parentOrderId.isEmpty() ? o.orderId : o.parentOrderId,
                "totalPrice", o.totalPrice);
    }

    /** The dishes of an order, for editing it in the menu. */
    static JsonObject chosenDishes(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (Line l : get(req.p("orderId")).dishList) {
            List<JsonObject> sides = new ArrayList<>();
            for (Side s : l.sideDishData) {
                sides.add(obj("dishName", s.name, "num", s.num, "price", s.price));
            }
            list.add(obj("dishId", l.dishId, "dishName", l.dishName, "price", l.price, "num", l.num,
                    "specialId", l.specialId, "specialNum", l.specialNum, "dishType", l.dishType, "groupType", l.groupType,
                    "attrCombo", l.attrCombo, "comboDishName", l.comboDishName, "isNoJoinPri", l.isNoJoinPri,
                    "isNoJoinMemberPri", l.isNoJoinMemberPri, "sideDishData", sides));
        }
        return put(ok(), "dishJa", list);
    }

    static JsonObject modifyToSubmit(Req req) {
        Order o = get(req.p("orderId"));
        if (o.isPay == 1) {
            throw new StubServer.Fail("20", "订单已支付，不能修改");
        }
        Order edited = parse(req);
        edited.entId = o.entId;
        price(edited);
        o.dishList = edited.dishList;
        o.totalPrice = edited.totalPrice;
        return put(ok(), "orderId", o.orderId, "isTelecomC", Restaurants.get(o.entId).merchantSource == 2 ? "1" : "0");
    }

    /**
     * What the caller's current order at the restaurant (the latest open one that dishes are added to) used: useCoupon 1
     * with its privilegeType (1 coupons, 2 offer, 3 member) when it took a discount, and the special portions it and
     * the dishes added to it hold, per dish.
     */
    static JsonObject currentPri(Req req) {
        String phone = req.phone();
        Order current = null;
        for (Order o : orders.values()) {
            if (phone.equals(o.phone) && o.entId.equals(req.p("entId")) && OPEN.contains(o.orderStatus)
                    && o.parentOrderId.isEmpty() && (current == null || o.createTime >= current.createTime)) {
                current = o;
            }
        }
        Map<String, Integer> specials = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (current != null && (o == current || o.parentOrderId.equals(current.orderId))) {
                for (Line l : o.dishList) {
                    if (l.specialNum > 0) {
                        specials.merge(l.dishId, l.specialNum, Integer::sum);
                    }
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : specials.entrySet()) {
            list.add(obj("dishId", e.getKey(), "specialNum", e.getValue()));
        }
        int type = current == null ? 0 : current.privilegeType;
        return put(ok(), "useCoupon", type > 0 ? 1 : 0, "privilegeType", type, "specialDishes", list);
    }

    /** The caller's latest open order at the restaurant, or "" when there is none. */
    static JsonObject ongoing(Req req) {
        String phone = req.phone();
        Order open = null;
        for (Order o : orders.values()) {
            if (phone.equals(o.phone) && o.entId.equals(req.p("entId")) && OPEN.contains(o.orderStatus)
                    && (open == null || o.createTime >= open.createTime)) {
                open = o;
            }
        }
        if (open == null) {
            return put(ok(), "orderVo", "");
        }
        int[] counts = new int[5];
        List<String> names = new ArrayList<>();
        List<JsonObject> dishes = new ArrayList<>();
        for (Line l : open.dishList) {
            counts[l.groupType == 1 || l.groupType == 2 || l.groupType == 4 ? l.groupType : 0] += l.num;
            names.add(l.dishName + "×" + l.num);
            List<JsonObject> sides = new ArrayList<>();
            for (Side s : l.sideDishData) {
                sides.add(obj("dishName", s.name, "num", s.num * l.num, "totalPrice", s.price * s.num * l.num));
            }
            dishes.add(obj("dishListId", open.orderId + "-" + dishes.size(), "attrCombo", l.attrCombo,
                    "dishName", l.dishName, "num", l.num, "dishType", l.dishType, "groupType", l.groupType,
                    "sort", dishes.size(), "totalPrice", l.totalPrice, "subDishList", sides));
        }
        // showWay: 0 dishes chosen, not placed; 1 dishes added to a placed order; 2 paid
        int showWay = open.isPay == 1 ? 2 : open.parentOrderId.isEmpty() ? 0 : 1;
        return put(ok(), "orderVo", obj("orderId", open.orderId, "parentOrderId", open.parentOrderId,
                "price", open.totalPrice, "dish", String.join("、", names), "dishNum", counts[0], "foodNum", counts[1],
                "tableNum", counts[2], "tableWare", counts[4], "grantStatus", open.grantStatus, "isPay", open.isPay,
                "memoryStatus", open.memoryStatus, "submitWay", open.submitWay, "isSeat", open.isSeat,
                "showWay", showWay, "deskInfo", open.deskNo, "dishs", dishes));
    }
}
