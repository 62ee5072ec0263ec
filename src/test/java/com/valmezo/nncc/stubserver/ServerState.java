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
}
