/*
 * Holds a dish-menu query result and turns its privilege and coupon data into display strings.
 * getShowPrivilege and getShowReturnCouponsInfo join non-empty texts with ", ".
 * getPrivilegeInfoData sorts privilege entries into ten slots by wording and timeType, and reuses
 * getShowReturnCouponsInfo for the last slot. The two isNoJoin methods test a dish group id
 * against the exclusion list reached through ShoppingCarManager; isNoJoinPrivilege also tests it
 * against this result's first privilege entry. Only eight fields go through the Parcel, so
 * bonusActivity, returnCouponList, specialShowList, dishListInfo and smartMenu come back null
 * after parceling.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishPriviligeInfo;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.bean.dish.SpecialOfferDish;
import com.valmezo.nncc.bean.home.DishListInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.models.SmartMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取菜品返回的结果
 */

public class GetDishResult extends BaseInfo implements Parcelable {

    private int menuModel;
    private String showPicMod;
    //开始和结束的时间
    private String startTime;
    private String endTime;


    private List<MenuInfo> dishMenu;
    private String bonusActivity; //key：赠送积分使用活动标记，积分促销活动，可能不止一种
    private List<String> returnCouponList; //			注册赠送消费优惠券列表，优惠券描述		array of string 	注册可送多张优惠券，描述显示“XX券1张，XX券2张”
    private ReturnCouponDP returnCouponDP; //返券的优惠
    private List<DishPriviligeInfo> dishPriviligeInfos; //key：积分使用活动标记，积分抵现活动，可能有多种
    private List<SpecialOfferDish> specialOfferDishes; //图片特价

    /**
     * Not written to the Parcel; it is only set and returned here.
     */
    private Map<String,Dish> specialShowList;

    private List<DishListInfo> dishListInfo; //旧版菜单（order/queryEntDish）：按分组的菜品，不写入Parcel
    private SmartMenu smartMenu; //旧版智能点餐，不写入Parcel

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on one
     * side without the other shifts every later read.
     */
    protected GetDishResult(Parcel in) {
        menuModel = in.readInt();
        showPicMod = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        dishMenu = in.createTypedArrayList(MenuInfo.CREATOR);
        dishPriviligeInfos = in.createTypedArrayList(DishPriviligeInfo.CREATOR);
        specialOfferDishes = in.createTypedArrayList(SpecialOfferDish.CREATOR);
        returnCouponDP = in.readParcelable(ReturnCouponDP.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuModel);
        dest.writeString(showPicMod);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeTypedList(dishMenu);
        dest.writeTypedList(dishPriviligeInfos);
        dest.writeTypedList(specialOfferDishes);
        dest.writeParcelable(returnCouponDP, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDishResult> CREATOR = new Creator<GetDishResult>() {
        @Override
        public GetDishResult createFromParcel(Parcel in) {
            return new GetDishResult(in);
        }

        @Override
        public GetDishResult[] newArray(int size) {
            return new GetDishResult[size];
        }
    };

    public int getMenuModel() {
        return menuModel;
    }

    public void setMenuModel(int menuModel) {
        this.menuModel = menuModel;
    }

    public String getShowPicMod() {
        return showPicMod;
    }

    /**
     * Shares the dishPriviligeInfos field with getDishPriviligeInfos, so both names read and write
     * the same list.
     */
    public List<DishPriviligeInfo> getDishPriviligeInfo() {
        return dishPriviligeInfos;
    }

    public void setDishPriviligeInfo(List<DishPriviligeInfo> dishPriviligeInfo) {
        this.dishPriviligeInfos = dishPriviligeInfo;
    }

    public void setShowPicMod(String showPicMod) {
        this.showPicMod = showPicMod;
    }

    public List<DishListInfo> getDishListInfo() {
        return dishListInfo;
    }

    public SmartMenu getSmartMenu() {
        return smartMenu;
    }

    public List<MenuInfo> getDishMenu() {
        // Never returns null: a missing menu yields a fresh empty list, and items added to that
        // list are not kept in this object.
        return dishMenu != null ? dishMenu : new ArrayList<MenuInfo>();
    }

    public void setDishMenu(List<MenuInfo> dishMenu) {
        this.dishMenu = dishMenu;
    }

    public String getBonusActivity() {
        return bonusActivity;
    }

    public void setBonusActivity(String bonusActivity) {
        this.bonusActivity = bonusActivity;
    }

    public List<String> getReturnCouponList() {
        return returnCouponList;
    }

    public void setReturnCouponList(List<String> returnCouponList) {
        this.returnCouponList = returnCouponList;
    }

    public List<DishPriviligeInfo> getDishPriviligeInfos() {
        return dishPriviligeInfos;
    }

    public void setDishPriviligeInfos(List<DishPriviligeInfo> dishPriviligeInfos) {
        this.dishPriviligeInfos = dishPriviligeInfos;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<SpecialOfferDish> getSpecialOfferDishes() {
        return specialOfferDishes;
    }

    public void setSpecialOfferDishes(List<SpecialOfferDish> specialOfferDishes) {
        this.specialOfferDishes = specialOfferDishes;
    }

    public Map<String, Dish> getSpecialShowList() {
        return specialShowList;
    }

    public void setSpecialShowList(Map<String, Dish> specialShowList) {
        this.specialShowList = specialShowList;
    }

    public ReturnCouponDP getReturnCouponDP() {
        return returnCouponDP;
    }

    public void setReturnCouponDP(ReturnCouponDP returnCouponDP) {
        this.returnCouponDP = returnCouponDP;
    }

    public GetDishResult() {
    }

    /**
     * 获取优惠策略的显示文本，以逗号分隔
     */
    public String getShowPrivilege() {
        String str = "";
        if (null != dishPriviligeInfos && dishPriviligeInfos.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (DishPriviligeInfo d : dishPriviligeInfos) {
                if (null != d && !TextUtils.isEmpty(d.getPriInfo())) {
                    buffer.append(d.getPriInfo() + ", ");
                }
            }
            if (buffer.length() > 0) {
                // Cuts the final ", ". For example, texts A, empty and B build "A, B, " and return
                // "A, B". If every text is null or empty the buffer stays empty and "" is
                // returned.
                str = buffer.toString().substring(0, buffer.length() - 2);
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 按优惠类型和时间类型分组拼接优惠信息，最后一组为返券信息
     */
    public List<String> getPrivilegeInfoData(){
        List<String> privilegeInfoList = new ArrayList<>();
        //形式[满308元使用]；满XX元使用；满XX赠XX券；满XX赠XX卡;每消费XX元；每累计消费XX元；每累计消费XX元赠XX券
        String[] result = new String[10];
        String[] limitInfo = new String[10];
        for (int i = 0; i < 10; i++){
            result[i] = "";
            limitInfo[i] = "";
        }
        if (null != dishPriviligeInfos && dishPriviligeInfos.size() > 0){
            for (DishPriviligeInfo dishPriInfo : dishPriviligeInfos){
                // A full-width comma is appended so that entries in one slot run together; the
                // final loop strips only the last one.
                String info = dishPriInfo.getPriInfo() + "，";
                //满XX元使用
                String limit = dishPriInfo.getLimitInfo();
                //2离店消费 ,1开停业时间 ,0为开店时间
                int timeType = dishPriInfo.getTimeType();
                //满--元使用
                if (info.startsWith("满") && !info.contains("折")){
                    if (timeType == 0){
                        result[0] += info;
                        // A later entry in the same slot overwrites the limit, so each slot shows
                        // the limit of its last entry.
                        limitInfo[0] = limit;
                    }else if (timeType == 1){
                        result[1] += info;
                        limitInfo[1] = limit;
                    }else {
                        result[2] += info;
                        limitInfo[2] = limit;
                    }
                }
                //每累计消费XX元
                else if (info.startsWith("每")){
                    if (timeType == 0){
                        result[3] += info;
                        limitInfo[3] = limit;
                    }else if (timeType == 1){
                        result[4] += info;
                        limitInfo[4] = limit;
                    }else {
                        result[5] += info;
                        limitInfo[5] = limit;
                    }
                }
                //满--折优惠
                else if (info.startsWith("满") && info.contains("折")){
                    if (timeType == 0){
                        result[6] += info;
                        limitInfo[6] = limit;
                    }else if (timeType == 1){
                        result[7] += info;
                        limitInfo[7] = limit;
                    }else {
                        result[8] += info;
                        limitInfo[8] = limit;
                    }
                }
            }
        }
        //满赠券
        if (!getShowReturnCouponsInfo().equals("")){
            result[9] = getShowReturnCouponsInfo() + "，";
            limitInfo[9] = returnCouponDP.getLimitInfo();
        }

        //最终拼接的字符串
        for (int i = 0; i < result.length; i++){
            if (!result[i].equals("")){
                // Drops the trailing comma and appends the slot's limit. For example, timeType 0
                // entries 满100减10 and 满200减30 give "满100减10，满200减30" followed by the second
                // entry's limit.
                String str = result[i].substring(0, result[i].length() - 1) + limitInfo[i];
                privilegeInfoList.add(str);
            }
        }

        return privilegeInfoList;
    }

    /**
     * 注册赠送消费券列表 的格式显示
     */
    public String getShowReturnCouponsInfo() {
        String str = "";
        if (null != returnCouponList && returnCouponList.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (String r : returnCouponList) {
                if (null != r && !TextUtils.isEmpty(r)) {
                    buffer.append(r + ", ");
                }
            }
            if (buffer.length() > 0) {
                // Same join as getShowPrivilege: null and empty strings are skipped and the
                // trailing ", " is cut.
                str = buffer.toString().substring(0, buffer.length() - 2);
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 判断菜品是否不能参加手机专属优惠
     *
     * @param groupId
     * @return true：代表不可以参加， false代表可参加
     */
    public boolean isNoJoinPrivilege(String groupId) {
        // Stays false when there are no privilege entries, even if the group is in the
        // member-level exclusion list.
        boolean flag = false;
        String noJoinPri = "";
        if (null != dishPriviligeInfos && dishPriviligeInfos.size() != 0) {
            // Only the first entry's exclusion string is consulted.
            noJoinPri = dishPriviligeInfos.get(0).getNoUsePriDish();
            // Needs getMemberLevelsSettingInfo() to be non-null: EntDishListActivity asks for the menu only once it is set.
            if (null != ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo()
                    .getDishGroupsOfCanNotUsePrivilege() && ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo()
                    .getDishGroupsOfCanNotUsePrivilege().size() > 0) {
                for (DishGroupsOfCanNotUsePrivilege m : ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo()
                        .getDishGroupsOfCanNotUsePrivilege()) {
                    if (null != m && groupId.equals(m.getDishGroupId()))
                        flag = true;
                }
            }
            // Wrapping both sides in commas matches whole ids only. With noJoinPri "3,12", id "12"
            // finds ",12," inside ",3,12,", but id "1" does not find ",1,".
            flag = flag || ("," + noJoinPri + ",").contains("," + groupId + ",");
        }
        return flag;
    }

    /**
     * 判断菜品是否不能参加会员专属优惠
     *
     * @param groupId
     * @return true：代表不可以参加， false代表可参加
     */
    public boolean isNoJoinMemberPri(String groupId) {
        boolean flag = false;
        // Unlike isNoJoinPrivilege, this ignores dishPriviligeInfos and checks only the
        // member-level list. It dereferences getMemberLevelsSettingInfo() without a null test, so
        // that value must be set before the call.
        if (null != ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo().getDishGroupsOfCanNotUsePrivilege() &&
                ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo().getDishGroupsOfCanNotUsePrivilege().size() > 0) {
            for (DishGroupsOfCanNotUsePrivilege m : ShoppingCarManager.getShoppingCarManager().getMemberLevelsSettingInfo()
                    .getDishGroupsOfCanNotUsePrivilege()) {
                if (null != m && groupId.equals(m.getDishGroupId()))
                    flag = true;
            }
        }
        return flag;
    }

}
