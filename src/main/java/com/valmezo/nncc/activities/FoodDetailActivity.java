/*
 * Shows one dish's details fetched from the server and lets the user change how many of it sit in
 * a cart shared across the app, then opens the cart popup to place or extend an order. newIntent
 * must be called first: it stores every argument in static fields, which onCreate, initView and
 * the click handlers read, so a later call overwrites them for any open instance. onCreate binds
 * the views, builds the callbacks, then requests the dish detail while switching between a loading
 * view, a network-error view and the content. Quantity clicks edit App.shopping_cart_list and
 * App.food_badge_list in place and claim the cart for this merchant through App.MERCHANTID;
 * onResume and the popup's refresh callback redraw from those lists.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.http.DishHttpRequest;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.OnAddDishListener;
import com.valmezo.nncc.listener.OnGetFoodDetailListener;
import com.valmezo.nncc.listener.OnGetPreOrderInfoListener;
import com.valmezo.nncc.listener.RefreshDishListFragmentListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.models.FoodBadge;
import com.valmezo.nncc.models.FoodDetailInfo;
import com.valmezo.nncc.models.ShoppingCartDishInfo;
import com.valmezo.nncc.popupwindow.InquirePopupWindow;
import com.valmezo.nncc.popupwindow.ShoppingCartPopupWindow;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.http.RequestParams;

/**
 * 功能：显示菜品的详细信息
 */
public class FoodDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tip_txt, dish_name, dish_single_price, total_price_txt, dish_desc, select_dish_num, get_ready, desc_word;
    private ImageView food_pic, plus_img;
    private LinearLayout minus_btn, plus_btn, plus_and_minus;
    /**
     * Set only by newIntent; static so the values reach the new instance without intent extras,
     * and empty until newIntent has run.
     */
    private static String mDishId = "";
    private static String mDishGroupId = "";
    private static String mTag = "";
    private static String mDeskNum = "";
    private static String mMerchantId = "";
    /**
     * Quantity of this dish already in the cart when the screen opens; after initView shows it,
     * the select_dish_num text holds the live count.
     */
    private static int mDishNum = 0;
    private InquirePopupWindow inquirePopupWindow;
    private static String mLastMerchantId = "";
    private static String mAddOrMake = "";
    private static OnAddDishListener mListner;
    private static String mOrderType = "";
    private static String m_DeskId;
    private BadgeView badgeView;
    /**
     * Reset on each plus or minus click and set when a badge entry matches both this dish id and
     * this group id, which decides whether the fallback by dish id alone runs.
     */
    private boolean isHasBadge = false;
    private double totalPrice;
    private int totalNum;
    private RelativeLayout get_ready_lay, close_btn, parent_lay;
    /**
     * dishPrice is the unit price in yuan as text, the server's fen value divided by 100; the plus
     * button copies it into new cart entries.
     */
    private String dishName, dishPrice, picAdd, dishDesc;
    private OnGetPreOrderInfoListener onGetPreOrderInfoListener;
    private OnAddDishListener onAddDishListener;
    private OnGetFoodDetailListener onGetFoodDetailListener;
    private LoginInfoUtil utils;
    private RefreshDishListFragmentListener refreshDishListFragmentListener;
    private WeiboImageLoader imageLoader;
    private static String mIsElectricMenu = "";
    private RelativeLayout dish_num;
    private AnimationDrawable animationDrawable;
    private TextView tvTip;
    private ImageView ivLoad;
    private TextView tvReload;
    private TextView net_tvReload;
    private LinearLayout llAnimation;
    private View load_view;
    private View view_net_wrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail);
        utils = new LoginInfoUtil(this);
        imageLoader = WeiboImageLoader.getImageLoader(this);
        // initView must run first because it binds the views and reads the static fields;
        // initListener must run before initData, which hands onGetFoodDetailListener to the
        // request.
        initView();
        initListener();
        // Registered so that ActivityCollector.finishAll, called after dishes are added, closes
        // this screen as well.
        ActivityCollector.addActivity(this);
        // Without a connection the detail request is skipped and the error view with its reload
        // button is shown.
        if (CommonUtils.checkNetWorkConnection()) {
            initData();
        } else {
            net_error();
        }
    }

    private void initOtherView() {
        load_view = findViewById(R.id.load_layout);
        view_net_wrong = findViewById(R.id.view_net_wrong);
        parent_lay = (RelativeLayout) findViewById(R.id.parent_lay);
        net_tvReload = (TextView) findViewById(R.id.net_tvReload);
        // Reload shows the spinner, then retries the detail request, or shows the error view again
        // if the device is still offline.
        net_tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                if (CommonUtils.checkNetWorkConnection()) {
                    initData();
                } else {
                    net_error();
                }
            }
        });
        llAnimation = (LinearLayout) findViewById(R.id.collec_load_layout);
        tvTip = (TextView) findViewById(R.id.tvTip);
        ivLoad = (ImageView) findViewById(R.id.ivLoad);
        tvReload = (TextView) findViewById(R.id.tvReload);
        ivLoad.setBackgroundResource(R.anim.progress_round);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        // The spinner is started from a short delayed post rather than directly, since an
        // AnimationDrawable started before its view is attached to the window may not run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        }, 50);
        net_tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                if (CommonUtils.checkNetWorkConnection()) {
                    initData();
                } else {
                    net_error();
                }
            }
        });
    }

    /**
     * Each of the three state helpers leaves exactly one view visible: the error view here, the
     * spinner in loadData, the content in parentShow.
     */
    private void net_error() {
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.VISIBLE);
        parent_lay.setVisibility(View.GONE);
    }

    private void loadData() {
        load_view.setVisibility(View.VISIBLE);
        view_net_wrong.setVisibility(View.GONE);
        parent_lay.setVisibility(View.GONE);
        // Setting the background again and taking a fresh AnimationDrawable restarts the spinner
        // on every reload.
        ivLoad.setBackgroundResource(R.anim.progress_round);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        }, 50);
    }

    private void parentShow() {
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.GONE);
        parent_lay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the count and totals from the shared cart, picking up changes made while this
        // screen was in the background.
        refreshView();
        LogUtils.e("TAG", "FoodDetail->onPause");
    }

    private void initData() {
        loadData();
        // The answer arrives in onGetFoodDetailListener, which shows either the content or the
        // error view.
        DishHttpRequest.getDishlDetailById(mDishId, onGetFoodDetailListener);
    }

    private void initListener() {
        onAddDishListener = new OnAddDishListener() {
            @Override
            public void isAddDishComplete(boolean flag, BaseInfo info) {
                if (flag) {
                    // A successful call with a null body means the order no longer accepts extra
                    // dishes, so only a toast is shown.
                    if (info == null) {
                        ToastUtil.showToast("您的订单处于不可加菜状态。", FoodDetailActivity.this);
                    } else {
                        ToastUtil.showToast("加菜成功", FoodDetailActivity.this);
                        // On success the cart is emptied and every activity registered with
                        // ActivityCollector, this one included, is finished.
                        App.shopping_cart_list.clear();
                        Intent intent = new Intent();
                        ActivityCollector.finishAll();
                    }
                }
                // Adding dishes sends the cart's prices unconverted, so a failure leaves them as
                // they are.
            }
        };
        refreshDishListFragmentListener = new RefreshDishListFragmentListener() {
            @Override
            public void refresh() {
                refreshView();
            }
        };
        onGetPreOrderInfoListener = new OnGetPreOrderInfoListener() {
            @Override
            public void onGetPreOrderInfoListener(boolean flag, CommitOrderResult info) {
                if (flag) {
                    // mTag names the screen that opened this one and picks the confirm screen:
                    // from the home page only the order id is passed, from the scan screen the
                    // whole result plus desk and order type. Any other tag starts nothing.
                    if (mTag.equals("HOMEPAGE_FRAGMENT")) {
                        App.getInstance().startActivity(CommitOrderActivity.newIntent(info.getOrderId()));
                    } else if (mTag.equals("MIPCA_ACTIVITY_CAPTURE")) {
                        App.getInstance().startActivity(ShopCommitOrderActivity.newIntent(info, mDeskNum, m_DeskId, mOrderType));
                    }
                } else {
                    //还原
                    for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                        String p = App.shopping_cart_list.get(i).getPrice();
                        // The cart popup left every cart price in fen: "1250" becomes "12.5".
                        double ppp = Double.parseDouble(p) / 100;
                        App.shopping_cart_list.get(i).setPrice(ppp + "");
                    }
                }
            }
        };
        onGetFoodDetailListener = new OnGetFoodDetailListener() {
            @Override
            public void onGetFoodDetail(boolean flag, FoodDetailInfo info) {
                if (flag) {
                    parentShow();
                    dishName = info.getDishDesc().getDishName();
                    // The server price is in fen; dishPrice keeps the yuan text including any
                    // ".0", and that is what the cart receives.
                    double p = Double.parseDouble(info.getDishDesc().getPrice()) / 100;
                    dishPrice = p + "";
                    // Only the label drops a zero fraction: "1250" gives 12.5 and shows "12.5",
                    // while "1200" gives "12.0", which splits into "12" and "0", so "12" is shown.
                    if (dishPrice.contains(".")) {
                        String[] str = dishPrice.split("\\.");
                        if (str[1].equals("0")) {
                            dish_single_price.setText(str[0] + "");
                        } else {
                            dish_single_price.setText(dishPrice + "");
                        }
                    } else {
                        dish_single_price.setText(dishPrice + "");
                    }
                    picAdd = info.getDishDesc().getDishPic();
                    dishDesc = info.getDishDesc().getDishInfo();
                    // A missing or empty description hides the description heading.
                    if (dishDesc == null || dishDesc.equals("")) {
                        desc_word.setVisibility(View.GONE);
                    } else {
                        desc_word.setVisibility(View.VISIBLE);
                        dish_desc.setText(dishDesc);
                    }
                    dish_name.setText(dishName);
                    // With no picture path the tip text is hidden; otherwise backslashes in the
                    // path become slashes before it is appended to the image host.
                    if (TextUtils.isEmpty(picAdd)) {
                        tip_txt.setVisibility(View.GONE);
                    } else {
                        tip_txt.setVisibility(View.VISIBLE);
                        imageLoader.displayImage("http://m.example/" + picAdd.replaceAll("\\\\", "/"), food_pic);
                    }
                } else {
                    // A failed detail request shows the network-error view with its reload button.
                    net_error();
                }
            }
        };
    }

    private void initView() {
        initOtherView();
        tip_txt = (TextView) findViewById(R.id.tip_txt);
        dish_name = (TextView) findViewById(R.id.food_name);
        dish_single_price = (TextView) findViewById(R.id.food_price);
        total_price_txt = (TextView) findViewById(R.id.total_price_txt);
        dish_num = (RelativeLayout) findViewById(R.id.dish_num);
        dish_desc = (TextView) findViewById(R.id.food_discribe);
        select_dish_num = (TextView) findViewById(R.id.select_dish_num);
        food_pic = (ImageView) findViewById(R.id.food_pic);
        minus_btn = (LinearLayout) findViewById(R.id.minus_btn);
        plus_btn = (LinearLayout) findViewById(R.id.plus_btn);
        desc_word = (TextView) findViewById(R.id.desc_word);
        close_btn = (RelativeLayout) findViewById(R.id.close_btn);
        plus_img = (ImageView) findViewById(R.id.plus_img);
        get_ready = (TextView) findViewById(R.id.get_ready);
        get_ready_lay = (RelativeLayout) findViewById(R.id.get_ready_lay);
        plus_and_minus = (LinearLayout) findViewById(R.id.plus_and_minus);
        inquirePopupWindow = new InquirePopupWindow(FoodDetailActivity.this, mMerchantId, mOrderType);
        // The count starts from the dishNum given to newIntent; zero hides the minus button and
        // the number.
        select_dish_num.setText(mDishNum + "");
        if (mDishNum == 0) {
            minus_btn.setVisibility(View.INVISIBLE);
            select_dish_num.setVisibility(View.INVISIBLE);
        } else {
            minus_btn.setVisibility(View.VISIBLE);
            select_dish_num.setVisibility(View.VISIBLE);
        }
        // The badge on the cart icon shows the total item count of the cart.
        badgeView = new BadgeView(this);
        badgeView.setTargetView(dish_num);
        badgeView.setGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBadgeCount(0);
        badgeView.setBackground(15, App.getInstance().getResources().getColor(R.color.white));
        badgeView.setTextColor(App.getInstance().getResources().getColor(R.color.normal_red));
        // Totals show only when the cart belongs to this merchant: an empty App.MERCHANTID means
        // no cart yet, and another merchant's cart shows zeros and hides the minus control.
        // Example: entries "12.5"×2 and "3"×1 show 28.0 and a badge of 3.
        if (App.MERCHANTID.equals("")) {
            total_price_txt.setText("0");
            badgeView.setText("0");
        } else if (App.MERCHANTID.equals(mMerchantId)) {
            double p = 0;
            int n = 0;
            for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                double parseDouble = Double.parseDouble(App.shopping_cart_list.get(i).getPrice());
                p = p + CommonUtils.getTwoDouble(App.shopping_cart_list.get(i).getNum() * parseDouble);
                n += App.shopping_cart_list.get(i).getNum();
            }
            total_price_txt.setText(p + "");
            badgeView.setText(n + "");
        } else {
            total_price_txt.setText("0");
            badgeView.setText("0");
            minus_btn.setVisibility(View.INVISIBLE);
            plus_img.setBackgroundResource(R.mipmap.plus_normal);
            select_dish_num.setVisibility(View.INVISIBLE);
        }
        minus_btn.setOnClickListener(this);
        plus_btn.setOnClickListener(this);
        get_ready.setOnClickListener(this);
        dish_num.setOnClickListener(this);
        close_btn.setOnClickListener(this);
        // When the isElectricMenu given to newIntent is "0", the cart bar and the plus/minus
        // controls are hidden, leaving a view-only page.
        if (mIsElectricMenu.equals("0")) {
            get_ready_lay.setVisibility(View.GONE);
            plus_and_minus.setVisibility(View.GONE);
        } else {
            get_ready_lay.setVisibility(View.VISIBLE);
            plus_and_minus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores every argument in static fields and returns a plain intent; the call must come before
     * the activity starts, and its values stay until the next call.
     */
    public static Intent newIntent(Context context, String dishId, String dishGroupId, int dishNum, String tag,
                                   String merchantId, String deskNum, String lastMerchantId,
                                   String addOrMake, OnAddDishListener listener, String orderType, String deskId,
                                   String isElectricMenu) {
        mDishId = dishId;
        mDishGroupId = dishGroupId;
        mDishNum = dishNum;
        mTag = tag;
        mMerchantId = merchantId;
        mDeskNum = deskNum;
        mLastMerchantId = lastMerchantId;
        mAddOrMake = addOrMake;
        mListner = listener;
        mOrderType = orderType;
        m_DeskId = deskId;
        mIsElectricMenu = isElectricMenu;
        return new Intent(context, FoodDetailActivity.class);
    }

    @Override
    public void onClick(View v) {
        // The shown number is the source of the count; initView and refreshView always leave it as
        // an integer string, so parseInt succeeds.
        int count = Integer.parseInt(select_dish_num.getText().toString());
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.minus_btn:
                isHasBadge = false;
                // Removing the last unit deletes the first cart entry with this dish id and every
                // badge entry for this dish in this group; j-- keeps the loop from skipping the
                // element that shifts into the removed slot.
                if (count == 1) {
                    select_dish_num.setText(0 + "");
                    for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                        if (App.shopping_cart_list.get(i).getDishId().equals(mDishId)) {
                            App.shopping_cart_list.remove(i);
                            minus_btn.setVisibility(View.INVISIBLE);
                            select_dish_num.setVisibility(View.INVISIBLE);
                            break;
                        }
                    }
                    for (int j = 0; j < App.food_badge_list.size(); j++) {
                        if (App.food_badge_list.get(j).getDishId().equals(mDishId)
                                && App.food_badge_list.get(j).getDishGroupId().equals(mDishGroupId)) {
                            App.food_badge_list.remove(j);
                            j--;
                            isHasBadge = true;
                        }
                    }
                    //此处为了处理同一个菜品在不同类别出现时徽章的正常显示
                    if (!isHasBadge) {
                        // With no badge in this group, every badge for this dish id in any group
                        // is removed instead.
                        for (int j = 0; j < App.food_badge_list.size(); j++) {
                            if (App.food_badge_list.get(j).getDishId().equals(mDishId)) {
                                App.food_badge_list.remove(j);
                                j--;
                            }
                        }
                    }
                } else {
                    // Above one, the cart entry takes the new count and each matching badge drops
                    // by one, falling back to badges matched by dish id alone when none match this
                    // group.
                    count--;
                    select_dish_num.setText(count + "");
                    for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                        if (App.shopping_cart_list.get(i).getDishId().equals(mDishId)) {
                            App.shopping_cart_list.get(i).setNum(count);
                            minus_btn.setVisibility(View.VISIBLE);
                            select_dish_num.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    for (int j = 0; j < App.food_badge_list.size(); j++) {
                        if (App.food_badge_list.get(j).getDishId().equals(mDishId)
                                && App.food_badge_list.get(j).getDishGroupId().equals(mDishGroupId)) {
                            App.food_badge_list.get(j).setNum(App.food_badge_list.get(j).getNum() - 1);
                            isHasBadge = true;
                        }
                    }
                    if (!isHasBadge) {
                        for (int j = 0; j < App.food_badge_list.size(); j++) {
                            if (App.food_badge_list.get(j).getDishId().equals(mDishId)) {
                                App.food_badge_list.get(j).setNum(App.food_badge_list.get(j).getNum() - 1);
                            }
                        }
                    }
                }
                // Totals are recomputed over the whole cart rather than adjusted by one unit's
                // price.
                total_price_txt.setText(getTotalPrice() + "");
                badgeView.setText(getTotalNum() + "");
                break;
            case R.id.plus_btn:
                isHasBadge = false;
                // Dish already in the cart: raise the count in its cart entry and in this group's
                // badge, or start a badge at 1 when this group has none yet.
                if (count != 0) {
                    count++;
                    select_dish_num.setText(count + "");
                    for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                        if (App.shopping_cart_list.get(i).getDishId().equals(mDishId)) {
                            App.shopping_cart_list.get(i).setNum(count);
                            break;
                        }
                    }
                    for (int j = 0; j < App.food_badge_list.size(); j++) {
                        if (App.food_badge_list.get(j).getDishId().equals(mDishId)
                                && App.food_badge_list.get(j).getDishGroupId().equals(mDishGroupId)) {
                            App.food_badge_list.get(j).setNum(App.food_badge_list.get(j).getNum() + 1);
                            isHasBadge = true;
                        }
                    }
                    if (!isHasBadge) {
                        //添加到badge
                        FoodBadge fb = new FoodBadge();
                        fb.setDishGroupId(mDishGroupId);
                        fb.setDishId(mDishId);
                        fb.setNum(1);
                        App.food_badge_list.add(fb);
                    }
                } else {
                    // First unit: a new cart entry takes dishName and the yuan dishPrice from the
                    // detail response, and a badge starts at 1 for this group.
                    select_dish_num.setText(1 + "");
                    ShoppingCartDishInfo info = new ShoppingCartDishInfo();
                    info.setDishId(mDishId);
                    info.setNum(1);
                    info.setDishName(dishName);
                    info.setPrice(dishPrice);
                    App.shopping_cart_list.add(info);
                    //添加到badge
                    FoodBadge fb = new FoodBadge();
                    fb.setDishGroupId(mDishGroupId);
                    fb.setDishId(mDishId);
                    fb.setNum(1);
                    App.food_badge_list.add(fb);
                }
                // Every plus click claims the shared cart for this merchant, which is what lets
                // initView and refreshView show its totals.
                App.MERCHANTID = mMerchantId;
                minus_btn.setVisibility(View.VISIBLE);
                select_dish_num.setVisibility(View.VISIBLE);
                total_price_txt.setText(getTotalPrice() + "");
                badgeView.setText(getTotalNum() + "");
                break;
            case R.id.dish_num:
                // Both the cart icon and the ready button open the same cart popup, passing it the
                // pre-order, add-dish and refresh callbacks; an empty cart only shows a toast.
                if (App.shopping_cart_list.size() == 0) {
                    ToastUtil.showToast("您的购物车为空哦！", App.getInstance());
                } else {
                    new ShoppingCartPopupWindow(FoodDetailActivity.this,
                            getSupportFragmentManager(),
                            mDeskNum, m_DeskId, mMerchantId, onGetPreOrderInfoListener, mAddOrMake, onAddDishListener,
                            refreshDishListFragmentListener, mOrderType).showPopupWindow(get_ready);
                }
                break;
            case R.id.get_ready:
                if (App.shopping_cart_list.size() == 0) {
                    ToastUtil.showToast("您的购物车为空哦！", App.getInstance());
                } else {
                    new ShoppingCartPopupWindow(FoodDetailActivity.this,
                            getSupportFragmentManager(),
                            mDeskNum, m_DeskId, mMerchantId, onGetPreOrderInfoListener, mAddOrMake, onAddDishListener,
                            refreshDishListFragmentListener, mOrderType).showPopupWindow(get_ready);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sum of quantities over all cart entries, whichever merchant added them; 0 for an empty cart.
     */
    public int getTotalNum() {
        int n = 0;
        for (int i = 0; i < App.shopping_cart_list.size(); i++) {
            n += App.shopping_cart_list.get(i).getNum();
        }
        return n;
    }

    /**
     * Each entry adds its quantity times its unit price after CommonUtils.getTwoDouble, and the
     * sum passes through it once more; every price must parse as a number. Example: "12.5"×2 plus
     * "3"×1 gives 28.0.
     */
    public double getTotalPrice() {
        double m = 0;
        for (int i = 0; i < App.shopping_cart_list.size(); i++) {
            m += App.shopping_cart_list.get(i).getNum()
                    * CommonUtils.getTwoDouble(Double.parseDouble(App.shopping_cart_list.get(i).getPrice()));
        }
        return CommonUtils.getTwoDouble(m);
    }

    /**
     * Sends the whole cart as JSON to add dishes to an existing order; the result goes to
     * onAddDishListener.
     */
    private void commitSonOrderToServer() {
        Gson gson = new Gson();
        String dishlist = gson.toJson(App.shopping_cart_list);
        // mAddOrMake must hold a comma; the text between the first and second comma is the order
        // id, so "add,8801" gives "8801", and with no comma the index 1 access throws.
        String orderId = mAddOrMake.split(",")[1];
        // The request body parameters are encoded as GBK.
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("dishlist", dishlist);
        params.addBodyParameter("entId", mMerchantId);
        params.addBodyParameter("userPhone", utils.getUserPhone());
        OrderHttpReqest.addDish(App.getInstance(), params, onAddDishListener);
    }

    //刷新界面
    public void refreshView() {
        // An empty cart resets this dish to zero. Otherwise the count comes from the cart entry
        // with this dish id, and if there is none the count is reset to zero as well.
        if (App.shopping_cart_list.size() == 0) {
            minus_btn.setVisibility(View.INVISIBLE);
            select_dish_num.setVisibility(View.INVISIBLE);
            select_dish_num.setText("0");
        } else {
            minus_btn.setVisibility(View.INVISIBLE);
            select_dish_num.setVisibility(View.INVISIBLE);
            select_dish_num.setText("0");
            for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                if (App.shopping_cart_list.get(i).getDishId().equals(mDishId)) {
                    int sum = App.shopping_cart_list.get(i).getNum();
                    select_dish_num.setText(sum + "");
                    if (sum == 0) {
                        minus_btn.setVisibility(View.INVISIBLE);
                        select_dish_num.setVisibility(View.INVISIBLE);
                    } else {
                        minus_btn.setVisibility(View.VISIBLE);
                        select_dish_num.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Unlike getTotalPrice, this multiplies the raw prices and passes only the final sum
        // through getTwoDouble.
        if (App.MERCHANTID.equals("")) {
            total_price_txt.setText("0");
            badgeView.setText("0");
        } else if (App.MERCHANTID.equals(mMerchantId)) {
            double p = 0;
            int n = 0;
            for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                p += Double.parseDouble(App.shopping_cart_list.get(i).getPrice())
                        * App.shopping_cart_list.get(i).getNum();
                n += App.shopping_cart_list.get(i).getNum();
            }
            total_price_txt.setText(CommonUtils.getTwoDouble(p) + "");
            badgeView.setText(n + "");
        } else {
            total_price_txt.setText("0");
            badgeView.setText("0");
            minus_btn.setVisibility(View.INVISIBLE);
            plus_img.setBackgroundResource(R.mipmap.plus_normal);
            select_dish_num.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
