/*
 * Carries the activity list and the dish list of an order being committed, and implements
 * Parcelable so an instance can be written into an Android Parcel.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommitOrderInfo implements Parcelable{

    private List<CommitOrderActivityInfo> activityList;
    private List<CommitOrderOrderInfo> dishList;

    public List<CommitOrderActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<CommitOrderActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public List<CommitOrderOrderInfo> getDishList() {
        return dishList;
    }

    public void setDishList(List<CommitOrderOrderInfo> dishList) {
        this.dishList = dishList;
    }


    @Override
    public int describeContents() {
        // Returning zero tells the Parcel machinery that no instance carries file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<CommitOrderInfo> CREATOR=new Creator<CommitOrderInfo>() {
        @Override
        public CommitOrderInfo createFromParcel(Parcel source) {
            CommitOrderInfo info=new CommitOrderInfo();

            return info;
        }

        @Override
        public CommitOrderInfo[] newArray(int size) {
            // The platform calls this when unparcelling arrays of this type; it only allocates the
            // array, and every slot starts null.
            return new CommitOrderInfo[size];
        }
    };


}
