/*
 * Lists a dish's side dishes, each with name, unit, price text and an AddOrSubLinearLayout
 * counter. Pressing plus or minus updates the counter and reports the side dish to
 * OnAddOrSubDishListener. When the parent dish's getWeighable() is 1, a toast is shown instead and
 * neither the counter nor the listener is touched. The list is read from the Dish once, in the
 * constructor.
 */
package com.valmezo.nncc.adapters.dish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.SideDishData;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

import java.util.List;

/**
 * 功能描述：配菜列表适配器
 */
public class SideDishAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater inflater = null;
	private Dish mDish = null;
	private List<SideDishData> sideDishDataList = null;
	private OnAddOrSubDishListener mListener = null;// 加减菜监听器

	public SideDishAdapter(Context context, Dish dish) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		this.mDish = dish;
		// With a null dish, the list stays null and getCount returns 0.
		if (mDish != null) {
			sideDishDataList = mDish.getSideDishData();
		}
	}

	@Override
	public int getCount() {
		return sideDishDataList == null ? 0 : sideDishDataList.size();

	}

	@Override
	public Object getItem(int position) {
		return sideDishDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row with its own counter and
		// listener.
		View view = inflater.inflate(R.layout.lv_side_dish, null);
		final SideDishData sideDishData = (SideDishData) getItem(position);
		final AddOrSubLinearLayout add_sub_ll = (AddOrSubLinearLayout) view
				.findViewById(R.id.add_sub_ll);
		TextView tv_dish_name = (TextView) view.findViewById(R.id.tv_dish_name);
		TextView tv_dish_price = (TextView) view
				.findViewById(R.id.tv_dish_price);
		TextView tv_dish_unit = (TextView) view.findViewById(R.id.tv_dish_unit);
		String dishName = sideDishData.getDishName();
		String dishUnit = sideDishData.getUnit();
		String price = sideDishData.getStringPrice();
		tv_dish_name.setText(dishName);
		tv_dish_unit.setText(dishUnit);
		tv_dish_price.setText(price);
		add_sub_ll
				.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {

					@Override
					public void onAddOrSub(boolean isAdd) {
						// The weighable check uses the parent dish, not the side dish being
						// changed.
						if (mDish != null && mDish.getWeighable() == 1) {
							ToastUtil.showToast("称重菜品请通过微官网或者商家下单");
						} else {
							if (isAdd) {
								add_sub_ll.add();
							} else {
								add_sub_ll.sub();
							}
							// The listener is called after the counter has changed, and it
							// receives the side dish bound to this row.
							if (mListener != null) {
								mListener.onAddOrSub(isAdd, sideDishData);
							}
						}
					}

				});

		return view;
	}

	/**
	 * Only one listener is held; setting another replaces it, and null turns reporting off.
	 */
	public void setOnAddOrSubDishListener(OnAddOrSubDishListener listener) {
		this.mListener = listener;
	}

	public interface OnAddOrSubDishListener {
		/**
		 * 功能描述：加减菜监听接口
		 * 
		 * @param isAdd
		 *            true：加菜，false：减菜
		 */
		public void onAddOrSub(boolean isAdd, SideDishData dishData);
	}
}
