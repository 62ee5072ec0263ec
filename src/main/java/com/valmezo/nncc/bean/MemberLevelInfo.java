/*
 * Describes one member level of a merchant and copies its seven fields into and out of a Parcel.
 * writeToParcel and the Parcel constructor use the same order: levelId, levelName, memberNotes,
 * the three ints, then isDefaultLevel. Each field's read type must match its write type, or every
 * later field is misread.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家会员等级
 *
 */
public class MemberLevelInfo implements Parcelable {

    private String levelId;
    private String levelName;
    private String memberNotes;//注册说明
    private int validityTimeType; //会员卡有效类型
    private int validityTimes; //会员卡有效时间，单位：年
    private int visible;
    /**
     * Stored as a String rather than an int, so it is written with writeString and read back with
     * readString.
     */
    private String isDefaultLevel; //是否默认会员等级 0：否 1:是

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMemberNotes() {
        return memberNotes;
    }

    public void setMemberNotes(String memberNotes) {
        this.memberNotes = memberNotes;
    }

    public int getValidityTimeType() {
        return validityTimeType;
    }

    public void setValidityTimeType(int validityTimeType) {
        this.validityTimeType = validityTimeType;
    }

    public int getValidityTimes() {
        return validityTimes;
    }

    public void setValidityTimes(int validityTimes) {
        this.validityTimes = validityTimes;
    }

    public String getIsDefaultLevel() {
        return isDefaultLevel;
    }

    public void setIsDefaultLevel(String isDefaultLevel) {
        this.isDefaultLevel = isDefaultLevel;
    }

    /**
     * Leaves every field at its default, which is null for the strings and zero for the ints.
     */
    public MemberLevelInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.levelId);
        dest.writeString(this.levelName);
        dest.writeString(this.memberNotes);
        dest.writeInt(this.validityTimeType);
        dest.writeInt(this.validityTimes);
        dest.writeInt(this.visible);
        dest.writeString(this.isDefaultLevel);
    }

    protected MemberLevelInfo(Parcel in) {
        this.levelId = in.readString();
        this.levelName = in.readString();
        this.memberNotes = in.readString();
        this.validityTimeType = in.readInt();
        this.validityTimes = in.readInt();
        this.visible = in.readInt();
        this.isDefaultLevel = in.readString();
    }

    /**
     * Rebuilds each instance through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<MemberLevelInfo> CREATOR = new Parcelable.Creator<MemberLevelInfo>() {
        @Override
        public MemberLevelInfo createFromParcel(Parcel source) {
            return new MemberLevelInfo(source);
        }

        @Override
        public MemberLevelInfo[] newArray(int size) {
            return new MemberLevelInfo[size];
        }
    };
}
