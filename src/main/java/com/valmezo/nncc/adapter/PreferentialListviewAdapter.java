/*
 * Feeds a ListView of coupons: an optional top "guess" row built from guessList, followed by one
 * row per entry of mArrayList. getCount, getItem and getItemViewType share one offset rule: when
 * guessList has any entries, position 0 is the guess row and position p shows mArrayList.get(p-1).
 * getView renders the guess row as a grid when there are several guesses, or as a single coupon
 * row when there is one. Other rows recycle a holder-backed layout. Each coupon row gets a click
 * listener that opens ScanInfoActivity with the coupon's fields packed into one "param" string.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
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

public class PreferentialListviewAdapter extends BaseAdapter {
	/**
	 * Type of the position currently being bound, written by getView before it picks a layout.
	 */
	private int currentType = 0;
	/**
	 * Row type values returned by getItemViewType; they must stay within 0..getViewTypeCount()-1,
	 * here 0 and 1.
	 */
	private final int COUPON_GUESS = 0;
	private final int COUPON_AROUND = 1;
	private Context context;
	private List<LuckActivityItemBean> mArrayList;
	private List<LuckActivityItemBean> guessList;
	private LayoutInflater mLayoutInflater;
	private WeiboImageLoader imageLoader;
	/**
	 * Horizontal and vertical padding in pixels, 4dp and 1dp converted once in the constructor,
	 * used for the badge style of the distance label.
	 */
	private int paddingLeft;
	private int paddingTop;
	public PreferentialListviewAdapter(Context context,
			List<LuckActivityItemBean> mArrayList,List<LuckActivityItemBean> list) {
		this.context = context;
		this.mArrayList = mArrayList;
		this.guessList = list;
		this.mLayoutInflater = LayoutInflater.from(context);
		// The loader is fetched with the application context rather than the passed-in context.
		imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
		paddingLeft = ScreenUtils.dip2px(context, 4);
		paddingTop = ScreenUtils.dip2px(context, 1);
	}
	
	/**
	 * Only swaps the reference; the ListView shows the new guesses after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void setGuessList(List<LuckActivityItemBean> list){
		guessList = list;
	}

	@Override
	public int getCount() {
		int count = 0;
		if(this.mArrayList!=null){
			count = guessList==null?0:guessList.size();
			if(count>0){
				count = mArrayList.size() +1;
			}else{
				count = mArrayList.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if(mArrayList == null){
			return obj;
		}else{
			int guessSize = guessList==null?0:guessList.size();
			if(guessSize>1){
				if(position>0){
					obj = mArrayList.get(position-1);
				}else{
					obj = guessList;
				}
			}else if(guessSize==1){
				if(position>0){
					obj = mArrayList.get(position-1);
				}else{
					obj = guessList.get(0);
				}
			}else{
				obj = mArrayList.get(position);
			}
			return obj;
		}
		
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change when the guess row appears or disappears.
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two layouts are recycled separately: the guess row and the surrounding-coupon rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int guessSize = guessList==null?0:guessList.size();
		// Only position 0 can be the guess row, and only while guessList is non-empty; this must
		// agree with the offset used in getCount and getItem.
		if(guessSize>0&&position==0){
			return COUPON_GUESS;
		}else{
			return COUPON_AROUND;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FirstItemViewHolder viewHolder = null;
		FirstItemViewHolder2 viewHolder2 = null;
		AroundViewHolder viewHolder3 = null;
		currentType = getItemViewType(position);
		if(currentType==COUPON_GUESS){
			// The single guess row is built again on every bind so that it follows the current guessList.
			convertView = null;
			if (convertView == null) {
				int guessSize = guessList==null?0:guessList.size();
				// More than one guess shows a GridView backed by its own GuessCouponAdapter,
				// created anew on each bind with the current list.
				if(guessSize>1){
					convertView = mLayoutInflater.inflate(
							R.layout.coupon_guess_item, null);
					viewHolder = new FirstItemViewHolder();
					viewHolder.gridView = (GridView) convertView
							.findViewById(R.id.gridView1);
					GuessCouponAdapter gvAdapter = new GuessCouponAdapter(context,guessList);
					viewHolder.gridView.setAdapter(gvAdapter);
					convertView.setTag(viewHolder);
				}else if(guessSize==1){
					// Exactly one guess reuses the coupon-row field set in a separate layout and
					// binds it inline below.
					convertView = mLayoutInflater.inflate(R.layout.coupon_guess_item_2, null);
					viewHolder2 = new FirstItemViewHolder2();
					viewHolder2.couponIv = (ImageView) convertView
							.findViewById(R.id.luckactivity_img);
					viewHolder2.actNameTv = (TextView) convertView
							.findViewById(R.id.luckactivity_intro);
					viewHolder2.merchantNameTv = (TextView) convertView
							.findViewById(R.id.entname_tv);
					viewHolder2.distanceTv = (TextView) convertView
							.findViewById(R.id.position_tv);
					viewHolder2.aroundDivider = (TextView) convertView
							.findViewById(R.id.around_divider);
					viewHolder2.couponTypeTv = (TextView) convertView
							.findViewById(R.id.coupon_type);
					viewHolder2.couponDateTv = (TextView) convertView
							.findViewById(R.id.coupon_date);

					if (guessList != null) {
						// For the single-guess case getItem(0) returns guessList.get(0), so the
						// cast holds.
						LuckActivityItemBean mLuckActivityItemBean = (LuckActivityItemBean) getItem(position);

						final double distance = mLuckActivityItemBean.getDistance();
						final String landmark = mLuckActivityItemBean.getLandmark();
						// The image URL is the fixed host prefix plus the bean's path. When the
						// path is null or blank, the second display call below replaces it with a
						// bundled drawable on the same ImageView.
						final String imagePath = "http://m.images.example/"+mLuckActivityItemBean.getImgPath();
						imageLoader.displayItemImage(imagePath, viewHolder2.couponIv);
						if (mLuckActivityItemBean.getImgPath() == null || mLuckActivityItemBean.getImgPath().trim().length() ==0){
							imageLoader.displayItemImage("drawable://2130837741",viewHolder2.couponIv);
						}
						final String intro = mLuckActivityItemBean.getIntro();
						viewHolder2.actNameTv.setText(intro);
						final String entName = mLuckActivityItemBean.getName();
						viewHolder2.merchantNameTv.setText(entName);
						// Coupons flagged general with a top value of at least 2 show a padded
						// badge label in place of the distance. "top" must parse as an int here.
						if(mLuckActivityItemBean.getIsGeneral()==1&&Integer.parseInt(mLuckActivityItemBean.getTop())>=2) {
							viewHolder2.distanceTv.setBackgroundResource(R.drawable.reduce_5_bg);
							viewHolder2.distanceTv.setText("红包可用");
							viewHolder2.distanceTv.setTextColor(context.getResources().getColor(R.color.checked));
                            viewHolder2.distanceTv.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
						} else {
							DecimalFormat df = new DecimalFormat("0.0");
							// Distances up to 5000 are shown with one decimal, as km from 1000
							// upward or as m below. For example, 1500 shows "1.5km" and 850 shows
							// "850.0m". Beyond 5000 the landmark is shown instead, unless it is
							// null or the literal text "null".
							if (distance <= 5000) {
								if (distance >= 1000) {
									String tmpString = df.format(distance / 1000);
									viewHolder2.distanceTv.setText(tmpString
											+ "km");
								} else {
									String tmpString = df.format(distance);
									viewHolder2.distanceTv.setText(tmpString
											+ "m");
								}
							} else {
								if (landmark != null&&!landmark.trim().equals("null")) {
								viewHolder2.distanceTv.setText(landmark);
								} else {
								viewHolder2.distanceTv.setText("");
								}
							}
							// Clears the badge background, colour and horizontal padding so the
							// plain distance style applies.
							viewHolder2.distanceTv.setBackgroundColor(0);
							viewHolder2.distanceTv.setTextColor(Color.parseColor("#bcbcbc"));
							viewHolder2.distanceTv.setPadding(0, paddingTop, 0, paddingTop);
						}
						viewHolder2.couponTypeTv.setVisibility(View.VISIBLE);
						// privilegeId values "1", "2" and "3" each get their own label and colour.
						// Any other value leaves the layout's default text.
						if(mLuckActivityItemBean.getPrivilegeId().equals("1")){
							viewHolder2.couponTypeTv.setText("代金券");
							viewHolder2.couponTypeTv.setBackgroundColor(Color.parseColor("#FFA800"));
						}else if(mLuckActivityItemBean.getPrivilegeId().equals("2")){
							viewHolder2.couponTypeTv.setText("折扣券");
							viewHolder2.couponTypeTv.setBackgroundColor(Color.parseColor("#29a61f"));
						}else if(mLuckActivityItemBean.getPrivilegeId().equals("3")){
							viewHolder2.couponTypeTv.setText("实物券");
							viewHolder2.couponTypeTv.setBackgroundColor(Color.parseColor("#e42f3f"));
						}
						// Remains encoding: "-1" stays -1, a numeric string is parsed, and
						// anything unparsable becomes -2. Only 0 takes the sold-out branch.
						int remains = -1;
						if("-1".equals(mLuckActivityItemBean.getRemains())){
							remains = -1;
						}else{
							try{
								remains = Integer.parseInt(mLuckActivityItemBean.getRemains());
							}catch(NumberFormatException e){
								remains = -2;
								e.printStackTrace();
							}
						}
						final int remainCoupons = remains;
						// Sold-out coupons show a grey label and skip the date logic entirely.
						if(remains == 0){
							viewHolder2.couponDateTv.setText("已抢光");
							viewHolder2.couponDateTv.setBackgroundColor(Color.parseColor("#b1b1b1"));
							viewHolder2.couponDateTv.setTextColor(Color.WHITE);
						}else{
							// Dates are parsed as "yyyy.MM.dd". A start date still in the future
							// shows the full validity range. Otherwise lastDate is read as a day
							// count, and 15 or fewer shows a red "last N days" label, for example
							// "7" giving 最后7天.
							SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
							Date startDate;
							try {
								startDate = sf.parse(mLuckActivityItemBean.getStartDate());
								Date endDate = sf.parse(mLuckActivityItemBean.getEndDate());
								Date nowDate = new Date();
								if(startDate.after(nowDate)){
									viewHolder2.couponDateTv.setText(sf.format(startDate)+"-"+sf.format(endDate)+"期间有效");
									viewHolder2.couponDateTv.setBackgroundColor(Color.TRANSPARENT);
									viewHolder2.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));
								}else{
									String lastDate = mLuckActivityItemBean.getLastDate();
									if(Integer.parseInt(lastDate)<=15){
										viewHolder2.couponDateTv.setText("最后"+lastDate+"天");
										viewHolder2.couponDateTv.setBackgroundColor(Color.parseColor("#CF112D"));
										viewHolder2.couponDateTv.setTextColor(Color.WHITE);
									}else{
										viewHolder2.couponDateTv.setText("");
										viewHolder2.couponDateTv.setBackgroundColor(Color.TRANSPARENT);
										viewHolder2.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						final String wapId = mLuckActivityItemBean.getCouponId();
						final String entId = mLuckActivityItemBean.getEntId();
						final String privilegeType = mLuckActivityItemBean.getPrivilegeType();
						final String couponTradeType = mLuckActivityItemBean.getCouponTrade();
						final String couponType = mLuckActivityItemBean.getCouponType();
						final String content = mLuckActivityItemBean.getContent();
						final String shareUrl = mLuckActivityItemBean.getShareUrl();
						final String title = mLuckActivityItemBean.getTitle();
						// Values are captured in finals so the listener sends the data of this
						// bind. They are concatenated as key=value pairs, so a null field is sent
						// as the text "null".
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(context,
										ScanInfoActivity.class);
								String param = "wapId="+wapId+"&entId="+entId+"&actkeyId=&privilegeType="+privilegeType+"&couponTradeType="+couponTradeType+"&couponType="+couponType+"&isMine=0&distance="+distance+
										"&landmark="+landmark+"&intro="+intro+"&imagePath="+imagePath+"&entName="+entName+"&content="+content+"&shareUrl="+shareUrl+"&title="+title;
								intent.putExtra("param", param);
								// The remains value travels as a separate int extra, including the
								// -1 and -2 markers.
								intent.putExtra("remainCoupons", remainCoupons);
								context.startActivity(intent);
							}
						});
					}
					convertView.setTag(viewHolder2);
				}
			}else{
				int guessSize = guessList==null?0:guessList.size();
				if(guessSize>1){
					viewHolder = (FirstItemViewHolder)convertView.getTag();
				}else if(guessSize==1){
					viewHolder2 = (FirstItemViewHolder2)convertView.getTag();
				}
			}
			
		}else if(currentType==COUPON_AROUND){
			// Surrounding rows follow the usual holder pattern: inflate and look up views once,
			// then reuse the tag on recycled views.
			if(convertView == null){
				convertView = mLayoutInflater.inflate(
						R.layout.preferential_item, null);
				viewHolder3 = new AroundViewHolder();
				viewHolder3.couponIv = (ImageView) convertView
						.findViewById(R.id.luckactivity_img);
				viewHolder3.actNameTv = (TextView) convertView
						.findViewById(R.id.luckactivity_intro);
				viewHolder3.merchantNameTv = (TextView) convertView
						.findViewById(R.id.entname_tv);
				viewHolder3.distanceTv = (TextView) convertView
						.findViewById(R.id.position_tv);
				viewHolder3.aroundDivider = (TextView) convertView
						.findViewById(R.id.around_divider);
				viewHolder3.couponTypeTv = (TextView) convertView
						.findViewById(R.id.coupon_type);	
				viewHolder3.couponDateTv = (TextView) convertView
						.findViewById(R.id.coupon_date);
				viewHolder3.dividerView = convertView.findViewById(R.id.pre_divider);
				convertView.setTag(viewHolder3);
			}else{
				viewHolder3 = (AroundViewHolder)convertView.getTag();
			}
			// Every field below is set on each bind because the view may be recycled from another
			// coupon.
			if (mArrayList != null) {
					LuckActivityItemBean mLuckActivityItemBean = (LuckActivityItemBean) getItem(position);

					final double distance = mLuckActivityItemBean.getDistance();
					final String landmark = mLuckActivityItemBean.getLandmark();
					final String imagePath = "http://m.images.example/"+mLuckActivityItemBean.getImgPath();
					imageLoader.displayItemImage(imagePath, viewHolder3.couponIv);
					if (mLuckActivityItemBean.getImgPath() == null || mLuckActivityItemBean.getImgPath().trim().length() ==0){
						imageLoader.displayItemImage("drawable://2130837741",viewHolder3.couponIv);
					}
					// The section title shows only on the first coupon row: position 0 without
					// guesses, or position 1 when the guess row occupies 0.
					if((guessList==null?0:guessList.size())==0&&position==0||(guessList==null?0:guessList.size())>0&&position==1){
						viewHolder3.aroundDivider.setVisibility(View.VISIBLE);//显示title
					}else{
						viewHolder3.aroundDivider.setVisibility(View.GONE);
					}
					// The bottom divider is hidden on the last row. For example, with 5 coupons
					// this is position 4 without guesses, or position 5 with them.
					if((guessList==null?0:guessList.size())==0&&position==mArrayList.size()-1||(guessList==null?0:guessList.size())>0&&position==mArrayList.size()){
						viewHolder3.dividerView.setVisibility(View.INVISIBLE);
					}else{
						viewHolder3.dividerView.setVisibility(View.VISIBLE);
					}
					final String intro = mLuckActivityItemBean.getIntro();
					viewHolder3.actNameTv.setText(intro);
					final String entName = mLuckActivityItemBean.getName();
					viewHolder3.merchantNameTv.setText(entName);
					if(mLuckActivityItemBean.getIsGeneral()==1&&Integer.parseInt(mLuckActivityItemBean.getTop())>=2) {
						viewHolder3.distanceTv.setBackgroundResource(R.drawable.reduce_5_bg);
						viewHolder3.distanceTv.setText("红包可用");
						viewHolder3.distanceTv.setTextColor(context.getResources().getColor(R.color.checked));
						viewHolder3.distanceTv.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
					} else {
						DecimalFormat df = new DecimalFormat("0.0");
						if (distance <= 5000) {
							if (distance >= 1000) {
								String tmpString = df.format(distance / 1000);
								viewHolder3.distanceTv.setText(tmpString
										+ "km");
							} else {
								String tmpString = df.format(distance);
								viewHolder3.distanceTv.setText(tmpString
										+ "m");
							}
						} else {
							if (landmark != null&&!landmark.trim().equals("null")) {
							viewHolder3.distanceTv.setText(landmark);
							} else {
							viewHolder3.distanceTv.setText("");
							}
						}
						viewHolder3.distanceTv.setBackgroundColor(0);
						viewHolder3.distanceTv.setTextColor(Color.parseColor("#bcbcbc"));
						viewHolder3.distanceTv.setPadding(0, paddingTop, 0, paddingTop);
					}
					viewHolder3.couponTypeTv.setVisibility(View.VISIBLE);
					// Resetting text and background first keeps a recycled view from showing the
					// previous coupon's type label when privilegeId is outside "1" to "3".
					viewHolder3.couponTypeTv.setText("");
					viewHolder3.couponTypeTv.setBackgroundColor(Color.TRANSPARENT);
					if(mLuckActivityItemBean.getPrivilegeId().equals("1")){
						viewHolder3.couponTypeTv.setText("代金券");
						viewHolder3.couponTypeTv.setBackgroundColor(Color.parseColor("#FFA800"));
					}else if(mLuckActivityItemBean.getPrivilegeId().equals("2")){
						viewHolder3.couponTypeTv.setText("折扣券");
						viewHolder3.couponTypeTv.setBackgroundColor(Color.parseColor("#29a61f"));
					}else if(mLuckActivityItemBean.getPrivilegeId().equals("3")){
						viewHolder3.couponTypeTv.setText("实物券");
						viewHolder3.couponTypeTv.setBackgroundColor(Color.parseColor("#e42f3f"));
					}
					
					int remains = -1;
					if("-1".equals(mLuckActivityItemBean.getRemains())){
						remains = -1;
					}else{
						try{
							remains = Integer.parseInt(mLuckActivityItemBean.getRemains());
						}catch(NumberFormatException e){
							remains = -2;
							e.printStackTrace();
						}
					}
					final int remainCoupons = remains;
					if(remains == 0){
						viewHolder3.couponDateTv.setText("已抢光");
						viewHolder3.couponDateTv.setBackgroundColor(Color.parseColor("#b1b1b1"));
						viewHolder3.couponDateTv.setTextColor(Color.WHITE);
					}else{
						SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
						Date startDate;
						try {
							startDate = sf.parse(mLuckActivityItemBean.getStartDate());
							Date endDate = sf.parse(mLuckActivityItemBean.getEndDate());
							Date nowDate = new Date();
							if(startDate.after(nowDate)){
								viewHolder3.couponDateTv.setText(sf.format(startDate)+"-"+sf.format(endDate)+"期间有效");
								viewHolder3.couponDateTv.setBackgroundColor(Color.TRANSPARENT);
								viewHolder3.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));
							}else{
								String lastDate = mLuckActivityItemBean.getLastDate();
								if(Integer.parseInt(lastDate)<=15){
									viewHolder3.couponDateTv.setText("最后"+lastDate+"天");
									viewHolder3.couponDateTv.setBackgroundColor(Color.parseColor("#CF112D"));
									viewHolder3.couponDateTv.setTextColor(Color.WHITE);
								}else{
									viewHolder3.couponDateTv.setText("");
									viewHolder3.couponDateTv.setBackgroundColor(Color.TRANSPARENT);
									viewHolder3.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							viewHolder3.couponDateTv.setText("");
							viewHolder3.couponDateTv.setBackgroundColor(Color.TRANSPARENT);
							viewHolder3.couponDateTv.setTextColor(Color.parseColor("#d5d5d5"));
						}
					}
					
					final String content = mLuckActivityItemBean.getContent();
					final String wapId = mLuckActivityItemBean.getCouponId();
					final String entId = mLuckActivityItemBean.getEntId();
					final String privilegeType = mLuckActivityItemBean.getPrivilegeType();
					final String couponTradeType = mLuckActivityItemBean.getCouponTrade();
					final String couponType = mLuckActivityItemBean.getCouponType();
					final String shareUrl = mLuckActivityItemBean.getShareUrl();
					final String title = mLuckActivityItemBean.getTitle();
					// Replaces any listener left from the view's previous binding with one
					// carrying this coupon's values.
					convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context,
									ScanInfoActivity.class);
							String param = "wapId="+wapId+"&entId="+entId+"&actkeyId=&privilegeType="+privilegeType+"&couponTradeType="+couponTradeType+"&couponType="+couponType+"&isMine=0&distance="+distance+
									"&landmark="+landmark+"&intro="+intro+"&imagePath="+imagePath+"&entName="+entName+"&content="+content+"&shareUrl="+shareUrl+"&title="+title;
							intent.putExtra("param", param);
							intent.putExtra("remainCoupons", remainCoupons);
							context.startActivity(intent);
						}
					});
			}
		}
		
		return convertView;
	}
	/**
	 * Holds the grid of the multi-guess row.
	 */
	private class FirstItemViewHolder{
		GridView gridView;
	}
	/**
	 * Holds the views of the single-guess row, which has no bottom divider.
	 */
	private class FirstItemViewHolder2{
		ImageView couponIv;
		TextView actNameTv;
		TextView merchantNameTv;
		TextView distanceTv;
		TextView couponTypeTv;
		TextView couponDateTv;
		TextView aroundDivider;
	}
	/**
	 * Holds the views of a surrounding-coupon row, including the title and bottom divider toggled
	 * by position.
	 */
	private class AroundViewHolder{
		ImageView couponIv;
		TextView actNameTv;
		TextView merchantNameTv;
		TextView distanceTv;
		TextView couponTypeTv;
		TextView couponDateTv;
		TextView aroundDivider;
		View dividerView;
	}

}
