/*
 * Holds one saved dish record: row id, flag id, dish and merchant ids, creation time, count, name
 * and price. The xUtils @Table annotation maps it to the t_saved_menu table, and it is Parcelable
 * so it can be put into an Intent or Bundle. writeToParcel and CREATOR.createFromParcel form a
 * pair: the second reads the eight values back in exactly the order the first wrote them.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 已保存的菜品信息(收藏的菜品)
 */
@Table(name = "t_saved_menu")
public class SavedMenu implements Parcelable {
    /**
     * id is an int, so a new instance has 0 here; it is the first value written to the parcel.
     */
    private int id;
    private String flagId;
    private String dishId;
    private String merchantId;
    private String createTime;
    private String count;//数量
    private String dishName;
    private String dishPrice;

    public String getMerchantId() {
        return merchantId;
    }

    public String getCount() {
        return count;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public String getDishPrice() {
        return dishPrice;
    }

    public String getCreateTime() {

        return createTime;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDishPrice(String dishPrice) {
        this.dishPrice = dishPrice;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only an int and Strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract: createFromParcel reads id, dishId, merchantId, count,
        // dishName, dishPrice, createTime, flagId in the same sequence, so adding or moving a
        // field means changing both places together.
        dest.writeInt(id);
        dest.writeString(dishId);
        dest.writeString(merchantId);
        dest.writeString(count);
        dest.writeString(dishName);
        dest.writeString(dishPrice);
        dest.writeString(createTime);
        dest.writeString(flagId);
        
    }
    
    /**
     * CREATOR is the static field Android looks up to rebuild SavedMenu objects from a Parcel.
     */
    public static final Parcelable.Creator<SavedMenu> CREATOR = new Creator<SavedMenu>() {
        
        @Override
        public SavedMenu[] newArray(int size) {
            return new SavedMenu[size];
        }
        
        @Override
        public SavedMenu createFromParcel(Parcel source) {
            SavedMenu menu = new SavedMenu();
            menu.setId(source.readInt());
            menu.setDishId(source.readString());
            menu.setMerchantId(source.readString());
            menu.setCount(source.readString());
            menu.setDishName(source.readString());
            menu.setDishPrice(source.readString());
            menu.setCreateTime(source.readString());
            menu.setFlagId(source.readString());
            return menu;
        }
    };
    
    
}
