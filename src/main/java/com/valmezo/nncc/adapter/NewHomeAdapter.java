/*
 * Binds merchant rows for a home list built on the pull-to-refresh library's RecyclerViewAdapter.
 * For each merchant, convert fills the logo, name, distance, cuisine and service marks, and turns
 * the activity JSON string into coupon badges inflated into a container. A tap on the row opens
 * MerchantCouponsActivity for that merchant's id. subZeroAndDot trims the kilometre text produced
 * in convert.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.MerchantCouponsActivity;
import com.valmezo.nncc.models.Merchant;
import com.valmezo.nncc.models.MerchantCouponsInfo;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.handmark.pulltorefresh.library.extras.RecyclerViewAdapter;
import com.handmark.pulltorefresh.library.extras.RecyclerViewViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeAdapter extends RecyclerViewAdapter<Merchant> {
	protected static final String TAG = "NewHomeAdapter";

	private WeiboImageLoader imageLoader;
	private Context context;
	private List<Merchant> merchants;
	private int channelType = -1;

	public NewHomeAdapter(Context context, List<Merchant> data, int itemLayout) {
		super(context, data, itemLayout);
		this.context = context;
		this.merchants = data;
		imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
	}

	@Override
	public void convert(RecyclerViewViewHolder helper, final Merchant merchant) {
		imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
		ImageView merchant_img = (ImageView) helper.findViewById(R.id.merchant_img);
		TextView merchant_name = (TextView) helper.findViewById(R.id.entname_tv);
		TextView position_tv = (TextView) helper.findViewById(R.id.position_tv);
		final LinearLayout home_item_layout = (LinearLayout) helper.findViewById(R.id.home_item_layout);
		TextView cuisine_tv = (TextView) helper.findViewById(R.id.cuisine_tv);
		LinearLayout coupons_layout = (LinearLayout) helper.findViewById(R.id.part_of_coupons_layout);
		final LinearLayout layout = (LinearLayout) helper.findViewById(R.id.serve_range_mark);
		View line_view = helper.findViewById(R.id.line_view);
		View half_line = helper.findViewById(R.id.half_line);
		TextView order_mark = (TextView) helper.findViewById(R.id.order_mark);
		TextView flash_eat_mark = (TextView) helper.findViewById(R.id.flash_eat_mark);
		TextView take_away_mark = (TextView) helper.findViewById(R.id.take_away_mark);

		// The logo is requested from the base path first; a null or blank logo is then replaced by
		// the fallback drawable.
		String imagePath = "http://m.imagehost.example/" + merchant.getLogo();
		imageLoader.displayItemImageHome(imagePath, merchant_img);
		if (merchant.getLogo() == null || merchant.getLogo().trim().length() == 0) {
			imageLoader.displayItemImageHome("drawable://2130903107", merchant_img);
		}
		String entName = merchant.getEntName() == null ? "" : merchant.getEntName();
		merchant_name.setText(entName);
		double distance = 0;
		// A null or non-numeric distance leaves 0, which shows as blank text below.
		try {
			distance = Double.parseDouble(merchant.getDistance());
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}
		DecimalFormat df = new DecimalFormat("0");
		DecimalFormat df2 = new DecimalFormat("0.0");
		// Distances of 1000 and above are shown in km with one decimal and trailing zeros trimmed:
		// 1500 becomes "1.5km", and 2000 becomes "2.0", then "2km". Values from just above 0 to
		// below 1000 are rounded metres, such as "350m", and 0 or less is blank.
		if (distance >= 1000) {
			String d = df2.format(distance / 1000);
			position_tv.setText(subZeroAndDot(d) + "km");
		} else if (distance > 0) {
			String d = df.format(distance);
			position_tv.setText(d + "m");
		} else {
			position_tv.setText("");
		}
		cuisine_tv.setText(merchant.getMajorCuisine());

		final String entId = merchant.getEntId();

		if (merchant.getActivity() != null && merchant.getActivity().length() > 0) {

			coupons_layout.removeAllViews();// 防止之前控件没有移除

			List<MerchantCouponsInfo> couponInfos = new ArrayList<>();

			try {
				// Each element needs privilegeType and title, while couponDetail is optional and
				// defaults to "". A parse error ends the loop but keeps the entries already read.
				JSONArray activitys = new JSONArray(merchant.getActivity());
				for (int j = 0; j < activitys.length(); j++) {
					JSONObject activity = new JSONObject(activitys.get(j).toString());
					MerchantCouponsInfo activityInfo = new MerchantCouponsInfo();
					activityInfo.setPrivilegeType(activity.getString("privilegeType"));
					activityInfo.setTitle(activity.getString("title"));
					if (activity.has("couponDetail")) {
						activityInfo.setContent(activity.getString("couponDetail"));
					} else {
						activityInfo.setContent("");
					}
					couponInfos.add(activityInfo);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (couponInfos.size() > 0) {
				half_line.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the line's space, so rows with and without coupons keep the same
				// layout.
				half_line.setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < couponInfos.size(); i++) {
				MerchantCouponsInfo info = couponInfos.get(i);
				View couponView = LayoutInflater.from(context).inflate(R.layout.ent_activity_item, null);

				TextView content = (TextView) couponView.findViewById(R.id.coupon_content_tv);
				TextView type = (TextView) couponView.findViewById(R.id.coupon_type_iv);

				// Type codes "1" to "4" choose the badge character and background; any other code
				// leaves the badge as inflated.
				if (info.getPrivilegeType().equals("1")) {
					type.setText("代");
					type.setBackgroundResource(R.drawable.round_cash_coupon_type_mark);
				} else if (info.getPrivilegeType().equals("2")) {
					type.setText("折");
					type.setBackgroundResource(R.drawable.round_discount_coupon_type_mark);

				} else if (info.getPrivilegeType().equals("3")) {
					type.setText("赠");
					type.setBackgroundResource(R.drawable.round_entity_coupon_type_mark);
				} else if (info.getPrivilegeType().equals("4")) {
					type.setText("返");
					type.setBackgroundResource(R.drawable.round_return_coupon_type_mark);
				}

				content.setText(info.getTitle());
				coupons_layout.addView(couponView);
			}
		} else {
			coupons_layout.removeAllViews();
			half_line.setVisibility(View.INVISIBLE);

		}



		if (merchant.isFlashEat()) {
			flash_eat_mark.setVisibility(View.VISIBLE);
		} else {
			flash_eat_mark.setVisibility(View.GONE);
		}
		if (merchant.isOrderInRestaurant()) {
			order_mark.setVisibility(View.VISIBLE);
		} else {
			order_mark.setVisibility(View.GONE);

		}
		if (merchant.isTakeAway()) {
			take_away_mark.setVisibility(View.VISIBLE);
		} else {
			take_away_mark.setVisibility(View.GONE);

		}
		// The captured entId and the fixed source tag "HOMEPAGE_FRAGMENT" are passed with three
		// empty extra arguments.
		home_item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(MerchantCouponsActivity.newIntent(context, entId, "HOMEPAGE_FRAGMENT", "", "", ""));
			}
		});

	}

	/**
	 * Only strings with a dot after the first character are changed: trailing zeros go first, then
	 * a trailing dot, so "2.0" becomes "2." and then "2", "1.5" stays the same, and "10" is
	 * untouched.
	 */
	public static String subZeroAndDot(String s){
		if(s.indexOf(".") > 0){
			s = s.replaceAll("0+?$", "");//去掉多余的0
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		return s;
	}


}
