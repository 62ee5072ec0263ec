/*
 * Holds a default level's id and name plus two int settings, autoApply and applyType, and makes
 * them Parcelable while extending BaseInfo. writeToParcel writes only these four declared fields,
 * so state inherited from BaseInfo is not carried through a Parcel round trip.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EntDefaultMemberLevel extends BaseInfo implements Parcelable {
    /**
     * 默认等级ID
     */
    private String defaultLevelId;
    /**
     * 默认等级名称
     */
    private String defaultLevelName;
    /**
     * 自动申请
     */
    private int autoApply;
    /**
     * 申请类型
     */
    private int applyType;

    public String getDefaultLevelId() {
        return defaultLevelId;
    }

    public void setDefaultLevelId(String defaultLevelId) {
        this.defaultLevelId = defaultLevelId;
    }

    public String getDefaultLevelName() {
        return defaultLevelName;
    }

    public void setDefaultLevelName(String defaultLevelName) {
        this.defaultLevelName = defaultLevelName;
    }

    /**
     * Returns 0 when the value was never set, the same as an explicit 0, so callers cannot tell
     * the two apart.
     */
    public int getAutoApply() {
        return autoApply;
    }

    public void setAutoApply(int autoApply) {
        this.autoApply = autoApply;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultLevelId);
        dest.writeString(this.defaultLevelName);
        // The two ints follow the two strings, and the constructor reads string, string, int, int
        // in that order; a mismatch would shift every later value.
        dest.writeInt(this.autoApply);
        dest.writeInt(this.applyType);
    }

    public EntDefaultMemberLevel() {
    }

    /**
     * Used only by CREATOR; it consumes exactly the four values writeToParcel produced.
     */
    protected EntDefaultMemberLevel(Parcel in) {
        this.defaultLevelId = in.readString();
        this.defaultLevelName = in.readString();
        this.autoApply = in.readInt();
        this.applyType = in.readInt();
    }

    public static final Parcelable.Creator<EntDefaultMemberLevel> CREATOR = new Parcelable.Creator<EntDefaultMemberLevel>() {
        @Override
        public EntDefaultMemberLevel createFromParcel(Parcel source) {
            return new EntDefaultMemberLevel(source);
        }

        @Override
        public EntDefaultMemberLevel[] newArray(int size) {
            return new EntDefaultMemberLevel[size];
        }
    };
}
