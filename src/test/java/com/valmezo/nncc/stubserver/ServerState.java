package com.valmezo.nncc.stubserver;

/** What a test reads of the stand-in server's state (the SMS a phone got, ...). */
public class ServerState {

    /** The last SMS code the server sent to this phone, as its console prints it. */
    public static String smsCode(String phone) {
        return Login.smsCodes.get(phone);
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
}
