/*
 * Describes one side dish by name, integer price and unit, and can be passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them (name, price, unit), so both sides must change together.
 */
package com.valmezo.nncc.bean.dish;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.nncc.utils.PriceFormatUtil;

public class SideDishData implements Parcelable {
    private String dishName;
    private int price;
    private String dishUnit;

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Puts the ¥ sign in front of whatever PriceFormatUtil.formatPrice returns for the raw int
     * price.
     */
    public String getStringPrice() {
        return "¥" + PriceFormatUtil.formatPrice(price);
    }

    public String getDishUnit() {
        return dishUnit;
    }

    /**
     * Falls back to "/份" when dishUnit is null or empty, since TextUtils.isEmpty checks both; a
     * unit of "碗" gives "/碗".
     */
    public String getUnit() {
        if(TextUtils.isEmpty(dishUnit)) {
            return "/份";
        }
        return "/" + dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    protected SideDishData(Parcel in) {
        dishName = in.readString();
        price = in.readInt();
        dishUnit= in.readString();
    }

    public SideDishData() {

    }

    /**
     * Android uses this creator to rebuild instances through the protected constructor; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<SideDishData> CREATOR = new Creator<SideDishData>() {
        @Override
        public SideDishData createFromParcel(Parcel in) {
            return new SideDishData(in);
        }

        @Override
        public SideDishData[] newArray(int size) {
            return new SideDishData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishName);
        dest.writeInt(price);
        dest.writeString(dishUnit);
    }
}
