/*
 * Walks the 订单 tab, order details, adding dishes and cancelling, and ties what is shown to the
 * orders held in ServerState. Every test starts on the main screen; most log in as PHONE, whose
 * seeded history includes PAID, the 粤味轩 order paid 127 yuan. Some tests change an order's
 * orderStatus directly on the server between app actions, so that only a fresh request can show
 * the new state. The cancel tests read orderStatus and refundAmount back from ServerState
 * afterwards. toOrders logs in and opens the tab, and text reads a TextView found by id or text.
 */
package com.valmezo.nncc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activitys.order.OrderDetailOfPayInEntActivity;
import com.valmezo.nncc.activitys.order.OrderDishDetailActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.OrderCommands;
import com.valmezo.nncc.stubserver.Orders;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.utils.RedDocUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders: the 订单 tab's two lists, an order's detail, adding dishes to it and cancelling it. 13900000011
 * has a history in the server's seed: 22 orders (粤味轩's, placed and paid 127 yuan, is the newest) and 3 in-store payments.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * PAID is PHONE's newest seeded order; tests open it directly by id and change its state on
     * the server.
     */
    private static final String PHONE = "13900000011", PAID = "170400002";
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        StartTest.toMain(d);
    }

    private void toOrders(String phone) {
        LoginTest.logIn(d, phone);
        d.tap("订单");
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    @Test
    public void theOrdersAreListedWithTheirStatesAndTheNextPageLoads() {
        toOrders(PHONE);
        d.find("未就餐");
        d.find("我已入座");
        d.find("等待下单");
        assertFalse(MainScreenTest.shows(d, "已取消"));
        d.scroll("xrecyclerview_order_list"); // the first page held 20: its end asks for the rest
        // The second scroll reaches the older orders, including the cancelled one with its 48
        // refund.
        d.scroll("xrecyclerview_order_list");
        d.find("已取消");
        d.find("退款¥48");
    }

    @Test
    public void anOrderOpensWithItsDishesAndAmounts() {
        toOrders(PHONE);
        // Several orders may share a restaurant; this tap is expected to open PAID, the newest.
        d.tap("粤味轩");
        assertTrue(d.top() instanceof OrderDetailActivity);
        assertEquals("未就餐", text("text_seating_status_order_detail"));
        d.find("蜜汁叉烧(大牌)");
        d.find("¥66.00");
        // The side dish is matched together with the trailing space the list shows after it.
        d.find("姜葱酱 ");
        assertEquals("¥127.00", text("text_summary_price_order_detail"));
        assertEquals("已付金额 ¥127.00", text("text_already_pay_price_order_detail"));
        d.tap("白切鸡(上庄)"); // a dish with a side dish opens its own page
        assertTrue(d.top() instanceof OrderDishDetailActivity);
        assertEquals("¥58.00", text("tv_price"));
        d.find("姜葱酱");
        assertEquals("小计：¥3.00", text("tv_total_price"));
    }

    @Test
    public void dishesAddedToAPlacedOrderShowUnderItAndLeaveTheRestToPay() {
        LoginTest.logIn(d, PHONE);
        d.open(OrderDetailActivity.newIntent(PAID));
        d.tap("加菜");
        assertTrue(d.top() instanceof EntDishListActivity);
        d.tap("点心");
        OrderCommands.tapIn(d, "虾饺皇", "button_add");
        d.tap("选好了");
        d.tap("提交订单");
        assertTrue(d.top() instanceof CommitOrderActivity);
        d.tap("bt_commit_order"); // 全单9折: 28.80 to pay
        d.tap("pay_btn");
        d.idle(); // the payment is cancelled: the added dishes wait to be paid
        // The added dishes become a separate server order, linked to the paid one through
        // parentOrderId.
        Orders.Order added = ServerState.latestOrder(PHONE);
        assertEquals(PAID, added.parentOrderId);
        d.open(OrderDetailActivity.newIntent(PAID));
        d.find("加菜");
        d.find("虾饺皇");
        // 127.00 paid plus 32.00 of added dishes gives 159.00; 32.00 at 全单9折 is the 28.80 charged
        // above, while only 127.00 counts as paid.
        assertEquals("¥159.00", text("text_summary_price_order_detail"));
        assertEquals("继续支付（已付:¥127.00）", text("button_pay_order_detail"));
    }

    @Test
    public void aCancelledOrderIsListedCancelled() {
        LoginTest.logIn(d, "13900000021");
        // Places a fresh 粤味轩 order for a user with no history, so it is the only order listed and
        // still waits to be placed.
        OrderTest.openMenu(d);
        OrderTest.orderCongee(d);
        while (!(d.top() instanceof MainActivity)) d.back();
        d.tap("订单");
        assertEquals("等待下单", text("tv_customer_status_item"));
        d.tap("粤味轩");
        d.tap("取消订单");
        assertFalse(MainScreenTest.shows(d, "tv_return_coupons")); // nothing paid, no coupons to lose
        d.tap("确定取消");
        assertEquals("订单取消", text("text_seating_status_order_detail"));
        d.back();
        // Once cancelled, the order moves under the finished-orders list.
        d.find("已完成订单");
        assertEquals("已取消", text("tv_customer_status_item"));
    }

    @Test
    public void cancellingAPaidOrderRefundsItAndVoidsTheCouponsItBroughtBack() {
        LoginTest.logIn(d, PHONE);
        d.open(OrderDetailActivity.newIntent(PAID));
        d.tap("取消订单");
        assertEquals("取消后您领取的1张10元代金券会失效。", text("tv_return_coupons")); // 粤味轩 gives 10 yuan a 100 spent
        d.tap("确定取消");
        assertEquals("订单取消", text("text_seating_status_order_detail"));
        // The refund is shown as negative, while the server keeps 12700, which is 127.00 times
        // 100.
        assertEquals("退款金额 ¥-127.00", text("text_refund_price_order_detail"));
        assertEquals("10", ServerState.order(PAID).orderStatus);
        assertEquals(12700, ServerState.order(PAID).refundAmount);
    }

    @Test
    public void anOrderTheServerWillNotCancelStaysAsItIs() {
        LoginTest.logIn(d, PHONE);
        d.open(OrderDetailActivity.newIntent(PAID));
        ServerState.order(PAID).orderStatus = "05"; // meanwhile the restaurant seats the guest
        d.tap("取消订单");
        d.tap("确定取消");
        // The server refuses at status 05, so the toast appears and neither the status nor the
        // refund changes.
        assertEquals("取消订单失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("05", ServerState.order(PAID).orderStatus);
        assertEquals(0, ServerState.order(PAID).refundAmount);
    }

    @Test
    public void choosingTheTabAgainReloadsTheList() {
        toOrders(PHONE);
        d.find("未就餐");
        d.tap("首页");
        // Changed while another tab is shown, so 就餐中 can only appear if selecting 订单 again reloads
        // the list.
        ServerState.order(PAID).orderStatus = "05"; // the restaurant seats the guest
        d.tap("订单");
        assertFalse(MainScreenTest.shows(d, "未就餐"));
        d.find("就餐中");
    }

    @Test
    public void anOrderWithNewsShowsADotUntilItIsOpened() {
        RedDocUtils.saveRedDoc(PAID); // as a push about the order does
        toOrders(PHONE);
        // The tab dot is the view after the radio group in its parent, the same lookup
        // MainScreenTest uses.
        View tabDot = ((ViewGroup) d.find("order_radio_group").getParent()).getChildAt(1);
        assertTrue(MainScreenTest.shows(d, "img_red_doc_item"));
        assertEquals(View.VISIBLE, tabDot.getVisibility());
        // Opening the order clears its saved dot; back on the list, both the item dot and the tab
        // dot must be gone.
        d.tap("粤味轩");
        d.back();
        assertFalse(MainScreenTest.shows(d, "img_red_doc_item"));
        assertEquals(View.GONE, tabDot.getVisibility());
    }

    @Test
    public void theInStoreTabListsPaymentsAndOpensOne() {
        toOrders(PHONE);
        d.tap("店内付");
        d.find("实付 ￥238.00");
        d.tap("转角咖啡");
        assertTrue(d.top() instanceof OrderDetailOfPayInEntActivity);
        // 86.00 total less the 10.00 coupon gives the 76.00 paid.
        assertEquals("￥86.00", text("text_total_money"));
        assertEquals("￥10.00", text("text_coupons_money"));
        assertEquals("实付金额 ￥ 76.00", text("tv_red_paymoney"));
        assertEquals("微信支付", text("text_payWay"));
    }
}
