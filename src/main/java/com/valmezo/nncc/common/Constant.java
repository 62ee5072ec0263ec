/*
 * Groups fixed codes shared across the app into small nested holder classes, one per kind of
 * value, so callers compare against names instead of raw numbers or strings. Some groups use int
 * codes and others use string codes, so a value must be compared using the type of its own group.
 * The same number recurs across groups with unrelated meanings: 1 is FOOD among cart types and
 * SPECIAL_DISH among menu positions. A code is therefore only meaningful together with its group.
 */
package com.valmezo.nncc.common;

public class Constant {

    public static final String FLAG = "gugulogin2015";
    public static final String TRADE_TYPE = "APP";

    /**
     * Codes run from 0 to 2, and DISH and Food share their values with ShoppingCarType.DISH and
     * FOOD.
     */
    public static class GoodsType{
        public static final int DISH = 0;
        public static final int Food = 1;
        public static final int DISHES = 2;
    }

    public static class ShareType {
        public static final String Sina = "1";
        public static final String QQ_Wechat = "2";// QQ空间/微信
        public static final String SMS = "3";//短信
    }

    /**
     * Five cart item kinds, numbered 0 to 4.
     */
    public static class ShoppingCarType {
        public static final int DISH = 0;
        public static final int FOOD = 1;
        public static final int TABLE = 2;
        public static final int CHARACTERISTIC_DISH = 3;
        public static final int TABLE_WARE = 4;
    }

    public static class OrderMergeType {
        public static final int NO_ORDER = 0;
        public static final int HAS_HINT = 1;
        public static final int HAS_DIALOG = 2;
    }

    /**
     * Only one submission way is defined here, with code 3.
     */
    public static class SubmitWay {
        public static final int WAIT_ORDER = 3;
    }

    public static class TakeOrderType {
        public static final int NORMAL = 0;
        public static final int SCAN_QR = 1;
    }

    /**
     * Holds a string action name plus int codes. Paid is 1 and unpaid is 2, so 0 is neither.
     */
    public static class PayStatus {
        public static final String PAY_FINISHED_ACTION = "GUGU_PAY_FINISHED";
        public static final int NO_PAY = 2;
        public static final int OK_PAY = 1;
    }

    public static class UMeng {
        public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    }

    //商家操作改价时结果
    public static class MemberChangePriceResultType {
        public static final String OK_CHANGE = "2";// 同价
        public static final String NO_CHANGE = "3";// 改价
    }

    /**
     * Int codes for staff element types, starting at 1.
     */
    public static class EntElemType {
        public static final int ELEM = 1;// 传菜员
        public static final int ORDER = 2;// 接单员
    }

    //桌位开关
    public static class EntDeskSwitchStatus {

        public static final String CLOSE = "0";// 关闭 拒绝预定
        public static final String OPEN = "1";//  开启 允许预定
    }

    public static class SoldOutType {
        public static final int NO_OUT = 0;// 没有沽清
        public static final int OK_OUT = 1;// 已经沽清
    }


    public static class GrantStatus {

        //申请取消改价原因
        public static int INI_STATUS = 0;//提交的初始默认状态
        public static int APPLY_STATUS = 1;//申请状态
        public static int AGREE_STATUS = 2;// 同意状态
        public static int REFUSE_STATUS = 3;// 拒绝状态
        public static int NOT_PROCESS = 4;// 不处理状态
        public static int CANCEL_REVISE_PRICE = 5;// 取消本次改价
    }

    //会员活动的类型
    public static class PrivilegeType {
        public static final int NO_COUPONS = 0;// 不带任何优惠券
        public static final int COUPONS = 1;// 优惠券
        public static final int PRIVILEGE = 2;// 优惠活动
        public static final int MEMBER = 3;// 会员价
    }

    /**
     * Menu position codes 0 to 3, with NORMAL as 0.
     */
    public static class DishMenuPosition {
        public static int NORMAL = 0;
        public static int SPECIAL_DISH = 1;// 特色菜
        public static int RECOMMEND = 2;// 推荐菜
        public static int SET_MEAL = 3;// 套餐菜
    }

    //首页优惠券的类型
    public static class HomeCouponsType {
        public static String DAI = "1";// 代金券
        public static String ZHE = "2";// 折扣券
        public static String ZENG = "3";// 赠送券
        public static String FAN = "4";// 返现券
    }

    // 菜列表的展示模型
    public static class DishShowModel {
        public static final int MODEL_NO_IMG = 0;// 无图
        public static final int MODEL_LARGE = 1;// 大图
        public static final int MODEL_SMALL = 3;// 小图
        public static final int MODEL_SUPER_IMG = 4;// 超图模式
    }

    /**
     * A separate group from PrivilegeType, and its codes mean different things; for example, 1
     * here is batch-set coupons, while PrivilegeType uses 1 for coupons.
     */
    public static class PrivilegeTypes {
        public static final int CASH_PRIVILEGE = 0;// 收银优惠
        public static final int DISCOUNT_COUPONS = 1;// 批量设置优惠券
        public static final int EVERY_DISCOUNT_COUPONS = 2;// 单招设置优惠
    }

    /**
     * 0 marks an unknown coupon kind, and the known kinds start at 1.
     */
    public static class CouponsType {
        public static final int UN_KNOW = 0;// 未知
        public static final int CASH_COUPONS = 1;// 优惠券（代金券）
        public static final int DISCOUNT_COUPONS = 2;// 优惠券（折扣券）
        public static final int ENTITY_COUPONS_MERCHANT = 3;// 优惠券（赠送券）（商家）
        public static final int AWARD_COUPONS = 4;// 优惠券（返现券）
    }
}
