/*
 * Receives push callbacks from the push SDK and turns their JSON payloads into app actions.
 * Pass-through messages that carry a details or order id start a service with that id, the
 * business type and an optional title. Clicked notifications for the two coupon business types
 * open ScanInfoActivity or broadcast a count update when the app is in the foreground, and launch
 * the app otherwise. A successful registration sets the stored phone number as the alias and posts
 * the device details to the server on a background thread. Payloads that fail to parse only print
 * a stack trace.
 */
package com.valmezo.nncc.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.http.MessageAction;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.service.PushMessageService;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送消息receiver
 */
public class MessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MessageReceiver";
    /**
     * The order matters: index 0 is tested as the verification push and index 1 as the claim push
     * in onNotificationMessageClicked.
     */
    private int[] msgTypeArr = { 1301 ,//核销推送
            1302 };//领取推送

    //支持在线推送的订单类型
    private int[] mOrderType = {1110};

    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage miPushMessage) {
        LogUtils.v(TAG, "onReceivePassThroughMessage is called. "
                + miPushMessage.toString());
        String msg = miPushMessage.getContent();
        JSONObject jsonObject = null;
        // If parsing fails, jsonObject stays null and the message is dropped after the stack
        // trace.
        try {
            jsonObject = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(null != jsonObject){
            LogUtils.i(TAG, msg);
            // optString returns an empty string when the key is absent, so orderId is used only
            // when detailsId is missing or empty.
            String detailsId = jsonObject.optString("detailsId");
            if(TextUtils.isEmpty(detailsId)){
                detailsId = jsonObject.optString("orderId");
            }
            // optInt yields 0 when bizType is absent or not numeric.
            int bizType = jsonObject.optInt("bizType");
            String notifyTitle = jsonObject.optString("notifyTitle");
            if(!TextUtils.isEmpty(msg)){
                if(!TextUtils.isEmpty(detailsId)){
                    LogUtils.i(TAG , detailsId + "    " + bizType);
                    Intent intent ;

                    // Below API 19 the service is reached through an implicit intent built from an
                    // action, a category and a data URI. From API 19 on it is addressed explicitly
                    // as PushMessageService. Both forms carry the type as a string, for example
                    // 1110 becomes "1110".
                    if(Build.VERSION.SDK_INT < 19){
                        intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("com.valmezo.com.orderdetail.service");
                        intent.addCategory("com.valmezo.com.category.service");
                        intent.setData(Uri.parse("orderdetailactivity://com.valmezo.service/ggdc"));
                        intent.putExtra("ORDER_ID", detailsId);
                        intent.putExtra("ORDER_TYPE", bizType + "");
                    }else {
                        intent = new Intent(context, PushMessageService.class);
                        intent.putExtra("ORDER_ID", detailsId);
                        intent.putExtra("ORDER_TYPE", bizType + "");
                    }
                    if(!TextUtils.isEmpty(notifyTitle)){
                        intent.putExtra("NOTIFY_TITLE", notifyTitle);
                    }
                    // Messages without any id never reach this call.
                    context.startService(intent);
                }
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage miPushMessage) {
        LogUtils.v(TAG,
                "onNotificationMessageClicked is called. "
                        + miPushMessage.toString());
        String msg = miPushMessage.getContent();
        miPushMessage.getNotifyId();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(null != jsonObject){
            LogUtils.i(TAG, msg);
            String detailsId = jsonObject.optString("detailsId");
            if(TextUtils.isEmpty(detailsId)){
                detailsId = jsonObject.optString("orderId");
            }
            int bizType = jsonObject.optInt("bizType");
            // A missing couponsCount counts as 1, which selects the single-coupon path.
            int couponsCount = jsonObject.optInt("couponsCount" , 1);//默认为1
            String couponType = jsonObject.optString("couponType");
            boolean typeFlag = false;
            boolean orderFlag = false;
            // typeFlag turns true only when bizType equals one of the coupon types in msgTypeArr.
            for(int i = 0 ; i<msgTypeArr.length ; i++){
                if(bizType == msgTypeArr[i]){
                    typeFlag = true;
                    break;
                }
            }

            //检查orderType是否在支持接收推送的类型。
            for (int i = 0; i < mOrderType.length; i++) {
                if (bizType == mOrderType[i]) {
                    orderFlag = true;
                }
            }

            LogUtils.i(TAG, orderFlag + "   " +detailsId +"   " + bizType);



            // Clicks on any other business type do nothing after logging.
            if(typeFlag){
                // With exactly one coupon, the detail screen for that coupon is opened.
                if(couponsCount == 1){
                    // CommonUtils.isForeground is asked about the app's own package name to choose
                    // between opening a screen directly and launching the app.
                    if(CommonUtils.isForeground(context, "com.valmezo.nncc")){//已启动从activity打开
                        // The bare broadcast lets open screens update their counts before the
                        // detail screen starts.
                        if(bizType == msgTypeArr[1]){//领取推送
                            context.sendBroadcast(new Intent().setAction("channelpush.couponsreceived.counts"));
                        }else if(bizType == msgTypeArr[0]){//核销推送
                            context.sendBroadcast(new Intent().setAction("channelpush.couponsused.counts"));
                        }
                        Intent intent_scaninfo = new Intent(context, ScanInfoActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from a
                        // receiver context rather than an activity.
                        intent_scaninfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_scaninfo.putExtra("from", "message");
                        intent_scaninfo.putExtra("detailsId", detailsId);
                        intent_scaninfo.putExtra("couponType", couponType);
                        intent_scaninfo.putExtra("couponsCount", couponsCount);
                        context.startActivity(intent_scaninfo);
                    }else {
                        PackageManager packageManager = context.getPackageManager();
                        Intent intent = new Intent();
                        // The launch intent for the app's own package replaces the empty intent
                        // created just above, and the extras tell the started screen that it was
                        // opened from a message.
                        intent = packageManager.getLaunchIntentForPackage("com.valmezo.nncc");
                        intent.putExtra("from", "message");
                        intent.putExtra("detailsId", detailsId);
                        intent.putExtra("couponType", couponType);
                        intent.putExtra("couponsCount", couponsCount);
                        context.startActivity(intent);
                    }
                }else if(couponsCount > 1){
                    if(CommonUtils.isForeground(context, "com.valmezo.nncc")){//已启动从activity打开
                        // In the foreground no screen opens; the broadcast alone carries the count
                        // and type, and its action depends on the push type.
                        Intent intent = new Intent();
                        intent.putExtra("from", "message");
                        intent.putExtra("couponsCount", couponsCount);
                        intent.putExtra("businessType", bizType);
                        if(bizType == msgTypeArr[1]){//领取推送
                            intent.setAction("channelpush.couponsreceived.counts");
                            context.sendBroadcast(intent);
                        }else if(bizType == msgTypeArr[0]){//核销推送
                            intent.setAction("channelpush.couponsused.counts");
                            context.sendBroadcast(intent);
                        }
                    }else {
                        PackageManager packageManager = context.getPackageManager();
                        Intent intent = new Intent();
                        intent = packageManager.getLaunchIntentForPackage("com.valmezo.nncc");
                        intent.putExtra("from", "message");
                        intent.putExtra("couponsCount", couponsCount);
                        intent.putExtra("businessType", bizType);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage miPushMessage) {
        LogUtils.v(TAG, "onNotificationMessageArrived is called. "
                + miPushMessage.toString());
    }

    @Override
    public void onCommandResult(Context context,
                                MiPushCommandMessage miPushCommandMessage) {
        LogUtils.v(TAG, "onCommandResult is called. "
                + miPushCommandMessage.toString());
    }




    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage miPushCommandMessage) {
        LogUtils.v(TAG, "onReceiveRegisterResult is called. "
                + miPushCommandMessage.toString());
        // A null command is ignored, and only the "register" command is handled.
        String command = miPushCommandMessage.getCommand();
        if (command != null) {
            if (command.equals("register")) {
                //注册成功，向服务器提交每手机device的唯一标识
                String phoneNumber = new NNPreferenceService(context,
                        "nncc_preference.file").getPreferences(
                        "phoneNumber", "");
                // The stored phone number defaults to empty, so registration is reported only
                // after a number has been saved.
                if (phoneNumber.length() > 0) {
                    LogUtils.d(TAG, "注册成功别名Alias==" + phoneNumber);
                    // 设置别名，设置后在推送消息时，可以指定设置了别名的一台或多台设备。
                    MiPushClient.setAlias(context, phoneNumber, null);
                    String regid = null;
                    // The registration id is the first command argument; when there are none,
                    // regId is put into the map as null.
                    List<String> commandArguments = miPushCommandMessage.getCommandArguments();
                    if(commandArguments != null && commandArguments.size() > 0){
                        regid = commandArguments.get(0);
                    }

                    String deviceModel = android.os.Build.MODEL;
                    String deviceOsVersion = android.os.Build.VERSION.RELEASE;
                    String appVersion = CommonUtils.getVersionName(context);

                    final Map<String, String> params = new HashMap<String, String>();
                    params.put("regId", regid);
                    params.put("deviceOsVersion",deviceOsVersion);
                    params.put("deviceModel",deviceModel);
                    params.put("appVersion", appVersion);
                    params.put("phoneNumber",phoneNumber);

                    // The registration request runs on a new thread instead of the receiver's
                    // calling thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            MessageAction.registerAction(context, params);
                        }
                    }).start();
                }
            }

        }
    }

}
