/*
 * Feeds a RecyclerView with the dishes of one MenuInfo, split into dishes with a big picture and
 * dishes without one. Image dishes come first; if their count is odd, one invisible placeholder
 * slot follows; then come the dishes without images. getItemCount, getNoImgPosition and getItem
 * all apply this layout to turn positions into list indices. Binding fills the texts and then sets
 * up the counter or side-dish controls, unless the menu is electronic.
 */
package com.valmezo.nncc.adapters.dishMenu;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.dish.SideDishActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishAttrData;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.bean.dish.SideDishData;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.popupwindow.ChoosePropertyPopupWindow;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：LargeModelAdapter
 * 描述：RecycleView模式的适配器
 */
public class LargeModelAdapter extends RecyclerView.Adapter<LargeModelAdapter.ViewHolder>{

    private Context mContext = null;
    private LayoutInflater inflater = null;
    /**
     * getItem returns null while this or its dish list is null. The split lists are built from it
     * only in the constructor, so assigning another menu later does not change them.
     */
    public MenuInfo dishMenu = null;
    private ShoppingCarManager manager = null;
    private View mBottomView = null;
    /**
     * When true, each bound row hides its ordering area and gets no counter or side-dish
     * listeners.
     */
    private boolean isElectronicMenu;

    /**
     * Dishes without and with a big picture, each in menu order. Together with the placeholder
     * they define every adapter position.
     */
    ArrayList<Dish> noImg;
    ArrayList<Dish> hasImg;

    public LargeModelAdapter(Context context, MenuInfo dishMenu, boolean isElectronicMenu, View bottomView) {
        mContext = context;
        this.dishMenu = dishMenu;
        this.mBottomView = bottomView;
        changeDishMenu(dishMenu);
       this.isElectronicMenu = isElectronicMenu;
        inflater = LayoutInflater.from(context);
        manager = ShoppingCarManager.getShoppingCarManager();
    }

    /**
     * Clears or creates both lists, then puts each dish into one of them. A null or empty menu
     * leaves both lists empty, which gives a count of zero.
     */
    private void changeDishMenu(MenuInfo dishMenu) {
        if (hasImg == null) {
            hasImg = new ArrayList<>();
        } else {
            hasImg.clear();
        }
        if (noImg == null) {
            noImg = new ArrayList<>();
        } else {
            noImg.clear();
        }
        if (dishMenu == null || dishMenu.getDishList() == null || dishMenu.getDishList().size() == 0) {
            return;
        }
        List<Dish> menuList = dishMenu.getDishList();
        for (Dish dishInfo : menuList) {
            // Only the big picture decides the group. Whether an image is shown when binding is
            // decided separately, from the mid-size picture.
            if (TextUtils.isEmpty(dishInfo.getDishBigPic())) {
                noImg.add(dishInfo);
            } else {
                hasImg.add(dishInfo);
            }
        }
    }

    /**
     * 有图的商品数量是否为单数
     * @return
     */
    private boolean isHasImgSingular() {
        // True when the image group is odd, which is when the layout inserts the placeholder after
        // it.
        return hasImg.size()%2 == 1;
    }

    /**
     * 获取无图商品 position
     * @param position
     * @return
     */
    private int getNoImgPosition(int position) {
        // Skips the image group and, when it is odd, the placeholder. With 3 image dishes,
        // position 4 maps to 4 - 3 - 1 = 0; with 2 image dishes, position 2 maps to 0.
        int noImgPosition;
        if (isHasImgSingular()) {
            noImgPosition = position - hasImg.size() - 1;
        } else {
            noImgPosition = position - hasImg.size();
        }
        return noImgPosition;
    }

    /**
     * 获取item
     * @param position
     * @return
     */
    private Dish getItem(int position) {
        // Must not be called with the placeholder position: with 3 image dishes, position 3 would
        // map to index -1.
        Dish dish;
        if (dishMenu == null || dishMenu.getDishList() == null) {
            return null;
        }
        if (hasImg.size() == 0) {
            return noImg.get(position);
        }
        if (position < hasImg.size()) {
            dish = hasImg.get(position);
        } else {
            int noImgPosition = getNoImgPosition(position);
            dish = noImg.get(noImgPosition);
        }
        return dish;
    }

    @Override
    public int getItemCount() {
        // For example, 3 image dishes and 2 without give 3 + 2 + 1 = 6 positions, one of them the
        // placeholder. 4 and 2 give 6 positions with no placeholder.
        int count;
        if (isHasImgSingular()) {
            count = hasImg.size() + noImg.size() + 1;
        } else {
            count = hasImg.size() + noImg.size();
        }
        return count;
    }

    @Override
     public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = inflater.inflate(R.layout.item_model_large_branch,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder sits at index hasImg.size(). INVISIBLE keeps its space, and the method
        // returns before getItem, which cannot map that position. While the count is odd, other
        // rows are made visible again, since a recycled holder may have been the placeholder.
        if (isHasImgSingular()) {//有图商品为单数时，有图部分末尾的占位item隐藏
            if (position == hasImg.size()) {
                holder.item_lay.setVisibility(View.INVISIBLE);
                return;
            } else {
                holder.item_lay.setVisibility(View.VISIBLE);
            }
        }
        final Dish dishInfo = getItem(position);
        Log.e(dishInfo.getDishName(), "" + dishInfo.getWeighable());
        if (dishInfo != null) {
            // Stored so that the row click listener in ViewHolder can look the dish up again.
            holder.setPosition(position);
            final String dishId = dishInfo.getDishId();//菜品ID
            dishInfo.getDishType();//菜品类型

            String dishName = dishInfo.getDishName();//菜品名称
            dishInfo.getDishUnit();//菜品单位
            dishInfo.getPrice();//菜品价格
            dishMenu.getDishGroupId();//菜品组ID
            dishMenu.getGroupType();//菜品组类型
            String picUrl = dishInfo.getDishMidPic();//图片

            //判断是否有图片
            if (TextUtils.isEmpty(picUrl)) {
                holder.iv_dish.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams BigDishParams = holder.iv_dish.getLayoutParams();
                // The image height is half of the screen width less 24. A 1080-pixel-wide screen
                // gives (1080 - 24) / 2 = 528.
                float photoHeight = (ScreenUtils.getScreenWidth(mContext)-24)/2;
                BigDishParams.height = (int) photoHeight;//设置高度为(屏幕宽度-24)的一半
                holder.iv_dish.setLayoutParams(BigDishParams);
                holder.iv_dish.setVisibility(View.VISIBLE);
                // The picture path is appended to a fixed base address, and a default drawable
                // resource is passed along with it.
                ImageUtils.loadToImageView("http://m.dishes.example/" + picUrl, holder.iv_dish,R.mipmap.default_img);
            }

            /** 菜名 **/
            holder.tv_dish_name.setText(dishName);
            if (dishInfo.hasOriginalPrice()) {//菜品原价格存在，显示为 菜名（特价）
                String newDishName = dishInfo.changeDishName();
                holder.tv_dish_name.setText(newDishName);
            }
            /** 菜品价格 **/
            String price1=  dishInfo.getStringPrice();//价格
            String unit1 =  dishInfo.getFormatUnit();//单位
            holder.unitTxt.setText(unit1);
            holder.tv_dish_price.setText(price1);

            if (dishInfo.hasOriginalPrice()) {
                holder.textViewOriginalPrice.setVisibility(View.VISIBLE);
                holder.textViewOriginalPrice.setText(dishInfo.getStringOriginalPrice());
                // ORs the strike-through flag into the paint's current flags, so flags already set
                // are kept.
                holder.textViewOriginalPrice.getPaint().setFlags(holder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //显示限购信息
                String numLimitText = dishInfo.getNumLitmitText();
                // The limit text appears only for dishes with an original price, and is hidden
                // when that text is empty.
                if (numLimitText.equals("")) {
                    holder.tv_numLimit.setVisibility(View.GONE);
                } else {
                    holder.tv_numLimit.setText(numLimitText);
                    holder.tv_numLimit.setVisibility(View.VISIBLE);
                }
            } else {
                holder.textViewOriginalPrice.setVisibility(View.GONE);
                holder.tv_numLimit.setVisibility(View.GONE);
            }

            // This runs after the normal price is set. For a dish without an original price whose
            // id is in the special set, it overwrites the price and shows a struck-through normal
            // original price.
            if (!dishInfo.hasOriginalPrice() && dishInfo.isIdBelongToSpecialId()) {
                holder.textViewOriginalPrice.setVisibility(View.VISIBLE);
                holder.tv_dish_price.setText(dishInfo.getStringPriceOfNormal());
                holder.textViewOriginalPrice.setText(dishInfo.getStringOriginalPriceOfNormal());
                holder.textViewOriginalPrice.getPaint().setFlags(holder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }


            if (isElectronicMenu) {
                holder.fl_button.setVisibility(View.INVISIBLE);
            } else {
                holder.fl_button.setVisibility(View.VISIBLE);
                final List<DishAttrData> attrDatas = dishInfo.getDishAttrData();//菜品属性
                final List<SideDishData> sideDatas = dishInfo.getSideDishData();
                // Three cases. With side dishes, the counter is hidden and the side-dish picker is
                // shown. With attributes only, the counter shows 0. With neither, the counter
                // shows the cart quantity from manager.getDishNum.
                if (attrDatas != null && attrDatas.size() != 0 || sideDatas != null && sideDatas.size() != 0) {
                    if (sideDatas != null && sideDatas.size() != 0) {
                        holder.add_or_sub_lay.setVisibility(View.GONE);
                        holder.tv_select_side_dish.setVisibility(View.VISIBLE);
                    } else {
                        holder.add_or_sub_lay.setVisibility(View.VISIBLE);
                        holder.add_or_sub_lay.setNum(0);
                        holder.tv_select_side_dish.setVisibility(View.GONE);
                    }
                } else {
                    holder.add_or_sub_lay.setNum(manager.getDishNum(dishId));
                    holder.add_or_sub_lay.setVisibility(View.VISIBLE);
                    holder.tv_select_side_dish.setVisibility(View.GONE);
                }
                //菜品已售完
                setSoldOut(dishInfo,holder);

                final AddOrSubLinearLayout lay = holder.add_or_sub_lay;
                holder.add_or_sub_lay.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {
                    @Override
                    public void onAddOrSub(boolean isAdd) {
                        // A weighable dish (value 1) only shows a toast and never reaches the
                        // cart. A dish with attributes but no side dishes opens the property popup
                        // anchored on the bottom view. A dish with side dishes does nothing here.
                        if (dishInfo.getWeighable() == 1) {
                            ToastUtil.showToast("称重菜品请通过微官网或者商家下单");
                        } else if (attrDatas != null && attrDatas.size() != 0
                                || (sideDatas != null && sideDatas.size() != 0)) {
                            if (sideDatas == null || sideDatas.size() == 0) {
                                ChoosePropertyPopupWindow propertyPopupWindow = new ChoosePropertyPopupWindow(mContext, dishInfo);
                                propertyPopupWindow.showPopupWindow(mBottomView);
                            }
                        } else {
                            // Only plain dishes change the visible count. They then pass a
                            // ShoppingCar built from the direction and the dish to the shared
                            // manager.
                            if (isAdd) {
                                lay.add();
                            } else {
                                lay.sub();
                            }
                            ShoppingCar shoppingCar = manager.buildShoppingCar(isAdd, dishInfo);
                            manager.shop(shoppingCar);
                        }
                    }
                });


                holder.tv_select_side_dish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(SideDishActivity.newIntent(dishInfo));
                    }
                });

            }
        }

    }

    /**
     * Shows the sold-out label and hides both ordering controls for a sold-out dish. Otherwise it
     * hides only the label and leaves the controls as onBindViewHolder set them. The limit text
     * turns grey when sold out and red otherwise.
     */
    private void setSoldOut(Dish dish,ViewHolder holder) {
        boolean isSoldOut = dish.isSoldOut();
        if (isSoldOut) {
            holder.soldOutTxt.setVisibility(View.VISIBLE);
            holder.tv_select_side_dish.setVisibility(View.GONE);
            holder.add_or_sub_lay.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.color_black_56));

        } else {
            holder.soldOutTxt.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.normal_red));

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row views bound by ButterKnife and the position last set by onBindViewHolder. As
     * an inner class, it reads the adapter's listener and getItem.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private int position;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            // Reads onItemClickListener at click time, so a listener set after the holder was
            // created still receives clicks.
            this.item_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getItem(position));
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @BindView(R.id.fl_button)
        RelativeLayout fl_button;

        @BindView(R.id.item_lay)
        LinearLayout item_lay;

        @BindView(R.id.add_or_sub_lay)
        AddOrSubLinearLayout add_or_sub_lay;

        @BindView(R.id.tv_sold_out)
        TextView soldOutTxt;


        @BindView(R.id.iv_dish)
        ImageView iv_dish;
        @BindView(R.id.tv_dish_name)
        TextView tv_dish_name;
        @BindView(R.id.tv_dish_price)
        TextView tv_dish_price;
        @BindView(R.id.tv_unit)
        TextView unitTxt;
        @BindView(R.id.tv_numLimit)
        TextView tv_numLimit;
        @BindView(R.id.tv_original_price)
        TextView textViewOriginalPrice;

        @BindView(R.id.tv_select_side_dish)
        TextView tv_select_side_dish;

    }

    /**
     * Null until setOnItemClickListener is called; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(Dish dishInfo);
    }
}
