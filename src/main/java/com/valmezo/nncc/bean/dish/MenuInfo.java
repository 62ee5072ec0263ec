/*
 * Represents one dish group: its id, name, type, a list of dish id strings, a no-discount flag, an
 * intro and the Dish objects that belong to it. addDish files dishes into the group and stamps
 * group data on each one. isNoJoinPriInThisGroup checks the dishes list, and isNoJoinMemberPri
 * checks the shared ShoppingCarManager's member settings. Parcelable writes and reads eight fields
 * in one matching order, which differs from the order the fields are declared in.
 */
package com.valmezo.nncc.bean.dish;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;

import java.util.ArrayList;
import java.util.List;

public class MenuInfo implements Parcelable {

    private String dishGroupId;//菜品组id
    private String dishGroupName;//菜品组名称
    private int groupType;// 组标识，用于设计标识某组仅适任于堂食、外卖
    private List<String> dishes;//菜品
    private boolean isNoJoinPri;//是否不参于优惠
    private String intro;
    /**
     * Created lazily by addDish on the first non-null dish.
     */
    private List<Dish> dishList; //此分组下所有的菜

    /**
     * A selection flag that is parceled last.
     */
    private boolean seleted;

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<String> getDishes() {
        return dishes;
    }

    public void setDishes(List<String> dishes) {
        this.dishes = dishes;
    }

    public List<Dish> getDishList() {
        return dishList;
    }

    public void setDishList(List<Dish> dishList) {
        this.dishList = dishList;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isNoJoinPri() {
        return isNoJoinPri;
    }

    public void setNoJoinPri(boolean noJoinPri) {
        isNoJoinPri = noJoinPri;
    }

    /**
     * A null dish is ignored. Each dish added gets this group's name. The group id is set only
     * when dish.setGroupType returns true for this group's type, so a dish that refuses the type
     * keeps its previous group id.
     */
    public void addDish(Dish dish){
        if(dish != null){
            if(dishList == null){
                dishList = new ArrayList<Dish>();
            }
            dish.setGroupName(this.getDishGroupName());
            if(dish.setGroupType(this.getGroupType())){
                dish.setGroupId(this.getDishGroupId());
            }
            dishList.add(dish);
        }
    }

    /**
     * Returns whether the dishes list contains orderId.
     */
    public boolean isNoJoinPriInThisGroup(String orderId){
        boolean isNoJoin = false;
        if(dishes.contains(orderId)){
            isNoJoin = dishes.contains(orderId);
        }
        return isNoJoin;
    }

    /**
     * Reads the can-not-use group list from the shared ShoppingCarManager on each call. Null
     * entries are skipped, and each id is compared whole with groupId.
     */
    public boolean isNoJoinMemberPri(String groupId){
        String canNotIds="";
        // The manager chain is looked up again for the null check, the size check and the loop.
        // Each lookup reads the current settings.
        if(ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo().getDishGroupsOfCanNotUsePrivilege() != null
                && ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo().getDishGroupsOfCanNotUsePrivilege().size()>0) {
            for (DishGroupsOfCanNotUsePrivilege m : ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo().getDishGroupsOfCanNotUsePrivilege()) {
                if (m != null) {
                    // Calling equals on groupId means a null argument throws once a non-null entry
                    // is reached.
                    if (groupId.equals(m.getDishGroupId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    /**
     * intro is read third and groupType fourth, mirroring writeToParcel rather than the order the
     * fields are declared in.
     */
    protected MenuInfo(Parcel in) {
        dishGroupId = in.readString();
        dishGroupName = in.readString();
        intro = in.readString();
        groupType = in.readInt();
        isNoJoinPri = in.readByte() != 0;
        dishes = in.createStringArrayList();
        // Builds Dish objects through Dish.CREATOR, so this depends on Dish's own parcel format.
        dishList = in.createTypedArrayList(Dish.CREATOR);
        seleted = in.readByte() != 0;
    }

    public static final Creator<MenuInfo> CREATOR = new Creator<MenuInfo>() {
        @Override
        public MenuInfo createFromParcel(Parcel in) {
            return new MenuInfo(in);
        }

        @Override
        public MenuInfo[] newArray(int size) {
            return new MenuInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishGroupId);
        dest.writeString(dishGroupName);
        dest.writeString(intro);
        dest.writeInt(groupType);
        dest.writeByte((byte) (isNoJoinPri ? 1 : 0));
        dest.writeStringList(dishes);
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(dishList);
        dest.writeByte((byte) (seleted ? 1 : 0));
    }

    public MenuInfo() {
    }
}
