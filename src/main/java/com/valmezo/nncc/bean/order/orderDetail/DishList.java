/*
 * Holds one dish line of an order, optionally with nested side dishes of the same type in
 * subDishList, and turns its raw fields into display text: a price line, a quantity tag, an
 * attribute suffix, a side-dish summary and a group tag. Prices are plain integers or integer
 * strings, and the shown prices are "¥" followed by PriceFormatUtil.formatPrice of an int. It
 * implements Parcelable, and writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, recursing into subDishList through CREATOR.
 */
package com.valmezo.nncc.bean.order.orderDetail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.List;

public class DishList implements Parcelable {

    private String attrCombo;
    private String dishListId;
    private String dishName;
    /**
     * Integer unit price kept as a string; getIntDishPrice parses it, and a null or empty value
     * counts as 0.
     */
    private String dishPrice;
    private int num;//菜品数量
    private int totalPrice;
    private int dishType;
    private int groupType;//1 为主食 2 为餐位, 4 为餐具
    private String dishGroupId;
    private int mainAndCurrentSubPrice;//主菜品和当前子菜品总和
    /**
     * Side dishes of this line; may be null, which hasSideDish treats as having none.
     */
    private List<DishList> subDishList;
    private int isSpecial;//1是特价
    private int discount;//打折

    public DishList() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go in the same
     * slot in both, or every later value is read from the wrong position.
     */
    protected DishList(Parcel in) {
        attrCombo = in.readString();
        dishListId = in.readString();
        dishName = in.readString();
        dishPrice = in.readString();
        num = in.readInt();
        totalPrice = in.readInt();
        dishType = in.readInt();
        groupType = in.readInt();
        dishGroupId = in.readString();
        mainAndCurrentSubPrice = in.readInt();
        // Rebuilds the nested list with this same CREATOR, so each side dish is read by this
        // constructor; a list written as null comes back as null.
        subDishList = in.createTypedArrayList(DishList.CREATOR);
        isSpecial=in.readInt();
        discount=in.readInt();
    }

    public static final Creator<DishList> CREATOR = new Creator<DishList>() {
        @Override
        public DishList createFromParcel(Parcel in) {
            return new DishList(in);
        }

        @Override
        public DishList[] newArray(int size) {
            return new DishList[size];
        }
    };

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getDishListId() {
        return dishListId;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishPrice(String dishPrice) {
        this.dishPrice = dishPrice;
    }

    public String getDishPrice() {
        return dishPrice;
    }
    public String getShowDishPrice(){
        // Shows the line amount, num times dishPrice, not the unit price; e.g. dishPrice "1500"
        // and num 2 pass 3000 to formatPrice.
        return "¥"+ PriceFormatUtil.formatPrice(getIntDishPrice());
    }

    public boolean isSpecial() {
        return isSpecial==1;
    }

    public void setSpecial(int special) {
        isSpecial = special;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getIntDishPrice() {
        // Multiplies the parsed unit price by num; a dishPrice that is not an integer string makes
        // Integer.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(dishPrice) ? 0 : (num * Integer.valueOf(dishPrice));

    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
    public String getShowDishNum(){
        return "x"+getNum();
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public int getTotalPrice() {
        return totalPrice;
    }
    public String getShowTotalPrice(){
        // Passes totalPrice minus num times dishPrice, e.g. totalPrice 3200, dishPrice "1000" and
        // num 2 give 1200.
        return "¥"+PriceFormatUtil.formatPrice(getTotalPrice()-getIntDishPrice());
    }
    public String getShowCommoAttr(){
        // Dish type 1 never shows the attribute; other types wrap a non-empty attrCombo in
        // parentheses, e.g. "large" becomes "(large)", and show nothing when it is empty.
        if(getDishType()==1){
            return "";
        }else{
            if(!TextUtils.isEmpty(getAttrCombo())){
                return "("+getAttrCombo()+")";
            }else{
                return "";
            }
        }
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public int getMainAndCurrentSubPrice() {
        return mainAndCurrentSubPrice;
    }

    public void setMainAndCurrentSubPrice(int mainAndCurrentSubPrice) {
        this.mainAndCurrentSubPrice = mainAndCurrentSubPrice;
    }

    public List<DishList> getSubDishList() {
        return subDishList;
    }

    public void setSubDishList(List<DishList> subDishList) {
        this.subDishList = subDishList;
    }

    public boolean hasSideDish() {
        if (subDishList == null) {
            return false;
        }
        return subDishList.size() != 0;
    }
    public boolean hasComboDish(){
        // Type 0 never counts as a combo; any other type needs a non-empty attrCombo.
        if (getDishType()==0) {
            return false;
        }
        return !TextUtils.isEmpty(attrCombo);
    }

    public String getShowSideDish(){
        // Requires a non-null subDishList, which the loop reads directly; hasSideDish reports
        // whether there is any. Each entry adds its name and a space, with "×" and the count only
        // when num is not 1, e.g. A with 1 and B with 3 give "A B×3 " with a trailing space.
        StringBuffer buffer=new StringBuffer();
        for(DishList dishList:subDishList){
            String sideDishName =dishList.getDishName();
            String sideDishNum="×"+dishList.getNum()+" ";
            if(dishList.getNum()==1){
                buffer.append(sideDishName+" ");
            }else{
                buffer.append(sideDishName+sideDishNum);
            }
        }
        return buffer.toString();
    }
    public String getShowComboDish(){
        return attrCombo;
    }
    public String getShowDishName(){
        return dishName;
    }

    public String getDishSign() {
        StringBuffer buffer=new StringBuffer();
        // Only group types 1, 2 and 4 get a bracketed tag; any other value, including 0, returns
        // an empty string.
        if(1 == getGroupType()){
            buffer.append("[主食]");
        }else if(2 == getGroupType()){
            buffer.append("[餐位]");
        }else if(4 == getGroupType()){
            buffer.append("[餐具]");
        } else{
            return "";
        }
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attrCombo);
        dest.writeString(dishListId);
        dest.writeString(dishName);
        dest.writeString(dishPrice);
        dest.writeInt(num);
        dest.writeInt(totalPrice);
        dest.writeInt(dishType);
        dest.writeInt(groupType);
        dest.writeString(dishGroupId);
        dest.writeInt(mainAndCurrentSubPrice);
        // writeTypedList also accepts a null list, which createTypedArrayList in the constructor
        // reads back as null.
        dest.writeTypedList(subDishList);
        dest.writeInt(isSpecial);
        dest.writeInt(discount);
    }
}
