package com.valmezo.nncc;

import android.widget.TextView;

import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in with a phone number and the SMS code the server sends. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
        StubServer.reset();
    }

    /** Opens the login screen as the login-gated screens do, and logs in with the code the server sent. */
    static void logIn(AppDriver d, String phone) {
        d.open(LoginActivity.newIntent());
        d.type("edittext_phone_number", phone);
        d.tap("buttton_get_verify_code");
        d.type("edittext_verify_code", ServerState.smsCode(phone));
        d.tap("checkbox_agreement");
        d.tap("button_login");
    }

    @Test
    public void logsInWithTheSmsCode() {
        logIn(d, "13900000001");
        assertFalse(d.top() instanceof LoginActivity);
        assertTrue(LoginInfoUtil.isLogin());
        assertEquals("13900000001", LoginInfoUtil.getUserPhone());
        // App.initMiPush: the device registers for the pushes to this phone
        assertEquals(MiPushClient.getRegId(App.getInstance()), ServerState.pushRegId("13900000001"));
        assertTrue(MiPushClient.getAllAlias(App.getInstance()).contains("13900000001"));
    }

    /** The Me tab's 切换手机号 logs out: the server ends the session, the login is cleared, the login screen opens. */
    @Test
    public void logsOutFromTheMeTab() {
        d.open(MainActivity.newIntent(App.getInstance(), true));
        logIn(d, "13900000003");
        d.tap("订单");
        assertFalse(MainScreenTest.shows(d, "tv_check_phone_num")); // the login broadcast reached the order lists
        d.tap("我");
        d.tap("切换手机号");
        d.tap("确定");
        assertTrue(d.top() instanceof LoginActivity);
        assertFalse(LoginInfoUtil.isLogin());
        assertFalse(ServerState.hasSession("13900000003"));
        d.back();
        assertEquals("请验证手机号", ((TextView) d.find("textview_username")).getText().toString());
        d.tap("订单");
        assertTrue(MainScreenTest.shows(d, "tv_check_phone_num")); // and so did the logout broadcast
    }

    /** A request on a session the server has dropped (-002) logs in again by key and is sent again on the new session. */
    @Test
    public void aStaleSessionIsRenewedAndTheRequestSentAgain() throws Exception {
        logIn(d, "13800138000");
        String stale = LoginInfoUtil.getSessionId();
        StubServer.reset(); // the server forgets its sessions
        final String[] reply = {null};
        QNHttp.postBySessionId("http://m.app.example/order/queryAllCollection.action", null, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                reply[0] = s;
            }

            @Override
            public void onError(Exception e) {
                reply[0] = "error";
            }
        });
        d.idle();
        assertTrue(reply[0], reply[0].contains("\"returnCode\":\"00\"") && reply[0].contains("1001"));
        assertTrue(ServerState.hasSession("13800138000"));
        assertFalse(stale.equals(LoginInfoUtil.getSessionId()));
    }

    @Test
    public void aWrongCodeIsRefused() {
        d.open(LoginActivity.newIntent());
        d.type("edittext_phone_number", "13900000002");
        d.tap("buttton_get_verify_code");
        d.type("edittext_verify_code", "000000".equals(ServerState.smsCode("13900000002")) ? "111111" : "000000");
        d.tap("checkbox_agreement");
        d.tap("button_login");
        assertTrue(d.top() instanceof LoginActivity);
        assertFalse(LoginInfoUtil.isLogin());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
