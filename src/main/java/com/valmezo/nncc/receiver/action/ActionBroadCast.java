/*
 * Holds the string action names that broadcast senders and receivers share, so both sides match an
 * Intent by the same constant.
 */
package com.valmezo.nncc.receiver.action;

/**
 * action常量
 */
public class ActionBroadCast {
    /**
     * Unlike most values here, this one is upper case; Intent filters match actions by exact
     * string, so case matters.
     */
    public static final String SHOPPING_ACTION = "ACTION.SHOPPING";

     /**展示二维码*/
    public static final String ACTION_SHOW_QR_CODE = "action.show_qr_code";

    /**优惠券礼券退出登录广播action*/
    public static final String ACTION_USER_COUPONS_RELOGIN = "userCoupons_ReLogin_action";

    /**处理不同情况按钮是否显示广播*/
    public static final String ACTION_HANDLE_THE_BUTTON_SHOW = "action.handle_the_button_show";

    /**分享成功提示广播*/
    public static final String ACTION_SHARE_SUCCESS = "action.share_success";

    /**分享提示信息*/
    public static final String ACTION_SHARETIPS_SHOW = "action.shareTips_show";

    /**跳转到我界面*/
    public static final String ACTION_GOTO_ME_FRAGMENT = "action.goto_meFragment";

    /**刷新 订单列表界面*/
    public static final String REFRESH_ORDER_LIST_BROAD="refresh_order_list_broad";
}
