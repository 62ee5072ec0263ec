/*
 * Carries a placed order's counts, amounts, desk and time through an Android Parcel and formats
 * them for display. getStringDishNum and the getShow methods build screen text from the stored
 * fields, passing amounts to PriceFormatUtil, the creation time to DateUtil and the logged-in
 * user's phone to PhoneUtil. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. CREATOR rebuilds instances on the receiving side.
 */
package com.valmezo.nncc.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PhoneUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;

/**
 * 下单信息
 */

public class TakeOrderInfo implements Parcelable {
    private String entId;
    private int dishNum;
    private int seatNum;
    private int originAmount;//总金额
    private int payAmount;//实付金额
    private String createTime;
    private String orderNo;
    private String deskInfo;
    private String deskSwitchStatus;//点击换桌标识
    private int stapleNum;
    private int tableware;
    /**
     * This field and those down to discount have no accessors in this class; the parcel
     * constructor fills them and writeToParcel writes them back, so they survive a parcel round
     * trip.
     */
    private String deskId;
    private String deskNo;
    private String deskType;
    private String isArrived;
    private String orderId;
    private String userPhone;
    private int discount;

    public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }

    public void setDeskSwitchStatus(String deskSwitchStatus) {
        this.deskSwitchStatus = deskSwitchStatus;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public int getDishNum() {
        return dishNum;
    }

    public void setDishNum(int dishNum) {
        this.dishNum = dishNum;
    }

    public int getStapleNum() {
        return stapleNum;
    }

    public void setStapleNum(int stapleNum) {
        this.stapleNum = stapleNum;
    }

    public int getTableware() {
        return tableware;
    }

    public void setTableware(int tableware) {
        this.tableware = tableware;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(int originAmount) {
        this.originAmount = originAmount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDeskInfo() {
        return deskInfo;
    }

    public void setDeskInfo(String deskInfo) {
        this.deskInfo = deskInfo;
    }

    /**
     * 菜品信息
     */
    public String getStringDishNum() {
        // Appends each positive count with its unit and puts no separator between the parts; zero
        // or negative counts are left out. For example, dishNum 3, stapleNum 0, seatNum 2 and
        // tableware 0 give "3 道菜2 份餐位", and all-zero counts give an empty string.
        StringBuffer sb = new StringBuffer();
        if (getDishNum() > 0) {
            sb.append(getDishNum() + " 道菜");
        }
        if (getStapleNum() > 0) {
            sb.append(getStapleNum() + " 份主食");
        }
        if (getSeatNum() > 0) {
            sb.append(getSeatNum() + " 份餐位");
        }
        if (getTableware() > 0) {
            sb.append(getTableware() + " 份餐具");
        }
        return sb.toString();
    }

    /**
     * 显示总金额
     */
    public String getShowPayTotal() {
        // Puts the ¥ sign (U+00A5) and a space before the formatted originAmount; getShowPayReal
        // does the same with payAmount.
        return "\u00a5 " + PriceFormatUtil.formatPrice(originAmount);
    }

    /**
     * 显示实付金额
     */
    public String getShowPayReal() {
        return "\u00a5 " + PriceFormatUtil.formatPrice(payAmount);
    }

    /**
     * 脱敏手机号码
     */
    public String getShowPhoneNum() {
        // Reads the phone from LoginInfoUtil rather than the userPhone field, so the masked number
        // follows the current login, not the parcelled order.
        String phoneNumber = LoginInfoUtil.getUserPhone();
        return PhoneUtil.getStarPhoneNumber(phoneNumber);
    }

    /**
     * 取单时间，显示处理
     */
    public String getShowTakeOrderTime() {
        return DateUtil.getOrderTime(createTime);
    }

    /**
     * 显示桌位信息
     */
    public String getShowDeskInfo() {
        return deskInfo;
    }

    /**
     * Reads strings and ints in the same sequence writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later value onto the wrong
     * field.
     */
    protected TakeOrderInfo(Parcel in) {
        entId = in.readString();
        isArrived = in.readString();
        orderNo = in.readString();
        orderId = in.readString();
        userPhone = in.readString();
        originAmount = in.readInt();
        payAmount = in.readInt();
        discount = in.readInt();
        deskSwitchStatus = in.readString();
        deskInfo = in.readString();
        deskId = in.readString();
        deskNo = in.readString();
        deskType = in.readString();
        dishNum = in.readInt();
        stapleNum = in.readInt();
        tableware = in.readInt();
        seatNum = in.readInt();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entId);
        dest.writeString(isArrived);
        dest.writeString(orderNo);
        dest.writeString(orderId);
        dest.writeString(userPhone);
        dest.writeInt(originAmount);
        dest.writeInt(payAmount);
        dest.writeInt(discount);
        dest.writeString(deskSwitchStatus);
        dest.writeString(deskInfo);
        dest.writeString(deskId);
        dest.writeString(deskNo);
        dest.writeString(deskType);
        dest.writeInt(dishNum);
        dest.writeInt(stapleNum);
        dest.writeInt(tableware);
        dest.writeInt(seatNum);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a TakeOrderInfo from a parcel through the protected constructor
     * and to allocate typed arrays.
     */
    public static final Creator<TakeOrderInfo> CREATOR = new Creator<TakeOrderInfo>() {
        @Override
        public TakeOrderInfo createFromParcel(Parcel in) {
            return new TakeOrderInfo(in);
        }

        @Override
        public TakeOrderInfo[] newArray(int size) {
            return new TakeOrderInfo[size];
        }
    };
}
