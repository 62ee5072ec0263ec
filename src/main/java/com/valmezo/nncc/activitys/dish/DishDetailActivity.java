/*
 * Shows one dish's details and lets the user add it to a shared shopping cart, pick its attributes
 * or side dishes, and submit the cart as an order. The shown dish and menu arrive as intent
 * extras, while cart state lives in the ShoppingCarManager singleton and is read and changed
 * through it. Every cart refresh on screen is driven by ShoppingCar events delivered to
 * onEventMainThread, which re-reads counts and totals from the manager. Submitting goes through
 * ShoppingCarPopupWindow and CommitPreOrderPresenter, and the presenter's callbacks then open the
 * wait-order or commit-order screen.
 */
package com.valmezo.nncc.activitys.dish;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.WaitOrderActivity;
import com.valmezo.nncc.adapters.dish.PropertyAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.CommitOrderInfo;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.CommitModifyDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishAttrData;
import com.valmezo.nncc.bean.dish.DishAttrOptionPriceData;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitPreOrderResult;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.popupwindow.ShoppingCarPopupWindow;
import com.valmezo.nncc.presenter.ICommitPreOrderPresenter;
import com.valmezo.nncc.presenter.impl.CommitPreOrderPresenter;
import com.valmezo.nncc.presenter.view.ICommitPreOrderView;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;
import com.valmezo.nncc.view.DialogLoading;
import com.valmezo.nncc.view.NoScrollListView;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品详情（含属性和组合菜）
 */
public class DishDetailActivity extends BaseActivity implements PropertyAdapter.OnOptionSelectedListener, ShoppingCarPopupWindow.OnCommitOrderClicked,
        View.OnClickListener, AddOrSubLinearLayout.OnAddOrSubListener, ICommitPreOrderView {

    private final String TAG = getClass().getSimpleName();

    private static final String DISH = "dish";
    private static final String GETDISHRESULT = "GetDishResult";
    public static final String IS_MODIFY = "isModify";
    private static final String ORDER_ID = "orderId";
    private static final String ENT_NAME = "entName";
    private static final String IS_ADD_DISH = "isAddDish";
    private static final String IS_ELECTRONIC_MENU = "isElectronicMenu";
    private static final String IS_WAIT_ORDER = "isWaitOrder";

    /**
     * Layout modes picked once in setView; type later decides which refresh onEventMainThread
     * runs: side-dish list, attribute count, or plain/combo count.
     */
    private final int TYPE_COMBO = 0;
    private final int TYPE_SIDE = 1;
    private final int TYPE_ATTR = 2;
    private int type = TYPE_COMBO;


    /**
     * 从上一个界面进来
     */
    private Dish dish = null;

    /**
     * 获取整个菜单
     */
    private GetDishResult mDishMenu = null;

    /**
     * Only created for attribute dishes in setAttrDishView; stays null for side and combo dishes.
     */
    private PropertyAdapter propertyAdapter = null;
    private ShoppingCarManager manager = null;
    private ShoppingCarPopupWindow popup = null;
    /**
     * Desk info read from the cart manager in initObj; null means no desk was scanned, which
     * commitOrder and isWaitOrder() both treat as a separate case.
     */
    private GetDeskInfoResult scanResultInfo;
    private String entId = null;
    private String entName = null;
    private String orderId = null;

    private boolean isAddDish = false;
    private boolean isModify = false;
    private boolean isElectronicMenu = false;
    private boolean isWaitOrder = false;

    private ICommitPreOrderPresenter commitOrderPresenter = null;
    private DialogLoading loadingDialog = null;

    @BindView(R.id.tv_name)
    TextView dishNameTxt;
    @BindView(R.id.iv_logo)
    ImageView logoImg;
    @BindView(R.id.tv_dish_describe_hint)
    TextView dishInfoHintTxt;
    @BindView(R.id.tv_dish_describe)
    TextView dishInfoTxt;
    @BindView(R.id.list_property)
    NoScrollListView list_property;
    /**
     * 已选择的数量，单个菜数量和已选择的副菜数量
     */
    @BindView(R.id.rl_dish_num)
    RelativeLayout dishNumLay;
    /**
     * 数量的变化
     */
    @BindView(R.id.lay_add_sub)
    AddOrSubLinearLayout addOrSubLay;

    @BindView(R.id.tv_numLimit)
    TextView tv_numLimit;

    /**
     * 原价 打线
     */
    @BindView(R.id.tv_original_price)
    TextView originalPriceText;

    /**
     * 原价总价
     */
    @BindView(R.id.tv_total_original_price)
    TextView originalTotalPriceTxt;

    @BindView(R.id.tv_dish_price)
    TextView dishPriceTxt;

    @BindView(R.id.tv_dish_unit)
    TextView dishUnitTxt;

    /**
     * 取消、去结算
     */
    @BindView(R.id.get_ready_lay)
    RelativeLayout getReadLay;


    @BindView(R.id.tv_select_side_dish)
    TextView selectSideDishTxt;

    @BindView(R.id.tv_attr_dish)
    TextView attrDishTxt;

    @BindView(R.id.tv_confirm)
    TextView confirmTxt;

    /**
     * 已下架
     */
    @BindView(R.id.tv_sold_out)
    TextView soldOutTxt;

    /**
     * 总价
     */
    @BindView(R.id.tv_total_price)
    TextView totalPriceTxt;

    @BindView(R.id.line_bottom)
    View bottomLine;

    @BindView(R.id.tv_dish_join_privilege)
    TextView dishJoinPrivilegeTxt;

    @BindView(R.id.ll_side_dish)
    LinearLayout sideDishLay;

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    void onBackClicked() {
        finish();
    }

    /**
     * 去结算
     */
    @OnClick({R.id.get_ready_lay, R.id.tv_total_price})
    void onGetReadClick() {
        // An empty cart only shows a toast, so the popup never opens with nothing in it.
        if (!manager.hasDish()) {
            ToastUtil.showToast("您还没有选择菜哦");
            return;
        }
        popup.showPopupWindow(bottomLine);
    }

    BadgeView badgeView;

    /**
     * Call order matters: initObj must run before setView, which reads the manager, and
     * getIntentData must run before setView and initPopupWindow, which read dish, mDishMenu,
     * isAddDish and isWaitOrder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_detail);
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initObj();
        getIntentData();
        setView();
        initPopupWindow();
    }

    /**
     * Builds the only intent shape getIntentData reads back, using the App instance as the
     * context, so each key written here must match a key checked there.
     */
    public static Intent newIntent(Dish dish, GetDishResult mDishMenu, String orderId, String entName, boolean isAddDish, boolean isElectronicMenu, boolean isWaitOrder, boolean isModify) {
        Intent intent = new Intent(App.getInstance(), DishDetailActivity.class);
        intent.putExtra(DISH, dish);
        intent.putExtra(GETDISHRESULT, mDishMenu);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(IS_ADD_DISH, isAddDish);
        intent.putExtra(IS_ELECTRONIC_MENU, isElectronicMenu);
        intent.putExtra(IS_WAIT_ORDER, isWaitOrder);
        intent.putExtra(ENT_NAME, entName);
        intent.putExtra(IS_MODIFY, isModify);
        return intent;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra(DISH)) {
            dish = (Dish) intent.getParcelableExtra(DISH);
        }

        /**
         * 重置是否选择
         */
        if(dish != null) {
            // Clears attribute selections carried in the parcelled dish, so the screen opens with
            // nothing chosen until setAttrDishView or the adapter sets defaults.
            dish.reSetDishAttrSelect();
        }

        if (intent.hasExtra(GETDISHRESULT)) {
            mDishMenu = (GetDishResult) intent.getParcelableExtra(GETDISHRESULT);
        }
        if (intent.hasExtra(ORDER_ID)) {
            orderId = intent.getStringExtra(ORDER_ID);
        }
        if (intent.hasExtra(IS_ADD_DISH)) {
            isAddDish = intent.getBooleanExtra(IS_ADD_DISH, false);
        }
        if (intent.hasExtra(IS_ELECTRONIC_MENU)) {
            isElectronicMenu = intent.getBooleanExtra(IS_ELECTRONIC_MENU, false);
        }
        // The default true is never used, because getBooleanExtra is only reached after hasExtra
        // has confirmed the key exists.
        if (getIntent().hasExtra(IS_MODIFY)) {
            isModify = getIntent().getBooleanExtra(IS_MODIFY, true);
        }
        if (intent.hasExtra(IS_WAIT_ORDER)) {
            isWaitOrder = intent.getBooleanExtra(IS_WAIT_ORDER, false);
        }
        if (intent.hasExtra(ENT_NAME)) {
            entName = intent.getStringExtra(ENT_NAME);
        }
    }

    /**
     * Sets the manager, presenter and loading dialog that every later step uses; entId and
     * scanResultInfo are read once here and not refreshed while the screen is open.
     */
    private void initObj() {
        manager = ShoppingCarManager.getShoppingCarManager();
        commitOrderPresenter = new CommitPreOrderPresenter(this);
        loadingDialog = new DialogLoading(this);
        loadingDialog.setProgressText("正在提交订单");
        entId = manager.getEntId();
        scanResultInfo = manager.getDeskInfo();
    }

    private void initPopupWindow() {
        popup = new ShoppingCarPopupWindow(this, this, isAddDish, isWaitOrder);
        // A missing or empty menu leaves the popup without the group type 4 dish list; the popup
        // itself is still created above.
        if (mDishMenu == null || mDishMenu.getDishMenu() == null || mDishMenu.getDishMenu().size() == 0) {
            return;
        } else {
            /**
             * 获取所有的餐具
             */
            List<Dish> targetList = new ArrayList<>();
            for (MenuInfo menuInfo : mDishMenu.getDishMenu()) {
                if (menuInfo != null) {
                    targetList.addAll(menuInfo.getDishList());
                }
            }
            // Collects, across all menu sections, the dishes whose group type is 4; the list stays
            // null when none match, so setHasTableWare is only called with a non-empty list.
            List<Dish> tableList = null;
            for (Dish dish : targetList) {
                if (dish.getGroupType() == 4) {
                    if (tableList == null) {
                        tableList = new ArrayList<>();
                    }
                    tableList.add(dish);
                }
            }
            if (tableList != null)
                popup.setHasTableWare(tableList);
        }

    }

    /**
     * Does nothing if no dish extra arrived, which also leaves badgeView null.
     */
    private void setView() {
        if (dish != null) {
            /**
             * 如果是电子菜单，则隐藏结算栏
             */
            if (isElectronicMenu) {
                getReadLay.setVisibility(View.GONE);
            }

            /**
             * 菜品基本信息
             */
            setDishBaseInfo();

            /**
             * 类型：副菜、属性、套餐
             */
            if (dish.hasSideDish()) {
                // Priority is side dishes first, then attributes, then combo; a dish with none of
                // these falls back to the combo layout, which shows a plain add/sub counter.
                type = TYPE_SIDE;
                setSideDishView();
            } else if (dish.hasDishAttrData()) {
                type = TYPE_ATTR;
                setAttrDishView();
            } else if (dish.hasComboDishName()) {
                type = TYPE_COMBO;
                setComboDishView();
            } else {
                type = TYPE_COMBO;
                setComboDishView();
            }
            // Runs after the type-specific view, so a sold-out dish hides the confirm, side-dish
            // and counter controls those views may have just shown.
            setSoldOut();

            /**
             * 电子菜单不能点击和隐藏
             */
            if (isElectronicMenu) {
                // Applied last, so electronic-menu mode overrides both the type views and the
                // sold-out label.
                selectSideDishTxt.setVisibility(View.GONE);
                confirmTxt.setVisibility(View.GONE);
                addOrSubLay.setVisibility(View.GONE);
                soldOutTxt.setVisibility(View.GONE);
            }

            /**
             * 点击事件
             */
            confirmTxt.setOnClickListener(DishDetailActivity.this);
            selectSideDishTxt.setOnClickListener(DishDetailActivity.this);
            addOrSubLay.setOnAddOrSubListener(DishDetailActivity.this);

            // The badge shows the cart's total item count on the quantity area; onEventMainThread
            // keeps it current.
            badgeView = new BadgeView(this);
            badgeView.setTargetView(dishNumLay);
            badgeView.setBackground(10, getResources().getColor(R.color.white));
            badgeView.setTextColor(getResources().getColor(R.color.txt_color_green));
            badgeView.setBadgeCount(manager.getTotalNum());

            /**
             * 总价
             */
            totalPriceTxt.setText(manager.getDoubleTotalPrice());

            /**
             * 是否显示原价
             */
            setOriginalTotalPrice();

            // Discount text is only shown while the cart total is positive; an empty cart clears
            // it.
            if (manager.getTotalPrice() > 0) {
                String privilegeInfo = manager.getPrivilegeInfo();
                dishJoinPrivilegeTxt.setText(privilegeInfo);
            } else {
                dishJoinPrivilegeTxt.setText("");
            }
        }
    }

    /**
     * 设置基本信息
     */
    private void setDishBaseInfo() {
        // Fills name, price, unit, description and image from the dish, and sets the start values
        // of mPrice and mOriginalPrice that shop() later writes back to the dish.
        String dishName = dish.getDishName();
        String dishPrice = dish.getStringPrice();
        String dishOriginalPrice = dish.getStringOriginalPrice();
        String dishInfo = dish.getDishInfo();
        String dishBigPic = dish.getDishBigPic();
        String dishUnit = dish.getFormatUnit();
        String numLimitText = dish.getNumLitmitText();

        // Base prices used until an attribute combination is chosen in onSelected replaces them.
        mPrice = dish.getPrice();
        mOriginalPrice = dish.getOriginalPrice();

        if (!TextUtils.isEmpty(dishName))
            dishNameTxt.setText(dishName);
        if (!TextUtils.isEmpty(dishPrice))
            dishPriceTxt.setText(dishPrice);
        else
            dishPriceTxt.setText("0.00");

        /**
         * 设置是否显示原价
         */
        if (dish.hasOriginalPrice()) {
            // When the dish has its own original price, the name is swapped for changeDishName(),
            // the quantity-limit text is shown, and the original price is drawn struck through by
            // OR-ing STRIKE_THRU_TEXT_FLAG into the paint flags.
            String showName = dish.changeDishName();
            dishNameTxt.setText(showName);
            tv_numLimit.setVisibility(View.VISIBLE);
            tv_numLimit.setText(numLimitText);
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText(dishOriginalPrice);
            originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalPriceText.setVisibility(View.GONE);
            tv_numLimit.setVisibility(View.GONE);
        }

        /**
         * 特价菜，菜品自身原价在原价行显示
         */
        if (!dish.hasOriginalPrice() && dish.isIdBelongToSpecialId()) {
            // A dish in a special group without its own original price shows its normal price and
            // normal original price instead, again with the original struck through.
            originalPriceText.setVisibility(View.VISIBLE);
            dishPriceTxt.setText(dish.getStringPriceOfNormal());
            originalPriceText.setText(dish.getStringOriginalPriceOfNormal());
            originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        dishUnitTxt.setText(dishUnit);

        if (!TextUtils.isEmpty(dishInfo)) {
            dishInfoHintTxt.setVisibility(View.VISIBLE);
            dishInfoTxt.setVisibility(View.VISIBLE);
            dishInfoTxt.setText(dishInfo);
        }


        /**
         * 设置图片
         */
        ViewGroup.LayoutParams layoutParams = logoImg.getLayoutParams();
        // Sets the image height to the screen width before loading, with a default drawable as the
        // placeholder.
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        logoImg.setLayoutParams(layoutParams);
        ImageUtils.loadToImageView("http://images.example/" + dishBigPic, logoImg, R.mipmap.default_dish_detail);
    }

    /**
     * 设置总原价金额
     */
    private void setOriginalTotalPrice() {
        // Struck-through cart original total appears only when it is positive and differs from the
        // real total; e.g. 3000 against 2500 shows it, 2500 against 2500 hides it.
        int originalTotalPrice = manager.getOriginalTotalPrice();
        int specialTotalPrice = manager.getTotalPrice();
        if (originalTotalPrice > 0 && originalTotalPrice != specialTotalPrice) {
            originalTotalPriceTxt.setVisibility(View.VISIBLE);
            originalTotalPriceTxt.setText(manager.getDoubleOriginalTotalPrice());
            originalTotalPriceTxt.getPaint().setFlags(originalTotalPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalTotalPriceTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the selectable-attribute and selectable-side-dish hints in attrDishTxt, one per line
     * when both exist or just the one present, hides it when both are empty, then shows the
     * side-dish button and lists what is already in the cart.
     */
    private void setSideDishView() {
        String canSelectAttr = dish.getCanSelectAttr();
        String canSelectDish = dish.getCanSelectSideDish();

        /**
         * 可以选择的属性
         */
        if (TextUtils.isEmpty(canSelectAttr) && TextUtils.isEmpty(canSelectDish)) {
            attrDishTxt.setVisibility(View.GONE);
        } else {
            attrDishTxt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(canSelectAttr) && !TextUtils.isEmpty(canSelectDish)) {
                attrDishTxt.setText(canSelectAttr + "\n" + canSelectDish);
            } else if (!TextUtils.isEmpty(canSelectAttr)) {
                attrDishTxt.setText(canSelectAttr);
            } else if (!TextUtils.isEmpty(canSelectDish)) {
                attrDishTxt.setText(canSelectDish);
            }
        }
        selectSideDishTxt.setVisibility(View.VISIBLE);

        /**
         * 当前已选择的
         */
        setAlreadySelect();
    }

    /**
     * 设置当前已选择的内容
     */
    private void setAlreadySelect() {
        // Rebuilt from scratch on every call, so old rows never pile up when onEventMainThread
        // calls this again.
        if (sideDishLay.getChildCount() > 0) {
            sideDishLay.removeAllViews();
        }
        String dishId = dish.getDishId();
        List<ShoppingCar> cars = manager.getShoppingCarList(dishId);
        // No cart entries for this dish id leaves the list empty.
        if (cars == null || cars.size() == 0) {
            return;
        } else {
            for (final ShoppingCar car : cars) {

                // For the special-offer group, entries not found in the manager's special-offer
                // list are skipped before any row is built.
                if (dish.getGroupName().equals("特价菜")) {
                    if (!car.isInSpecialOfferDish(manager.getSpecialOfferDishList())) {
                        continue;
                    }
                }

                String dishName = car.getShowDishName();
                String dishPrice = car.getStringPrice();
                String dishUnit = car.getUnit();
                int dishNum = car.getNum();
                String dishList = car.getDishListNoNum();
                View view = LayoutInflater.from(this).inflate(R.layout.item_dish_detail_side_dish, null);
                final TextView tv_dish_name = (TextView) view.findViewById(R.id.tv_dish_name);
                final TextView tv_dish_price = (TextView) view.findViewById(R.id.tv_dish_price);
                final TextView tv_dish_unit = (TextView) view.findViewById(R.id.tv_dish_unit);
                final TextView tv_dish_list = (TextView) view.findViewById(R.id.tv_dish_list);
                final TextView side_original_price_txt = (TextView) view.findViewById(R.id.tv_side_original_price);
                final LinearLayout ll_sub = (LinearLayout) view.findViewById(R.id.ll_sub);
                final LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
                final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);

                tv_dish_name.setText(dishName);
                tv_dish_price.setText(dishPrice);
                // Struck-through original price only when the entry is a special offer, still
                // under the manager's limit and currently usable; a special offer that fails
                // either check shows its original price as the plain price instead.
                if (car.isSpecialOfferDish() && manager.hasLimit(car) && car.isCurrentUsable()) {
                    side_original_price_txt.setVisibility(View.VISIBLE);
                    side_original_price_txt.getPaint().setFlags(side_original_price_txt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    side_original_price_txt.setText(car.getSringOriginalPrice());
                } else {
                    side_original_price_txt.setVisibility(View.GONE);
                    if (car.isSpecialOfferDish()) {
                        tv_dish_price.setText(PriceFormatUtil.formatPrice(car.getOriginalPrice()));
                    }
                }
                tv_num.setText(String.valueOf(dishNum));
                tv_dish_unit.setText(dishUnit);
                // The side-dish summary row is hidden and cleared when the entry has no dish list.
                if (TextUtils.isEmpty(dishList)) {
                    tv_dish_list.setVisibility(View.GONE);
                    tv_dish_list.setText("");
                } else {
                    tv_dish_list.setVisibility(View.VISIBLE);
                    tv_dish_list.setText(dishList);
                }

                /**
                 * 减少副菜
                 */
                ll_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the shown count, lowers it by one and sends a removal for this
                        // exact cart entry, so only that entry changes and not the whole dish.
                        int num = Integer.valueOf(tv_num.getText().toString());
                        --num;
                        tv_num.setText(String.valueOf(num));
                        car.setIsAdd(false);
                        manager.shop(car);
                    }
                });

                /**
                 * 添加副菜
                 */
                ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the minus button but marks the entry as an addition before
                        // handing it to the manager.
                        int num = Integer.valueOf(tv_num.getText().toString());
                        ++num;
                        tv_num.setText(String.valueOf(num));
                        car.setIsAdd(true);

                        manager.shop(car);
                    }
                });

                /**
                 * 过滤
                 */
                if (dish.getSpecialId() != null && car.getSpecialId() == null) {
                    // When the shown dish has a special id, entries without one are left out;
                    // their listeners are already set but the row is never added.
                    continue;
                }
                // A row is added only after passing both filters above.
                sideDishLay.addView(view);
            }

        }
    }

    /**
     * 设置属性
     */
    private void setAttrDishView() {
        // Attribute dishes use a list of option groups whose selections call back into onSelected.
        list_property.setVisibility(View.VISIBLE);
        propertyAdapter = new PropertyAdapter(this, dish);
        propertyAdapter.setOnOptionSelectedListener(this);
        list_property.setAdapter(propertyAdapter);
        propertyAdapter.setDefault();

        // When every attribute has at most one option, each attribute's first option is selected
        // directly and the confirm button is hidden, since there is nothing to choose.
        if (isAllAttrOnlyOne(dish.getDishAttrData())) {

            for (DishAttrData dishAttrData : dish.getDishAttrData()) {
                dishAttrData.setSelected(dishAttrData.getOptionNames()[0]);
            }

            confirmTxt.setVisibility(View.GONE);
        } else {
            confirmTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 属性改变的时候必然要走的方法
     */
    private void checkAttrDishView() {
        // Looks up how many of this dish with the current option string are in the cart: zero
        // shows the confirm button, anything else shows the counter set to that number.
        String dishId = dish.getDishId();
        String arrOps = dish.getSelectOption();
        int num = manager.getAttrDishNum(dishId, arrOps);
        if (num == 0) {
            confirmTxt.setVisibility(View.VISIBLE);
            addOrSubLay.setVisibility(View.GONE);
        } else {
            confirmTxt.setVisibility(View.GONE);
            addOrSubLay.setVisibility(View.VISIBLE);
            addOrSubLay.setNum(num);
        }

        /**
         * 但是所有属性都只有一个可选
         */
        List<DishAttrData> dishAttrDatas = dish.getDishAttrData();
        // Single-option dishes always show the counter instead of the confirm button, even when
        // none are in the cart yet.
        if (dishAttrDatas != null && dishAttrDatas.size() > 0 && isAllAttrOnlyOne(dishAttrDatas)) {
            confirmTxt.setVisibility(View.GONE);
            addOrSubLay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns false as soon as any attribute has more than one option; otherwise true, so lengths
     * [1,1] give true, [1,3] give false, and an empty list or a zero-length option array also
     * count as true.
     */
    public boolean isAllAttrOnlyOne(List<DishAttrData> dishAttrDatas) {
        boolean flag = false;
        for (DishAttrData dishAttrData : dishAttrDatas) {
            String[] optionNames = dishAttrData.getOptionNames();
            if (optionNames.length != 1) {
                if (optionNames.length > 1) {
                    flag = true;
                    break;
                }
            }
        }

        return !flag;
    }

    /**
     * Combo and plain dishes always show the counter; the combo name text is shown only when
     * present.
     */
    private void setComboDishView() {
        addOrSubLay.setVisibility(View.VISIBLE);
        String comboDishName = dish.getComboDishName();
        if (!TextUtils.isEmpty(comboDishName)) {
            attrDishTxt.setVisibility(View.VISIBLE);
            attrDishTxt.setText(comboDishName);
        }
        checkComboDishViw();
    }

    /**
     * 套餐或普通菜的数量
     */
    private void checkComboDishViw() {
        // Count comes from the manager by dish id alone, ignoring attributes.
        String dishId = dish.getDishId();
        int num = manager.getDishNum(dishId);
        addOrSubLay.setNum(num);
    }

    /**
     * 是否下架
     */
    private void setSoldOut() {
        // Sold-out also greys the quantity-limit text; otherwise it is coloured red.
        boolean isSoldOut = dish.isSoldOut();
        if (isSoldOut) {
            soldOutTxt.setVisibility(View.VISIBLE);
            confirmTxt.setVisibility(View.GONE);
            selectSideDishTxt.setVisibility(View.GONE);
            addOrSubLay.setVisibility(View.GONE);
            tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.color_black_56));
        } else {
            tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.normal_red));
        }
    }

    /**
     * 检测属性是否全部选择
     *
     * @return
     */
    private boolean checkAllAttr() {
        // Returns true only when dish.compare() reports that all attributes are selected;
        // otherwise it shows a toast naming the unselected ones, if the dish gives any.
        boolean allChosen = false;
        if (dish.compare()) {
            allChosen = true;
        } else {
            String hint = dish.getDishAttrDataNoSelect();
            if (!TextUtils.isEmpty(hint))
                ToastUtil.showToast("请选择 " + hint, this);
        }
        return allChosen;
    }

    /**
     * 扫码桌台或传入的参数是否为等待下单
     *
     * @return
     */
    private boolean isWaitOrder() {
        // True when the scanned desk is in wait-order mode or the wait-order extra was set; e.g.
        // no scanned desk with isWaitOrder true gives true, and a scanned non-wait desk with the
        // extra false gives false.
        return !((scanResultInfo == null || !scanResultInfo.isWaitOrder()) && !isWaitOrder);
    }


    @Override
    public void onSelected() {
        // Electronic menus only browse, so selections never change prices or counts.
        if (isElectronicMenu) {
            return;
        }
        // Nothing updates until every attribute has a choice; then the price for that exact
        // combination replaces mPrice and mOriginalPrice.
        if (dish.compare()) {
            DishAttrOptionPriceData priceData = dish.getTargetDishAttrOption();
            if (priceData != null) {
                mPrice = priceData.getDishPrice();
                mOriginalPrice = priceData.getOriginalPrice();
                /**
                 * 如果当前菜品是特价菜，显示特价菜的价格
                 */
                if (dish.isInSpecialOfferDish()) {
                    // For special-offer dishes the list holds the special price at index 0 and its
                    // original price at index 1, and these override the combination prices.
                    List<Integer> result = dish.getSpecialPrice();
                    if (result != null) {
                        mPrice = result.get(0);
                        mOriginalPrice = result.get(1);
                    }
                }

                // Skipped when the combination has no price data, leaving the previous prices on
                // screen.
                setTotalPrice();
            }
            // Runs for any full selection so the confirm/counter switch matches the cart count of
            // this combination.
            checkAttrDishView();
        }
    }

    /**
     * Current unit price and original price of the selection; shop() copies them to the dish so
     * the cart entry carries the chosen price.
     */
    private int mPrice;
    private int mOriginalPrice;

    /**
     * 设置价格
     */
    public void setTotalPrice() {
        // Formats both prices with PriceFormatUtil, and the original price is shown struck through
        // only when it is higher than the current price.
        String showPrice = PriceFormatUtil.formatPrice(mPrice);
        dishPriceTxt.setText(showPrice);
        String showOriginalPrice = "¥" + PriceFormatUtil.formatPrice(mOriginalPrice);

        if (mOriginalPrice > mPrice) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.setText(showOriginalPrice);
        } else {
            originalPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes every cart-dependent view when a ShoppingCar event arrives on the main thread; a
     * null event is ignored.
     */
    public void onEventMainThread(ShoppingCar car) {
        if (car != null) {
            // The refresh follows the layout type chosen in setView, so side dishes rebuild their
            // list while attribute and combo dishes only update their counter.
            if (type == TYPE_SIDE) {
                setAlreadySelect();
            } else if (type == TYPE_ATTR) {
                checkAttrDishView();
            } else {
                checkComboDishViw();
            }

            /**
             * 总价
             */
            totalPriceTxt.setText(manager.getDoubleTotalPrice());

            setOriginalTotalPrice();

            // Uses badgeView, which setView creates only when a dish was supplied.
            badgeView.setBadgeCount(manager.getTotalNum());

            if (manager.getTotalPrice() > 0) {
                String privilegeInfo = manager.getPrivilegeInfo();
                dishJoinPrivilegeTxt.setText(privilegeInfo);
            } else {
                dishJoinPrivilegeTxt.setText("");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        // Pairs with the register call in onCreate, along with removing the screen from
        // ActivityCollector.
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Adding through the confirm button is blocked until checkAllAttr passes; it then
                // adds one item with the current prices.
                if (checkAllAttr()) {
                    shop(true);
                }
                break;
            case R.id.tv_select_side_dish:
                startActivity(SideDishActivity.newIntent(dish));
                break;
        }
    }


    /**
     * The prices must be set on the dish before buildShoppingCar, which builds the cart entry from
     * the dish.
     */
    private void shop(boolean isAdd) {
        dish.setAttrPrice(mPrice);
        dish.setAttrOriginalPrice(mOriginalPrice);

        ShoppingCar shoppingCar = manager.buildShoppingCar(isAdd, dish);
        manager.shop(shoppingCar);
    }

    @Override
    public void onAddOrSub(boolean isAdd) {
        // Weighable dishes (weighable == 1) only get a toast and the count stays unchanged.
        if (dish != null && dish.getWeighable() == 1) {
            ToastUtil.showToast("");
        } else {
            // The counter widget is updated first, then the same direction is sent to the cart.
            if (isAdd) {
                addOrSubLay.add();
            } else {
                addOrSubLay.sub();
            }
            shop(isAdd);
        }
    }

    @Override
    public void onCommitClick() {
        // Without a login the user is sent to the login screen and the popup stays open; with one,
        // the popup closes and the loading dialog runs until a presenter callback stops it.
        if (!LoginInfoUtil.isLogin()) {
            startActivity(LoginActivity.newIntent());
        } else {
            popup.dismissPopupWindow();
            loadingDialog.startProgress();
            commitOrder();
        }
    }

    @Override
    public void shoppingCarDismiss() {

    }


    /**
     * 提交订单
     */
    private void commitOrder() {
        // Builds the order request: a scanned desk sets its desk number and scan flag 1, plus
        // submit way 3 in wait-order mode, while no desk sends an empty desk number and scan flag
        // 0.
        CommitOrderInfo in = new CommitOrderInfo();
        if (scanResultInfo != null) {
            String deskNo = scanResultInfo.getDeskId();
            in.setDeskNo(deskNo);
            in.setIsScanQr(1);
            if (scanResultInfo.isWaitOrder()) {
                in.setSubmitWay(3);
            }
        } else {
            in.setDeskNo("");
            in.setIsScanQr(0);
        }
        in.setEntId(entId);
        in.setOrderSource(0);
        in.setOrderType(0);
        in.setTotalPrice(manager.getTotalPrice());
        in.setRemark("");
        in.setIsMerge("1");
        in.setMemoryStatus("0");
        in.setDiscount(0);
        List<ShoppingCar> shoppingCarList = manager.getSortShoppingCar();

        /**
         * 特价菜特殊处理
         */
        for (ShoppingCar shoppingCar : shoppingCarList) {
            // Cart entries with a special id but a special count of 0 have the id cleared before
            // sending.
            if (!TextUtils.isEmpty(shoppingCar.getSpecialId()) && shoppingCar.getSpecialNum() == 0) {
                shoppingCar.setSpecialId(null);
            }
        }
        in.setDishList(shoppingCarList);

        Gson gson = new Gson();
        // The whole request is sent as a JSON string built by Gson.
        String dishData = gson.toJson(in);

        // Modify mode resubmits the existing order; otherwise the cart is sent as an add-order
        // call, both with the orderId from the intent, which may be null.
        if (isModify) {
            commitOrderPresenter.modifyToSubmit(dishData, orderId);
        } else {
            commitOrderPresenter.commitAddOrder(dishData, orderId);
        }
    }

    @Override
    public void commitSuccess(CommitPreOrderResult result) {
        // The next screen gets the temp order id, or the shop id when the temp id is empty; the
        // saved discount uses result.getOrderId() instead.
        String tempOrderId = result.getTempOrderId();
        String shopId = result.getShopId();
        String orderId;
        if (TextUtils.isEmpty(tempOrderId)) {
            orderId = shopId;
        } else {
            orderId = tempOrderId;
        }
        /**
         * 提交后还未结账
         */
        if (isWaitOrder()) {
            // Wait-order mode stores the cart's discount under the order id and opens the wait
            // screen; otherwise it goes to order confirmation.
            LoginInfoUtil.saveUseablePrivilege(result.getOrderId(), manager.getDishPrivilege());
            startActivity(WaitOrderActivity.newIntent(orderId, entId, entName));
        } else {
            startActivity(CommitOrderActivity.newIntent(orderId));
        }
        // The loading dialog is stopped only after the next screen has been started.
        loadingDialog.stopProgress();
    }

    @Override
    public void commitError() {
        // After a failed add-dish, the popup is dismissed as well; after any failure, the loading
        // dialog is stopped.
        if (isAddDish) {
            ToastUtil.showToast("加菜失败");
            popup.dismissPopupWindow();
        } else {
            ToastUtil.showToast("订单提交失败");
        }
        loadingDialog.stopProgress();
    }

    @Override
    public void modifySuccess(CommitModifyDishResult result) {
        // Same branching as commitSuccess, but the result's order id is used for both the saved
        // discount and the next screen.
        String orderId = result.getOrderId();
        if (isWaitOrder()) {
            LoginInfoUtil.saveUseablePrivilege(orderId, manager.getDishPrivilege());
            startActivity(WaitOrderActivity.newIntent(orderId, entId, entName));
        } else {
            startActivity(CommitOrderActivity.newIntent(orderId));
        }
        loadingDialog.stopProgress();
    }
}
