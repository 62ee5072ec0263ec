/*
 * Drives the app with push messages passed straight to MiPushClient.receiveMessage, each test
 * starting on the main screen. In these tests a message sent with passThrough true is followed by
 * a notification, read back from Robolectric's shadow NotificationManager, whose content intent is
 * fired as the user's tap. A message sent with false opens its screen at once. One test sets the
 * app's process to the background through the shadow ActivityManager before any push.
 */
package com.valmezo.nncc;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.activitys.member.MembershipCardDetailActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.Orders;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.utils.RedDocUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: order notifications, the member price, coupon and member pushes, through the MiPush stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Every test starts from the main screen, reached the first-run way through welcome, the
        // location prompt and the guide.
        StartTest.toMain(d);
    }

    /**
     * Delivers one message with the application as context, then idles so that whatever the app
     * posted in response has run before the caller asserts.
     */
    private void push(String json, boolean passThrough) {
        MiPushClient.receiveMessage(App.getInstance(), json, passThrough);
        d.idle();
    }

    /**
     * Everything posted to the NotificationManager, as Robolectric recorded it. The tests read
     * entry 0 right after the pass-through push that posts it.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The app leaves the screen: another app is in front. */
    private static void toBackground() {
        // Replaces the shadow's running-process list with one entry: the app's own package at
        // IMPORTANCE_BACKGROUND. Code that looks up the process importance then finds the app not
        // in front for the rest of the test.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = App.getInstance().getPackageName();
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    @Test
    public void anOrderStatusPushShowsANotificationMarksTheOrderAndItsTapOpensIt() throws Exception {
        LoginTest.logIn(d, "13900000011");
        d.tap("订单");
        push("{\"bizType\":1307,\"detailsId\":\"170400002\"}", true);
        Notification n = notifications().get(0);
        assertEquals("您的订单正在制作中，请等待上菜！", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // the refreshed list marks the order with the red dot
        View row = d.find("img_red_doc_item");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop above climbs from the red-dot image to the row that is a direct child of the
        // RecyclerView, so the name read here belongs to the marked row.
        assertEquals("粤味轩", ((TextView) row.findViewById(R.id.tv_ent_name_item)).getText().toString());
        // Sending the PendingIntent acts as tapping the notification; the idle lets the started
        // screen come up.
        n.contentIntent.send();
        d.idle();
        assertTrue(d.top() instanceof OrderDetailActivity);
        assertEquals("170400002", d.top().getIntent().getStringExtra("orderId"));
        assertEquals("", RedDocUtils.getRedDoc()); // the detail clears the red dot
        // a later push of the same kind leaves this notification's tap on its own order
        push("{\"bizType\":1307,\"detailsId\":\"170400001\"}", true);
        n.contentIntent.send();
        d.idle();
        assertEquals("170400002", d.top().getIntent().getStringExtra("orderId"));
    }

    @Test
    public void aMemberPricePushAppliesOnTheOpenCommitOrderScreen() throws Exception {
        LoginTest.logIn(d, "13900000017");
        OrderTest.openMenu(d);
        OrderTest.orderCongee(d);
        // Tapped before the push, so the push lands on an open commit-order screen that it must
        // update in place.
        d.tap("我是会员");
        Orders.Order o = ServerState.latestOrder("13900000017");
        // The privilege is granted on the server before the push that names it. changePrice 1500
        // is in cents and is shown below as ¥ 15.00.
        String privilegeId = ServerState.grantMemberPrice(o.orderId, 1500);
        push("{\"bizType\":1320,\"detailsId\":\"" + o.orderId + "\",\"changeFlag\":\"2\",\"changePrice\":1500,\"privilegeId\":\""
                + privilegeId + "\"}", true);
        assertTrue(((CheckBox) d.find("cb_member")).isChecked());
        assertEquals("¥ 15.00 立即下单", ((TextView) d.find("bt_commit_order")).getText().toString());
    }

    @Test
    public void aCouponPushOpensMyCouponsForSeveralAndTheCouponsPageForOne() {
        LoginTest.logIn(d, "13800138000");
        // Two coupons in one push lead to the coupon list. Going back lets the next push start
        // from the same screen.
        push("{\"bizType\":1302,\"detailsId\":\"1\",\"couponsCount\":2}", false);
        assertTrue(d.top() instanceof MyCouponsActivity);
        d.back();
        // With couponsCount 1 the push opens the coupon page instead, passing the push's detailsId
        // on as an extra.
        push("{\"bizType\":1301,\"detailsId\":\"1\",\"couponType\":\"3\",\"couponsCount\":1}", false);
        assertTrue(d.top() instanceof ScanInfoActivity);
        assertEquals("1", d.top().getIntent().getStringExtra("detailsId"));
    }

    /** With the app in the background a tap goes through the launcher (WelcomeActivity) and MainActivity.checkWhereTogo. */
    @Test
    public void inTheBackgroundATapGoesThroughTheLauncher() throws Exception {
        // Set before any push, so every message in this test finds the app in the background. This
        // test makes no login.
        toBackground();
        push("{\"bizType\":1302,\"detailsId\":\"1\",\"couponsCount\":2}", false);
        assertTrue(d.top() instanceof MyCouponsActivity);
        assertEquals(1, ((ViewPager) d.find("viewpager_conpons_status")).getCurrentItem()); // status 2 for 1302
        push("{\"bizType\":1305,\"detailsId\":\"170500002\"}", true);
        notifications().get(0).contentIntent.send();
        d.idle();
        assertTrue(d.top() instanceof OrderDetailActivity);
        assertEquals("170500002", d.top().getIntent().getStringExtra("orderId"));
    }

    @Test
    public void memberPushesOpenTheCardOrTheRestaurant() throws Exception {
        // No login here. The push with entId, entName and levelId opens the card detail; the one
        // with entId alone opens the restaurant page.
        push("{\"bizType\":1310,\"entId\":\"1002\",\"entName\":\"粤味轩\",\"levelId\":\"L1002-1\"}", false);
        assertTrue(d.top() instanceof MembershipCardDetailActivity);
        push("{\"bizType\":1313,\"entId\":\"1002\"}", false);
        assertTrue(d.top() instanceof EntDetailActivity);
    }
}
