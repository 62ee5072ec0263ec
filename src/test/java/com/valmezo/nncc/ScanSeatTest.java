/*
 * Drives the app's QR scanning: it opens a scanner screen, hands it a code through
 * ScanCamera.show, and checks the screen reached, the toast, and the latest order of one phone
 * number in ServerState. Codes use the app's ordering host with a restaurant path and a deskNum,
 * or a waitOrder or pay-page path. placeOrder and waitOrder set up the two kinds of order a scan
 * can seat. placeOrder needs the caller to have reached the main screen first, while waitOrder
 * gets there itself.
 */
package com.valmezo.nncc;

import android.widget.TextView;

import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.PlaceOrderActivity;
import com.valmezo.nncc.activitys.order.WaitOrderActivity;
import com.valmezo.nncc.activitys.order.WaitOrderSelectDishActivity;
import com.valmezo.nncc.activitys.pay.DirectPayActivity;
import com.valmezo.nncc.activitys.pay.PaySuccessActivity;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.ScanCamera;
import com.valmezo.nncc.stubserver.Orders;
import com.valmezo.nncc.stubserver.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Scanning a table's QR code: from home to a restaurant's desk or its pay page, a placed order's arrival
 * (我已入座 or scanning the desk) and waiting orders taking a desk; 粤味轩 (1002) has desks B1, B2 and room V1.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSeatTest {
    private static final String PHONE = "13900000009";
    /**
     * As the tests below show, 100211 comes back as desk id 100211, shown as 包间-V1 and stored as
     * desk V1 with deskType 1. 100201 is stored as B1.
     */
    private static final String DESK_B1 = "http://m.ordering.example/1002?deskNum=100201";
    private static final String ROOM_V1 = "http://m.ordering.example/1002?deskNum=100211";
    private static final String OTHER_RESTAURANTS_DESK = "http://m.ordering.example/1001?deskNum=100101";
    private static final String WAIT_CODE = "http://m.ordering.example/waitOrder?entId=1002";
    private final AppDriver d = new AppDriver();

    /** Home's 扫码 (allowing the camera the first time), the camera shown the code. */
    private void scanFromHome(String code) throws Exception {
        // Idles at most five times until the first window holds the scan button; if it is still
        // missing, the tap below fails.
        for (int i = 0; i < 5 && d.windows().get(0).findViewById(R.id.ll_sao) == null; i++) d.idle(); // the home list's first page
        d.tap("ll_sao");
        // The camera is asked for only on the first scan; askedPermissions is null when nothing is
        // pending.
        if (d.askedPermissions() != null) d.answerPermissions(true);
        ScanCamera.show(d, code);
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /**
     * Fetched anew on each call, so assertions made after a scan see the server's updated order.
     */
    private Orders.Order order() {
        return ServerState.latestOrder(PHONE);
    }

    /** An order at 粤味轩 placed with nothing to pay (its 100 yuan coupon): the place-order screen. */
    private void placeOrder() {
        LoginTest.logIn(d, PHONE);
        OrderTest.openMenu(d);
        OrderTest.orderCongee(d);
        d.tap("rl_choose_coupon");
        d.tap("100");
        d.tap("bt_confrim");
        // With the coupon checked nothing is left to pay, so the pay button goes straight to the
        // place-order screen.
        d.tap("cb_coupon");
        d.tap("bt_commit_order");
        d.tap("pay_btn");
        assertTrue(d.top() instanceof PlaceOrderActivity);
    }

    /** A wait order at 粤味轩, from its wait code scanned at home: the wait-order screen. */
    private void waitOrder() throws Exception {
        StartTest.toMain(d);
        LoginTest.logIn(d, PHONE);
        scanFromHome(WAIT_CODE);
        d.tap("现在就去点菜");
        OrderTest.orderCongee(d);
        assertTrue(d.top() instanceof WaitOrderActivity);
        assertEquals(3, order().submitWay);
    }

    @Test
    public void homeScanOfADeskCodeOpensThatRestaurantWithTheDesk() throws Exception {
        StartTest.toMain(d);
        scanFromHome(ROOM_V1);
        assertTrue(d.top() instanceof EntDetailActivity);
        GetDeskInfoResult desk = d.top().getIntent().getParcelableExtra(EntDetailActivity.SCAN_RESULT_INFO);
        assertEquals("1002", desk.getEntId());
        assertEquals("100211", desk.getDeskId());
        assertEquals("包间-V1", desk.getShowDeskInfo());
        assertEquals("0", desk.getPayOrOrderDish());
    }

    @Test
    public void homeScanOfAPayPageCodeOpensBillPayment() throws Exception {
        StartTest.toMain(d);
        scanFromHome("http://m.ordering.example/pay/wxpay/wxPayPage?entId=1002");
        assertTrue(d.top() instanceof DirectPayActivity);
        assertEquals("1002", d.top().getIntent().getStringExtra("entId"));
    }

    @Test
    public void homeScanRefusesACodeNotOfTheAppAndADeskTheServerDoesNotKnow() throws Exception {
        StartTest.toMain(d);
        // A code on another host is refused as invalid. A code on the app's host for 1002 with
        // desk 100299, which matches no desk, is refused as wrong. Both leave the main screen on
        // top.
        scanFromHome("https://example.org/menu?deskNum=100201");
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof MainActivity);
        scanFromHome("http://m.ordering.example/1002?deskNum=100299");
        assertEquals("二维码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof MainActivity);
    }

    @Test
    public void iAmSeatedMarksThePlacedOrderArrived() throws Exception {
        StartTest.toMain(d);
        // Set before the order is placed. With it, 我已入座 marks the order arrived without a desk, so
        // deskNo stays empty.
        ServerState.deskSwitch("1002", "0");
        placeOrder();
        d.tap("我已入座");
        assertTrue(d.top() instanceof PaySuccessActivity);
        assertEquals(1, order().isArrived);
        assertEquals("", order().deskNo);
    }

    @Test
    public void scanningTheDeskMarksThePlacedOrderArrivedThereAndRefusesAnotherRestaurantsDesk() throws Exception {
        StartTest.toMain(d);
        placeOrder();
        d.tap("扫码入座");
        // Another restaurant's desk is refused and the order stays not arrived. The second scan,
        // of its own desk B1, marks it arrived there.
        ScanCamera.show(d, OTHER_RESTAURANTS_DESK);
        assertEquals("此二维码非该商家二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof PlaceOrderActivity);
        assertEquals(0, order().isArrived);
        d.tap("扫码入座");
        ScanCamera.show(d, DESK_B1);
        assertTrue(d.top() instanceof PaySuccessActivity);
        assertEquals(1, order().isArrived);
        assertEquals("B1", order().deskNo);
    }

    @Test
    public void aWaitOrderTakesTheScannedDeskThenIsOrdered() throws Exception {
        waitOrder();
        // Scanning from the wait-order screen seats the order at B1 before any dish is ordered.
        d.tap("bt_scan_order");
        ScanCamera.show(d, DESK_B1);
        assertTrue(d.top() instanceof WaitOrderSelectDishActivity);
        assertEquals("您所在的桌位：B1", text("tv_table"));
        assertEquals(1, order().isSeat);
        d.tap("立即下单");
        assertTrue(d.top() instanceof CommitOrderActivity);
    }

    @Test
    public void fromAWaitOrdersDishesOneScanSeatsAndOrders() throws Exception {
        waitOrder();
        d.tap("查看已点");
        // One button both seats and orders: the scanned room goes straight to the commit screen,
        // recorded with deskType 1.
        d.tap("我已入座 , 立即下单");
        ScanCamera.show(d, ROOM_V1);
        assertTrue(d.top() instanceof CommitOrderActivity);
        assertEquals("V1", order().deskNo);
        assertEquals("1", order().deskType);
    }

    @Test
    public void aHomeScanOfADeskSeatsTheUnseatedWaitOrder() throws Exception {
        waitOrder();
        while (!(d.top() instanceof MainActivity)) d.back();
        // The wait order is left unseated here; a desk scan from home seats it and shows the desk
        // on the restaurant page.
        scanFromHome(DESK_B1);
        assertTrue(d.top() instanceof EntDetailActivity);
        assertEquals("您所在的桌位：B1", text("tv_desk_info"));
        assertEquals(1, order().isSeat);
        d.tap("tv_take_order");
        assertTrue(d.top() instanceof CommitOrderActivity);
    }

    @Test
    public void aWaitOrderRefusesAnotherRestaurantsDeskAWaitCodeAndADeskTheServerDoesNotKnow() throws Exception {
        waitOrder();
        // Another restaurant's desk and the wait code itself get the same toast. An unknown desk
        // of 1002 gets a different one, and isSeat stays 0 throughout.
        for (String code : new String[] {OTHER_RESTAURANTS_DESK, WAIT_CODE}) {
            d.tap("bt_scan_order");
            ScanCamera.show(d, code);
            assertEquals("此桌位二维码无效", ShadowToast.getTextOfLatestToast());
            assertTrue(d.top() instanceof WaitOrderActivity);
        }
        d.tap("bt_scan_order");
        ScanCamera.show(d, "http://m.ordering.example/1002?deskNum=100299");
        assertEquals("扫码入座失败请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof WaitOrderActivity);
        assertEquals(0, order().isSeat);
    }
}
