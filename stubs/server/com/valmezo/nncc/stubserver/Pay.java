/*
 * Stand-in for the app's restaurant backend: paying. Prepay data for placed orders, virtual orders of the bill paid
 * directly (买单) with the restaurant's online-pay offer or the user's coupons, pay results, the order-placed page and
 * the coupons a paid payment returns. Amounts in fen, computed here. A payment stays unpaid until the payment
 * provider confirms it: the provider is outside, so only test code says it does (ServerState).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

/**
 * Keeps payment state in memory and checks nothing with a real provider. prepay gathers the
 * payAmount of an order and its placed, unpaid added-dish orders under one new payId.
 * createVirtual prices a directly paid bill with an offer or coupons, keyed by payId in virtuals.
 * result calls settle only while providerPays is set; settle marks the orders paid with status
 * "02", or the bill paid, and records their coupons as used. paid then feeds returnedCoupons and
 * claim. load empties every map and restarts nextNo at 1, so the ids issued after a reload start
 * again from "V1" and "-1".
 */
public class Pay implements StubServer.Area {
    /** A bill paid directly: price typed, noDiscount the part no offer or coupon applies to; status 0 unpaid, 1 paid. */
    public static class Virtual {
        public String orderId, payId, entId, phone, privilegeId = "", payTime = "";
        public int price, noDiscount, discount, payAmount, payWay, status;
        public List<String> couponIds = new ArrayList<>();
    }

    public static final Map<String, Virtual> virtuals = new LinkedHashMap<>();
    /** payId -> the phone its returned coupons went to. */
    static final Map<String, String> claimed = new LinkedHashMap<>();
    /** Set by test code: the provider confirms each payment the app asks about. */
    static boolean providerPays;
    static long nextNo;

    @Override
    public void load(JsonObject seed) {
        virtuals.clear();
        claimed.clear();
        providerPays = false;
        nextNo = 1;
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("order/getPrepayInfo.action", Pay::prepay);
        t.put("order/queryPrepayResult.action", Pay::result);
        t.put("order/getOrderBaseInfo.action", Pay::baseInfo);
        t.put("order/queryDirectPayPrivilege.action", req -> put(ok(), "entPrivilege", offers(Restaurants.get(req.p("entId")))));
        t.put("order/getPrivilegeForUser.action", Pay::userCoupons);
        t.put("order/createVirtualOrder.action", Pay::createVirtual);
        t.put("coupon/querySendReturnCoupon.action", Pay::returnedCoupons);
        t.put("coupon/receiveReturnCoupons.action", Pay::claim);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** What the app hands to the pay way's SDK (0 Alipay, 1 WeChat, 2 BestPay). */
    static JsonObject prepayInfo(int payWay, String payId, int amount) {
        if (payWay == 0) {
            return obj("payInfo", "out_trade_no=" + payId + "&total_amount=" + amount / 100.0);
        } else if (payWay == 1) {
            // The WeChat fields here are fixed or copied from payId, with no signature computed
            // over them; a real WeChat Pay app payment needs a prepayid issued by WeChat and a
            // signed request, which this stub never obtains.
            return obj("partnerid", "stub", "prepayid", payId, "packagevalue", "Sign=WXPay", "noncestr", payId,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", payId);
        } else if (payWay == 2) {
            return obj("orderReqTransSeq", payId, "orderSeq", payId, "orderAmount", String.valueOf(amount),
                    "productAmount", String.valueOf(amount), "attachAmount", 0, "curType", "RMB", "orderDate", now());
        }
        throw new StubServer.Fail("20", "不支持的支付方式");
    }

    /** The order and its added dishes that were placed and not paid yet. */
    static List<Orders.Order> owed(Orders.Order o) {
        List<Orders.Order> out = new ArrayList<>();
        for (Orders.Order part : Orders.orders.values()) {
            if ((part == o || o.orderId.equals(part.parentOrderId)) && !part.payId.isEmpty() && part.isPay == 0) {
                out.add(part);
            }
        }
        return out;
    }

    /** Paying a placed order again (from its detail): what it still owes, as one new payment. */
    static JsonObject prepay(Req req) {
        Orders.Order o = Orders.get(req.p("orderId"));
        if (!req.phone().equals(o.phone)) {
            throw new StubServer.Fail("20", "订单不存在");
        }
        int payWay = req.i("payWay", 1), amount = 0;
        for (Orders.Order part : owed(o)) {
            amount += part.payAmount;
        }
        if (amount == 0) {
            throw new StubServer.Fail("20", "订单无需支付");
        }
        String payId = "P" + o.orderId + "-" + nextNo++;
        JsonObject info = prepayInfo(payWay, payId, amount);
        for (Orders.Order part : owed(o)) {
            part.payId = payId;
            part.payWay = payWay;
        }
        return put(ok(), "payId", payId, "payAmount", String.valueOf(amount), "payWay", payWay, "prepayInfo", info);
    }

    /** The provider's word: the orders of the payment are paid (and sent to the merchant), or the bill is. */
    static void settle(String payId) {
        for (Orders.Order o : Orders.orders.values()) {
            if (payId.isEmpty() || !payId.equals(o.payId) || o.isPay == 1) {
                continue;
            }
            o.isPay = 1;
            o.orderStatus = "02";
            for (String id : o.couponIds) {
                OrderCoupons.used.add(o.phone + "|" + id);
            }
        }
        Virtual v = virtuals.get(payId);
        if (v != null && v.status == 0) {
            v.status = 1;
            v.payTime = now();
            for (String id : v.couponIds) {
                OrderCoupons.used.add(v.phone + "|" + id);
            }
        }
    }

    static JsonObject result(Req req) {
        String phone = req.phone(), payId = req.p("businessId");
        Virtual v = virtuals.get(payId);
        Orders.Order o = null;
        for (Orders.Order each : Orders.orders.values()) {
            o = payId.equals(each.payId) && (o == null || each.parentOrderId.isEmpty()) ? each : o;
        }
        if (payId.isEmpty() || v == null && o == null || !phone.equals(v != null ? v.phone : o.phone)) {
            throw new StubServer.Fail("20", "支付记录不存在");
        }
        if (providerPays) {
            settle(payId);
        }
        JsonObject r;
        if (v != null) {
            r = obj("payStatus", v.status, "orderId", v.orderId, "entId", v.entId, "originAmount", v.price,
                    "discount", v.discount, "payAmount", v.payAmount, "payEndTime", v.payTime, "payType", "1");
        } else {
            int origin = 0, discount = 0, paid = 0;
            for (Orders.Order part : Orders.orders.values()) {
                if (payId.equals(part.payId)) {
                    origin += part.totalPrice;
                    discount += part.discount;
                    paid += part.payAmount;
                }
            }
            r = obj("payStatus", o.isPay, "orderId", o.parentOrderId.isEmpty() ? o.orderId : o.parentOrderId,
                    "entId", o.entId, "originAmount", origin, "discount", discount, "payAmount", paid,
                    "payEndTime", o.isPay == 1 ? now() : "", "payType", "0", "isSeat", o.isSeat == 1 ? "1" : "0");
        }
        Restaurants.Ent e = Restaurants.get(r.get("entId").getAsString());
        return put(ok(), "payResult", put(r, "businessId", payId, "entName", e.name, "deskSwitchType", "0",
                "hasInvoice", false));
    }

    /** The order-placed page. */
    static JsonObject baseInfo(Req req) {
        Orders.Order o = Orders.get(req.p("orderId"));
        int[] counts = new int[5];
        for (Orders.Line l : o.dishList) {
            counts[l.groupType == 1 || l.groupType == 2 || l.groupType == 4 ? l.groupType : 0] += l.num;
        }
        return put(ok(), "orderInfo", obj("orderId", o.orderId, "orderNo", o.orderId, "entId", o.entId,
                "userPhone", o.phone, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.createTime)),
                "dishNum", counts[0], "stapleNum", counts[1], "seatNum", counts[2], "tableware", counts[4],
                "originAmount", o.totalPrice, "payAmount", o.payAmount, "discount", o.discount, "deskNo", o.deskNo,
                "deskInfo", o.deskNo, "deskType", o.isSeat == 1 ? "2" : "", "deskSwitchStatus", "0", "isArrived", "0"));
    }

    /** The restaurant's offers for paying online (type 0 discount in thousandths, 1 money off, 2 off each full amount). */
    static List<JsonObject> offers(Restaurants.Ent e) {
        List<JsonObject> list = new ArrayList<>();
        for (Restaurants.Privilege p : e.privileges) {
            list.add(obj("id", e.entId + "-" + list.size(), "privilege_name", p.priInfo, "privilege_type", p.type,
                    "privilege_condition", p.privilegeCondition, "discount", p.type == 0 ? p.discount * 10 : p.discount,
                    "discount_type", p.type, "is_member", 0, "status", 1));
        }
        return list;
    }

    /** What an offer takes off the amount it applies to, -1 when the amount does not reach it. */
    static int offerDiscount(Restaurants.Privilege p, int base) {
        if (base <= 0 || base < p.privilegeCondition) {
            return -1;
        }
        return p.type == 0 ? base * (100 - p.discount) / 100 : p.type == 2 ? base / p.privilegeCondition * p.discount : p.discount;
    }

    /** The user's coupons at the restaurant for an amount (as the order screen lists them), none chosen. */
    static JsonObject userCoupons(Req req) {
        String phone = req.phone();
        Restaurants.Ent e = Restaurants.get(req.p("entId"));
        int amount = req.i("totalPrice", 0);
        List<JsonObject> shared = new ArrayList<>(), unshared = new ArrayList<>();
        for (OrderCoupons.Coupon c : OrderCoupons.held(phone, e.entId)) {
            (c.useLimit == 1 ? shared : unshared).add(obj("id", c.id, "endTime", c.endTime, "couponType", c.couponType,
                    "couponDetail", c.couponDetail, "useLimit", c.useLimit, "timeType", c.timeType,
                    "consumeAmountLimit", c.consumeAmountLimit, "recommended", 0, "marketingActivityID",
                    c.marketingActivityID, "count", 1, "notUse", amount < c.consumeAmountLimit * 100 ? 1 : 0));
        }
        return put(ok(), "shareCoupons", shared, "unShareCoupons", unshared, "couponListDetail", new ArrayList<>(),
                "isExistMarketingAct", e.coupons.isEmpty() ? 0 : 1, "disCount", 0, "payAmount", amount);
    }

    /** The bill paid directly: the discount is the server's own figure; "10" when nothing is left to pay. */
    static JsonObject createVirtual(Req req) {
        String phone = req.phone();
        Restaurants.Ent e = Restaurants.get(req.p("entId"));
        Virtual v = new Virtual();
        v.price = req.i("price", 0);
        v.noDiscount = Math.min(v.price, Math.max(0, req.i("disableCouponPrice", 0)));
        if (v.price <= 0) {
            throw new StubServer.Fail("20", "金额错误");
        }
        int base = v.price - v.noDiscount;
        if (!req.p("privilegeId").isEmpty()) {
            List<JsonObject> offers = offers(e);
            for (int i = 0; i < offers.size(); i++) {
                if (offers.get(i).get("id").getAsString().equals(req.p("privilegeId"))) {
                    v.privilegeId = req.p("privilegeId");
                    v.discount = offerDiscount(e.privileges.get(i), base);
                }
            }
            if (v.privilegeId.isEmpty() || v.discount < 0) {
                throw new StubServer.Fail("20", "该优惠不可用");
            }
        } else if (!req.p("actKeyIds").isEmpty()) {
            List<OrderCoupons.Coupon> held = OrderCoupons.held(phone, e.entId);
            for (String id : req.p("actKeyIds").split(",")) {
                OrderCoupons.Coupon c = null;
                for (OrderCoupons.Coupon h : held) {
                    c = h.id.equals(id) ? h : c;
                }
                if (c == null || base < c.consumeAmountLimit * 100 || v.couponIds.contains(id)) {
                    throw new StubServer.Fail("20", "优惠券不可用");
                }
                v.discount += OrderCoupons.couponDiscount(c, base);
                v.couponIds.add(id);
            }
        }
        v.discount = Math.min(v.discount, base);
        v.payAmount = v.price - v.discount;
        v.orderId = "V" + nextNo++;
        v.payId = "P" + v.orderId;
        v.entId = e.entId;
        v.phone = phone;
        v.payWay = req.i("payWay", 1);
        if (v.payAmount == 0) {
            virtuals.put(v.payId, v);
            settle(v.payId);
            return obj("returnCode", "10", "returnMsg", "无需支付", "orderId", v.orderId);
        }
        JsonObject info = prepayInfo(v.payWay, v.payId, v.payAmount);
        virtuals.put(v.payId, v);
        return put(ok(), "payId", v.payId, "orderId", v.orderId, "payWay", v.payWay, "prepayInfo", info);
    }

    /** The coupons a paid payment returns by the restaurant's rules, greedily from the largest threshold. */
    static List<JsonObject> returned(String entId, int paid) {
        List<JsonObject> rules = new ArrayList<>(OrderCoupons.returnRules.containsKey(entId)
                ? OrderCoupons.returnRules.get(entId) : new ArrayList<JsonObject>());
        rules.sort((a, b) -> b.get("consumeAmountLimit").getAsInt() - a.get("consumeAmountLimit").getAsInt());
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rule : rules) {
            int limit = rule.get("consumeAmountLimit").getAsInt();
            if (limit > 0 && paid >= limit) {
                out.add(obj("content", rule.get("couponContent").getAsString(), "num", paid / limit, "deadlineDay", 30,
                        "consumeAmountLimit", 0, "startTime", start, "endTime", end));
                paid %= limit;
            }
        }
        return out;
    }

    /** The paid payment (a bill, or the orders it paid as one), null when it is unknown or unpaid. */
    static Virtual paid(String payId) {
        Virtual v = virtuals.get(payId);
        if (v != null) {
            return v.status == 1 ? v : null;
        }
        for (Orders.Order o : Orders.orders.values()) {
            if (!payId.isEmpty() && payId.equals(o.payId) && o.isPay == 1) {
                if (v == null) {
                    v = new Virtual();
                    v.entId = o.entId;
                    v.phone = o.phone;
                }
                v.payAmount += o.payAmount;
            }
        }
        return v;
    }

    static JsonObject returnedCoupons(Req req) {
        String payId = req.p("paymentId");
        Virtual p = paid(payId);
        if (p == null || !p.entId.equals(req.p("entId"))) {
            return put(ok(), "returnCoupon", obj("isHasPhone", "0", "returnCouponList", new ArrayList<>()));
        }
        return put(ok(), "returnCoupon", obj("phoneNumber", claimed.containsKey(payId) ? claimed.get(payId) : p.phone,
                "isHasPhone", "1", "returnCouponList", returned(p.entId, p.payAmount)));
    }

    static JsonObject claim(Req req) {
        Virtual p = paid(req.p("paymentId"));
        if (p == null || !p.entId.equals(req.p("entId")) || !req.p("phone").matches("1\\d{10}")) {
            throw new StubServer.Fail("20", "无可领取的返券");
        }
        claimed.put(req.p("paymentId"), req.p("phone"));
        return ok("领取成功");
    }
}
