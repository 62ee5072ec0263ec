package com.valmezo.nncc;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.discover.LuckActivity;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.discover.ShakeActivity;
import com.valmezo.nncc.activitys.discover.WebDiscoverActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.Shake;
import com.valmezo.nncc.stubserver.Restaurants;
import com.valmezo.nncc.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab: its articles, shaking for a prize (around me or the whole city) and the lucky-draw list. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private final AppDriver d = new AppDriver();

    /** Starts the app where the device stands (null: no fix, the app's default spot in Beijing) and opens Discover. */
    private void toDiscover(String location) throws Exception {
        if (location != null) System.setProperty("nncc.location", location);
        StubServer.reset();
        StartTest.toMain(d);
        d.tap("发现");
    }

    @After
    public void tearDown() {
        System.clearProperty("nncc.location");
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /** The screen a tap opens. The coupon pages have their own tests: here only that the app opens one, and with what. */
    private Intent opens(String key) {
        d.find(key).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanInfoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsTheCitysArticlesAndOpensOne() throws Exception {
        toDiscover(null);
        d.find("夏日川菜指南"); // the newest first
        d.tap("胡同里的老北京小吃");
        assertTrue(d.top() instanceof WebDiscoverActivity);
        WebView page = (WebView) d.top().findViewById(R.id.webview_discover);
        assertEquals("http://m.app.example/discover/hutong.action", shadowOf(page).getLastLoadedUrl());
    }

    /** At a restaurant with a coupon prize: a shake vibrates, shows the coupon, and its card opens the coupon's page. */
    @Test
    public void shakingNearACouponShowsItAndItsPage() throws Exception {
        toDiscover("39.9325,116.4346,北京");
        d.tap("relative_shake");
        assertTrue(d.top() instanceof ShakeActivity);
        Shake.shake(d);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] {500, 200, 500, 200}, shadowOf(vibrator).getPattern());
        assertEquals("优惠券", text("dialog_title"));
        assertEquals("立即领取", text("get_immediately_button"));
        assertEquals("蜀香园", text("coupon_merchant_name"));
        assertEquals("10元代金券", text("coupon_intro_tv"));
        assertEquals("有效期至2030.12.31", text("coupon_end_date_tv"));
        Intent page = opens("coupon_content");
        assertEquals("w100101", page.getStringExtra(ScanInfoActivity.WAP_ID));
        assertEquals("1001", page.getStringExtra(ScanInfoActivity.ENT_ID));
    }

    /** Claiming a shaken coupon logged out asks for the login first. */
    @Test
    public void claimingLoggedOutAsksToLogIn() throws Exception {
        toDiscover("39.9325,116.4346,北京");
        d.tap("relative_shake");
        Shake.shake(d);
        d.tap("get_immediately_button");
        assertTrue(d.top() instanceof LoginActivity);
    }

    /** At a restaurant whose prize is a draw: 试试手气 opens the draw's page. */
    @Test
    public void shakingNearADrawOpensItsPage() throws Exception {
        toDiscover("39.913,116.366,北京");
        d.tap("relative_shake");
        Shake.shake(d);
        assertEquals("拼手气", text("dialog_title"));
        assertEquals("巴蜀人家", text("coupon_merchant_name"));
        Intent page = opens("试试手气");
        assertTrue(page.getStringExtra(ScanInfoActivity.URL).startsWith("http://m.app.example/priDetail.action?isMine=0&wapId=w100401&entId=1004"));
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Around me finds nothing out of reach (the 'nothing this time' toast); the whole city finds one of the city's prizes. */
    @Test
    public void aroundMeReachesOnlyNearbyTheWholeCityAllOfIt() throws Exception {
        toDiscover(null);
        d.tap("relative_shake");
        Shake.shake(d);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(Arrays.asList("咦，没有摇到，换个姿势再摇一次~", "没摇到噢，积攒RP，再试一次吧~", "左手不行,换右手！右手不行,换左手！",
                "幸运之神在打盹，再摇一次叫醒他！").contains(ShadowToast.getTextOfLatestToast()));
        d.tap("checkbox_whole_city");
        d.advance(2000); // the ring's sweep ends before the next shake counts
        Shake.shake(d);
        assertTrue(Arrays.asList("蜀香园", "巴蜀人家").contains(text("coupon_merchant_name")));
    }

    /** The lucky draw lists the city's draws, the top one first, and a draw opens its coupon page. */
    @Test
    public void listsTheCitysDrawsAndOpensOne() throws Exception {
        toDiscover(null);
        d.tap("relative_luck");
        assertTrue(d.top() instanceof LuckActivity);
        d.find("蜀香园");
        try {
            d.find("外滩川菜坊");
            fail("another city's draw is listed");
        } catch (NoSuchElementException expected) {
        }
        assertEquals("粤味轩", text("textview_entname"));
        Intent page = opens("linearlayout_luck_item");
        assertTrue(page.getStringExtra(ScanInfoActivity.URL).contains("wapId=w100201&entId=1002"));
    }

    /** A draw ending within ten days shows its last days; its row, reused for a draw with longer left, shows them no more. */
    @Test
    public void aReusedDrawRowDropsTheLastDaysItShowed() throws Exception {
        toDiscover(null);
        for (Restaurants.Coupon c : Restaurants.get("1002").coupons) {
            if (c.wapId.equals("w100201")) c.useEndTime = LocalDate.now().plusDays(3).toString();
        }
        d.tap("relative_luck");
        RecyclerView list = (RecyclerView) d.find("xrecyclerview_luck");
        View ending = rowOf(list, d.find("最后3天")), other = rowOf(list, d.find("蜀香园"));
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(ending), list.getChildAdapterPosition(other));
        assertEquals("", ((TextView) ending.findViewById(R.id.textview_coupons_time)).getText().toString());
    }

    private static View rowOf(RecyclerView list, View v) {
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }
}
