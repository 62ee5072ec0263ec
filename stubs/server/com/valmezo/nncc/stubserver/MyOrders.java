/*
 * Stand-in for the app's restaurant backend: the user's orders (the list, an order's detail,
 * cancelling with its refund, the return coupons a cancel voids) over the orders of the Orders
 * area, and the payments made in restaurants (data/myorders.json).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class MyOrders implements StubServer.Area {
    /** A bill paid in a restaurant; amounts in fen, payAmount = totalPrice - discount. */
    public static class Payment {
        public String orderId, phone, entId, payTime, payWay;
        public int totalPrice, discount;
        public List<String> coupons = new ArrayList<>();
    }

    static List<Payment> payments = new ArrayList<>();
    /** An order placed through the WeChat site (orderSource 2) is cancelled when unpaid this long. */
    static final long PAY_WINDOW = 15 * 60 * 1000;
    static final int PAY_PAGE = 10;

    @Override
    public void load(JsonObject seed) {
        payments = seed.has("payments") ? GSON.fromJson(seed.get("payments"), new TypeToken<List<Payment>>() {}.getType())
                : new ArrayList<Payment>();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncp/order/getOrderList.action", MyOrders::list);
        t.put("nncp/order/queryOrderInfoToUser.action", MyOrders::detail);
        t.put("order/userCancelOrder.action", MyOrders::cancel);
        t.put("order/queryRefundResult.action", req -> {
            Orders.Order o = own(req);
            if (o.refundAmount == 0) {
                throw new StubServer.Fail("20", "没有退款");
            }
            return put(ok(), "refundAmount", o.refundAmount);
        });
        t.put("coupon/queryInvalidReturnCoupon.action", MyOrders::returnCoupons);
        t.put("order/queryPayHistoryByUserId.action", MyOrders::payHistory);
        t.put("order/queryPayDetail.action", MyOrders::payDetail);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** Unpaid WeChat-site orders past their window are cancelled. */
    static void expire() {
        for (Orders.Order o : Orders.orders.values()) {
            if (o.orderSource == 2 && "00".equals(o.orderStatus) && System.currentTimeMillis() > o.createTime + PAY_WINDOW) {
                o.orderStatus = "10";
                o.cancelTime = time(o.createTime + PAY_WINDOW);
            }
        }
    }

    /** The caller's own order. */
    static Orders.Order own(Req req) {
        expire();
        Orders.Order o = Orders.get(req.p("orderId"));
        if (!req.phone().equals(o.phone)) {
            throw new StubServer.Fail("20", "订单不存在");
        }
        return o;
    }

    /** The order and the placed orders that added dishes to it. */
    static List<Orders.Order> parts(Orders.Order o) {
        List<Orders.Order> parts = new ArrayList<>();
        parts.add(o);
        for (Orders.Order sub : Orders.orders.values()) {
            if (sub.parentOrderId.equals(o.orderId) && !sub.payId.isEmpty()) {
                parts.add(sub);
            }
        }
        return parts;
    }

    /** Sums of the order's parts: [0] total, [1] discount, [2] paid. */
    static int[] sums(Orders.Order o) {
        int[] s = new int[3];
        for (Orders.Order p : parts(o)) {
            s[0] += p.totalPrice;
            s[1] += p.discount;
            s[2] += p.isPay == 1 ? p.payAmount : 0;
        }
        return s;
    }

    static List<JsonObject> dishes(Orders.Order o) {
        List<JsonObject> list = new ArrayList<>();
        for (Orders.Line l : o.dishList) {
            List<JsonObject> sides = new ArrayList<>();
            int sidePrice = 0;
            for (Orders.Side s : l.sideDishData) {
                sides.add(obj("dishName", s.name, "dishPrice", String.valueOf(s.price), "num", s.num * l.num,
                        "totalPrice", s.price * s.num * l.num));
                sidePrice += s.price * s.num;
            }
            int discount = l.num * (l.price + sidePrice) - l.totalPrice;
            list.add(obj("dishListId", o.orderId + "-" + list.size(), "dishName", l.dishName, "dishPrice", String.valueOf(l.price),
                    "num", l.num, "totalPrice", l.totalPrice, "attrCombo", l.attrCombo, "dishType", l.dishType,
                    "groupType", l.groupType, "isSpecial", discount > 0 ? 1 : 0, "discount", discount, "subDishList", sides));
        }
        return list;
    }

    /** The ongoing orders, then those over, newest first; each page a slice of that sequence. */
    static JsonObject list(Req req) {
        String phone = req.phone();
        expire();
        List<Orders.Order> ongoing = new ArrayList<>(), over = new ArrayList<>();
        for (Orders.Order o : Orders.orders.values()) {
            if (phone.equals(o.phone) && o.parentOrderId.isEmpty()) {
                (Orders.OPEN.contains(o.orderStatus) ? ongoing : over).add(o); // the rest (04, 06, 10) are over
            }
        }
        ongoing.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        over.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        int size = req.i("pageSize", 20), from = (req.i("pageNow", 1) - 1) * size;
        List<JsonObject> ongoingPage = new ArrayList<>(), overPage = new ArrayList<>();
        for (int i = Math.max(0, from); i < from + size && i < ongoing.size() + over.size(); i++) {
            if (i < ongoing.size()) {
                ongoingPage.add(item(ongoing.get(i)));
            } else {
                overPage.add(item(over.get(i - ongoing.size())));
            }
        }
        return put(ok(), "onGoingOrderlist", ongoingPage, "overOrderList", overPage);
    }

    static JsonObject item(Orders.Order o) {
        Restaurants.Ent e = Restaurants.get(o.entId);
        int[] s = sums(o), counts = new int[5];
        List<JsonObject> dishes = new ArrayList<>();
        for (Orders.Order p : parts(o)) {
            for (Orders.Line l : p.dishList) {
                counts[l.groupType == 1 || l.groupType == 2 || l.groupType == 4 ? l.groupType : 0] += l.num;
                dishes.add(obj("dishName", l.dishName, "num", l.num));
            }
        }
        return obj("orderId", o.orderId, "enttId", e.entId, "entName", e.name, "logo", e.logo(), "address", e.address,
                "phone", e.phone, "latitude", String.valueOf(e.latitude), "longitude", String.valueOf(e.longitude),
                "orderStatus", o.orderStatus, "orderSource", o.orderSource, "submitWay", o.submitWay,
                "deskType", o.isSeat == 1 ? "2" : "", "isArrived", o.arrivedTime.isEmpty() ? 0 : 1, "isPay", o.isPay,
                "isOpenPay", e.isPay == 1 ? "1" : "0", "deskSwitchStatus", "0", "memoryStatus", o.memoryStatus,
                "createTime", time(o.createTime), "totalPrice", String.valueOf(s[0]), "discount", s[1], "prePaid", s[2],
                "refundAmount", o.refundAmount, "dishNum", counts[0], "mainFoodNum", counts[1],
                "totalNum", counts[0] + counts[1] + counts[2] + counts[4], "differTime", differTime(o), "dishList", dishes);
    }

    static long differTime(Orders.Order o) {
        return o.orderSource == 2 && "00".equals(o.orderStatus) ? o.createTime + PAY_WINDOW - System.currentTimeMillis() : 0;
    }

    static JsonObject detail(Req req) {
        Orders.Order o = own(req);
        Restaurants.Ent e = Restaurants.get(o.entId);
        int[] s = sums(o);
        List<JsonObject> subs = new ArrayList<>(), coupons = new ArrayList<>();
        for (Orders.Order p : parts(o)) {
            if (p != o) {
                subs.add(obj("dishList", dishes(p)));
            }
            for (String id : p.couponIds) {
                for (OrderCoupons.Coupon c : OrderCoupons.coupons) {
                    if (c.id.equals(id)) {
                        coupons.add(obj("content", c.couponType == 2 ? c.couponDetail + "折券" : c.couponDetail + "元代金券", "num", 1));
                    }
                }
            }
        }
        boolean needPay = (o.orderStatus.equals("01") || o.orderStatus.equals("05")) && s[0] - s[1] - s[2] > 0;
        JsonObject info = obj("orderId", o.orderId, "orderNo", o.orderId, "entId", e.entId, "status", o.orderStatus,
                "orderSource", o.orderSource, "submitWay", o.submitWay, "isPay", o.isPay, "isArrived", o.isArrived == 1 || !o.arrivedTime.isEmpty() ? 1 : 0,
                "arrivedTime", o.arrivedTime, "leaveShopTime", o.finishTime, "cancelOrderTime", o.cancelTime,
                "createTime", time(o.createTime), "totalPrice", s[0], "summaryPrice", String.valueOf(s[0]),
                "discount", s[1], "prePaid", s[2], "payAmount", s[0] - s[1], "refundAmount", o.refundAmount,
                "privilegeType", String.valueOf(o.privilegeType), "grantStatus", o.grantStatus, "grantPrice", o.grantPrice,
                "deskNo", o.deskNo, "deskType", !o.deskType.isEmpty() ? o.deskType : o.isSeat == 1 ? "2" : "", "memoryStatus", o.memoryStatus, "remark", o.remark,
                "userPhone", o.phone, "invoiceRecordId", Invoices.recordIdOf(o.orderId), "differTime", differTime(o),
                "isHaveOrderFromM", needPay ? 1 : 0,
                "entInfo", obj("entId", e.entId, "entName", e.name, "logo", e.logo(), "phone", e.phone,
                        "isOpenPay", e.isPay == 1 ? "1" : "0", "deskSwitchStatus", Desks.deskSwitch(e.entId)),
                "dishList", dishes(o), "subOrderList", subs, "reduceDishList", new ArrayList<>());
        return put(ok(), "orderInfo", info, "orderCoupon", coupons, "hasInvoice", true);
    }

    /** An order not yet dining may be cancelled; what was paid for it is refunded. */
    static JsonObject cancel(Req req) {
        Orders.Order o = own(req);
        if (!o.orderStatus.equals("00") && !o.orderStatus.equals("01")) {
            throw new StubServer.Fail("20", "该订单不能取消");
        }
        o.refundAmount = sums(o)[2];
        for (Orders.Order p : parts(o)) {
            p.orderStatus = "10";
            p.cancelTime = time(System.currentTimeMillis());
        }
        return ok();
    }

    /** The coupons a paid order brought back by its restaurant's rules (as the app counts them); none once cancelled. */
    static JsonObject returnCoupons(Req req) {
        Orders.Order o = Orders.get(req.p("orderId"));
        int paid = sums(o)[2];
        List<JsonObject> list = new ArrayList<>(), rules = OrderCoupons.returnRules.get(o.entId);
        if (rules != null && !o.orderStatus.equals("10")) {
            rules = new ArrayList<>(rules);
            rules.sort((a, b) -> b.get("consumeAmountLimit").getAsInt() - a.get("consumeAmountLimit").getAsInt());
            for (JsonObject r : rules) {
                int limit = r.get("consumeAmountLimit").getAsInt();
                if (limit > 0 && paid >= limit) {
                    list.add(obj("content", r.get("couponContent").getAsString(), "num", paid / limit, "deadlineDay", 30));
                    paid %= limit;
                }
            }
        }
        return put(ok(), "returnCouponList", list);
    }

    static JsonObject payItem(Payment p, boolean detail) {
        Restaurants.Ent e = Restaurants.get(p.entId);
        if (!detail) {
            return obj("orderId", p.orderId, "name", e.name, "payAmount", p.totalPrice - p.discount, "entLogo", e.logo());
        }
        return obj("entInfo", obj("entId", e.entId, "entName", e.name, "entLogo", e.logo(), "tel", e.phone, "hasInvoice", true),
                "payDetail", obj("orderId", p.orderId, "payAmount", p.totalPrice - p.discount, "totalPrice", p.totalPrice,
                        "discount", p.discount, "payTime", p.payTime, "payWay", p.payWay, "userPhone", p.phone,
                        "invoiceRecordId", Invoices.recordIdOf(p.orderId), "orderCoupon", p.coupons));
    }

    /** The caller's payments, newest first, PAY_PAGE a page from page 0. */
    static JsonObject payHistory(Req req) {
        String phone = req.phone();
        List<JsonObject> mine = new ArrayList<>();
        for (Payment p : payments) {
            if (p.phone.equals(phone)) {
                mine.add(0, payItem(p, false));
            }
        }
        int from = req.i("pageNow", 0) * PAY_PAGE;
        return put(ok(), "data", mine.subList(Math.min(from, mine.size()), Math.min(from + PAY_PAGE, mine.size())));
    }

    static JsonObject payDetail(Req req) {
        String phone = req.phone();
        for (Payment p : payments) {
            if (p.orderId.equals(req.p("orderId")) && p.phone.equals(phone)) {
                return put(ok(), "detail", payItem(p, true));
            }
        }
        throw new StubServer.Fail("20", "订单不存在");
    }
}
