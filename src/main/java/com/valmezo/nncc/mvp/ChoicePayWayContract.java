/*
 * Holds the shared parts of the pay-way selection screen: the pay-way codes, the intent extra
 * keys, the view callbacks, an abstract model and an abstract presenter. The model creates a
 * virtual order and reports the result through VirtualOrderCallback. The presenter stores the
 * chosen pay way and whether WeChat is installed.
 */
package com.valmezo.nncc.mvp;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.valmezo.nncc.bean.pay.DirectPayInfoResult;
import com.valmezo.nncc.mvp.Base.BaseModel;
import com.valmezo.nncc.mvp.Base.BasePresenter;
import com.valmezo.nncc.mvp.Base.IBaseView;

import java.util.ArrayList;

public class ChoicePayWayContract {
    /**
     * Intent extra keys read in initVariables: EXTRA_PAY_INFO carries the parcelable order info
     * and PAY_PRICE carries the price string to display.
     */
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    public static final String PAY_PRICE = "pay_price";

    public interface View extends IBaseView {
        /**
         * Receives the raw pay-way indexes from the order info, not the union codes the presenter
         * may have selected.
         */
        void setAvaiablePayWay(@NonNull ArrayList<Integer> payWayIndexs);
        void configPayInfo(@NonNull String entName, @NonNull String type, @NonNull String payPrice, @NonNull String entLogoUrl);
    }

    /**
     * Pay-way codes are sent to the server as payWay and compared with the payWay it returns. In
     * union mode the union codes take the place of WX_PAY or ALI_PAY.
     */
    public static final int ALI_PAY = 0;
    public static final int WX_PAY = 1;
    public static final int BEST_PAY = 2;    //翼支付
    public static final int UNION_PAY = 1007;//银联
    public static final int UNION_PAY_ALI = 10072;//银联支付宝
    public static final int UNION_PAY_WX = 10071;//银联微信
    public static final int UNION_PAY_POS = 10073;//银联poss机刷卡

    static public abstract class Model extends BaseModel
    {
        protected abstract void createDirectVirtualWithNone(String entId, int price, int payWay, VirtualOrderCallback callback);
        protected abstract void createDirectVirtualWithPrivilegeId(String entId, int price, String actCouIds, String privilegeId, int disableCouponPrice, int payWay, VirtualOrderCallback callback);

        /**
         * -1 代表 请求失败
         * 1 表示 请求成功，需要支付  返回值时 DirectPayInfoResult对象不是null
         * 0 表示  服务器返回不需要支付  返回值时 DirectPayInfoResult是null
         */
        public interface VirtualOrderCallback
        {
            void onOrderSuc(int code, DirectPayInfoResult result);
            void onOrderfail(String errorCode);
        }

        /**
         * Compared with the response returnCode. A match reports code 0 with a null result and
         * skips all payment parsing.
         */
        public final String CODE_NO_NEED_PAY = "10";
    }

    static public abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view, Intent intent, Model model) {
            super(view, intent, model);
        }

        public boolean isWxInstalled() {
            return mWxInstalled;
        }

        public void setWxInstalled(boolean wxInstalled) {
            mWxInstalled = wxInstalled;
        }

        public int getSelectedPayWay() {
            return mSelectedPayWay;
        }

        public void setSelectedPayWay(int selectedPayWay) {
            mSelectedPayWay = selectedPayWay;
        }

        public abstract void pay();
        public abstract void submitPayResult(int payWay, int payResult);
        /**
         * By default WeChat is treated as installed and no pay way is chosen (-1) until
         * initVariables sets both.
         */
        protected boolean mWxInstalled = true;
        protected int mSelectedPayWay = -1;
    }
}
