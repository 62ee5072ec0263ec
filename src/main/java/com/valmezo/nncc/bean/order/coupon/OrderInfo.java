/*
 * Holds an order summary and passes it through an Android Parcel: item counts, table details,
 * remarks, status strings and two money totals. Money is stored raw and reduced when read:
 * getSumMoney, getDiscountSumMoney, getPayAmount and getStringSumPrice all subtract
 * specialDiscount. As a result, a value set through setSumMoney or setPayAmount is not what the
 * matching getter returns. Display helpers build table text from deskType and deskInfo, and a
 * count summary from the four item counts.
 */
package com.valmezo.nncc.bean.order.coupon;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.nncc.utils.PriceFormatUtil;

public class OrderInfo implements Parcelable {

    private String entId;
    private int stapleNum;
    private int dishNum;
    private int seatNum;
    private int tableware;
    //#桌号-用餐人数#
    private String deskInfo;
    //0:预点菜 1:对应包间订台 2:对应大厅散座
    private String deskType;
    /**
     * Stored before specialDiscount is taken off. The getters subtract it again on every read.
     */
    private int payAmount;

    private int sumMoney;

    private int specialDiscount;
    private int grantStatus;
    private String remark;
    private String defaultRemark;
    private String deskSwitchStatus;

    public OrderInfo(){

    }
    /**
     * Reads in the order writeToParcel writes, which differs from the order the fields are
     * declared: entId comes after remark, not first.
     */
    protected OrderInfo(Parcel in) {
        stapleNum = in.readInt();
        dishNum = in.readInt();
        seatNum = in.readInt();
        tableware = in.readInt();
        deskInfo = in.readString();
        deskType = in.readString();
        payAmount = in.readInt();
        sumMoney = in.readInt();
        specialDiscount = in.readInt();
        grantStatus = in.readInt();
        remark = in.readString();
        entId = in.readString();
        defaultRemark = in.readString();
        deskSwitchStatus = in.readString();
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setStapleNum(int stapleNum) {
        this.stapleNum = stapleNum;
    }

    public void setDishNum(int dishNum) {
        this.dishNum = dishNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public void setTableware(int tableware) {
        this.tableware = tableware;
    }

    public void setDeskInfo(String deskInfo) {
        this.deskInfo = deskInfo;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setGrantStatus(int grantStatus) {
        this.grantStatus = grantStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStapleNum() {
        return stapleNum;
    }

    public int getDishNum() {
        return dishNum;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public int getTableware() {
        return tableware;
    }

    /**
     * With sumMoney 5000 and specialDiscount 800, this returns 4200. getDiscountSumMoney computes
     * the same value.
     */
    public int getSumMoney() {
        return sumMoney - specialDiscount;
    }

    /**
     * 优惠后的金额
     */
    public int getDiscountSumMoney() {
        return sumMoney - specialDiscount;
    }

    public void setSumMoney(int sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }

    public void setDeskSwitchStatus(String deskSwitchStatus) {
        this.deskSwitchStatus = deskSwitchStatus;
    }

    public String getDefaultRemark() {
        return defaultRemark;
    }

    public void setDefaultRemark(String defaultRemark) {
        this.defaultRemark = defaultRemark;
    }

    public String getDeskInfo() {
        //包间
        if (!TextUtils.isEmpty(deskType) && deskType.equals("1")) {
            // Only deskType "1" adds the "包间-" prefix. For "0", "2", any other value, an empty
            // string or null, deskInfo is returned unchanged.
            return "包间-" + deskInfo;
        }
        return deskInfo;
    }

    /**
     * 0 预点菜 1 包间 2 大厅
     */
    public String getDeskType() {
        return deskType;
    }

    private String getShowDeskType(){
        return TextUtils.isEmpty(deskType)?"":deskType.equals("1")?"包间-":deskType.equals("2")?"大厅-":"";
    }

    public int getPayAmount() {
        // Returns payAmount net of specialDiscount, like getSumMoney. A specialDiscount larger
        // than payAmount gives a negative result.
        return payAmount - specialDiscount;
    }

    public String getStringSumPrice() {
        // Formats the same net amount that getSumMoney returns, prefixed with "¥".
        return "¥" + PriceFormatUtil.formatPrice3(sumMoney - specialDiscount);
    }

    public int getSpecialDiscount() {
        return specialDiscount;
    }

    public void setSpecialDiscount(int specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

    public int getGrantStatus() {
        return grantStatus;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stapleNum);
        dest.writeInt(dishNum);
        dest.writeInt(seatNum);
        dest.writeInt(tableware);
        dest.writeString(deskInfo);
        dest.writeString(deskType);
        dest.writeInt(payAmount);
        dest.writeInt(sumMoney);
        dest.writeInt(specialDiscount);
        dest.writeInt(grantStatus);
        dest.writeString(remark);
        dest.writeString(entId);
        dest.writeString(defaultRemark);
        dest.writeString(deskSwitchStatus);
    }

    public String getDishAndStapleNum() {
        // Appends only counts above zero, each followed by a space, so the text ends with a
        // trailing space. Dishes 3, staple 0, seats 2 and tableware 2 give "3道菜 2份餐位 2份餐具 ". When
        // all counts are zero, the result is an empty string.
        StringBuffer sb = new StringBuffer();
        if (getDishNum() > 0) {
            sb.append(getDishNum() + "道菜 ");
        }
        if (getStapleNum() > 0) {
            sb.append(getStapleNum() + "份主食 ");
        }
        if (getSeatNum() > 0) {
            sb.append(getSeatNum() + "份餐位 ");
        }
        if (getTableware() > 0) {
            sb.append(getTableware() + "份餐具 ");
        }
        return sb.toString();
    }

    public boolean isSeat() {
        // True for any non-empty deskType, including "0".
        return !TextUtils.isEmpty(deskType);
    }
}
