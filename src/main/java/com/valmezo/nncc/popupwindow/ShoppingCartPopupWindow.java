/*
 * Shows a full-screen bottom popup that summarises the shared cart in App.shopping_cart_list and
 * lets the user clear it or confirm the order. The constructor stores the order context, inflates
 * and wires the layout, and gives the adapter a callback that reruns notifyView, so the count,
 * total and badge follow every adapter edit. Confirming needs a non-empty cart and a stored
 * session id. It then sends either an add-dish request for the order id after the comma in
 * addOrMake, or a pre-order request with prices in cents, and closes the popup. Without a session
 * it opens the login screen instead.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.adapter.ShoppingCartAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.NotifyShoppingCartNumAndPriceListener;
import com.valmezo.nncc.listener.OnAddDishListener;
import com.valmezo.nncc.listener.OnGetPreOrderInfoListener;
import com.valmezo.nncc.listener.RefreshDishListFragmentListener;
import com.valmezo.nncc.models.PreOrderInfo;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.http.RequestParams;

public class ShoppingCartPopupWindow extends PopupWindow implements View.OnTouchListener ,View.OnKeyListener,View.OnClickListener{
    private Context mContext;
    /**
     * Set only by showPopupWindow, to the last parent the popup was shown over.
     */
    private View m_View;
    private LayoutInflater inflater;
    private View view;
    private TextView shopping_discribe;
    private RelativeLayout operation_lay,dismiss_lay;
    private LinearLayout operation_llay;
    private LinearLayout clear_shopping_cart;
    private TextView choose_ok;
    private ListView shopping_cart_lv;
    private ShoppingCartAdapter adapter;
    private ImageView img;
    private TextView shopping_cart;
    private BadgeView badgeView;
    /**
     * Recomputed from scratch on every notifyView call, never updated incrementally.
     */
    private int totalNum;
    private double totalPrice;
    private String mDeskNum;
    private TextView total_pay_txt;
    private LoginInfoUtil util;
    private String mMerchantId;
    private OnGetPreOrderInfoListener mListener;
    /**
     * Holds a comma when dishes are added to an existing order; the text after the first comma is
     * the order id. For example "x,123" sends orderId "123".
     */
    private String mAddOrMake;
    private String mOrderType;
    private FragmentManager manager;
    private OnAddDishListener mOnAddDishListener;
    private NotifyShoppingCartNumAndPriceListener notifyShoppingCartNumAndPriceListener;
    private final RefreshDishListFragmentListener mRefreshDishListFragmentListener;

    @SuppressWarnings("deprecation")
    public ShoppingCartPopupWindow(Context context, FragmentManager manager, String deskNum, String deskId, String merchantId, OnGetPreOrderInfoListener listener, String addOrMake, OnAddDishListener onAddDishListener , RefreshDishListFragmentListener refreshDishListFragmentListener, String orderType) {
        super(context);
        mContext = context;
        mDeskNum = deskNum;
        util = new LoginInfoUtil(context);
        mMerchantId = merchantId;
        mListener = listener;
        mAddOrMake = addOrMake;
        mOrderType = orderType;
        this.manager = manager;
        mOnAddDishListener = onAddDishListener;
        mRefreshDishListFragmentListener = refreshDishListFragmentListener;
        // Must run before the adapter is built below, because the adapter receives
        // notifyShoppingCartNumAndPriceListener; any later call would hand it null.
        initListener();

        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.popup_shopping_cart, null);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The literal is an octal zero, so the background colour is fully transparent and only the
        // inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The root view is made focusable in touch mode so that it receives key events and onKey
        // can handle the back key.
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        //初始化控件
        shopping_discribe = (TextView) view.findViewById(R.id.shopping_discribe);
        operation_lay = (RelativeLayout) view.findViewById(R.id.operation_lay);
        clear_shopping_cart = (LinearLayout) view.findViewById(R.id.clear_shopping_cart);
        choose_ok = (TextView) view.findViewById(R.id.choose_ok);
        dismiss_lay = (RelativeLayout) view.findViewById(R.id.dismiss_lay);
        total_pay_txt = (TextView) view.findViewById(R.id.total_money_txt);
        shopping_cart_lv = (ListView) view.findViewById(R.id.shopping_cart_lv);
        img = (ImageView) view.findViewById(R.id.img);
        shopping_cart = (TextView) view.findViewById(R.id.shopping_cart);
        operation_llay = (LinearLayout) view.findViewById(R.id.operation_llay);


        clear_shopping_cart.setOnClickListener(this);
        choose_ok.setOnClickListener(this);
        dismiss_lay.setOnClickListener(this);

        // The badge sits on the cart icon and shows the total dish count that notifyView writes
        // into it.
        badgeView = new BadgeView(mContext);
        badgeView.setTargetView(img);
        badgeView.setBackground(10 , mContext.getResources().getColor(R.color.white));
        badgeView.setTextColor(mContext.getResources().getColor(R.color.normal_red));

        // Must follow the findViewById calls and badge creation, because notifyView writes into
        // those views; it fills them from whatever the cart already holds.
        notifyView();

        adapter = new ShoppingCartAdapter(mContext, notifyShoppingCartNumAndPriceListener);
        shopping_cart_lv.setAdapter(adapter);

    }

    private void initListener() {
        notifyShoppingCartNumAndPriceListener = new NotifyShoppingCartNumAndPriceListener() {
            @Override
            public void notifyNumAndPrice() {
                notifyView();
            }
        };
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        m_View = parent;
        // Acts as a toggle: a second call while the popup is showing closes it instead.
        if (!this.isShowing()) {
            // 从底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            operation_llay.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.popup_in));
            dismiss_lay.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_in));

        } else {
            dismiss();
            operation_llay.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.popup_out));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dismiss_lay://隐藏popupWindow

                dismiss();
                operation_lay.setAnimation(AnimationUtils.loadAnimation(mContext , R.anim.popup_out));
                // The refresh lets the dish list reflect any quantity changes made in this popup.
                if(mRefreshDishListFragmentListener != null){
                    mRefreshDishListFragmentListener.refresh();
                }
                break;

            case R.id.clear_shopping_cart://清空购物车
                App.getBusInstance().unregister(this);
                // Both global lists are emptied, so every screen that reads them afterwards sees
                // an empty cart and no dish badges.
                App.shopping_cart_list.clear();
                App.food_badge_list.clear();
                dismiss();
                if(mRefreshDishListFragmentListener != null){
                    mRefreshDishListFragmentListener.refresh();
                }
                break;

            case R.id.choose_ok://点菜完毕
                // With an empty cart only a toast is shown and the popup stays open.
                if(App.shopping_cart_list.size() == 0){
                    ToastUtil.showToast("您还没有选任何菜哦！" , mContext);
                    return;
                }
                // A non-empty session id is the only login check here.
                if(!TextUtils.isEmpty(util.getSessionId())){//已经登录过
                    // A comma in addOrMake selects the add-dish request; otherwise a new pre-order
                    // is built.
                    if(mAddOrMake.contains(",")){
                        commitSonOrderToServer();

                    }else {
                        PreOrderInfo in = new PreOrderInfo();
                        in.setEntId(mMerchantId);
                        in.setDeskNum("");
                        //价格由元转换为分
                        for(int i = 0 ; i < App.shopping_cart_list.size() ; i++){
                            String p = App.shopping_cart_list.get(i).getPrice();
                            int ppp = (int) Math.round(Double.parseDouble(p) * 100);
                            App.shopping_cart_list.get(i).setPrice(ppp +"");
                        }
                        in.setShopping_cart_list(App.shopping_cart_list);
                        Gson gson = new Gson();
                        String msg = gson.toJson(in);
                        // The request body is encoded as GBK; the server reply reaches mListener.
                        RequestParams params = new RequestParams("GBK");
                        params.addBodyParameter("dishData",msg);
                        OrderHttpReqest.sendPreOrder(mContext, manager, params, mListener);
                    }



                    // The popup closes as soon as the request is sent, before any reply arrives.
                    dismiss();
                }
                else{
                    // The popup stays open while the login screen is shown.
                    mContext.startActivity(LoginActivity.newIntent());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The back key is consumed only while the popup is showing; otherwise it falls through to
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isShowing()) {
            dismiss();
            operation_lay.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.popup_out));
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the child views' normal handling.
        return false;
    }

    //提交预订单到服务器
    private void commitOrderToServer(){
        // Builds the same pre-order request as the confirm branch, but keeps the stored prices and
        // sets no desk number.
        PreOrderInfo in = new PreOrderInfo();
        in.setEntId(mMerchantId);
        in.setShopping_cart_list(App.shopping_cart_list);
        Gson gson = new Gson();
        String msg = gson.toJson(in);
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("dishData",msg);
        OrderHttpReqest.sendPreOrder(mContext, manager, params, mListener);
    }


    //普通加菜
    private void commitSonOrderToServer() {
        Gson gson = new Gson();
        // The cart list is serialised directly, with prices in whatever unit the entries currently
        // hold.
        String dishlist = gson.toJson(App.shopping_cart_list);
        String orderId = mAddOrMake.split(",")[1];

        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("dishlist", dishlist);
        params.addBodyParameter("entId", mMerchantId);
        params.addBodyParameter("userPhone" , util.getUserPhone());
        // Uses the application object as the context; the result is delivered to
        // mOnAddDishListener.
        OrderHttpReqest.addDish(App.getInstance(), params, mOnAddDishListener);

    }




    /**
     * Sums num times the price passed through CommonUtils.getTwoDouble, then sums num. For
     * example, entries (2, "3.5") and (1, "10") give totalPrice 17.0 and totalNum 3. An empty cart
     * shows 0 and 0.0.
     */
    public void notifyView(){
        totalPrice = 0.0f;
        totalNum = 0;
        for(int i = 0 ; i < App.shopping_cart_list.size() ; i++){
            totalPrice += (App.shopping_cart_list.get(i).getNum() * CommonUtils.getTwoDouble(Double.valueOf(App.shopping_cart_list.get(i).getPrice())));
        }
        for(int i = 0 ; i < App.shopping_cart_list.size() ; i++){
            totalNum += App.shopping_cart_list.get(i).getNum();
        }
        LogUtils.e("TAG" , totalNum +"---------------------"+ totalPrice);
        // The description shows the raw double total, while the pay label shows it after
        // CommonUtils.getTwoDouble.
        shopping_discribe.setText(totalNum + "道  " + "共" + totalPrice + "元");
        total_pay_txt.setText(CommonUtils.getTwoDouble(totalPrice) + "");
        shopping_cart.setText("已选择" + totalNum + "道菜");
        badgeView.setText(totalNum + "");
    }

}
