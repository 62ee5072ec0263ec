/*
 * Parcelable wrapper around one string, the raw prepay payload for this channel. It is carried
 * through a Parcel unchanged and parsed elsewhere, if at all.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银联微信支付：payInfo 是服务器返回的 prepayInfo 原文
 */
public class UnionWXPayMessageInfo implements Parcelable {
    /**
     * Stored exactly as received; null stays null through parceling, since writeString and
     * readString both accept null.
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
        // The one written string matches the single readString in the Parcel constructor.
        dest.writeString(this.payInfo);
    }

    public UnionWXPayMessageInfo() {
    }

    protected UnionWXPayMessageInfo(Parcel in) {
        this.payInfo = in.readString();
    }

    public static final Creator<UnionWXPayMessageInfo> CREATOR = new Creator<UnionWXPayMessageInfo>() {
        @Override
        public UnionWXPayMessageInfo createFromParcel(Parcel source) {
            return new UnionWXPayMessageInfo(source);
        }

        @Override
        public UnionWXPayMessageInfo[] newArray(int size) {
            return new UnionWXPayMessageInfo[size];
        }
    };
}
