/*
 * Carries one user's membership state at a merchant and passes it between Android components as a
 * Parcelable. The class has only getters, so its values come from outside or from the Parcel
 * constructor. writeToParcel and that constructor must keep the same order: memberId, point,
 * entMember.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户在商家的会员信息。memberId 是会员等级id，不是会员时为空。
 */
public class EntUserMemberInfo extends BaseInfo implements Parcelable {
    private String memberId;
    private int point;
    private boolean entMember;

    public String getMemberId() {
        return memberId;
    }

    public int getPoint() {
        return point;
    }

    public boolean isEntMember() {
        return entMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberId);
        dest.writeInt(this.point);
        // Parcel has no boolean writer here, so the flag travels as one byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.entMember ? (byte) 1 : (byte) 0);
    }

    public EntUserMemberInfo() {
    }

    protected EntUserMemberInfo(Parcel in) {
        this.memberId = in.readString();
        this.point = in.readInt();
        // Any nonzero byte reads back as true.
        this.entMember = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EntUserMemberInfo> CREATOR = new Parcelable.Creator<EntUserMemberInfo>() {
        @Override
        public EntUserMemberInfo createFromParcel(Parcel source) {
            return new EntUserMemberInfo(source);
        }

        @Override
        public EntUserMemberInfo[] newArray(int size) {
            return new EntUserMemberInfo[size];
        }
    };
}
