package com.valmezo.nncc;

import android.widget.TextView;

import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.common.Constant;
import com.valmezo.nncc.host.AppDriver;
import com.valmezo.nncc.host.OrderCommands;
import com.valmezo.nncc.stubserver.ServerState;
import com.valmezo.nncc.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A member's menu (粤味会员 at 粤味轩, whose level gives 粥粉面 no privilege) and adding dishes to an order that used a coupon. */
@RunWith(RobolectricTestRunner.class)
public class MemberMenuTest {
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() throws Exception {
        d.launch();
        StubServer.reset();
    }

    private String text(String key) {
        return ((TextView) d.find(key)).getText().toString();
    }

    /** Opens 粤味轩's menu as the restaurant page's 点菜 does for the holder of a 粤味会员 card (level L1002-1). */
    private void openMemberMenu(String levelId) {
        LoginTest.logIn(d, "13800138000");
        d.open(EntDishListActivity.newIntent("1002", "粤味轩", false, Constant.DishMenuPosition.NORMAL, levelId));
    }

    @Test
    public void theMenuWaitsForTheLevelAndLeavesItsGroupsOutOfThePrivilege() {
        ServerState.answerAfter("getLevelSettingByIdFromGG.action", "nncp/dish/getMenu.action");
        openMemberMenu("L1002-1");
        OrderTest.addCongee(d);
        assertTrue(text("tv_dish_join_privilege"), text("tv_dish_join_privilege").endsWith("(不参与优惠金额:16.00元)"));
    }

    @Test
    public void aFailedLevelRequestStillLeavesAWorkingMenu() {
        openMemberMenu("L1002-9"); // the restaurant has no such level: the server answers 21
        OrderTest.addCongee(d);
        assertEquals("16.00", text("tv_total_price"));
    }

    @Test
    public void theMenuBannerShowsTheLevelsPointRule() {
        openMemberMenu("L1002-1");
        assertNotNull(d.find("1次积5分"));
    }

    /** 13900000031 dines at 蜀香园 on order 170400031, which used a coupon; 拍黄瓜's special price does not share. */
    @Test
    public void aSpecialAddedToAnOrderThatUsedACouponCountsAtItsOriginalPrice() {
        LoginTest.logIn(d, "13900000031");
        d.open(OrderDetailActivity.newIntent("170400031"));
        d.tap("button_add_dish_order_detail");
        d.tap("特价菜");
        OrderCommands.tapIn(d, "拍黄瓜", "button_add");
        assertEquals("您已使用优惠券，特价菜不能同享", ShadowToast.getTextOfLatestToast());
        assertEquals("12.00", text("tv_total_price"));
    }
}
