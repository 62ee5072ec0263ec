/*
 * Backs a list of the user's coupons. The constructor takes the coupon beans and a tab number, and
 * getView inflates a row, fills it from the bean at that position and attaches a click handler
 * that opens ScanInfoActivity. The tab number decides what the time line says: received coupons
 * show validity or days left, used ones the use time, and expired ones the end date. Rows carry an
 * ItemView holder as their tag. The click handler reads location and city from the preferences
 * file when the row is tapped, so those values are the ones current at the tap, not at binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.models.UserCouponsItemBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each instance shows one tab's coupons; selTab is assigned only in the constructor, so switching
 * tabs takes a new adapter.
 */
public class UserCouponsAdapter extends BaseAdapter {
    protected static final String TAG = "UserCouponsAdapter";
    // 我领到的
    private static final int UERCOUPONS_TAB_RECEIVE = 1;
    // 我使用的
    private static final int UERCOUPONS_TAB_USED = 2;
    // 我过期的
    private static final int UERCOUPONS_TAB_TIMEOUT = 3;

    /**
     * Matched against the three tab constants in getView; any other value leaves the time text as
     * the layout has it.
     */
    private int selTab;
    private Context context;
    private List<UserCouponsItemBean> userCouponsList;
    private WeiboImageLoader imageLoader;
    /**
     * Preference store over the named file; only the click handler reads it, for coordinates and
     * city.
     */
    private NNPreferenceService sp;
    public UserCouponsAdapter(Context context, List<UserCouponsItemBean> userCouponsList, int selTab) {
        this.context = context;
        this.userCouponsList = userCouponsList;
        this.selTab = selTab;
        this.imageLoader = WeiboImageLoader.getImageLoader(
                context.getApplicationContext());
        this.sp = new NNPreferenceService(context, "nncc_preference.file");
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count is its size at the moment of each call.
        return userCouponsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        // A recycled view is taken from its tag only when position is at or past the list size;
        // every other call inflates a new row, and only that branch binds data and sets the click
        // listener.
        if (convertView != null && position >= userCouponsList.size()) {
            itemView = (ItemView) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.usercoupons_item, null);
            itemView = new ItemView();
            itemView.itemImageView = (ImageView) convertView.findViewById(R.id.usercoupons_img);
            itemView.itemIntro_tv = (TextView) convertView.findViewById(R.id.usercoupons_intro);
            itemView.itemEntName_tv = (TextView) convertView.findViewById(R.id.entname_tv);
            itemView.itemPosition_tv = (TextView) convertView.findViewById(R.id.position_tv);
            itemView.itemLayout = (LinearLayout) convertView.findViewById(R.id.usercoupons_layout);
            itemView.itemTime_tv = (TextView) convertView.findViewById(R.id.usercoupons_time);
            itemView.privilegeType_tv = (TextView) convertView.findViewById(R.id.couponstype);
            itemView.itemLabel_tv = (TextView) convertView.findViewById(R.id.coupons_label_tv);
            // Storing the holder as the tag lets a recycled row get its child views back without
            // calling findViewById again.
            convertView.setTag(itemView);
            
            final UserCouponsItemBean userCouponsItem = this.userCouponsList.get(position);
            imageLoader = WeiboImageLoader.getImageLoader(
                    this.context.getApplicationContext());
            final String imagePath = "http://m.images.example/" + userCouponsItem.getImg_path();
            imageLoader.displayItemImage(imagePath, itemView.itemImageView);
            // A null or blank image path replaces the remote request with a bundled drawable; the
            // second display call targets the same ImageView, so it takes the first one's place.
            if (userCouponsItem.getImg_path() == null || userCouponsItem.getImg_path().trim().length() == 0) {
                imageLoader.displayItemImage("drawable://2130837741", itemView.itemImageView);
            }
            final String intro = userCouponsItem.getTitle();
            final String entName = userCouponsItem.getName();
            itemView.itemEntName_tv.setText(entName);
            String endDate = userCouponsItem.getEnd_date();
            String startDate = userCouponsItem.getStart_date();
            // Dotted year, month and day pattern, used to parse start and end dates in the
            // received tab.
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
            switch(this.selTab) {
                case UERCOUPONS_TAB_TIMEOUT:
                    // The literal text "null" is treated like a missing value, here and in the
                    // other date and landmark checks.
                    if (endDate != null && !endDate.trim().equals("null")) {
                        itemView.itemTime_tv.setText(endDate + " 已过期");
                    } else {
                        itemView.itemTime_tv.setText("已过期");
                    }
                    break;
                case UERCOUPONS_TAB_USED:
                    String useTime = userCouponsItem.getUse_time();
                    if (useTime != null && !useTime.trim().equals("null")) {
                        itemView.itemTime_tv.setText(useTime + " 已使用");
                    } else {
                        itemView.itemTime_tv.setText("已使用");
                    }
                    break;
                case UERCOUPONS_TAB_RECEIVE:
                    // Received tab: the text is first chosen from the dates, then the days-left
                    // count can overwrite it, because that check runs afterwards.
                    if(startDate != null && !startDate.trim().equals("null")) {
                        // have start time, check is valid
                        try {
                            Date start = df.parse(startDate);
                            // A null end date becomes the text "null", which parse rejects; the
                            // ParseException then skips the rest of this block, days-left styling
                            // included.
                            Date end = df.parse(String.valueOf(endDate));
                            // Formatting and re-parsing today drops the time of day, so before()
                            // compares whole days with the parsed start.
                            Date now = df.parse(df.format(new Date()));
                            // A start still in the future shows the full range from start to end
                            // instead of only the end date.
                            if (now.before(start)) {
                                // not valid yet, show the validity period
                                itemView.itemTime_tv.setText(startDate.trim() + "-"
                                        + endDate.trim() + "期间有效");
                            } else {
                                // check end date
                                if (endDate != null && !endDate.trim().equals("null")) {
                                    itemView.itemTime_tv.setText("有效期至" + endDate.trim());
                                }
                            }
                            // Example: 3 gives "3天后到期" on a red background with white text; 0 or
                            // below shows expired in the same colours; 6 or more keeps the date
                            // text.
                            int lastDate = userCouponsItem.getLastTime();
                            if (lastDate <=5 && lastDate > 0) {
                                itemView.itemTime_tv.setText(lastDate + "天后到期");
                                itemView.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                                itemView.itemTime_tv.setTextColor(Color.WHITE);
                            } else if (lastDate <=0) {
                                itemView.itemTime_tv.setText("已过期");
                                itemView.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                                itemView.itemTime_tv.setTextColor(Color.WHITE);
                            }
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // no start time
                        if (endDate != null && !endDate.trim().equals("null")) {
                            itemView.itemTime_tv.setText("有效期至" + endDate.trim());
                        }
                        // Same days-left rule as above but with no date parsing, so it applies
                        // even when the end date is missing.
                        int lastDate = userCouponsItem.getLastTime();
                        if (lastDate <=5 && lastDate > 0) {
                            itemView.itemTime_tv.setText(lastDate + "天后到期");
                            itemView.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                            itemView.itemTime_tv.setTextColor(Color.WHITE);
                        } else if (lastDate <=0) {
                            itemView.itemTime_tv.setText("已过期");
                            itemView.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                            itemView.itemTime_tv.setTextColor(Color.WHITE);
                        }
                    }
                    break;
            }
            // These are final so the click listener below can capture them.
            final String actkeyId = userCouponsItem.getId();
            final String wapId = userCouponsItem.getCoupon_id();
            final String entId = userCouponsItem.getEnt_id();
            final String privilegeType = userCouponsItem.getPrivilege_type();
            final String couponTradeType = userCouponsItem.getCoupon_trade();
            final String couponType = userCouponsItem.getCoupon_type();
            final String content = userCouponsItem.getContent();
            final double distance = userCouponsItem.getDistance();
            final String landmark = userCouponsItem.getLandmark();
            String position_text = "";
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            DecimalFormat df1 = new DecimalFormat("0");
            // Position shown and label hidden by default; the general-coupon check below reverses
            // both.
            itemView.itemPosition_tv.setVisibility(View.VISIBLE);
            itemView.itemLabel_tv.setVisibility(View.GONE);
            
            // Under 1000 m the distance is rounded to whole metres, and from 1000 to 5000 it is
            // shown in km with one decimal: 850.6 gives "851m", 2345 gives "2.3km".
            if (distance <= 5000) {
                if (distance >= 1000) {
                    position_text = decimalFormat.format((distance/1000));
                    itemView.itemPosition_tv.setText(position_text + "km");
                } else {
                    position_text = df1.format((distance));
                    itemView.itemPosition_tv.setText(position_text + "m");
                }
            } else if (landmark != null && !landmark.trim().equals("null")) {
                itemView.itemPosition_tv.setText(landmark);
            } else {
                itemView.itemPosition_tv.setText("");
            }
            // Coupon type "3" always shows the 代金券 tag in the first colour, whatever the privilege
            // type; otherwise privilege type 1, 2 or 3 picks tag and colour, and any other value,
            // null included, hides the tag.
            if (couponType.equals("3")) {
                itemView.itemIntro_tv.setText(intro);
                itemView.privilegeType_tv.setText("代金券");
                itemView.privilegeType_tv.setVisibility(View.VISIBLE);
                itemView.privilegeType_tv.setBackgroundColor(
                        this.context.getResources().getColor(R.color.coupons_type1));
            } else {
                itemView.itemIntro_tv.setText(intro);
                if (privilegeType != null && privilegeType.equals("1")) {
                    itemView.privilegeType_tv.setText("代金券");
                    itemView.privilegeType_tv.setVisibility(View.VISIBLE);
                    itemView.privilegeType_tv.setBackgroundColor(
                            this.context.getResources().getColor(R.color.coupons_type1));
                } else if (privilegeType != null && privilegeType.equals("2")) {
                    itemView.privilegeType_tv.setText("折扣券");
                    itemView.privilegeType_tv.setVisibility(View.VISIBLE);
                    itemView.privilegeType_tv.setBackgroundColor(
                            this.context.getResources().getColor(R.color.coupons_type2));
                } else if (privilegeType != null && privilegeType.equals("3")) {
                    itemView.privilegeType_tv.setText("实物券");
                    itemView.privilegeType_tv.setVisibility(View.VISIBLE);
                    itemView.privilegeType_tv.setBackgroundColor(
                            this.context.getResources().getColor(R.color.coupons_type3));
                } else {
                    itemView.privilegeType_tv.setText("");
                    itemView.privilegeType_tv.setVisibility(View.GONE);
                }
            }
            
            final int isGeneRal = userCouponsItem.getIsGeneral();
            final String nextLoc = userCouponsItem.getNextLoc();
            // A general coupon (value 1) hides the distance, shows the label and overrides the
            // merchant name set earlier.
            if (isGeneRal == 1) {
                itemView.itemPosition_tv.setVisibility(View.GONE);
                itemView.itemLabel_tv.setVisibility(View.VISIBLE);
                itemView.itemLabel_tv.setText("咕咕专享");
                itemView.itemEntName_tv.setText("多家商户");
            }
            itemView.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ScanInfoActivity.class);
                    intent.putExtra("from", "UserCoupons");
                    // General coupons pass a ready URL built from nextLoc plus region, coordinates
                    // and app version; the others pass a query-style param string assembled from
                    // the bean fields.
                    if(isGeneRal==1){  //咕咕专享
                        String latitude = sp.getPreferences("latitude");
                        String longitude = sp.getPreferences("longitude");
                        String cityName = "";
                        // The user's chosen city is used when has_select_city is "YES"; otherwise
                        // the located city is.
                        if (sp.getPreferences("has_select_city").equals(
                                "YES")) {
                            cityName = sp.getPreferences("selectedCityName");
                        } else {
                            cityName = sp.getPreferences("locatedCityName");
                        }
                        try {
                            // Encoded as GBK for the URL; if the charset is unsupported, cityName
                            // keeps its raw value.
                            cityName = URLEncoder.encode(cityName,"gbk");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("isGeneRal", 1);
                        intent.putExtra("url",nextLoc+"&regionName="+cityName+"&longitude="+longitude+"&latitude="+latitude+"&versionCode="+CommonUtils.getVersionCode(context));
                    }else{
                        intent.putExtra("isGeneRal", 0);
                        // Distance goes out in km without rounding, so 2345 m becomes "2.345km",
                        // unlike the one-decimal text on the row.
                        String param = "wapId="+wapId+"&entId="+entId+"&actkeyId="+actkeyId+"&privilegeType="+privilegeType+"&couponTradeType="+couponTradeType+"&couponType="+couponType+"&isMine=1&distance="+(distance/1000)+"km&landmark="+landmark+
                                "&intro="+intro+"&imagePath="+imagePath+"&entName="+entName+"&content="+content;
                        intent.putExtra("param", param);
                    }
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holder for one row's child views, found once when the row is inflated and kept as the row's
     * tag.
     */
    private static class ItemView {
        public ImageView itemImageView;
        public TextView itemIntro_tv;
        public TextView itemEntName_tv;
        public TextView itemPosition_tv;
        public LinearLayout itemLayout;
        public TextView itemLabel_tv;
        public TextView itemTime_tv;
        public TextView privilegeType_tv;
    }

    
}
