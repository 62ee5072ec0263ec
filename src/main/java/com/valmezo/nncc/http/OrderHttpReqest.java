/*
 * Sends order-related form posts (order list, order detail, discount computation, cancel, add
 * dish, arrival, seating, prepay, payment and refund lookups, local menu, stored-menu deletion)
 * through Http.post_Gbk and turns each JSON reply into a call on a listener for that operation.
 * Each method takes or builds a URL and RequestParams, creates an anonymous RequestCallBack, and
 * posts it once. The callback parses the body with Gson and branches on getReturnCode(): "00" is
 * success, some methods also accept "20" or "10", and in most methods "-002" hands the same URL,
 * parameters and callback to Http.changeTimeOut instead of notifying the listener. Parse
 * exceptions and transport failures both reach the listener as a failed result, usually with a
 * null payload. The fixed URLs get their session id when the method is called, from either the
 * shared LoginInfoUtil or a new one built on the caller's context.
 */
package com.valmezo.nncc.http;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.bugtags.library.Bugtags;
import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.listener.DeleteStorageMenuListener;
import com.valmezo.nncc.listener.GetLocalMenuListener;
import com.valmezo.nncc.listener.GetPrePayResultListener;
import com.valmezo.nncc.listener.IsHaveSeatSuccessListener;
import com.valmezo.nncc.listener.LocalToDinnerListener;
import com.valmezo.nncc.listener.OnAddDishListener;
import com.valmezo.nncc.listener.OnAlreadyArriveListener;
import com.valmezo.nncc.listener.OnCancleListener;
import com.valmezo.nncc.listener.OnCommitOrderListener;
import com.valmezo.nncc.listener.OnGetOrder;
import com.valmezo.nncc.listener.OnGetOrderDetail;
import com.valmezo.nncc.listener.OnGetPreOrderInfoListener;
import com.valmezo.nncc.listener.OnGetPrePayInfoListener;
import com.valmezo.nncc.listener.OnGetRefundResultListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.models.EntTableSwitchStatus;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.models.LocalDishMenuResult;
import com.valmezo.nncc.models.LocalToDinnerInfo;
import com.valmezo.nncc.bean.OrderDetailResult;
import com.valmezo.nncc.models.OrderResult;
import com.valmezo.nncc.bean.pay.PayResult;
import com.valmezo.nncc.bean.pay.PrePayResult;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 订单相关接口
 */
public class OrderHttpReqest {
    /**
     * Static, so it is built once from the application instance when the class is initialised and
     * shared by every method that uses it. The session id is still read from it on each call, when
     * the URL string is built, so a newer session id is used by later calls.
     */
    public static LoginInfoUtil utils = new LoginInfoUtil(App.getInstance());

    /**
     * The caller supplies both URL and parameters. The listener gets "00" with the parsed reply on
     * success, an empty code with the parsed reply for any other server code except "-002", and an
     * empty code with null when parsing or the request fails.
     */
    public static void submitOrder(final Context context, final String url, final RequestParams params,
                                   final OnCommitOrderListener listener) {
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("TAG", "提交订单返回的json" + responseInfo.result);
                // Besides the local log, the raw reply also goes to the Bugtags log; no other
                // method in this class does that.
                Bugtags.log("提交订单返回的json" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    // The reply is read as GetVerifyCodeResult rather than an order-specific type;
                    // only its return code is inspected, and the object itself is what the
                    // listener receives.
                    GetVerifyCodeResult info = gson.fromJson(responseInfo.result, GetVerifyCodeResult.class);
                    if ("00".equals(info.getReturnCode())) {
                        listener.commitOrderResult("00", info);
                    } else if ("-002".equals(info.getReturnCode())) {
                        // On "-002" the listener is not called from this branch; the URL,
                        // parameters and this same callback object are handed to
                        // Http.changeTimeOut.
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        // Any code other than "00" and "-002" still passes the parsed object, but
                        // with an empty code, so listeners must test the code, not the object, to
                        // detect success.
                        listener.commitOrderResult("", info);
                    }
                } catch (Exception e) {
                    // Reached for malformed JSON and also when fromJson yields null, because
                    // info.getReturnCode() then throws; either way the listener gets no object.
                    listener.commitOrderResult("", null);
                    LogUtils.e("TAG", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure looks the same to the listener as a parse failure; the
                // HttpException and message are dropped.
                listener.commitOrderResult("", null);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        // Posting only starts the request; every listener call happens later inside the callback
        // above.
        Http.post_Gbk(url, params, rc);
    }

    public static void getOrder(final Context context, final OnGetOrder listener) {
        // Built once per call and declared final so the anonymous callback can capture it and pass
        // the identical string to Http.changeTimeOut on "-002".
        final String url = "http://m.ordering.example/order/queryOrderListOnUserSide.action;jsessionid=" + utils.getSessionId();
        // GBK-encoded parameter set with no body fields added; the request is distinguished only
        // by the session id in the URL.
        final RequestParams params = new RequestParams("GBK");
        new DialogUtils(context, R.style.LoadStyle);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("getOrder", "获取订单列表返回的json" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    OrderResult info = gson.fromJson(responseInfo.result, OrderResult.class);
                    if ("00".equals(info.getReturnCode())) {
                        // setSignTime() runs on the parsed result before the listener sees it, in
                        // both the "00" and "20" branches, so every result reported as success has
                        // been through it.
                        info.setSignTime();
                        listener.onGet(true, info);
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("getOrder", "获取订单列表时超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else if ("20".equals(info.getReturnCode())) {
                        info.setSignTime();
                        listener.onGet(true, info);
                        LogUtils.e("getOrder", "returnCode =  " + info.getReturnCode());
                    } else {
                        // Any other code reports false with no object, so the listener cannot read
                        // a server message for this case.
                        listener.onGet(false, null);
                    }
                } catch (Exception e) {
                    LogUtils.e("getOrder", e.getMessage() + "出错了");
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onGet(false, null);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listener.onGet(false, null);
                LogUtils.e("getOrder", "订单列表接口调用失败");
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    public static void getOrderDetail(final Context context, final String orderId, final OnGetOrderDetail listener) {
        final String url = "http://m.ordering.example/order/queryOrderInfoToUser.action;jsessionid=" + utils.getSessionId();
        // Unlike the list request, these parameters are built without a charset argument; the only
        // body field is orderId.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        LogUtils.e("TAG", "获取订单详情返回的json" + orderId);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("TAG", "获取订单详情返回的json" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    // On "00" the whole OrderDetailResult goes to the listener; every other code
                    // except "-002" gives false and null.
                    OrderDetailResult info = gson.fromJson(responseInfo.result, OrderDetailResult.class);
                    if ("00".equals(info.getReturnCode())) {
                        listener.onGetOrderDetail(true, info);
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("getOrder", "获取订单列表时超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        listener.onGetOrderDetail(false, null);
                    }
                } catch (Exception e) {
                    listener.onGetOrderDetail(false, null);
                    // The exception is caught, logged, and reported as false with null, the same
                    // as a server-side failure code.
                    LogUtils.e("TAG", "解析失败" + e.getMessage() + " e:" + e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listener.onGetOrderDetail(false, null);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 获取优惠
     */
    public static void sendPreOrder(final Context context, FragmentManager manager, final RequestParams params,
                                    final OnGetPreOrderInfoListener listener) {
        // A fresh LoginInfoUtil on the caller's context supplies the session id here instead of
        // the shared static field.
        LoginInfoUtil userInfoUtils = new LoginInfoUtil(context);
        // The loading dialog belongs to this call: onStart shows it, and both onSuccess and
        // onFailure cancel it, so it is dismissed whichever way the request ends.
        final DialogUtils dialogUtils = new DialogUtils(context, R.style.LoadStyle);
        final String url = "http://m.ordering.example/order/computePrivilege.action;jsessionid=" + userInfoUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("TAG", "保存预订单返回的json" + responseInfo.result);
                // Cancelled before parsing, so a parse exception in the try block below cannot
                // leave the dialog on screen.
                dialogUtils.cancelMethod();
                Gson gson = new Gson();
                try {
                    // The discount computation reply is parsed as CommitOrderResult and passed to
                    // the listener whole only on "00".
                    CommitOrderResult info = gson.fromJson(responseInfo.result, CommitOrderResult.class);
                    if ("00".equals(info.getReturnCode())) {
                        listener.onGetPreOrderInfoListener(true, info);
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("getOrder", "获取订单列表时超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        if (listener != null) {
                            listener.onGetPreOrderInfoListener(false, null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onGetPreOrderInfoListener(false, null);
                    }
                    LogUtils.e("TAG", "解析失败" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialogUtils.cancelMethod();
                // e may be null here, so the message starts as an empty string and is replaced
                // only when an exception object exists.
                String msg = "";
                if (e != null) {
                    msg = e.getMessage();
                }
                LogUtils.e("TAG", "保存预订单返回的json" + s + "   " + msg);
                if (listener != null) {
                    listener.onGetPreOrderInfoListener(false, null);
                }
            }

            @Override
            public void onStart() {
                // The dialog is shown only when it is not already visible, and before the base
                // onStart runs.
                if (!dialogUtils.isShowing()) {
                    dialogUtils.showMethod();
                }
                super.onStart();
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 订单取消
     */
    public static void cancleOrder(final Context context, final RequestParams params,
                                   final OnCancleListener listener) {
        // Uses the shared session holder; the caller builds the parameters, so this method adds no
        // body fields of its own.
        final String url = "http://m.ordering.example/order/userCancelOrder.action;jsessionid=" + utils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("TAG", "取消订单的json" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    BaseInfo info = gson.fromJson(responseInfo.result, BaseInfo.class);
                    if ("00".equals(info.getReturnCode())) {
                        // Every branch passes the fixed tag "cancle" as the third argument; only
                        // "00" passes the parsed BaseInfo.
                        listener.isCancleSuccess(true, info, "cancle");
                    } else if ("-002".equals(info.getReturnCode())) {
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        listener.isCancleSuccess(false, null, "cancle");
                    }
                } catch (Exception e) {
                    listener.isCancleSuccess(false, null, "cancle");
                    LogUtils.e("TAG", "解析失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listener.isCancleSuccess(false, null, "cancle");
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    public static void addDish(final Context context, final RequestParams params,
                               final OnAddDishListener listener) {
        LoginInfoUtil userInfoUtils = new LoginInfoUtil(context);
        // Session id comes from a new LoginInfoUtil on the caller's context, as in sendPreOrder.
        final String url = "http://m.ordering.example/order/addDishToOrderByUser.action;jsessionid=" + userInfoUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("TAG", "加菜json" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    BaseInfo info = gson.fromJson(responseInfo.result, BaseInfo.class);
                    if ("00".equals(info.getReturnCode())) {
                        listener.isAddDishComplete(true, info);
                    } else if ("-002".equals(info.getReturnCode())) {
                        Http.changeTimeOut(context, url, params, this);
                    } else if ("20".equals(info.getReturnCode())) {
                        // "20" also counts as complete, but unlike "00" the listener gets null
                        // instead of the parsed BaseInfo, so a true flag does not guarantee a
                        // non-null info.
                        listener.isAddDishComplete(true, null);
                    } else {
                        listener.isAddDishComplete(false, null);
                    }
                } catch (Exception e) {
                    listener.isAddDishComplete(false, null);
                    LogUtils.e("TAG", "解析失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listener.isAddDishComplete(false, null);
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * isHasTable is not sent to the server; each branch only echoes it back to the listener
     * unchanged.
     */
    public static void alreadyArrive(final Context context, final boolean isHasTable, final RequestParams params,
                                     final OnAlreadyArriveListener listener) {
        LoginInfoUtil userInfoUtils = new LoginInfoUtil(context);
        final String url = "http://m.ordering.example/order/userArrived.action;jsessionid=" + userInfoUtils.getSessionId();
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("TAG", "我已到店json" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    BaseInfo info = gson.fromJson(responseInfo.result, BaseInfo.class);
                    if ("00".equals(info.getReturnCode())) {
                        ((Activity) context).finish();
                        listener.isAlreadyArrive(true, info, isHasTable);
                    } else if ("-002".equals(info.getReturnCode())) {
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        listener.isAlreadyArrive(false, null, isHasTable);
                    }
                } catch (Exception e) {
                    listener.isAlreadyArrive(false, null, isHasTable);
                    LogUtils.e("TAG", "解析失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listener.isAlreadyArrive(false, null, isHasTable);
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 获取本地菜单
     */
    public static void getDishDetailInfoById(final Context context, final String url, final RequestParams params,
                                             final GetLocalMenuListener listener) {
        // This callback has no "-002" branch: a timeout code falls into the else branch and the
        // listener gets null, like any other code that is not "00".
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("getDishDetailInfoById", "获取本地菜式的数据json  " + responseInfo.result);
                Gson gson = new Gson();
                try {
                    // Null from the listener's point of view covers a non-"00" code, a parse
                    // failure and a transport failure alike; only "00" delivers the parsed menu.
                    LocalDishMenuResult result = gson.fromJson(responseInfo.result, LocalDishMenuResult.class);
                    if ("00".equals(result.getReturnCode())) {
                        if (listener != null) {
                            listener.getLocalMenu(result);
                        }
                    } else {
                        if (listener != null) {
                            listener.getLocalMenu(null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.getLocalMenu(null);
                    }
                    LogUtils.e("getDishDetailInfoById", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (listener != null) {
                    listener.getLocalMenu(null);
                }
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 删除暂存菜式
     */
    public static void deleteStorageMenuByOrderId(final Context context, final String url,
                                                  final RequestParams params, final DeleteStorageMenuListener listener) {
        // The listener only learns a boolean; the parsed BaseInfo is used just for its return code
        // and then dropped.
        RequestCallBack<String> rcc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("deleteStorageMenuByOrderId", "" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    BaseInfo baseInfo = gson.fromJson(responseInfo.result, BaseInfo.class);
                    if ("00".equals(baseInfo.getReturnCode())) {
                        listener.deleteStorageMenu(true);
                    } else if ("-002".equals(baseInfo.getReturnCode())) {
                        // Like the other methods, "-002" produces no listener call here and
                        // instead goes to Http.changeTimeOut with the caller's URL and parameters.
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        listener.deleteStorageMenu(false);
                    }
                } catch (Exception e) {
                    listener.deleteStorageMenu(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listener.deleteStorageMenu(false);
            }
        };
        Http.post_Gbk(url, params, rcc);
    }

    public static void takeLocalToDinner(final Context context, final String url,
                                         final RequestParams params,final String orderId, final LocalToDinnerListener listener) {
        // The caller's url and params are posted as given; this method adds no fields to them.
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                try {
                    LogUtils.e("localToDinner", responseInfo.result);
                    LocalToDinnerInfo info = gson.fromJson(responseInfo.result, LocalToDinnerInfo.class);
                    // LocalToDinnerInfo reaches the listener only for "00"; null stands for every
                    // other outcome except "-002".
                    if ("00".equals(info.getReturnCode())) {
                        if (listener != null)
                            listener.localTodinner(info);
                    } else if ("-002".equals(info.getReturnCode())) {
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        if (listener != null)
                            listener.localTodinner(null);
                    }
                } catch (Exception e) {
                    listener.localTodinner(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (listener != null) {
                    listener.localTodinner(null);
                    LogUtils.e("localToDinner", "error");
                }

            }
        };
        Http.post_Gbk(url, params, requestCallBack);

    }

    /**
     * 已入座知会接口
     */
    public static void alreadyInEnt(final Context context, FragmentManager manager, final String orderId, String deskType, String deskNo,
                                    final IsHaveSeatSuccessListener listener) {
        // Same endpoint as alreadyArrive, but here the method fills orderId, deskType and deskNo
        // itself in GBK-encoded params and reads the reply as EntTableSwitchStatus.
        final String url = "http://m.ordering.example/order/userArrived.action;jsessionid=" + utils.getSessionId();
        final RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("deskType", deskType);
        params.addBodyParameter("deskNo", deskNo);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("alreadyInEnt", responseInfo.result);
                Gson gson = new Gson();
                try {
                    EntTableSwitchStatus info = gson.fromJson(responseInfo.result, EntTableSwitchStatus.class);
                    // Only the boolean outcome is reported; the parsed EntTableSwitchStatus is not
                    // passed to the listener.
                    if ("00".equals(info.getReturnCode())) {
                        if (listener != null)
                            listener.isHaveSeatSuccess(true);
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("alreadyInEnt", "入座超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        if (listener != null)
                            listener.isHaveSeatSuccess(false);
                    }
                } catch (Exception e) {
                    if (listener != null)
                        listener.isHaveSeatSuccess(false);
                    LogUtils.e("TAG", e.getMessage() + " e:" + e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (listener != null) {
                    listener.isHaveSeatSuccess(false);
                }
                LogUtils.e("TAG", e.getMessage() + " e" + e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 请求prepayid
     */
    public static void getPrePayInfo(final Context context, final String orderId,
                                     int money, String actKeyIds, final OnGetPrePayInfoListener listener) {
        // Session id comes from the shared static holder and is read at call time.
        final String url = "http://m.ordering.example/order/getPrepayInfo.action;jsessionid=" + utils.getSessionId();
        final RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        // money is an int sent as its decimal string, for example 1500 becomes "1500"; payOrigin
        // is always sent as "0".
        params.addBodyParameter("money", money + "");
        params.addBodyParameter("actKeyIds", actKeyIds);
        params.addBodyParameter("payOrigin", "0");
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("getPrePayInfo", responseInfo.result);
                Gson gson = new Gson();
                try {
                    PrePayResult info = gson.fromJson(responseInfo.result, PrePayResult.class);
                    // The server code is passed through in every parsed branch, so the listener
                    // can tell "00", "20" and "10" apart even though all three report true with
                    // the object. Any other code gives that code with false and null; parse and
                    // transport failures give an empty code.
                    if ("00".equals(info.getReturnCode())) {
                        if (listener != null)
                            listener.getPrePayInfo(info.getReturnCode(), true, info);
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("getPrePayInfo", "请求prepayid超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else if ("20".equals(info.getReturnCode())) {
                        if (listener != null) {
                            listener.getPrePayInfo(info.getReturnCode(), true, info);
                        }
                    } else if ("10".equals(info.getReturnCode())) {
                        listener.getPrePayInfo(info.getReturnCode(), true, info);
                    } else {
                        if (listener != null)
                            listener.getPrePayInfo(info.getReturnCode(), false, null);
                    }
                } catch (Exception e) {
                    if (listener != null)
                        listener.getPrePayInfo("", false, null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("getPrePayInfo", e.getMessage() + "   " + s.toString());
                if (listener != null) {
                    listener.getPrePayInfo("", false, null);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 查询支付结果
     */
    public static void getPrePayResult(final Context context, String payId, final GetPrePayResultListener listener) {
        // Session id comes from the shared holder; the payment id argument is sent under the field
        // name businessId.
        final String url = "http://m.ordering.example/order/queryPrepayResult.action;jsessionid=" + utils.getSessionId();
        final RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("businessId", payId);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("getPrePayInfo", "支付结果：" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    // PayResult is forwarded only on "00"; other codes except "-002", parse errors
                    // and transport failures all give false with null.
                    PayResult info = gson.fromJson(responseInfo.result, PayResult.class);
                    if ("00".equals(info.getReturnCode())) {
                        if (listener != null) {
                            listener.getPrePayResult(true, info);
                        }
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("getPayInfo", "请求支付结果超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        if (listener != null) {
                            listener.getPrePayResult(false, null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.getPrePayResult(false, null);
                        LogUtils.e("getPrePayInfo", "支付结果：" + "error");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("getPrePayInfo", "支付结果：" + "error");
                if (listener != null) {
                    listener.getPrePayResult(false, null);
                }
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 查询退款结果
     */
    public static void getRefundResult(final Context context, String orderId, final OnGetRefundResultListener listener) {
        final String url = "http://m.ordering.example/order/queryRefundResult.action;jsessionid=" + utils.getSessionId();

        // GBK-encoded parameters with orderId as the only field.
        final RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("getRefundResult", "查询退款结果：" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    // Only the return code matters here; the listener receives a boolean and never
                    // the parsed BaseInfo.
                    BaseInfo info = gson.fromJson(responseInfo.result, BaseInfo.class);
                    if ("00".equals(info.getReturnCode())) {
                        if (listener != null) {
                            listener.getRefundResult(true);
                        }
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("getRefundResult", "请求支付结果超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        if (listener != null) {
                            listener.getRefundResult(false);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.getRefundResult(false);
                        LogUtils.e("getRefundResult", "支付结果：" + "error");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure is logged and reported as false, the same result a non-"00"
                // code gives.
                LogUtils.e("getRefundResult", "支付结果：" + "error");
                if (listener != null) {
                    listener.getRefundResult(false);
                }
            }
        };
        Http.post_Gbk(url, params, rc);
    }
}
