/*
 * Names order status codes as two-digit strings, "00" to "06" plus "10" for a cancelled
 * transaction. Nested classes hold int codes for the order type and for the app an order came
 * from. Status codes must be compared as strings, so "05" and "5" are different values.
 */
package com.valmezo.nncc.common;

public class OrderStatus {

    public static final String NO_SEAT_ORDER_STATUS = "00";// 空白订单
    public static final String NO_EAT_ORDER_STATUS_01 = "01";// 预订单
    public static final String WAIT_MERCHANT_SURE = "02";// 待确认
    public static final String MERCHANT_SURED = "03";//已确认
    public static final String CANCEL_ORDER = "04";// 已取消
    public static final String EATING_ORDER_STATUS_05 = "05";// 吃饭单
    public static final String COMPLETE_ORDERR = "06";// 完成单
    public static final String TRANSACTION_CANCEL = "10";// 交易取消

    public static  class  OrderType{
        public static  final  int TACK_ORDER = 0;// 落地单
        public static  final  int QUICK_EAT = 1;//快速吃单
        public static  final  int TACK_AWAY = 2;// 打包单
    }

    public static class OrderSource{
        public static  final int FROM_ANDROID = 0;// 安卓母app
        public static  final int FROM_IOS = 1;// IOS APP
        public static  final int FROM_WM = 2;//来自webMember 微信
    }

}
