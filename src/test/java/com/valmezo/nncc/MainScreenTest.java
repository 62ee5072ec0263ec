package com.valmezo.nncc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.dialog.UpdateApkDialog;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen: its four tabs, the city in the title bar, the update check on start and its two receivers. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /** Whether the current screen shows a view with this id or text. */
    static boolean shows(AppDriver d, String key) {
        try {
            d.find(key);
            return true;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    private void broadcast(Intent intent) {
        App.getInstance().sendBroadcast(intent);
        d.idle();
    }

    /** Tapping a tab shows its page (the home list of the city, the orders, discover, me) and sets the title bar. */
    @Test
    public void theFourTabsSwitchByTapping() throws Exception {
        StartTest.toMain(d);
        assertEquals("咕咕", text("tv_title"));
        assertEquals("北京", text("iv_left_icon"));
        assertEquals("王府井甜品站", text("tv_name"));
        d.tap("订单");
        assertEquals("订单", text("tv_title"));
        assertTrue(shows(d, "tablayout_all_order") && !shows(d, "xRecyclerView"));
        d.tap("发现");
        assertEquals("发现", text("tv_title"));
        assertTrue(shows(d, "xrecyclerview_find"));
        d.tap("我");
        assertFalse(shows(d, "rl_title_bar"));
        assertEquals("请验证手机号", text("textview_username"));
        d.tap("首页");
        assertEquals("咕咕", text("tv_title"));
        assertTrue(shows(d, "王府井甜品站") && !shows(d, "textview_username"));
    }

    /** The city popup lists the server's cities; choosing one saves it and reloads the home list for that city. */
    @Test
    public void changingTheCityReloadsTheHomeList() throws Exception {
        StartTest.toMain(d);
        d.tap("iv_left_icon");
        assertEquals("当前城市-北京", text("tv_title"));
        assertTrue(shows(d, "广州"));
        d.tap("上海");
        assertEquals("上海", text("iv_left_icon"));
        assertEquals("上海", LoginInfoUtil.getSelectedCity());
        assertEquals("五角场甜品", text("tv_name"));
    }

    /** The start asks the server for an update: the current version gets none; a forced newer one opens the update dialog. */
    @Test
    public void theStartChecksForAnUpdate() throws Exception {
        StartTest.toMain(d);
        assertNull(ShadowDialog.getLatestDialog());
        ServerState.newVersion(2, "1.1", "1");
        d.open(MainActivity.newIntent(App.getInstance(), true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
    }

    /** SetPositionReceiver selects the tab it names; ShowRedDocReceiver shows the order tab's dot to a logged-in user only. */
    @Test
    public void theReceiversSelectATabAndShowTheOrderDot() throws Exception {
        StartTest.toMain(d);
        broadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra("POSITION", 1));
        assertEquals("订单", text("tv_title"));
        View dot = ((ViewGroup) d.find("order_radio_group").getParent()).getChildAt(1);
        Intent show = new Intent(MainActivity.ShowRedDocReceiver.SHOW_RED_DOC_ACTION).putExtra("IS_SHOW", "true");
        broadcast(show);
        assertEquals(View.GONE, dot.getVisibility());
        LoginTest.logIn(d, "13900000005");
        broadcast(show);
        assertEquals(View.VISIBLE, dot.getVisibility());
        broadcast(new Intent(MainActivity.ShowRedDocReceiver.SHOW_RED_DOC_ACTION).putExtra("IS_SHOW", "false"));
        assertEquals(View.GONE, dot.getVisibility());
    }
}
