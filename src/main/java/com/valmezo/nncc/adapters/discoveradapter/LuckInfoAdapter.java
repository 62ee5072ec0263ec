/*
 * Shows coupon records (LuckData) as RecyclerView rows. Each bind fills the name, intro and image,
 * where the image comes from a fixed host plus img_path. It builds a time label from the start and
 * end dates and getLastDate, hides the coupon-type label, and fills the position label with a
 * distance or the landmark. Tapping a row builds a query string from the coupon's fields and the
 * phone number from LoginInfoUtil, then starts ScanInfoActivity with the resulting URL and the
 * remaining count. setmLuckDataList stores the list reference without notifying, and a null list
 * gives no rows.
 */
package com.valmezo.nncc.adapters.discoveradapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.bean.discover.LuckData;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Function: 优惠券
 */
public class LuckInfoAdapter extends RecyclerView.Adapter<LuckInfoAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    public LuckInfoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    private List<LuckData> mLuckDataList;
    public void setmLuckDataList(List<LuckData> luckDataList) {
        this.mLuckDataList = luckDataList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout_* attributes on the row root are ignored.
        return new ViewHolder(mInflater.inflate(R.layout.rv_discover_luck_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final LuckData luckData = mLuckDataList.get(i);

        // This trimmed landmark is only a first value: every branch of the distance block further
        // down overwrites the position label.
        viewHolder.textViewpPosition.setText(luckData.getLandmark() == null ? "" : luckData.getLandmark().trim());
        viewHolder.textViewLuckIntro.setText(luckData.getIntro());
        viewHolder.textViewEntName.setText(luckData.getName());
        String url = "http://m.app.example/" + luckData.getImg_path();
        ImageUtils.loadToImageView(url, viewHolder.imageView,R.mipmap.default_img);

        // These values are captured as finals so the click listener below can build the detail URL
        // from the item bound here.
        final String wapId = luckData.getCoupon_id();
        final String entId = luckData.getEnt_id();
        final String privilegeType = luckData.getPrivilege_type();
        luckData.getCoupon_trade();
        final String couponType = luckData.getCoupon_type();
        String landmark = luckData.getLandmark();
        double distance = luckData.getDistance();
        String content = luckData.getContent();
        final String shareUrl = luckData.getShareUrl();
        final String title = luckData.getTitle();
        final String imagePath = luckData.getImg_path();

        if (!"-1".equals(luckData.getRemains())) {
            try {
                Integer.parseInt(luckData.getRemains());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Start and end dates are parsed with dots, year first. If either date is null or
        // unparseable, the exception is caught below and the time label is cleared.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date start = sf.parse(luckData.getStart_date());
            Date end = sf.parse(luckData.getEnd_date());
            Date now = new Date();
            if (start.after(now)) {
                viewHolder.textViewCouponsTime.setText(sf.format(start) + "-" + sf.format(end) + "期间有效");
                // Background 0 is fully transparent, which clears any red badge a recycled row may
                // still carry.
                viewHolder.textViewCouponsTime.setBackgroundColor(0);
                viewHolder.textViewCouponsTime.setTextColor(Color.parseColor("#d5d5d5"));
            }else {
                int lastDate = luckData.getLastDate();
                // The coupon has started: the red "last N days" badge appears only when
                // getLastDate is 10 or less, e.g. 3 gives "最后3天". Above 10 the label is cleared,
                // as a recycled row may still show another coupon's badge.
                if (lastDate <= 10) {
                    viewHolder.textViewCouponsTime.setText("最后" + lastDate + "天");
                    viewHolder.textViewCouponsTime.setBackgroundColor(Color.parseColor("#CF112D"));
                    viewHolder.textViewCouponsTime.setTextColor(Color.WHITE);
                } else {
                    viewHolder.textViewCouponsTime.setText("");
                    viewHolder.textViewCouponsTime.setBackgroundColor(0);
                }
            }
        } catch (Exception e) {
            viewHolder.textViewCouponsTime.setText("");
            viewHolder.textViewCouponsTime.setBackgroundColor(0);
            viewHolder.textViewCouponsTime.setTextColor(Color.parseColor("#d5d5d5"));
            e.printStackTrace();
        }
        // 隐藏代金券和优惠券信息
        viewHolder.textViewCouponsType.setText("");
        viewHolder.textViewCouponsType.setVisibility(View.GONE);

        // The pattern "0.0" always gives one decimal place.
        DecimalFormat df = new DecimalFormat("0.0");
        // Above 5000 the landmark is shown instead of a number, unless it is null or the literal
        // text "null" after trimming, in which case the label is cleared. Exactly 5000 still takes
        // the km branch and shows "5.0km".
        if (distance > 5000) {
            if (landmark != null && !landmark.trim().equals("null")) {
                viewHolder.textViewpPosition.setText(landmark);
            } else {
                viewHolder.textViewpPosition.setText("");
            }
        } else {
            // From 1000 up the value is shown in km: 1534 gives 1534/1000 = 1.534, shown as
            // "1.5km". Below that the raw value is shown in metres, so 850 gives "850.0m".
            if (distance >= 1000) {
                String d = df.format(distance / 1000);
                viewHolder.textViewpPosition.setText(d + "km");
            } else {
                String d = df.format(distance);
                viewHolder.textViewpPosition.setText(d + "m");
            }
        }
        // The listener is replaced on each bind, so it always uses the coupon captured for this
        // position.
        viewHolder.linearLayoutLuckItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is built at tap time around the coupon's title.
                String luckInfoContent = "我在咕咕发现这个的优惠券不错\t"+luckData.getTitle()+"你也来看看吧！";
                // The remaining count is -1 when remains is the text "-1" and the parsed number
                // when it is numeric. It stays -2 when remains is non-numeric or null, because
                // Integer.parseInt throws NumberFormatException for both.
                int remain = -2;
                if ("-1".equals(luckData.getRemains())) {
                    remain = -1;

                } else {
                    try {
                        remain = Integer.parseInt(luckData.getRemains());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Text values are URL-encoded, and a null field appears as the text "null". key is
                // always empty, and isMine, channel, versionCode and invalidCoupon are fixed.
                String wapIntent = "isMine=0&wapId=" + wapId + "&entId=" + entId
                        + "&loginName=" + LoginInfoUtil.getUserPhone()+
                        "&key="+"&privilegeType=" + privilegeType + "&couponType=" +
                        couponType + "&imagePath=" + Uri.encode(imagePath) + "&content=" + Uri.encode(content) + "&shareUrl=" + Uri.encode(shareUrl)
                        + "&title=" + Uri.encode(title) + "&remains=" + remain + "&channel=1&versionCode=" + 3 + "&invalidCoupon=0";
                // The query string is appended to the priDetail.action path on the same fixed host
                // used for images.
                String url = "http://m.app.example//priDetail.action?" + wapIntent;
                // ScanInfoActivity receives the raw ids, the detail URL, the resolved remaining
                // count, the share URL and text, and the unencoded image path.
                mContext.startActivity(ScanInfoActivity.newIntentFromLottery(entId,wapId,url,remain,shareUrl,luckInfoContent,imagePath));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs before setmLuckDataList supplies data.
        return mLuckDataList==null?0:mLuckDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewCouponsTime;
        TextView textViewCouponsType;
        TextView textViewEntName;
        TextView textViewLuckIntro;
        TextView textViewpPosition;
        LinearLayout linearLayoutLuckItem;
        /**
         * All seven views are looked up once here and reused on each rebind of the row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imageview_luck);
            textViewCouponsTime = (TextView)itemView.findViewById(R.id.textview_coupons_time);
            textViewCouponsType = (TextView)itemView.findViewById(R.id.textview_couponstype);
            textViewEntName = (TextView)itemView.findViewById(R.id.textview_entname);
            textViewLuckIntro = (TextView)itemView.findViewById(R.id.textview_luck_intro);
            textViewpPosition = (TextView)itemView.findViewById(R.id.textview_position);
            linearLayoutLuckItem = (LinearLayout)itemView.findViewById(R.id.linearlayout_luck_item);
        }
    }
}
