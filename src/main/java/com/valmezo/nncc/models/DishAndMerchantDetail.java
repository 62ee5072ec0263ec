/*
 * Bundles a merchant's name, contact phone, address and logo with that merchant's dishes. The dish
 * list uses the Dish type imported from the bean.dish package, which takes precedence over the
 * Dish class declared in this package, so instances of the local Dish cannot be stored here.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.dish.Dish;

import java.util.List;

/**
 * Merchant contact fields together with the merchant's dishes.
 */
public class DishAndMerchantDetail implements Parcelable{

    private String merchantName;
    private String merchantLinkmanPhone;
    private String merchantAddress;
    private String merchantLogo;
    private List<Dish> dishArrayInfo;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantLinkmanPhone() {
        return merchantLinkmanPhone;
    }

    public void setMerchantLinkmanPhone(String merchantLinkmanPhone) {
        this.merchantLinkmanPhone = merchantLinkmanPhone;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public List<Dish> getDishArrayInfo() {
        return dishArrayInfo;
    }

    public void setDishArrayInfo(List<Dish> dishArrayInfo) {
        this.dishArrayInfo = dishArrayInfo;
    }

    @Override
    public int describeContents() {
        // Returning zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<DishAndMerchantDetail> CREATOR=new Creator<DishAndMerchantDetail>() {
        @Override
        public DishAndMerchantDetail[] newArray(int size) {
            // Allocates the array of null slots the platform asks for when it unparcels arrays of
            // this type.
            return new DishAndMerchantDetail[size];
        }

        @Override
        public DishAndMerchantDetail createFromParcel(Parcel source) {
            return null;
        }
    };
}
