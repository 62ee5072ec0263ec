/*
 * Carries a payment summary (amount, discount, merchant id, counts of dishes, staples, seats and
 * tableware, and a marketing flag) that can be passed between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor must handle the fields in the same order,
 * which differs from the declaration order. getStringDishNum builds the item-count line shown to
 * the user from the four count fields.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.BaseInfo;

public class GetPayInfoResult extends BaseInfo implements Parcelable {
    private int dishNum;
    private int disCount;
    private int tableware;

    private int stapleNum;
    private int seatNum;
    private int payAmount;
    private String entId;
    private int isExistMarketingAct;

    /**
     * Kept alongside the Parcel constructor so the bean can still be created empty and filled
     * through setters.
     */
    public GetPayInfoResult() {
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(final int payAmount) {
        this.payAmount = payAmount;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(final String entId) {
        this.entId = entId;
    }

    public int getDisCount() {
        return disCount;
    }

    public void setDisCount(final int disCount) {
        this.disCount = disCount;
    }

    public int getDishNum() {
        return dishNum;
    }

    public int getTableware() {
        return tableware;
    }

    public void setTableware(final int tableware) {
        this.tableware = tableware;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(final int seatNum) {
        this.seatNum = seatNum;
    }

    public void setDishNum(final int dishNum) {
        this.dishNum = dishNum;
    }

    public int getStapleNum() {
        return stapleNum;
    }

    public void setStapleNum(final int stapleNum) {
        this.stapleNum = stapleNum;
    }


    public int getIsExistMarketingAct() {
        return isExistMarketingAct;
    }

    public void setIsExistMarketingAct(final int isExistMarketingAct) {
        this.isExistMarketingAct = isExistMarketingAct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is payAmount, entId, disCount, dishNum, stapleNum, tableware, seatNum,
        // isExistMarketingAct; adding or moving a field means changing the constructor below the
        // same way, or values land in the wrong fields.
        dest.writeInt(this.payAmount);
        dest.writeString(this.entId);
        dest.writeInt(this.disCount);
        dest.writeInt(this.dishNum);
        dest.writeInt(this.stapleNum);
        dest.writeInt(this.tableware);
        dest.writeInt(this.seatNum);
        dest.writeInt(this.isExistMarketingAct);
    }

    protected GetPayInfoResult(final Parcel in) {

        // Reads back in exactly the order writeToParcel wrote them.
        this.payAmount = in.readInt();
        this.entId = in.readString();
        this.disCount = in.readInt();
        this.dishNum = in.readInt();
        this.stapleNum = in.readInt();
        this.tableware = in.readInt();
        this.seatNum = in.readInt();
        this.isExistMarketingAct = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GetPayInfoResult> CREATOR = new Creator<GetPayInfoResult>() {
        @Override
        public GetPayInfoResult createFromParcel(final Parcel source) {
            return new GetPayInfoResult(source);
        }

        @Override
        public GetPayInfoResult[] newArray(final int size) {
            return new GetPayInfoResult[size];
        }
    };

    /**
     * Appends only counts above zero, each followed by a space. For example, dishNum 3, stapleNum
     * 0, seatNum 2 and tableware 2 give "3道菜 2份餐位 2份餐具 " with a trailing space, and all zeros give
     * an empty string.
     */
    public String getStringDishNum() {
        StringBuffer stringBuffer = new StringBuffer();

        if (this.getDishNum() > 0) {
            stringBuffer.append(this.getDishNum() + "道菜 ");
        }

        if (this.getStapleNum() > 0) {
            stringBuffer.append(this.getStapleNum() + "份主食 ");
        }

        if (this.getSeatNum() > 0) {
            stringBuffer.append(this.getSeatNum() + "份餐位 ");
        }

        if (this.getTableware() > 0) {
            stringBuffer.append(this.getTableware() + "份餐具 ");
        }

        return stringBuffer.toString();
    }

}
