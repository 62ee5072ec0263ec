/*
 * Stores a price entry for a combination of attribute options: an options string and three int
 * prices. The float and string getters use dishPrice, while the display form and the presence test
 * use originalPrice. Parcelable reads and writes the four fields in the same order.
 */
package com.valmezo.nncc.bean.dish;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.PriceFormatUtil;

/**
 * des:菜品属性 合并期权的数据
 */
public class DishAttrOptionPriceData implements Parcelable {
    private String options;
    /**
     * Whole cents, going by getDoublePrice dividing it by 100.
     */
    private int dishPrice;
    private int presentPrice;
    private int originalPrice;

    public DishAttrOptionPriceData() {
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(int dishPrice) {
        this.dishPrice = dishPrice;
    }

    /**
     * 1250 gives 12.5f, because the float divisor keeps the fractional part.
     */
    public float getDoublePrice() {
        return dishPrice / 100f;
    }

    public String getStringPrice() {
        return PriceFormatUtil.formatPrice(dishPrice);
    }


    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Puts "¥" before the formatted original price. getStringPrice adds no currency sign.
     */
    public String getOriginalStringPrice() {
        return "¥" + PriceFormatUtil.formatPrice(originalPrice);
    }

    /**
     * A value of 0 counts as having no original price.
     */
    public boolean hasOriginalPrice(){
        return originalPrice != 0;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }


    /**
     * Reads the fields in the order writeToParcel writes them: options, dishPrice, presentPrice,
     * originalPrice.
     */
    protected DishAttrOptionPriceData(Parcel in) {
        options = in.readString();
        dishPrice = in.readInt();
        presentPrice = in.readInt();
        originalPrice = in.readInt();
    }

    public static final Creator<DishAttrOptionPriceData> CREATOR = new Creator<DishAttrOptionPriceData>() {
        @Override
        public DishAttrOptionPriceData createFromParcel(Parcel in) {
            return new DishAttrOptionPriceData(in);
        }

        @Override
        public DishAttrOptionPriceData[] newArray(int size) {
            return new DishAttrOptionPriceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(options);
        dest.writeInt(dishPrice);
        dest.writeInt(presentPrice);
        dest.writeInt(originalPrice);
    }

}
