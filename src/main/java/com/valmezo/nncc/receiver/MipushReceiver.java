/*
 * Handles push SDK callbacks for pass-through messages, clicked notifications and registration
 * results. Pass-through JSON content carrying an order id is either rebroadcast as a member
 * discount reply (bizType 1320) or handed to PushMessageService. Clicked notifications are routed
 * by bizType to membership card, merchant or coupon screens. A successful register command sets
 * the stored phone number as the push alias and then calls the app's own registration. The public
 * constants double as intent extra keys and bizType codes, and ClickNotificationReceiver reads
 * FROM, to_order_detail and ORDER_ID from here.
 */
package com.valmezo.nncc.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.activitys.member.MembershipCardDetailActivity;
import com.valmezo.nncc.presenter.impl.RegisterMiPushPresenter;
import com.valmezo.nncc.service.PushMessageService;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：推送消息实现类
 */

public class MipushReceiver extends PushMessageReceiver {

    private final String TAG = getClass().getSimpleName();
    //------从intent中取值的 key------

    public final static String NOTIFY_TITLE = "NOTIFY_TITLE";
    /**
     * Extra key holding bizType as a decimal string, so 1304 is stored as "1304".
     */
    public static final String ORDER_TYPE = "ORDER_TYPE";
    /**
     * Extra key for the order id, taken from detailsId or, failing that, orderId in the push JSON.
     */
    public static final String ORDER_ID = "ORDER_ID";

    //------商家转化过来的订单类型，1301: 用户领取优惠券成功 1302: 优惠券已经过期 1303：商家点击了上翻台的按钮 1304：商家点击了订单退单按钮
    // 1305：商家端加菜提醒 1306：商家端减菜提醒 1307：商家端入座提醒 1308:商家端换座提醒，1309: 订单点击了退回所使用的优惠券（优惠券恢复到可以使用的状态）
    // 1310:成为xxx会员  1311:会员等级变更  1312:丢失xx会员卡 1313:增加了积分 1314:减少了xx积分 1320:商家给回复了改价
    public static final String to_coupons = "to_coupons";//点击跳转到点击优惠券页面
    public static final String to_order_detail = "to_order_detail";//点击跳转到订单详情页面
    public static final String COUPONS_TYPE = "couponType";
    /**
     * Extra key whose value, to_coupons or to_order_detail, tells the launched screen where to go.
     */
    public static final String FROM = "from";
    /**
     * 验券成功
     */
    public static int CHECK_COUPONS_SUCCESS = 1301;
    public static String CHECK_COUPONS_SUCCESS_DESC = "1301验券成功";
    /**
     * 过期
     */
    public static int COUPONS_TIME_OUT = 1302;
    public static String COUPONS_TIME_OUT_DESC = "1302领券快过期";

    public static String COUPONS_RETURN_DESC = "1309退回";
    public static int COUPONS_RETURN = 1309;
    /**
     * String-typed codes are compared against "" + bizType, as done for MEMBER_CHANGE_PRICE in
     * pass-through handling.
     */
    public static String ENT_ROCK_ORDER = "1303";//点击了翻台的按钮
    public static String ENT_ROCK_ORDER_DESC = "商家端翻台推送消息给用户";//点击了翻台的按钮

    public static String MEMBER_CHANGE_PRICE = "1320";//用户申请会员改价，商家点击修改
    public static String MEMBER_CHANGE_PRICE_DESC = "商家端为用户改价推送消息给用户";//用户申请会员改价，商家点击修改

    public static String ENT_CANCLE_ORDER = "1304";//退单
    public static String ENT_CANCLE_ORDER_DESC = "商家端退单推送消息给用户";//退单
    public static String ENT_ADD_DISH_ORDER = "1305";//商家加菜
    public static String ENT_ADD_DISH_ORDER_DESC = "商家端加菜推送消息给用户";//商家加菜
    public static String ENT_REDUCE_ORDER = "1306";//商家减菜
    public static String ENT_REDUCE_ORDER_DESC = "商家端减菜推送消息给用户";//商家减菜
    public static String ENT_SEATED_ORDER = "1307";//商家入座
    public static String ENT_SEATED_ORDER_DESC = "商家端入座推送消息给用户";//商家入座
    public static String ENT_CHANGE_SEATED = "1308";//商家换座
    public static String ENT_CHANGE_SEATED_DESC = "商家端换座推送消息给用户";//商家换座



    /**
     * Both pass-through and click handling fall back to the orderId key when this one is missing
     * or empty.
     */
    public final static String DETAILS_ID = "detailsId";//---订单id
    public final static String BUSINESS_TYPE = "businessType";
    /**
     * A click without this key defaults it to 1, which selects the single-coupon detail screen in
     * the foreground.
     */
    public final static String COUPONS_COUNT = "couponsCount";
    //会员推送相应类型key，获取信息的value与订单相似
    public static final int OBTAIN_NEW_MEMBERSHIP = 1310;//获取新会员等级
    public static final int MEMBERSHIP_LEVEL_CHANGED = 1311;//会员等级改变
    public static final int LOST_MEMBERSHIP = 1312;//会员过期或取消会员资格
    public static final int INCREASE_POINT = 1313;//增加了xx积分
    public static final int REDUCE_POINT = 1314;//减少了积分
    /**
     * Created on the first registration result and reused afterwards.
     */
    private RegisterMiPushPresenter pushPresenter;



    /**
     * 透传消息拦截(不会再弹出通知)
     * 会员改价的回复以广播发出，其余交给PushMessageService处理
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.v(TAG, "onReceivePassThroughMessage is called. <" + message.toString() + ">");
        String content = message.getContent();//content=用户自定义内容
        // Empty content does nothing; malformed JSON is only printed and leaves jsonObject null,
        // which also ends processing.
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                LogUtils.i(TAG, "content<" + content + ">");

                String detailsId = jsonObject.optString(DETAILS_ID);//---订单id
                // optString returns an empty string for a missing key, so the orderId fallback
                // runs when detailsId is absent or empty; with neither id the message is dropped.
                if (TextUtils.isEmpty(detailsId)) {
                    detailsId = jsonObject.optString("orderId");//---订单id
                }

                if (!TextUtils.isEmpty(detailsId)) {
                    // optInt yields 0 when bizType is missing or not numeric; 0 matches no code
                    // here, so such messages go to the service.
                    int bizType = jsonObject.optInt("bizType");
                    //---获取通知信息中的标题---
                    String notifyTitle = jsonObject.optString("notifyTitle");

                    LogUtils.i(TAG, "detailsId<" + detailsId + "> bizType<" + bizType + ">notifyTitle<" + notifyTitle + ">");

                    // The service intent is built for every message with an id but is started only
                    // when bizType is not 1320.
                    Intent intent = new Intent(context, PushMessageService.class);
                    if (!TextUtils.isEmpty(notifyTitle)) {
                        intent.putExtra(NOTIFY_TITLE, notifyTitle);
                    }
                    intent.putExtra(ORDER_ID, detailsId);
                    intent.putExtra(ORDER_TYPE, "" + bizType);
                    // Example: bizType 1320 becomes "1320", equal to MEMBER_CHANGE_PRICE, so the
                    // reply goes out as an action_set_member_discount broadcast and the service is
                    // skipped.
                    if (MEMBER_CHANGE_PRICE.equals("" + bizType)){

                        LogUtils.v(TAG, "< 用户申请会员改价，商家给回复了>");
                        Intent receiverIntent = new Intent();
                        receiverIntent.setAction("action_set_member_discount");
                        // 是否改变了
                        String changeFlag = jsonObject.optString("changeFlag");
                        // 改价后金额
                        int changePrice = jsonObject.optInt("changePrice");
                        // 会员卡id
                        String privilegeId = jsonObject.optString("privilegeId");

                        receiverIntent.putExtra("changeFlag", changeFlag);
                        receiverIntent.putExtra("changePrice", changePrice);
                        receiverIntent.putExtra("privilegeId", privilegeId);
                        receiverIntent.putExtra(ORDER_ID, detailsId);
                        receiverIntent.putExtra(ORDER_TYPE, "" + bizType);

                        LogUtils.i(TAG,"changeFlag<"+changeFlag +"> changePrice<"+changePrice + ">privilegeId<"+privilegeId+">");
                        // Whatever receiver is registered for action_set_member_discount gets the
                        // change flag, price, card id, order id and type.
                        context.sendBroadcast(receiverIntent);
                    } else {
                        context.startService(intent);
                    }
                }
            }
        }
    }

    /**
     * 通知栏消息拦截(已经弹出通知，点击后在此处拦截)
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        LogUtils.v(TAG, "onNotificationMessageClicked is called. <" + message.toString() + ">");
        String content = message.getContent();
        // Only null content returns here; empty or malformed content fails parsing, leaves
        // jsonObject null and does nothing.
        if (content == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            LogUtils.i(TAG, "content == " + content);
            //1310:成为xxx会员  1311:会员等级变更  1312:丢失xx会员卡 1313:增加了积分 1314:减少了xx积分
            int bizType = jsonObject.optInt("bizType");
            // Membership and points codes 1310 to 1314 are handled first and never read the order
            // id or coupon fields.
            if (bizType == OBTAIN_NEW_MEMBERSHIP || bizType == MEMBERSHIP_LEVEL_CHANGED ||
                    bizType == LOST_MEMBERSHIP || bizType == INCREASE_POINT ||
                    bizType == REDUCE_POINT) {

                String entId = jsonObject.optString("entId");
                String levelId = jsonObject.optString("levelId");
                String entName = jsonObject.optString("entName");
                // 1310、1311 -> 去会员卡详情页；1312、1313、1314 -> 去商家页
                dispatchMemberAndPointMsg(context,bizType,entId,entName,levelId);
            } else {
                String detailsId = jsonObject.optString(DETAILS_ID);//---订单id
                if (TextUtils.isEmpty(detailsId)) {
                    detailsId = jsonObject.optString("orderId");//---订单id
                }
                int couponsCount = jsonObject.optInt(COUPONS_COUNT, 1);
                String couponType = jsonObject.optString(COUPONS_TYPE);

                boolean hasMsgType = false;
                // Only coupon codes 1301, 1302 and 1309 lead anywhere; any other bizType,
                // including order codes such as 1304, does nothing on click.
                if (CHECK_COUPONS_SUCCESS == bizType || COUPONS_TIME_OUT == bizType || COUPONS_RETURN == bizType) {
                    hasMsgType = true;
                }

                if (hasMsgType) {
                    //判断app是否在前台
                    if (!CommonUtils.isForeground(context, "com.valmezo.nncc")) {
                        PackageManager packageManager = context.getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.valmezo.nncc");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(FROM, to_coupons);
                        intent.putExtra(COUPONS_COUNT, couponsCount);
                        intent.putExtra(BUSINESS_TYPE, bizType);
                        intent.putExtra(DETAILS_ID, detailsId);
                        intent.putExtra(COUPONS_TYPE, couponType);

                        LogUtils.e(TAG, "-- MipushReceiver couponsCount ：<" + couponsCount + ">detailsId <" + detailsId + ">couponType<" + couponType + ">");

                        context.startActivity(intent);
                    } else {
                        // One coupon opens its detail page by id and type; more than one opens the
                        // coupon list.
                        if (couponsCount == 1)
                        {
                            // 去券号详情
                            Intent in = ScanInfoActivity.newIntentFromPush(context, detailsId, couponType);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(in);

                        } else {
                            // 去我的优惠券列表
                            Intent myCouponsIntent;
                            // The list gets 2 for 1302, 1 for 1301 and 0 otherwise, which here can
                            // only be 1309.
                            if (bizType == COUPONS_TIME_OUT) {
                                myCouponsIntent = MyCouponsActivity.newIntent(2);
                            } else if (bizType == CHECK_COUPONS_SUCCESS) {
                                myCouponsIntent = MyCouponsActivity.newIntent(1);
                            } else {
                                myCouponsIntent = MyCouponsActivity.newIntent(0);
                            }
                            // SINGLE_TOP reuses the list if it is already on top; NEW_TASK is
                            // needed when starting from a receiver context.
                            myCouponsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(myCouponsIntent);
                        }
                    }
                }

            }
        }
    }

    /**
     * 分发会员和积分消息
     */
    private void dispatchMemberAndPointMsg(Context context,int bizType,String entId,String entName,String levelId){
        LogUtils.e(TAG,"dispatchMemberAndPointMsg->bizType:" + bizType +" entId:" + entId+ " levelId" + levelId + " entName:" + entName);
        // 1310 and 1311 open the membership card detail with 1, entId, entName and levelId; 1312
        // to 1314 open the merchant page by entId; other codes are ignored.
        switch (bizType){
            case OBTAIN_NEW_MEMBERSHIP:
            case MEMBERSHIP_LEVEL_CHANGED:
                context.startActivity(MembershipCardDetailActivity.newIntent(1,entId,entName,levelId));
                break;
            case LOST_MEMBERSHIP:
            case INCREASE_POINT:
            case REDUCE_POINT:
                context.startActivity(EntDetailActivity.newIntent(entId));
                break;
            default:
                break;
        }

    }
    /**
     * 注册或反注册的结果都可以通过此方法获取
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.e(TAG, "onReceiveRegisterResult is called. <" + message.toString() + ">");
        if (pushPresenter == null) {
            pushPresenter = new RegisterMiPushPresenter();
        }

        //注册命令成功后才设置别名
        String command = message.getCommand();
        LogUtils.d(TAG, "command<" + command + ">");
        //小米注册成功后，调用自己的推送注册接口
        if (command != null && command.equals(MiPushClient.COMMAND_REGISTER)) {

            String phoneNumber = LoginInfoUtil.getUserPhone();
            // With no stored phone number neither the alias nor the app's own registration is
            // done.
            if (phoneNumber.length() > 0) {
                LogUtils.e(TAG, "注册成功别名Alias==" + phoneNumber);
                // The alias is set before pushPresenter.register() is called.
                MiPushClient.setAlias(context, phoneNumber, null);//以手机号为别名
                pushPresenter.register();
            }
        }
    }
}
