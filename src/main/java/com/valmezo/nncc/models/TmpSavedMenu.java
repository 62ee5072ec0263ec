/*
 * Dish subtype that adds a String id and a count, mapped by the xUtils @Table annotation to
 * t_tmp_saved_menu and made Parcelable.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Table;

/**当用户在详情界面点勾时,暂时保存在此集合
 */
@Table(name = "t_tmp_saved_menu")
public class TmpSavedMenu extends Dish implements Parcelable {
    private String id;
    private String count;
    
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only dishId, dishName, price and count are written, in that order and with price as a
        // double; id and any other Dish state are not carried across.
        dest.writeString(getDishId());
        dest.writeString(getDishName());
        dest.writeDouble(getPrice());
        dest.writeString(count);
    }
    
    public static final Creator<TmpSavedMenu> CREATOR = new Creator<TmpSavedMenu>() {

        @Override
        public TmpSavedMenu[] newArray(int size) {
            return new TmpSavedMenu[size];
        }

        @Override
        public TmpSavedMenu createFromParcel(Parcel source) {
            // Reads the values back in the write order; count is assigned straight to the field,
            // which has the same effect as setCount.
            TmpSavedMenu submitDish = new TmpSavedMenu();
            submitDish.setDishId(source.readString());
            submitDish.setDishName(source.readString());
            submitDish.setPrice(source.readDouble());
            submitDish.count = source.readString();
            return submitDish;
        }
    };
    
}
