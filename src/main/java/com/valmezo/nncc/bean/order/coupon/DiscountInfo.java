/*
 * Bundles every kind of order discount into one Parcelable that is passed between Android
 * components: a privilege, member discounts in three forms, coupons, a privilege type and a shared
 * flag. The has... methods report which parts are present by checking for null and emptiness.
 * getMembersInfoForShow builds member display text and prefers membersData over the members string
 * list. Nested objects are written with writeParcelable and rebuilt through their class loaders,
 * so each nested type must stay Parcelable.
 */
package com.valmezo.nncc.bean.order.coupon;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 优惠信息类
 */
public class DiscountInfo implements Parcelable {
    //1.权益信息类
    private Privilege privileges;
    //2.会员优惠信息类
    private List<String> members;
    //3.会员优惠信息
    private MembersData membersData;
    //4.会员优惠信息
    private MembersInfo membersInfo;
    //5.优惠券信息类
    private Coupons coupons;
    //6.优惠类型
    private int orderPrivilegeType;
    /**
     * Stored as an int and exposed as a boolean by getSpecialIsShare, which returns true only for
     * the value 1.
     */
    private int specialIsShare;

    public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
        @Override
        public DiscountInfo createFromParcel(Parcel in) {
            return new DiscountInfo(in);
        }

        @Override
        public DiscountInfo[] newArray(int size) {
            return new DiscountInfo[size];
        }
    };

    public DiscountInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. The nested Parcelables and the string list
     * come back null when null was written.
     */
    protected DiscountInfo(Parcel in) {
        privileges = in.readParcelable(Privilege.class.getClassLoader());
        members = in.createStringArrayList();
        membersData = in.readParcelable(MembersData.class.getClassLoader());
        membersInfo = in.readParcelable(MembersInfo.class.getClassLoader());
        coupons = in.readParcelable(Coupons.class.getClassLoader());
        orderPrivilegeType = in.readInt();
        specialIsShare = in.readInt();
    }

    public boolean getSpecialIsShare() {
        return specialIsShare == 1;
    }

    public void setSpecialIsShare(int specialIsShare) {
        this.specialIsShare = specialIsShare;
    }

    public int getOrderPrivilegeType() {
        return orderPrivilegeType;
    }

    public void setOrderPrivilegeType(int orderPrivilegeType) {
        this.orderPrivilegeType = orderPrivilegeType;
    }

    public Privilege getPrivileges() {
        return privileges;
    }

    public void setPrivileges(Privilege privileges) {
        this.privileges = privileges;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setMembersInfo(MembersInfo membersInfo) {
        this.membersInfo = membersInfo;
    }

    public MembersInfo getMembersInfo() {
        return membersInfo;
    }

    public Coupons getCoupons() {
        return coupons;
    }

    public void setCoupons(Coupons coupons) {
        this.coupons = coupons;
    }

    /**
     * When membersData is present it wins, and the result is just its privilege name. Otherwise
     * the list is joined with the first item bare, middle items after "、" and the last item after
     * a space: [A, B, C] gives "A、B C" and [A, B] gives "A B". With neither source, the result is
     * empty.
     */
    public String getMembersInfoForShow() {
        StringBuffer sb = new StringBuffer();
        if (hasMemberData()) {
            sb.append(getMembersData().getPrivilegeName());
        } else if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                String member = members.get(i);
                if (i == 0) {
                    sb.append(member);
                } else if (i == members.size() - 1) {
                    sb.append(" " + member);
                } else {
                    sb.append("、" + member);
                }
            }
            sb.toString();
        }
        return sb.toString();
    }

    public MembersData getMembersData() {
        return membersData;
    }

    public void setMembersData(MembersData membersData) {
        this.membersData = membersData;
    }

    public boolean hasPrivilege() {
        // TextUtils.isEmpty treats both a null id and "" as no privilege.
        return privileges != null && !TextUtils.isEmpty(privileges.getPrivilegeId());
    }

    public boolean hasMember() {
        // && binds tighter than ||, so a non-empty members list, a non-null membersData or a
        // non-null membersInfo each makes this true on its own.
        return members != null && members.size() > 0 || hasMemberData() || hasMembersInfo();
    }

    public boolean hasCoupons() {
        // Counts any non-empty coupon list. Coupons.hasEnableCoupons differs: it also checks
        // isNotUse on shared and unshared coupons.
        boolean hasCoupons = false;
        if (coupons != null) {
            if (coupons.getCouponListDetail() != null && coupons.getCouponListDetail().size() > 0) {
                hasCoupons = true;
            } else if (coupons.getShareCoupons() != null && coupons.getShareCoupons().size() > 0) {
                hasCoupons = true;
            } else if (coupons.getUnShareCoupons() != null && coupons.getUnShareCoupons().size() > 0) {
                hasCoupons = true;
            }
        }
        return hasCoupons;
    }

    public boolean hasMemberData() {
        return membersData != null;
    }

    public boolean hasMembersInfo() {
        return membersInfo != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(privileges, flags);
        dest.writeStringList(members);
        dest.writeParcelable(membersData, flags);
        dest.writeParcelable(membersInfo, flags);
        dest.writeParcelable(coupons, flags);
        dest.writeInt(orderPrivilegeType);
        dest.writeInt(specialIsShare);
    }
}
