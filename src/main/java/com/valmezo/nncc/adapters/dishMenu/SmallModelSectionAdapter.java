/*
 * Shows a sectioned dish menu in a RecyclerView whose group headers stick to the top while their
 * dishes scroll. The group list is flattened into one dish list, and each flat position is mapped
 * back to its group by summing group sizes; both the header id and the bound header use that
 * mapping. Outside electronic-menu mode, each dish row gets ordering controls that read and write
 * the shared shopping-cart manager. Simple dishes get a plain stepper, dishes with attributes open
 * a property popup, and dishes with side dishes open a side-dish screen. The cart entries already
 * held for a dish are listed beneath it.
 */
package com.valmezo.nncc.adapters.dishMenu;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves dish rows from the flattened list and group headers from the group list. The two stay
 * aligned because the flat list is rebuilt from the groups in group order.
 */
public class SmallModelSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    /**
     * Dish groups as supplied, in display order; getSortType walks this list to find the group of
     * a flat position.
     */
    private List<MenuInfo> mDishListInfoList;
    /**
     * Every group's dishes concatenated in group order, so the first dish of group k sits at the
     * sum of the sizes of groups 0 to k-1.
     */
    private List<Dish> mDishInfoList = new ArrayList<>();
    private Context mContext;
    /**
     * Shared cart manager that holds per-dish quantities and cart entries; every order action on a
     * row goes through it.
     */
    private ShoppingCarManager manager = null;
    /**
     * When true, rows show no ordering controls and no click listeners are attached.
     */
    private boolean mIsElectronicMenu = false;
    /**
     * Anchor view for the attribute-choice popup opened from a row's stepper.
     */
    private View mBottomView = null;

    /**
     * Remark view of the first header ever bound; it is kept after that and returned by
     * getRemarkTextView.
     */
    private TextView remarkTxt = null;

    public SmallModelSectionAdapter(Context context, List<MenuInfo> dishListInfoList, boolean isElectronicMenu,
                                    View bottomView) {
        this.mIsElectronicMenu = isElectronicMenu;
        this.mContext = context;
        this.mBottomView = bottomView;
        // Runs before the manager is fetched; this is fine because setDishListInfoList only
        // touches the lists and the refresh.
        setDishListInfoList(dishListInfoList);

        manager = ShoppingCarManager.getShoppingCarManager();
    }

    /**
     * Replaces the groups and rebuilds the flat dish list from scratch, then refreshes every row
     * and header. A null list is stored, but the flat list keeps its old contents and no refresh
     * is sent.
     */
    public void setDishListInfoList(List<MenuInfo> dishListInfoList) {
        this.mDishListInfoList = dishListInfoList;
        if (mDishListInfoList != null) {
            // Clearing first keeps dishes from an earlier call from staying in front of the new
            // ones.
            mDishInfoList.clear();
            for (int i = 0; i < mDishListInfoList.size(); i ++) {
                mDishInfoList.addAll(mDishListInfoList.get(i).getDishList());
            }
            notifyDataSetChanged();

        }
    }
    public List<MenuInfo> getDishListInfoList () {
        return this.mDishListInfoList;
    }


    @Override
    public int getItemCount() {
        return mDishInfoList == null ? 0 : mDishInfoList.size();
    }

    /**
     * The group index serves as the header id, so consecutive dishes of one group share a single
     * sticky header.
     */
    @Override
    public long getHeaderId(int position) {
        return getSortType(position);
    }
    /**
     * Finds the group index of a flat position by adding group sizes until the running total
     * passes the position. Example with sizes 3 and 2: position 4 gives sort 0 and sum 3, then
     * sort 1 and sum 5, and stops at 1; position 2 stops after the first group at 0. An empty
     * group list returns -1.
     */
    public int getSortType(int position){
        int sum = 0;
        int sort = -1;
        for(int i = 0; i<mDishListInfoList.size() && position>=sum;i++){
            sort++;
            sum = sum + mDishListInfoList.get(i).getDishList().size();
        }
        return sort;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dish_header_smallmodel, viewGroup, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        return headerViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //通过位置获取数据，并进行显示
        MenuInfo menuInfo = mDishListInfoList.get(getSortType(position));
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.textView.setText(menuInfo.getDishGroupName());

        // A selected group is drawn in the checked colour, and any other group in the grey colour.
        if(menuInfo.isSeleted()){
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.checked));
        }else{
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.bg_color_90));
        }

        final String intro = menuInfo.getIntro();
        // An empty intro hides the remark line and clears its text, so a recycled header shows no
        // remark from another group.
        if (TextUtils.isEmpty(intro)) {
            holder.remarkTxt.setVisibility(View.GONE);
            holder.remarkTxt.setText("");
        }else{
            holder.remarkTxt.setVisibility(View.VISIBLE);
            holder.remarkTxt.setText(intro);
        }
        // Only the first header bound is cached; later headers never replace it.
        if (remarkTxt == null) {
            remarkTxt = holder.remarkTxt;
        }
    }

    public TextView getRemarkTextView() {
        return remarkTxt;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建一个普通item的ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dish_smallmodel, parent, false);
        ContentViewHolder holder = new ContentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;

        final Dish dishInfo = mDishInfoList.get(position);
        String picUrl = dishInfo.getDishPic();
        final String dishId = dishInfo.getDishId();
        int dishType = dishInfo.getDishType();
        String dishName = dishInfo.getDishName();
        String dishUnit = dishInfo.getDishUnit();
        // The group id and group type are read here but not used further in this method.
        String dishGroupId = mDishListInfoList.get(getSortType(position)).getDishGroupId();
        int mGroupType = mDishListInfoList.get(getSortType(position)).getGroupType();

        String dishPrice = dishInfo.getStringPrice();

        // With no picture path the image view is hidden completely; otherwise the path is added to
        // the image host prefix and loaded, with a default dish image shown meanwhile.
        if (TextUtils.isEmpty(picUrl)) {
            viewHolder.imageViewDish.setVisibility(View.GONE);
        } else {
            viewHolder.imageViewDish.setVisibility(View.VISIBLE);
            ImageUtils.loadToImageView("http://m.menu-images.example/" + picUrl, viewHolder.imageViewDish,
                    R.mipmap.dish_default);
        }
		viewHolder.textViewDishName.setText(dishInfo.getDishName());
        viewHolder.unitTxt.setText(dishInfo.getFormatUnit());
        // A dish with an original price shows the name from changeDishName instead of the plain
        // name set just above.
        if (dishInfo.hasOriginalPrice()) {
            String newDishName = dishInfo.changeDishName();
            viewHolder.textViewDishName.setText(newDishName);
        }
        viewHolder.textViewPrice.setText(getClearZeroString(dishInfo.getStringPrice()));
        if(dishInfo.hasOriginalPrice()) {
            viewHolder.textViewOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.textViewOriginalPrice.setText(getClearZeroString(dishInfo.getStringOriginalPrice()));
            // Adds the strike-through flag to the existing paint flags, leaving the other flags
            // unchanged.
            viewHolder.textViewOriginalPrice.getPaint().setFlags(viewHolder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //限购数量
            String numLimitText = dishInfo.getNumLitmitText();
            // The top spacer is shown exactly when the limit label is hidden, so the two take
            // turns filling the same space.
            if (numLimitText.equals("")) {
                viewHolder.tv_numLimit.setVisibility(View.GONE);

                viewHolder.tv_margin_top_block.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_numLimit.setText(numLimitText);
                viewHolder.tv_numLimit.setVisibility(View.VISIBLE);

                viewHolder.tv_margin_top_block.setVisibility(View.GONE);
            }

        } else {

            viewHolder.textViewOriginalPrice.setVisibility(View.GONE);
            viewHolder.tv_numLimit.setVisibility(View.GONE);
            viewHolder.tv_margin_top_block.setVisibility(View.VISIBLE);
        }
        /**
         * 特定的菜显示特定的折扣和原价信息
         */
        if (dishInfo.hasOriginalPrice() == false && dishInfo.isIdBelongToSpecialId() == true) {
            viewHolder.textViewOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.textViewPrice.setText(getClearZeroString(dishInfo.getStringPriceOfNormal()));
            viewHolder.textViewOriginalPrice.setText(getClearZeroString(dishInfo.getStringOriginalPriceOfNormal()));
            viewHolder.textViewOriginalPrice.getPaint().setFlags(viewHolder.textViewOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        if(mIsElectronicMenu) {
            viewHolder.fl_button.setVisibility(View.GONE);
        }else {
            viewHolder.fl_button.setVisibility(View.VISIBLE);

            final List<DishAttrData> attrDatas = dishInfo.getDishAttrData();
            final List<SideDishData> sideDatas = dishInfo.getSideDishData();
            // Holders are reused, so side rows from the dish bound before must be removed before
            // new ones are added.
            if(viewHolder.ll_side.getChildCount() > 0){
                viewHolder.ll_side.removeAllViews();
            }
            // Neither attributes nor side dishes: the stepper shows this dish's quantity from the
            // cart, and a combo dish also lists its combo contents.
            if((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)) {
                viewHolder.addOrSubLinearLayout.setNum(manager.getDishNum(dishId));
                viewHolder.addOrSubLinearLayout.setVisibility(View.VISIBLE);
                viewHolder.selectSideDishTxt.setVisibility(View.GONE);
                if (dishInfo.hasComboDishName() == true) {                  //显示套餐数据
                    setComboDishName(dishInfo, viewHolder);
                }

            }else if(attrDatas != null && attrDatas.size() != 0 || (sideDatas != null && sideDatas.size() != 0)){
                // With side dishes the stepper is hidden and only the select-side-dish text is
                // offered. With attributes alone the stepper stays at 0, because each chosen
                // variant's quantity appears in its own cart row from setData.
                if(sideDatas != null && sideDatas.size() != 0){
                    setData(dishInfo, viewHolder);
                    viewHolder.addOrSubLinearLayout.setVisibility(View.GONE);
                    viewHolder.selectSideDishTxt.setVisibility(View.VISIBLE);
                }else{
                    setData(dishInfo, viewHolder);
                    viewHolder.addOrSubLinearLayout.setVisibility(View.VISIBLE);
                    viewHolder.addOrSubLinearLayout.setNum(0);
                    viewHolder.selectSideDishTxt.setVisibility(View.GONE);
                }
            }
            // Runs after the branches above because it may hide the stepper and the select text
            // that they just showed.
            setSoldOut(dishInfo, viewHolder);

            final AddOrSubLinearLayout lay = viewHolder.addOrSubLinearLayout;
            viewHolder.addOrSubLinearLayout.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {
                @Override
                public void onAddOrSub(boolean isAdd) {
                    // Weighable dishes (value 1) only get a toast, and the cart is left unchanged.
                    if(dishInfo.getWeighable() == 1){
                        ToastUtil.showToast("称重菜品请通过微官网或者商家下单");
                    }else{
                        // Simple dishes update the stepper's own count first, then send an add or
                        // remove entry to the cart manager. The stepper counter and the cart stay
                        // in step only if both changes happen together.
                        if((attrDatas == null || attrDatas.size() == 0) && (sideDatas == null || sideDatas.size() == 0)){
                            if (isAdd) {
                                lay.add();
                            } else{
                                lay.sub();
                            }

                            ShoppingCar shoppingCar = manager.buildShoppingCar(isAdd, dishInfo);
                            manager .shop(shoppingCar);
                        }else if(sideDatas == null || sideDatas.size()==0){
                            ChoosePropertyPopupWindow propertyPopupWindow = new ChoosePropertyPopupWindow(mContext, dishInfo);
                            propertyPopupWindow.showPopupWindow(mBottomView);

                        }
                    }
                }
            });
            viewHolder.selectSideDishTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the side-dish screen with an intent built from this dish.
                    mContext.startActivity(SideDishActivity.newIntent(dishInfo));
                }
            });
            // The item listener is read when the click happens, so a listener set after binding
            // still receives clicks.
            viewHolder.itemLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDishItemClick(dishInfo, position);
                    }
                }
            });

        }
    }

    @NonNull
    private String getClearZeroString(String price) {
        String tempOriginalPrice = "";
        tempOriginalPrice += price;

        if (tempOriginalPrice.contains(".00")) {
            tempOriginalPrice = tempOriginalPrice.substring(0, tempOriginalPrice.length() - 3);
        } else if (tempOriginalPrice.contains(".") && TextUtils.equals("0",tempOriginalPrice.substring(tempOriginalPrice.length()-1,tempOriginalPrice.length()))) {
            tempOriginalPrice = tempOriginalPrice.substring(0, tempOriginalPrice.length() - 1);
        }
        return tempOriginalPrice;
    }

    /**
     * Sold-out dishes hide both the stepper and the select text and gray the limit label. Other
     * dishes only hide the sold-out label and turn the limit label red, leaving the controls as
     * the caller set them.
     */
    private void setSoldOut(Dish dish, ContentViewHolder holder) {

        boolean isSoldOut = dish.isSoldOut();
        if(isSoldOut){
            holder.soldOutTxt.setVisibility(View.VISIBLE);
            holder.selectSideDishTxt.setVisibility(View.GONE);
            holder.addOrSubLinearLayout.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.color_black_56));
        }else{
            holder.soldOutTxt.setVisibility(View.GONE);
            holder.tv_numLimit.setTextColor(App.getInstance().getResources().getColor(R.color.normal_red));
        }
    }

    /**
     * Adds a one-line view with the dish's combo contents to the side container; the caller has
     * already cleared the container.
     */
    private void setComboDishName(Dish dish, ContentViewHolder holder) {
        final String comboDishName = dish.getComboDishName();
        View view = LayoutInflater.from(mContext).inflate(R.layout.tv_combo_dish_name, null);
        TextView comboDishNameTxt = (TextView) view.findViewById(R.id.tv_combo);
        comboDishNameTxt.setText(comboDishName);
        holder.ll_side.addView(view);
    }

    /**
     * Lists under the dish every cart entry held for its id, each with its own price, unit,
     * side-dish summary and add/remove buttons. No entries means nothing is added.
     */
    private void setData(Dish dish, ContentViewHolder holder) {
        final String dishId = dish.getDishId();
        List<ShoppingCar> cars = manager.getShoppingCarList(dishId);
        if(cars == null || cars.size() == 0){
            return;
        }else{
            for(int i=0; i < cars.size(); i++) {
                final ShoppingCar car = cars.get(i);
                // Entries for dishes in the special-offer group are shown only if they appear in
                // the manager's special-offer list; entries for dishes in any other group are
                // always shown.
                if(!dish.getGroupName().equals("特价菜")||car.isInSpecialOfferDish(manager.getSpecialOfferDishList())){
                    final String dishName = car.getShowDishName();
                    String dishPrice = car.getStringPrice();
                    String dishUnit = car.getUnit();
                    int dishNum = car.getNum();
                    String dishList = car.getDishListNoNum();
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_side_dish_small_model, null);
                    View line = view.findViewById(R.id.line);
                    final TextView tv_dish_name = (TextView) view.findViewById(R.id.tv_dish_name);
                    final TextView tv_dish_price = (TextView) view.findViewById(R.id.tv_dish_price);
                    final TextView tv_dish_original_price = (TextView) view.findViewById(R.id.tv_original_price);
                    final TextView tv_dish_unit = (TextView) view.findViewById(R.id.tv_dish_unit);
                    final TextView tv_dish_list = (TextView) view.findViewById(R.id.tv_dish_list);
                    final LinearLayout ll_sub = (LinearLayout) view.findViewById(R.id.ll_sub);
                    final LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
                    final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
                    // The divider is hidden on the entry at index 0, so no line appears above the
                    // first listed entry.
                    if(i == 0){
                        line.setVisibility(View.GONE);
                    }else{
                        line.setVisibility(View.VISIBLE);
                    }
                    tv_dish_name.setText(dishName);
                    tv_dish_price.setText(dishPrice);

                    // A special-offer entry that has a limit and is usable now shows its original
                    // price struck through. A special-offer entry failing either check shows its
                    // formatted original price as the price instead of the offer price.
                    if(car.isSpecialOfferDish() && manager.hasLimit(car) && car.isCurrentUsable()){
                        tv_dish_original_price.setVisibility(View.VISIBLE);
                        tv_dish_original_price.getPaint().setFlags(tv_dish_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_dish_original_price.setText(car.getSringOriginalPrice());
                    }else{
                        tv_dish_original_price.setVisibility(View.GONE);
                        if(car.isSpecialOfferDish()){
                            tv_dish_price.setText(PriceFormatUtil.formatPrice(car.getOriginalPrice()));
                        }
                    }
                    tv_num.setText(String.valueOf(dishNum));
                    tv_dish_unit.setText(dishUnit);
                    if(TextUtils.isEmpty(dishList)){
                        tv_dish_list.setVisibility(View.GONE);
                        tv_dish_list.setText("");
                    }else{
                        tv_dish_list.setVisibility(View.VISIBLE);
                        tv_dish_list.setText(dishList);
                    }
                    ll_sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new count is taken from the label's current text rather than
                            // from the entry, then the same entry is sent to the manager marked as
                            // a removal.
                            int num = Integer.valueOf(tv_num.getText().toString()) - 1;
                            tv_num.setText(String.valueOf(num));
                            car.setIsAdd(false);
                            manager.shop(car);

                        }
                    });
                    ll_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the remove button, but adds one and marks the entry as an
                            // addition before sending it.
                            int num = Integer.valueOf(tv_num.getText().toString()) + 1;
                            tv_num.setText(String.valueOf(num));
                            car.setIsAdd(true);
                            manager.shop(car);
                        }
                    });
                    holder.ll_side.addView(view);
                }
            }
        }

    }
    /**
     * Receiver for taps on a whole dish row; null means taps are ignored.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Gets the tapped dish and its flat position in the adapter.
     */
    public interface OnItemClickListener {
        public void onDishItemClick(Dish dish, int position);
    }


    /**
     * Holds the group title and the optional group remark of a sticky header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView remarkTxt;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textview_item_header_smallmodel);

            remarkTxt = (TextView) itemView.findViewById(R.id.remarkTxt);
        }
    }

    /**
     * Holds every view of one dish row. The side container is emptied and refilled on each bind.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLay;
        TextView soldOutTxt;
        TextView selectSideDishTxt;
        LinearLayout ll_side;

        TextView textViewDishName;
        ImageView imageViewDish;
        TextView textViewPrice;

        TextView unitTxt;

        AddOrSubLinearLayout addOrSubLinearLayout;
        TextView textViewOriginalPrice;

        //限购数量
        TextView tv_numLimit;


        /**
         * Container of the ordering controls; hidden as a whole in electronic-menu mode.
         */
        RelativeLayout fl_button;
        /**
         * Spacer shown whenever the limit label is hidden.
         */
        View tv_margin_top_block;

        public ContentViewHolder(View itemView) {
            super(itemView);

            itemLay = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            selectSideDishTxt = (TextView) itemView.findViewById(R.id.tv_select_side_dish);
            ll_side = (LinearLayout) itemView.findViewById(R.id.ll_side);
            soldOutTxt = (TextView) itemView.findViewById(R.id.tv_sold_out);

            fl_button = (RelativeLayout) itemView.findViewById(R.id.fl_button);


            textViewDishName = (TextView) itemView.findViewById(R.id.textview_dishname_smallmodel);
            imageViewDish = (ImageView) itemView.findViewById(R.id.imageview_dish_smallmodel);
            textViewPrice = (TextView) itemView.findViewById(R.id.textview_dish_price_smallmodel);
            unitTxt = (TextView) itemView.findViewById(R.id.tv_unit);
            addOrSubLinearLayout = (AddOrSubLinearLayout) itemView.findViewById(R.id.addorsublinearlayout);
            textViewOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            tv_numLimit = (TextView) itemView.findViewById(R.id.tv_numLimit);
            tv_margin_top_block = itemView.findViewById(R.id.margin_top_block);


        }
    }
}
