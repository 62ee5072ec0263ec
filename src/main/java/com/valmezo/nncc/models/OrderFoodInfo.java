/*
 * Holds one dish line of an order and implements Parcelable so it can be passed in a Bundle or
 * Intent. writeToParcel and CREATOR must keep the same field order.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单中的菜品
 */
public class OrderFoodInfo implements Parcelable {
    private String dishId;
    private String dishName;
    /**
     * Unit price as a double; num below is the quantity ordered.
     */
    private double dishPrice;
    private int num;

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public double getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(double dishPrice) {
        this.dishPrice = dishPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order dishId, dishName, dishPrice, num, and createFromParcel
        // reads them back in exactly this order. Adding a field means changing both places, or the
        // later values shift.
        dest.writeString(dishId);
        dest.writeString(dishName);
        dest.writeDouble(dishPrice);
        dest.writeInt(num);
    }

    public static final Creator<OrderFoodInfo> CREATOR = new Creator<OrderFoodInfo>() {
        @Override
        public OrderFoodInfo createFromParcel(Parcel source) {
            // Fields are assigned directly because the class has only the implicit no-argument
            // constructor.
            OrderFoodInfo info = new OrderFoodInfo();
            info.dishId = source.readString();
            info.dishName = source.readString();
            info.dishPrice = source.readDouble();
            info.num = source.readInt();
            return info;
        }

        @Override
        public OrderFoodInfo[] newArray(int size) {
            return new OrderFoodInfo[size];
        }
    };
}
