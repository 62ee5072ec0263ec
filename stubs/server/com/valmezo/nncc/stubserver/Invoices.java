/*
 * Stand-in for the app's restaurant backend: each user's invoice titles, the invoices issued for
 * what the user paid (orders, bills paid in a restaurant) and the e-mails they were sent to
 * (data/invoices.json, which also seeds the orders of its invoices into the Orders area).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Invoices implements StubServer.Area {
    /** An invoice title (the app's header JSON parses into it): type 1 company, 2 person; defaultHeader 1: the default. */
    public static class Header {
        public String id, name, taxNo = "", address = "", telNo = "", bankName = "", bankAccount = "";
        public int type, defaultHeader;
    }

    /** An invoice as the app's RecordsBean reads it: invoiceStatus 1 being issued, 2 issued; amounts in fen. */
    public static class Record {
        public String invoiceRecordId, orderId, invoiceOrderId, entId, entLogo, merchantName, merchantTaxCode,
                invoiceHeader, invoiceCode = "", invoiceNo = "", checkCode = "", issueDate = "", createTime,
                notifyMobileNo = "", pendIssueQrcode = "", remark = "", arrivedTime;
        public int invoiceMaterial = 1, invoiceStatus, totalPrice, totalPriceIncludeTax, totalTax;
    }

    static final int PAGE = 10;
    /** phone -> titles and phone -> invoices, oldest first */
    static Map<String, List<Header>> headers;
    static Map<String, List<Record>> records;
    /** The e-mails sent, each as "invoiceRecordId address". */
    public static final List<String> sends = new ArrayList<>();
    static String invoiceCode;
    static long nextId;

    @Override
    public void load(JsonObject seed) {
        headers = GSON.fromJson(seed.get("headers"), new TypeToken<LinkedHashMap<String, List<Header>>>() {}.getType());
        records = GSON.fromJson(seed.get("records"), new TypeToken<LinkedHashMap<String, List<Record>>>() {}.getType());
        sends.clear();
        invoiceCode = seed.get("invoiceCode").getAsString();
        nextId = seed.get("nextId").getAsLong();
        // orders of the seeded invoices, paid or not (isPay), with their dishes priced from the menus
        List<Orders.Order> seeded = GSON.fromJson(seed.get("orders"), new TypeToken<List<Orders.Order>>() {}.getType());
        for (Orders.Order o : seeded) {
            Orders.price(o);
            o.payAmount = o.isPay == 1 ? o.totalPrice - o.discount : 0;
            Orders.orders.put(o.orderId, o);
        }
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("invoice/getInvoiceHeaders.action", req -> put(ok(), "headers", mine(headers, req.phone())));
        t.put("invoice/addHeader.action", req -> {
            Header h = checked(req.p("header"));
            h.id = "H" + nextId++;
            mine(headers, req.phone()).add(h);
            keepDefault(req.phone(), h);
            return ok("添加成功");
        });
        t.put("invoice/modifyHeader.action", req -> {
            Header h = checked(req.p("header"));
            List<Header> list = mine(headers, req.phone());
            list.set(list.indexOf(header(req.phone(), h.id)), h);
            keepDefault(req.phone(), h);
            return ok("修改成功");
        });
        t.put("invoice/deleteHeader.action", req -> {
            mine(headers, req.phone()).remove(header(req.phone(), req.p("headerId")));
            return ok("删除成功");
        });
        t.put("invoice/getHeaderDetailToGugu.action", req -> {
            Header h = header(req.phone(), req.p("headerId"));
            return put(ok(), "header", h, "headerUrl", "http://m.shop.example/invoice/header.action?headerId=" + h.id);
        });
        t.put("invoice/makeOutInvoice.action", Invoices::makeOut);
        t.put("invoice/getRecords.action", req -> {
            List<Record> list = new ArrayList<>(mine(records, req.phone()));
            java.util.Collections.reverse(list);
            int from = Math.max(0, req.i("page", 0)) * PAGE;
            return put(ok(), "records", list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size())));
        });
        t.put("invoice/getRecordToGugu.action", req -> {
            Record r = record(req.phone(), req.p("invoiceRecordId"));
            return put(ok(), "record", r, "order", obj("orderId", r.orderId, "arrivedTime", r.arrivedTime));
        });
        t.put("invoice/lookOver.action", req -> put(ok(), "imgPath", "invoice/" + issued(req).invoiceRecordId + ".png"));
        t.put("invoice/push.action", req -> {
            Record r = issued(req);
            if (!req.p("notifyEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StubServer.Fail("20", "邮箱格式不正确");
            }
            sends.add(r.invoiceRecordId + " " + req.p("notifyEmail"));
            return ok("发送成功");
        });
    }

    static <T> List<T> mine(Map<String, List<T>> byPhone, String phone) {
        if (!byPhone.containsKey(phone)) {
            byPhone.put(phone, new ArrayList<T>());
        }
        return byPhone.get(phone);
    }

    /** A title from the app's JSON, refused as the app's own forms refuse it. */
    static Header checked(String json) {
        Header h = GSON.fromJson(json, Header.class);
        if (h == null || h.name == null || h.name.trim().isEmpty()) {
            throw new StubServer.Fail("20", "请输入抬头名称");
        }
        if (h.type == 1 && (h.taxNo == null || h.taxNo.length() < 15 || h.taxNo.length() > 20)) {
            throw new StubServer.Fail("20", "请输入正确的税号");
        }
        if (h.type != 1 && h.type != 2) {
            throw new StubServer.Fail("20", "抬头类型不正确");
        }
        return h;
    }

    /** A user has at most one default title: the one just saved as default. */
    static void keepDefault(String phone, Header saved) {
        for (Header h : mine(headers, phone)) {
            if (h != saved && saved.defaultHeader == 1) {
                h.defaultHeader = 0;
            }
        }
    }

    static Header header(String phone, String id) {
        for (Header h : mine(headers, phone)) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        throw new StubServer.Fail("20", "抬头不存在");
    }

    static Record record(String phone, String id) {
        for (Record r : mine(records, phone)) {
            if (r.invoiceRecordId.equals(id)) {
                return r;
            }
        }
        throw new StubServer.Fail("20", "发票不存在");
    }

    static Record issued(Req req) {
        Record r = record(req.phone(), req.p("invoiceRecordId"));
        if (r.invoiceStatus != 2) {
            throw new StubServer.Fail("20", "发票正在开具，请稍后查看");
        }
        return r;
    }

    /** The invoice issued for an order (or a bill paid in a restaurant), or null. */
    public static Record recordOf(String orderId) {
        for (List<Record> list : records.values()) {
            for (Record r : list) {
                if (r.orderId.equals(orderId)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The id of that invoice, "" when none: what the order and payment details show. */
    static String recordIdOf(String orderId) {
        Record r = recordOf(orderId);
        return r == null ? "" : r.invoiceRecordId;
    }

    /** A new invoice for what the caller paid under this id: a paid order (its parts) or a bill paid in a restaurant. */
    static Record paid(String phone, String orderId) {
        Record r = new Record();
        r.orderId = orderId;
        Orders.Order o = Orders.orders.get(orderId);
        if (o != null && phone.equals(o.phone)) {
            if (o.isPay != 1) {
                throw new StubServer.Fail("20", "订单未支付，不能开票");
            }
            r.entId = o.entId;
            r.totalPriceIncludeTax = MyOrders.sums(o)[2];
            r.arrivedTime = o.arrivedTime.isEmpty() ? MyOrders.time(o.createTime) : o.arrivedTime;
            return r;
        }
        for (MyOrders.Payment p : MyOrders.payments) {
            if (p.orderId.equals(orderId) && phone.equals(p.phone)) {
                r.entId = p.entId;
                r.totalPriceIncludeTax = p.totalPrice - p.discount;
                r.arrivedTime = p.payTime;
                return r;
            }
        }
        throw new StubServer.Fail("20", "订单不存在");
    }

    /** Issues an invoice for what the caller paid, 6% VAT included; "30" when it has one. */
    static JsonObject makeOut(Req req) {
        String phone = req.phone();
        JsonObject ask = GSON.fromJson(req.p("invoice"), JsonObject.class);
        Record r = paid(phone, ask != null && ask.has("orderId") ? ask.get("orderId").getAsString() : "");
        Record had = recordOf(r.orderId);
        if (had != null) {
            return obj("returnCode", "30", "returnMsg", "该订单已开具发票", "invoiceRecordId", had.invoiceRecordId);
        }
        Header h = checked(ask.has("header") ? ask.get("header").toString() : null);
        Restaurants.Ent e = Restaurants.get(r.entId);
        r.invoiceRecordId = String.valueOf(nextId++);
        r.invoiceOrderId = "F" + r.orderId;
        r.entLogo = e.logo();
        r.merchantName = e.name;
        r.merchantTaxCode = String.format("91440101MA5%07d", Long.parseLong(e.entId));
        r.invoiceHeader = h.name;
        r.invoiceCode = invoiceCode;
        r.invoiceNo = String.format("%08d", Long.parseLong(r.invoiceRecordId));
        r.checkCode = String.format("%010d%010d", Math.floorMod(r.orderId.hashCode(), 1000000000), Math.floorMod(r.invoiceNo.hashCode(), 1000000000));
        r.invoiceStatus = 2;
        r.createTime = MyOrders.time(System.currentTimeMillis());
        r.issueDate = r.createTime.substring(0, 10);
        r.notifyMobileNo = ask.has("phoneNo") ? ask.get("phoneNo").getAsString() : "";
        r.totalPrice = (int) Math.round(r.totalPriceIncludeTax / 1.06);
        r.totalTax = r.totalPriceIncludeTax - r.totalPrice;
        mine(records, phone).add(r);
        return put(ok("开票成功"), "invoiceRecordId", r.invoiceRecordId);
    }
}
