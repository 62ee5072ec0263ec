/*
 * Robolectric tests that open a fixed table of activities through AppDriver and check that each
 * lands on the class its intent names and shows a view of its own layout, found by key. A second
 * test types a restaurant name into SearchConponsActivity, runs the search, and follows a result
 * row to MerchantCouponsActivity. Each test gets a newly launched driver from setUp, and the
 * screen table is opened only after a login, because some screens are started by their callers
 * only once someone is logged in.
 */
package com.valmezo.nncc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valmezo.nncc.activities.AboutUsActivity;
import com.valmezo.nncc.activities.CommitSuccessActivity;
import com.valmezo.nncc.activities.CompanyInfoActivity;
import com.valmezo.nncc.activities.FoodDetailActivity;
import com.valmezo.nncc.activities.LocalMenuActivity;
import com.valmezo.nncc.activities.MerchantCouponsActivity;
import com.valmezo.nncc.activities.MerchantDishListActivity;
import com.valmezo.nncc.activities.NewShakeActivity;
import com.valmezo.nncc.activities.ParkNearbyActivity;
import com.valmezo.nncc.activities.PayActivity;
import com.valmezo.nncc.activities.PrePayActivity;
import com.valmezo.nncc.activities.PreferentialActivity;
import com.valmezo.nncc.activities.ReadMoreActivity;
import com.valmezo.nncc.activities.ScanMoreActivity;
import com.valmezo.nncc.activities.SearchConponsActivity;
import com.valmezo.nncc.activities.SettingActivity;
import com.valmezo.nncc.activities.ShopCommitOrderActivity;
import com.valmezo.nncc.activities.SplashActivity;
import com.valmezo.nncc.activities.TestActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.models.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The older version's screens: each opens from its intent with its layout; the older search leads to the older restaurant page. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * JUnit builds a new test instance for each test method, so every test drives its own
     * AppDriver.
     */
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
    }

    /** Every older screen in the build opens as its callers start it (some after a login), showing a view of its own layout. */
    @Test
    public void eachOlderScreenOpensWithItsLayout() {
        // Log in first so the screens that need a session can open.
        LoginTest.logIn(d, "13800138000");
        Context c = App.getInstance();
        // An empty Order is enough for LocalMenuActivity.newIntent to build its intent.
        Order order = new Order();
        // Each row pairs the intent to open with the key of one view that must come from that
        // screen's own layout.
        Object[][] screens = {
                {new Intent(c, AboutUsActivity.class), "companyinfo_layout"},
                {new Intent(c, CommitSuccessActivity.class), "check_order_txt"},
                {new Intent(c, CompanyInfoActivity.class), "title_name"},
                {FoodDetailActivity.newIntent(c, "d1", "g1", 0, "", "1001", "", "", "", null, "1", "", "0"), "food_name"},
                {LocalMenuActivity.newIntent(c, null, order, 0), "main_dish_lv"},
                {MerchantCouponsActivity.newIntent(c, "1001", "HOMEPAGE_FRAGMENT", "", "", ""), "scroll_View"},
                {MerchantDishListActivity.newIntent(c, "蜀香园", "1001", "", "", "ADD_MAIN_DISH", "1", "", "0"), "dish_list_title_txt"},
                {new Intent(c, NewShakeActivity.class), "holoCircularProgressBar"},
                {ParkNearbyActivity.newIntent(c, 39.9, 116.4), "parkBaiduMap"},
                {PayActivity.newIntent(c, "o1"), "pay_btn"},
                {PrePayActivity.newIntent(c, new GetVerifyCodeResult(), ""), "order_id_txt"},
                {new Intent(c, PreferentialActivity.class), "preferential_activity_list"},
                {new Intent(c, ReadMoreActivity.class), "title_name"},
                {new Intent(c, ScanMoreActivity.class), "search_list_items"},
                {new Intent(c, SearchConponsActivity.class), "edtSearchTxt"},
                {new Intent(c, SettingActivity.class), "aboutus_layout"},
                {ShopCommitOrderActivity.newIntent(new CommitOrderResult(), "", "", "1"), "commit_order_btn"},
                {new Intent(c, SplashActivity.class), "viewpager"},
                {new Intent(c, TestActivity.class), "tvEdit"},
        };
        for (Object[] s : screens) {
            Intent intent = (Intent) s[0];
            Activity a = d.open(intent);
            // Opening could land somewhere else, for example on a login or redirect screen, so the
            // class that actually opened must match the intent's component.
            assertEquals(intent.getComponent().getClassName(), a.getClass().getName());
            // The found view must belong to this activity and not to one still lying beneath it,
            // which activityOf settles by unwrapping the view's context.
            assertSame(a, activityOf(d.find((String) s[1])));
        }
    }

    /** The older search asks the server for the city's restaurants by name through Http; a row opens the older restaurant page. */
    @Test
    public void theOlderSearchLeadsToTheOlderRestaurantPage() {
        d.open(new Intent(App.getInstance(), SearchConponsActivity.class));
        d.type("edtSearchTxt", "蜀香");
        // The search icon sends the typed text to the server; 蜀香 matches 蜀香园 by part of its name.
        d.tap("edittext_img");
        assertEquals("蜀香园", ((TextView) d.find("entname_tv")).getText().toString());
        // Tapping the result row opens that restaurant's coupon page, which must show the same
        // name.
        d.tap("home_item_layout");
        assertTrue(d.top() instanceof MerchantCouponsActivity);
        assertEquals("蜀香园", ((TextView) d.find("merchant_name_txt")).getText().toString());
    }

    /**
     * A view's context can be a ContextWrapper (such as a themed wrapper) around the activity, so
     * base contexts are peeled off until an Activity appears; if the chain ends at something else,
     * the cast throws and the test fails.
     */
    private static Activity activityOf(android.view.View v) {
        Context c = v.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }
}
