// Stand-in for the Tencent QQ share SDK (share service of another app, not served). The stand-in plays the QQ app: a share
// is answered on the main thread to its listener, "cancelled" unless test code sets userCompletes; no result
// comes back through onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;

import org.json.JSONObject;

public class Tencent {

    /** Set by test code only: the user completes shares instead of cancelling them. */
    public static boolean userCompletes = false;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (userCompletes) {
                    listener.onComplete(new JSONObject());
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
