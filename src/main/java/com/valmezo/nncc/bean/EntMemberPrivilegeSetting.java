/*
 * Describes one level's privilege setup as a Parcelable: level id and name, an int privilegeType,
 * an int condition and a list of DiscountRuleInfo rules. writeToParcel and the Parcel constructor
 * both handle the strings first, then privilegeType and condition, then the typed list. That order
 * differs from the declaration order, so the two methods must be kept in step with each other
 * rather than with the field list. The class does not extend BaseInfo.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EntMemberPrivilegeSetting implements Parcelable {
    /**
     * 等级ID
     */
    private String levelId;
    /**
     * 等级名称
     */
    private String levelName;
    /**
     * 优惠类型
     */
    private int privilegeType;
    /**
     * 优惠
     */
    private ArrayList<DiscountRuleInfo> privileges;

    /**
     * An int that defaults to 0 and is parcelled right after privilegeType.
     */
    private int condition;

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    /**
     * Returns the stored ArrayList itself, so a caller that modifies it changes this object's
     * rules.
     */
    public ArrayList<DiscountRuleInfo> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(ArrayList<DiscountRuleInfo> privileges) {
        this.privileges = privileges;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public EntMemberPrivilegeSetting() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.levelId);
        dest.writeString(this.levelName);
        dest.writeInt(this.privilegeType);
        dest.writeInt(this.condition);
        // writeTypedList needs Parcelable DiscountRuleInfo elements; a null list is written as a
        // null marker and read back as null.
        dest.writeTypedList(privileges);
    }

    protected EntMemberPrivilegeSetting(Parcel in) {
        this.levelId = in.readString();
        this.levelName = in.readString();
        this.privilegeType = in.readInt();
        this.condition = in.readInt();
        // The list is rebuilt with DiscountRuleInfo.CREATOR and is read last, matching its last
        // position in writeToParcel.
        this.privileges = in.createTypedArrayList(DiscountRuleInfo.CREATOR);
    }

    public static final Parcelable.Creator<EntMemberPrivilegeSetting> CREATOR = new Parcelable.Creator<EntMemberPrivilegeSetting>() {
        @Override
        public EntMemberPrivilegeSetting createFromParcel(Parcel source) {
            return new EntMemberPrivilegeSetting(source);
        }

        @Override
        public EntMemberPrivilegeSetting[] newArray(int size) {
            return new EntMemberPrivilegeSetting[size];
        }
    };
}
