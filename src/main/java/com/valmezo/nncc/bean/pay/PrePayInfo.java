/*
 * Parcelable holder for the six string fields of a WeChat prepay response, which is why it has
 * only getters. The fields are written to and read from a Parcel in a fixed order so the object
 * can pass between components.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信支付的预支付信息，字段传给 WXClient.payRequst
 */
public class PrePayInfo implements Parcelable {
    /**
     * Each field is filled by something outside this class, since there are no setters; a new
     * PrePayInfo() has all six fields null.
     */
    private String partnerid;
    private String prepayid;
    private String packagevalue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (partnerid, prepayid, packagevalue, noncestr, timestamp, sign) must match
        // the reads in the Parcel constructor exactly, because a Parcel holds values by position,
        // not by name.
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.packagevalue);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
    }

    public PrePayInfo() {
    }

    /**
     * Mirrors writeToParcel field by field; adding a field means adding it at the same position in
     * both methods.
     */
    protected PrePayInfo(Parcel in) {
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.packagevalue = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
    }

    public static final Creator<PrePayInfo> CREATOR = new Creator<PrePayInfo>() {
        @Override
        public PrePayInfo createFromParcel(Parcel source) {
            return new PrePayInfo(source);
        }

        @Override
        public PrePayInfo[] newArray(int size) {
            return new PrePayInfo[size];
        }
    };
}
