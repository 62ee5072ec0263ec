/*
 * Holds the coupon part of an order's discount data and carries it between Android components as a
 * Parcelable. Three lists hold the data: couponListDetail holds entries with a description and a
 * count, while shareCoupons and unShareCoupons hold coupons with a recommended flag and an
 * isNotUse state. getCouponsInfo, makeCouponsIDByCouponsInfo and hasEnableCoupons read these lists
 * to build display text, a comma-separated id string and an availability flag, and each treats a
 * null list like an empty one.
 */
package com.valmezo.nncc.bean.order.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponDetail;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.List;

/**
 * 优惠券信息
 */
public class Coupons extends BaseInfo implements Parcelable {
    private List<PayCouponDetail> couponListDetail;
    private List<PayCouponsInfo> shareCoupons;
    private List<PayCouponsInfo> unShareCoupons;

    private int isExistMarketingAct;

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * that writeToParcel writes them.
     */
    public static final Creator<Coupons> CREATOR = new Creator<Coupons>() {
        @Override
        public Coupons createFromParcel(Parcel in) {
            return new Coupons(in);
        }

        @Override
        public Coupons[] newArray(int size) {
            return new Coupons[size];
        }
    };

    public Coupons() {
    }

    /**
     * Reads in the order writeToParcel writes: three ints, then the three typed lists. A list
     * written as null comes back as null.
     */
    protected Coupons(Parcel in) {
        disCount = in.readInt();
        payAmount = in.readInt();
        isExistMarketingAct = in.readInt();
        couponListDetail = in.createTypedArrayList(PayCouponDetail.CREATOR);
        shareCoupons = in.createTypedArrayList(PayCouponsInfo.CREATOR);
        unShareCoupons = in.createTypedArrayList(PayCouponsInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(disCount);
        dest.writeInt(payAmount);
        dest.writeInt(isExistMarketingAct);
        dest.writeTypedList(couponListDetail);
        dest.writeTypedList(shareCoupons);
        dest.writeTypedList(unShareCoupons);
    }

    /**
     * Two accessor pairs reach disCount: getDiscount/setDiscount and getDisCount/setDisCount both
     * read and write this one field.
     */
    private int disCount;
    private int payAmount;

    public int getDiscount() {
        return disCount;
    }

    /**
     * Prefixes the formatted disCount with "¥-" so the amount reads as a deduction.
     */
    public String getStringDiscount() {
        String result = "¥-";
        result += PriceFormatUtil.formatPrice3(disCount);
        return result;
    }

    public void setDiscount(int discount) {
        this.disCount = discount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setShareCoupons(List<PayCouponsInfo> shareCoupons) {
        this.shareCoupons = shareCoupons;
    }

    public void setUnShareCoupons(List<PayCouponsInfo> unShareCoupons) {
        this.unShareCoupons = unShareCoupons;
    }

    public List<PayCouponsInfo> getShareCoupons() {
        return shareCoupons;
    }

    public List<PayCouponsInfo> getUnShareCoupons() {
        return unShareCoupons;
    }

    public void setIsExistMarketingAct(int isExistMarketingAct) {
        this.isExistMarketingAct = isExistMarketingAct;
    }

    public int getIsExistMarketingAct() {
        return isExistMarketingAct;
    }

    public void setCouponListDetail(List<PayCouponDetail> couponListDetail) {
        this.couponListDetail = couponListDetail;
    }

    public List<PayCouponDetail> getCouponListDetail() {
        return couponListDetail;
    }

    public int getDisCount() {
        return disCount;
    }

    public void setDisCount(int disCount) {
        this.disCount = disCount;
    }

    /**
     * Joins each detail entry as its description, "x", its count and a "、" separator, then drops
     * the last character, which is the trailing separator. Entries A with num 2 and B with num 1
     * give "Ax2、Bx1". A null or empty list gives an empty string.
     */
    public String getCouponsInfo() {
        StringBuffer sb = new StringBuffer();
        String s = "";
        if (couponListDetail != null && couponListDetail.size() != 0) {
            for (PayCouponDetail coupon : couponListDetail) {
                String info = coupon.getCouponDetail();
                int num = coupon.getNum();
                sb.append(info + "x" + num + "、");
            }
            if (sb.length() > 0) {
                s = sb.toString().substring(0, sb.length() - 1);
            }
        }
        return s;
    }

    /**
     * 从shareCoupons和unShareCoupons中取出推荐使用的优惠券id，以逗号分隔
     */
    public String makeCouponsIDByCouponsInfo() {
        // Collects the ids whose recommended flag is 1, shared coupons first and then unshared
        // ones, each followed by a comma. With shared ids 5 (flag 1) and 7 (flag 0) and unshared
        // id 9 (flag 1), the builder holds "5,9,".
        StringBuilder builder = new StringBuilder();
        if (shareCoupons != null && shareCoupons.size() > 0) {
            for (int i = 0; i < shareCoupons.size(); i++) {
                // 1是选择推荐使用优惠券
                if (shareCoupons.get(i).getRecommended() == 1) {
                    builder.append(shareCoupons.get(i).getId() + ",");
                }
            }
        }
        if (unShareCoupons != null && unShareCoupons.size() > 0) {
            for (int i = 0; i < unShareCoupons.size(); i++) {
                // 1是选择推荐使用优惠券
                if (unShareCoupons.get(i).getRecommended() == 1) {
                    builder.append(unShareCoupons.get(i).getId() + ",");
                }
            }
        }
        // Strips the trailing comma, which gives "5,9". When no coupon is recommended, the result
        // is an empty string.
        return builder.length() >= 1 ? builder.substring(0, builder.length() - 1) : "";
    }

    /**
     * 是否存在可用的优惠券
     */
    public boolean hasEnableCoupons() {
        // Any entry in couponListDetail counts as available without further checks. Only the
        // shared and unshared lists are filtered by isNotUse.
        if (couponListDetail != null && couponListDetail.size() > 0) {
            return true;
        }
        if (shareCoupons != null && shareCoupons.size() > 0) {
            for (PayCouponsInfo shareCoupon : shareCoupons) {
                if (!shareCoupon.isNotUse()) {
                    return true;
                }
            }
        }
        if (unShareCoupons != null && unShareCoupons.size() > 0) {
            for (PayCouponsInfo unShareCoupon : unShareCoupons) {
                if (!unShareCoupon.isNotUse()) {
                    return true;
                }
            }
        }
        // Reached when every list is null or empty, or when every shared and unshared coupon
        // reports isNotUse.
        return false;
    }
}
