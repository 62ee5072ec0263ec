/*
 * Exercises the membership-card flow across the restaurant page, card detail, activation form,
 * success page and card list, checking what the server recorded through ServerState.memberCard.
 * setUp launches the app, resets the stub server and logs out, so every test starts with no user.
 * Tests that need a user log in with their own phone: 13800138000 already holds 粤味轩's card in the
 * seed, while fresh numbers take new cards. fillAndActivate fills a whole form; the refusal test
 * types and taps field by field so that it breaks one rule at a time.
 */
package com.valmezo.nncc;

import android.widget.TextView;

import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.member.ActivateMembershipActivity;
import com.valmezo.nncc.activitys.member.ActivateSuccessActivity;
import com.valmezo.nncc.activitys.member.MembershipCardDetailActivity;
import com.valmezo.nncc.activitys.member.MembershipCardListActivity;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Membership cards: take one on a restaurant's page, activate it, list the cards, see a card's rules. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
        StubServer.reset();
        LoginInfoUtil.logout(); // the app's preferences outlive a test
    }

    private String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * Expects a freshly opened form: agreement_cbx is toggled by a tap, so on a form where it is
     * already ticked this call would untick it.
     */
    private void fillAndActivate(String name) {
        d.type("name_edit", name);
        d.tap("laddy_gender_tv");
        d.tap("agreement_cbx");
        d.tap("activate_btn");
    }

    /** Restaurant page → card rules → form → activated; the card list shows it, the page no longer offers it. */
    @Test
    public void takesTheCardOnARestaurantPageAndListsIt() {
        LoginTest.logIn(d, "13900000011");
        d.open(EntDetailActivity.newIntent("1003"));
        d.tap("tv_take_membership_card");
        assertTrue(d.top() instanceof MembershipCardDetailActivity);
        assertEquals("咖啡会员", text("member_level_tv"));
        // Each rule ends with a newline, the last one included.
        assertEquals("1.消费每满50元减5元\n2.消费10元积1分\n3.开卡赠任意消费减10元代金券一张\n"
                + "4.会员生日特权，生日前5天可获得满100元享8.8折的折扣券一张\n", text("benefits_txt"));
        d.tap("sure_btn");
        assertTrue(d.top() instanceof ActivateMembershipActivity);
        fillAndActivate("李四");
        assertTrue(d.top() instanceof ActivateSuccessActivity);
        // The server keeps the card as one string holding level L1003-1 and the typed name.
        assertEquals("L1003-1 0 李四", ServerState.memberCard("13900000011", "1003"));
        d.tap("view_my_member_card_btn");
        assertTrue(d.top() instanceof MembershipCardListActivity);
        d.tap("转角咖啡");
        assertTrue(d.top() instanceof MembershipCardDetailActivity);
        assertEquals("会员详情", text("tv_title"));
        // Two backs leave the list and the success page; reopening the restaurant page fetches it
        // again, and the take-card entry must now be absent.
        d.back();
        d.back();
        d.open(EntDetailActivity.newIntent("1003"));
        // find throws NoSuchElementException when nothing matches, which is the passing outcome
        // here.
        try {
            d.find("tv_take_membership_card");
            fail("the page still offers the card");
        } catch (NoSuchElementException expected) {
        }
    }

    /** Taking a card before logging in goes to the login screen and on to the form after it. */
    @Test
    public void takingACardLogsInFirst() {
        // Opened while logged out (setUp logged out), so sure_btn has to go through LoginActivity.
        d.open(MembershipCardDetailActivity.newIntent(0, "1001", "蜀香园", "L1001-1"));
        d.tap("sure_btn");
        assertTrue(d.top() instanceof LoginActivity);
        d.type("edittext_phone_number", "13900000012");
        d.tap("buttton_get_verify_code");
        d.type("edittext_verify_code", ServerState.smsCode("13900000012"));
        d.tap("checkbox_agreement");
        d.tap("button_login");
        // After login the flow goes straight on to the form, and the form shows the phone that was
        // just used.
        assertTrue(d.top() instanceof ActivateMembershipActivity);
        assertEquals("13900000012", text("phone_tv"));
    }

    /** No agreement, no name, a card already held, or a restaurant without a programme: nothing is activated and the form stays. */
    @Test
    public void refusesWithoutAgreementOrNameOrWhenAlreadyAMember() {
        LoginTest.logIn(d, "13800138000");
        d.open(ActivateMembershipActivity.newIntent("1001", "蜀香园", "L1001-1", "银卡会员"));
        d.type("name_edit", "张三");
        d.tap("activate_btn");
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        // A single space counts as no name once the agreement is ticked.
        d.type("name_edit", " ");
        d.tap("agreement_cbx");
        d.tap("activate_btn");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, so no card exists for 蜀香园.
        assertNull(ServerState.memberCard("13800138000", "1001"));
        // 13800138000 already holds 粤味轩's card, so the server refuses and the form stays open.
        d.open(ActivateMembershipActivity.newIntent("1002", "粤味轩", "L1002-1", "粤味会员"));
        fillAndActivate("张三");
        assertEquals("已经是会员", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof ActivateMembershipActivity);
        // 巴蜀人家 has no programme on the server, so this refusal shows a different toast.
        d.open(ActivateMembershipActivity.newIntent("1004", "巴蜀人家", "L1004-1", "会员"));
        fillAndActivate("张三");
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof ActivateMembershipActivity);
    }

    /** A held card's detail: tiered money-off rules, points per visit, validity in months; "start ordering" opens the menu. */
    @Test
    public void showsAHeldCardsRules() {
        LoginTest.logIn(d, "13800138000");
        d.open(MembershipCardListActivity.newIntent());
        assertEquals("积分:120", text("ent_point_txt"));
        d.tap("粤味轩");
        assertEquals("1.消费满100元减10元,满200元减30元\n2.消费1次积5分\n", text("benefits_txt"));
        assertEquals("6月", text("validate_txt"));
        // 开始点菜 leads from the card detail to the restaurant's menu.
        d.tap("开始点菜");
        assertTrue(d.top() instanceof EntDishListActivity);
    }
}
