package com.valmezo.nncc.stubserver;

/** What a test reads of the stand-in server's state (the SMS a phone got, ...). */
public class ServerState {

    /** The last SMS code the server sent to this phone, as its console prints it. */
    public static String smsCode(String phone) {
        return Login.smsCodes.get(phone);
    }

    /** Whether the server holds a live session of this phone. */
    public static boolean hasSession(String phone) {
        return Login.sessions.containsValue(phone);
    }

    /** The push registration id the server keeps for this phone, or null. */
    public static String pushRegId(String phone) {
        return Login.pushRegIds.get(phone);
    }

    /** Publishes a new version of the app: what the update check answers from now on. */
    public static void releaseVersion(int versionCode, String newVersion, String forceUpdate) {
        Home.version.versionCode = versionCode;
        Home.version.newVersion = newVersion;
        Home.version.forceUpdate = forceUpdate;
    }
}
