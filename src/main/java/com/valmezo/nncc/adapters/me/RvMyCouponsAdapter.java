/*
 * Renders a user's coupons for one of three tabs (received, used, expired), fixed by the page
 * value given to the constructor. Each bind fills the image, name, intro, coupon-kind badge,
 * distance or landmark, time-of-day label and a validity line. The validity line's wording and red
 * highlight depend on the tab and on the remaining days. The view holder keeps the validity view's
 * original text colors and background so that every bind starts from them. Tapping a row builds a
 * detail-page query from the coupon's fields plus location and login data from LoginInfoUtil, and
 * opens ScanInfoActivity with it; general coupons and the rest use different query shapes.
 */
package com.valmezo.nncc.adapters.me;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.bean.me.MyCouponsInfo;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//我的优惠券列表
public class RvMyCouponsAdapter extends RecyclerView.Adapter<RvMyCouponsAdapter.ViewHolder> {

    /**
     * Matched against mPage in onBindViewHolder; any other page value leaves the validity text
     * empty.
     */
    private static final int UERCOUPONS_TAB_RECEIVE = 1;//已领取
    private static final int UERCOUPONS_TAB_USED = 2;//已使用
    private static final int UERCOUPONS_TAB_TIMEOUT = 3;//已过期

    //0--全天有效
    //1--午市专享
    //2--晚市专享
    private static final int WHOLE_DAY = 0;
    private static final int ONLY_LUNCH = 1;
    private static final int ONLY_DINNER = 2;


    private List<MyCouponsInfo> mCouponsInfoList;
    private Context mContext;
    /**
     * Chooses the tab layout for every row; set once by the constructor, which replaces the
     * default of 1.
     */
    private int mPage = 1;

    /**
     * Replaces the list reference and rebinds all rows; null shows an empty list.
     */
    public void setCouponsInfoList(List<MyCouponsInfo> couponsInfoList) {
        mCouponsInfoList = couponsInfoList;
        notifyDataSetChanged();
    }

    public RvMyCouponsAdapter(List<MyCouponsInfo> dataList, Context context, int mPage) {
        this.mCouponsInfoList = dataList;
        this.mContext = context;
        this.mPage = mPage;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_coupons, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyCouponsInfo userCouponsItem = mCouponsInfoList.get(position);
        String intro = userCouponsItem.getTitle();
        String entName = userCouponsItem.getName();
        holder.itemEntName_tv.setText(entName);
        // The relative image path from the data is prefixed with the service base; the same full
        // path is also sent in the click query.
        String imagePath = "http://m.coupon-service.example/" + userCouponsItem.getImg_path();
        ImageUtils.loadToImageView(imagePath, holder.itemImageView);

        String endDate = userCouponsItem.getEnd_date();
        String startDate = userCouponsItem.getStart_date();
        String showStartDate = userCouponsItem.getShowStartDate();
        String showEndDate = userCouponsItem.getShowEndDate();

        // Holders are recycled, so the validity view is reset to its inflate-time text, colors and
        // background before this bind. Otherwise a row highlighted earlier would keep the red
        // background and white text. newDrawable gives this view its own instance built from the
        // saved state.
        holder.itemTime_tv.setText("");
        holder.itemTime_tv.setTextColor(holder.itemTimeColors);
        holder.itemTime_tv.setBackgroundDrawable(holder.itemTimeBg == null ? null : holder.itemTimeBg.newDrawable());

        switch (mPage) {
            case UERCOUPONS_TAB_RECEIVE://已领取
                // An empty value and the literal text "null" both count as missing, so the else
                // branch handles coupons with only an end date.
                if (!TextUtils.isEmpty(showStartDate) && !showStartDate.trim().equals("null")) {
                    //情况一：有开始时间和结束时间
                    try {
                        // Formatting today and parsing it back drops the time of day, so the
                        // comparison with the start date is made per day.
                        DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
                        Date start = df.parse(startDate);
                        // The parsed end date is discarded. If it cannot be parsed, the
                        // ParseException skips both the date text and the countdown for this row.
                        df.parse(endDate);
                        Date now = df.parse(df.format(new Date()));
                        // Before the start day the full range is shown; from the start day on,
                        // only the end date is shown.
                        if (now.before(start)) {
                            //尚未开始，显示有效期间
                            holder.itemTime_tv.setText(showStartDate + "至" + showEndDate + "期间有效");
                        } else if (endDate != null && !endDate.trim().equals("null")) {
                            holder.itemTime_tv.setText("有效期至" + showEndDate);
                        }
                        //剩余天数不多或已过期时突出显示
                        int lastDate = userCouponsItem.getLastDate();

                        // The countdown overrides the date text. For example, lastDate 3 gives
                        // "3天后到期" on the red highlight, lastDate 0 or below gives "已过期", and 6 or
                        // more keeps the date text.
                        if (lastDate <= 5 && lastDate > 0) {
                            //有效期的倒计时
                            holder.itemTime_tv.setText(lastDate + "天后到期");
                            holder.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                            holder.itemTime_tv.setTextColor(Color.WHITE);
                        } else if (lastDate <= 0) {
                            holder.itemTime_tv.setText("已过期");
                            holder.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                            holder.itemTime_tv.setTextColor(Color.WHITE);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    //情况二：只有结束时间
                    if (!TextUtils.isEmpty(showEndDate) && !showEndDate.trim().equals("null")) {
                        holder.itemTime_tv.setText("有效期至" + showEndDate);
                    }
                    //剩余天数不多或已过期时突出显示
                    int lastDate = userCouponsItem.getLastDate();

                    //有效期的倒计时
                    if (lastDate <= 5 && lastDate > 0) {
                        holder.itemTime_tv.setText(lastDate + "天后到期");
                        holder.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                        holder.itemTime_tv.setTextColor(Color.WHITE);
                    } else if (lastDate <= 0) {
                        holder.itemTime_tv.setText("已过期");
                        holder.itemTime_tv.setBackgroundColor(Color.parseColor("#CF112D"));
                        holder.itemTime_tv.setTextColor(Color.WHITE);
                    }
                }
                break;
            case UERCOUPONS_TAB_USED://已使用
                // On the used tab the use time, when present, is prefixed to the "used" label.
                String useTime = userCouponsItem.getUse_time();
                //展示优惠券使用消费时间
                if (useTime != null && !useTime.trim().equals("null")) {
                    holder.itemTime_tv.setText(useTime + " 已使用");
                } else {
                    holder.itemTime_tv.setText("已使用");
                }
                break;
            // On the expired tab the displayed end date, when present, is prefixed to the
            // "expired" label.
            case UERCOUPONS_TAB_TIMEOUT://已过期
                //已过期的时间展示结束时间
                if (!TextUtils.isEmpty(showEndDate) && !showEndDate.trim().equals("null")) {
                    holder.itemTime_tv.setText(showEndDate + " 已过期");
                } else {
                    holder.itemTime_tv.setText("已过期");
                }
                break;
        }

        String actkeyId = userCouponsItem.getId();
        String wapId = userCouponsItem.getCoupon_id();
        String entId = userCouponsItem.getEnt_id();
        final String privilegeType = userCouponsItem.getPrivilege_type();
        final String couponTradeType = userCouponsItem.getCoupon_trade();
        final String couponType = userCouponsItem.getCoupon_type();
        final String content = userCouponsItem.getContent();
        final double distance = userCouponsItem.getDistance();
        final String landmark = userCouponsItem.getLandmark();
        String distanceText = "";

        //使用时段（午市/晚市）
        int timeType = userCouponsItem.getTimeType();
        boolean weekendUse = userCouponsItem.isWeekendUse();
        boolean holidayUse = userCouponsItem.isHolidayUse();
        // The label depends on timeType alone; the weekend and holiday flags add no text.
        String timeTypeText = getTimeTypeText(timeType, weekendUse, holidayUse);

        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormat df1 = new DecimalFormat("0");
        // Resets the visibility that the general-coupon branch below changes, because the holder
        // may be recycled.
        holder.itemPosition_tv.setVisibility(View.VISIBLE);
        holder.itemLabel_tv.setVisibility(View.GONE);

        holder.itemTimeType.setText(timeTypeText);

        // Distance is taken in metres. 5000 or less shows a distance: 2340 becomes "2.3km" and 850
        // becomes "850m". Beyond 5000 the landmark is shown, or blank text if there is none.
        if (distance <= 5000) {
            if (distance >= 1000) {
                distanceText = df.format(distance / 1000);
                holder.itemPosition_tv.setText(distanceText + "km");

            } else {
                distanceText = df1.format(distance);
                holder.itemPosition_tv.setText(distanceText + "m");
            }
        } else {
            if (landmark != null && !landmark.trim().equals("null")) {
                holder.itemPosition_tv.setText(landmark);
            } else {
                holder.itemPosition_tv.setText("");
            }
        }

        // A coupon type of "3" always gets the 代金券 badge, whatever privilegeType says. couponType
        // must be non-null here, since equals is called on it.
        if (couponType.equals("3")) {
            holder.itemIntro_tv.setText(intro);
            holder.privilegeType_tv.setText("代金券");
            holder.privilegeType_tv.setVisibility(View.VISIBLE);
            holder.privilegeType_tv.setBackgroundColor(mContext.getResources().getColor(R.color.coupons_type1));
        } else {

            holder.itemIntro_tv.setText(intro);
            // privilegeType "1", "2" and "3" map to three badge texts and colors; anything else,
            // including null, hides the badge.
            if (privilegeType != null && privilegeType.equals("1")) {
                holder.privilegeType_tv.setText("代金券");
                holder.privilegeType_tv.setVisibility(View.VISIBLE);
                holder.privilegeType_tv.setBackgroundColor(mContext.getResources().getColor(R.color.coupons_type1));
            } else if (privilegeType != null && privilegeType.equals("2")) {
                holder.privilegeType_tv.setText("折扣券");
                holder.privilegeType_tv.setVisibility(View.VISIBLE);
                holder.privilegeType_tv.setBackgroundColor(mContext.getResources().getColor(R.color.coupons_type2));
            } else if (privilegeType != null && privilegeType.equals("3")) {
                holder.privilegeType_tv.setText("实物券");
                holder.privilegeType_tv.setVisibility(View.VISIBLE);
                holder.privilegeType_tv.setBackgroundColor(mContext.getResources().getColor(R.color.coupons_type3));
            } else {
                holder.privilegeType_tv.setText("");
                holder.privilegeType_tv.setVisibility(View.GONE);
            }
        }


        // An intro containing 【 gets a 4dp left margin, any other intro 12dp. An empty intro keeps
        // the margins the recycled view already had.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.itemIntro_tv.getLayoutParams();
        if (!TextUtils.isEmpty(intro)) {
            if (intro.contains("【")) {
                mlp.setMargins(ScreenUtils.dip2px(mContext, 4), 0, 0, 0);
            } else {
                mlp.setMargins(ScreenUtils.dip2px(mContext, 12), 0, 0, 0);
            }
            holder.itemIntro_tv.setLayoutParams(mlp);
        }

        final int isGeneRal = userCouponsItem.getIsGeneral();
        final String nextLoc = userCouponsItem.getNextLoc();

        // General coupons hide the distance, show a fixed label and a generic merchant name, and
        // recolor the badge. These changes follow all the defaults above, so they take precedence.
        if (isGeneRal == 1) {
            holder.itemPosition_tv.setVisibility(View.GONE);
            holder.itemLabel_tv.setVisibility(View.VISIBLE);
            holder.itemLabel_tv.setText("咕咕专享");
            holder.itemEntName_tv.setText("多家商户");
            holder.privilegeType_tv.setBackgroundColor(mContext.getResources().getColor(R.color.coupons_label));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isGeneRal == 1) {
                    // getLongitudeLatitude returns longitude at index 0 and latitude at index 1.
                    String latitude = LoginInfoUtil.getLongitudeLatitude()[1];
                    String longitude = LoginInfoUtil.getLongitudeLatitude()[0];
                    String cityName;
                    // A city chosen by the user wins over the located city. The name is
                    // GBK-encoded for the query and stays unencoded only if that encoding is
                    // unsupported.
                    if (!LoginInfoUtil.getSelectedCity().equals("")) {
                        cityName = LoginInfoUtil.getSelectedCity();
                    } else {
                        cityName = LoginInfoUtil.getLocationCity();
                    }
                    try {
                        cityName = URLEncoder.encode(cityName, "gbk");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // nextLoc is spliced in as a ready-made query fragment; the city and
                    // coordinates from above are appended to it.
                    String url = "http://m.coupon-service.example//myPriDetail.action?" + nextLoc + "&channel=1&actkeyId=" + actkeyId +
                            "&regionName=" + cityName + "&longitude=" + longitude + "&latitude=" + latitude;
                    mContext.startActivity(ScanInfoActivity.newIntentFromUserCoupons(url, isGeneRal + ""));

                } else {
                    String key = "";
                    try {
                        // The stored verify code is decrypted for the query's key parameter. On
                        // any failure the exception is logged and key keeps its initial value.
                        key = DesUtils.decrypt(LoginInfoUtil.getVerifyCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Distance goes out as kilometres without rounding, so 2340 becomes "2.34km".
                    // Free-text fields are passed through Uri.encode, while the ids, phone, key
                    // and image path are appended as they are.
                    String url = "https://m.coupon-service.example//myPriDetail.action?" + "wapId=" + wapId +
                            "&entId=" + entId + "&actkeyId=" + actkeyId + "&couponType=" + couponType + "&channel=1" +
                            "&loginName=" + LoginInfoUtil.getUserPhone() + "&key=" + key + "&isMine=1&distance=" + (distance / 1000) + "km" + "&couponTradeType=" + couponTradeType + "&landmark=" + Uri.encode(landmark) + "&intro=" + Uri.encode(intro) + "&imagePath=" + imagePath +
                            "&entName=" + Uri.encode(entName) + "&privilegeType=" + privilegeType + "&content=" + Uri.encode(content);

                    mContext.startActivity(ScanInfoActivity.newIntentFromUserCoupons(url, isGeneRal + ""));

                }
            }
        });
    }

    /**
     * Maps timeType to the text for itemTimeType. WHOLE_DAY and any unknown value give an empty
     * string, which clears the view. The weekend and holiday flags do not change the result.
     */
    private String getTimeTypeText(int timeType, boolean weekendUse, boolean holidayUse) {
        //0--全天有效
        //1--午市专享
        //2--晚市专享
        //周末和节假日不展示
        String result = "";
        switch (timeType) {
            case WHOLE_DAY:
                break;
            case ONLY_LUNCH:
                if (!TextUtils.isEmpty(result)) {
                    result += "/";
                }
                result += "午市专享";
                break;
            case ONLY_DINNER:
                if (!TextUtils.isEmpty(result)) {
                    result += "/";
                }
                result += "晚市专享";
                break;
        }
        return result;
    }


    @Override
    public int getItemCount() {
        return mCouponsInfoList == null ? 0 : mCouponsInfoList.size();
    }


    /**
     * ===========ViewHolder==============
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView itemImageView;
        public TextView itemIntro_tv;
        public TextView itemEntName_tv;
        public TextView itemPosition_tv;
        public LinearLayout itemLayout;
        public TextView itemTime_tv;
        public TextView privilegeType_tv;
        public TextView itemLabel_tv;
        public TextView itemTimeType;
        /**
         * Text colors as inflated; onBindViewHolder restores them before applying any highlight.
         */
        public ColorStateList itemTimeColors;
        /**
         * Constant state of the original background, or null when there is none; each bind builds
         * a fresh drawable from it.
         */
        public Drawable.ConstantState itemTimeBg;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImageView = (ImageView) itemView.findViewById(R.id.usercoupons_img);
            itemIntro_tv = (TextView) itemView.findViewById(R.id.usercoupons_intro);
            itemEntName_tv = (TextView) itemView.findViewById(R.id.entname_tv);
            itemPosition_tv = (TextView) itemView.findViewById(R.id.position_tv);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.usercoupons_layout);
            itemTime_tv = (TextView) itemView.findViewById(R.id.usercoupons_time);
            privilegeType_tv = (TextView) itemView.findViewById(R.id.couponstype);
            itemLabel_tv = (TextView) itemView.findViewById(R.id.coupons_label_tv);
            itemTimeType = (TextView) itemView.findViewById(R.id.tv_usercoupons_time_type);
            itemTimeColors = itemTime_tv.getTextColors();
            itemTimeBg = itemTime_tv.getBackground() == null ? null : itemTime_tv.getBackground().getConstantState();

        }
    }

}
