/*
 * Carries one special-offer dish: its list id, the dish it discounts, original and offer prices,
 * the sale window and limits, attribute combinations, three picture strings and an unavailability
 * code. It is a Parcelable, so the Parcel constructor must read the twenty fields in exactly the
 * sequence writeToParcel writes them. Inserting, removing or reordering a field on one side only
 * shifts every later value into the wrong field. Apart from parceling, the members are plain
 * accessors that store and return values unchanged.
 */
package com.valmezo.nncc.bean.dish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpecialOfferDish implements Parcelable {
    /**
     * 特价菜列表id
     */
    private String id;
    private String dishId;
    private String dishName;
    /**
     * Both prices are raw ints; this class never compares them or requires price to be below
     * originalPrice.
     */
    private int originalPrice;
    private int price;
    /**
     * 特价菜销售时间 1是工作日 2是双休日 3是法定节假日
     */
    private int timeType;
    /**
     * Kept as unparsed strings; no time format or start-before-end order is checked here.
     */
    private String startTime;
    private String endTime;
    private int maxSalesNum;
    /**
     * Parceled with writeTypedList and rebuilt with createTypedArrayList using
     * DishAttrData.CREATOR, so every element must be a DishAttrData Parcelable; a null list is
     * written as a -1 count and comes back as null.
     */
    private List<DishAttrData> attrCombo;
    /**
     * These four int flags have no boolean accessors; callers read the raw int through IsShare(),
     * IsWeekendUse(), IsHolidayUse() and IsCurrentUsable().
     */
    private int isShare;
    private int isWeekendUse;
    private int isHolidayUse;
    private int isCurrentUsable;
    private String dishUnit;
    /**
     * 区分是特价套餐的附加商品还是 0表示 特价套餐 原有的东西，1新增的附加商品
     */
    private int groupType;

    /**
     * 大中小图
     */
    private String dishPic;
    private String dishMidPic;
    private String dishBigPic;

    /**
     * 当前时间下是否可以使用此优惠，若不能，返回不可优惠的原因：0，可用，1，当前时间受使用时间限制，2，优惠的菜品被删除
     */
    private int unavailableType = -1;

    public SpecialOfferDish() {

    }

    protected SpecialOfferDish(Parcel in) {
        id = in.readString();
        dishId = in.readString();
        dishName = in.readString();
        originalPrice = in.readInt();
        price = in.readInt();
        timeType = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        maxSalesNum = in.readInt();
        // Must stay at the same position as writeTypedList(attrCombo) in writeToParcel, between
        // maxSalesNum and isShare.
        attrCombo = in.createTypedArrayList(DishAttrData.CREATOR);
        isShare = in.readInt();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        isCurrentUsable = in.readInt();
        dishUnit = in.readString();
        groupType = in.readInt();
        dishPic = in.readString();
        dishMidPic = in.readString();
        dishBigPic = in.readString();
        // Read last, matching the final writeInt in writeToParcel.
        unavailableType = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Android uses this creator to rebuild a SpecialOfferDish from a Parcel through the protected
     * constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<SpecialOfferDish> CREATOR = new Creator<SpecialOfferDish>() {
        @Override
        public SpecialOfferDish createFromParcel(Parcel in) {
            return new SpecialOfferDish(in);
        }

        @Override
        public SpecialOfferDish[] newArray(int size) {
            return new SpecialOfferDish[size];
        }
    };

    public String getDishBigPic() {
        return dishBigPic;
    }

    public void setDishBigPic(String dishBigPic) {
        this.dishBigPic = dishBigPic;
    }

    public String getDishMidPic() {
        return dishMidPic;
    }

    public void setDishMidPic(String dishMidPic) {
        this.dishMidPic = dishMidPic;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public int getUnavailableType() {
        return unavailableType;
    }

    public void setUnavailableType(int unavailableType) {
        this.unavailableType = unavailableType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMaxSalesNum() {
        return maxSalesNum;
    }

    public void setMaxSalesNum(int maxSalesNum) {
        this.maxSalesNum = maxSalesNum;
    }

    public List<DishAttrData> getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(List<DishAttrData> attrCombo) {
        this.attrCombo = attrCombo;
    }

    public int IsShare() {
        return isShare;
    }

    public void setShare(int share) {
        isShare = share;
    }

    public int IsWeekendUse() {
        return isWeekendUse;
    }

    public void setWeekendUse(int weekendUse) {
        isWeekendUse = weekendUse;
    }

    public int IsHolidayUse() {
        return isHolidayUse;
    }

    public void setHolidayUse(int holidayUse) {
        isHolidayUse = holidayUse;
    }

    public int IsCurrentUsable() {
        return isCurrentUsable;
    }

    public void setCurrentUsable(int currentUsable) {
        isCurrentUsable = currentUsable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(dishId);
        dest.writeString(dishName);
        dest.writeInt(originalPrice);
        dest.writeInt(price);
        dest.writeInt(timeType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(maxSalesNum);
        dest.writeTypedList(attrCombo);
        dest.writeInt(isShare);
        dest.writeInt(isWeekendUse);
        dest.writeInt(isHolidayUse);
        dest.writeInt(isCurrentUsable);
        dest.writeString(dishUnit);
        dest.writeInt(groupType);
        dest.writeString(dishPic);
        dest.writeString(dishMidPic);
        dest.writeString(dishBigPic);
        dest.writeInt(unavailableType);
    }
}
