/*
 * Binds luck-activity coupon items through the pull-to-refresh library's generic
 * RecyclerViewAdapter. convert loads the image, sets the intro, merchant name and distance or
 * landmark text, and works out a date label and the remaining count. It then makes the row open
 * ScanInfoActivity with a query-style parameter string, the remaining count and a discovery flag.
 * The privilege-type label is always cleared and hidden.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.handmark.pulltorefresh.library.extras.RecyclerViewAdapter;
import com.handmark.pulltorefresh.library.extras.RecyclerViewViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LuckActivityAdapter extends RecyclerViewAdapter<LuckActivityItemBean> {
	private Context context;
	private WeiboImageLoader imageLoader;

	public LuckActivityAdapter(Context context,
			List<LuckActivityItemBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context = context;
		// Uses the context passed in, not the application context.
		imageLoader = WeiboImageLoader.getImageLoader(context);
	}

	@Override
	public void convert(RecyclerViewViewHolder holder, LuckActivityItemBean luckActivityItem) {
		ImageView itemImageView = (ImageView) holder.getView(R.id.luckactivity_img);
		TextView itemIntro_tv = (TextView) holder.getView(R.id.luckactivity_intro);
		TextView itemEntName_tv = (TextView) holder.getView(R.id.entname_tv);
		TextView itemPosition_tv = (TextView) holder.getView(R.id.position_tv);
		LinearLayout luckactivity_layout = (LinearLayout) holder.getView(R.id.luckactivity_layout);
		TextView privilegeType_tv = (TextView) holder.getView(R.id.couponstype);
		TextView coupons_time = (TextView) holder.getView(R.id.coupons_time);
		
		// Built before the blank-path fallback and captured by the click listener, so the intent
		// carries this URL form even when the placeholder image is shown.
		String imagePath ="http://m.qncloud.cn/"+ luckActivityItem.getImgPath();
		imageLoader.displayItemImage(imagePath,itemImageView);
		if(luckActivityItem.getImgPath() == null || luckActivityItem.getImgPath().trim().length() == 0)
			 imageLoader.displayItemImage(
					 "drawable://2130837741",
					 itemImageView);
		
		final String intro = luckActivityItem.getIntro();
		final String entName = luckActivityItem.getName();
		itemIntro_tv.setText(intro);
		itemEntName_tv.setText(entName);  
		
		// Replaced below by the distance/landmark text, so what finally shows is decided by the
		// distance check.
		itemPosition_tv.setText(luckActivityItem.getLandmark() == null ? "" : luckActivityItem.getLandmark().trim());
		
		final String wapId = luckActivityItem.getCouponId();
		final String entId = luckActivityItem.getEntId();
		final String privilegeType = luckActivityItem.getPrivilegeType();
		final String couponTradeType = luckActivityItem.getCouponTrade();
		final String couponType = luckActivityItem.getCouponType();
		final String landmark =luckActivityItem.getLandmark();
		final double distance =luckActivityItem.getDistance();
		
		final String content = luckActivityItem.getContent();
		final String shareUrl = luckActivityItem. getShareUrl();
		
		final String title =luckActivityItem.getTitle();
		
		// Stays -1 for "-1", becomes the parsed number otherwise, or -2 when the text is null or
		// not an integer.
		final int remains;
		if("-1".equals(luckActivityItem.getRemains())) {
			remains=-1;
		} else {
			int remains1;
			try {
				remains1 = Integer.parseInt(luckActivityItem.getRemains());
			} catch (NumberFormatException e) {
				remains1 = -2;
				e.printStackTrace();
			}
			remains=remains1;
		}
		// A start date in the future shows the "start-end" range. Otherwise a red badge appears
		// only when 10 or fewer days remain. Parse failures are logged and clear the label.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");  
		try {
			Date startDate = sf.parse(luckActivityItem.getStartDate());    //活动开始时间  
			Date endDate = sf.parse(luckActivityItem.getEndDate());	   //活动结束时间  
			Date nowDate = new Date();                     //当前时间  	
			if(startDate.after(nowDate)) {
				coupons_time.setText(sf.format(startDate) + "-" + sf.format(endDate) + "期间有效");
				coupons_time.setBackgroundColor(0);
				coupons_time.setTextColor(Color.parseColor("#d5d5d5"));  
			} else {
				String lastDate = luckActivityItem.getLastDate();
				// For example, "10" gives a red "last 10 days" badge, "11" leaves the label blank,
				// and non-numeric text falls into the catch.
				if(Integer.parseInt(lastDate) <= 10) {
					coupons_time.setText("最后" + lastDate + "天");
					coupons_time.setBackgroundColor(Color.parseColor("#CF112D"));
					coupons_time.setTextColor(Color.WHITE);
				} else {
					coupons_time.setText("");
					coupons_time.setBackgroundColor(0);
					coupons_time.setTextColor(Color.parseColor("#d5d5d5"));
				}
			}
		} catch (Exception e) {
			coupons_time.setText("");
			coupons_time.setBackgroundColor(0);
			coupons_time.setTextColor(Color.parseColor("#d5d5d5"));
			e.printStackTrace();
		}
		// Cleared and hidden on every bind, so recycled rows never show a type.
		privilegeType_tv.setText("");
		privilegeType_tv.setVisibility(View.GONE);
			// 999 gives "999.0m", 1000 gives "1.0km" and 5001 falls back to the landmark, where a
			// trimmed "null" counts as missing.
			if(distance <= 5000) {
				DecimalFormat df = new DecimalFormat("0.0");
				if (distance >= 1000) {
					String _distance = df.format(distance / 1000);
					itemPosition_tv.setText(_distance + "km");
				} else {
					String _distance = df.format(distance);
					itemPosition_tv.setText(_distance + "m");
				}
			} else {
				if(landmark == null || landmark.trim().equals("null")) {
					itemPosition_tv.setText("");
				} else {
					itemPosition_tv.setText(landmark);
				}
			}
			luckactivity_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ScanInfoActivity.class);
					// actkeyId is always empty and isMine is always 0; distance is appended as a
					// double, such as 850.0, and a null field appears as "null".
					String param = "wapId="+wapId+"&entId="+entId+"&actkeyId="+""+"&privilegeType="+privilegeType+"&couponTradeType="
							   +couponTradeType+"&couponType="+couponType+"&isMine="+0+"&distance="+distance+"&landmark="+landmark+"&intro="+intro+"&imagePath="+imagePath+"&entName="+
							entName+"&content="+content+"&shareUrl="+shareUrl+"&title="+title;
					intent.putExtra("param", param);
					intent.putExtra("remainCoupons", remains);
					// Tells the opened activity that it was reached from this list, in addition to
					// the params and remaining count.
					intent.putExtra("fromDiscovery", true);
					context.startActivity(intent);
				}
			});
		
	}

}
