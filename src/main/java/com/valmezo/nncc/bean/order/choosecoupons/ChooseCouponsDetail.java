/*
 * One coupon kind and its count from a coupon choice, made Parcelable so it can pass between
 * Android components; with no setters, its values come from outside or from the Parcel
 * constructor.
 */
package com.valmezo.nncc.bean.order.choosecoupons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选券结果中的一种券：名称和张数
 */
public class ChooseCouponsDetail implements Parcelable {
    private String content;
    private int num;

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads content then num, the same order written here, so the two methods
        // must change together.
        dest.writeString(this.content);
        dest.writeInt(this.num);
    }

    public ChooseCouponsDetail() {
    }

    protected ChooseCouponsDetail(Parcel in) {
        this.content = in.readString();
        this.num = in.readInt();
    }

    public static final Creator<ChooseCouponsDetail> CREATOR = new Creator<ChooseCouponsDetail>() {
        @Override
        public ChooseCouponsDetail createFromParcel(Parcel source) {
            return new ChooseCouponsDetail(source);
        }

        @Override
        public ChooseCouponsDetail[] newArray(int size) {
            return new ChooseCouponsDetail[size];
        }
    };
}
