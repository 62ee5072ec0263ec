/*
 * Lists a merchant's coupons with a cap on how many rows show, so the page can start with a short
 * list and then expand it. setData and setDataMaxCount each store their value and call
 * notifyDataSetChanged, which makes the row count the smaller of the list size and the cap.
 * showAll lifts the cap. Each row shows an icon chosen by coupon type plus the title and detail
 * text, and a tap passes that row's coupon to the optional listener.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.home.CouponsDetailInfo;

import java.util.List;

/**
 * 商家详情页的优惠券列表。setDataMaxCount 限制显示的条数，showAll 显示全部。
 */
public class LVEntDetailCouponsAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<CouponsDetailInfo> coupons = null;
    /**
     * Starts uncapped, so every coupon shows until setDataMaxCount is called.
     */
    private int maxCount = Integer.MAX_VALUE;
    private OnCouponsItemClickListener listener = null;

    public LVEntDetailCouponsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<CouponsDetailInfo> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void setDataMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public void showAll() {
        setDataMaxCount(Integer.MAX_VALUE);
    }

    public void setOnCouponsItemClickListener(OnCouponsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With 5 coupons and a cap of 2, only positions 0 and 1 are bound. A null list gives 0
        // whatever the cap is.
        return coupons == null ? 0 : Math.min(coupons.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_merchant_coupons, parent, false);
        }
        final CouponsDetailInfo info = (CouponsDetailInfo) getItem(position);
        ImageView typeImg = (ImageView) convertView.findViewById(R.id.coupons_type_img);
        //金额类型 1,折扣类型 2,礼品类型3，无任何优惠类型4
        int couponType = info.getCouponType();
        // Only types 1 to 3 show the icon, and any other type hides the view.
        typeImg.setVisibility(couponType >= 1 && couponType <= 3 ? View.VISIBLE : View.GONE);
        // Type 1 maps to cash_coupons and type 2 to discount_coupons. Every other type gets
        // entity_coupons, which is visible only for type 3.
        typeImg.setImageResource(couponType == 1 ? R.mipmap.cash_coupons : couponType == 2 ? R.mipmap.discount_coupons : R.mipmap.entity_coupons);
        ((TextView) convertView.findViewById(R.id.coupons_content_txt)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.coupons_type_txt)).setText(info.getCouponDetail());
        // A new handler is set on every bind, so a recycled row reports the coupon it shows now.
        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(info);
                }
            }
        });
        return convertView;
    }

    public interface OnCouponsItemClickListener {
        void onCouponClick(CouponsDetailInfo info);
    }
}
