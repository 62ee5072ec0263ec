/*
 * Robolectric tests that drive restaurant 1002's menu, cart and order-confirm screen by tapping
 * view keys or visible text, then read back the order ServerState recorded for the phone number.
 * Screens show yuan while the recorded order keeps fen, so ¥132.00 on screen is 13200 in the
 * order. setUp resets the server and logs out so each test starts from a logged-out install with
 * an empty cart. The static helpers openMenu, addCongee and orderCongee are also called by
 * PayTest. placeWithCoupons posts straight to the server to test coupon refusals the coupon screen
 * never lets through.
 */
package com.valmezo.nncc;

import android.widget.CheckBox;
import android.widget.TextView;

import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.PlaceOrderActivity;
import com.valmezo.nncc.common.Constant;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.ConsoleHost;
import com.valmezo.nncc.host.OrderCommands;
import com.valmezo.nncc.stubserver.Orders;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The menu and the cart and committing an order with a discount, at 粤味轩 (1002, small layout). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Every test uses one phone number, and ServerState.latestOrder looks up orders by that
     * number.
     */
    private static final String PHONE = "13900000007";
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
        // Server state left by earlier tests is cleared before the login state is reset, so each
        // test starts from the server's initial state.
        StubServer.reset();
        LoginInfoUtil.logout(); // a fresh install: logged out, an empty cart (both outlive a test in static state)
    }

    /** Opens 粤味轩's menu as the restaurant page's 点菜 does. */
    static void openMenu(AppDriver d) {
        // Restaurant 1002 with its normal menu position; the trailing null matches the call the
        // restaurant page makes.
        d.open(EntDishListActivity.newIntent("1002", "粤味轩", false, Constant.DishMenuPosition.NORMAL, null));
    }

    /** 艇仔粥 from the menu open on top, into the cart. */
    static void addCongee(AppDriver d) {
        // Selecting the category first brings 艇仔粥's row into the list before its add button is
        // tapped.
        d.tap("粥粉面");
        OrderCommands.tapIn(d, "艇仔粥", "button_add");
        // The add button opens a popup, and this confirms it with the default choice, so one
        // congee at its base price goes into the cart.
        d.tap("加入购物车");
    }

    /** 艇仔粥 from the menu open on top, submitted. */
    static void orderCongee(AppDriver d) {
        addCongee(d);
        // 选好了 opens the cart and 提交订单 submits it, which leads to the confirm screen only when
        // logged in.
        d.tap("选好了");
        d.tap("提交订单");
    }

    /**
     * Taps the view with the given key inside the list row that shows rowText.
     */
    private void tapIn(String rowText, String key) {
        OrderCommands.tapIn(d, rowText, key);
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** 蜜汁叉烧 in its larger portion (+18 yuan) through the attribute popup. */
    private void addLargeCharSiu() {
        d.tap("烧腊");
        tapIn("蜜汁叉烧", "button_add");
        d.tap("大牌");
        // 66.00 is the base price plus 18, so the base is 48.
        assertEquals("66.00", text("tv_price"));
        d.tap("加入购物车");
    }

    /** The cart of 2 × 蜜汁叉烧(大牌) submitted while logged in: the confirm screen of its temporary order. */
    private void toConfirmScreen() {
        LoginTest.logIn(d, PHONE);
        openMenu(d);
        addLargeCharSiu();
        d.tap("选好了");
        // In the cart the line is labelled with its attribute, and tapping its add button makes it
        // two, so 2 × 66 = 132.
        tapIn("蜜汁叉烧(大牌)", "button_add");
        d.tap("提交订单");
        assertTrue(d.top() instanceof CommitOrderActivity);
        assertEquals("¥132.00", text("tv_total_pay"));
    }

    @Test
    public void choosingAndSubmittingLoggedOutAsksForLoginThenMakesTheTemporaryOrder() {
        openMenu(d);
        addLargeCharSiu();
        assertEquals("66.00", text("tv_total_price"));
        d.tap("选好了");
        tapIn("蜜汁叉烧(大牌)", "button_add");
        assertEquals("132.00", text("tv_total_price"));
        d.tap("提交订单");
        // Submitting while logged out goes to the login screen instead of making an order.
        assertTrue(d.top() instanceof LoginActivity);
        d.type("edittext_phone_number", PHONE);
        d.tap("buttton_get_verify_code");
        // The SMS code is read from ServerState, since no message is really sent.
        d.type("edittext_verify_code", ServerState.smsCode(PHONE));
        d.tap("checkbox_agreement");
        d.tap("button_login");
        // the login broadcast submits the cart
        assertTrue(d.top() instanceof CommitOrderActivity);
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals(1, o.dishList.size());
        assertEquals("大牌", o.dishList.get(0).attrCombo);
        assertEquals(2, o.dishList.get(0).num);
        // Two portions of 66.00 make 132.00 yuan, kept as 13200 fen.
        assertEquals(13200, o.totalPrice);
    }

    @Test
    public void attributesAndSideDishesChangeThePrice() {
        LoginTest.logIn(d, PHONE);
        openMenu(d);
        d.tap("烧腊");
        tapIn("白切鸡", "选配菜");
        d.tap("下庄");
        tapIn("姜葱酱", "button_add");
        // find throws if this text is absent, so this checks the side dish's price is added to the
        // dish's price.
        d.find("¥61.00"); // the dish's price with the chosen side dish
        d.tap("加入购物车");
        d.tap("粥粉面");
        tapIn("艇仔粥", "button_add");
        d.tap("大碗");
        assertEquals("22.00", text("tv_price"));
        d.tap("加入购物车");
        // 61.00 for the chicken plus 22.00 for the large congee gives 83.00.
        assertEquals("83.00", text("tv_total_price"));
        d.tap("选好了");
        d.tap("提交订单");
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals(8300, o.totalPrice);
        // The order's line order is not relied on, so the chicken's line is picked by its name.
        Orders.Line chicken = o.dishList.get(0).dishName.equals("白切鸡") ? o.dishList.get(0) : o.dishList.get(1);
        assertEquals("下庄", chicken.attrCombo);
        assertEquals("姜葱酱", chicken.sideDishData.get(0).name);
        assertEquals(6100, chicken.totalPrice);
    }

    @Test
    public void committingWithACouponTakesTheServersFigureOff() {
        toConfirmScreen();
        d.tap("rl_choose_coupon");
        // Coupons are tapped by their face value; the 50 needs 300 and the order is only 132, so
        // it is not selected.
        d.tap("50"); // 满300元使用: the order does not reach it, the tap is refused
        assertEquals("确认(0)", text("bt_confrim"));
        d.tap("20"); // 满100元使用
        assertEquals("确认(1)", text("bt_confrim"));
        d.tap("bt_confrim");
        // Checking cb_coupon applies the chosen 20: 132 − 20 = 112.
        assertEquals("¥-20.00", text("tv_coupon_discount"));
        d.tap("cb_coupon");
        assertEquals("¥ 112.00 立即下单", text("bt_commit_order"));
        d.tap("tv_leave_message");
        d.type("et_remind", "少辣，不要葱");
        d.tap("完成");
        assertEquals("少辣，不要葱", text("tv_leave_message"));
        d.tap("bt_commit_order");
        d.tap("pay_btn");
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals(11200, o.payAmount);
        assertEquals("[oc201]", o.couponIds.toString());
        assertEquals("少辣，不要葱", o.remark);
        // Tapping pay only starts a payment, so the order stays unpaid.
        assertEquals(0, o.isPay);
    }

    @Test
    public void aCouponCoveringTheWholeAmountPlacesTheOrderWithNoPayment() {
        LoginTest.logIn(d, PHONE);
        openMenu(d);
        orderCongee(d);
        d.tap("rl_choose_coupon");
        // The 100 coupon covers the 16.00 congee entirely, leaving 0.00 to pay.
        d.tap("100"); // 任意消费可用
        d.tap("bt_confrim");
        d.tap("cb_coupon");
        assertEquals("¥ 0.00 立即下单", text("bt_commit_order"));
        d.tap("bt_commit_order");
        d.tap("pay_btn");
        assertTrue(d.top() instanceof PlaceOrderActivity);
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals(0, o.payAmount);
        // With nothing to pay, the order is recorded as paid and placed with status 01 without any
        // payment screen.
        assertEquals(1, o.isPay);
        assertEquals("01", o.orderStatus);
    }

    /** The app's own place-order call with coupons chosen by hand, as a client that skips the coupon screen would send it. */
    private static String placeWithCoupons(String orderId, String couponIds) throws Exception {
        // The session rides in the URL as a ;jsessionid= path parameter, and the reply's
        // returnCode is returned: 00 when accepted, 20 when refused.
        HttpURLConnection c = (HttpURLConnection) new URL("http://m.diningapp.example/order/placeOrder.action;jsessionid="
                + LoginInfoUtil.getSessionId()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("orderId=" + orderId + "&privilegeType=1&actKeyIds=" + couponIds + "&money=0&payWay=0")
                .getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("returnCode").getAsString();
        }
    }

    @Test
    public void onlyHeldCouponsAreOfferedAndTheServerRefusesOneTheOrderDoesNotReach() throws Exception {
        toConfirmScreen();
        d.tap("rl_choose_coupon");
        // The held 100 coupon must be listed, while find's NoSuchElementException below shows the
        // expired one is not.
        d.find("100");
        try {
            d.find("30"); // expired on 2017-06-30
            fail("an expired coupon is offered");
        } catch (NoSuchElementException expected) {
        }
        // o is the server's own order record, so it shows the effect of the direct calls that
        // follow.
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals("20", placeWithCoupons(o.orderId, "oc202")); // 满300元使用, the order is 132
        assertEquals("20", placeWithCoupons(o.orderId, "oc999")); // not the user's
        // The two refused calls leave the order unpaid.
        assertEquals(0, o.isPay);
        assertEquals("00", placeWithCoupons(o.orderId, "oc203")); // 100 off the 132
        // 132 − 100 = 32 yuan, kept as 3200 fen.
        assertEquals(3200, o.payAmount);
    }

    @Test
    public void theWaitersMemberPriceComesInByPushAndIsPlaced() throws Exception {
        toConfirmScreen();
        // Asking for the member price puts the order in the apply status, waiting for the waiter's
        // figure.
        d.tap("我是会员");
        Orders.Order o = ServerState.latestOrder(PHONE);
        assertEquals(Constant.GrantStatus.APPLY_STATUS, o.grantStatus);
        // the waiter sets 100 yuan; the push receiver passes it on as this broadcast
        ConsoleHost.COMMANDS.get("waiter").run(d, "100");
        assertTrue(((CheckBox) d.find("cb_member")).isChecked());
        assertEquals("¥ 100.00 立即下单", text("bt_commit_order"));
        d.tap("bt_commit_order");
        d.tap("pay_btn");
        // The member price is placed as privilege type 3, paying the waiter's 100 yuan as 10000
        // fen.
        assertEquals(3, o.privilegeType);
        assertEquals(10000, o.payAmount);
    }

    /** Cart lines of group type 3 sort after all others, in whatever order they were added. */
    @Test
    public void theCartSortsGroupTypeThreeAfterTheOthers() {
        // The cart manager is a shared singleton, so it is cleared before the three lines are
        // added.
        ShoppingCarManager cart = ShoppingCarManager.getShoppingCarManager();
        cart.clear();
        for (int type : new int[]{3, 1, 4}) {
            cart.shop(cart.buildShoppingCar(true, false, false, "d" + type, 0, "", "", "菜" + type, "", 100, type, null, "份", 100,
                    99, 1, "", 0, 0, 0));
        }
        List<ShoppingCar> lines = cart.getSortShoppingCar();
        // Types 1 and 4 keep the order they were added in, and type 3 moves to the end even though
        // it was added first.
        assertEquals("1 4 3", lines.get(0).getGroupType() + " " + lines.get(1).getGroupType() + " " + lines.get(2).getGroupType());
    }
}
