/*
 * Holds the coupon state of one order: payable and discount amounts as strings, the ent id, the
 * applied coupon details, the dish count, a marketing-activity flag, and candidate coupons split
 * into shareable and non-shareable lists. writeToParcel and CREATOR.createFromParcel share one
 * fixed field order. clone lets the two candidate lists be edited on a copy without changing the
 * original lists.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.order.choosecoupons.PayCouponDetail;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券信息model
 */
public class CouponsMessageInfo extends BaseInfo implements Parcelable,Cloneable{

    /**
     * Amounts are Strings, so a figure such as payAmount minus disCount needs parsing before any
     * arithmetic.
     */
    private String payAmount;// 支付金额
    private String entId;// 商铺Id
    private String disCount;// 优惠金额
    private List<PayCouponDetail> couponListDetail;// 订单优惠券详情
    private int dishNum;// 菜品数
    private int isExistMarketingAct;// 是否存在营销活动

    private List<PayCouponsInfo> unShareCoupons;

    private List<PayCouponsInfo> shareCoupons;


    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public List<PayCouponsInfo> getUnShareCoupons() {
        return unShareCoupons;
    }

    public void setUnShareCoupons(List<PayCouponsInfo> unShareCoupons) {
        this.unShareCoupons = unShareCoupons;
    }

    public List<PayCouponsInfo> getShareCoupons() {
        return shareCoupons;
    }

    public void setShareCoupons(List<PayCouponsInfo> shareCoupons) {
        this.shareCoupons = shareCoupons;
    }

    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public List<PayCouponDetail> getCouponListDetail() {
        return couponListDetail;
    }

    public void setCouponListDetail(List<PayCouponDetail> couponListDetail) {
        this.couponListDetail = couponListDetail;
    }

    public int getDishNum() {
        return dishNum;
    }

    public void setDishNum(int dishNum) {
        this.dishNum = dishNum;
    }

    public int getIsExistMarketingAct() {
        return isExistMarketingAct;
    }

    public void setIsExistMarketingAct(int isExistMarketingAct) {
        this.isExistMarketingAct = isExistMarketingAct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payAmount);
        dest.writeString(entId);
        dest.writeString(disCount);
        dest.writeTypedList(couponListDetail);
        dest.writeInt(dishNum);
        dest.writeInt(isExistMarketingAct);
        // shareCoupons is written before unShareCoupons, the reverse of their declaration order;
        // createFromParcel reads them in this same order.
        dest.writeTypedList(shareCoupons);
        dest.writeTypedList(unShareCoupons);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Starts from super.clone(). The next two lines swap in copies of the two candidate lists
        // only, so couponListDetail and the scalar fields stay as super.clone() produced them.
        CouponsMessageInfo cmi =(CouponsMessageInfo)super.clone();
        // ArrayList.clone is shallow. The copy gets its own list, so adding or removing coupons
        // does not affect the original, but both lists still hold the same PayCouponsInfo objects.
        // Both lists must be non-null ArrayList instances; otherwise this throws
        // NullPointerException or ClassCastException.
        cmi.setShareCoupons((ArrayList<PayCouponsInfo>)(((ArrayList<PayCouponsInfo>) cmi.getShareCoupons()).clone()));
        cmi.setUnShareCoupons((ArrayList<PayCouponsInfo>)(((ArrayList<PayCouponsInfo>) cmi.getUnShareCoupons()).clone()));
        return cmi;
    }

    public static final Creator<CouponsMessageInfo> CREATOR=new Creator<CouponsMessageInfo>() {
        @Override
        public CouponsMessageInfo[] newArray(int size) {
            return new CouponsMessageInfo[size];
        }

        @Override
        public CouponsMessageInfo createFromParcel(Parcel source) {
            CouponsMessageInfo cmi=new CouponsMessageInfo();

            cmi.setPayAmount(source.readString());
            cmi.setEntId(source.readString());
            cmi.setDisCount(source.readString());
            // readTypedList fills an existing list, so an empty ArrayList is installed before each
            // list read, and every list is non-null after unparcelling.
            cmi.setCouponListDetail(new ArrayList<PayCouponDetail>());
            source.readTypedList(cmi.getCouponListDetail(), PayCouponDetail.CREATOR);
            cmi.setDishNum(source.readInt());
            cmi.setIsExistMarketingAct(source.readInt());

            cmi.setShareCoupons(new ArrayList<PayCouponsInfo>());
            cmi.setUnShareCoupons(new ArrayList<PayCouponsInfo>());
            source.readTypedList(cmi.getShareCoupons(),PayCouponsInfo.CREATOR);
            source.readTypedList(cmi.getUnShareCoupons(),PayCouponsInfo.CREATOR);

            return cmi;
        }
    };
}
