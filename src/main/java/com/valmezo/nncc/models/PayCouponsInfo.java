/*
 * Describes one coupon entry: identifiers, a recommendation flag, spending and usage limits,
 * detail text, a type code, end time, an account-binding flag and a purchase count. It is
 * Parcelable, writing ten values in a fixed order that CREATOR reads back identically, and
 * Cloneable through a field-by-field copy. toString reports only the recommendation flag and id.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCouponsInfo implements Parcelable,Cloneable {
    private String id;
    private String marketingActivityID;
    /**
     * Being a primitive int, an unset value is 0 and can never be null here.
     */
    private int recommended;  //null不可用 0不推荐 1推荐
    /**
     * Whole-number threshold, so amounts with fractions cannot be held here.
     */
    private int consumeAmountLimit;//满100元可用
    private int useLimit;       //0不限 1多份餐可用
    private String couponDetail; //代金券：代金20元
                                //话费充值券：话费充值20元
                                //话费充值券：流量充值600M
    private int couponType; //   1：代金券
                            //2：话费充值券
                            //3：电子收据
                            //4：包子
                            //5：啤酒
                            //6：红包
                            //7：奖券
                            //8：卡券
                            //9：麦当劳
                            //12：营销卡券
                            //13：福利码
    private String endTime;
    /**
     * Defaults to 1, so instances built without this value require account binding; its getter
     * isAppeaseAccount returns this int rather than a boolean, so callers compare it with 0 or 1.
     */
    private int isAppeaseAccount=1;//是否需要绑定账号 0、不需要 1、需要
    /**
     * count is written to the parcel, so an instance read back through CREATOR keeps it.
     */
    private int count=1;//购买数量，默认为1

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRecommended() {
        return recommended;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public int getConsumeAmountLimit() {
        return consumeAmountLimit;
    }

    public void setConsumeAmountLimit(int consumeAmountLimit) {
        this.consumeAmountLimit = consumeAmountLimit;
    }

    public int getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(int useLimit) {
        this.useLimit = useLimit;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int isAppeaseAccount() {
        return isAppeaseAccount;
    }

    public void setIsAppeaseAccount(int isAppeaseAccount) {
        this.isAppeaseAccount = isAppeaseAccount;
    }

    public String getMarketingActivityID() {
        return marketingActivityID;
    }

    public void setMarketingActivityID(String marketingActivityID) {
        this.marketingActivityID = marketingActivityID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(endTime);
        dest.writeInt(couponType);
        dest.writeString(couponDetail);
        dest.writeInt(useLimit);
        dest.writeInt(consumeAmountLimit);
        dest.writeInt(recommended);
        dest.writeInt(isAppeaseAccount);
        dest.writeString(marketingActivityID);
        dest.writeInt(count);
    }

    public static final Creator<PayCouponsInfo> CREATOR = new Creator<PayCouponsInfo>() {
        @Override
        public PayCouponsInfo[] newArray(int size) {
            return new PayCouponsInfo[size];
        }

        @Override
        public PayCouponsInfo createFromParcel(Parcel source) {
            // A new instance starts with isAppeaseAccount and count at 1, but both are overwritten
            // by the parcel values below, so those defaults only matter for instances not built
            // from a parcel.
            PayCouponsInfo info = new PayCouponsInfo();
            info.id = source.readString();
            info.endTime = source.readString();
            info.couponType = source.readInt();
            info.couponDetail = source.readString();
            info.useLimit = source.readInt();
            info.consumeAmountLimit = source.readInt();
            info.recommended = source.readInt();
            info.isAppeaseAccount = source.readInt();
            info.marketingActivityID = source.readString();
            info.count = source.readInt();
            return info;
        }
    };

    @Override
    protected Object clone() throws CloneNotSupportedException {
        PayCouponsInfo info = (PayCouponsInfo) super.clone();
        return info;
    }

    @Override
    public String toString() {
        // For example, recommended 1 and id "A7" give "1        A7", and a null id prints as the
        // text null.
        String str=this.getRecommended()+"        "+this.getId();
        return str;
    }
}
