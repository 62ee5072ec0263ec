/*
 * Holds one menu dish as an Android Parcelable: prices in cents, special-offer rules, combo group
 * data, attribute lists with the user's current selections, and side dishes. Display helpers turn
 * these fields into price, unit, limit and option strings. Several methods look this dish up by
 * dishId in the special-offer lists held by the ShoppingCarManager singleton to decide whether it
 * counts as a special, which price applies and what sales limit holds. The attribute helpers read
 * and change selection state kept in shared DishAttrData objects. Price lookup matches those
 * selections against "|"-joined option rows. Field order in writeToParcel and the Parcel
 * constructor must stay identical.
 */
package com.valmezo.nncc.bean.dish;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All price fields are integer cents. A zero originalPrice or maxSalesNum is treated as not set,
 * as hasOriginalPrice and getNumLitmitText show.
 */
public class Dish implements Parcelable {
    /**
     *  timeType 0:整天 1：午市 2:晚市
     *
     */

    private static final int WHOLE_DAY = 0;
    private static final int ONLY_LUNCH = 1;
    private static final int ONLY_DINNER = 2;

    /**
     * Rebuilds a Dish through the Parcel constructor, so unparcelling depends on that constructor
     * reading fields in exactly the order writeToParcel writes them.
     */
    public static final Creator<Dish> CREATOR = new Creator<Dish>() {
        @Override
        public Dish createFromParcel(Parcel in) {
            return new Dish(in);
        }

        @Override
        public Dish[] newArray(int size) {
            return new Dish[size];
        }
    };

    private String specialId;
    private int weighable;

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    private int presentPrice;//特价价格
    private int originalPrice;//原价
    private String specialName;
    private int timeType;
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Zero means no per-order limit, and getNumLitmitText then adds no limit text.
     */
    private int maxSalesNum;
    private int isShare;//是否同享其他优惠，0：不同享，1为同享
    private int isWeekendUse;//0：周末不特价
    private int isHolidayUse;//0：法定节假日不特价
    private int isCurrentUsable;//1：普通菜在特价期间可用

    /**
     * unavailableType starts at -1 rather than Java's default 0, so an unset unavailable type
     * reads as -1.
     */
    public Dish() {
        unavailableType = -1;
    }

    /**
     * Reads scalars first and the five typed lists last, mirroring writeToParcel. A field added to
     * one method must go at the same position in the other, or every later field is read from the
     * wrong bytes. The -1 set first is overwritten by the parcelled value.
     */
    protected Dish(Parcel in) {
        unavailableType = -1;
        specialId = in.readString();
        weighable = in.readInt();
        presentPrice = in.readInt();
        originalPrice = in.readInt();
        specialName = in.readString();
        timeType = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        maxSalesNum = in.readInt();
        isShare = in.readInt();
        isWeekendUse = in.readInt();
        isHolidayUse = in.readInt();
        isCurrentUsable = in.readInt();
        comboDishName = in.readString();
        soldOut = in.readInt();
        dishType = in.readInt();
        dishId = in.readString();
        dishInfo = in.readString();
        dishName = in.readString();
        dishNo = in.readString();
        dishPic = in.readString();
        dishMidPic = in.readString();
        dishBigPic = in.readString();
        unavailableType = in.readInt();
        price = in.readInt();
        dishUnit = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isNoJoinPri = in.readByte() != 0;
        isNoJoinMemberPri = in.readByte() != 0;
        groupName = in.readString();
        groupId = in.readString();
        groupType = in.readInt();
        // writeTypedList stores a null list as a marker that createTypedArrayList turns back into
        // null, so these list fields can be null after unparcelling and the helpers below
        // null-check them.
        attrCombo = in.createTypedArrayList(DishAttrData.CREATOR);
        dishAttrData = in.createTypedArrayList(DishAttrData.CREATOR);
        dishAttrDataHasInf = in.createTypedArrayList(DishAttrData.CREATOR);
        dishAttrOptionPriceData = in.createTypedArrayList(DishAttrOptionPriceData.CREATOR);
        sideDishData = in.createTypedArrayList(SideDishData.CREATOR);

    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    /**
     * A zero original price counts as having none.
     */
    public boolean hasOriginalPrice() {
        return originalPrice != 0;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSpecialName() {
        return specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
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

    public int getMaxSalesNum() {
        return maxSalesNum;
    }

    public void setMaxSalesNum(int maxSalesNum) {
        this.maxSalesNum = maxSalesNum;
    }

    public int IsShare() {
        return isShare;
    }

    public void setShare(int share) {
        isShare = share;
    }

    public int IsWeekendUse() {
        return isWeekendUse;
    }

    public void setWeekendUse(int weekendUse) {
        isWeekendUse = weekendUse;
    }

    public int IsHolidayUse() {
        return isHolidayUse;
    }

    public void setHolidayUse(int holidayUse) {
        isHolidayUse = holidayUse;
    }

    public int isCurrentUsable() {
        return isCurrentUsable;
    }

    public void setCurrentUsable(int currentUsable) {
        isCurrentUsable = currentUsable;
    }

    private String comboDishName;//所属套餐名

    public String getComboDishName() {
        return comboDishName;
    }

    public void setComboDishName(String comboDishName) {
        this.comboDishName = comboDishName;
    }

    private int soldOut;// 是否沽清；1：沽清；0：未沽清；

    public int getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(int soldOut) {
        this.soldOut = soldOut;
    }


    private int dishType;// 菜品种类
    private String dishId;// 菜品Id
    private String dishInfo;// 菜品描述
    private String dishName;// 菜品名称
    private String dishNo;// 菜品编号
    private String dishPic;// 菜品图片
    private String dishMidPic;
    private String dishBigPic;
    private int unavailableType;// 针对此菜品的不可用类型
    private int price;// 价格(单位：分)
    private String dishUnit;// 菜品单位
    private boolean isNoJoinPri;
    private boolean isNoJoinMemberPri;

    public boolean isNoJoinPri() {
        return isNoJoinPri;
    }

    public void setNoJoinPri(boolean noJoinPri) {
        isNoJoinPri = noJoinPri;
    }

    public boolean isNoJoinMemberPri() {
        return isNoJoinMemberPri;
    }

    public void setNoJoinMemberPri(boolean noJoinMemberPri) {
        isNoJoinMemberPri = noJoinMemberPri;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public int getDishType() {
        return dishType;
    }

    public String getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(String dishInfo) {
        this.dishInfo = dishInfo;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public String getDishPic() {
        return dishPic;
    }

    public String getDishMidPic() {
        return dishMidPic;
    }

    public String getDishBigPic() {
        return dishBigPic;
    }

    public void setDishBigPic(String dishBigPic) {
        this.dishBigPic = dishBigPic;
    }

    public int getUnavailableType() {
        return unavailableType;
    }

    public void setUnavailableType(int unavailableType) {
        this.unavailableType = unavailableType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Converts cents to yuan as a float, so 1250 becomes 12.5.
     */
    public float getDoublePrice() {
        return (float) price / 100;
    }

    /**
     * 价格单位是分，格式化为元的字符串
     */

    public String getStringPrice() {
        return PriceFormatUtil.formatPrice(price);
    }

    public String getStringOriginalPrice() {
        return "¥" + PriceFormatUtil.formatPrice(originalPrice);
    }

    /**
     * Uses the special price from getPrices when the cart manager lists a special with this
     * dishId, else this dish's own price. For example, getPrices returning {880, 1280} formats
     * 880.
     */
    public String getStringPriceOfNormal() {
        int prices[] = getPrices();
        return PriceFormatUtil.formatPrice(prices == null ? price : prices[0]);
    }

    /**
     * Same choice as getStringPriceOfNormal but takes the original price, index 1 of the pair, and
     * prefixes the yuan sign.
     */
    public String getStringOriginalPriceOfNormal() {
        int prices[] = getPrices();
        return "¥" + PriceFormatUtil.formatPrice(prices == null ? originalPrice : prices[1]);
    }

    public String getDishUnit() {
        return dishUnit;
    }

    /**
     * Falls back to 份 when no unit is set and adds 起 when side dishes exist. An empty unit with
     * side dishes gives "/份 起", and unit 斤 without them gives "/斤".
     */
    public String getFormatUnit() {
        String unit;
        if (TextUtils.isEmpty(dishUnit)) {
            unit = "份";
        } else {
            unit = dishUnit;
        }

        if (hasSideDish()) {
            unit += " 起";
        }
        return "/" + unit;
    }

    /**
     * Same unit fallback as getFormatUnit but never adds the side-dish suffix.
     */
    public String getUnit() {
        String unit;
        if (TextUtils.isEmpty(dishUnit)) {
            unit = "份";
        } else {
            unit = dishUnit;
        }
        return "/" + unit;
    }


    /**
     * Builds the special-offer restriction line in a fixed order: per-order limit, time window,
     * weekend/holiday rule, sharing rule. Parts are joined by "/" with no separator before the
     * first. Example: maxSalesNum 2, timeType 1, isWeekendUse 0, isHolidayUse 1 and isShare 0 give
     * 每单限2份/午市专享/周末不特价/不与其他优惠同享. No limit, timeType 0 and all flags set to 1 give an empty string.
     */
    public String getNumLitmitText() {
        //每单限2份，不特价，不和其他优惠共享
        String mLimitText = "";
        if (maxSalesNum != 0) {
            mLimitText = mLimitText + "每单限" + maxSalesNum + "份";
        }

        // Only the lunch and dinner windows add text. timeType 0, or any other value, adds
        // nothing.
        switch (timeType) {
            case ONLY_LUNCH:
                if (mLimitText != "") {
                    mLimitText = mLimitText + "/";
                }
                mLimitText = mLimitText + "午市专享";
                break;

            case ONLY_DINNER:
                if (mLimitText != "") {
                    mLimitText = mLimitText + "/";
                }
                mLimitText = mLimitText + "晚市专享";

                break;
        }

        // When both exclusions hold, they collapse into one combined phrase. The else-if chain
        // adds at most one of these three phrases.
        if (isWeekendUse == 0 && isHolidayUse == 0) {
            if (mLimitText != "") {
                mLimitText = mLimitText + "/";
            }
            mLimitText = mLimitText + "周末、法定节假日不特价";

        } else if (isWeekendUse == 0) {
            if (mLimitText != "") {
                mLimitText = mLimitText + "/";
            }
            mLimitText = mLimitText + "周末不特价";
        } else if (isHolidayUse == 0) {
            if (mLimitText != "") {
                mLimitText = mLimitText + "/";
            }
            mLimitText = mLimitText + "法定节假日不特价";
        }

        // Only an explicit 0 adds the no-sharing phrase. Any other value leaves the text as it is.
        if (isShare == 0) {
            if (mLimitText != "") {
                mLimitText = mLimitText + "/";
            }
            mLimitText = mLimitText + "不与其他优惠同享";
        }

        return mLimitText;
    }


    private int attrPrice;
    private int attrOriginalPrice;

    /**
     * Falls back to the base price when no positive attribute price is set, and stores that
     * fallback. After the first call, a later setPrice is not reflected here unless setAttrPrice
     * stores a positive value.
     */
    public int getAttrPrice() {
        if (attrPrice <= 0){
            attrPrice = price;
        }
        return attrPrice;
    }

    public void setAttrPrice(int attrPrice) {
        this.attrPrice = attrPrice;
    }

    /**
     * Same lazy fallback as getAttrPrice, storing originalPrice the first time the attribute
     * original price is not positive.
     */
    public int getAttrOriginalPrice() {
        if (attrOriginalPrice <= 0){
            attrOriginalPrice = originalPrice;
        }
        return attrOriginalPrice;
    }

    public void setAttrOriginalPrice(int attrOriginalPrice) {
        this.attrOriginalPrice = attrOriginalPrice;
    }

    /**
     * Returns the special-offer name when it is non-empty, else the plain dish name.
     */
    public String changeDishName() {
        if (TextUtils.isEmpty(specialName)) {
            return dishName;
        }
        return specialName;

    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    /**
     * getSelectOption auto-selects entries with a single option and puts them in front of the
     * selected text.
     */
    private List<DishAttrData> attrCombo;
    private List<DishAttrData> dishAttrData;
    private List<DishAttrData> dishAttrDataHasInf;
    private List<DishAttrOptionPriceData> dishAttrOptionPriceData;//属性组合对应的价格
    private List<SideDishData> sideDishData;

    /**
     * Returns a new list on each call, with dishAttrDataHasInf entries first and then
     * dishAttrData, and never null even when both fields are. Changing the list leaves the fields
     * alone. Its elements are the same objects, though, so setting a selection on one changes this
     * dish.
     */
    public List<DishAttrData> getDishAttrData() {
        List<DishAttrData> list = new ArrayList<>();
        if (dishAttrDataHasInf != null) {
            list.addAll(dishAttrDataHasInf);
        }
        if (dishAttrData != null) {
            list.addAll(dishAttrData);
        }

        return list;
    }

    public List<DishAttrData> getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(List<DishAttrData> attrCombo) {
        this.attrCombo = attrCombo;
    }

    public void setDishAttrData(List<DishAttrData> dishAttrData) {
        this.dishAttrData = dishAttrData;
    }

    public List<DishAttrData> getDishAttrDataHasInf() {
        return dishAttrDataHasInf;
    }

    public void setDishAttrDataHasInf(List<DishAttrData> dishAttrDataHasInf) {
        this.dishAttrDataHasInf = dishAttrDataHasInf;
    }

    public List<DishAttrOptionPriceData> getDishAttrOptionPriceData() {
        return dishAttrOptionPriceData;
    }

    public void setDishAttrOptionPriceData(List<DishAttrOptionPriceData> dishAttrOptionPriceData) {
        this.dishAttrOptionPriceData = dishAttrOptionPriceData;
    }

    public List<SideDishData> getSideDishData() {
        return sideDishData;
    }

    public void setSideDishData(List<SideDishData> sideDishData) {
        this.sideDishData = sideDishData;
    }

    private String groupName;//套餐内分组的别名
    private String groupId;//套餐内分组ID
    private int groupType;//套餐内分组类型

    public String getGroupName() {
        return groupName;
    }

    /**
     * Accumulates rather than replaces, and ignores empty input. A dish named A that gets B ends
     * up with "A|B". Setting the same name twice stores it twice.
     */
    public void setGroupName(String groupName) {
        if (!TextUtils.isEmpty(groupName)) {
            if (TextUtils.isEmpty(this.groupName)) {
                this.groupName = groupName;
            } else {
                this.groupName = this.groupName + "|" + groupName;
            }
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    /**
     * @return 是否改变了类型；
     */
    public boolean setGroupType(int groupType) {
        // Only raises the stored type. With groupType 2, passing 1 or 2 changes nothing and
        // returns false, while passing 3 stores it and returns true.
        if (groupType > this.groupType) {
            this.groupType = groupType;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialId);
        dest.writeInt(weighable);
        dest.writeInt(presentPrice);
        dest.writeInt(originalPrice);
        dest.writeString(specialName);
        dest.writeInt(timeType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(maxSalesNum);
        dest.writeInt(isShare);
        dest.writeInt(isWeekendUse);
        dest.writeInt(isHolidayUse);
        dest.writeInt(isCurrentUsable);
        dest.writeString(comboDishName);
        dest.writeInt(soldOut);
        dest.writeInt(dishType);
        dest.writeString(dishId);
        dest.writeString(dishInfo);
        dest.writeString(dishName);
        dest.writeString(dishNo);
        dest.writeString(dishPic);
        dest.writeString(dishMidPic);
        dest.writeString(dishBigPic);
        dest.writeInt(unavailableType);
        dest.writeInt(price);
        dest.writeString(dishUnit);
        dest.writeByte((byte) (isNoJoinPri ? 1 : 0));
        dest.writeByte((byte) (isNoJoinMemberPri ? 1 : 0));
        dest.writeString(groupName);
        dest.writeString(groupId);
        dest.writeInt(groupType);
        // Lists are written last and in this order. writeTypedList accepts null, and the reader
        // then recreates null.
        dest.writeTypedList(attrCombo);
        dest.writeTypedList(dishAttrData);
        dest.writeTypedList(dishAttrDataHasInf);
        dest.writeTypedList(dishAttrOptionPriceData);
        dest.writeTypedList(sideDishData);
    }

    /**
     * 是否包含配菜
     *
     * @return
     */
    public boolean hasSideDish() {
        // Null and empty side-dish lists both count as none.
        if (getSideDishData() == null || getSideDishData().size() == 0) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * getDishAttrData never returns null, so this is true when either attribute list has an entry.
     */
    public boolean hasDishAttrData() {
        if (getDishAttrData() == null || getDishAttrData().size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasComboDishName() {
        boolean noComboName = TextUtils.isEmpty(getComboDishName());
        if (!noComboName) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans the cart manager's special-offer list without stopping, so when several entries share
     * this dishId the last one's limit wins. -1 means no offer matched.
     */
    public int getMaxNum() {
        List<SpecialOfferDish> mSpecialDishes = ShoppingCarManager.getShoppingCarManager().getSpecialOfferDishList();
        int result = -1;
        for (SpecialOfferDish specialOfferDish : mSpecialDishes) {
            if (dishId.equals(specialOfferDish.getDishId())) {
                result = specialOfferDish.getMaxSalesNum();
            }
        }
        return result;
    }

    /**
     * 根据dishId判断该道菜是否属于特价菜
     *
     * @return true 如果属于特价菜；
     */
    public boolean isIdBelongToSpecialId() {
        // A dish that carries its own specialId reports false here. Only dishes without one are
        // looked up by dishId in the offer list.
        if (TextUtils.isEmpty(specialId)) {
            List<SpecialOfferDish> mSpecialOfferDishes = ShoppingCarManager.getShoppingCarManager().getSpecialOfferDishList();
            if (mSpecialOfferDishes == null || mSpecialOfferDishes.size() == 0) {
                return false;
            }
            for (SpecialOfferDish specialOfferDish : mSpecialOfferDishes) {
                if (dishId.equals(specialOfferDish.getDishId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据dishId判断普通菜在特价时是否能可用
     *
     * @return true
     * 1.如果根据id找不到
     * 2.如果找到的普通菜在特价期间也能点到
     */
    public boolean isNormalDishUsable() {
        // Returns true for a dish with a specialId, when no specials are loaded, and when no
        // special matches dishId. Otherwise the first matching special's isCurrentUsable flag
        // decides.
        if (TextUtils.isEmpty(specialId)) {
            List<Dish> specialDishes = ShoppingCarManager.getShoppingCarManager().getSpecialDishes();
            if (specialDishes == null || specialDishes.size() == 0) {
                return true;
            }
            for (Dish dish : specialDishes) {
                if (dishId.equals(dish.getDishId())) {
                    return dish.isCurrentUsable() == 1;
                }
            }
        }
        return true;
    }

    /**
     * Takes the price and originalPrice of the first special dish whose id matches. Returns null
     * when no specials are loaded or none matches, so callers must null-check before indexing.
     */
    public int[] getPrices() {
        //第一个数 特价价格
        //第二个原价
        List<Dish> mSpecialDishes = ShoppingCarManager.getShoppingCarManager().getSpecialDishes();
        int[] result = null;
        if (mSpecialDishes == null || mSpecialDishes.size() == 0) {
            return result;
        }
        for (Dish dish : mSpecialDishes) {
            if (dishId.equals(dish.getDishId())) {
                result = new int[]{dish.getPrice(), dish.getOriginalPrice()};
                break;
            }
        }

        return result;
    }

    /**
     * 1.如果specialId不为空 直接返回false无需后面判断了
     * 2.如果存在于特价菜
     * 1）如果该菜本身无属性，返回true
     * 2）如果该菜本身有属性，那么用户选择的属性和特价菜是否相吻合
     *
     * @return
     */
    public boolean isInSpecialOfferDish() {
        // A dish that already carries a specialId is never matched against offers.
        if (!TextUtils.isEmpty(specialId)) {
            return false;
        } else {
            List<SpecialOfferDish> mSpecialOfferDishes = ShoppingCarManager.getShoppingCarManager().getSpecialOfferDishList();
            if (mSpecialOfferDishes == null || mSpecialOfferDishes.size() == 0) {
                return false;
            }
            // For a dish without attributes, a matching dishId alone is enough. If no offer has
            // this dishId, the second loop finds none either and false is returned.
            if (getDishAttrData().size() == 0 || getDishAttrData() == null) {
                //如果该菜品本身没有属性
                for (SpecialOfferDish specialOfferDish : mSpecialOfferDishes) {
                    if (dishId.equals(specialOfferDish.getDishId())) {
                        return true;
                    }
                }
            }

            // Only single-select selections from dishAttrData take part, as gathered by
            // getAllOptionNameSelected.
            List<String> optionNames = getAllOptionNameSelected();
            for (SpecialOfferDish specialOfferDish : mSpecialOfferDishes) {
                if (dishId.equals(specialOfferDish.getDishId())) {
                    List<DishAttrData> targetAttrDatas = specialOfferDish.getAttrCombo();
                    // With at least one selection made, an offer whose attribute combination is
                    // null or empty accepts it outright.
                    if (optionNames == null || optionNames.size() > 0) {
                        if ((targetAttrDatas == null || targetAttrDatas.size() == 0)) {
                            return true;
                        }

                    }

                    // An offer with a null combination and no selections is skipped, and the next
                    // offer is tried.
                    if (optionNames == null || targetAttrDatas == null) {
                        continue;
                    }
                    // Flattens every option of the offer's combination into one list for
                    // membership tests.
                    List<String> targetCombos = new ArrayList<>();
                    for (DishAttrData target : targetAttrDatas) {
                        for (String name : target.getOptionNames()) {
                            targetCombos.add(name);
                        }
                    }
                    // The offer matches when every selection is found among its options.
                    // Selections [Large, Hot] against options [Large, Small, Hot] give count 2 and
                    // match. [Large, Mild] gives 1, and the next offer is tried. No selections
                    // give count 0, which matches any offer with a combination list.
                    int count = 0;
                    for (int i = 0; i < optionNames.size(); i++) {
                        for (int j = 0; j < targetCombos.size(); j++) {
                            // 每个已选属性只计一次
                            if (optionNames.get(i).equals(targetCombos.get(j))) {
                                count++;
                                break;
                            }
                        }
                    }
                    if (count == optionNames.size()) {
                        return true;
                    }
                }
            }


        }
        return false;
    }

    /**
     * 获取所有菜品选中的属性名称
     *
     * @return
     */
    public List<String> getAllOptionNameSelected() {
        // Reads only dishAttrData, not dishAttrDataHasInf, and skips multi-select attributes and
        // empty selections.
        List<String> optionNames = new ArrayList<>();
        if (dishAttrData != null && dishAttrData.size() > 0) {
            for (DishAttrData attrData : dishAttrData) {
                if (!attrData.isMultiSelect()) {
                    String name = attrData.getOptionNameSelect();
                    if (!TextUtils.isEmpty(name)) {
                        optionNames.add(name);
                    }

                }
            }
        }
        return optionNames;
    }

    /**
     * Maps attribute name to option name for single-select attributes. It is built on the first
     * getDishAttrDataNoSelect call and kept for this object's life, and only its keys and size are
     * used.
     */
    private Map<String, String> mCompare;

    /**
     * 分为两组属性，只检查单选属性
     *
     * @return true : 全选,false : 未全选
     */
    public boolean compare() {
        // A dish with no attributes is complete. Otherwise every single-select attribute in both
        // lists needs a non-empty selection, while multi-select attributes may stay empty.
        if ((dishAttrData == null || dishAttrData.size() == 0) && (dishAttrDataHasInf == null || dishAttrDataHasInf.size() == 0)) {
            return true;
        }
        if (dishAttrData != null && dishAttrData.size() > 0) {
            for (DishAttrData dish : dishAttrData) {
                if (!dish.isMultiSelect()) {
                    if (TextUtils.isEmpty(dish.getOptionNameSelect())) {
                        return false;
                    }
                }
            }
        }

        if (dishAttrDataHasInf != null && dishAttrDataHasInf.size() > 0) {
            for (DishAttrData dish : dishAttrDataHasInf) {
                if (!dish.isMultiSelect()) {
                    if (TextUtils.isEmpty(dish.getOptionNameSelect())) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 返回属性选择不完全的属性category name;
     *
     * @return
     */
    public String getDishAttrDataNoSelect() {
        // Current single-select choices keyed by attribute name. When their count equals the
        // cached map's size, every required attribute has a choice and "" is returned.
        Map<String, String> target = getSelectDishAttr();
        // Built once, so the attribute lists present at the first call decide which names are
        // required on every later call.
        if (mCompare == null) {
            mCompare = new HashMap<>();
            if (dishAttrData != null && dishAttrData.size() > 0) {
                for (DishAttrData dish : dishAttrData) {
                    if (!dish.isMultiSelect()) {
                        mCompare.put(dish.getAttrName(), dish.getOptionName());
                    }
                }
            }
            if (dishAttrDataHasInf != null && dishAttrDataHasInf.size() > 0) {
                for (DishAttrData dish : dishAttrDataHasInf) {
                    if (!dish.isMultiSelect()) {
                        mCompare.put(dish.getAttrName(), dish.getOptionName());
                    }
                }
            }
        }
        // When sizes differ, the key list is walked from its end and the first name with no
        // selection is returned, following whatever order the HashMap yields. If every key is
        // present despite the size gap, the method falls through and returns "".
        if (target == null || target.size() != mCompare.size()) {

            if (target != null) {
                Set<String> compareSet = mCompare.keySet();
                List<String> keys = new ArrayList<>();
                for (String set : compareSet) {
                    keys.add(set);
                }
                for (int i = keys.size() - 1; i >= 0; i--) {
                    String nextKey = keys.get(i);
                    if (!target.containsKey(nextKey)) {
                        return nextKey;
                    }
                }
            } else {
                if (mCompare.size() == 0) {
                    return "";
                } else {
                    return dishAttrData.get(0).getAttrName();
                }
            }
        } else {
            return "";
        }
        return "";

    }

    /**
     * 返回特价时期与已选属性匹配的价格（特价、原价）
     *
     * @return
     */
    public List<Integer> getSpecialPrice() {
        // Returns null, not an empty list, when no specials are loaded, no special has this
        // dishId, no price-affecting selection exists, or the special has no price rows.
        List<Integer> result = null;
        List<Dish> specialDishes = ShoppingCarManager.getShoppingCarManager().getSpecialDishes();
        if (specialDishes == null) {
            return result;
        }
        // Selections come from this dish but only for attributes that the matching special marks
        // as affecting price.
        Map<String, String> compare = getSpecialInfluenceDishAttr();
        Dish targetDish = null;
        for (Dish dish : specialDishes) {
            if (dishId.equals(dish.getDishId())) {
                targetDish = dish;
                break;
            }
        }
        if (targetDish == null) {
            return result;
        }
        // The price rows searched belong to the special dish, not to this dish.
        List<DishAttrOptionPriceData> dishAttrOptionPriceDatas = targetDish.getDishAttrOptionPriceData();
        if (compare == null || compare.size() == 0) {
            return result;
        }
        if (dishAttrOptionPriceDatas == null || dishAttrOptionPriceDatas.size() == 0) {
            return result;
        }
        // A row matches only if its options string contains every selected value. position reaches
        // count - 1 only when no earlier key broke out. Each value must be one of the row's "|"-joined
        // options, and the first matching row wins.
        int count = compare.keySet().size();
        // Example: selections {size: Large, taste: Hot} match a row whose options include
        // both "Large" and "Hot", and its dish price and original price are returned in that
        // order.
        for (DishAttrOptionPriceData dishAttrOptionPriceData : dishAttrOptionPriceDatas) {
            String options = dishAttrOptionPriceData.getOptions();
            int position = -1;
            for (String set : compare.keySet()) {
                position++;
                if (!Arrays.asList(options.split("\\|")).contains(compare.get(set))) {
                    break;
                }
                if (position == count - 1) {
                    List<Integer> result1 = new ArrayList<>();
                    result1.add(dishAttrOptionPriceData.getDishPrice());
                    result1.add(dishAttrOptionPriceData.getOriginalPrice());
                    return result1;
                }
            }
        }

        return result;
    }


    /**
     * 返回与已选影响价格的属性相匹配的价格数据
     *
     * @return
     */
    public DishAttrOptionPriceData getTargetDishAttrOption() {
        // Selections come from attributes flagged by isInfluence in both lists, whether single- or
        // multi-select.
        Map<String, String> compare = getInfluenceDishAttr();
        DishAttrOptionPriceData target = null;
        if (compare == null || compare.size() == 0) {
            return target;
        }
        if (getDishAttrOptionPriceData() == null || getDishAttrOptionPriceData().size() == 0) {
            return target;
        }
        int count = compare.keySet().size();
        // Same matching rule as getSpecialPrice, but it searches this dish's own price rows and
        // returns the row itself, or null when nothing matches or nothing is selected.
        for (DishAttrOptionPriceData dishAttrOptionPriceData : getDishAttrOptionPriceData()) {
            String options = dishAttrOptionPriceData.getOptions();
            int position = -1;
            for (String set : compare.keySet()) {
                position++;
                if (!Arrays.asList(options.split("\\|")).contains(compare.get(set))) {
                    break;
                }
                if (position == count - 1) {
                    target = dishAttrOptionPriceData;
                    return target;
                }
            }
        }

        return null;
    }

    /**
     * 返回用户已经选择的单选属性
     *
     * @return
     */
    public Map<String, String> getSelectDishAttr() {
        // Collects single-select attributes from both lists. Only those with a non-empty selection
        // enter the map.
        List<DishAttrData> dishes = new ArrayList<>();
        if (dishAttrData != null && dishAttrData.size() > 0) {
            for (DishAttrData dish : dishAttrData) {
                if (!dish.isMultiSelect()) {
                    dishes.add(dish);
                }
            }
        }

        if (dishAttrDataHasInf != null && dishAttrDataHasInf.size() > 0) {
            for (DishAttrData dish : dishAttrDataHasInf) {
                if (!dish.isMultiSelect()) {
                    dishes.add(dish);
                }
            }
        }
        // Keys are attribute names, so when both lists hold the same name, the later entry from
        // dishAttrDataHasInf overwrites the earlier one.
        Map<String, String> map = new HashMap<>();
        if (dishes == null || dishes.size() == 0) {
            return map;
        }
        for (DishAttrData dish : dishes) {
            String select = dish.getOptionNameSelect();
            String name = dish.getAttrName();
            if (!TextUtils.isEmpty(select)) {
                map.put(name, select);
            }
        }
        return map;
    }

    /**
     * 返回 影响坐标的该菜品用户已经选择的单选属性
     *
     * @return
     */
    public Map<String, String> getInfluenceDishAttr() {
        // Same as getSelectDishAttr, but filters by isInfluence instead of excluding multi-select
        // attributes.
        List<DishAttrData> dishes = new ArrayList<>();
        if (dishAttrData != null && dishAttrData.size() > 0) {
            for (DishAttrData dish : dishAttrData) {
                if (dish.isInfluence()) {
                    dishes.add(dish);
                }
            }
        }

        if (dishAttrDataHasInf != null && dishAttrDataHasInf.size() > 0) {
            for (DishAttrData dish : dishAttrDataHasInf) {
                if (dish.isInfluence()) {
                    dishes.add(dish);
                }
            }
        }
        Map<String, String> map = new HashMap<>();
        if (dishes == null || dishes.size() == 0) {
            return map;
        }
        for (DishAttrData dish : dishes) {
            String select = dish.getOptionNameSelect();
            String name = dish.getAttrName();
            if (!TextUtils.isEmpty(select)) {
                map.put(name, select);
            }
        }
        return map;
    }


    /**
     * 返回 影响坐标的该菜品特价时期用户已经选择的单选属性
     *
     * @return
     */
    public Map<String, String> getSpecialInfluenceDishAttr() {
        List<DishAttrData> dishAttrDataList = new ArrayList<>();
        List<DishAttrData> dishes = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        // Influence flags are read from the special dish matching this dishId, while the selected
        // values are read from this dish.
        List<Dish> specialDishes = ShoppingCarManager.getShoppingCarManager().getSpecialDishes();

        if (specialDishes == null || specialDishes.size() == 0) {
            return map;
        }
        for (Dish dish : specialDishes) {
            if (dishId.equals(dish.getDishId())) {
                dishAttrDataList.addAll(dish.getDishAttrData());
                break;
            }
        }

        if (dishAttrDataList != null && dishAttrDataList.size() > 0) {
            for (DishAttrData dish : dishAttrDataList) {
                if (dish.isInfluence()) {
                    dishes.add(dish);
                }
            }
        }


        if (dishes == null || dishes.size() == 0) {
            return map;
        }
        for (DishAttrData dish : dishes) {
            String select = "";
            String name = "";
            // Looks up the same attribute name in this dish's combined list. If several share it,
            // the last one's selection is kept. A name missing here adds nothing to the map.
            for (DishAttrData dishAttrData : getDishAttrData()) {
                if (dish.getAttrName().equals(dishAttrData.getAttrName())) {
                    select = dishAttrData.getOptionNameSelect();
                    name = dishAttrData.getAttrName();
                }
            }
            if (!TextUtils.isEmpty(select)) {
                map.put(name, select);
            }
        }
        return map;
    }


    /**
     * 是否沽清
     */
    public boolean isSoldOut() {
        // Only soldOut 1 counts as sold out. Every other value is treated as available.
        return soldOut == 1;
    }

    /**
     * 可选属性
     */
    public String getCanSelectAttr() {
        // One line per attribute, using its split option name, joined by newlines with none after
        // the last. No attributes give "".
        String text = "";
        List<DishAttrData> dishAttrData = getDishAttrData();
        if (dishAttrData != null && dishAttrData.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < dishAttrData.size(); i++) {
                String optionName = dishAttrData.get(i).getSplitOptionName();
                if (i == dishAttrData.size() - 1) {
                    sb.append(optionName);
                } else {
                    sb.append(optionName + "\n");
                }
            }
            text = sb.toString();
        }
        return text;
    }

    /**
     * 可选配菜
     */
    public String getCanSelectSideDish() {
        // Starts with a label, then adds each side-dish name plus a space, so the text ends with a
        // space. No side dishes give "".
        String text = "";
        List<SideDishData> dishAttrData = getSideDishData();
        if (dishAttrData != null && dishAttrData.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("可选配菜：");
            for (int i = 0; i < dishAttrData.size(); i++) {
                String optionName = dishAttrData.get(i).getDishName();
                sb.append(optionName + " ");
            }
            text = sb.toString();
        }
        return text;
    }

    /**
     * 返回相应的属性名字以|切割
     */
    public String getSelectOption() {
        // getDishAttrData returns a fresh copy, so inserting into it leaves this dish's lists
        // unchanged. setOptionNameSelect does change the attrCombo entries themselves.
        String text = "";
        List<DishAttrData> dishAttrData = getDishAttrData();
        List<DishAttrData> attrCombo = getAttrCombo();
        if (attrCombo != null && attrCombo.size() > 0) {
            int front = 0;
            // Combination entries with exactly one option are auto-selected and inserted at the
            // front in their original order. Entries with several options are left out.
            for (int i = 0; i < attrCombo.size(); i++) {
                DishAttrData attr = attrCombo.get(i);
                if (attr.getOptionNames().length == 1) {//单独的属性分出来
                    attr.setOptionNameSelect(attr.getOptionNames()[0]);
                    dishAttrData.add(front++, attr);
                }
            }
        }

        if (dishAttrData.size() == 0) {
            return text;
        }
        // Joins non-empty selections with "|" and trims the trailing bar. A one-option combo Set A
        // plus selections Large and Hot gives "Set A|Large|Hot".
        for (DishAttrData dish : dishAttrData) {
            String select = dish.getOptionNameSelect();
            if (!TextUtils.isEmpty(select)) {
                text = text + select + "|";

            }
        }

        return TextUtils.isEmpty(text) ? "" : text.substring(0, text.length() - 1);
    }

    /**
     * 返回属性按空格切割
     * 用来展示给用户
     */
    public String getSelectOptionBySpace() {
        // Replaces bars with spaces and leaves a trailing space: "Large|Hot" becomes "Large Hot ".
        // A single option without a bar comes back unchanged.
        String result = getSelectOption();
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("|")) {
                String[] split = result.split("\\|");
                result = "";
                for (String str : split) {
                    result = result + str + " ";
                }
            }
        }
        return result;
    }

    /**
     * 重置属性选择：第一个属性选中首个选项，其余清空
     */
    public void reSetDishAttrSelect() {
        // The list is a copy, but its elements are this dish's attribute objects, so the reset
        // changes them in place. dishAttrDataHasInf entries come first, so index 0 is the first of
        // those when any exist.
        List<DishAttrData> dishAttrDatas = getDishAttrData();
        if (dishAttrDatas == null || dishAttrDatas.size() <= 0) {
            return;
        }
        for (int i = 0; i < dishAttrDatas.size(); i++) {
            DishAttrData d = dishAttrDatas.get(i);
            // A null entry ends the reset, leaving the later attributes as they were.
            if (d == null) {
                return;
            }
            if (i == 0) {
                // The first attribute keeps its current selection when it has no options to pick
                // from.
                if (d.getOptionNames() != null && d.getOptionNames().length > 0) {
                    d.setOptionNameSelect(d.getOptionNames()[0]);
                }
            } else {
                d.setOptionNameSelect("");
            }
        }
    }

}
