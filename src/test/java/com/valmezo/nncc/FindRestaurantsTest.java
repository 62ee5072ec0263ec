/*
 * Drives the running app through the AppDriver to check the restaurant lists on the home tab, the
 * search screen and the discount screen. Tests reach the main screen through StartTest.toMain and
 * act by tapping, typing and scrolling on views found by text or id. They read each list's
 * restaurant ids straight from the screen's private mAdapter field by reflection. Loading is
 * asynchronous, so each check first waits with until, which settles the app at most five times,
 * and then asserts. A list that never reaches the expected state therefore fails on the assertion
 * instead of hanging.
 */
package com.valmezo.nncc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.home.MinusDiscountActivity;
import com.valmezo.nncc.activitys.home.SearchActivity;
import com.valmezo.nncc.adapters.RVHomeFragmentAdapter;
import com.valmezo.nncc.fragments.HomeFragment;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.KeyCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding restaurants: the home list and its banners, search with history, the discount list's filters
 * (Beijing, the app's fallback position when the device has no fix).
 */
@RunWith(RobolectricTestRunner.class)
public class FindRestaurantsTest {
    /**
     * Each test gets its own driver, since JUnit creates a fresh instance of the class for every
     * test method.
     */
    private final AppDriver d = new AppDriver();

    @After
    public void tearDown() {
        // Runs after every test, so the Hangzhou position set by one test cannot carry over and
        // start a later test outside the default city.
        System.clearProperty("nncc.location");
    }

    @Test
    public void homeListShowsTheCityPageByPageAndOpensARestaurant() throws Exception {
        StartTest.toMain(d);
        // The first page holds ten restaurants; waiting for exactly 10 avoids reading an adapter
        // that is still being filled.
        until(() -> ents(home()).size() == 10);
        assertEquals(Arrays.asList("1010", "1005", "1004", "1001", "1002", "1011", "1006", "1008", "1009", "1003"),
                ents(home()));
        // Scrolling to the end loads the next page, which adds a single restaurant, so the total
        // becomes 11.
        d.scroll("xRecyclerView");
        until(() -> ents(home()).size() == 11);
        assertEquals(11, ents(home()).size());
        assertEquals("1007", ents(home()).get(10));
        d.scroll("xRecyclerView"); // no third page
        assertEquals(11, ents(home()).size());
        d.tap("川味小馆");
        assertEquals("1007", d.top().getIntent().getStringExtra(EntDetailActivity.ENT_ID));
    }

    @Test
    public void bannerShowsTheCityAdsAndATapOpensItsPage() throws Exception {
        StartTest.toMain(d);
        until(() -> ((ViewGroup) d.find("linearlayout_point")).getChildCount() == 2); // the all-city ad and Beijing's
        // The pager keeps neighbouring pages as children, so the visible one is the child whose
        // left edge is nearest the scroll offset: with scrollX 1080 and children at 0 and 1080,
        // the second is picked.
        ViewPager pager = (ViewPager) d.find("viewpager_header_ad");
        View shown = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Math.abs(page.getLeft() - pager.getScrollX()) < Math.abs(shown.getLeft() - pager.getScrollX())) shown = page;
        }
        shown.performClick();
        // Settles the app so that the permission request made by the tap is recorded on the shadow
        // activity before it is read.
        d.idle();
        // the system asks for the phone permission; the user allows it. The test reads the screen the tap opens from the
        // intent the app sends
        Activity main = d.top();
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.CALL_PHONE"}, d.askedPermissions());
        // Granting in the shadow application and then delivering the result callback, with the
        // activity's own request code, acts out the user allowing the request.
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanInfoActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra(ScanInfoActivity.URL);
        // Either ad may be the one shown, so the pattern accepts both page names and requires only
        // title, loginName and channel=1, in that order.
        assertTrue(url, url.matches("http://m\\.app\\.example/activity/(newuser|chuan)\\.action\\?title=.*&loginName=.*&channel=1.*"));
    }

    @Test
    public void aCityWithoutRestaurantsShowsTheEmptyHome() throws Exception {
        // A position in a city with no restaurants: the home shows its empty text and the adapter
        // stays empty.
        System.setProperty("nncc.location", "30.274,120.155,杭州");
        StartTest.toMain(d);
        until(() -> shown("该城市暂无商家"));
        assertEquals(0, ents(home()).size());
    }

    @Test
    public void searchFindsByPartOfANameShowsTheEmptyStateAndKeepsHistory() throws Exception {
        StartTest.toMain(d);
        d.tap("iv_right_icon");
        d.type("edittext_search", "川");
        // Enter on the search field submits the search, just as the search icon does further down.
        KeyCommands.enter(d, "edittext_search");
        until(() -> ents(d.top()).size() == 2);
        assertEquals(Arrays.asList("1009", "1007"), ents(d.top())); // 望京川菜馆, 川味小馆, nearest first
        d.type("edittext_search", "不存在的店");
        d.tap("imageview_search");
        until(() -> shown("暂无相关数据"));
        assertEquals(0, ents(d.top()).size());
        // Backing out and reopening search lists only 川: the second search, which found nothing,
        // left no history entry.
        d.back();
        d.tap("iv_right_icon");
        assertEquals(Arrays.asList("川"), history());
        // Tapping a history word runs that search again.
        d.tap("川");
        until(() -> ents(d.top()).size() == 2);
        d.tap("川味小馆");
        assertEquals("1007", d.top().getIntent().getStringExtra(EntDetailActivity.ENT_ID));
    }

    @Test
    public void historyKeepsEachWordOnceNewestFirstAndClears() throws Exception {
        // Opens SearchActivity directly, without the main screen, to test history on its own.
        d.launch();
        d.open(SearchActivity.newIntent());
        // With 川, 咖啡, 川 entered, the history shows 咖啡 then 川: the repeated word adds no second row
        // and does not move ahead.
        for (String word : new String[] {"川", "咖啡", "川"}) {
            d.type("edittext_search", word);
            KeyCommands.enter(d, "edittext_search");
        }
        d.tap("edittext_search");
        assertEquals(Arrays.asList("咖啡", "川"), history());
        // Clearing and then opening a fresh search screen checks that the stored words are gone,
        // not only the rows shown.
        d.tap("textview_clear_history");
        d.back();
        d.open(SearchActivity.newIntent());
        assertEquals(new ArrayList<String>(), history());
    }

    @Test
    public void discountFiltersAndSortsChangeTheList() throws Exception {
        StartTest.toMain(d);
        // Each filter change reloads the list; expect waits for the exact ids, so order is checked
        // as well as membership.
        d.tap("ll_jian");
        assertTrue(d.top() instanceof MinusDiscountActivity);
        expect("1001", "1002", "1007"); // 立减优惠 (an order offer), nearest first
        choose("linearlayout_price", "relativelayout_manefanjian");
        expect("1001", "1011", "1003"); // 满额返券 (a return coupon)
        choose("linearlayout_all", "relativelayout_other_merchant");
        expect("1003"); // and 其他
        choose("linearlayout_price", "relativelayout_all");
        expect("1010", "1006", "1003"); // any offer, 其他
        choose("linearlayout_distance_or_sale", "relativelayout_hot_sale");
        expect("1003", "1010", "1006"); // best sellers first
        choose("linearlayout_all", "relativelayout_food");
        expect("1001", "1009", "1002", "1008", "1004", "1011", "1005", "1007");
    }

    @Test
    public void discountListPagesOnceAFilterWidensIt() throws Exception {
        StartTest.toMain(d);
        d.tap("ll_jian");
        expect("1001", "1002", "1007"); // one short page: no more to load
        choose("linearlayout_price", "relativelayout_all");
        // Widening the offer filter to all gives a full first page of ten, so the scroll below can
        // load an eleventh.
        until(() -> ents(d.top()).size() == 10);
        d.scroll("xrecyclerview_discount");
        until(() -> ents(d.top()).size() == 11);
        assertEquals(11, ents(d.top()).size());
        assertEquals("1007", ents(d.top()).get(10));
    }

    /** Opens a filter tab and picks a row of its drawer. */
    private void choose(String tab, String row) {
        // The tab tap opens its drawer, and the row tap applies that choice to the list.
        d.tap(tab);
        d.tap(row);
    }

    private void expect(String... entIds) throws Exception {
        // Waits for the exact list, then asserts it, so a timeout still reports the expected and
        // actual lists.
        until(() -> ents(d.top()).equals(Arrays.asList(entIds)));
        assertEquals(Arrays.asList(entIds), ents(d.top()));
    }

    private HomeFragment home() {
        // Requires the top screen to be MainActivity, or the cast fails; the home tab is picked
        // out of its fragments by type.
        for (Fragment f : ((MainActivity) d.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new NoSuchElementException("no home tab");
    }

    /** The restaurants (entIds) the screen's list holds, in order. */
    private static List<String> ents(Object screen) {
        try {
            // Works for any screen whose own class declares an mAdapter of type
            // RVHomeFragmentAdapter, which is how the home fragment, search and discount screens
            // are read here; getDeclaredField does not search superclasses.
            Field f = screen.getClass().getDeclaredField("mAdapter");
            f.setAccessible(true);
            RVHomeFragmentAdapter a = (RVHomeFragmentAdapter) f.get(screen);
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < a.getItemCount(); i++) ids.add(a.getItem(i).getEntId());
            return ids;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so the lambdas passed to until need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** The words the search screen's history list shows. */
    private List<String> history() {
        List<String> words = new ArrayList<>();
        // Returns an empty list when the history view is not on screen, which is how a cleared
        // history is checked.
        if (!shown("recyclerview_search_history")) return words;
        ViewGroup list = (ViewGroup) d.find("recyclerview_search_history");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a history_word view are skipped rather than failing.
            View word = list.getChildAt(i).findViewById(R.id.history_word);
            if (word != null) words.add(((android.widget.TextView) word).getText().toString());
        }
        return words;
    }

    private boolean shown(String key) {
        try {
            // find throws NoSuchElementException when nothing matches, and that is turned into
            // false.
            return d.find(key) != null;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /** Lets the app settle until the condition holds (a busy machine may need more than one settle). */
    private void until(BooleanSupplier done) {
        // Stops after five settles even if the condition still fails; the caller's assertion then
        // reports the mismatch.
        for (int i = 0; i < 5 && !done.getAsBoolean(); i++) d.idle();
    }
}
