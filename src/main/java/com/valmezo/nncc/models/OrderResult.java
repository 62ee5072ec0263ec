/*
 * Holds ongoing and finished Order lists plus a page number, and can pass between components as a
 * Parcelable. The parcel stores page first, then the ongoing list, then the finished list, each
 * element handled by Order.CREATOR. setSignTime stamps every ongoing order with the current time
 * from DateUtil and leaves the finished orders untouched.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderResult extends BaseInfo implements Parcelable {
    private List<Order> onGoingOrderList;//进行中的订单
    private List<Order> overOrderList;//已完成的订单
    /**
     * The only scalar field; it is written first, so the reader takes it before either list.
     */
    private int page;

    public List<Order> getOnGoingOrderList() {
        return onGoingOrderList;
    }

    public void setOnGoingOrderList(List<Order> onGoingOrderList) {
        this.onGoingOrderList = onGoingOrderList;
    }

    public List<Order> getOverOrderList() {
        return overOrderList;
    }

    public void setOverOrderList(List<Order> overOrderList) {
        this.overOrderList = overOrderList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static final Creator<OrderResult> CREATOR = new Creator<OrderResult>() {
        @Override
        public OrderResult[] newArray(int size) {
            return new OrderResult[size];
        }

        @Override
        public OrderResult createFromParcel(Parcel source) {
            OrderResult result = new OrderResult();
            result.page = source.readInt();
            // Both lists are created before filling, so a list written as null comes back as an
            // empty list rather than null.
            result.onGoingOrderList = new ArrayList<Order>();
            result.overOrderList = new ArrayList<Order>();
            source.readTypedList(result.onGoingOrderList, Order.CREATOR);
            source.readTypedList(result.overOrderList, Order.CREATOR);
            return result;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel: page, then onGoingOrderList, then
        // overOrderList.
        dest.writeInt(page);
        dest.writeTypedList(onGoingOrderList);
        dest.writeTypedList(overOrderList);
    }

    public void setSignTime(){
        // Returns early on a null or empty list; the for-each loop below would throw on null.
        if(onGoingOrderList==null||onGoingOrderList.size()==0){
            return;
        }
        for(Order order:onGoingOrderList){
            order.setSignTime(DateUtil.getCurrentTime());
        }
    }
}
