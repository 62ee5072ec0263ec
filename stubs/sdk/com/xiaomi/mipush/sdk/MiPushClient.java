// Stand-in for the Xiaomi push SDK's MiPushClient (a device push service). registerPush gives the device a
// registration id (kept in the app's preferences) and hands the "register" result to the app's receiver; aliases
// are kept beside it. The push service's own part, a message arriving from the push server, is receiveMessage,
// called by a test or the console host. Messages reach the receiver that the manifest declares for the action
// com.xiaomi.mipush.RECEIVE_MESSAGE, as a broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    private static int lastNotifyId;

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        send(context, PushMessageReceiver.COMMAND, new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId)));
    }

    /** The registration id, or null before the device is registered. */
    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void setAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", Collections.<String>emptySet()));
        aliases.add(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", Collections.<String>emptySet()));
        aliases.remove(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("aliases", Collections.<String>emptySet()));
    }

    /**
     * The push service's part: a message from the push server reaches the app. A pass-through message goes to
     * onReceivePassThroughMessage; otherwise it is a notification, which arrives and which the user then taps.
     */
    public static void receiveMessage(Context context, String content, boolean passThrough) {
        MiPushMessage message = new MiPushMessage(content, ++lastNotifyId);
        if (passThrough) {
            send(context, PushMessageReceiver.PASS_THROUGH, message);
        } else {
            send(context, PushMessageReceiver.ARRIVED, message);
            send(context, PushMessageReceiver.CLICKED, message);
        }
    }

    private static void send(Context context, String type, Serializable message) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("message", message));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
