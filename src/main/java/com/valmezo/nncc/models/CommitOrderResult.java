/*
 * Represents the server's response to a committed order. It extends BaseInfo with an order id, an
 * ent id, a privilege text, a merge flag, and the activity and dish lists. writeToParcel writes
 * the four scalar fields first and then the two lists, and CREATOR reads them back in that order.
 * Each list element is handed to CommitOrderActivityInfo.CREATOR or CommitOrderOrderInfo.CREATOR.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommitOrderResult extends BaseInfo implements Parcelable {

    private String entId;
    private List<CommitOrderActivityInfo> activityList;
    private String privilegeContent;
    private List<CommitOrderOrderInfo> dishList;
    /**
     * isMerge is kept as an int; this class gives its values no meaning.
     */
    private int isMerge;
    private String orderId;

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public List<CommitOrderActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<CommitOrderActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public String getPrivilegeContent() {
        return privilegeContent;
    }

    public void setPrivilegeContent(String privilegeContent) {
        this.privilegeContent = privilegeContent;
    }

    public List<CommitOrderOrderInfo> getDishList() {
        return dishList;
    }

    public void setDishList(List<CommitOrderOrderInfo> dishList) {
        this.dishList = dishList;
    }

    public int getIsMerge() {
        return isMerge;
    }

    public void setIsMerge(int isMerge) {
        this.isMerge = isMerge;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entId);
        dest.writeString(privilegeContent);
        dest.writeInt(isMerge);
        dest.writeString(orderId);
        // The lists go last, after the scalars, activity list first and dish list second;
        // createFromParcel reads them in the same order.
        dest.writeTypedList(activityList);
        dest.writeTypedList(dishList);

    }

    public static final Creator<CommitOrderResult> CREATOR = new Creator<CommitOrderResult>() {
        @Override
        public CommitOrderResult[] newArray(int size) {
            return new CommitOrderResult[size];
        }

        @Override
        public CommitOrderResult createFromParcel(Parcel source) {
            // Starts from the no-arg constructor and fills each field through its setter,
            // following the order used by writeToParcel.
            CommitOrderResult info = new CommitOrderResult();
            info.setEntId(source.readString());
            info.setPrivilegeContent(source.readString());
            info.setIsMerge(source.readInt());
            info.setOrderId(source.readString());
            // readTypedList fills a list it is given and does not create one, so a fresh ArrayList
            // is installed before each read. Both lists are therefore non-null after unparcelling.
            info.setActivityList(new ArrayList<CommitOrderActivityInfo>());
            source.readTypedList(info.getActivityList(), CommitOrderActivityInfo.CREATOR);
            info.setDishList(new ArrayList<CommitOrderOrderInfo>());
            source.readTypedList(info.getDishList(), CommitOrderOrderInfo.CREATOR);
            return info;
        }
    };
}
