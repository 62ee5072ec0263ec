package com.valmezo.nncc.host;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.nncc.stubserver.Orders;
import com.valmezo.nncc.stubserver.ServerState;

/**
 * Console commands for ordering: "in <row text> | <id or text>" taps a button of one list row (each dish row has
 * its own "+"), "waiter <yuan>" is the waiter granting the member price an order asked for, delivered as the push
 * receiver passes it on.
 */
public class OrderCommands {

    static void register() {
        ConsoleHost.COMMANDS.put("in", (d, a) -> {
            String[] p = a.split("\\|", 2);
            tapIn(d, p[0].trim(), p[1].trim());
        });
        ConsoleHost.COMMANDS.put("waiter", (d, a) -> {
            Orders.Order asked = null;
            for (Orders.Order o : Orders.orders.values()) {
                if (o.grantStatus == 1) asked = o;
            }
            if (asked == null) throw new IllegalStateException("no order asks for the member price");
            int price = Math.round(Float.parseFloat(a.trim()) * 100);
            String privilegeId = ServerState.grantMemberPrice(asked.orderId, price);
            d.top().sendBroadcast(new Intent("action_set_member_discount").putExtra("changeFlag", "2")
                    .putExtra("changePrice", price).putExtra("privilegeId", privilegeId).putExtra("ORDER_ID", asked.orderId));
            d.idle();
        });
    }

    /** Taps the view named by key (id or text) inside the list row that shows rowText. */
    public static void tapIn(AppDriver d, String rowText, String key) {
        View row = d.find(rowText), hit = null;
        while (hit == null && row.getParent() instanceof View) {
            row = (View) row.getParent();
            hit = findIn(row, key);
        }
        if (hit == null) throw new IllegalArgumentException("no '" + key + "' beside '" + rowText + "'");
        while (!hit.isClickable() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        hit.performClick();
        d.idle();
    }

    private static View findIn(View v, String key) {
        if (key.equals(AppDriver.idName(v)) || v instanceof TextView && key.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i), f = AppDriver.shown(c) ? findIn(c, key) : null;
            if (f != null) return f;
        }
        return null;
    }
}
