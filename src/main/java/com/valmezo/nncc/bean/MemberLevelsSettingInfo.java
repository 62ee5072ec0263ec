/*
 * Groups a merchant's member-level settings: the level itself, the dish groups excluded from
 * privileges, the privilege setting, the open-card and birthday coupons and the points rule.
 * Nested objects are written with writeParcelable and read back with readParcelable using their
 * own class loader; the excluded groups go through a typed list. The six writes and six reads must
 * stay in the same order.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商家会员信息的Bean类
 */

public class MemberLevelsSettingInfo implements Parcelable {

    private MemberLevelInfo level;
    /**
     * Same element type as the list that GetDishResult's isNoJoin methods match dish group ids
     * against.
     */
    private List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege;
    private EntMemberPrivilegeSetting memberPrivilege; //会员优惠设置
    private MemberTicketInfo openCardCoupon; //开卡赠送优惠券
    private MemberTicketInfo birthdayCoupon; //生日赠送优惠券
    private PointRule pointRule; // 积分规则

    public MemberLevelInfo getLevel() {
        return level;
    }

    public void setLevel(MemberLevelInfo level) {
        this.level = level;
    }

    public List<DishGroupsOfCanNotUsePrivilege> getDishGroupsOfCanNotUsePrivilege() {
        return dishGroupsOfCanNotUsePrivilege;
    }

    public void setDishGroupsOfCanNotUsePrivilege(List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilege) {
        this.dishGroupsOfCanNotUsePrivilege = dishGroupsOfCanNotUsePrivilege;
    }

    public EntMemberPrivilegeSetting getMemberPrivilege() {
        return memberPrivilege;
    }

    public void setMemberPrivilege(EntMemberPrivilegeSetting memberPrivilege) {
        this.memberPrivilege = memberPrivilege;
    }

    public MemberTicketInfo getOpenCardCoupon() {
        return openCardCoupon;
    }

    public void setOpenCardCoupon(MemberTicketInfo openCardCoupon) {
        this.openCardCoupon = openCardCoupon;
    }

    public MemberTicketInfo getBirthdayCoupon() {
        return birthdayCoupon;
    }

    public void setBirthdayCoupon(MemberTicketInfo birthdayCoupon) {
        this.birthdayCoupon = birthdayCoupon;
    }

    /**
     * getPointRules and setPointRules are the only accessors of the pointRule field.
     */
    public PointRule getPointRules() {
        return pointRule;
    }

    public void setPointRules(PointRule pointRules) {
        this.pointRule = pointRules;
    }

    public MemberLevelsSettingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the data and accepts null, so any of these
        // nested objects may be absent and is then read back as null.
        dest.writeParcelable(this.level, flags);
        dest.writeTypedList(this.dishGroupsOfCanNotUsePrivilege);
        dest.writeParcelable(this.memberPrivilege, flags);
        dest.writeParcelable(this.openCardCoupon, flags);
        dest.writeParcelable(this.birthdayCoupon, flags);
        dest.writeParcelable(this.pointRule, flags);
    }

    protected MemberLevelsSettingInfo(Parcel in) {
        this.level = in.readParcelable(MemberLevelInfo.class.getClassLoader());
        // Reads the list with DishGroupsOfCanNotUsePrivilege.CREATOR, mirroring writeTypedList; a
        // list written as null comes back null.
        this.dishGroupsOfCanNotUsePrivilege = in.createTypedArrayList(DishGroupsOfCanNotUsePrivilege.CREATOR);
        this.memberPrivilege = in.readParcelable(EntMemberPrivilegeSetting.class.getClassLoader());
        this.openCardCoupon = in.readParcelable(MemberTicketInfo.class.getClassLoader());
        this.birthdayCoupon = in.readParcelable(MemberTicketInfo.class.getClassLoader());
        this.pointRule = in.readParcelable(PointRule.class.getClassLoader());
    }

    public static final Parcelable.Creator<MemberLevelsSettingInfo> CREATOR = new Parcelable.Creator<MemberLevelsSettingInfo>() {
        @Override
        public MemberLevelsSettingInfo createFromParcel(Parcel source) {
            return new MemberLevelsSettingInfo(source);
        }

        @Override
        public MemberLevelsSettingInfo[] newArray(int size) {
            return new MemberLevelsSettingInfo[size];
        }
    };
}
