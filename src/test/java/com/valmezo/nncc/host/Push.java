package com.valmezo.nncc.host;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The console host's {@code push}, the push service's part: {@code push <json>} delivers a pass-through message,
 * {@code push notification <json>} a notification message, which arrives and the user taps; {@code push tap} taps
 * the newest notification the app has shown. Each notification the app shows is printed.
 */
public class Push implements ConsoleHost.Command {
    private final Set<Notification> seen = new HashSet<>();
    private Notification latest;

    @Override
    public void run(AppDriver d, String args) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String a = args.trim();
        if (a.equals("tap")) {
            if (latest == null) throw new IllegalStateException("no notification shown");
            latest.contentIntent.send();
        } else {
            boolean notification = a.startsWith("notification ");
            MiPushClient.receiveMessage(app, notification ? a.substring(13) : a, !notification);
        }
        d.idle();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (seen.add(n)) {
                latest = n;
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT) + " (push tap)");
            }
        }
    }
}
