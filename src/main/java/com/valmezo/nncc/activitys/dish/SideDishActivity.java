/*
 * Lets the user set up one dish before it goes into the cart: choose attribute options, add or
 * remove side dishes, and watch the running price. The dish arrives as a parcelable extra through
 * newIntent; initData resets its attribute selection and builds the property and side-dish
 * adapters with this activity as their listener, then iniView fills the header and starting
 * prices. Option choices call onSelected, which replaces mPrice and mOriginalPrice with the chosen
 * option's prices, and side-dish taps update sideDishDataList; both paths end in setTotalPrice. On
 * confirm, once every attribute is chosen, the prices are stored on the dish and a cart entry
 * carrying the side dishes goes to ShoppingCarManager.
 */
package com.valmezo.nncc.activitys.dish;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.adapters.dish.PropertyAdapter;
import com.valmezo.nncc.adapters.dish.SideDishAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.dish.CommitSideDish;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishAttrOptionPriceData;
import com.valmezo.nncc.bean.dish.SideDishData;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SideDishActivity extends BaseActivity implements PropertyAdapter.OnOptionSelectedListener, SideDishAdapter.OnAddOrSubDishListener {

    private final String TAG = getClass().getSimpleName() ;

    /**
     * Extra key shared by newIntent and initData.
     */
    private final static String DATA = "dishData" ;
    private PropertyAdapter propertyAdapter = null ;
    private SideDishAdapter sideDishAdapter = null ;

    private Dish mDish = null ;

    private ShoppingCarManager manager = null ;

    /**
     * Integer prices of the dish alone, passed to PriceFormatUtil for display; setTotalPrice adds
     * side dishes only to the shown text, and onSureClicked stores these values on the dish.
     */
    private int mPrice = 0 ;
    private int mOriginalPrice = 0 ;

    @BindView(R.id.tv_title)
    TextView tv_title ;
    @BindView(R.id.tv_dish_name)
    TextView tv_dish_name ;
    @BindView(R.id.tv_dish_price)
    TextView tv_dish_price ;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price ;
    @BindView(R.id.tv_dish_unit)
    TextView tv_dish_unit ;
    @BindView(R.id.rv_property_item)
    NoScrollListView rv_property_item ;
    @BindView(R.id.rv_side_item)
    NoScrollListView rv_side_item ;
    @BindView(R.id.tv_sure)
    TextView tv_sure ;

    @OnClick(R.id.back)
    void onBackClic(){
        finish();
    }
    /**
     * Dishes without attributes skip the check; otherwise the cart entry is built only when
     * checkAllAttr passes, and a toast names what is missing.
     */
    @OnClick(R.id.tv_sure)
    void onSureClicked(){
        boolean flag = true ;
        if(mDish.hasDishAttrData()){
            flag = checkAllAttr() ;
        }
        if(flag){
            mDish.setAttrPrice(mPrice);
            mDish.setAttrOriginalPrice(mOriginalPrice);
            // sideDishDataList is still null here if the user never added a side dish.
            ShoppingCar shoppingCar = manager.buildShoppingCar(true , mDish ,sideDishDataList);
            manager.shop(shoppingCar);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_dish);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);

        ButterKnife.bind(this);
        initData();
        iniView();
    }

    public static Intent newIntent(Dish dish){
        Intent intent = new Intent(App.getInstance(),SideDishActivity.class);
        intent.putExtra(DATA,dish);
        return intent ;
    }

    /**
     * mDish stays null when the extra is missing, and both adapters are still built with that
     * value.
     */
    private void initData(){
        if(getIntent().hasExtra(DATA)) {
            mDish = getIntent().getParcelableExtra(DATA);
        }
        if(mDish != null) {
            // Runs before the adapters are built, so they start from the reset selection state.
            mDish.reSetDishAttrSelect();
        }
        manager = ShoppingCarManager.getShoppingCarManager() ;
        propertyAdapter = new PropertyAdapter(this , mDish) ;
        propertyAdapter.setOnOptionSelectedListener(this);
        sideDishAdapter = new SideDishAdapter(this,mDish);
        sideDishAdapter.setOnAddOrSubDishListener(this);
    }

    private void iniView(){
        tv_title.setText("请您选择");

        rv_property_item.setAdapter(propertyAdapter);
        // Called after setAdapter, so the default options are applied to an adapter that is
        // already attached.
        propertyAdapter.setDefault();

        rv_side_item.setAdapter(sideDishAdapter);
        rv_side_item.setFocusable(false) ;

        // Prices start from the dish itself; the blocks below may replace them.
        if(mDish != null){
            mPrice = mDish.getPrice();
            mOriginalPrice = mDish.getOriginalPrice() ;
            String dishName = mDish.getDishName();
            String dishPrice = mDish.getStringPrice();
            String dishUnit = mDish.getFormatUnit() ;
            tv_dish_name.setText(dishName);
            tv_dish_name.requestFocus();
            tv_dish_price.setText("¥"+dishPrice);
            tv_dish_unit.setText(dishUnit);
            if(mDish.hasOriginalPrice()){
                tv_original_price.setText(mDish.getStringOriginalPrice());
                tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.setVisibility(View.VISIBLE);
            }else{
                tv_original_price.setVisibility(View.GONE);
            }

            // A special-id dish with no original price shows its normal price strings, with the
            // original price struck through.
            if(!mDish.hasOriginalPrice() && mDish.isIdBelongToSpecialId()){
                tv_dish_price.setText(mDish.getStringPriceOfNormal());
                tv_original_price.setText(mDish.getStringOriginalPriceOfNormal());
                tv_original_price.setVisibility(View.VISIBLE);
                tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if(mDish.hasOriginalPrice()){
                String newDishName = mDish.changeDishName() ;
                tv_dish_name.setText(newDishName);
            }
            // With no attributes there is nothing to choose, so the confirm button is enabled
            // right away.
            if(!mDish.hasDishAttrData()){
                tv_sure.setEnabled(true);
                tv_sure.setClickable(true);
            }
            // The special prices apply only while the dish's maximum count is above the quantity
            // already used for this dish id in the cart: with a maximum of 2 and 1 used, getPrices
            // gives price [0] and original [1]; with 2 used, the normal prices stay.
            if(mDish.isIdBelongToSpecialId()){
                if(mDish.getMaxNum() > manager.getAllUsedNumById(mDish.getDishId())) {
                    int[] result = mDish.getPrices();
                    if (result != null) {
                        mPrice = result[0];
                        mOriginalPrice = result[1];
                        setTotalPrice();
                    }
                }
            }
            // Runs once so that a complete default selection already drives the shown price and
            // unit.
            onSelected();
        }
    }



    /**
     * 检查属性是否选择。
     * @return 属性有没有选择。
     */
    private boolean checkAllAttr(){
        // The existing hint is shown only when getDishAttrDataNoSelect returns non-empty text; the
        // result is false whenever compare fails.
        boolean allSelected = false ;
        if(mDish.compare()){
            allSelected = true ;
        }else{
            String hint = mDish.getDishAttrDataNoSelect();
            if(!TextUtils.isEmpty(hint)){
                ToastUtil.showToast("请选择 " + hint , this);
            }
            allSelected = false ;
        }
        return allSelected ;
    }

    /**
     * Acts only once compare reports a full selection; the chosen option's prices replace the
     * current ones, and a special-offer dish then overrides them again with getSpecialPrice's
     * values at index 0 and 1.
     */
    @Override
    public void onSelected() {
        if(mDish.compare()){
            DishAttrOptionPriceData priceData = mDish.getTargetDishAttrOption();
            String dishUnit = mDish.getUnit() ;
            if(!tv_dish_unit.getText().toString().equals(dishUnit)){
                tv_dish_unit.setText(dishUnit);
            }
            if(priceData != null){
                mPrice = priceData.getDishPrice();
                mOriginalPrice = priceData.getOriginalPrice();

                if(mDish.isInSpecialOfferDish()){
                    List<Integer> result = mDish.getSpecialPrice() ;
                    if(result != null) {
                        mPrice = result.get(0);
                        mOriginalPrice = result.get(1);
                    }
                }
                setTotalPrice();
            }
        }
    }

    /**
     * Null until the first side-dish tap; entries are matched by dish name, so two side dishes
     * with the same name share one entry.
     */
    List<CommitSideDish> sideDishDataList = null ;
    @Override
    public void onAddOrSub(boolean isAdd, SideDishData sideDishData) {
        if(sideDishDataList == null){
            sideDishDataList = new ArrayList<>() ;
        }

        CommitSideDish sideDish = null ;
        if(isAdd){
            for(CommitSideDish side : sideDishDataList){
                if(side.getName().equals(sideDishData.getDishName())){
                    sideDish = side ;
                    break ;
                }
            }
            if(sideDish != null){
                sideDish.addNum();
            }else{
                CommitSideDish commitSideDish = new CommitSideDish() ;
                commitSideDish.setName(sideDishData.getDishName());
                commitSideDish.setPrice(sideDishData.getPrice());
                commitSideDish.setNum(1);
                sideDishDataList.add(commitSideDish);
            }
        }else{
            for(CommitSideDish side : sideDishDataList){
                if(side.getName().equals(sideDishData.getDishName())){
                    sideDish = side ;
                    break ;
                }
            }
            if(sideDish != null){
                boolean flag = sideDish.subNum() ;
                if(flag){
                    sideDishDataList.remove(sideDish) ;
                }
            }
        }
        String dishUnit = mDish.getUnit() ;
        tv_dish_unit.setText(dishUnit);
        setTotalPrice();
    }

    /**
     * Sums price times count over the side dishes and adds it to both prices: mPrice 1500 with two
     * side dishes at 200 shows formatPrice(1900). The original price is shown only when
     * mOriginalPrice exceeds mPrice, and side dishes are left out of that comparison.
     */
    private void setTotalPrice(){
        int sideDishPrice = 0 ;
        if(sideDishDataList != null &&  sideDishDataList.size() > 0){
            for(CommitSideDish sideDish : sideDishDataList){
                sideDishPrice = sideDishPrice + (sideDish.getPrice() * sideDish.getNum());
            }
        }

        String showPrice = "¥"+ PriceFormatUtil.formatPrice(mPrice + sideDishPrice);
        tv_dish_price.setText(showPrice);

        String showOriginalPrice = "¥" + PriceFormatUtil.formatPrice(mOriginalPrice + sideDishPrice);
        if(mOriginalPrice > mPrice){
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_original_price.setText(showOriginalPrice);
        }else{
            tv_original_price.setVisibility(View.GONE);
        }
    }
}
