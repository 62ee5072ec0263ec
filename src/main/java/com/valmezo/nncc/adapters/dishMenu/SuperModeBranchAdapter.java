/*
 * Splits a menu's dishes into those with a big picture and those without, and lists the pictured
 * ones first, then the rest, keeping each group's menu order. getItem maps a row position onto the
 * two lists, and getItemCount is their combined size. Each row shows name, price, unit, an
 * optional struck-through original price with purchase limit, and a sold-out state. Outside
 * electronic-menu mode, a row offers a plus/minus counter that updates the shared
 * ShoppingCarManager, a property popup anchored to the bottom view, or a side-dish screen. Row
 * taps pass the dish to a listener set through setOnItemClickListener.
 */
package com.valmezo.nncc.adapters.dishMenu;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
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
 * 超级模式分支列表数据适配器
 *
 */
public class SuperModeBranchAdapter extends RecyclerView.Adapter<SuperModeBranchAdapter.ViewHolder> {

    /**
     * Dishes with a non-empty big picture; these fill positions 0 to size-1.
     */
    private ArrayList<Dish> mHasImgList;
    /**
     * Dishes with an empty big picture; these follow the pictured ones.
     */
    private ArrayList<Dish> mNoImgList;
    private MenuInfo mMenuInfo;
    /**
     * Anchor view for the property popup opened from the counter.
     */
    private View mBottomView = null;
    private LayoutInflater mInflater;
    /**
     * When true, the ordering controls are hidden and no cart listeners are attached.
     */
    private boolean isElectronicMenu;
    private onItemClickListener mOnItemClickListener;
    /**
     * Shared cart that provides current quantities and receives each plus/minus change.
     */
    private ShoppingCarManager manager = null;
    private Context context;

    public SuperModeBranchAdapter(Context context, MenuInfo menuInfo, boolean isElectronicMenu, View bottomView) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mMenuInfo = menuInfo;
        mBottomView = bottomView;
        // The lists are filled only here, so the rows reflect the dishes as they were when the
        // adapter was built.
        changeMenuInfo(menuInfo);
        manager = ShoppingCarManager.getShoppingCarManager();
        this.isElectronicMenu = isElectronicMenu;
    }

    /**
     * Reuses the two lists, clearing them, then sorts each dish by whether getDishBigPic is empty;
     * e.g. A(pic), B(none), C(pic) gives pictured [A, C] and plain [B], so rows are A, C, B. A
     * null or empty menu leaves both lists empty and the count at 0.
     */
    private void changeMenuInfo(MenuInfo menuInfo) {

        if (mHasImgList == null) {
            mHasImgList = new ArrayList<>();
        } else {
            mHasImgList.clear();
        }
        if (mNoImgList == null) {
            mNoImgList = new ArrayList<>();
        } else {
            mNoImgList.clear();
        }

        if (menuInfo == null || menuInfo.getDishList() == null || menuInfo.getDishList().size() == 0) {
            return;
        } else {
            List<Dish> mDishList = menuInfo.getDishList();
            for (Dish dish : mDishList) {
                if (TextUtils.isEmpty(dish.getDishBigPic())) {
                    mNoImgList.add(dish);
                } else {
                    mHasImgList.add(dish);
                }
            }
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the root element's layout_ attributes in the XML are
        // not applied.
        View view = mInflater.inflate(R.layout.item_model_super_branch, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Dish dish = getItem(position);

        if (dish != null) {
            // Stores the bound position so the row's click handler can fetch the same dish later.
            holder.setPosition(position);

            // The top line and block label show on every row from the plain section; e.g. with 2
            // pictured and 3 plain dishes, positions 2, 3 and 4 show them.
            if (mHasImgList.size() == 0 || position >= mHasImgList.size()) {
                holder.line_top.setVisibility(View.VISIBLE);
                holder.tv_block.setVisibility(View.VISIBLE);
            } else {
                holder.line_top.setVisibility(View.GONE);
                holder.tv_block.setVisibility(View.GONE);
            }

            // Only the last row gets the bottom line; with 5 dishes that is position 4.
            if (position == mHasImgList.size() + mNoImgList.size() - 1) {
                holder.line_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.line_bottom.setVisibility(View.GONE);
            }

            String dishName = dish.getDishName();
            String picUrl = dish.getDishBigPic();

            // 加载图片
            if (TextUtils.isEmpty(picUrl)) {
                holder.iv_dish.setVisibility(View.GONE);
            } else {
                ImageView iv_dish = holder.iv_dish;
                ViewGroup.LayoutParams layoutParams = iv_dish.getLayoutParams();
                // Sets the image height to the screen width minus dip2px(48); e.g. if the width is
                // 1080 and dip2px returns 144, the height is 936.
                layoutParams.height = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 48.0F);
                iv_dish.setLayoutParams(layoutParams);
                holder.iv_dish.setVisibility(View.VISIBLE);
                // picUrl is a relative path appended to the image host; default_dish_detail is the
                // placeholder image.
                ImageUtils.loadToImageView("http://m.dish-images.example/" + picUrl, holder.iv_dish, R.mipmap.default_dish_detail);
            }
            // 设置菜品数据
            holder.tv_dish_name.setText(dishName);

            // With an original price, the name set just above is replaced by changeDishName's
            // text.
            if (dish.hasOriginalPrice()) {
                dishName = dish.changeDishName();
                holder.tv_dish_name.setText(dishName);
            }

            String price = dish.getStringPrice();
            final String dishId = dish.getDishId();
            String unit = dish.getFormatUnit();
            holder.tv_unit.setText(unit);

            holder.tv_dish_price.setText(price);

            //原价为0，设置不显示
            if (dish.hasOriginalPrice()) {
                holder.textViewOriginalPrice.setVisibility(View.VISIBLE);
                holder.textViewOriginalPrice.setText(dish.getStringOriginalPrice());
                // OR-ing the strike-through flag keeps the paint's other flags.
                holder.textViewOriginalPrice.getPaint().setFlags(holder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                //添加限购量
                String numLimit = dish.getNumLitmitText();
                // The purchase-limit text is only considered when an original price exists;
                // otherwise the else branch hides it.
                if (numLimit.equals("")) {
                    holder.tv_numLimit.setVisibility(View.GONE);
                } else {
                    holder.tv_numLimit.setText(numLimit);
                    holder.tv_numLimit.setVisibility(View.VISIBLE);
                }
            } else {
                holder.textViewOriginalPrice.setVisibility(View.GONE);
                holder.tv_numLimit.setVisibility(View.GONE);
            }

            //无原价但属于特价ID的菜品，显示普通价格及原价
            if (!dish.hasOriginalPrice() && dish.isIdBelongToSpecialId()) {
                holder.textViewOriginalPrice.setVisibility(View.VISIBLE);
                holder.tv_dish_price.setText(dish.getStringPriceOfNormal());
                holder.textViewOriginalPrice.setText(dish.getStringOriginalPriceOfNormal());
                holder.textViewOriginalPrice.getPaint().setFlags(holder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            if (isElectronicMenu) {
                // INVISIBLE keeps the button area's space in the row, so the layout matches the
                // ordering mode.
                holder.f1_button.setVisibility(View.INVISIBLE);
            } else {
                holder.f1_button.setVisibility(View.VISIBLE);

                final List<DishAttrData> attrDatas = dish.getDishAttrData();
                final List<SideDishData> sideDatas = dish.getSideDishData();
                // Three cases: no properties and no side dishes shows the counter with the cart
                // quantity; any side dishes shows the side-dish button instead; properties only
                // shows the counter starting at 0.
                if ((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)) {
                    holder.ll_add_or_sub.setNum(manager.getDishNum(dishId));
                    holder.ll_add_or_sub.setVisibility(View.VISIBLE);
                    holder.tv_select_side_dish.setVisibility(View.GONE);
                } else if (sideDatas != null && sideDatas.size() != 0) {
                    holder.ll_add_or_sub.setVisibility(View.GONE);
                    holder.tv_select_side_dish.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_add_or_sub.setVisibility(View.VISIBLE);
                    holder.ll_add_or_sub.setNum(0);
                    holder.tv_select_side_dish.setVisibility(View.GONE);
                }

                // Runs after the case choice so a sold-out dish hides whichever control was just
                // shown.
                setSoldOut(dish, holder);

                final AddOrSubLinearLayout ll_add_or_sub = holder.ll_add_or_sub;

                // The listener is replaced on every bind so it captures this row's current dish
                // and lists. Weighable dishes (value 1) only get a toast. Plain dishes first
                // change the counter's number, then build a cart entry and pass it to the manager.
                holder.ll_add_or_sub.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {
                    @Override
                    public void onAddOrSub(boolean isAdd) {
                        if (dish.getWeighable() == 1) {
                            ToastUtil.showToast("称重菜品请通过微官网或者商家下单");
                        } else {
                            if ((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)) {
                                if (isAdd) {
                                    ll_add_or_sub.add();
                                } else {
                                    ll_add_or_sub.sub();
                                }
                                ShoppingCar shoppingCar = manager.buildShoppingCar(isAdd, dish);
                                manager.shop(shoppingCar);
                            } else if ((sideDatas == null || sideDatas.size() == 0)) {
                                ChoosePropertyPopupWindow propertyPopupWindow = new ChoosePropertyPopupWindow(context, dish);
                                propertyPopupWindow.showPopupWindow(mBottomView);
                            }
                        }
                    }
                });
                // Opens the side-dish screen through the adapter's context with an intent built
                // for this dish.
                holder.tv_select_side_dish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(SideDishActivity.newIntent(dish));
                    }
                });
            }
        }

    }

    /**
     * 处理售罄状态
     */
    private void setSoldOut(Dish dish, ViewHolder holder) {
        // Sold out shows the label, hides both ordering controls and grays the limit text.
        // Otherwise it hides the label and turns the limit text red, and leaves control visibility
        // as the caller set it.
        boolean isSoldOut = dish.isSoldOut();
        if (isSoldOut) {
            holder.tv_sold_out.setVisibility(View.VISIBLE);
            holder.ll_add_or_sub.setVisibility(View.GONE);
            holder.tv_select_side_dish.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.color_black_56));
        } else {
            holder.tv_sold_out.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.normal_red));
        }
    }

    /**
     * Returns null when the menu or its dish list is null, and onBindViewHolder then leaves the
     * row unfilled. Otherwise position p gives pictured[p] below the pictured count, else plain[p
     * - count]; e.g. with 2 pictured, position 3 gives plain[1].
     */
    private Dish getItem(int position) {

        Dish dish = null;
        if (mMenuInfo == null || mMenuInfo.getDishList() == null) {
            return null;
        }

        // 只有无图菜品
        if (mHasImgList.size() == 0) {
            // With no pictured dishes the position indexes the plain list directly.
            dish = mNoImgList.get(position);
        } else if (position < mHasImgList.size()) {
            dish = mHasImgList.get(position);
        } else {
            dish = mNoImgList.get(position - mHasImgList.size());
        }

        return dish;

    }

    @Override
    public int getItemCount() {
        return mHasImgList.size() + mNoImgList.size();
    }

    /**
     * Inner class, so its click handler can reach the adapter's listener and getItem.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line_bottom)
        View line_bottom;
        @BindView(R.id.line_top)
        View line_top;
        @BindView(R.id.tv_block)
        TextView tv_block;
        @BindView(R.id.f1_button)
        RelativeLayout f1_button;

        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        // 加减按钮布局
        @BindView(R.id.add_or_sub_lay)
        AddOrSubLinearLayout ll_add_or_sub;
        // 售馨标志
        @BindView(R.id.tv_sold_out)
        TextView tv_sold_out;
        // 菜品图片
        @BindView(R.id.iv_dish)
        ImageView iv_dish;

        @BindView(R.id.tv_dish_name)
        TextView tv_dish_name;

        @BindView(R.id.tv_dish_price)
        TextView tv_dish_price;

        @BindView(R.id.tv_unit)
        TextView tv_unit;

        @BindView(R.id.tv_select_side_dish)
        TextView tv_select_side_dish;

        // 限购量
        @BindView(R.id.tv_numLimit)
        TextView tv_numLimit;

        @BindView(R.id.tv_original_price)
        TextView textViewOriginalPrice;

        /**
         * Last position passed to setPosition during binding; the click handler uses it to look up
         * the dish.
         */
        private int position;


        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before ll_item is used below, since it fills the bound fields.
            ButterKnife.bind(this, itemView);

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener is set; the listener may receive null if
                    // getItem finds no menu data.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getItem(position));
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * 条目点击事件接口
     */
    public interface onItemClickListener {

        /**
         * 条目点击事件
         */
        public void onItemClick(Dish dish);
    }

    /**
     * The listener is read at click time, so setting it after rows exist still affects them.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
