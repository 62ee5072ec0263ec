package com.valmezo.nncc.stubserver;

/** What a test reads of the stand-in server's state (the SMS a phone got, ...). */
public class ServerState {

    /** The last SMS code the server sent to this phone, as its console prints it. */
    public static String smsCode(String phone) {
        return Login.smsCodes.get(phone);
    }

    /** The user's card at a restaurant as "levelId gender name", null when none. */
    public static String memberCard(String phone, String entId) {
        Members.Card c = Members.card(phone, entId);
        return c == null ? null : c.levelId + " " + c.gender + " " + c.name;
    }
}
