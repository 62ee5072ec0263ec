/*
 * Holds two int flags for special dishes and set meals and moves them through a Parcel. The
 * constructor reads hasSpecial and then hasSetMeal, matching writeToParcel, so the two must keep
 * the same order.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 判断有无特价菜，是否有套餐
 */

public class GetSpecialMealResult extends BaseInfo implements Parcelable {

    /**
     * Kept as the raw int received; no code here maps it to a boolean.
     */
    private int hasSpecial;
    private int hasSetMeal;

    protected GetSpecialMealResult(Parcel in) {
        hasSpecial = in.readInt();
        hasSetMeal = in.readInt();
    }

    public int getHasSpecial() {
        return hasSpecial;
    }

    public void setHasSpecial(int hasSpecial) {
        this.hasSpecial = hasSpecial;
    }

    public int getHasSetMeal() {
        return hasSetMeal;
    }

    public void setHasSetMeal(int hasSetMeal) {
        this.hasSetMeal = hasSetMeal;
    }

    public static final Creator<GetSpecialMealResult> CREATOR = new Creator<GetSpecialMealResult>() {
        @Override
        public GetSpecialMealResult createFromParcel(Parcel in) {
            return new GetSpecialMealResult(in);
        }

        @Override
        public GetSpecialMealResult[] newArray(int size) {
            return new GetSpecialMealResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(hasSpecial);
        parcel.writeInt(hasSetMeal);
    }
}
