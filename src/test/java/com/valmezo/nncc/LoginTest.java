package com.valmezo.nncc;

import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;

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
