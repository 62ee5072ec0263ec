/*
 * Models one restaurant order: amounts, merchant contact and location, meal details, order and
 * sub-order status, arrival flag, two dish lists and sign-in timing. Besides accessors its only
 * behaviour is Parcelable support, so Orders can move between Android components alone or inside
 * OrderResult's typed lists. writeToParcel and CREATOR.createFromParcel form one fixed sequence of
 * 29 values, and the reader must consume exactly the types and order the writer produces,
 * including the two OrderFoodInfo lists, which rely on OrderFoodInfo.CREATOR.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Order implements Parcelable {
    /**
     * Money amounts are doubles and carry binary rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004, so round or format before showing or comparing them.
     */
    private double totalPrice;//订单实付总金额
    private double prePaid; // 订单预付总金额QR
    private double refundAmount;//退款总金额QR
    private double discount;//已优惠总金额QR
    /**
     * Primitive int, so an order built without this value reports 0.
     */
    private int totalNum;
    /**
     * Spelled enttId here and in getEnttId/setEnttId, unlike entId in the other models; renaming
     * it changes the accessor names that callers use.
     */
    private String enttId;
    private String deskSwitchStatus;//换桌状态
    /**
     * Kept as a string, so checks must compare text values such as "1", not ints.
     */
    private String isOpenPay;//0不可预付/1可预付

    private String latitude;//纬度
    private String longitude;//经度

    private String entName;//商家名称
    private String address;//商家地址
    private String phone;//商家电话
    private String mealTime;//就餐时间
    private int mealNumber;//就餐人数
    private String orderStatus;//订单状态
    private int orderSource;//订单来源
    private String table;//餐号

    private String orderId;
    private String logo;
    /**
     * A string code, so checks against the listed states need equals on the text rather than == or
     * integer comparison.
     */
    private String sonOrderStatus;//子订单状态（0在等位、1在就餐、4已结账、8已去吧、25已取消）
    /**
     * Primitive int, so an order built without this value reads as 0, the not-arrived case.
     */
    private int isArrived;//是否已签到 0表示未到店 1表示已到店

    /**
     * Both lists are null on a freshly constructed Order, but after createFromParcel they are
     * always non-null, possibly empty.
     */
    private List<OrderFoodInfo> dishList;
    private List<OrderFoodInfo> sonDishList;
    private String memoryStatus;//用餐状态
    private String overTime;//超时时间

    private String createTime;//订单创建时间

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<OrderFoodInfo> getDishList() {
        return dishList;
    }

    public void setDishList(List<OrderFoodInfo> dishList) {
        this.dishList = dishList;
    }

    public List<OrderFoodInfo> getSonDishList() {
        return sonDishList;
    }

    public void setSonDishList(List<OrderFoodInfo> sonDishList) {
        this.sonDishList = sonDishList;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public int getMealNumber() {
        return mealNumber;
    }

    public void setMealNumber(int mealNumber) {
        this.mealNumber = mealNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSonOrderStatus() {
        return sonOrderStatus;
    }

    public void setSonOrderStatus(String sonOrderStatus) {
        this.sonOrderStatus = sonOrderStatus;
    }

    public int getIsArrived() {
        return isArrived;
    }

    public void setIsArrived(int isArrived) {
        this.isArrived = isArrived;
    }

    public String getEnttId() {
        return enttId;
    }

    public void setEnttId(String enttId) {
        this.enttId = enttId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(String memoryStatus) {
        this.memoryStatus = memoryStatus;
    }


    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public double getPrePaid() {
        return prePaid;
    }

    public void setPrePaid(double prePaid) {
        this.prePaid = prePaid;
    }

    public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }

    public void setDeskSwitchStatus(String deskSwitchStatus) {
        this.deskSwitchStatus = deskSwitchStatus;
    }

    public String getIsOpenPay() {
        return isOpenPay;
    }

    public void setIsOpenPay(String isOpenPay) {
        this.isOpenPay = isOpenPay;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Declared after the accessors but parcelled like the rest; it is the last value written and
     * read, as a long.
     */
    private long differTime;//时差
    /**
     * OrderResult.setSignTime fills this with the current time for each ongoing order in its list.
     */
    private String signTime;//签到时间


    public long getDifferTime() {
        return differTime;
    }

    public void setDifferTime(long differTime) {
        this.differTime = differTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(totalPrice);
        dest.writeDouble(prePaid);
        dest.writeDouble(refundAmount);
        dest.writeDouble(discount);
        dest.writeInt(totalNum);
        dest.writeString(enttId);
        dest.writeString(deskSwitchStatus);
        dest.writeString(isOpenPay);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(entName);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(mealTime);
        dest.writeInt(mealNumber);
        dest.writeString(orderStatus);
        dest.writeInt(orderSource);
        dest.writeString(table);
        dest.writeString(orderId);
        dest.writeString(logo);
        dest.writeString(sonOrderStatus);
        dest.writeInt(isArrived);
        // writeTypedList writes the list size first, -1 for a null list, and then each element
        // through OrderFoodInfo.writeToParcel, so dishList must precede sonDishList on both sides.
        dest.writeTypedList(dishList);
        dest.writeTypedList(sonDishList);
        dest.writeString(memoryStatus);
        dest.writeString(overTime);
        dest.writeString(createTime);
        dest.writeString(signTime);
        dest.writeLong(differTime);
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }

        @Override
        public Order createFromParcel(Parcel source) {
            // Fields are assigned directly in the exact order writeToParcel wrote them; the
            // setters are bypassed.
            Order info = new Order();
            info.totalPrice = source.readDouble();
            info.prePaid = source.readDouble();
            info.refundAmount = source.readDouble();
            info.discount = source.readDouble();
            info.totalNum = source.readInt();
            info.enttId = source.readString();
            info.deskSwitchStatus = source.readString();
            info.isOpenPay = source.readString();
            info.latitude = source.readString();
            info.longitude = source.readString();
            info.entName = source.readString();
            info.address = source.readString();
            info.phone = source.readString();
            info.mealTime = source.readString();
            info.mealNumber = source.readInt();
            info.orderStatus = source.readString();
            info.orderSource = source.readInt();
            info.table = source.readString();
            info.orderId = source.readString();
            info.logo = source.readString();
            info.sonOrderStatus = source.readString();
            info.isArrived = source.readInt();
            // The lists must exist before readTypedList, which fills the list it is given in place
            // rather than returning one; when the writer sent -1 for a null list, nothing is added
            // and the list stays empty.
            info.dishList = new ArrayList<OrderFoodInfo>();
            info.sonDishList = new ArrayList<OrderFoodInfo>();
            source.readTypedList(info.dishList, OrderFoodInfo.CREATOR);
            // getSonDishList() returns the list assigned just above, so this fills the same object
            // as info.sonDishList.
            source.readTypedList(info.getSonDishList(), OrderFoodInfo.CREATOR);
            info.memoryStatus = source.readString();
            info.overTime = source.readString();
            info.createTime = source.readString();
            info.signTime = source.readString();
            // Read last to match differTime's final position in writeToParcel.
            info.differTime = source.readLong();
            return info;
        }
    };
}
