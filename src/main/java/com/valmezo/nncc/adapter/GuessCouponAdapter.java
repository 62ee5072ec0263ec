/*
 * Builds list rows for coupon items kept in a caller-supplied list, reusing each inflated row
 * through a holder stored as its tag. For each position, getView fills the image, intro and
 * merchant name. It also sets three labels: a red-packet or distance/landmark label, a
 * privilege-type label, and a label for stock or dates. It then attaches a click listener that
 * joins the item's fields into one query-style string and starts ScanInfoActivity with that string
 * and the parsed remaining count. The list reference is stored as given and read again on every
 * getCount, getItem and getView call.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GuessCouponAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports 0 and getItem returns null.
	 */
	private List<LuckActivityItemBean> mList;
	private Context mContext;
	/**
	 * Fetched with the application context rather than the activity context passed in.
	 */
	private WeiboImageLoader imageLoader;
	
	/**
	 * Pixel padding converted once from 4dp horizontal and 1dp vertical. Both label branches apply
	 * it, so a recycled row always ends up with the same padding.
	 */
	private int paddingLeft;
	private int paddingTop;

	public GuessCouponAdapter(Context mContext, List<LuckActivityItemBean> mList) {
		this.mContext = mContext;

		this.mList = mList;

		imageLoader = WeiboImageLoader.getImageLoader(mContext.getApplicationContext());
		
		paddingLeft = ScreenUtils.dip2px(mContext, 4.0f);
		paddingTop = ScreenUtils.dip2px(mContext, 1.0f);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root the layout's own root layout_ attributes are not applied; the row
			// is not attached here.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.guess_item, null, false);
			holder.couponIv = (ImageView) convertView.findViewById(R.id.coupon_img);
			holder.actNameTv = (TextView) convertView.findViewById(R.id.coupon_intro);
			holder.merchantNameTv = (TextView) convertView.findViewById(R.id.merchant_name);
			holder.distanceTv = (TextView) convertView.findViewById(R.id.landmark_or_distance);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.couponTypeTv = (TextView) convertView.findViewById(R.id.coupon_type);
			holder.couponDateTv = (TextView) convertView.findViewById(R.id.coupon_date);

			// Stored on the view so a recycled convertView skips every findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a null list the row is returned without being filled or given a click listener.
		if (mList != null) {
			LuckActivityItemBean bean = mList.get(position);
			final double distance = bean.getDistance();
			final String landmark = bean.getLandmark();

			// The bean's relative path is appended to a fixed base URL; a null path becomes the
			// text "null". The same string is later sent in the click parameters.
			String  imagePath= "http://m.qncloud.cn/"+bean.getImgPath();

			imageLoader.displayItemImage(imagePath, holder.couponIv);

			final String intro = bean.getIntro();
			holder.actNameTv.setText(intro);
			final String entName = bean.getName();

			final String title = bean.getTitle();
			holder.merchantNameTv.setText(entName);
			
			//是否普通红包
			if (bean.getIsGeneral()==1 && Integer.parseInt(bean.getTop()) >= 2) {
				holder.distanceTv.setBackgroundResource(R.drawable.reduce_5_bg);
				holder.distanceTv.setText("红包可用");
				holder.distanceTv.setTextColor(mContext.getResources().getColor(R.color.checked));
				holder.distanceTv.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
			}else {//普通卡券
				DecimalFormat df = new DecimalFormat("0.0");
				// Distance is in metres. Values up to 5000 get one decimal: 850 gives "850.0m",
				// 2300 gives "2.3km" and 5000 gives "5.0km". Anything farther falls back to the
				// landmark.
				if (distance <= 5000) {
					if (distance >= 1000) {
						String _distance = df.format(distance / 1000);
						holder.distanceTv.setText(_distance + "km");
					} else {
						String _distance = df.format(distance);
						holder.distanceTv.setText(_distance + "m");
					}

				} else {
					// A landmark whose trimmed text is "null" is treated the same as a Java null
					// and leaves the label empty.
					if (landmark == null
							|| landmark.trim().equals("null")) {
						holder.distanceTv.setText("");
					} else {
						holder.distanceTv.setText(landmark);
					}
				}
				// Background, colour and padding are reset on every bind, because the recycled row
				// may have shown the red-packet style.
				holder.distanceTv.setBackgroundColor(0);
				holder.distanceTv.setTextColor(Color.parseColor("#bcbcbc"));
				holder.distanceTv.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
			}
			// Even positions (0, 2, …) hide the divider and odd positions show it. INVISIBLE keeps
			// its space in the layout.
			if(position % 2 == 0) {
				holder.divider.setVisibility(View.INVISIBLE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			// The label is cleared first, so a recycled row never keeps an older type.
			// getPrivilegeId must be non-null, since equals is called on it. "1" gives voucher,
			// "2" gives discount and "3" gives physical-goods coupon; any other value leaves the
			// label blank.
			holder.couponTypeTv.setText("");
			holder.couponTypeTv.setBackgroundColor(0);
			if (bean.getPrivilegeId().equals("1")) {
				holder.couponTypeTv.setText("代金券");
				holder.couponTypeTv.setBackgroundColor(Color.parseColor("#FFA800"));
			} else if (bean.getPrivilegeId().equals("2")) {
				holder.couponTypeTv.setText("折扣券");
				holder.couponTypeTv.setBackgroundColor(Color.parseColor("#29a61f"));
			} else if (bean.getPrivilegeId().equals("3")) {
				holder.couponTypeTv.setText("实物券");
				holder.couponTypeTv.setBackgroundColor(Color.parseColor("#e42f3f"));
			} 
			
			// -1 is kept as a distinct value. Other text is parsed, and unparsable or null text,
			// which makes parseInt throw NumberFormatException, becomes -2.
			int remains = -2;
			if("-1".equals(bean.getRemains())) {
				remains = -1;
			} else {
				try {
					remains = Integer.parseInt(bean.getRemains());
				} catch (NumberFormatException e) {
					remains = -2;
					e.printStackTrace();
				}
			}
			
			final int remainCoupons = remains;
			
			// A count of exactly 0 shows the grey sold-out badge and skips the date checks
			// entirely.
			if(remainCoupons == 0) {
				holder.couponDateTv.setText("已抢光");
				holder.couponDateTv.setBackgroundColor(Color.parseColor("#b1b1b1"));
				holder.couponDateTv.setTextColor(Color.WHITE);
			} else {
				//日期样式
				SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");  
				// Dates use the yyyy.MM.dd pattern. A start in the future shows the "start-end"
				// range. Otherwise the badge appears only when lastDate is 15 or less. Any failure
				// is logged and the badge is cleared.
				try {
					Date startDate = sf.parse(bean.getStartDate());    //活动开始时间  
					Date endDate = sf.parse(bean.getEndDate());	   //活动结束时间  
					Date nowDate = new Date();                     //当前时间  	
					if(startDate.after(nowDate)) {
						holder.couponDateTv.setText(sf.format(startDate) + "-" + sf.format(endDate) + "期间有效");
						holder.couponDateTv.setBackgroundColor(0);
						holder.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));  
					} else {
						String lastDate = bean.getLastDate();
						// For example, "7" gives a red "last 7 days" badge and "20" gives a blank
						// label. A non-numeric lastDate throws here and lands in the catch below.
						if(Integer.parseInt(lastDate) <= 15) {
							holder.couponDateTv.setText("最后" + lastDate + "天");
							holder.couponDateTv.setBackgroundColor(Color.parseColor("#CF112D"));
							holder.couponDateTv.setTextColor(Color.WHITE);
						} else {
							holder.couponDateTv.setText("");
							holder.couponDateTv.setBackgroundColor(0);
							holder.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));  
						}
					}
				} catch (Exception e) {
					holder.couponDateTv.setText("");
					holder.couponDateTv.setBackgroundColor(0);
					holder.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));
					e.printStackTrace();
				}
			}

			// These finals are captured by the listener below. A new listener is set on every bind
			// and replaces the previous one, so a recycled row opens its current item.
			final String content = bean.getContent();
			final String wapId = bean.getCouponId();
			final String entId = bean.getEntId();
			final String privilegeType = bean.getPrivilegeType();
			final String couponTradeType = bean.getCouponTrade();
			final String couponType = bean.getCouponType();
			final String shareUrl = bean.getShareUrl();

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ScanInfoActivity.class);
					// Values are joined as they are, so a null field appears as the text "null".
					// actkeyId is always sent empty and isMine is always 0.
					String param = "wapId=" + wapId + "&entId=" + entId
							+ "&actkeyId=" + "&privilegeType=" + privilegeType
							+ "&couponTradeType=" + couponTradeType
							+ "&couponType=" + couponType + "&isMine=0"
							+ "&distance=" + distance + "&landmark="
							+ landmark + "&intro=" + intro + "&imagePath="
							+ imagePath + "&entName=" + entName + "&content="
							+ content + "&shareUrl=" + shareUrl+"&title="+title;

					intent.putExtra("param", param);
					// Carries -1, -2 or the parsed count separately from the param string.
					intent.putExtra("remainCoupons", remainCoupons);
					mContext.startActivity(intent);
				}
			});

		}

		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	private class ViewHolder {
		ImageView couponIv;
		TextView actNameTv;
		TextView merchantNameTv;
		TextView distanceTv;
		View divider;
		TextView couponTypeTv;
		TextView couponDateTv;
	}

}
