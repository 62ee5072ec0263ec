/*
 * Runs the pay-way selection screen: reads the order info from the intent, picks a default pay
 * way, asks the model to create an order, then launches the matching payment SDK or helper.
 * initVariables must run before pay, because pay reads mInfo and mSelectedPayWay. The presenter is
 * its own VirtualOrderCallback, so onOrderSuc and onOrderfail end the loading state that pay
 * starts. Alipay results return through mHandler; BestPay results return through submitPayResult,
 * which needs the mPayInfo stored by onOrderSuc.
 */
package com.valmezo.nncc.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.ChoicePayWayInfo;
import com.valmezo.nncc.bean.pay.DirectPayInfoResult;
import com.valmezo.nncc.bean.pay.PayWayInfo;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.UnionALPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionWXPayMessageInfo;
import com.valmezo.nncc.utils.BestPayUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Map;

public class ChoicePayWayPresenter extends ChoicePayWayContract.Presenter implements ChoicePayWayContract.Model.VirtualOrderCallback {
    private ChoicePayWayInfo mInfo;
    public ChoicePayWayPresenter(ChoicePayWayContract.View view, Intent intent) {
        super(view, intent, new ChoicePayWayModel());
        // The view is cast to Context here and to Activity later, so any View passed in must be an
        // Activity.
        mCtx = (Context) view;
        // The isunion extra defaults to 100. A value of 1 turns union mode on, 2 turns it off, and
        // any other value leaves the field at its default false.
        if(intent.getIntExtra("isunion",100)==1){
            isunion=true;
        }
        if(intent.getIntExtra("isunion",100)==2){
            isunion=false;
        }
    }
    boolean isunion;
    @Override
    protected void initVariables() {
        // Every later method reads mInfo without a null check, so the intent must carry this
        // extra.
        mInfo = mIntent.getParcelableExtra(ChoicePayWayContract.EXTRA_PAY_INFO);
        mWxInstalled = App.getInstance().getWxClient().checkWX();
        mView.configPayInfo(mInfo.getEntName(), mInfo.getType(), mIntent.getStringExtra(ChoicePayWayContract.PAY_PRICE), mInfo.getEntLogoUrl());
        ArrayList<Integer> payWayIndexs = new ArrayList<>();
        // Null entries are skipped, so the list holds only the pay ways actually offered.
        for (PayWayInfo info : mInfo.getPayWayInfos()) {
            if (info != null)
                payWayIndexs.add(info.getIndex());
        }
        // 设定选中的支付方式
        if (payWayIndexs.contains(ChoicePayWayContract.BEST_PAY)) {
            // The priority is BestPay, then WeChat (only if installed), then Alipay, then POS. For
            // example, indexes [0, 1] with WeChat installed and union mode on select UNION_PAY_WX
            // (10071). If nothing matches, mSelectedPayWay keeps its previous value.
            mSelectedPayWay = ChoicePayWayContract.BEST_PAY;
        } else if (payWayIndexs.contains(ChoicePayWayContract.WX_PAY) && mWxInstalled) {
            if(isunion){  //微信支付
                mSelectedPayWay = ChoicePayWayContract.UNION_PAY_WX;
            }else{
                mSelectedPayWay = ChoicePayWayContract.WX_PAY;
            }

        } else if (payWayIndexs.contains(ChoicePayWayContract.ALI_PAY)) {
            if(isunion){  //支付宝支付
                mSelectedPayWay = ChoicePayWayContract.UNION_PAY_ALI;
            }else{
                mSelectedPayWay = ChoicePayWayContract.ALI_PAY;
            }
        } else if(payWayIndexs.contains(ChoicePayWayContract.UNION_PAY_POS)){
            mSelectedPayWay = ChoicePayWayContract.UNION_PAY_POS;
        }

        // The view gets the raw indexes even when a union code was selected.
        mView.setAvaiablePayWay(payWayIndexs);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void pay() {
        // The outcome arrives in onOrderSuc or onOrderfail, and both call loaded() unless the view
        // is gone.
        mView.loading();
        if (TextUtils.isEmpty(mInfo.getPrivilegeId())) {
            // The selected pay way goes to the server. The payWay the server returns is the one
            // onOrderSuc acts on.
            mModel.createDirectVirtualWithPrivilegeId( mInfo.getEntId(), mInfo.getPrice(), mInfo.getActCouIds(), mInfo.getPrivilegeId(), mInfo.getNoPrivilegePrice(), mSelectedPayWay, this );
        } else {
            mModel.createDirectVirtualWithPrivilegeId( mInfo.getEntId(), mInfo.getPrice(), mInfo.getActCouIds(), mInfo.getPrivilegeId(), mInfo.getNoPrivilegePrice(), mSelectedPayWay, this);
        }
    }

    @Override
    public void submitPayResult(int payWay, int resultCode) {

        // Only BestPay results are handled here. Alipay reports through mHandler and the other pay
        // ways through their own helpers.
        if (payWay == ChoicePayWayContract.BEST_PAY) {
            // RESULT_OK maps to 1 and RESULT_CANCELED to -2; any other result code stays -1.
            int payResult = -1;
            if (resultCode == Activity.RESULT_OK) {
                payResult = 1;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                payResult = -2;
            }
            Intent i = new Intent((Activity) mView, WXPayEntryActivity.class);
            i.putExtra("pay_way", ChoicePayWayContract.BEST_PAY);
            i.putExtra("pay_result", payResult);
            // mPayInfo is the BestPay prepay info saved in onOrderSuc, so a BestPay order must
            // have been created first.
            i.putExtra("pay_id", mPayInfo.getORDERREQTRANSEQ());
            mCtx.startActivity(i);
        }
    }

    public static final int ALI_SDK_PAY_FLAG = 999;
    public static final int BEST_PAY_REQUEST_CODE = 1000;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SDK_PAY_FLAG:
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String payId = payResult.get("guguPayId");
                    int payResultStatus = -1;
                    try {
                        // A missing or non-numeric resultStatus leaves payResultStatus at -1.
                        payResultStatus = Integer.valueOf(payResult.get("resultStatus"));
                    } catch (Exception ignored) {}
                    Intent i = new Intent((Context) mView, WXPayEntryActivity.class);
                    i.putExtra("pay_way", ChoicePayWayContract.ALI_PAY);
                    i.putExtra("pay_result", payResultStatus);
                    i.putExtra("pay_id", payId);
                    mCtx.startActivity(i);
                    break;
                default:
                    break;
            }
        }

    };
    private BestPayInfo mPayInfo;
    @Override
    public void onOrderSuc(int code, DirectPayInfoResult result) {
        // Returns without touching the view once it has been detached.
        if (mView == null)
            return;

        mView.loaded();

        // Code 0 means the server needs no payment, so the screen shows a toast and closes.
        if(code == 0) {
            ToastUtil.showToast("优惠后，此订单无需支付");
            ((Activity) mView).finish();
        } else {
            // The pay way comes from the server reply, not from mSelectedPayWay.
            int payWay = result.getPayWay();
            App.setPayId(result.getPayId());
            if (payWay == ChoicePayWayContract.ALI_PAY) {
				final String payInfo = ((AliPayInfo) result.getPrepayInfo()).getPayInfo();
                final String payId=result.getPayId();
				// payV2 blocks until the payment finishes, so it runs off the calling thread. The
				// order's payId is added to the result map so the handler can forward it.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask((Activity) mView);
						// 调用支付接口，获取支付结果
						Map<String, String> result = alipay.payV2(payInfo, true);//payInfo是从服务器端、或JSON返回的参数

						result.put("guguPayId", payId);
						Message msg = new Message();
						msg.what = ALI_SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				// 在子线程中发起支付，结果通过 mHandler 回到主线程
				Thread payThread = new Thread(payRunnable);
				payThread.start();
            } else if (payWay == ChoicePayWayContract.WX_PAY) {
                // WeChat installation is checked again here rather than trusting the flag set in
                // initVariables.
                if (App.getInstance().getWxClient().checkWX()) {
                    PrePayInfo info = (PrePayInfo) result.getPrepayInfo();

                    App.getInstance().getWxClient().payRequst(info.getPartnerid(),info.getPrepayid(),info.getPackagevalue(),info.getNoncestr(),info.getTimestamp(),info.getSign());
                    App.setPayId(result.getPayId());
                } else {
                    ToastUtil.showToast("您还没有安装微信哦！");
                }
            } else if (payWay == ChoicePayWayContract.BEST_PAY) {
                final BestPayInfo info = (BestPayInfo)result.getPrepayInfo();
                // Saved for submitPayResult, which reads its ORDERREQTRANSEQ when the BestPay
                // result comes back.
                mPayInfo = info;
                PaymentTask payTask = new PaymentTask((Activity) mView);
                String params = BestPayUtil.buildPayParams(info);
                payTask.pay(params);
            } else if(payWay == ChoicePayWayContract.UNION_PAY_POS){
                // POS payments cast mCtx to Activity, so here the view must be an Activity.
                CommonUtils.payOrder((Activity)mCtx,(UnionPayMessageInfo) result.getPrepayInfo(),result.getPayId());
            } else if(payWay == ChoicePayWayContract.UNION_PAY_ALI){
                // Union Alipay also stores its payId through a separate setter, which onResume polls.
                App.setUnionALiPayId(result.getPayId());
                CommonUtils.unionAliPayOrder(mCtx, ((UnionALPayMessageInfo)result.getPrepayInfo()).getPayInfo(), result.getPayId());
            }else if(payWay == ChoicePayWayContract.UNION_PAY_WX){
                App.setPayId(result.getPayId());
                CommonUtils.unionWXPayOrder(mCtx, ((UnionWXPayMessageInfo) result.getPrepayInfo()).getPayInfo(), result.getPayId());
            }
            else{
                // Reached for any payWay without its own branch, including a code-1 result whose
                // payWay matched none of the model's parsing cases.
                ToastUtil.showToast("支付失败！");
            }
        }
    }

    @Override
    public void onOrderfail(String errorCode) {
        if (mView == null)
            return;

        mView.loaded();

        // errorCode is not used, so "-1" and "JSONException" produce the same toast.
        ToastUtil.showToast("获取支付信息失败");
    }
}
