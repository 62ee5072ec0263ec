/*
 * Checks the restaurant page and the screens it leads to. Each test opens EntDetailActivity by
 * restaurant id, reads views by id name or shown text, and compares the server's records in
 * ServerState. setUp rebuilds the state of a fresh install: it rewrites the preferences static
 * held by LoginInfoUtil, walks to the main screen, resets the stub server and registers a dialer
 * so call intents resolve. shown turns a failed lookup into false.
 */
package com.valmezo.nncc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.valmezo.nncc.activities.ShopAddressMapActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.home.EntInfoDetailActivity;
import com.valmezo.nncc.activitys.member.MembershipCardDetailActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The restaurant page, merchant info, the map, calling, and collecting restaurants. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantTest {
    private final AppDriver d = new AppDriver();

    /** The device's dialer: what answers the app's call. */
    public static class Dialer extends Activity {
    }

    @Before
    public void setUp() throws Exception {
        // a fresh install: the app keeps its preferences behind a static made with the first test's application
        Field prefs = LoginInfoUtil.class.getDeclaredField("utils");
        // The static is written by reflection with its access check lifted and a null target, as
        // it belongs to the class. PreferenceUtils.getInstance() supplies the instance for this
        // test's application.
        prefs.setAccessible(true);
        prefs.set(null, PreferenceUtils.getInstance());
        StartTest.toMain(d);
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Registers Dialer for ACTION_CALL on tel: URIs. The filter needs CATEGORY_DEFAULT,
        // because an implicit startActivity only matches filters that carry it. A call tap then
        // leaves a Dialer on top with the number in its intent.
        ComponentName dialer = new ComponentName(app, Dialer.class);
        IntentFilter call = new IntentFilter(Intent.ACTION_CALL);
        call.addCategory(Intent.CATEGORY_DEFAULT);
        call.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, call);
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /**
     * Keys are view id names or displayed texts, and both are used below. d.find's
     * NoSuchElementException becomes false, so absence is asserted without a try block.
     */
    private boolean shown(String key) {
        try {
            d.find(key);
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    @Test
    public void thePageShowsTheRestaurantItsOffersAndItsNotice() {
        d.open(EntDetailActivity.newIntent("1001"));
        assertEquals("蜀香园", text("tv_ent_name"));
        assertEquals("营业时间:10:00-22:00", text("tv_ent_time"));
        assertEquals("东城区东四十条18号", text("tv_ent_address"));
        assertEquals("正宗川味，麻辣鲜香。", text("tv_ent_info"));
        assertTrue(shown("10元代金券") && shown("8.8折优惠券"));
        d.tap("ll_drop_down"); // three coupons and a return activity: the return row waits for the drop-down
        assertEquals("满200元返20元代金券", text("tv_coupons_content"));
        assertTrue(shown("iv_set_meal") && shown("iv_special_dish"));
        assertFalse(shown("ll_order_lay"));
        // The notice opens as full text from tv_ad, and ib_close takes it off the screen again.
        d.tap("tv_ad");
        assertTrue(text("tv_ad_detail").startsWith("本店公告：一、本店营业时间"));
        d.tap("ib_close");
        assertFalse(shown("tv_ad_detail"));
    }

    @Test
    public void callsFromThePageAndFromMerchantInfoWhichOpensTheMap() {
        d.open(EntDetailActivity.newIntent("1001"));
        d.tap("rl_ent_phone");
        // The first call tap only asks for CALL_PHONE; the dialer opens once the grant is
        // answered.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, d.askedPermissions());
        d.answerPermissions(true);
        assertEquals("tel:010-64001001", d.top().getIntent().getDataString());
        d.back();
        d.tap("rl_ent_info");
        assertTrue(d.top() instanceof EntInfoDetailActivity);
        assertEquals("10:00-22:00", text("tv_ent_time"));
        assertEquals("地铁2号线东四十条站B口步行300米", text("tv_path"));
        d.tap("ll_ent_location");
        assertTrue(d.top() instanceof ShopAddressMapActivity);
        d.back();
        // No prompt is answered this time: the grant given above still holds, so the call goes
        // straight through.
        d.tap("rl_ent_phone");
        assertEquals("tel:010-64001001", d.top().getIntent().getDataString());
    }

    @Test
    public void collectedOnThePageRemovedUnderMyCollections() {
        LoginTest.logIn(d, "13900000001");
        d.open(EntDetailActivity.newIntent("1001"));
        assertFalse(d.find("collect_img").isSelected());
        d.tap("collect_lay");
        assertTrue(d.find("collect_img").isSelected());
        // The page's collect toggle writes straight to the user's collection list on the server.
        assertEquals(Arrays.asList("1001"), ServerState.collections("13900000001"));
        d.back();
        d.tap("me_radio_group");
        d.tap("linearlayout_my_collections");
        d.tap("蜀香园");
        assertTrue(d.top() instanceof EntDetailActivity);
        assertTrue(d.find("collect_img").isSelected());
        d.back();
        // Edit mode on the collections list, one row checked, then deleted: the server list
        // empties and the row goes.
        d.tap("rl_text_right");
        d.tap("check_box");
        d.tap("button_delete");
        assertEquals(Collections.emptyList(), ServerState.collections("13900000001"));
        assertFalse(shown("蜀香园"));
        // The empty list's button leads back to MainActivity, whose title reads 咕咕.
        d.tap("text_view_go_for_a_look");
        assertTrue(d.top() instanceof MainActivity);
        assertEquals("咕咕", text("tv_title"));
    }

    @Test
    public void thePageUncollectsAndCollectingLoggedOutAsksToLogIn() {
        d.open(EntDetailActivity.newIntent("2001"));
        // Logged out, the collect tap opens the login screen.
        d.tap("collect_lay");
        assertTrue(d.top() instanceof LoginActivity);
        LoginTest.logIn(d, "13800138000");
        d.open(EntDetailActivity.newIntent("1001"));
        assertTrue(d.find("collect_img").isSelected());
        d.tap("collect_lay");
        assertFalse(d.find("collect_img").isSelected());
        // Once the tap clears 1001, only 2001 is left in this user's list.
        assertEquals(Arrays.asList("2001"), ServerState.collections("13800138000"));
    }

    @Test
    public void theMemberCardEntryShowsForALoggedInNonMemberWhereACardIsOffered() {
        // The entry is absent when logged out and absent at 1002 for a logged-in user; at 1001 it
        // is shown as 领会员卡.
        d.open(EntDetailActivity.newIntent("1001"));
        assertFalse(shown("tv_take_membership_card"));
        LoginTest.logIn(d, "13900000001");
        d.open(EntDetailActivity.newIntent("1002"));
        assertFalse(shown("tv_take_membership_card"));
        d.open(EntDetailActivity.newIntent("1001"));
        d.tap("领会员卡");
        assertTrue(d.top() instanceof MembershipCardDetailActivity);
    }

    @Test
    public void theOngoingOrderBarShowsTheUsersOpenOrder() {
        // This user has an open order at 1001, so the bar offers adding dishes and lists what was
        // ordered.
        LoginTest.logIn(d, "13800138001");
        d.open(EntDetailActivity.newIntent("1001"));
        assertEquals("加菜", text("tv_take_order"));
        assertEquals("水煮鱼×1、米饭×2", text("tv_dish_list"));
        assertEquals("已点菜品", text("tv_now_order"));
        assertEquals("立即下单", text("tv_btn"));
    }

    @Test
    public void theButtonsLeadToTheMenuOrToLogInForTheBill() {
        // 1005 shows no order bar and offers its menu. 1001 has no menu button, and its 买单 sends a
        // logged-out user to log in.
        d.open(EntDetailActivity.newIntent("1005"));
        assertFalse(shown("tv_take_order"));
        d.tap("查看菜单");
        assertTrue(d.top() instanceof EntDishListActivity);
        d.open(EntDetailActivity.newIntent("1001"));
        assertFalse(shown("查看菜单"));
        d.tap("买单");
        assertTrue(d.top() instanceof LoginActivity);
    }

    @Test
    public void anUnknownRestaurantShowsTheDataErrorCover() {
        // An id the server does not know leaves the reload cover up instead of the restaurant's
        // details.
        d.open(EntDetailActivity.newIntent("9999"));
        assertTrue(shown("tvReload"));
        assertFalse(shown("tv_ent_name"));
    }
}
