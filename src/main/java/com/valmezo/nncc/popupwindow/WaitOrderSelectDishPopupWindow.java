/*
 * Shows a pending order's details in a bottom popup: desk, dish count, price with any usable
 * privilege, and dishes as either plain text or a list. The constructor sizes the popup to screen
 * height minus the status bar, lets outside touches dismiss it and makes the root view focusable
 * so onKey can close it on back. configViews fills the views once from the deskInfo and orderInfo
 * passed in. Taking the order opens CommitOrderActivity with the order id and then dismisses the
 * popup.
 */
package com.valmezo.nncc.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.adapters.WaitOrderSelectDishForDialogAdapter;
import com.valmezo.nncc.bean.home.EntGoingOrderInfo;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ScreenUtils;

/**
 * 待下单订单点开的详情
 */
public class WaitOrderSelectDishPopupWindow extends android.widget.PopupWindow implements View.OnTouchListener,View.OnKeyListener {
    private String TAG=getClass().getSimpleName();
    @BindView(R.id.tv_desk_info)
    TextView deskInfoTxt;//桌位信息
    @BindView(R.id.tv_dish_name)
    TextView dishInfoTxt;//菜品详情
    @BindView(R.id.tv_dish_num)
    TextView dishNumTxt;//多少道菜
    @BindView(R.id.tv_dish_privilege)
    TextView dishPrivilegeTxt;//菜品原价(可优惠xx元)
    @BindView(R.id.rv_dish)
    ListView dishRV;

    private Context mContext = null;
    private View rootView = null;//根view
    private LayoutInflater inflater = null;
    WaitOrderSelectDishForDialogAdapter adapter=null;
    private String deskInfo;//桌位消息
    private EntGoingOrderInfo orderInfo;//订单相关消息
    /**
     * The context must be an Activity because of the cast below; any other Context throws
     * ClassCastException.
     */
    public WaitOrderSelectDishPopupWindow(Context context,String deskInfo,EntGoingOrderInfo orderInfo){
        mContext = context;
        this.deskInfo=deskInfo;
        this.orderInfo=orderInfo;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_wait_order_select_dish, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        //高度为屏幕高度减去状态栏高度
        int navHeight = ScreenUtils.getNavigationBarHeight((Activity) mContext);
        int statusHeight=ScreenUtils.getStatusHeight(context);
        // For example, a 1920 screen with a 60 status bar gives a height of 1860.
        this.setHeight(ScreenUtils.getScreenHeight(context)-statusHeight);
        LogUtils.e("height="+ScreenUtils.getScreenHeight(context)+"navHeight= "+navHeight+"statusHeight="+statusHeight);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置popupwindow可获得焦点及外部可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置页面为透明
        ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(backgroundColor);
        // The root view must be focusable, including in touch mode, to receive key events, which
        // onKey needs to catch the back key.
        rootView.setOnTouchListener(this);
        rootView.setOnKeyListener(this);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        configViews();
    }

    @OnClick(R.id.iv_close)
    void onCloseClick(){
        dismissPopupWindow();
    }

    /**
     * 接单
     */
    @OnClick(R.id.tv_take_order)
    void onTakeOrderClicked(){
        // With no order info, no activity is started, but the popup still closes.
        if(orderInfo!=null){
            String orderId=orderInfo.getOrderId();
            mContext.startActivity(CommitOrderActivity.newIntent(orderId));
        }
        dismiss();
    }

    /**
     * 展开布局的点击
     */
    @OnClick(R.id.ll_show)
    void onShowLayLicked(){
    }

    private void configViews(){
        dishInfoTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        // An empty or null desk string hides the desk line entirely.
        if(!TextUtils.isEmpty(deskInfo)){
            deskInfoTxt.setText("您所在的桌位："+deskInfo);
        }else {
            deskInfoTxt.setVisibility(View.GONE);
        }
        // A null orderInfo leaves the count, price and dish views with their layout defaults.
        if(orderInfo!=null){
            //设置点单数量
            String dishNum="共"+orderInfo.getShowDishNum();
            dishNumTxt.setText(dishNum);
            //是否有优惠
            String orderId=orderInfo.getOrderId();
            int privilege=LoginInfoUtil.getUseablePrivilege(orderId);
            String price="¥"+orderInfo.getShowPrice();
            // Privilege is looked up per order id; for example, a positive amount gives
            // "¥<showPrice>(可优惠<formatted>元)", while zero or less shows the price alone.
            if(privilege>0){
                String usablePrivilege= PriceFormatUtil.formatPrice(privilege);
                price+="(可优惠"+usablePrivilege+"元)";
            }
            dishPrivilegeTxt.setText(price);
            //菜品详情信息
            String dishInfo=orderInfo.getDish();
            // Text and list views are mutually exclusive, and the adapter is created only in list
            // mode, so it stays null in text mode.
            if(orderInfo.isShowTextDish()){//展示文本形式
                dishInfoTxt.setVisibility(View.VISIBLE);
                dishRV.setVisibility(View.GONE);
                dishInfoTxt.setText(dishInfo);
            }else {//展示列表形式
                dishInfoTxt.setVisibility(View.GONE);
                dishRV.setVisibility(View.VISIBLE);
                adapter=new WaitOrderSelectDishForDialogAdapter(mContext);
                dishRV.setAdapter(adapter);
                adapter.setData(orderInfo.getDishs());
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean b = false;
        // Only the back key is consumed, and only while showing; all other keys return false and
        // pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键关闭弹窗
            if (this.isShowing()) {
                this.dismiss();
                return true;
            }
        }
        return b;
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            //将Window拿出以显示
            this.showAtLocation(parent,Gravity.BOTTOM, 0,0);
        }
    }

    /**
     * 消除底部弹出框
     */
    public void dismissPopupWindow() {
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
