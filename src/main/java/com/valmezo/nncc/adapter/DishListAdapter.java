/*
 * Feeds a sectioned dish list in which each row shows a dish's name, price, optional picture and a
 * plus/minus counter. A tap on plus or minus changes three shared counts together: the dish's cart
 * entry in App.shopping_cart_list, its per-dish-and-group badge in App.food_badge_list, and the
 * section total in mMap, which is then handed to the tree listener. The price change goes to the
 * OnPlusMinusNum callback. Plus also flies a ball image from the tapped button toward the badge
 * view on a temporary layer over the activity. Call setData before rows are drawn, and give mMap a
 * value for every section whose buttons can be tapped, because that value is unboxed to int.
 */
package com.valmezo.nncc.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.FoodDetailActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.listener.OnAddDishListener;
import com.valmezo.nncc.listener.OnPlusMinusNum;
import com.valmezo.nncc.listener.SetTreeListNoticeListener;
import com.valmezo.nncc.bean.home.DishListInfo;
import com.valmezo.nncc.models.FoodBadge;
import com.valmezo.nncc.models.ShoppingCartDishInfo;
import com.valmezo.nncc.bean.home.DishInfo;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.DishImageLoader;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections are dish groups and items are their dishes. Counts are kept in App's cart and
 * badge lists and in mMap.
 */
public class DishListAdapter extends SectionedBaseAdapter {
	private Context mContext;
	private List<DishListInfo> mList;
	private OnPlusMinusNum mOnPlusMinusNum;
	private String merchantId;
	/**
	 * Badge view passed in as txt; its screen position is where each plus tap's ball lands.
	 */
	private TextView num_txt;
	/**
	 * Reused two-slot buffers filled by getLocationOnScreen on each plus tap, with x at index 0
	 * and y at index 1.
	 */
	private int[] num_location;
	private int[] plus_location;
	private ImageView buyImage;
	/**
	 * Set by the plus handler when at least one badge already matched both this dish and this
	 * row's group.
	 */
	private boolean flag = false;
	/**
	 * Set by the minus handler when a badge for this dish in this row's group was found and
	 * lowered.
	 */
	private boolean isHasBadge = false;
	private ViewGroup anim_lay;
	private String mOrderType;
	private String mAddOrMake;
	private OnAddDishListener mListener;
	private String mDeskNum;
	private String mTag;
	private SetTreeListNoticeListener mSetTreeListNoticeListener;
	/**
	 * Section index to that section's total; after every change the same map object is passed to
	 * the tree listener.
	 */
	Map<Integer,Integer> mMap;
	private Map<Integer,Boolean> isFirstMap;
	private String deskId;
	private String mLastMerchantId;
	/**
	 * The value "0" hides the plus/minus controls on every row; must not be null, since equals is
	 * called on it.
	 */
	private String mIsElectricMenu;
	/**
	 * Either button sets this to true. From then on getItemView skips the picture step, so later
	 * redraws keep each row's current picture instead of loading it again.
	 */
	public boolean isButtonRefresh = false;
	private ListView m_ListView;
	private DishImageLoader imgLoader;
	private AbsListView.OnScrollListener m_RightScrollListener;
	/**
	 * @param onPlusMinusNum 加减按钮回调的接口
	 * @param setTreeListNoticeListener 将加减的按钮添加到右边树形的小气泡的接口
	 * @param tag  判断是从哪里进入了菜单详情的tag
	 * @param map  Map<Integer,Integer>
	 * @param merchantId2  最后点餐的商家id
	 */
	public DishListAdapter(Context context, OnPlusMinusNum onPlusMinusNum,
                           BadgeView txt, String merchanid, SetTreeListNoticeListener setTreeListNoticeListener,
                           String tag, String deskNum, Map<Integer, Integer> map, String merchantId2, String string,
						   OnAddDishListener listener, String mOrderType, String deskId, String isElectricMenu,
						   ListView listView, AbsListView.OnScrollListener rightScrollListener) {
        // The list starts empty, so rows appear only after setData; setData also replaces the map
        // given here.
        isButtonRefresh = false;
		mContext = context;
		mList = new ArrayList<DishListInfo>();
		mOnPlusMinusNum = onPlusMinusNum;
		merchantId = merchanid;
		num_txt = txt;
		this.mOrderType = mOrderType;
		num_location = new int[2];
		plus_location = new int[2];
		mAddOrMake = string;
		mListener = listener;
		mDeskNum = deskNum;
		mTag = tag;
		mMap = map;
		isFirstMap = new HashMap<>();
		this.deskId = deskId;
		mLastMerchantId = merchantId2;
		m_ListView = listView;
		m_RightScrollListener = rightScrollListener;
		// The loader is built from the list view and scroll listener, so both fields must be set
		// before this line.
		imgLoader = DishImageLoader.getImageLoader(m_ListView, m_RightScrollListener);
		this.mSetTreeListNoticeListener = setTreeListNoticeListener;
		mIsElectricMenu = isElectricMenu;
	}

	/**
	 * Keeps the caller's list and map objects themselves, so later mMap changes made here are
	 * visible to the caller; list must not be null.
	 */
	public void setData(List<DishListInfo> list, Map<Integer,Integer> map) {
		mList = list;
		mMap = map;
		for(int i = 0; i < list.size(); i++){
			isFirstMap.put(i,true);
		}
	}

	@Override
	public Object getItem(int section, int position) {
		return mList.get(section).getDishes().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Only the index inside the section is used, so rows at the same index in different
		// sections share an id.
		return position;
	}

	@Override
	public int getSectionCount() {
		// A null list gives zero sections; the other section methods expect an in-range section of
		// a non-null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		return mList.get(section).getDishes().size();
	}

	/**
	 * Child views of one row, looked up once and stored as the row view's tag.
	 */
	class DishViewHolder {
		ImageView merchant_dish_img;
		LinearLayout info_txt_lay;
		TextView dish_name_txt;
		TextView dish_piece_txt;
		TextView select_dish_num;
		LinearLayout minus_btn;
		LinearLayout plus_btn;
		ImageView plus_img;
		RelativeLayout company_dish_lay;
		LinearLayout plus_and_minus;
		FrameLayout merchant_img_lay;
	}

	@Override
	public View getItemView(int section, final int position, View convertView, ViewGroup parent) {
		final DishViewHolder holder;
		// Recycled rows bring back their holder through the tag, so every row value below is set
		// again on each bind.
		if (convertView != null) {
			holder = (DishViewHolder) convertView.getTag();
		} else {
			holder = new DishViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_display, null);
			holder.merchant_dish_img = (ImageView) convertView
					.findViewById(R.id.merchant_dish_img);
			holder.info_txt_lay = (LinearLayout) convertView
					.findViewById(R.id.info_txt_lay);
			holder.dish_name_txt = (TextView) convertView
					.findViewById(R.id.dish_name_txt);
			holder.dish_piece_txt = (TextView) convertView
					.findViewById(R.id.dish_piece_txt);
			holder.select_dish_num = (TextView) convertView
					.findViewById(R.id.select_dish_num);
			holder.minus_btn = (LinearLayout) convertView
					.findViewById(R.id.minus_btn);
			holder.plus_btn = (LinearLayout) convertView
					.findViewById(R.id.plus_btn);
			holder.plus_img = (ImageView) convertView.findViewById(R.id.plus_img);
			holder.company_dish_lay = (RelativeLayout) convertView.findViewById(R.id.company_dish_lay);
			holder.plus_and_minus = (LinearLayout) convertView.findViewById(R.id.plus_and_minus);
			holder.merchant_img_lay = (FrameLayout) convertView.findViewById(R.id.merchant_img_lay);
			convertView.setTag(holder);
		}		
		// Counter and minus start hidden; the cart lookup below shows them again when the dish has
		// a cart entry.
		holder.select_dish_num.setVisibility(View.INVISIBLE);
		holder.minus_btn.setVisibility(View.INVISIBLE);
		// Every dish in a group must be a DishInfo, or this cast throws. Its price is in fen.
		final DishInfo dish = (DishInfo) getItem(section, position);
		String dish_id = dish.getDishId();
		String dish_name = dish.getDishName();
		// The price in fen is divided by 100, e.g. 1250 becomes 12.5.
		double dish_piece = dish.getPrice() / 100.0;
		if(mIsElectricMenu.equals("0")){
			holder.plus_and_minus.setVisibility(View.GONE);
		}else{
			holder.plus_and_minus.setVisibility(View.VISIBLE);
		}
		/** 刚开始数目显示等于0 ，当点击其他商家时数目继续显示其他商家的数目
		 *
		 */
		if(App.MERCHANTID.equals("")){
			// With no merchant recorded, cart entries are matched by dish id alone, whatever this
			// adapter's merchant is.
			if(App.shopping_cart_list.size() != 0){
				// Each non-matching entry writes "0" and hides the controls, and the first match
				// stops the loop. The row ends with the matched count shown, or 0 and hidden if
				// nothing matched.
				for(int i = 0; i < App.shopping_cart_list.size(); i++){
					if(App.shopping_cart_list.get(i).getDishId().equals(mList.get(section).getDishes()
							.get(position).getDishId())){
						holder.select_dish_num.setText(App.shopping_cart_list.get(i).getNum()+"");
						holder.select_dish_num.setVisibility(View.VISIBLE);
						holder.minus_btn.setVisibility(View.VISIBLE);
						break;
					}else{
						holder.select_dish_num.setText("0");
						holder.select_dish_num.setVisibility(View.INVISIBLE);
						holder.minus_btn.setVisibility(View.INVISIBLE);
					}
				}
			}else{
				holder.select_dish_num.setText("0");
				holder.select_dish_num.setVisibility(View.INVISIBLE);
				holder.minus_btn.setVisibility(View.INVISIBLE);
			}
		}else{
			// Cart counts are shown only for the merchant recorded in App.MERCHANTID.
			// Rows of any other merchant show 0.
			if(App.MERCHANTID.equals(merchantId)){
				if(App.shopping_cart_list.size() != 0){
					for(int i = 0; i < App.shopping_cart_list.size(); i++){
						if(App.shopping_cart_list.get(i).getDishId().equals(mList.get(section).getDishes()
								.get(position).getDishId())){
							holder.select_dish_num.setText(App.shopping_cart_list.get(i).getNum()+"");
							holder.select_dish_num.setVisibility(View.VISIBLE);
							holder.minus_btn.setVisibility(View.VISIBLE);
							break;
						}else{
							holder.select_dish_num.setText("0");
							holder.select_dish_num.setVisibility(View.INVISIBLE);
							holder.minus_btn.setVisibility(View.INVISIBLE);
						}
					}
				}else{
					// With an empty cart only the text is reset; the controls were already hidden
					// at the start of the bind.
					holder.select_dish_num.setText("0");
				}
			}else{
				holder.select_dish_num.setText("0");
				holder.select_dish_num.setVisibility(View.INVISIBLE);
				holder.minus_btn.setVisibility(View.INVISIBLE);
			}
		}
		holder.dish_name_txt.setText(dish_name);
		String price = String.valueOf(dish_piece);
		// A fractional part of exactly "0" is dropped: 1200 fen gives 12.0 and shows "12", while
		// 1250 fen shows "12.5".
		if(price.contains(".")){
			String[] arr = price.split("\\.");
			if(arr[1].equals("0")){
				holder.dish_piece_txt.setText("" + arr[0]);
			}else{
				holder.dish_piece_txt.setText("" + price);
			}
		}else{
			holder.dish_piece_txt.setText("" + price);
		}
		holder.select_dish_num.setTag(dish_id);

		String resource = mList.get(section).getDishes().get(position)
				.getDishPic();
		// After any button tap this is skipped, so the picture frame's visibility and image stay
		// as the recycled row last had them.
		if(!isButtonRefresh){
			if (TextUtils.isEmpty(resource)) {
				holder.merchant_img_lay.setVisibility(View.GONE);
			} else {
				holder.merchant_img_lay.setVisibility(View.VISIBLE);
				// Backslashes in the stored path become forward slashes before the path is
				// appended to the fixed host prefix.
				imgLoader.displayDishItemImage("http://m.qncloud.cn/"+(resource.replaceAll("\\\\", "/"))
						, holder.merchant_dish_img);

				LogUtils.e("pic", "http://m.qncloud.cn/"+(resource.replaceAll("\\\\", "/")));
			}
		}

		/**
		 * 减
		 */
		final DishViewHolder finalHolder = holder;
		// Minus first updates the badge and section total, then the cart entry and the counter;
		// the counter's text is taken as the current quantity.
		holder.minus_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                isButtonRefresh = true;
				isHasBadge = false;
				// Only the first badge matching this dish and this row's group changes: a count of
				// 1 removes it, anything higher drops by one.
				for(int m = 0; m < App.food_badge_list.size(); m++){
					if(mList.get(section).getDishes().get(position).getDishId().equals(App.food_badge_list.get(m).getDishId())){
						if (mList.get(section).getDishGroupId().equals(App.food_badge_list.get(m).getDishGroupId())) {
							if(App.food_badge_list.get(m).getNum() == 1){
								App.food_badge_list.remove(m);
							}else{
								App.food_badge_list.get(m).setNum(App.food_badge_list.get(m).getNum() - 1);
							}
							isHasBadge = true;
							break;
						}
					}
				}
				// The section total drops only while the counter does not read "0", and it never
				// goes below zero, because a total of 0 is stored back unchanged.
				if(isHasBadge){
					if(!finalHolder.select_dish_num.getText().toString().equals("0")){
						int num = mMap.get(section);
						if(num == 0){
							mMap.put(section, num);
							mSetTreeListNoticeListener.setTreeListNoticeListener(mMap);
						}else{
							num--;
							mMap.put(section, num);
							mSetTreeListNoticeListener.setTreeListNoticeListener(mMap);
						}
					}
				}else{
					// If no badge matched this group, each badge of this dish in any group is
					// lowered or removed, with m-- keeping the index on the next element after a
					// removal; tmpDgId keeps the group of the last match.
					String tmpDgId = "";
					for(int m = 0; m < App.food_badge_list.size(); m++){
						if(mList.get(section).getDishes().get(position).getDishId().equals(App.food_badge_list.get(m).getDishId())){
							tmpDgId = App.food_badge_list.get(m).getDishGroupId();
							if(App.food_badge_list.get(m).getNum() == 1){
								App.food_badge_list.remove(m);
								m--;
							}else{
								App.food_badge_list.get(m).setNum(App.food_badge_list.get(m).getNum() - 1);
							}
						}
					}
					// Each section whose group id equals that group loses one from its total,
					// floored at 0, and the listener is told after each one.
					for(int i = 0; i < mList.size(); i++){
						if(mList.get(i).getDishGroupId().equals(tmpDgId)){
							int num = mMap.get(i);
							if(num == 0){
								mMap.put(i, num);
								mSetTreeListNoticeListener.setTreeListNoticeListener(mMap);
							}else{
								num--;
								mMap.put(i, num);
								mSetTreeListNoticeListener.setTreeListNoticeListener(mMap);
							}
						}
					}
				}
				// An empty counter is treated as zero: it is reset to "0" and the controls are
				// hidden.
				String select_dish_num = finalHolder.select_dish_num.getText().toString();
				if(TextUtils.isEmpty(select_dish_num)){
					finalHolder.select_dish_num.setText("0");
					finalHolder.select_dish_num.setVisibility(View.INVISIBLE);
					finalHolder.minus_btn.setVisibility(View.INVISIBLE);
				}else{
					// At 1 the first cart entry with this dish id is removed and the controls are
					// hidden. Above 1 that entry is set one below the counter, so a counter of "3"
					// gives a cart count of 2.
					if(Integer.parseInt(select_dish_num) == 1){
						for(int i = 0; i < App.shopping_cart_list.size(); i++){
							if(App.shopping_cart_list.get(i).getDishId().equals(mList.get(section).getDishes().get(position).getDishId())){
								App.shopping_cart_list.remove(i);
								finalHolder.select_dish_num.setVisibility(View.INVISIBLE);
								finalHolder.minus_btn.setVisibility(View.INVISIBLE);
								break;
							}
						}
					}else if(Integer.parseInt(select_dish_num) > 1){
						for(int i = 0; i < App.shopping_cart_list.size(); i++){
							if(App.shopping_cart_list.get(i).getDishId().equals(mList.get(section).getDishes().get(position).getDishId())){
								App.shopping_cart_list.get(i).setNum(Integer.parseInt(select_dish_num)-1);
								finalHolder.select_dish_num.setVisibility(View.VISIBLE);
								finalHolder.minus_btn.setVisibility(View.VISIBLE);
								break;
							}
						}
					}

					// At "0" nothing else happens. Otherwise the counter drops by one and the
					// callback gets false and the price divided by 100 and passed through
					// getTwoDouble.
					if(select_dish_num.equals("0")){
						// 不响应点击事件
					} else {
						finalHolder.select_dish_num.setText(String.valueOf(Integer.valueOf(select_dish_num)-1));
						mOnPlusMinusNum.onChange(false, CommonUtils.getTwoDouble(dish.getPrice() / 100.0));
					}
					if(select_dish_num.equals("0")){
						finalHolder.select_dish_num.setText("0");
						finalHolder.select_dish_num.setVisibility(View.INVISIBLE);
						finalHolder.minus_btn.setVisibility(View.INVISIBLE);
					}
				}

			}
		});
		/**
		 * 加
		 */
		holder.plus_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                isButtonRefresh = true;
				flag = false;
				// Every badge matching this dish and this row's group goes up by one, not just the
				// first; if none matched, a new badge starts at 1.
				for(int m = 0; m < App.food_badge_list.size(); m++){
					if(mList.get(section).getDishes().get(position).getDishId().equals(App.food_badge_list.get(m).getDishId())){
						if (mList.get(section).getDishGroupId().equals(App.food_badge_list.get(m).getDishGroupId())) {
							App.food_badge_list.get(m).setNum(App.food_badge_list.get(m).getNum()+1);
							flag = true;
						}
					}
				}
				if(!flag){
					FoodBadge badge = new FoodBadge();
					badge.setDishId(mList.get(section).getDishes().get(position).getDishId());
					badge.setDishGroupId(mList.get(section).getDishGroupId());
					badge.setNum(1);
					App.food_badge_list.add(badge);
				}
				String select_dish_num = finalHolder.select_dish_num.getText().toString();
				// An empty or "0" counter starts a new cart entry at 1 with the shown name. The
				// price is stored as text, e.g. 1250 fen gives "12.5", and the group id is taken
				// from the dish, not from the section.
				if(TextUtils.isEmpty(select_dish_num) || Integer.valueOf(select_dish_num) == 0){
					finalHolder.select_dish_num.setText("1");
					// 加入购物车的数据
					ShoppingCartDishInfo menu = new ShoppingCartDishInfo();
					menu.setNum(1);
					menu.setDishId(mList.get(section).getDishes().get(position).getDishId());
					menu.setDishName(finalHolder.dish_name_txt.getText().toString());
					menu.setPrice(mList.get(section).getDishes().get(position).getPrice() / 100.0 + "");
					menu.setDishGroupId(mList.get(section).getDishes().get(position).getGroupId());
					App.shopping_cart_list.add(menu);
				} else {
					// Otherwise the counter rises by one, and the first cart entry with this dish
					// id takes the new counter value.
					finalHolder.select_dish_num.setText(String.valueOf(Integer.valueOf(select_dish_num)+1));
					for(int i = 0; i < App.shopping_cart_list.size(); i++){
						if(App.shopping_cart_list.get(i).getDishId().equals(mList.get(section).getDishes().get(position).getDishId())){
							App.shopping_cart_list.get(i).setNum(Integer.parseInt(finalHolder.select_dish_num.getText().toString()));
							break;
						}
					}

				}

				// The callback is told of an addition at the same rounded unit price that minus
				// uses.
				mOnPlusMinusNum.onChange(true, CommonUtils.getTwoDouble(dish.getPrice() / 100.0));
				finalHolder.select_dish_num.setVisibility(View.VISIBLE);
				finalHolder.minus_btn.setVisibility(View.VISIBLE);
				// Screen positions of the badge and the tapped button set the ball's path; each
				// tap makes a new ball view.
				num_txt.getLocationOnScreen(num_location);
				v.getLocationOnScreen(plus_location);
				buyImage = new ImageView(mContext);
				buyImage.setBackgroundResource(com.valmezo.nncc.R.mipmap.ball);
				setAnim(buyImage, plus_location, num_location);

				// The section total rises by one with no upper limit; the map must already hold a
				// value for this section.
				int c = mMap.get(section);
				c = c + 1;
				mMap.put(section, c);
				mSetTreeListNoticeListener.setTreeListNoticeListener(mMap);
			}
		});
		// A row tap opens the detail screen and parses the counter as an int. After a bind the
		// counter always holds digits, because every branch above writes a number.
		holder.company_dish_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(FoodDetailActivity.newIntent(mContext, mList
						.get(section).getDishes().get(position).getDishId(),
						mList.get(section).getDishGroupId(), Integer
								.parseInt(finalHolder.select_dish_num
										.getText().toString()), mTag, merchantId, mDeskNum, mLastMerchantId, mAddOrMake,
						mListener, mOrderType, deskId, mIsElectricMenu));
			}
		});
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// Header rows are recycled the same way as dish rows. Only the one fixed group name
		// checked below shows the grey marker, and every other group hides it.
		HeaderViewHolder holder;
		if (convertView != null) {
			LogUtils.i("TAGG","headViewSection ---   "+section+" not null  "+convertView.toString());
			holder = (HeaderViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_desplay_header, null);
			holder = new HeaderViewHolder();
			holder.header_txt = (TextView) convertView
					.findViewById(R.id.dish_header_txt);
			holder.header_img = (ImageView) convertView.findViewById(R.id.header_img);
			holder.header_img_lay = (LinearLayout) convertView.findViewById(R.id.header_img_llay);
			convertView.setTag(holder);
			LogUtils.i("TAGG","headViewSection ---   "+section+"   null "+convertView.toString());
		}
		holder.header_txt.setText(mList.get(section).getDishGroupName());
		if(mList.get(section).getDishGroupName().equals("店长推荐")){
			holder.header_img_lay.setVisibility(View.VISIBLE);
			holder.header_img.setBackgroundResource(R.mipmap.suggest_grey);
		}else{
			holder.header_img_lay.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HeaderViewHolder {
		TextView header_txt;
		ImageView header_img;
		LinearLayout header_img_lay;
	}

	/**
	 * Puts the ball on a new layer at the button's screen point and runs a 500 ms set of two
	 * moves. x moves at a steady rate to 40 px from the left edge, and y speeds up toward the
	 * badge's y, which curves the path. Example: button at (900, 1500) and badge y 100 give endX
	 * -860 and endY -1400.
	 */
	private void setAnim(final View v, int[] start_location,int[] end_location) {
		anim_lay = null;
		// The field is overwritten on each call; older layers are removed by their own end
		// listeners, not through this field.
		anim_lay = createAnimLay();
		anim_lay.addView(v);
		View view = addViewToAnimLayout(anim_lay, v, start_location);
		/**
		 * 小球抛物线动画
		 */
		int endX = 0 - start_location[0] + 40;
		int endY = end_location[1] - start_location[1];

		// The ball's final x is start_x + endX, which is always 40 whatever the start.
		TranslateAnimation ani_x = new TranslateAnimation(0, endX, 0, 0);
		ani_x.setInterpolator(new LinearInterpolator());
		ani_x.setRepeatCount(0);
		/** 表示动画结束会停在动画结束位置 **/
		ani_x.setFillAfter(true);

		TranslateAnimation ani_y = new TranslateAnimation(0, 0, 0, endY);
		ani_y.setInterpolator(new AccelerateInterpolator());
		ani_y.setRepeatCount(0);
		/** 表示动画结束会停在动画结束位置  **/
		ani_x.setFillAfter(true);
		// false keeps the linear x move and the accelerating y move on their own interpolators;
		// setDuration on the set gives both children 500 ms.
		AnimationSet animationSet = new AnimationSet(false);

		animationSet.setFillAfter(false);

		animationSet.addAnimation(ani_y);
		animationSet.addAnimation(ani_x);


		animationSet.setDuration(500);
		view.startAnimation(animationSet);

		// The animation only begins on a later frame, so a listener set after startAnimation still
		// gets the start and end calls.
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Shows the ball when its flight begins.
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The set does not fill after, and the ball is hidden on end, so it vanishes once
				// it reaches the badge. Its layer leaves the decor view after the running draw.
				v.setVisibility(View.GONE);
				final View layer = (View) v.getParent();
				layer.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) layer.getParent()).removeView(layer);
					}
				});
			}
		});
	}

	/**
	 * mContext must be an Activity. A full-screen layer is added to the decor view on every call,
	 * and removed when its ball lands.
	 */
	private ViewGroup createAnimLay() {
		// Adds a full-screen layer directly to the decor view, so the ball can be drawn above the
		// list and every other view in the window.
		ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow()
				.getDecorView();
		LinearLayout animLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Sets the given screen x and y as the view's left and top margins inside the full-screen
	 * layer, and returns that same view.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
}
