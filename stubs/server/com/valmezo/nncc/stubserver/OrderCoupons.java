/*
 * Stand-in for the app's restaurant backend: committing an order (data/ordercoupons.json) - the
 * order summary with the discounts that apply to it (the restaurant's offer, the member price the
 * waiter grants, the user's coupons), pay ways, points, return-coupon rules, and placing the order.
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class OrderCoupons implements StubServer.Area {
    /** A coupon every user holds once at its restaurant: couponType 1 cash (yuan), 2 discount (tenths, "9" = 9折); useLimit 1 shared. */
    public static class Coupon {
        public String id, entId, couponDetail, endTime, marketingActivityID;
        public int couponType, useLimit, timeType, consumeAmountLimit;
    }

    static List<Coupon> coupons = new ArrayList<>();
    static List<JsonObject> payWays = new ArrayList<>();
    static Map<String, Integer> pointsPerYuan = new HashMap<>();
    static Map<String, List<String>> members = new HashMap<>();
    static Map<String, List<JsonObject>> returnRules = new HashMap<>();
    /** phone|couponId of the coupons used. */
    static final Set<String> used = new HashSet<>();

    @Override
    public void load(JsonObject seed) {
        coupons = GSON.fromJson(seed.get("coupons"), new TypeToken<List<Coupon>>() {}.getType());
        payWays = GSON.fromJson(seed.get("payWays"), new TypeToken<List<JsonObject>>() {}.getType());
        pointsPerYuan = GSON.fromJson(seed.get("pointsPerYuan"), new TypeToken<Map<String, Integer>>() {}.getType());
        members = GSON.fromJson(seed.get("members"), new TypeToken<Map<String, List<String>>>() {}.getType());
        returnRules = GSON.fromJson(seed.get("returnRules"), new TypeToken<Map<String, List<JsonObject>>>() {}.getType());
        used.clear();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncp/order/orderDishInfo.action", OrderCoupons::orderDishInfo);
        t.put("order/queryEntPayWayNum.action", req -> put(ok(), "payWayNum", payWays));
        t.put("order/getPointByPriceAndTelNo.action", OrderCoupons::points);
        t.put("coupon/queryReturnCouponsByEntId.action", OrderCoupons::returnRules);
        t.put("order/applyGrantPrice.action", req -> grantStatus(req, 1));
        t.put("order/cancelGrantPrice.action", req -> grantStatus(req, 5));
        t.put("order/placeOrder.action", OrderCoupons::placeOrder);
    }

    /** The user's unused, unexpired coupons at the restaurant. */
    static List<Coupon> held(String phone, String entId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.entId.equals(entId) && c.endTime.compareTo(today) >= 0 && !used.contains(phone + "|" + c.id)) {
                out.add(c);
            }
        }
        return out;
    }

    /** What one coupon takes off the sum (fen). */
    static int couponDiscount(Coupon c, int sum) {
        return c.couponType == 2 ? (10 - Integer.parseInt(c.couponDetail)) * sum / 10 : Integer.parseInt(c.couponDetail) * 100;
    }

    /** The sum that takes part in the restaurant's offer. */
    static int joinSum(Orders.Order o) {
        int sum = 0;
        for (Orders.Line l : o.dishList) {
            sum += l.isNoJoinPri ? 0 : l.totalPrice;
        }
        return sum;
    }

    /** The restaurant's offer on this order: discount (0 when it does not apply) and its id. */
    static int offer(Restaurants.Ent e, Orders.Order o) {
        if (e.privileges.isEmpty()) {
            return 0;
        }
        Restaurants.Privilege p = e.privileges.get(0);
        int sum = joinSum(o);
        if (sum < p.privilegeCondition) {
            return 0;
        }
        return p.type == 0 ? sum * (100 - p.discount) / 100 : p.discount;
    }

    static JsonObject orderDishInfo(Req req) {
        Orders.Order o = Orders.get(req.p("orderId"));
        Restaurants.Ent e = Restaurants.get(o.entId);
        int[] counts = new int[5];
        boolean share = true;
        Menus.Menu m = Menus.of(e);
        for (Orders.Line l : o.dishList) {
            counts[l.groupType == 1 || l.groupType == 2 || l.groupType == 4 ? l.groupType : 0] += l.num;
            Menus.Special sp = l.specialId == null ? null : Menus.special(m, l.specialId);
            share &= sp == null || sp.isShare == 1;
        }
        int sum = o.totalPrice;
        JsonObject privileges = null;
        if (!e.privileges.isEmpty()) {
            Restaurants.Privilege p = e.privileges.get(0);
            int discount = offer(e, o);
            privileges = obj("discount", discount, "canUse", discount > 0 ? 1 : 0, "uncountMoney", sum - joinSum(o),
                    "privilegeName", p.priInfo, "privilegeType", p.type, "privilegeId", e.entId + "-0", "privilegePrompt",
                    discount > 0 ? "" : "还差" + (p.privilegeCondition - joinSum(o)) / 100.0 + "元可享受" + p.priInfo);
        }
        List<JsonObject> shared = new ArrayList<>(), unshared = new ArrayList<>();
        for (Coupon c : o.phone == null ? new ArrayList<Coupon>() : held(o.phone, o.entId)) {
            (c.useLimit == 1 ? shared : unshared).add(obj("id", c.id, "endTime", c.endTime, "couponType", c.couponType,
                    "couponDetail", c.couponDetail, "useLimit", c.useLimit, "timeType", c.timeType,
                    "consumeAmountLimit", c.consumeAmountLimit, "recommended", 0, "marketingActivityID", c.marketingActivityID,
                    "count", 1, "notUse", sum < c.consumeAmountLimit * 100 ? 1 : 0));
        }
        JsonObject discountInfo = obj("coupons", obj("shareCoupons", shared, "unShareCoupons", unshared, "couponListDetail",
                new ArrayList<>(), "isExistMarketingAct", e.coupons.isEmpty() ? 0 : 1, "disCount", 0, "payAmount", sum),
                "members", members.containsKey(e.entId) ? members.get(e.entId) : new ArrayList<>(),
                "orderPrivilegeType", o.privilegeType, "specialIsShare", share ? 1 : 0);
        if (privileges != null) {
            discountInfo.add("privileges", privileges);
        }
        if (o.grantStatus == 2) {
            discountInfo.add("membersInfo", obj("changePrice", String.valueOf(o.grantPrice), "privilegeName", "会员价",
                    "privilegeId", "grant-" + o.orderId));
        }
        JsonObject orderInfo = obj("entId", e.entId, "dishNum", counts[0], "stapleNum", counts[1], "seatNum", counts[2],
                "tableware", counts[4], "deskInfo", o.deskNo, "deskType", o.isSeat == 1 ? "2" : "", "sumMoney", sum,
                "payAmount", sum, "specialDiscount", 0, "grantStatus", o.grantStatus, "remark", o.remark,
                "defaultRemark", "", "deskSwitchStatus", "0");
        return put(ok(), "orderInfo", orderInfo, "discountInfo", discountInfo);
    }

    static JsonObject points(Req req) {
        Integer rate = pointsPerYuan.get(req.p("entId"));
        return put(ok(), "point", String.valueOf(rate == null ? 0 : req.i("price", 0) / 100 * rate));
    }

    /** Rules of the restaurant; money: what the order's placed parent already paid toward them. */
    static JsonObject returnRules(Req req) {
        Restaurants.Ent e = Restaurants.get(req.p("entId"));
        Orders.Order o = req.p("orderId").isEmpty() ? null : Orders.orders.get(req.p("orderId"));
        Orders.Order parent = o == null || o.parentOrderId.isEmpty() ? null : Orders.orders.get(o.parentOrderId);
        int money = parent != null && parent.isPay == 1 ? parent.payAmount : 0;
        List<JsonObject> rules = returnRules.get(e.entId);
        return put(ok(), "money", String.valueOf(money), "returnCouponRule", rules == null ? new ArrayList<>() : rules);
    }

    /** The user's own order, not yet paid. */
    static Orders.Order own(Req req) {
        Orders.Order o = Orders.get(req.p("orderId"));
        if (!req.phone().equals(o.phone)) {
            throw new StubServer.Fail("20", "订单不存在");
        }
        if (o.isPay == 1) {
            throw new StubServer.Fail("20", "订单已支付");
        }
        return o;
    }

    /** Asking the waiter for member price (1), or calling it off (5). */
    static JsonObject grantStatus(Req req, int status) {
        own(req).grantStatus = status;
        return ok();
    }

    /** The waiter grants the member price (fen) of an order asked for it; returns the privilege id. */
    public static String grant(String orderId, int price) {
        Orders.Order o = Orders.get(orderId);
        o.grantStatus = 2;
        o.grantPrice = price;
        return "grant-" + orderId;
    }

    static JsonObject placeOrder(Req req) {
        Orders.Order o = own(req);
        Restaurants.Ent e = Restaurants.get(o.entId);
        int type = req.i("privilegeType", 0), sum = o.totalPrice, discount = 0;
        List<String> ids = new ArrayList<>();
        if (type == 1) {
            List<Coupon> held = held(o.phone, o.entId);
            for (String id : req.p("actKeyIds").split(",")) {
                Coupon c = null;
                for (Coupon h : held) {
                    c = h.id.equals(id) ? h : c;
                }
                if (c == null || sum < c.consumeAmountLimit * 100) {
                    throw new StubServer.Fail("20", "优惠券不可用");
                }
                discount += couponDiscount(c, sum);
                ids.add(id);
            }
        } else if (type == 2) {
            discount = offer(e, o);
            if (discount == 0 || !req.p("privilegeId").equals(e.entId + "-0")) {
                throw new StubServer.Fail("20", "该优惠不可用");
            }
        } else if (type == 3) {
            if (o.grantStatus != 2 || !req.p("privilegeId").equals("grant-" + o.orderId)) {
                throw new StubServer.Fail("20", "会员价未生效");
            }
            discount = sum - Math.min(sum, o.grantPrice);
        }
        o.privilegeType = type;
        o.discount = Math.min(sum, discount);
        o.payAmount = sum - o.discount;
        o.couponIds = ids;
        o.remark = req.p("remark");
        o.payWay = req.i("payWay", 1);
        o.payId = "P" + o.orderId + "-" + System.currentTimeMillis() % 100000;
        if (o.payAmount == 0) {
            // nothing to pay: placed at once
            o.isPay = 1;
            o.orderStatus = "01";
            for (String id : ids) {
                used.add(o.phone + "|" + id);
            }
        }
        // isPayZero as the app reads it (CommitOrderResult.isPayZero()): 0 = nothing to pay
        JsonObject reply = put(ok(), "payId", o.payId, "orderId", o.orderId, "isPayZero", o.payAmount == 0 ? 0 : 1,
                "payAmount", String.valueOf(o.payAmount), "payWay", o.payWay, "isNmC", false);
        if (o.payAmount > 0 && o.payWay == 0) {
            put(reply, "prepayInfo", obj("payInfo", "out_trade_no=" + o.payId + "&total_amount=" + o.payAmount / 100.0));
        } else if (o.payAmount > 0 && o.payWay == 1) {
            put(reply, "prepayInfo", obj("partnerid", "stub", "prepayid", o.payId, "packagevalue", "Sign=WXPay",
                    "noncestr", o.payId, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", o.payId));
        }
        return reply;
    }
}
