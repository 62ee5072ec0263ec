/*
 * Full-screen popup that acts on the global shopping cart for a logged-in user. The save action
 * turns each cart dish id and count, plus the cart total, into one JSON order and posts it with
 * the session id through OrderHttpReqest. The commit listener reduces the result code to a boolean
 * and, on success, closes the merchant dish list screen. Another action copies the cart into an
 * Order model and dismisses. The cancel area, the backdrop area and the BACK key dismiss the
 * popup. Both cart actions open the login screen instead when no session id is stored.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activities.MerchantDishListActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.OnCommitOrderListener;
import com.valmezo.nncc.listener.OnGetPreOrderInfoListener;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.models.Order;
import com.valmezo.nncc.models.OrderFoodInfo;
import com.valmezo.nncc.models.ShoppingCartDishInfo;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InquirePopupWindow extends PopupWindow implements View.OnTouchListener , View.OnKeyListener , View.OnClickListener {
    private Context mContext;

    /**
     * Sent unchanged as entId in the submitted order.
     */
    private String mMerchantId;

    /**
     * Sent unchanged as the orderType field of the submitted JSON.
     */
    private String mOrderType;

    private LayoutInflater inflater ;

    private LinearLayout inquire_save;

    private LinearLayout inquire_mipca;

    private RelativeLayout inquire_cancle;

    /**
     * Filled only by the mipca action, from the current cart.
     */
    private Order order;

    /**
     * Built from the application instance here; commitOrder replaces it with one built from
     * mContext before it reads the session id.
     */
    private LoginInfoUtil util = new LoginInfoUtil(App.getInstance());


    private OnGetPreOrderInfoListener onGetPreOrderInfoListener;

    /**
     * The commit listener forwards into onGetPreOrderInfoListener, so both must exist before any
     * submission returns.
     */
    private OnCommitOrderListener listener;

    private LinearLayout dismiss_lay;

    private View view;


    public InquirePopupWindow(Context context,String merchantId,String orderType) {
        super(context);
        mContext = context;
        mMerchantId = merchantId;
        mOrderType = orderType;

        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.popup_inquire,null);

        // Must run before any click can reach commitOrder, which hands listener to the request.
        initListener();
        // Input method needed and adjust-resize let a soft keyboard open over the popup and resize
        // it rather than cover its content.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup);

        this.update();
        // A fully transparent background lets what lies under the full-screen popup show through.
        ColorDrawable drawable = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(drawable);
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // Being focusable, also in touch mode, lets the content view take key focus so onKey
        // receives the BACK key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        inquire_save = (LinearLayout) view.findViewById(R.id.inquire_save_lay);
        inquire_mipca = (LinearLayout) view.findViewById(R.id.inquire_mipca_lay);
        inquire_cancle = (RelativeLayout) view.findViewById(R.id.inquire_cancle_txt);
        dismiss_lay =(LinearLayout) view.findViewById(R.id.dismiss_lay);
        inquire_save.setOnClickListener(this);
        inquire_mipca.setOnClickListener(this);
        inquire_cancle.setOnClickListener(this);
        dismiss_lay.setOnClickListener(this);

    }

    private void initListener() {

        onGetPreOrderInfoListener = new OnGetPreOrderInfoListener() {
            @Override
            public void onGetPreOrderInfoListener(boolean flag, CommitOrderResult info) {
                // flag is true only for a result code of "00"; info is always null here because
                // the commit listener passes none.
                if(flag){
                    MerchantDishListActivity.getInstance().closeSelf();

                } else {
                    // Any other code shows a failure toast and leaves the popup open.
                    ToastUtil.showToast("提交失败，请重新提交",mContext);
                }
            }
        };
        listener = new OnCommitOrderListener() {
            @Override
            public void commitOrderResult(String isCommitSuccess, GetVerifyCodeResult result) {
                // A code of "00" counts as success; any other code, null included, is failure. The
                // verify-code result is dropped.
                onGetPreOrderInfoListener.onGetPreOrderInfoListener("00".equals(isCommitSuccess), null);
            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inquire_cancle_txt :
                dismiss();
                break;
            case R.id.inquire_save_lay :
                // Without a stored session id the login screen opens, nothing is submitted and the
                // popup stays open.
                if (TextUtils.isEmpty(util.getSessionId())) {
                    mContext.startActivity(LoginActivity.newIntent());
                    return;
                }
                // Any exception thrown by commitOrder, such as one from a null cart or a price
                // that is not a number, is logged and shown as the failure toast.
                try {
                    commitOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("TAG",e.getMessage());
                    ToastUtil.showToast("提交失败，请重新提交",mContext);
                }
                break;
            case R.id.inquire_mipca_lay :
                if (TextUtils.isEmpty(util.getSessionId())) {
                    mContext.startActivity(LoginActivity.newIntent());
                    return;
                }
                // Each cart line becomes an OrderFoodInfo with its price parsed from text; a null
                // or empty cart gives an order with an empty dish list.
                this.order = new Order();
                List<OrderFoodInfo> list = new ArrayList<>();
                if(App.shopping_cart_list != null && App.shopping_cart_list.size() > 0){
                    for(ShoppingCartDishInfo shoppingCartDishInfo : App.shopping_cart_list){
                        OrderFoodInfo info = new OrderFoodInfo();
                        info.setDishId(shoppingCartDishInfo.getDishId());
                        info.setNum(shoppingCartDishInfo.getNum());
                        info.setDishPrice(Double.parseDouble(shoppingCartDishInfo.getPrice()));
                        info.setDishName(shoppingCartDishInfo.getDishName());
                        list.add(info);
                    }
                }
                order.setDishList(list);
                dismiss();
                break;
            // Falls through to default, which only breaks.
            case R.id.dismiss_lay :
                dismiss();
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // BACK is consumed only while the popup is showing; once it is dismissed, later BACK
        // events such as the matching key-up return false and pass on.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
            if (isShowing()) {
                dismiss();
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch on the root view unconsumed, so normal touch handling
        // goes on.
        return false;
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Precondition: App.shopping_cart_list is non-null. Each entry adds only dishId and num to
     * dishList, and activityList is always sent empty.
     */
    private void commitOrder() throws Exception {
        JSONObject jsonObject = new JSONObject();
        JSONArray activityJsonArray = new JSONArray();
        JSONObject orderJsonobject = new JSONObject();
        JSONArray orderJsonArray = new JSONArray();
        JSONObject orderJsonObject = new JSONObject();
        for (int  j = 0 ; j < App.shopping_cart_list.size() ; j ++) {
            orderJsonobject = new JSONObject();
            orderJsonobject.put("dishId", App.shopping_cart_list.get(j).getDishId());
            orderJsonobject.put("num", App.shopping_cart_list.get(j).getNum());
            orderJsonArray.put(orderJsonobject);
        }
        jsonObject.put("activityList",activityJsonArray);
        jsonObject.put("dishList",orderJsonArray);
        jsonObject.put("submitWay","0");
        jsonObject.put("entId",mMerchantId);
        // Both prices are the same cart total as a string, so 28.0 is sent as "28.0".
        jsonObject.put("totalPrice",""+getTotalPrice());
        jsonObject.put("payPrice",""+getTotalPrice());
        jsonObject.put("memoryStatus", 0);
        jsonObject.put("orderType",mOrderType);
        util = new LoginInfoUtil(mContext);
        // The form body is GBK-encoded and carries the whole order as one orderData JSON string.
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderData", jsonObject.toString());
        // The session id is appended to the path as a jsessionid parameter, so the request runs in
        // the logged-in session.
        String url = "https://m.app.example/order/submitOrder.action;" + "jsessionid=" + util.getSessionId();
        // The outcome arrives through listener, which feeds onGetPreOrderInfoListener.
        OrderHttpReqest.submitOrder(mContext, url, params,listener);

    }

    /**
     * Sums count times parsed unit price over the cart: 2 × "12.5" plus 1 × "3" gives 25.0 + 3.0 =
     * 28.0. An empty cart gives 0.0, a null cart throws NullPointerException and a non-numeric
     * price throws NumberFormatException.
     */
    public double getTotalPrice() {
        double totalPrice = 0.0;
        for (int i = 0;i < App.shopping_cart_list.size() ; i++) {
            totalPrice += App.shopping_cart_list.get(i).getNum()*Double.parseDouble(App.shopping_cart_list.get(i).getPrice());
        }
        return totalPrice;
    }
}
