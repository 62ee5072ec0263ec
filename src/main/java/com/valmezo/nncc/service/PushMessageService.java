/*
 * Turns an order push into a local notification and a refresh signal. onStartCommand reads the
 * order type, id and title from the start Intent into fields, picks a message text by type and
 * calls createNotification. createNotification reads orderId from those fields, so they must be
 * set before it runs. The service then records the order id through RedDocUtils and broadcasts the
 * order-list refresh action. The counter x numbers the notifications, and createNotification
 * advances it each time.
 */
package com.valmezo.nncc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.receiver.ClickNotificationReceiver;
import com.valmezo.nncc.receiver.MipushReceiver;
import com.valmezo.nncc.receiver.OrderListRefreshReceiver;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.RedDocUtils;

public class PushMessageService extends Service {
    public static final String ACTION = "com.valmezo.orderDetail.service";
    public static final String CATEGORY = "com.valmezo.category.service";
    private String TAG = getClass().getSimpleName();
    private String bizType;
    private String orderId;
    private String content;
    /**
     * Counter shared by every notification this service instance posts: it is both the
     * notification id and the PendingIntent request code, reset to 0 on create so the first id is
     * 1.
     */
    int x = 0;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        x = 0;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand       ");
        // Stays 0 when the Intent is null or lacks a type or id; in that case nothing is posted,
        // saved or broadcast.
        int re = 0;
        if (null != intent) {
            bizType = intent.getStringExtra("ORDER_TYPE");
            orderId = intent.getStringExtra("ORDER_ID");
            content = intent.getStringExtra("NOTIFY_TITLE");
            if (null != bizType && orderId != null) {
                // Each notification's PendingIntent takes its notification number as request code,
                // so a later one of the same type keeps an earlier one's order.
                String tittle = "您有新的消息";
                String intentContent;
                if (MipushReceiver.ENT_SEATED_ORDER.equals(bizType)) {
                    intentContent = "您的订单正在制作中，请等待上菜！";
                    createNotification(tittle, intentContent);
                } else if (MipushReceiver.ENT_ROCK_ORDER.equals(bizType)) {
                    intentContent = "您的订单已完成，感谢惠顾。";
                    createNotification(tittle, intentContent);
                } else if (MipushReceiver.ENT_CANCLE_ORDER.equals(bizType)) {
                    // For the cancel, add-dish, reduce and seat-change types, a non-empty pushed
                    // title wins; otherwise the id goes into a default text, e.g. id 1001 gives
                    // 您的1001订单已取消.
                    intentContent = TextUtils.isEmpty(content) ? "您的" + orderId + "订单已取消" : content;
                    createNotification(tittle, intentContent);
                } else if (MipushReceiver.ENT_ADD_DISH_ORDER.equals(bizType)) {
                    intentContent = TextUtils.isEmpty(content) ? "您的" + orderId + "订单加菜完成" : content;
                    createNotification(tittle, intentContent);
                } else if (MipushReceiver.ENT_REDUCE_ORDER.equals(bizType)) {
                    intentContent = TextUtils.isEmpty(content) ? "您的" + orderId + "减菜完成" : content;
                    createNotification(tittle, intentContent);
                } else if (MipushReceiver.ENT_CHANGE_SEATED.equals(bizType)) {
                    intentContent = TextUtils.isEmpty(content) ? "您的" + orderId + "换桌完成" : content;
                    createNotification(tittle, intentContent);
                }
                // Runs for any type, even one that no branch above matches; such an order gets no
                // notification but is still saved and still refreshes the list.
                insertOrderId(this, orderId);
                // 发送刷新订单界面的广播
                Intent orderViewIntent = new Intent();
                orderViewIntent.setAction(OrderListRefreshReceiver.REFRESH_ORDER_LIST);
                App.getInstance().sendBroadcast(orderViewIntent);
                LogUtils.e(TAG,"发送刷新订单详情广播和订单列表广播");
                re = super.onStartCommand(intent, flags, startId);
            }
        }
        return re;
    }

    private void insertOrderId(Context context, String id) {
        RedDocUtils.saveRedDoc(id);
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Builds and posts one notification whose tap sends a broadcast to ClickNotificationReceiver
     * carrying the current orderId field. The ticker shows tickerText, and the expanded big text
     * shows contentText under a fixed title.
     */
    private void createNotification(String tickerText, String contentText) {
        //图标
        BitmapDrawable b = (BitmapDrawable) getResources().getDrawable(
                R.mipmap.ic_launcher);
        Bitmap bitmap = null;
        // The large icon stays null if the launcher drawable lookup returns null.
        if (b != null) {
            bitmap = b.getBitmap();
        }
        //跳转详情
        Intent i = new Intent(App.getInstance(), ClickNotificationReceiver.class);
        i.putExtra("ORDER_ID", orderId);
        // ++x runs before notify below, so both use the same new number; FLAG_UPDATE_CURRENT swaps
        // in the new extras if a PendingIntent with that code already exists.
        PendingIntent contentIntent = PendingIntent.getBroadcast(
                App.getInstance(), ++x, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(App.getInstance());
        Notification notification = notificationBuilder
                .setTicker(tickerText)
                .setContentTitle("您有新的订单消息")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setContentIntent(contentIntent)
                .setPriority(Integer.MAX_VALUE)
                .setWhen(System.currentTimeMillis())
                .build();
        // Assigning replaces all earlier flags, leaving only auto-cancel, so a tap both fires the
        // intent and dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        manager.notify(x, notification);
    }
}
