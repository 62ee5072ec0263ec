package com.valmezo.nncc;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activitys.pay.ChoicePayWayActivity;
import com.valmezo.nncc.activitys.pay.DirectPayActivity;
import com.valmezo.nncc.activitys.pay.PaySuccessActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.Orders;
import com.valmezo.nncc.stubserver.Pay;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.wxapi.WXPayEntryActivity;

import com.google.gson.JsonParser;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Paying an order and paying the bill directly, at 粤味轩 (1002): Alipay, as WeChat is not installed. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PHONE = "13900000007";
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
        LoginTest.logIn(d, PHONE);
    }

    @After
    public void tearDown() {
        PayTask.setResultStatus("6001"); // the stand-in's own answer again: cancelled
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** Waits a few seconds at most for the screen to show the view: under load a reply can land after an idle ends. */
    private String await(String key) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return text(key);
            } catch (NoSuchElementException e) {
                if (i == 100) throw e;
            }
            Thread.sleep(50);
            d.idle();
        }
    }

    /** 艇仔粥 (16 yuan, 9折 offer: 14.40) submitted from the menu: the confirm screen. */
    private void toConfirmScreen() throws InterruptedException {
        OrderTest.openMenu(d);
        OrderTest.orderCongee(d);
        assertTrue(d.top() instanceof CommitOrderActivity);
        assertEquals("¥16.00", await("tv_total_pay")); // shown once the pay ways are in
    }

    private int payResults; // the pay result screens opened so far

    /**
     * The SDK's answer reaches the pay result screen, which acts on it a second later (a java.util.Timer: real time),
     * on a slow machine even before the tap that paid has settled.
     */
    private void awaitPayResult() throws InterruptedException {
        payResults++;
        for (int i = 0; i < 100 && d.opened(WXPayEntryActivity.class) < payResults; i++) {
            Thread.sleep(20);
            d.idle();
        }
        assertEquals(payResults, d.opened(WXPayEntryActivity.class));
        Thread.sleep(1500);
        d.idle();
    }

    @Test
    public void aCancelledPaymentLeavesTheOrderToPayAndItsDetailOffersToPayAgain() throws Exception {
        toConfirmScreen();
        d.tap("bt_commit_order");
        assertEquals("¥14.40 确认支付", text("pay_btn"));
        d.tap("pay_btn"); // 支付宝 is chosen: 微信支付 is greyed out
        awaitPayResult();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof OrderDetailActivity);
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals(0, o.isPay);
        assertEquals(1440, o.payAmount);
        assertEquals("等待下单", await("text_seating_status_order_detail"));
        String firstPayment = o.payId;
        d.tap("button_pay_order_detail"); // 立即下单: back to the confirm screen, as nothing of it was paid
        assertEquals("¥16.00", await("tv_total_pay"));
        d.tap("bt_commit_order");
        d.tap("pay_btn");
        awaitPayResult();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof OrderDetailActivity);
        assertNotEquals(firstPayment, o.payId); // a new payment for the order
        assertEquals(0, o.isPay);
    }

    @Test
    public void aPaymentTheProviderConfirmsReachesTheSuccessScreenWithTheOrderPaid() throws Exception {
        toConfirmScreen();
        PayTask.setResultStatus("9000");
        ServerState.payProviderConfirms();
        d.tap("bt_commit_order");
        d.tap("pay_btn");
        awaitPayResult();
        assertTrue(d.top() instanceof PaySuccessActivity);
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals(1, o.isPay);
        assertEquals("02", o.orderStatus);
        assertEquals("¥ 14.40", await("tv_real_pay"));
        assertEquals("¥ 16.00", text("tv_total_pay"));
    }

    @Test
    public void theSdksWordAloneLeavesTheOrderUnpaid() throws Exception {
        toConfirmScreen();
        PayTask.setResultStatus("9000"); // the server has heard nothing from the provider
        d.tap("bt_commit_order");
        d.tap("pay_btn");
        awaitPayResult();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof OrderDetailActivity);
        assertEquals(0, ServerState.latestOrder(PHONE).isPay);
    }

    /** The restaurant's 买单 screen, and an amount typed on its keypad. */
    private void toBill(String... keys) throws InterruptedException {
        d.open(DirectPayActivity.newIntent("1002", "粤味轩", "", "1"));
        await("tv_keyboard_one"); // the keypad shows once the offers and pay ways are in
        for (String key : keys) {
            d.tap("tv_keyboard_" + key);
        }
    }

    @Test
    public void theBillPaidDirectlyWithACouponIsAnsweredUnpaidAndAnEmptyAmountIsRefused() throws Exception {
        toBill();
        try {
            d.tap("rl_keyboard_pay");
            fail("an empty amount is taken");
        } catch (IllegalStateException refused) { // the pay key takes no taps
        }
        d.tap("tv_keyboard_one");
        d.tap("tv_keyboard_five");
        d.tap("tv_keyboard_zero");
        assertEquals("¥ 135.00", text("tv_keyboard_price")); // the restaurant's 9折 comes checked
        d.tap("rl_choose_coupon");
        d.tap("20"); // 满100元使用
        d.tap("bt_confrim");
        d.tap("cb_coupon");
        assertEquals("¥ 130.00", text("tv_keyboard_price"));
        d.tap("rl_keyboard_pay");
        assertTrue(d.top() instanceof ChoicePayWayActivity);
        assertEquals("¥ 130.00 确认支付", text("pay_btn"));
        d.tap("pay_btn");
        awaitPayResult();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(d.top() instanceof DirectPayActivity || d.top() instanceof ChoicePayWayActivity);
        Pay.Virtual v = ServerState.latestDirectPay(PHONE);
        assertEquals(15000, v.price);
        assertEquals(13000, v.payAmount);
        assertEquals("[oc201]", v.couponIds.toString());
        assertEquals(0, v.status);
    }

    @Test
    public void aConfirmedBillShowsTheReceiptAndTheCouponsItReturns() throws Exception {
        toBill("one", "five", "zero");
        d.tap("cb_no_privilege");
        d.tap("tv_keyboard_five");
        d.tap("tv_keyboard_zero"); // 50 of the 150 take no discount: 9折 of 100
        assertEquals("¥ 140.00", text("tv_keyboard_price"));
        PayTask.setResultStatus("9000");
        ServerState.payProviderConfirms();
        d.tap("rl_keyboard_pay");
        d.tap("pay_btn");
        awaitPayResult();
        assertTrue(d.top() instanceof WXPayEntryActivity);
        assertEquals("您已成功支付 ¥140.00", text("tv_already_pay"));
        assertEquals("¥10.00", text("tv_privilege"));
        assertEquals("优惠券已存入账户 : 139****0007", text("tv_coupon_account"));
        assertEquals("x1", text("tv_coupon_num")); // 满100返10元
        Pay.Virtual v = ServerState.latestDirectPay(PHONE);
        assertEquals(1, v.status);
        assertEquals(14000, v.payAmount);
    }

    /** The app's own bill call with coupons chosen by hand; returns the reply's code. */
    private static String billWithCoupons(int price, String couponIds) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://m.diningapp.example/order/createVirtualOrder.action;jsessionid="
                + LoginInfoUtil.getSessionId()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("entId=1002&price=" + price + "&payOrigin=0&payWay=0&actKeyIds=" + couponIds)
                .getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("returnCode").getAsString();
        }
    }

    @Test
    public void aBillTheCouponsCoverNeedsNoPaymentAndACouponTheBillDoesNotReachIsRefused() throws Exception {
        toBill("five", "zero");
        d.tap("rl_choose_coupon");
        d.tap("100"); // 任意消费可用
        d.tap("bt_confrim");
        d.tap("cb_coupon");
        assertEquals("¥ 0.00", text("tv_keyboard_price"));
        d.tap("rl_keyboard_pay");
        d.tap("pay_btn");
        assertEquals("优惠后，此订单无需支付", ShadowToast.getTextOfLatestToast());
        Pay.Virtual v = ServerState.latestDirectPay(PHONE);
        assertEquals(0, v.payAmount);
        assertEquals(1, v.status);
        assertEquals("20", billWithCoupons(5000, "oc203")); // used now
        assertEquals("20", billWithCoupons(15000, "oc202")); // 满300元使用
        assertEquals("00", billWithCoupons(30000, "oc202"));
        assertEquals(25000, ServerState.latestDirectPay(PHONE).payAmount);
    }
}
