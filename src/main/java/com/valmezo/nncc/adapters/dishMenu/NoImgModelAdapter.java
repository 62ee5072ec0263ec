/*
 * Shows a restaurant menu as one flat list of dish rows grouped under sticky category headers,
 * with add/remove controls that read from and write to the shopping cart. setDishListInfoList
 * flattens the category list into rows, and getSortType maps a row position back to its category
 * index, which serves as the header id and selects the header's data. Each dish row is bound
 * according to its pricing, whether it has attributes or side dishes, and its sold-out state;
 * every quantity change goes through the shared ShoppingCarManager. Cart lines already present for
 * a dish with options are rebuilt as child views inside the row on each bind.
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
import android.widget.TextView;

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
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoImgModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    /**
     * Needed to start activities and to inflate combo-name and cart-line views.
     */
    private Context mContext;
    /**
     * The flattened dish rows of every category in order; RecyclerView positions index into this
     * list.
     */
    private List<Dish> mDishInfoList = new ArrayList<>();
    /**
     * The categories whose dishes make up mDishInfoList; also supplies header names, intros and
     * selected state.
     */
    private List<MenuInfo> mDishListInfoList;
    /**
     * Cart manager from ShoppingCarManager.getShoppingCarManager(), used to read per-dish counts
     * and cart lines and to apply quantity changes.
     */
    private ShoppingCarManager manager = null;
    /**
     * When true, rows are display only and the whole ordering button area is hidden.
     */
    private boolean mIsElectronicMenu = false;
    /**
     * Anchor view for the attribute-choice popup opened from the add/sub control.
     */
    private View mBottomView = null;

    /**
     * Chooses the header arrow image: the down arrow when true, the up arrow when false; it takes
     * effect on the next header bind.
     */
    private boolean isTrangleDown = true;

    private OnItemClickListener onItemClickListener = null;
    private OnCategoryClickListener onCategoryClickListener = null;

    public void setTrangleDown(boolean trangleDown) {
        isTrangleDown = trangleDown;
    }

    /**
     * The manager is fetched after setDishListInfoList, which only touches the lists and notifies,
     * so the order between the two is not significant.
     */
    public NoImgModelAdapter(Context context, List<MenuInfo> dishListInfoList, boolean isElectronicMenu,
                             View bottomView) {
        mIsElectronicMenu = isElectronicMenu;
        mBottomView = bottomView;
        mContext = context;
        setDishListInfoList(dishListInfoList);

        manager = ShoppingCarManager.getShoppingCarManager();
    }

    public void setDishListInfoList(List<MenuInfo> dishListInfoList) {
        // A null or empty list is ignored and the current rows stay, so this cannot be used to
        // clear the adapter.
        if (dishListInfoList == null || dishListInfoList.size() == 0) return;
        mDishListInfoList = dishListInfoList;
        // Rebuilt from scratch so that repeated calls never duplicate rows.
        mDishInfoList.clear();
        for (int i = 0; i < dishListInfoList.size(); i++) {
            mDishInfoList.addAll(mDishListInfoList.get(i).getDishList());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDishInfoList.size();
    }


    @Override
    public long getHeaderId(int position) {
        return getSortType(position);
    }

    /**
     * Walks the categories, adding each one's getDishes().size() to a running sum, and counts how
     * many categories begin at or before the position; the result is the zero-based category
     * index. With sizes 3, 2, 4, position 4 gives 1 (4 >= 0 and 4 >= 3 but not >= 5), and position
     * 5 gives 2. The sizes must match what each category added to mDishInfoList through
     * getDishList() for rows to land under the right header.
     */
    public int getSortType(int position) {

        int sort = -1;
        for (int i = 0, sum = 0; i < mDishListInfoList.size() && position >= sum; sum += mDishListInfoList.get(i).getDishes().size(), i++) {
            sort++;
        }
        return sort;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dish_header_noimagemodel, parent, false);
        return new HeaderViewHolder(view);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder holder1 = (HeaderViewHolder) holder;
        String dishGroupName = mDishListInfoList.get(getSortType(position)).getDishGroupName();

        holder1.textView.setText(dishGroupName);
        // Two specific category names each get their own badge icon; every other name hides both
        // icons, which also resets recycled headers.
        if (dishGroupName.equals("店长推荐")) {

            holder1.imageViewDianZhangTuiJian.setVisibility(View.VISIBLE);
            holder1.imageViewReMeng.setVisibility(View.GONE);

        } else if (dishGroupName.equals("热销榜")) {

            holder1.imageViewDianZhangTuiJian.setVisibility(View.GONE);
            holder1.imageViewReMeng.setVisibility(View.VISIBLE);

        } else {
            holder1.imageViewDianZhangTuiJian.setVisibility(View.GONE);
            holder1.imageViewReMeng.setVisibility(View.GONE);
        }


        final MenuInfo menuInfo = mDishListInfoList.get(getSortType(position));
        ((HeaderViewHolder) holder).textView.setText(menuInfo.getDishGroupName());

        // The selected category is highlighted, shows the arrow and has its name area enabled; the
        // rest are greyed with the arrow hidden and the area disabled.
        if (menuInfo.isSeleted()) {
            ((HeaderViewHolder) holder).textView.setTextColor(mContext.getResources().getColor(R.color.seating_status_stroke));
            holder1.imgTrangle.setVisibility(View.VISIBLE);
            holder1.llHeaderName.setEnabled(true);
        } else {
            holder1.textView.setTextColor(mContext.getResources().getColor(R.color.color_black_56));
            holder1.imgTrangle.setVisibility(View.GONE);
            holder1.llHeaderName.setEnabled(false);

        }
        String intro = menuInfo.getIntro();
        // The intro text is cleared as well as hidden so a recycled header never keeps another
        // category's intro.
        if (TextUtils.isEmpty(intro)) {
            holder1.remarkTxt.setVisibility(View.GONE);
            holder1.remarkTxt.setText("");
        } else {
            holder1.remarkTxt.setVisibility(View.VISIBLE);
            holder1.remarkTxt.setText(intro);
        }


        if (isTrangleDown) {
            holder1.imgTrangle.setImageResource(R.mipmap.arrow_red_down);
        } else {
            holder1.imgTrangle.setImageResource(R.mipmap.arrow_up);
        }


    }


    @Override
    public ContentViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dish_noimagemodel, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;

        final Dish dishInfo = mDishInfoList.get(position);


        final String dishId = dishInfo.getDishId();
        dishInfo.getDishType();
        dishInfo.getDishUnit();
        dishInfo.getDishName();


        mDishListInfoList.get(getSortType(position)).getDishGroupId();
        mDishListInfoList.get(getSortType(position)).getGroupType();


        dishInfo.getPrice();


        viewHolder.textViewDishName.setText(dishInfo.getDishName());
        // A dish with an original price shows the name from changeDishName() in place of the plain
        // name.
        if (dishInfo.hasOriginalPrice()) {
            String newDishName = dishInfo.changeDishName();
            viewHolder.textViewDishName.setText(newDishName);
        }
        // Only the name is clickable for item clicks; the listener receives the dish and its flat
        // row position.
        viewHolder.textViewDishName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(dishInfo, position);
                }
            }
        });


        viewHolder.textViewPrice.setText(dishInfo.getStringPrice());

        // Discounted dish: the original price is shown struck through, next to an optional
        // purchase-limit label that appears only when its text is non-empty.
        if (dishInfo.hasOriginalPrice()) {

            viewHolder.textViewOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.textViewOriginalPrice.setText(dishInfo.getStringOriginalPrice());
            viewHolder.textViewOriginalPrice.getPaint().setFlags(viewHolder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            String numLimitText = dishInfo.getNumLitmitText();


            if (numLimitText.equals("")) {


                viewHolder.tv_numLimit.setVisibility(View.GONE);
            } else {


                viewHolder.tv_numLimit.setText(numLimitText);
                viewHolder.tv_numLimit.setVisibility(View.VISIBLE);
            }

        } else {
            viewHolder.textViewOriginalPrice.setVisibility(View.GONE);
            viewHolder.tv_numLimit.setVisibility(View.GONE);
        }

        // A dish with no original price but whose id falls in the special set shows the "OfNormal"
        // price pair, again with the second one struck through.
        if (!dishInfo.hasOriginalPrice()) {
            if (dishInfo.isIdBelongToSpecialId()) {

                viewHolder.textViewOriginalPrice.setVisibility(View.VISIBLE);
                viewHolder.textViewPrice.setText(dishInfo.getStringPriceOfNormal());
                viewHolder.textViewOriginalPrice.setText(dishInfo.getStringOriginalPriceOfNormal());
                viewHolder.textViewOriginalPrice.getPaint().setFlags(viewHolder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }


        viewHolder.unitTxt.setText(dishInfo.getFormatUnit());

        if (mIsElectronicMenu) {
            viewHolder.fl_button.setVisibility(View.GONE);

        } else {
            if(viewHolder.fl_button.getVisibility()!=View.VISIBLE){
                viewHolder.fl_button.setVisibility(View.VISIBLE);
            }

            final List<DishAttrData> attrDatas = dishInfo.getDishAttrData();
            final List<SideDishData> sideDatas = dishInfo.getSideDishData();
            // Cleared on every bind because holders are recycled and both combo names and cart
            // lines are appended into this container.
            viewHolder.ll_side.removeAllViews();

            // Plain dish (no attributes, no side dishes): the stepper shows the count the cart
            // holds for this dish id.
            if ((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)) {
                viewHolder.addOrSubLinearLayout.setNum(manager.getDishNum(dishId));
                viewHolder.addOrSubLinearLayout.setVisibility(View.VISIBLE);
                viewHolder.selectSideDishTxt.setVisibility(View.GONE);

                if (dishInfo.hasComboDishName()) {
                    setComboDishName(dishInfo, viewHolder);
                }

            } else {

                // With side dishes the stepper is hidden and quantities are only changed through
                // the listed cart lines or the side-dish screen.
                if (sideDatas != null && sideDatas.size() != 0) {

                    setData(dishInfo, viewHolder);
                    viewHolder.addOrSubLinearLayout.setVisibility(View.GONE);
                    viewHolder.selectSideDishTxt.setVisibility(View.VISIBLE);

                } else {
                    // Attributes only: existing cart lines are listed and the stepper stays at 0,
                    // since a tap opens the attribute popup instead of changing a count directly.
                    setData(dishInfo, viewHolder);
                    viewHolder.addOrSubLinearLayout.setVisibility(View.VISIBLE);
                    viewHolder.addOrSubLinearLayout.setNum(0);
                    viewHolder.selectSideDishTxt.setVisibility(View.GONE);
                }

            }
            // Runs after the branches above so a sold-out dish hides both the stepper and the
            // side-dish button whatever they set.
            setSoldOut(dishInfo, viewHolder);

            final AddOrSubLinearLayout lay = viewHolder.addOrSubLinearLayout;
            viewHolder.addOrSubLinearLayout.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {
                @Override
                public void onAddOrSub(boolean isAdd) {

                    // Weighable dishes (getWeighable() == 1) cannot be changed here; a toast is
                    // shown and the cart is left untouched.
                    if (dishInfo.getWeighable() == 1) {

                        ToastUtil.showToast("称重菜品请通过微官网或者商家下单");
                    } else if (dishInfo.getWeighable() != 1) {
                        // For a plain dish the on-screen count is updated first, then a
                        // ShoppingCar built for this add or remove is sent to the manager.
                        if ((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)) {
                            if (isAdd) {
                                lay.add();
                            } else {
                                lay.sub();
                            }
                            ShoppingCar shoppingCar = manager.buildShoppingCar(isAdd, dishInfo);
                            manager.shop(shoppingCar);
                        } else {
                            // Attributes without side dishes open the property popup anchored to
                            // mBottomView; with side dishes the tap does nothing here.
                            if (sideDatas == null || sideDatas.size() == 0) {
                                ChoosePropertyPopupWindow propertyPopupWindow = new ChoosePropertyPopupWindow(mContext, dishInfo);
                                propertyPopupWindow.showPopupWindow(mBottomView);
                            }
                        }
                    }
                }
            });

            viewHolder.selectSideDishTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Side dishes are chosen on a separate screen that receives this dish.
                    mContext.startActivity(SideDishActivity.newIntent(dishInfo));
                }
            });
        }
    }

    /**
     * 售罄状态
     *
     * @param dish
     * @param holder
     */
    private void setSoldOut(Dish dish, ContentViewHolder holder) {
        boolean isSoldOut = dish.isSoldOut();
        if (isSoldOut) {
            holder.soldOutTxt.setVisibility(View.VISIBLE);
            holder.selectSideDishTxt.setVisibility(View.GONE);
            holder.addOrSubLinearLayout.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.color_black_56));
        } else {
            holder.soldOutTxt.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.normal_red));
        }
    }

    /**
     * Appends a single line showing the combo's dish name under the row; only called for plain
     * dishes whose hasComboDishName() is true.
     */
    private void setComboDishName(Dish dish, ContentViewHolder holder) {
        String comboDishName = dish.getComboDishName();
        View view = LayoutInflater.from(mContext).inflate(R.layout.tv_combo_dish_name, null);
        TextView comboDishNameTxt = (TextView) view.findViewById(R.id.tv_combo);
        comboDishNameTxt.setText(comboDishName);
        holder.ll_side.addView(view);
    }

    /**
     * 设置数据
     *
     * @param dish
     * @param holder
     */
    private void setData(Dish dish, final ContentViewHolder holder) {

        // Builds one child row per cart line recorded for this dish id; with no cart lines nothing
        // is added.
        String dishId = dish.getDishId();
        List<ShoppingCar> cars = manager.getShoppingCarList(dishId);
        if (cars == null || cars.size() == 0) {
            return;
        }
        for (final ShoppingCar car : cars) {


            final String dishName = car.getShowDishName();
            final String dishPrice = car.getStringPrice();
            final String dishUnit = car.getUnit();
            final int dishNum = car.getNum();
            final String dishList = car.getDishListNoNum();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_side_dish, null);
            final TextView tv_dish_name = (TextView) view.findViewById(R.id.tv_dish_name);
            final TextView tv_dish_price = (TextView) view.findViewById(R.id.tv_dish_price);
            final TextView tv_dish_original_price = (TextView) view.findViewById(R.id.tv_original_price);
            final TextView tv_dish_unit = (TextView) view.findViewById(R.id.tv_dish_unit);
            final TextView tv_dish_list = (TextView) view.findViewById(R.id.tv_dish_list);
            LinearLayout ll_sub = (LinearLayout) view.findViewById(R.id.ll_sub);
            LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
            final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_dish_name.setText(dishName);
            tv_dish_price.setText(dishPrice);


            // The struck-through original price is shown only for a special-offer line that the
            // manager reports as limited and that is currently usable; otherwise a special-offer
            // line shows its original price, formatted, as its only price.
            if (car.isSpecialOfferDish() && manager.hasLimit(car) && car.isCurrentUsable()) {

                tv_dish_original_price.setVisibility(View.VISIBLE);
                tv_dish_original_price.getPaint().setFlags(tv_dish_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_dish_original_price.setText(car.getSringOriginalPrice());

            } else {

                tv_dish_original_price.setVisibility(View.GONE);
                if (car.isSpecialOfferDish()) {
                    tv_dish_price.setText(PriceFormatUtil.formatPrice(car.getOriginalPrice()));
                }

            }
            tv_num.setText(String.valueOf(dishNum));
            tv_dish_unit.setText(dishUnit);
            if (TextUtils.isEmpty(dishList)) {
                tv_dish_list.setVisibility(View.GONE);
                tv_dish_list.setText("");
            } else {
                tv_dish_list.setVisibility(View.VISIBLE);
                tv_dish_list.setText(dishList);
            }
            ll_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts are taken from the displayed text rather than the cart, so tapping
                    // minus on "2" shows 1 and then passes the same ShoppingCar, flagged as a
                    // removal, to manager.shop.
                    int num = Integer.valueOf(tv_num.getText().toString()) - 1;
                    tv_num.setText(String.valueOf(num));
                    car.setIsAdd(false);
                    manager.shop(car);
                }
            });
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping plus on "2" shows 3 and passes the same ShoppingCar, flagged as an
                    // addition, to manager.shop.
                    int num = Integer.valueOf(tv_num.getText().toString()) + 1;
                    tv_num.setText(String.valueOf(num));
                    car.setIsAdd(true);
                    manager.shop(car);
                }
            });
            // For a dish whose group name equals the literal checked here, a cart line missing
            // from the manager's special-offer list is built but never added to the row.
            if (dish.getGroupName().equals("特价菜") && !car.isInSpecialOfferDish(manager.getSpecialOfferDishList())) {
                continue;
            }

            holder.ll_side.addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    /**
     * Holds the dish row's views, looked up once per inflated row layout.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDishName;
        TextView textViewPrice;
        TextView textViewOriginalPrice;
        TextView tv_numLimit;
        LinearLayout fl_button;
        AddOrSubLinearLayout addOrSubLinearLayout;
        TextView unitTxt;
        TextView selectSideDishTxt;
        LinearLayout ll_side;
        TextView soldOutTxt;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ll_side = (LinearLayout) itemView.findViewById(R.id.ll_side);
            textViewDishName = (TextView) itemView.findViewById(R.id.textview_dishname_noimagemodel);
            soldOutTxt = (TextView) itemView.findViewById(R.id.tv_sold_out);
            textViewPrice = (TextView) itemView.findViewById(R.id.textview_dish_price_noimagemodel);

            unitTxt = (TextView) itemView.findViewById(R.id.tv_unit);

            fl_button = (LinearLayout) itemView.findViewById(R.id.fl_button);
            selectSideDishTxt = (TextView) itemView.findViewById(R.id.tv_select_side_dish);
            addOrSubLinearLayout = (AddOrSubLinearLayout) itemView.findViewById(R.id.addorsublinearlayout);
            tv_numLimit = (TextView) itemView.findViewById(R.id.tv_numLimit);
            textViewOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
        }
    }

    /**
     * Holds the sticky header's views: the name, intro, the two category icons, the clickable name
     * area and its arrow.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView remarkTxt;
        ImageView imageViewDianZhangTuiJian;
        ImageView imageViewReMeng;
        LinearLayout llHeaderName;
        ImageView imgTrangle;
        LinearLayout tvGoodsItemTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            imageViewDianZhangTuiJian = (ImageView) itemView.findViewById(R.id.imageview_dianzhangtuijian);
            imageViewReMeng = (ImageView) itemView.findViewById(R.id.imageview_remen);
            textView = (TextView) itemView.findViewById(R.id.textview_sort_noImage);
            remarkTxt = (TextView) itemView.findViewById(R.id.remarkTxt);
            llHeaderName = (LinearLayout) itemView.findViewById(R.id.ll_header_name);
            imgTrangle = (ImageView) itemView.findViewById(R.id.img_trangle);
            tvGoodsItemTitle = (LinearLayout) itemView.findViewById(R.id.tvGoodsItemTitle);
        }
    }


    /**
     * Receives the dish and its flat position when a dish name is tapped.
     */
    public interface OnItemClickListener {
        void onItemClicked(Dish dishInfo, int position);
    }

    public interface OnCategoryClickListener {
        void onCategoryClicked(int sort);
    }
}
