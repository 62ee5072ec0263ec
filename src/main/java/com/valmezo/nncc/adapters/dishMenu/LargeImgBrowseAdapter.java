/*
 * Shows dishes as large-image cards whose order is rotated so that the dish at mPosition comes
 * first, and wraps around to the start of the list. next() moves that starting index forward and
 * back to 0 after the last dish; getItem adds the index to each position. In electronic-menu mode
 * the order controls are hidden. Otherwise each card shows either a count control or a side-dish
 * button, chosen from the dish's attribute and side-dish lists. Count changes go to the
 * ShoppingCarManager as cart entries, attribute-only dishes open a property popup anchored on the
 * bottom view, and side-dish dishes open SideDishActivity.
 */
package com.valmezo.nncc.adapters.dishMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.dish.SideDishActivity;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishAttrData;
import com.valmezo.nncc.bean.dish.SideDishData;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.popupwindow.ChoosePropertyPopupWindow;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

import java.util.List;

public class LargeImgBrowseAdapter extends BaseAdapter {

    private Context context;
    private List<Dish> allDish;
    /**
     * Index in allDish of the dish shown at adapter position 0.
     */
    private int mPosition;

    private boolean mIsElectronicMenu = false;
    private ShoppingCarManager manager = null;
    /**
     * View the property popup is shown against.
     */
    private View mBottomView = null;
    public LargeImgBrowseAdapter(Context context, List<Dish> dishListInfos, int position, boolean isElectronicMenu, View bottomView) {
        mIsElectronicMenu = isElectronicMenu;
        mPosition = position;
        this.context = context;
        allDish = dishListInfos;
        mBottomView = bottomView;
        manager = ShoppingCarManager.getShoppingCarManager();
    }

    public void next() {
        // Wraps to the first dish after the last one; with 3 dishes, index 2 becomes 0.
        if (mPosition == allDish.size() - 1) {
            mPosition = 0;
        } else {
            mPosition++;
        }
    }

    @Override
    public int getCount() {
        return allDish == null ? 0 : allDish.size();
    }

    @Override
    public Object getItem(int position) {
        // Rotates positions by mPosition; with 3 dishes and mPosition 2, position 0 maps to index
        // 2 and position 2 maps to (2+2)%3 = 1.
        int p = (mPosition + position) % allDish.size();
        return allDish.get(p);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Dish dishListInfo = (Dish) getItem(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_large_browse, parent, false);
        final RelativeLayout fl_button = (RelativeLayout) view.findViewById(R.id.fl_button);
        ImageView iv_dish = (ImageView) view.findViewById(R.id.iv_dish);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_select_side_dish = (TextView) view.findViewById(R.id.tv_select_side_dish);
        TextView tv_group = (TextView) view.findViewById(R.id.tv_group);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_dish_unit = (TextView) view.findViewById(R.id.tv_dish_unit);
        TextView soldOutTxt =(TextView) view.findViewById(R.id.tv_sold_out);
        final AddOrSubLinearLayout add_sub_lay = (AddOrSubLinearLayout) view.findViewById(R.id.add_sub_lay);

        final String name = dishListInfo.getDishName();
        final String dishId = dishListInfo.getDishId();
        dishListInfo.getDishType();
        final String price = dishListInfo.getStringPrice();
        dishListInfo.getDishUnit();
        final String bigPic = dishListInfo.getDishBigPic();
        final String group_name = dishListInfo.getGroupName();
        dishListInfo.getGroupId();
        dishListInfo.getGroupType();
        dishListInfo.getPrice();
        final String dishUnit = dishListInfo.getFormatUnit();

        ImageUtils.loadToImageView("http://images.example/" + bigPic, iv_dish, R.mipmap.default_large_model);
        tv_name.setText(name);
        tv_price.setText(price);
        tv_group.setText(group_name);
        tv_dish_unit.setText(dishUnit);

        // INVISIBLE keeps the button area's space in the layout, unlike GONE.
        if (mIsElectronicMenu) {
            fl_button.setVisibility(View.INVISIBLE);
        } else {
            if (fl_button.getVisibility() != View.VISIBLE) {
                fl_button.setVisibility(View.VISIBLE);
            }
            final List<DishAttrData> attrDatas = dishListInfo.getDishAttrData();
            final List<SideDishData> sideDatas = dishListInfo.getSideDishData();
            // Plain dishes show the count held by the manager. Dishes with side dishes get a
            // selection button instead of a counter. Attribute-only dishes show a counter fixed at
            // 0, because their choice happens in the popup.
            if((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)){
                add_sub_lay.setNum(manager.getDishNum(dishId));
                add_sub_lay.setVisibility(View.VISIBLE);
                tv_select_side_dish.setVisibility(View.GONE);
            }else if(sideDatas != null && sideDatas.size() != 0){
                add_sub_lay.setVisibility(View.GONE);
                tv_select_side_dish.setVisibility(View.VISIBLE);
            }else{
                add_sub_lay.setVisibility(View.VISIBLE);
                add_sub_lay.setNum(0);
                tv_select_side_dish.setVisibility(View.GONE);
            }

            boolean isSoldOut = dishListInfo.isSoldOut();
            // Sold out overrides the choice above and hides both the counter and the side-dish
            // button.
            if(isSoldOut){
                soldOutTxt.setVisibility(View.VISIBLE);
                tv_select_side_dish.setVisibility(View.GONE);
                add_sub_lay.setVisibility(View.GONE);
            }

            add_sub_lay.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {
                @Override
                public void onAddOrSub(boolean isAdd) {
                    // Weighable dishes only show a toast and never change the cart here.
                    if(dishListInfo.getWeighable() == 1){
                        ToastUtil.showToast("称重菜品请通过微官网或者商家下单");
                    }else{
                        // This repeats the card-layout test. Only plain dishes change the counter
                        // and the cart. Attribute-only dishes open the popup. Dishes with side
                        // dishes match neither branch, but their counter is hidden anyway.
                        if((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)){
                            if (isAdd) {
                                add_sub_lay.add();
                            } else {
                                add_sub_lay.sub();
                            }
                            // The count on screen moves first, and then an entry built from the
                            // direction and the dish is passed to the manager's shop method.
                            ShoppingCar shoppingCar = manager.buildShoppingCar(isAdd, dishListInfo);
                            manager.shop(shoppingCar);
                        }else if(sideDatas == null || sideDatas.size() == 0){
                            ChoosePropertyPopupWindow propertyPopupWindow = new ChoosePropertyPopupWindow(context, dishListInfo);
                            propertyPopupWindow.showPopupWindow(mBottomView);
                        }
                    }
                }
            });
            tv_select_side_dish.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Opens the side-dish screen with the intent that SideDishActivity builds for
                    // this dish.
                    context.startActivity(SideDishActivity.newIntent(dishListInfo));
                }
            });
        }

        return view;
    }
}
