package com.valmezo.nncc;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valmezo.nncc.activities.MerchantDishListActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.fragments.DialogLoadFragment;
import com.valmezo.nncc.fragments.DiscoveryFragment;
import com.valmezo.nncc.fragments.HomeNewFragment;
import com.valmezo.nncc.fragments.MerchantInfoFragment;
import com.valmezo.nncc.fragments.MerchantPrivilegeFragment;
import com.valmezo.nncc.fragments.NewPreferentialFragment;
import com.valmezo.nncc.fragments.NewShakeFragment;
import com.valmezo.nncc.fragments.OrderListFragment;
import com.valmezo.nncc.fragments.PercenalCenterFragment;
import com.valmezo.nncc.fragments.PreferentialFragment;
import com.valmezo.nncc.fragments.UserCouponsFragment;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.OrderCommands;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older fragments, adapters and popups: the older menu and cart, and each older fragment opening. */
@RunWith(RobolectricTestRunner.class)
public class OlderPartsTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /**
     * The older menu (DishListFragment in MerchantDishListActivity) comes through Http (xUtils) from order/queryEntDish
     * with prices in fen; a dish added or taken off counts in yuan in the total and in the older cart.
     */
    @Test
    public void theOlderMenuCountsTheCartInYuan() {
        d.open(MerchantDishListActivity.newIntent(App.getInstance(), "蜀香园", "1001", "", "HOMEPAGE_FRAGMENT", "", "", "", ""));
        assertEquals("68", text("dish_piece_txt")); // 水煮鱼, 6800 fen
        OrderCommands.tapIn(d, "水煮鱼", "plus_btn");
        OrderCommands.tapIn(d, "水煮鱼", "plus_btn");
        assertEquals("136.0", text("total_price_txt"));
        assertEquals("68.0", App.shopping_cart_list.get(0).getPrice());
        assertEquals(2, App.shopping_cart_list.get(0).getNum());
        OrderCommands.tapIn(d, "水煮鱼", "minus_btn");
        assertEquals("68.0", text("total_price_txt"));
    }

    /** Dishes the server does not add to the order stay in the older cart at their prices in yuan. */
    @Test
    public void aFailedAddKeepsTheCartsPrices() {
        LoginTest.logIn(d, "13900000011");
        d.open(MerchantDishListActivity.newIntent(App.getInstance(), "蜀香园", "1001", "", "HOMEPAGE_FRAGMENT", "170300001,170300001", "", "", ""));
        OrderCommands.tapIn(d, "水煮鱼", "plus_btn");
        d.tap("get_ready");
        d.tap("choose_ok");
        assertEquals("68.0", App.shopping_cart_list.get(0).getPrice());
    }

    private Fragment host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).show(a.getSupportFragmentManager(), "older");
        } else {
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }
        d.idle();
        return f;
    }

    private static Fragment with(Fragment f, String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        f.setArguments(b);
        return f;
    }

    /** Each older fragment nothing in the newer program hosts opens with its layout, logged out (older login info reads empty). */
    @Test
    public void theOlderFragmentsOpenInTurn() {
        Fragment[] all = {new DiscoveryFragment(), new HomeNewFragment(), new OrderListFragment(), new PercenalCenterFragment(),
                with(new MerchantInfoFragment(), "merchantId", "1001"), new MerchantPrivilegeFragment(),
                new NewPreferentialFragment(), new NewShakeFragment(), new PreferentialFragment(), new UserCouponsFragment(),
                with(new DialogLoadFragment(), DialogLoadFragment.TIP, "加载中")};
        for (Fragment f : all) {
            assertNotNull(f.getClass().getSimpleName(), host(f).getView());
        }
        assertEquals("加载中", ((TextView) all[10].getView().findViewById(R.id.load_txt)).getText().toString());
    }

    /** The older restaurant info's address and parking rows open nothing until the restaurant's place has come. */
    @Test
    public void theOlderRestaurantInfosMapRowsWaitForItsPlace() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = with(new MerchantInfoFragment(), "merchantId", "1001");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(a).clearNextStartedActivities(); // the permission prompt that opened with the screen
        f.getView().findViewById(R.id.restuarant_add).performClick();
        f.getView().findViewById(R.id.park_nearby_lay).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The older order list takes its view again after it was detached, the fragment staying. */
    @Test
    public void theOlderOrderListMakesItsViewAgain() {
        Fragment f = host(new OrderListFragment());
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
        assertNotNull(f.getView());
    }
}
