/*
 * Parcelable type with no fields for a union-pay prepay message. Parceling it writes nothing, and
 * CREATOR simply builds a fresh instance.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银联（全民付）支付的预支付信息，整体交给 CommonUtils.payOrder
 */
public class UnionPayMessageInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With no fields declared, there is no state to write here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public UnionPayMessageInfo() {
    }

    public static final Creator<UnionPayMessageInfo> CREATOR = new Creator<UnionPayMessageInfo>() {
        @Override
        public UnionPayMessageInfo createFromParcel(Parcel source) {
            // No state is read back, so each unparcelled object is a new empty instance.
            return new UnionPayMessageInfo();
        }

        @Override
        public UnionPayMessageInfo[] newArray(int size) {
            return new UnionPayMessageInfo[size];
        }
    };
}
