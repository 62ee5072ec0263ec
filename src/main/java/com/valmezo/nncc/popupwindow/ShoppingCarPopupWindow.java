/*
 * Shows the shared cart as a full-screen, transparent popup anchored at the bottom, for placing an
 * order. The constructor inflates and binds the layout, and configViews sets up the badge, list
 * and scroll callback. Each showPopupWindow reloads every summary view from ShoppingCarManager and
 * resets the list area to half height; adapter edits call onChanged, which reloads the same views.
 * Submitting an empty cart shows a toast. Otherwise the popup either opens ChooseTableWareDialog,
 * whose onTableWareSelected callback then commits, or calls onCommitClick directly. Every
 * dismissal, including clearing the cart, reports shoppingCarDismiss to the listener.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.ShoppingCarAdapter;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.dialog.ChooseTableWareDialog;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.PullScrollView;
import com.jauker.widget.BadgeView;

import java.util.List;

/**
 * 菜单详情中点击购物车，弹出的菜单列表
 * 用于下单操作
 *
 */
public class ShoppingCarPopupWindow extends PopupWindow implements View.OnTouchListener, PullScrollView.OnScrollToMaxListener
                                    , ShoppingCarAdapter.OnChangeListener, ChooseTableWareDialog.OnTableWareSelectedListener {

    @BindView(R.id.tv_shopping_car)
    TextView tv_shopping_car;//菜品数量
    @BindView(R.id.img_order)
    ImageView img_order;
    @BindView(R.id.tv_total_original_price)
    TextView tv_total_original_price;//原单价
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.rv_shopping_car)
    RecyclerView rv_shopping_car;
    @BindView(R.id.ll_car)
    PullScrollView ll_car;//整个
    @BindView(R.id.ll_data)
    LinearLayout dataLay;//中间部分
    @BindView(R.id.ib_back)
    ImageButton backImb;//返回
    @BindView(R.id.fl_num)
    LinearLayout dishNumLay;//菜品数量框
    @BindView(R.id.tv_dish_join_privilege)
    TextView dishJoinPrivilegeTxt;//菜品参加优惠字样
    /**
     * Attached to img_order in configViews; its count is reset from getTotalNum on every show and
     * on every cart change.
     */
    private BadgeView badgeView;//角标

    private Context mContext = null;
    private View rootView = null;//根view
    private LayoutInflater inflater = null;
    ShoppingCarAdapter adapter = null;
    ShoppingCarManager shoppingCarManager = null;
    OnCommitOrderClicked onCommitOrderClicked = null;

    /**
     * When true, submitting never opens the table-ware dialog and commits directly.
     */
    boolean isAddDish = false;//是否是加菜的时候
    boolean isWaitOrder = false;//是否是点餐界面
    /**
     * Stays null until setHasTableWare is called; while null, submitting commits directly even if
     * the cart holds no table ware.
     */
    private List<Dish> tableWare=null;//餐具餐位餐标

    public ShoppingCarPopupWindow(Context context, OnCommitOrderClicked onCommitOrderClicked
            , boolean isAddDish, boolean isWaitOrder){
        mContext = context;
        this.onCommitOrderClicked = onCommitOrderClicked;
        this.isAddDish = isAddDish;
        this.isWaitOrder = isWaitOrder;
        // Cart contents come from a shared manager obtained statically, so the popup reflects
        // changes made by other screens.
        shoppingCarManager = ShoppingCarManager.getShoppingCarManager();
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.popup_shopping_cart, null);
        setContentView(rootView);
        // Binding has to happen before configViews, which uses the bound views.
        ButterKnife.bind(this, rootView);
        //设置宽高为全屏
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置页面为透明
        ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(backgroundColor);
        //设置popupwindow可获得焦点及外部点击无效
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        configViews();
        LogUtils.i("BasePopupWindow", "on popupwindow update ");
    }

    @OnClick({R.id.ll_dismiss,R.id.ib_back,R.id.clear_shopping_car,R.id.choose_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.ll_dismiss:
                dismissPopupWindow();
                break;
            case R.id.clear_shopping_car://清空菜单
                ClearShoppingCar();
                break;
            case R.id.choose_ok://提交当前订单
                // An empty sorted cart stops the submit before any dialog or callback runs.
                if(shoppingCarManager.getSortShoppingCar().size()==0){
                    ToastUtil.showToast("您还没有选择菜哦");
                    return;
                }
                // The dialog opens only when all three hold: not adding dishes, the cart has no
                // table ware, and a table-ware list was supplied. For example, with isAddDish
                // false, hasTableWare false and tableWare set, the dialog opens; if isAddDish is
                // true, the popup commits at once.
                if((!isAddDish&&!shoppingCarManager.hasTableWare())&&tableWare!=null) {
                    ChooseTableWareDialog dialog = new ChooseTableWareDialog(mContext, tableWare);
                    dialog.setOnTableWareSelectedListener(this);
                    dialog.show();
                }else {
                    if (onCommitOrderClicked != null) {
                        onCommitOrderClicked.onCommitClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化view相关信息
     */
    private void configViews() {
        //配置角标显示
        backImb.setVisibility(View.GONE);
        badgeView = new BadgeView(mContext);
        badgeView.setTargetView(img_order);
        badgeView.setBackground(18, mContext.getResources().getColor(R.color.white));
        badgeView.setTextColor(mContext.getResources().getColor(R.color.txt_color_green));
        //配置recycleview
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_shopping_car.setLayoutManager(layoutManager);
        // The adapter gets this popup as its change listener, so quantity edits in the list come
        // back through onChanged.
        adapter = new ShoppingCarAdapter(mContext, this);
        rv_shopping_car.setAdapter(adapter);
        //设置数量
        tv_shopping_car.setText(Html.fromHtml(shoppingCarManager.getDishNumInfo()));
        ll_car.setOnScrollToMaxListener(this);
    }

    /**
     * Usable height is the screen minus the status bar. For example, 1920 - 60 = 1860; the
     * half-height state then uses 930.
     */
    private int getMaxHeight() {
        return ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusHeight(mContext);
    }

    /**
     * 设置是否有餐标餐位餐具
     */
    public void setHasTableWare(List<Dish> tableWare){
        this.tableWare=tableWare;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void showPopupWindow(View parent) {
        // Calls while the popup is already visible are ignored, so the refresh below runs only
        // when it is about to appear.
        if (!this.isShowing()) {
            // The cart may have changed while the popup was hidden, so the list and totals are
            // reloaded before it is shown.
            adapter.notifyData();
            //更新购物车的信息
            badgeView.setBadgeCount(shoppingCarManager.getTotalNum());
            tv_total_price.setText(shoppingCarManager.getDoubleTotalPrice());
            setOriginalTotalPrice();
            tv_shopping_car.setText(Html.fromHtml(shoppingCarManager.getDishNumInfo()));

            // Restores the half-height layout and scroll status 0 on every show, so an expansion
            // from a previous showing does not carry over.
            ViewGroup.LayoutParams lp = dataLay.getLayoutParams();
            lp.height = getMaxHeight() / 2;
            dataLay.setLayoutParams(lp);
            ll_car.setStatus(0);
            backImb.setVisibility(View.GONE);
            dishNumLay.setVisibility(View.VISIBLE);

            //将Window拿出以显示--注意adapter的更新
            this.showAtLocation(parent,Gravity.BOTTOM, 0,0);
            // Privilege text is set only for a positive total and cleared otherwise, so text from
            // an earlier cart does not linger.
            if(shoppingCarManager.getTotalPrice()>0) {
                String privilegeInfo=shoppingCarManager.getPrivilegeInfo();
                dishJoinPrivilegeTxt.setText(privilegeInfo);
            }else {
                dishJoinPrivilegeTxt.setText("");
            }
        }
    }

    /**
     * 设置原单价
     */
    private void setOriginalTotalPrice() {
        // The original price is shown struck through only when it is positive and differs from the
        // current total. For example, 3000 vs 2500 shows it; 2500 vs 2500 or 0 hides it.
        int originalTotalPrice = shoppingCarManager.getOriginalTotalPrice();
        int specialTotalPrice = shoppingCarManager.getTotalPrice();
        if (originalTotalPrice > 0 && originalTotalPrice != specialTotalPrice) {
            tv_total_original_price.setVisibility(View.VISIBLE);
            tv_total_original_price.setText(shoppingCarManager.getDoubleOriginalTotalPrice());
            // The strike flag is OR-ed in so the paint's other flags stay set.
            tv_total_original_price.getPaint().setFlags(tv_total_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_total_original_price.setVisibility(View.GONE);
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
        // Every close path ends here, so the listener's shoppingCarDismiss runs after any
        // dismissal, whether by button, clear or submit flow.
        super.dismiss();
        if (onCommitOrderClicked != null) {
            onCommitOrderClicked.shoppingCarDismiss();
        }
    }

    /**
     * 清空购物车
     */
    private void ClearShoppingCar(){
        // The manager is reset before dismissal, so the listener sees an already emptied cart in
        // shoppingCarDismiss.
        shoppingCarManager.initShoppingCar();
        dismissPopupWindow();
    }

    @Override
    public void scrollToMax() {
        ViewGroup.LayoutParams lp = dataLay.getLayoutParams();
        lp.height = getMaxHeight();
        dataLay.setLayoutParams(lp);
        dishNumLay.setVisibility(View.GONE);
        backImb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChanged() {
        //更新底部信息
        badgeView.setBadgeCount(shoppingCarManager.getTotalNum());
        tv_total_price.setText(shoppingCarManager.getDoubleTotalPrice());
        setOriginalTotalPrice();
        //更新数量
        tv_shopping_car.setText(Html.fromHtml(shoppingCarManager.getDishNumInfo()));
        adapter.notifyDataSetChanged();
        if(shoppingCarManager.getTotalPrice()>0){
            String privilegeInfo=shoppingCarManager.getPrivilegeInfo();
            dishJoinPrivilegeTxt.setText(privilegeInfo);
        }else {
            dishJoinPrivilegeTxt.setText("");
        }
    }

    @Override
    public void noData() {
    }

    @Override
    public void onTableWareSelected() {
        if(onCommitOrderClicked!=null){
            onCommitOrderClicked.onCommitClick();
        }
    }

    /**
     * 提交订单后的事件响应
     */
    public interface OnCommitOrderClicked {
        void shoppingCarDismiss();
        void onCommitClick();
    }
}
