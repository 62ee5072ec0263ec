package com.valmezo.nncc.stubserver;

/** What a test reads of the stand-in server's state (the SMS a phone got, ...). */
public class ServerState {

    /** The last SMS code the server sent to this phone, as its console prints it. */
    public static String smsCode(String phone) {
        return Login.smsCodes.get(phone);
    }

    /** The restaurants this phone has collected, in the order it collected them. */
    public static java.util.List<String> collections(String phone) {
        return new java.util.ArrayList<>(Collections.byPhone.getOrDefault(phone, new java.util.ArrayList<String>()));
    }
}
