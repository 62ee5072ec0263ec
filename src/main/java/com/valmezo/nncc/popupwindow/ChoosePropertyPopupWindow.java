/*
 * Lets the user pick attribute options for one dish, shows the resulting price, and adds or
 * removes that configured dish in the shared shopping-cart manager. The constructor binds the
 * views through ButterKnife and then calls initPopup, which fills the name, option list, prices
 * and popup height and calls onSelected once. PropertyAdapter calls onSelected when an option
 * changes. Once mDish.compare() reports a complete selection, the price comes from the matching
 * option price data or the special price. The cart count for that combination then decides whether
 * the confirm button or the add/sub counter shows. Confirming or tapping add/sub writes the
 * current prices onto the dish and passes a cart entry built from it to the manager.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.dish.PropertyAdapter;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishAttrData;
import com.valmezo.nncc.bean.dish.DishAttrOptionPriceData;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

import java.util.List;

public class ChoosePropertyPopupWindow extends android.widget.PopupWindow implements PropertyAdapter.OnOptionSelectedListener, AddOrSubLinearLayout.OnAddOrSubListener {

    private final String TAG = this.getClass().getCanonicalName();
    /**
     * The bound view fields are set by ButterKnife.bind in the constructor and stay null before
     * that call.
     */
    @BindView(R.id.rl_all)
    RelativeLayout allLay;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rv_property_item)
    ListView ll_property_item;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_unit)
    TextView tv_price_unit;
    @BindView(R.id.tv_choose)
    TextView tv_choose;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.lay_add_sub)
    AddOrSubLinearLayout addOrSubLay;

    private Context mContext = null;
    private LayoutInflater inflater = null;
    private View rootView = null;
    private Dish mDish = null;
    private ShoppingCarManager manager = null;
    PropertyAdapter adapter = null;

    /**
     * Price and original price currently shown and later written onto the dish; they start from
     * the dish's base prices and are replaced by special or option prices.
     */
    private int mPrice = 0;
    private int mOriginalPrice = 0;

    public ChoosePropertyPopupWindow(Context context, Dish dish) {
        this.mContext = context;
        mDish = dish;
        manager = ShoppingCarManager.getShoppingCarManager();
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.popup_choose_property, null);
        // Binding must come before initPopup, which reads the bound views.
        ButterKnife.bind(this, rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        // Unlike the city picker, touches outside this window count as outside touches.
        this.setOutsideTouchable(true);
        this.setContentView(rootView);
        initPopup();

    }


    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    void onSureClicked() {
        // Adds only when the selection is complete; otherwise checkAllAttr shows a toast naming
        // the unselected attributes and the popup stays open.
        if (checkAllAttr()) {
            addDish(true);
            dismiss();
        }
    }

    /**
     * Builds a height in dp: 140, plus for each attribute 50 + lines*36 + (lines-1)*12, then
     * converts it to px, capped at the screen height. Attributes with 1 and 2 lines give 140 + 86
     * + 134 = 360 dp, and an attribute with 0 lines adds 38.
     */
    private int getPopHeight() {
        int result = 140;
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        List<DishAttrData> dishAttrData = mDish.getDishAttrData();
        if (dishAttrData != null && dishAttrData.size() > 0) {
            for (DishAttrData dishAttr : dishAttrData) {
                result = result + 50;
                int line = dishAttr.getLineNum();
                result = result + line * 36 + (line - 1) * 12;
            }
        }
        // The cap compares px with px; when it applies, the screen height is returned as it is
        // because it is already in pixels.
        if (ScreenUtils.dip2px(mContext, result) > screenHeight) {
            result = screenHeight;
        } else {
            result = ScreenUtils.dip2px(mContext, result);
        }
        return result;
    }

    private void initPopup() {
        String dishName = mDish.getDishName();
        tv_name.setText(dishName);
        if (mDish.hasOriginalPrice()) {
            // Dishes with an original price show changeDishName instead of the plain name.
            tv_name.setText(mDish.changeDishName());
        }
        adapter = new PropertyAdapter(mContext, mDish);
        adapter.setOnOptionSelectedListener(this);
        ll_property_item.setAdapter(adapter);
        // Default selections are set before onSelected runs at the end of initPopup, so the first
        // label and price reflect them.
        adapter.setDefault();

        mPrice = mDish.getPrice();
        mOriginalPrice = mDish.getOriginalPrice();
        tv_price_unit.setText(mDish.getUnit());

        addOrSubLay.setOnAddOrSubListener(this);
        tv_price.setText(PriceFormatUtil.formatPrice(mPrice));

        if (mDish.hasOriginalPrice()) {
            tv_original_price.setText("¥" + PriceFormatUtil.formatPrice(mOriginalPrice));
            // The strike-through bit is ORed into the existing paint flags, so the other flags are
            // kept.
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_original_price.setVisibility(View.VISIBLE);
        } else {
            tv_original_price.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = allLay.getLayoutParams();
        // The computed height is applied to the rl_all layout.
        layoutParams.height = getPopHeight();
        allLay.setLayoutParams(layoutParams);


        // 设置折扣价格信息
        if (mDish.isIdBelongToSpecialId()) {
            // 判断是否售完
            int maxNum = mDish.getMaxNum();
            int shopingCarNum = manager.getAllUsedNumById(mDish.getDishId());
            // Special prices apply only while the cart holds fewer of this dish id than maxNum;
            // with maxNum 2 and 2 already used, the base prices stay. Index 0 is the price and
            // index 1 the original price.
            if (maxNum > shopingCarNum) {
                int[] result = mDish.getPrices();
                if (result != null) {
                    mPrice = result[0];
                    mOriginalPrice = result[1];
                    setTotalPrice();
                }
            }
        }

        // When the defaults already complete the selection and option price data exists, this call
        // replaces the prices set above.
        onSelected();


    }

    /**
     * 当选中所有属性
     */
    private void checkAttrDishView() {
        String dishId = mDish.getDishId();
        String arrOps = mDish.getSelectOption();
        // The cart counts this dish per selected-option string, so each combination has its own
        // count; zero shows the confirm button, and any other count shows the counter set to that
        // count.
        int num = manager.getAttrDishNum(dishId, arrOps);
        if (num == 0) {
            tv_sure.setVisibility(View.VISIBLE);
            addOrSubLay.setVisibility(View.GONE);
        } else {
            tv_sure.setVisibility(View.GONE);
            addOrSubLay.setVisibility(View.VISIBLE);
            addOrSubLay.setNum(num);
        }
    }

    public void showPopupWindow(View parent) {
        // Clears the attribute selections and refreshes the list before showing at the bottom; the
        // price and option labels keep their last values until the next onSelected.
        mDish.reSetDishAttrSelect();
        adapter.notifyDataSetChanged();
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showPopupWindowDropDown(View parent) {
        // Unlike showPopupWindow, this keeps the current selections.
        this.showAsDropDown(parent);
    }

    /**
     * isAdd: true 表示添加
     * false 表示删除
     */
    private void addDish(boolean isAdd) {
        // The prices are written onto the dish first, so buildShoppingCar sees the option or
        // special price and not the base price.
        mDish.setAttrPrice(mPrice);
        mDish.setAttrOriginalPrice(mOriginalPrice);
        ShoppingCar shoppingCar = manager.buildShoppingCar(isAdd, mDish);
        manager.shop(shoppingCar);
    }

    private boolean checkAllAttr() {
        // compare() decides completeness; the hint lists what is still unselected, and no toast is
        // shown when the hint is empty.
        if (mDish.compare()) {
            return true;
        } else {
            String hint = mDish.getDishAttrDataNoSelect();
            if (!TextUtils.isEmpty(hint)) {
                ToastUtil.showToast("请选择 " + hint, mContext);
            }
            return false;
        }
    }

    @Override
    public void onSelected() {
        // The chosen-options label is refreshed on every selection, even when the selection is
        // incomplete.
        String options = mDish.getSelectOptionBySpace();
        tv_choose.setText(options);
        if (mDish.compare()) {
            DishAttrOptionPriceData priceData = mDish.getTargetDishAttrOption();
            if (priceData != null) {
                mPrice = priceData.getDishPrice();
                mOriginalPrice = priceData.getOriginalPrice();
                // 当前菜品是否在特价节点上
                boolean isInSpecialOfferDish = mDish.isInSpecialOfferDish();
                if (isInSpecialOfferDish) {
                    // Here the special price comes as a list, index 0 the price and index 1 the
                    // original price, and it overrides the option's prices.
                    List<Integer> result = mDish.getSpecialPrice();
                    if (result != null) {
                        mPrice = result.get(0);
                        mOriginalPrice = result.get(1);
                    }
                }
                setTotalPrice();
            }
            // The confirm/counter choice is refreshed only for complete selections; an incomplete
            // one leaves the previous buttons shown.
            checkAttrDishView();
        }
    }

    @Override
    public void onAddOrSub(boolean isAdd) {
        // The counter display changes first, and then the cart receives an add or a removal of the
        // same configuration.
        if (isAdd) {
            addOrSubLay.add();
        } else {
            addOrSubLay.sub();
        }
        addDish(isAdd);

    }

    public void setTotalPrice() {
        String showPrice = PriceFormatUtil.formatPrice(mPrice);
        tv_price.setText(showPrice);

        String showOriginalPrice = "¥" + PriceFormatUtil.formatPrice(mOriginalPrice);
        // The original price is shown struck through only when it is higher than the current
        // price: 1800 against 1500 shows it, while 1500 against 1500 hides it.
        if (mOriginalPrice > mPrice) {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_original_price.setText(showOriginalPrice);
        } else {
            tv_original_price.setVisibility(View.GONE);
        }

    }
}
