/*
 * Robolectric tests that drive the coupon screens through AppDriver against a stub server. Each
 * test starts from a launched app and a reset StubServer, logs in where needed, opens
 * ScanInfoActivity intents or taps labelled views. It then checks the top activity, shown texts,
 * toasts, loaded URLs and the server state. openCoupon builds the intent a restaurant page would
 * send, exchange walks the points dialog, and page gives direct access to the Cordova web view so
 * plugin actions can be called without a loaded page. Tencent.userCompletes is a static switch on
 * the QQ stub and is cleared after every test.
 */
package com.valmezo.nncc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.tauth.Tencent;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.discover.GetCouponSuccessActivity;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupon pages: claiming, exchanging points for gifts, my coupons, sharing, and the ways a page is reached. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    /** Seeded with 150 points at 蜀香园 (1001), a used and an expired coupon. */
    private static final String PHONE = "13800138000";
    /**
     * One driver per test instance; setUp launches it fresh before each test.
     */
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // The stub server is reset after launching, so each test starts from the seeded points and
        // coupons.
        d.launch();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        // This static field would otherwise carry into later tests and make their QQ shares
        // complete instead of cancel.
        Tencent.userCompletes = false;
    }

    /** A coupon of 蜀香园 opened as its restaurant page opens it; activityType 1 is a gift for points. */
    private void openCoupon(String wapId, String title, int couponType, int activityType, int points) {
        // The second URL, without the title, is the link that sharing encodes, as the QR code test
        // checks.
        String page = "priDetail.action?isMine=0&wapId=" + wapId + "&entId=1001";
        d.open(ScanInfoActivity.newIntentFromEntCoupons("1001", wapId, "http://m.host.example//" + page + "&title=" + title,
                20, couponType, "http://m.host.example/" + page, "【蜀香园】" + title, "upload/coupon/" + wapId + ".png",
                activityType, true, points + "积分兑换" + title));
    }

    /** The coupon page's web view (kept invisible by Cordova until a page has loaded, which Robolectric never does). */
    private CordovaWebView page() {
        return (CordovaWebView) d.top().findViewById(R.id.webview_scaninfo);
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void claimsACouponAndFindsItUnderMyCoupons() {
        LoginTest.logIn(d, PHONE);
        // Coupon type 1 with activity type 0 is an ordinary claim, not a points exchange.
        openCoupon("w100101", "10元代金券", 1, 0, 0);
        d.tap("立即领取");
        assertTrue(d.top() instanceof GetCouponSuccessActivity);
        assertEquals("10元代金券", text("textview_marchant_name"));
        assertEquals("10元", text("textview_coupon_detail"));
        d.tap("查看我的优惠券");
        assertTrue(d.top() instanceof MyCouponsActivity);
        assertEquals("蜀香园", text("entname_tv"));
        assertEquals("10元代金券", text("usercoupons_intro"));
    }

    @Test
    public void claimingNeedsALoginAndHappensOncePerUserOrAfterItsWait() {
        LoginInfoUtil.logout(); // an earlier test's login lives on in LoginInfoUtil's static preferences
        openCoupon("w100101", "10元代金券", 1, 0, 0);
        d.tap("立即领取");
        assertTrue(d.top() instanceof LoginActivity);
        d.type("edittext_phone_number", PHONE);
        d.tap("buttton_get_verify_code");
        d.type("edittext_verify_code", ServerState.smsCode(PHONE));
        d.tap("checkbox_agreement");
        d.tap("button_login");
        assertTrue(d.top() instanceof GetCouponSuccessActivity); // the page claims once the user is logged in

        // A second claim by the same user stays on the page and is refused with a toast.
        openCoupon("w100101", "10元代金券", 1, 0, 0);
        d.tap("立即领取");
        assertTrue(d.top() instanceof ScanInfoActivity);
        assertEquals("您已经领取过该优惠券", ShadowToast.getTextOfLatestToast());

        // 粤味轩's drink coupon may be claimed again a day later: the page counts down to then
        Intent drink = ScanInfoActivity.newIntentFromEntCoupons("1002", "w100201", "http://m.host.example//priDetail.action",
                50, 3, null, null, null, 0, false, null);
        // A claim at restaurant 1002 followed by a reopen shows the wait until the coupon can be
        // claimed again.
        d.open(drink);
        d.tap("立即领取");
        d.open(drink);
        // The pattern accepts 23 or 24 hours, so the check holds whatever whole seconds pass
        // between the claim and the reopen.
        assertTrue(text("button_get_coupon").matches("2[34]:[0-5]\\d:[0-5]\\d后领取"));
    }

    /** Exchanges the gift on its page; the dialog the app answers with, as "title: message". */
    private String exchange(String wapId, String title, int points) {
        // Coupon type 2 with activity type 1 is a gift for points, so the claim button opens a
        // confirm dialog instead of claiming.
        openCoupon(wapId, title, 2, 1, points);
        d.tap("立即领取");
        assertEquals("积分兑换优惠券", text("title_tv"));
        d.tap("确定兑换");
        // Reads the result dialog's title and message before closing it.
        String answer = text("title_tv") + ": " + text("content_tv");
        d.tap("关闭");
        return answer;
    }

    @Test
    public void exchangesPointsForGiftsWhileStockAndPointsLast() {
        LoginTest.logIn(d, PHONE);
        // Starts from the seeded 150 points. The 50-point voucher succeeds once and then fails on
        // stock. The 100-point coupon uses the remaining 100, leaving 0, so a repeat fails on
        // points.
        assertTrue(exchange("w100103", "招牌水煮鱼兑换券", 50).startsWith("兑换成功: 您已成功兑换招牌水煮鱼兑换券一张"));
        assertEquals("兑换失败: 礼物已经兑完了，请更换礼物", exchange("w100103", "招牌水煮鱼兑换券", 50));
        assertTrue(exchange("w100102", "8.8折优惠券", 100).startsWith("兑换成功"));
        assertEquals(0, ServerState.points(PHONE, "1001"));
        assertEquals("兑换失败: 积分不足", exchange("w100102", "8.8折优惠券", 100));
    }

    @Test
    public void myCouponsAreClaimedUsedOrExpiredByDateAndOpenTheirPage() {
        LoginTest.logIn(d, PHONE);
        d.open(MyCouponsActivity.newIntent());
        // Each swipe moves the status pager one tab: after one the used coupon shows, after two
        // the expired one.
        d.swipe("viewpager_conpons_status", false);
        assertEquals("消费即赠饮品", text("usercoupons_intro"));
        assertEquals("2017-03-05 19:30:00 已使用", text("usercoupons_time"));
        d.swipe("viewpager_conpons_status", false);
        assertEquals("5元代金券", text("usercoupons_intro"));
        assertEquals("2016-12-31 已过期", text("usercoupons_time"));
        // Tapping the expired coupon opens its page, and the loaded URL carries its wapId, entId
        // and actkeyId.
        d.tap("5元代金券");
        String url = shadowOf(page()).getLastLoadedUrl();
        assertTrue(url, url.contains("myPriDetail.action?wapId=w100104&entId=1001&actkeyId=2&"));
    }

    @Test
    public void aPushedCouponLoadsItsLinkAndThePagesPluginIsRegistered() {
        LoginTest.logIn(d, PHONE);
        // Push extras are passed as strings, and the page URL carries the logged-in phone as
        // loginName.
        d.open(ScanInfoActivity.newIntentFromPush(RuntimeEnvironment.getApplication(), "1", "1"));
        CordovaWebView page = page();
        assertEquals("http://m.coupon-service.example/myPriDetail.action?wapId=w100201&entId=1002&actkeyId=1&isMine=1"
                + "&channel=1&loginName=" + PHONE, shadowOf(page).getLastLoadedUrl());
        // the page's script calls the app's plugin by the name config.xml gives it
        page.pluginManager.exec("FinishActivityPlugin", "jumpToMyPrivalige", "callback1", "[\"\"]");
        d.idle();
        assertTrue(d.top() instanceof MyCouponsActivity);
    }

    /** The page's plugin adds the user's phone only to links of the app's own site, and opens a coupon's detail over https. */
    @Test
    public void thePagesPluginSendsThePhoneOnlyToItsOwnSiteAndDetailsOverHttps() {
        LoginTest.logIn(d, PHONE);
        d.open(ScanInfoActivity.newIntentFromPush(RuntimeEnvironment.getApplication(), "1", "1"));
        // A link on a different host opens as given, with no phone added.
        page().pluginManager.exec("FinishActivityPlugin", "contactOrAboutUs", "callback1", "[\"http://m.host.example/qncloud/about.html\"]");
        d.idle();
        assertEquals("http://m.host.example/qncloud/about.html", d.top().getIntent().getStringExtra(ScanInfoActivity.URL));
        // A link on the app's own site gets a phoneNumber parameter.
        page().pluginManager.exec("FinishActivityPlugin", "contactOrAboutUs", "callback2", "[\"http://m.qncloud.cn/about.html\"]");
        d.idle();
        assertTrue(d.top().getIntent().getStringExtra(ScanInfoActivity.URL).contains("phoneNumber=" + PHONE));
        // scanInfo takes a coupon query string; the page then loads the coupon's detail over
        // https.
        page().pluginManager.exec("FinishActivityPlugin", "scanInfo", "callback3", "[\"wapId=w100101&entId=1001&couponType=1\"]");
        d.idle();
        assertTrue(shadowOf(page()).getLastLoadedUrl(), shadowOf(page()).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void sharesACouponAsAQrCodeOfItsLink() throws Exception {
        openCoupon("w100101", "10元代金券", 1, 0, 0);
        d.tap("分享");
        d.tap("二维码");
        // Reads the shared QR bitmap into ARGB pixels and decodes it with ZXing, so the test
        // compares the encoded link itself.
        Bitmap code = ((BitmapDrawable) ((ImageView) d.find("qr_code_imageview")).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("http://m.host.example/priDetail.action?isMine=0&wapId=w100101&entId=1001", decoded);
    }

    @Test
    public void aShareOnQqIsRecordedAndClaimsTheCouponUnlessCancelled() {
        // Logged in so that a completed share can also claim the coupon.
        LoginTest.logIn(d, PHONE);
        openCoupon("w100101", "10元代金券", 1, 0, 0);
        d.tap("分享");
        // The QQ stub cancels by default, so a toast appears and no share is recorded.
        d.tap("QQ");
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), ServerState.shares());
        // With the stub set to complete, the share is recorded with the phone and wapId, and the
        // coupon is claimed.
        Tencent.userCompletes = true;
        d.tap("QQ");
        assertEquals(Arrays.asList(PHONE + " 2 w100101"), ServerState.shares());
        assertTrue(d.top() instanceof GetCouponSuccessActivity);
    }
}
