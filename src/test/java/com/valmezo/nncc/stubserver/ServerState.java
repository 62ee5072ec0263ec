package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What a test reads of the stand-in server's state (the SMS a phone got, ...). */
public class ServerState {

    /** The last SMS code the server sent to this phone, as its console prints it. */
    public static String smsCode(String phone) {
        return Login.smsCodes.get(phone);
    }

    /** The avatar file the server holds for this phone (null when it holds none) and the path it serves it at. */
    public static byte[] avatar(String phone) {
        Login.User u = Login.users.get(phone);
        return u == null ? null : StubServer.FILES.get(u.img);
    }

    public static String avatarPath(String phone) {
        return Login.users.get(phone).img;
    }

    /** The suggestions this phone sent, oldest first (null when none). */
    public static java.util.List<String> suggestions(String phone) {
        return Me.suggestions.get(phone);
    }

    /** Test setup: the server's data names a newer version; returns the APK file the server now serves for it. */
    public static byte[] newVersion(int versionCode, String name, String forceUpdate) {
        Home.version.versionCode = versionCode;
        Home.version.newVersion = name;
        Home.version.forceUpdate = forceUpdate;
        return Me.apk();
    }

    /** The phone's latest order (temporary or placed), or null. */
    public static Orders.Order latestOrder(String phone) {
        Orders.Order last = null;
        for (Orders.Order o : Orders.orders.values()) {
            if (phone.equals(o.phone)) last = o;
        }
        return last;
    }

    /** The waiter grants the member price (fen) the order asked for; returns the privilege id the push carries. */
    public static String grantMemberPrice(String orderId, int price) {
        return OrderCoupons.grant(orderId, price);
    }

    /** The user's card at a restaurant as "levelId gender name", null when none. */
    public static String memberCard(String phone, String entId) {
        Members.Card c = Members.card(phone, entId);
        return c == null ? null : c.levelId + " " + c.gender + " " + c.name;
    }

    /** Whether the server holds a live session of this phone. */
    public static boolean hasSession(String phone) {
        return Login.sessions.containsValue(phone);
    }

    /** The push registration id the server keeps for this phone, or null. */
    public static String pushRegId(String phone) {
        return Login.pushRegIds.get(phone);
    }

    /** Test setup: the payment provider (outside the server) confirms every payment the app asks the server about. */
    public static void payProviderConfirms() {
        Pay.providerPays = true;
    }

    /** The phone's latest bill paid directly (a virtual order), or null. */
    public static Pay.Virtual latestDirectPay(String phone) {
        Pay.Virtual last = null;
        for (Pay.Virtual v : Pay.virtuals.values()) {
            if (phone.equals(v.phone)) last = v;
        }
        return last;
    }

    /** The points this phone holds at this restaurant. */
    public static int points(String phone, String entId) {
        return Coupons.points(phone, entId);
    }

    /** The shares recorded, each as "loginName mediaType wapId". */
    public static List<String> shares() {
        List<String> out = new ArrayList<>();
        for (JsonObject s : Coupons.shares) {
            out.add(s.get("loginName").getAsString() + " " + s.get("mediaType").getAsString() + " " + s.get("wapId").getAsString());
        }
        return out;
    }

    /** An order as the server holds it (null when none); a test plays the restaurant's side by changing it. */
    public static Orders.Order order(String orderId) {
        return Orders.orders.get(orderId);
    }

    /** The restaurants this phone has collected, in the order it collected them. */
    public static java.util.List<String> collections(String phone) {
        return new java.util.ArrayList<>(Collections.byPhone.getOrDefault(phone, new java.util.ArrayList<String>()));
    }

    /** Test setup: whether guests at the restaurant take a desk by scanning its code ("1") or say 我已入座 ("0"). */
    public static void deskSwitch(String entId, String status) {
        Desks.halls.get(entId).deskSwitchStatus = status;
    }

    /** The phone's invoice titles, each as "name type taxNo defaultHeader". */
    public static List<String> invoiceTitles(String phone) {
        List<String> out = new ArrayList<>();
        for (Invoices.Header h : Invoices.mine(Invoices.headers, phone)) {
            out.add(h.name + " " + h.type + " " + h.taxNo + " " + h.defaultHeader);
        }
        return out;
    }

    /** The invoice issued for an order (null when none), and the e-mails invoices were sent to ("recordId address"). */
    public static Invoices.Record invoiceOf(String orderId) {
        return Invoices.recordOf(orderId);
    }

    public static List<String> invoiceEmails() {
        return Invoices.sends;
    }

    /** Test setup: the server answers path only after it has answered first (or after a second, when first does not come). */
    public static void answerAfter(String path, String first) {
        StubServer.Handler held = StubServer.ROUTES.get(path), before = StubServer.ROUTES.get(first);
        boolean[] answered = {false};
        StubServer.ROUTES.put(first, req -> {
            answered[0] = true;
            StubServer.class.notifyAll();
            return before.handle(req);
        });
        StubServer.ROUTES.put(path, req -> {
            // handlers run holding the server's lock: waiting on it lets the other call be answered meanwhile
            long end = System.currentTimeMillis() + 1000;
            while (!answered[0] && System.currentTimeMillis() < end) {
                StubServer.class.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            if (answered[0]) {
                Thread.sleep(300); // that reply reaches the app first
            }
            return held.handle(req);
        });
    }
}
