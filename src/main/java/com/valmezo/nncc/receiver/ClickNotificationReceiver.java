/*
 * Broadcast receiver that, when a notification is clicked, opens the app toward the order detail
 * screen. It picks the target intent by whether the app is in the foreground, sets the FROM extra
 * to to_order_detail, copies the ORDER_ID extra from the incoming intent, and starts the activity
 * from the receiver's context.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;

/**
 * description：点击通知后跳转到订单详情
 */

public class ClickNotificationReceiver extends BroadcastReceiver {

    private String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(TAG, "ClickNotificationReceiver.onReceive（）");

        Intent mainIntent;
        // In the foreground MainActivity is started directly; otherwise the package launch intent
        // brings the app's task up, resetting it if needed.
        if (CommonUtils.isAppOnForeground()) {
            LogUtils.i(TAG, "在前台-------");
            mainIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is required because a receiver context has no activity task to start into.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            LogUtils.i(TAG, "在后台-------");
            mainIntent = context.getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        mainIntent.putExtra(MipushReceiver.FROM, MipushReceiver.to_order_detail);
        mainIntent.putExtra(MipushReceiver.ORDER_ID, intent.getStringExtra(MipushReceiver.ORDER_ID));

        LogUtils.i("mainIntentExtra_clickReceiver", "launchIntent.getExtra()" + mainIntent.getStringExtra("from"));
        context.startActivity(mainIntent);
    }
}
