/*
 * Describes one discount rule: its type, condition and amount, time and day limits, current
 * usability and a share flag. getLimitInfo builds a suffix of restriction text from timeType and
 * the weekend and holiday flags. getShowPrivilege formats the discount as display text for a
 * price, and getPrivilege works it out as an int. The Parcel constructor and writeToParcel move
 * twelve fields in the same order, with isShare last even though it is declared further down.
 */
package com.valmezo.nncc.bean.dish;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.PriceFormatUtil;

public class DishPriviligeInfo implements Parcelable {
    private String priInfo;//优惠信息
    private String noUsePriDish;//不参与优惠的菜品
    private int privilegeCondition;//优惠的条件
    private int discount;//幅度
    private int type; //优惠的类型（0，折扣;1,满减;2,凑单）
    private int timeType;// 是否仅在某个时段内适用，0 不是,1,午市;2,晚市
    private String availableStartTime;// 起始时间，如8:30,如果午市和晚市都有效，则取两个时段中的最早时间
    private String availableEndTime;//结束时间，如22:00,如果午市和晚市都有效，则取两个时段中的最晚时间
    private int isWeekendUse;// 周末是否可用，1 可用,0 不可用
    private int isHolidayUse;// 法定节假日是否可用,1 可用,0 不可用

    /**
     * isCurrentUsable() treats only 1 as usable.
     */
    private int isCurrentUsable;//此优惠在此商户此时间是否可用

    public DishPriviligeInfo() {
    }

    public String getPriInfo() {
        return priInfo;
    }

    protected DishPriviligeInfo(Parcel in) {
        priInfo = in.readString();
        noUsePriDish = in.readString();
        privilegeCondition = in.readInt();
        discount = in.readInt();
        type = in.readInt();
        timeType = in.readInt();
        availableStartTime = in.readString();
        availableEndTime = in.readString();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        isCurrentUsable = in.readInt();
        // isShare is read last, matching where writeToParcel writes it.
        isShare = in.readInt();
    }

    public static final Creator<DishPriviligeInfo> CREATOR = new Creator<DishPriviligeInfo>() {
        @Override
        public DishPriviligeInfo createFromParcel(Parcel in) {
            return new DishPriviligeInfo(in);
        }

        @Override
        public DishPriviligeInfo[] newArray(int size) {
            return new DishPriviligeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(priInfo);
        parcel.writeString(noUsePriDish);
        parcel.writeInt(privilegeCondition);
        parcel.writeInt(discount);
        parcel.writeInt(type);
        parcel.writeInt(timeType);
        parcel.writeString(availableStartTime);
        parcel.writeString(availableEndTime);
        parcel.writeInt(isWeekendUse);
        parcel.writeInt(isHolidayUse);
        parcel.writeInt(isCurrentUsable);
        parcel.writeInt(isShare);
    }

    /**
     * timeType 1 adds the lunch suffix and timeType 2 adds the dinner suffix. Any other value adds
     * no time text.
     */
    public String getLimitInfo() {
        String limitInfo = "";
        switch (timeType) {
            case 1:
                limitInfo += " /午市专享";
                break;
            case 2:
                limitInfo += " /晚市专享";
                break;
            default:
                break;
        }
        // With no time label before it, the separator is " /". After a label, the separator is
        // "，". A separator is only added when a day restriction follows. For example, timeType 1
        // with weekends off gives " /午市专享，周末不可用".
        if (timeType == 0 && (isWeekendUse == 0 || isHolidayUse == 0)) {
            limitInfo += " /";
        } else if (isWeekendUse == 0 || isHolidayUse == 0) {
            limitInfo += "，";
        }
        // With both flags set to 1, nothing is added. timeType 0 with both flags set to 1
        // therefore returns "".
        if (isWeekendUse == 0 && isHolidayUse == 0) {
            limitInfo += "周末、法定节假日不可用";
        } else if (isWeekendUse == 0) {
            limitInfo += "周末不可用";
        } else if (isHolidayUse == 0) {
            limitInfo += "法定节假日不可用";
        }
        return limitInfo;
    }

    public boolean isCurrentUsable() {
        return isCurrentUsable == 1 ? true : false;
    }

    public void setCurrentUsable(int isCurrentUsable) {
        this.isCurrentUsable = isCurrentUsable;
    }

    public void setPriInfo(String priInfo) {
        this.priInfo = priInfo;
    }

    public String getNoUsePriDish() {
        return noUsePriDish;
    }

    public void setNoUsePriDish(String noUsePriDish) {
        this.noUsePriDish = noUsePriDish;
    }

    public int getPrivilegeCondition() {
        return privilegeCondition;
    }

    public void setPrivilegeCondition(int privilegeCondition) {
        this.privilegeCondition = privilegeCondition;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getAvailableStartTime() {
        return availableStartTime;
    }

    public void setAvailableStartTime(String availableStartTime) {
        this.availableStartTime = availableStartTime;
    }

    public String getAvailableEndTime() {
        return availableEndTime;
    }

    public void setAvailableEndTime(String availableEndTime) {
        this.availableEndTime = availableEndTime;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    /**
     * Declared here, after the methods, but still parceled as the twelfth field.
     */
    private int isShare;//分享位置是否可用,1 可用,0 不可用

    /**
     * Type 0 shows discount with "折", type 1 shows a fixed amount in yuan, and type 2 multiplies
     * the amount by how many times privilegeCondition fits into price. Any other type returns "".
     */
    public String getShowPrivilege(int price) {
        String showPrivilege = "";
        if (type == 0) {
            showPrivilege = "优惠" + PriceFormatUtil.formatPrice2(discount) + "折";
        } else if (type == 1) {
            showPrivilege = "减" + PriceFormatUtil.formatPrice2(discount) + "元";
        } else if (type == 2) {
            // Integer division with a minimum of one. For example, price 2500 with condition 1000
            // gives 2, and price 500 gives 0, which is raised to 1.
            int num = price / privilegeCondition;
            if (num == 0) {
                num = 1;
            }
            showPrivilege = "减" + PriceFormatUtil.formatPrice2(discount * num) + "元";
        }
        return showPrivilege;
    }

    public int getPrivilege(int price) {
        int showPrivilege;
        if (type == 0) {
            // Returns the amount taken off. For example, price 2000 with discount 850 gives 2000 -
            // 0.85*2000 = 300. The cast truncates any fraction.
            showPrivilege = (int) (price - discount / 1000f * price);
        } else if (type == 1) {
            showPrivilege = discount;
        } else if (type == 2) {
            // Type 2 follows getShowPrivilege: discount 300 at 2 multiples gives 600.
            int num = price / privilegeCondition;
            if (num == 0) {
                num = 1;
            }
            showPrivilege = discount * num;
        } else {
            // -1 marks a type that is not 0, 1 or 2.
            showPrivilege = -1;
        }
        return showPrivilege;
    }
}
