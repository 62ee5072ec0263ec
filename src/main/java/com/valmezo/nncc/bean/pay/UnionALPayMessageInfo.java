/*
 * Parcelable wrapper around one string, the raw prepay payload for this payment channel. The
 * payload is stored as an opaque string and carried through a Parcel unchanged.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银联支付宝支付：payInfo 是服务器返回的 prepayInfo 原文
 */
public class UnionALPayMessageInfo implements Parcelable {
    /**
     * Kept as the unparsed payload; this class never reads or validates its contents.
     */
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single field is the whole parcel, so it pairs with the single readString in the
        // Parcel constructor.
        dest.writeString(this.payInfo);
    }

    public UnionALPayMessageInfo() {
    }

    protected UnionALPayMessageInfo(Parcel in) {
        this.payInfo = in.readString();
    }

    public static final Creator<UnionALPayMessageInfo> CREATOR = new Creator<UnionALPayMessageInfo>() {
        @Override
        public UnionALPayMessageInfo createFromParcel(Parcel source) {
            return new UnionALPayMessageInfo(source);
        }

        @Override
        public UnionALPayMessageInfo[] newArray(int size) {
            return new UnionALPayMessageInfo[size];
        }
    };
}
