package com.valmezo.nncc.host;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText gives a toast without a view. On a device an app targeting below Android 11 gets the
 * platform's toast view (a LinearLayout holding the message), which the app restyles; so does it here
 * (robolectric.properties names this shadow).
 */
@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            Resources sys = Resources.getSystem();
            View view = LayoutInflater.from(context).inflate(sys.getIdentifier("transient_notification", "layout", "android"), null);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            toast.setView(view);
        }
        return toast;
    }
}
