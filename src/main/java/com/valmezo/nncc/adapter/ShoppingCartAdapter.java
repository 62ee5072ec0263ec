/*
 * Binds each entry of the shared cart list to a row that shows its name, count and unit price, and
 * wires that row's minus and plus buttons. Each button handler finds the cart entry by dish name
 * in App.shopping_cart_list, changes or removes it, and stores it in shoppingCartDishInfo. The
 * badge loop that follows reads that field's dish id to adjust the matching entry in
 * App.food_badge_list, so the cart step must run first. Once both lists have changed, the handler
 * calls the listener so the host can recompute totals.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.listener.NotifyShoppingCartNumAndPriceListener;
import com.valmezo.nncc.models.ShoppingCartDishInfo;

import java.util.List;

/**
 * Lists the shared cart App.shopping_cart_list. The minus and plus buttons change that
 * list in place and keep App.food_badge_list in step with it.
 */
public class ShoppingCartAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Every getView call overwrites this with the holder of the row it just bound, and the click
	 * handlers read it when they run.
	 */
	private ViewHolder holder;
	/**
	 * This holds the same list object as the static field, so removals made through
	 * App.shopping_cart_list are also seen through mList.
	 */
	private List<ShoppingCartDishInfo> mList = App.shopping_cart_list;
	
	private LayoutInflater inflater;
	private NotifyShoppingCartNumAndPriceListener mNotifyShoppingCartNumAndPriceListener;
	/**
	 * Starts as an empty instance, and each click handler replaces it with the cart entry it
	 * matched so the badge sync can read that entry's dish id.
	 */
	private ShoppingCartDishInfo shoppingCartDishInfo;
	
	public ShoppingCartAdapter(Context context,NotifyShoppingCartNumAndPriceListener notifyShoppingCartNumAndPriceListener){
		this.mContext = context;
		this.mNotifyShoppingCartNumAndPriceListener = notifyShoppingCartNumAndPriceListener;
		shoppingCartDishInfo = new ShoppingCartDishInfo();
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return App.shopping_cart_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, because rows read their data from mList by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping_cart, null);
			holder = new ViewHolder();
			holder.dish_name = (TextView)convertView.findViewById(R.id.dish_name_txt);
			holder.select_dish_num = (TextView)convertView.findViewById(R.id.select_dish_num);
			holder.single_price = (TextView)convertView.findViewById(R.id.single_price);
			
			holder.minus_btn = (LinearLayout)convertView.findViewById(R.id.minus_btn);
			holder.plus_btn = (LinearLayout)convertView.findViewById(R.id.plus_btn);
			convertView.setTag(holder);
			
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.dish_name.setText(mList.get(position).getDishName());
		holder.select_dish_num.setText(""+mList.get(position).getNum());
				
		String dish_piece = mList.get(position).getPrice();
		// The fractional part is dropped only when it is exactly "0": "12.0" splits into
		// ["12","0"] and shows 12, while "12.50" and "12.00" are shown unchanged. The dot is
		// escaped because split takes a regular expression.
		String price=String.valueOf(dish_piece);
		if(price.contains(".")){
			String[] str=price.split("\\.");
			if(str[1].equals("0")){
				holder.single_price.setText(""+str[0]);
			}else{
				holder.single_price.setText(""+price);
			}
		}else{
			holder.single_price.setText(""+price);
		}
		
		holder.minus_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = mList.get(position).getNum();
				//数量为1的话，移除商品，否则-1；
				if(count == 1){
					// Matches on dish name and removes only the first entry found, and the removed
					// entry is kept in shoppingCartDishInfo for the badge sync below.
					for(int i=0;i<App.shopping_cart_list.size();i++){
						if(App.shopping_cart_list.get(i).getDishName().equals(mList.get(position).getDishName())){
							shoppingCartDishInfo = App.shopping_cart_list.get(i);
							App.shopping_cart_list.remove(i);
							break;
						}
					}
					
					notifyDataSetChanged();
				}else{
					count--;
					holder.select_dish_num.setText(""+count);
					for(int i=0;i<App.shopping_cart_list.size();i++){
						if(App.shopping_cart_list.get(i).getDishName().equals(mList.get(position).getDishName())){
							App.shopping_cart_list.get(i).setNum(count);
							shoppingCartDishInfo = App.shopping_cart_list.get(i);
							break;
						}
					}
					notifyDataSetChanged();
				}
				
				/*************** 同步角标 ********************/
				for(int i=0;i<App.food_badge_list.size();i++){
					// Matches on dish id rather than on name. The badge entry is dropped when its
					// count is 1 and otherwise reduced by one, mirroring the cart change above.
					if(shoppingCartDishInfo.getDishId().equals(App.food_badge_list.get(i).getDishId())){
						if(App.food_badge_list.get(i).getNum()==1){
							App.food_badge_list.remove(i);
						}else{
							App.food_badge_list.get(i).setNum(App.food_badge_list.get(i).getNum()-1);
						}
						break;
					}
				}
				// Called last so the listener sees both lists already updated.
				mNotifyShoppingCartNumAndPriceListener.notifyNumAndPrice();
			}
		});
		
		holder.plus_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = mList.get(position).getNum();
				count++;
				// Shows the new count at once; the loop below then writes it to the cart entry,
				// and notifyDataSetChanged rebinds the rows.
				holder.select_dish_num.setText(""+count);
				for(int i=0;i<App.shopping_cart_list.size();i++){
					if(App.shopping_cart_list.get(i).getDishName().equals(mList.get(position).getDishName())){
						App.shopping_cart_list.get(i).setNum(count);
						shoppingCartDishInfo = App.shopping_cart_list.get(i);
						break;
					}
				}
				/*************** 同步角标 ********************/
				for(int i=0;i<App.food_badge_list.size();i++){
					// Only an existing badge entry with this dish id is incremented, and none is
					// created if it is missing.
					if(shoppingCartDishInfo.getDishId().equals(App.food_badge_list.get(i).getDishId())){
						App.food_badge_list.get(i).setNum(App.food_badge_list.get(i).getNum()+1);
						break;
					}
				}
				notifyDataSetChanged();
				mNotifyShoppingCartNumAndPriceListener.notifyNumAndPrice();
			}
		});
		
		return convertView;
	}
	/**
	 * Cached row views, stored as the row's tag so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		private TextView dish_name, select_dish_num,single_price; //菜名，数量,单价
		
		private LinearLayout minus_btn, plus_btn;
	}
}
