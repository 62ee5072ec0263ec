/*
 * Keeps one shared shopping cart for ordering dishes. shop() sends each add or remove request to
 * addDish or subDish. Those merge lines that share a dish id, attribute combo and side dishes, and
 * keep a per-dish count map in step. shop() also moves running totals of amounts excluded from
 * ordinary and member privileges, then posts the request on the default EventBus. Pricing methods
 * combine cart lines, special-offer data and pre-used special counts. The privilege methods
 * compare the eligible amount with tiered thresholds to build a hint and record the usable
 * privilege. changeToShoppingCar rebuilds the cart by replaying shop() calls.
 */
package com.valmezo.nncc.helper.shoppingcarhelper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valmezo.nncc.bean.DiscountRuleInfo;
import com.valmezo.nncc.bean.DishGroupsOfCanNotUsePrivilege;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.MemberLevelsSettingInfo;
import com.valmezo.nncc.bean.SpecialDishInfo;
import com.valmezo.nncc.bean.dish.CommitSideDish;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishAttrData;
import com.valmezo.nncc.bean.dish.DishPriviligeInfo;
import com.valmezo.nncc.bean.dish.GetModifyDishInfoResult;
import com.valmezo.nncc.bean.dish.ModifyDishInfo;
import com.valmezo.nncc.bean.dish.SpecialOfferDish;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.PriceFormatUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every caller reaches the same instance through getShoppingCarManager, so all cart, price and
 * privilege state below is shared across screens.
 */
public class ShoppingCarManager {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created eagerly when the class loads, so getShoppingCarManager never returns null.
     */
    private static ShoppingCarManager shoppingCarManager = new ShoppingCarManager();
    /**
     * Starts empty, so the first setEntId with a non-empty id runs clear() before storing it.
     */
    private String entId = "";
    /**
     * Read only by getShoppingCarPrice: when true, special lines marked as not shareable are
     * charged at original price.
     */
    private boolean isUsePri = false;

    /**
     * Per dish id, the total number of units across all attribute and side-dish variants. Created
     * lazily by getDishNumMap, and entries are removed when they would reach zero.
     */
    private Map<String, Integer> dishNumMap = null;
    /**
     * Created lazily by getShoppingCar. hasSpecialShare, getSpecialGroupNum, getTotalUsedNum,
     * getSpecialShoppingCarNum and getSortShoppingCar iterate it directly, so they expect it to
     * exist already, for example after a first shop() call.
     */
    private List<ShoppingCar> shoppingCarList = null;
    /**
     * Grows only through addSpecialOfferDishList; clear() and initShoppingCar() leave it
     * untouched, so offers persist across cart resets.
     */
    private List<SpecialOfferDish> specialOfferDishList = new ArrayList<>();
    /**
     * Special counts already used per dish, supplied from outside and read by getPreUsedNum as an
     * extra term in the used totals.
     */
    private List<SpecialDishInfo> usedSpecialNumList;
    private boolean isMember;
    private MemberLevelsSettingInfo memberLevelsSettingInfo;

    /**
     * Running sum of unit prices of lines flagged as excluded from ordinary privileges. Each add
     * in shop() raises it by one unit price and each remove lowers it by one.
     * getCurrentPrivilegeInfo subtracts it from the total to get the eligible amount.
     */
    private int noJoinPriPrice;
    /**
     * Same running sum as noJoinPriPrice, but for lines excluded from member privileges; it feeds
     * getCurrentMemberPrivilegeInfo.
     */
    private int noJoinMemberPriPrice;

    /**
     * Privilege tiers set by setDishPriviligeInfo and filtered by time type. clear() drops them;
     * initShoppingCar() keeps them.
     */
    private List<DishPriviligeInfo> dishPriviligeInfo;
    /**
     * Written as a side effect of the two getCurrent*PrivilegeInfo methods: -1 when the chosen
     * tier's threshold is not yet met, otherwise the tier's getPrivilege value. getDishPrivilege
     * returns it.
     */
    private int useablePrivilege;
    private int privilegeType;

    private List<Dish> specialDishes = new ArrayList<>();
    private boolean isAddDish = false;
    //是否是直接支付
   private boolean mIsDirectPay = false;
   //桌位信息
    private GetDeskInfoResult mDeskInfo = null;
    private  String orderId;



    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public MemberLevelsSettingInfo getMemberLevelsSettingInfo() {
        return memberLevelsSettingInfo;
    }

    public void setMemberLevelsSettingInfo(MemberLevelsSettingInfo memberLevelsSettingInfo) {
        this.memberLevelsSettingInfo = memberLevelsSettingInfo;
    }

    public void setUsePri(boolean UsePri) {
        isUsePri = UsePri;
    }

    public void setUsedSpecialNumList(List<SpecialDishInfo> usedSpecialNumList) {
        this.usedSpecialNumList = usedSpecialNumList;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public static ShoppingCarManager getShoppingCarManager() {
        return shoppingCarManager;
    }

    /**
     * Builds a summary string by summing line counts per group type. Type 1 counts as staples, 2
     * as seats and 4 as tableware; every other type, 3 included, counts as dishes. Example: a
     * type-0 line with num 2 and a type-1 line with num 1 give the prefix, then getCount(2) with
     * the dish label, then getCount(1) with the staple label. Categories with zero are omitted, so
     * an empty cart yields only the prefix.
     */
    public String getDishNumInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("已选择 ");
        int dishNum = 0;
        int mainDishNum = 0;
        int chairNum = 0;
        int utensilsNum = 0;
        if (shoppingCarList != null && shoppingCarList.size() > 0) {
            for (ShoppingCar shoppingCar : shoppingCarList) {
                if (1 == shoppingCar.getGroupType()) {//主食
                    mainDishNum += shoppingCar.getNum();
                } else if (2 == shoppingCar.getGroupType()) {//位子
                    chairNum += shoppingCar.getNum();
                } else if (4 == shoppingCar.getGroupType()) {//餐具
                    utensilsNum += shoppingCar.getNum();
                } else {
                    dishNum += shoppingCar.getNum();
                }
            }
        }
        if (dishNum > 0) {
            stringBuilder.append(getCount(dishNum) + "道菜 ");
        }
        if (mainDishNum > 0) {
            stringBuilder.append(getCount(mainDishNum) + "份主食 ");
        }
        if (chairNum > 0) {
            stringBuilder.append(getCount(chairNum) + "份餐位 ");
        }
        if (utensilsNum > 0) {
            stringBuilder.append(getCount(utensilsNum) + "份餐具 ");
        }
        return stringBuilder.toString();
    }

    /**
     * Wraps the number in an HTML font tag with a fixed size and colour, ending in a newline.
     * getDishNumInfo therefore produces markup meant to be rendered as HTML text.
     */
    public String getCount(int count) {
        String start = "<font size=\"30\" color=\"#358AEF\">";
        String end = "</font >\n";
        return start + count + end;
    }

    private Map<String, Integer> getDishNumMap() {
        if (dishNumMap == null) {
            dishNumMap = new HashMap<>();
        }
        return dishNumMap;
    }

    /**
     * 菜品数量+1
     *
     * @param dishId
     */
    private void addDishNum(String dishId) {
        // Keyed by dish id only, so every attribute or side-dish variant of a dish adds to the
        // same counter.
        Map<String, Integer> dishNumMap = getDishNumMap();
        if (dishNumMap.containsKey(dishId)) {
            int value = dishNumMap.get(dishId);
            dishNumMap.put(dishId, value + 1);
        } else {
            dishNumMap.put(dishId, 1);
        }
    }

    /**
     * 菜品数量-1
     *
     * @param dishId
     */
    private void subDishNum(String dishId) {
        Map<String, Integer> dishNumMap = getDishNumMap();
        if (dishNumMap.containsKey(dishId)) {
            int value = dishNumMap.get(dishId);
            // Removing at 1 instead of storing 0 keeps containsKey equivalent to a positive count.
            // An id that is absent is ignored, so the count never goes negative.
            if (value == 1) {
                dishNumMap.remove(dishId);
            } else {
                dishNumMap.put(dishId, value - 1);
            }
        }
    }

    /**
     * Returns 0 for dishes not in the map, which covers dishes never added or fully removed.
     */
    public int getDishNum(String dishId) {
        Map<String, Integer> dishNumMap = getDishNumMap();
        int num;
        if (dishNumMap.containsKey(dishId)) {
            num = dishNumMap.get(dishId);
        } else {
            num = 0;
        }
        return num;
    }

    /**
     * Sums counts for the given ids. An id listed twice is counted twice, and a null or empty list
     * gives 0.
     */
    public int getGroupNum(List<String> dishIdList) {
        int sum = 0;
        if (dishIdList == null || dishIdList.size() == 0) {
            return sum;
        }
        Map<String, Integer> dishNumMap = getDishNumMap();
        for (String dishId : dishIdList) {
            if (dishNumMap.containsKey(dishId)) {
                int value = dishNumMap.get(dishId);
                sum += value;
            }
        }
        return sum;
    }

    /**
     * Adds up units on lines that carry a special id, across all dishes.
     */
    public int getSpecialGroupNum() {
        int num = 0;
        for (ShoppingCar shoppingCar:shoppingCarList){
            if (!TextUtils.isEmpty(shoppingCar.getSpecialId())){
                num += shoppingCar.getNum();
            }
        }
        return num;
    }

    private List<ShoppingCar> getShoppingCar() {
        if (shoppingCarList == null) {
            shoppingCarList = new ArrayList<ShoppingCar>();
        }
        return shoppingCarList;
    }

    /**
     * Delegates with no side dishes, so the new line matches only cart lines whose side-dish list
     * compares equal to null.
     */
    public ShoppingCar buildShoppingCar(boolean isAdd, Dish dish) {
        return buildShoppingCar(isAdd, dish, null);
    }

    public ShoppingCar buildShoppingCar(boolean isAdd, Dish dish, List<CommitSideDish> commitSideDish) {
        String dishId = dish.getDishId();
        int dishType = dish.getDishType();
        String dishName = dish.getDishName();
        String comboDishName = dish.getComboDishName();
        String willChooseDishGroup = dish.getGroupId();
        String attrCombo = dish.getSelectOption();
        String dishUnit = dish.getDishUnit();
        int groupType = dish.getGroupType();
        boolean isNoJoinPri = dish.isNoJoinPri();
        boolean isNoJoinMemberPri = dish.isNoJoinMemberPri();
        String specialId = dish.getSpecialId();
        // New lines built from a Dish start with a special count of 0. changeToShoppingCar instead
        // passes the count from the server result through the long overload.
        int specialNum = 0;
        int price = dish.getAttrPrice();
        int originalPrice = dish.getAttrOriginalPrice();
        int maxSalesNum = dish.getMaxSalesNum();
        int isCurrentUsable = dish.isCurrentUsable();
        int isShare = dish.IsShare();
        int unavailableType = dish.getUnavailableType();
        // Always returns a fresh line object. shop() later either merges it into an existing line
        // or appends this object itself.
        ShoppingCar shoppingCar = new ShoppingCar(isAdd, isNoJoinPri, isNoJoinMemberPri, dishId, dishType
                , willChooseDishGroup, attrCombo, dishName, comboDishName, price
                , groupType, commitSideDish, dishUnit, originalPrice, maxSalesNum, isCurrentUsable, specialId, isShare, specialNum, unavailableType);
        return shoppingCar;
    }

    /**
     * Takes every field explicitly. changeToShoppingCar uses it because its data comes from
     * ModifyDishInfo and SpecialOfferDish rather than a Dish.
     */
    public ShoppingCar buildShoppingCar(boolean isAdd, boolean isNoJoinPri, boolean isNoJoinMemberPri, String dishId, int dishType
            , String willChooseDishGroup, String attrCombo, String dishName, String comboDishName
            , int price, int groupType, List<CommitSideDish> commitSideDish, String dishUnit, int originalPrice
            , int maxSalesNum, int isCurrentUsable, String specialId, int isShare, int specialNum, int unavailableType) {
        ShoppingCar shoppingCar = new ShoppingCar(isAdd, isNoJoinPri, isNoJoinMemberPri, dishId, dishType
                , willChooseDishGroup, attrCombo, dishName, comboDishName, price
                , groupType, commitSideDish, dishUnit, originalPrice
                , maxSalesNum, isCurrentUsable, specialId, isShare, specialNum, unavailableType);
        return shoppingCar;
    }

    /**
     * Single entry point for changing cart contents: the line's isAdd flag chooses between addDish
     * and subDish. Both also update the per-dish counter.
     */
    public void shop(ShoppingCar shoppingCar) {
        final String dishId = shoppingCar.getDishId();
        shoppingCar.isInSpecialOfferDish(specialOfferDishList);
        List<ShoppingCar> sameShoppingCarList = getShoppingCar();
        List<ShoppingCar> dishSameAttrList = null;
        // Collects existing lines with the same dish id as candidates for merging. The list stays
        // null when the cart is empty, and addDish and subDish treat that the same as no
        // candidates.
        if (sameShoppingCarList.size() != 0) {
            dishSameAttrList = new ArrayList<ShoppingCar>();
            for (ShoppingCar shop : sameShoppingCarList) {
                String shopId = shop.getDishId();
                if (shopId.equals(dishId)) {
                    dishSameAttrList.add(shop);
                }
            }
        }
        // Each call moves the excluded-amount totals by exactly one unit price, matching the
        // single unit that addDish or subDish handles.
        if (shoppingCar.isAdd()) {
            addDish(shoppingCar, dishSameAttrList);
            if (shoppingCar.isNoJoinPri()) {
                noJoinPriPrice += shoppingCar.getPrice();
            }
            if (shoppingCar.isNoJoinMemberPri()) {
                noJoinMemberPriPrice += shoppingCar.getPrice();
            }
        } else {
            subDish(shoppingCar, dishSameAttrList);
            if (shoppingCar.isNoJoinPri()) {
                noJoinPriPrice -= shoppingCar.getPrice();
            }
            if (shoppingCar.isNoJoinMemberPri()) {
                noJoinMemberPriPrice -= shoppingCar.getPrice();
            }
        }
        // The posted event is the request object passed in, not the cart line it was merged into.
        sendShoppingCarChangeBroadCast(shoppingCar);
    }


    /**
     * Merges into the first candidate whose attribute combo and side dishes both match: that line
     * gets addNum and is told the new group type. If no candidate matches, the loop only appends
     * on its last index. Example: candidates with attrs "Large" and "Small", new attr "Medium":
     * index 0 fails, index 1 fails and is last, so the new line is appended with num 1.
     */
    private void addDish(ShoppingCar shoppingCar, List<ShoppingCar> dishSameAttrList) {
        if (dishSameAttrList != null && dishSameAttrList.size() != 0) {
            String attrCombo = shoppingCar.getAttrCombo();
            int groupType = shoppingCar.getGroupType();
            List<CommitSideDish> commitSDList = shoppingCar.getCommitSideDish();
            for (int i = 0; i < dishSameAttrList.size(); i++) {
                ShoppingCar shopc = dishSameAttrList.get(i);
                if (shopc.compareWithAttrCombo(attrCombo) && shopc.compareWithSideDish(commitSDList)) {
                    shopc.addNum();
                    shopc.compareWithGroupType(groupType);
                    break;
                }
                else {
                    if (i == dishSameAttrList.size() - 1) {
                        shoppingCar.setNum(1);
                        // Appends to the field itself; shop() has already created the list through
                        // getShoppingCar.
                        shoppingCarList.add(shoppingCar);
                        break;
                    }
                }
            }
        } else {
            shoppingCar.setNum(1);
            shoppingCarList.add(shoppingCar);
        }
        //更新菜品数量
        addDishNum(shoppingCar.getDishId());
    }

    /**
     * Only the first matching line is reduced. When sudNum reports true, that line leaves the
     * cart. The per-dish counter after the loop is decremented even when no candidate matched.
     */
    private void subDish(ShoppingCar shoppingCar, List<ShoppingCar> dishSameAttrList) {
        if (dishSameAttrList != null && dishSameAttrList.size() != 0) {
            String attrCombo = shoppingCar.getAttrCombo();
            List<CommitSideDish> commitSDList = shoppingCar.getCommitSideDish();
            for (int i = 0; i < dishSameAttrList.size(); i++) {
                ShoppingCar shopc = dishSameAttrList.get(i);
                if (shopc.compareWithAttrCombo(attrCombo) && shopc.compareWithSideDish(commitSDList)) {
                    // The boolean from sudNum decides removal; the line's own count handling is
                    // inside ShoppingCar.
                    boolean n = shopc.sudNum();
                    if (n) {
                        shoppingCarList.remove(shopc);
                    }
                    break;
                }
            }
        }
        //更新菜品数量
        subDishNum(shoppingCar.getDishId());
    }

    public boolean hasDish() {
        return shoppingCarList != null && shoppingCarList.size() != 0;
    }

    /**
     * Group type 4 is the same type that getDishNumInfo counts as tableware.
     */
    public boolean hasTableWare(){
        if (shoppingCarList!=null && shoppingCarList.size()>0){
            for (ShoppingCar shoppingCar:shoppingCarList){
                if (shoppingCar.getGroupType() == 4){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums units across all lines and all group types, seats and tableware included.
     */
    public int getTotalNum() {
        int n = 0;
        if (shoppingCarList != null && shoppingCarList.size() > 0) {
            for (ShoppingCar shoppingCar : shoppingCarList) {
                    n += shoppingCar.getNum();
            }
        }
        return n;
    }

    /**
     * Tries the member hint first. If that is empty, it tries lunch/dinner tiers, then whole-day
     * tiers. Each attempt that reaches a tier overwrites useablePrivilege, so getDishPrivilege
     * afterwards reflects the last tier evaluated.
     */
    public String getPrivilegeInfo() {
        String memberPrivilegeInfo = getCurrentMemberPrivilegeInfo(getMemberLevelsSettingInfo());
        if (TextUtils.isEmpty(memberPrivilegeInfo)) {
            String dishPrivilegeInfo = getCurrentPrivilegeInfo(getUsableLunchOrDinnerPrivilege());
            if (TextUtils.isEmpty(dishPrivilegeInfo)) {
                dishPrivilegeInfo = getCurrentPrivilegeInfo(getWholeDayPrivilege());
                return dishPrivilegeInfo;
            }
            return dishPrivilegeInfo;
        }
        return memberPrivilegeInfo;
    }

    /**
     * For each cart line whose dish group id equals a listed group, adds one unit price to
     * noJoinPriPrice. This happens per match and not per unit, so a group listed twice adds twice
     * and calling again adds again. Only shop(), clear() and initShoppingCar() otherwise change
     * this total.
     */
    public void refundNotMemberDishPrivilege(List<DishGroupsOfCanNotUsePrivilege> dishGroupsOfCanNotUsePrivilegeList) {
        List<ShoppingCar> shoppingCarList = getShoppingCar();
        for (ShoppingCar shoppingCar:shoppingCarList){
            for (DishGroupsOfCanNotUsePrivilege notUsePrivilege:dishGroupsOfCanNotUsePrivilegeList){
                if (shoppingCar.getDishGroupId().equals(notUsePrivilege.getDishGroupId())){
                    noJoinPriPrice += shoppingCar.getPrice();
                }
            }
        }
    }

    /**
     * The eligible amount is the total minus member-excluded amounts, floored at 0. Example: total
     * 5000 and excluded 1200 give 3800. An empty string comes back when an unshareable current
     * special is in the cart, or when there are no member settings or rules.
     */
    public String getCurrentMemberPrivilegeInfo(MemberLevelsSettingInfo memberLevelsSettingInfo) {
        int noJoinPrice = noJoinMemberPriPrice;
        int totalPrice = getTotalPrice();
        int joinPrice = (totalPrice - noJoinPrice) < 0 ? 0 : (totalPrice - noJoinPrice);
        String privilegeInfo = "";
        if (!hasSpecialShare()) {
            return privilegeInfo;
        }
        if (null == memberLevelsSettingInfo) {
            return privilegeInfo;
        }
        if (memberLevelsSettingInfo.getMemberPrivilege() == null || memberLevelsSettingInfo.getMemberPrivilege().getPrivileges() == null
                || memberLevelsSettingInfo.getMemberPrivilege().getPrivileges().size() == 0) {
            return privilegeInfo;
        }
        List<DishPriviligeInfo> dishPriviligeInfoList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the excluded group ids with commas, for example "g1,g2". Every synthesized tier
        // gets this same string as its no-use list.
        if (memberLevelsSettingInfo.getDishGroupsOfCanNotUsePrivilege() != null) {
            for (DishGroupsOfCanNotUsePrivilege dishGroupsOfCanNotUsePrivilege : memberLevelsSettingInfo.getDishGroupsOfCanNotUsePrivilege()) {
                if (TextUtils.isEmpty(stringBuffer)) {
                    stringBuffer.append(dishGroupsOfCanNotUsePrivilege.getDishGroupId());
                } else {
                    stringBuffer.append(",");
                    stringBuffer.append(dishGroupsOfCanNotUsePrivilege.getDishGroupId());
                }
            }
        }

        // Turns each member discount rule into a tier that is always usable, shareable, valid on
        // holidays and weekends, and whole-day (time type 0). It takes its privilege type from the
        // member settings and its discount and threshold from the rule. This lets
        // getNearerPrivilege treat member rules like ordinary tiers.
        for (DiscountRuleInfo discountRuleInfo : memberLevelsSettingInfo.getMemberPrivilege().getPrivileges()) {
            DishPriviligeInfo dishPriviligeInfo = new DishPriviligeInfo();
            dishPriviligeInfo.setCurrentUsable(1);
            dishPriviligeInfo.setIsHolidayUse(1);
            dishPriviligeInfo.setIsShare(1);
            dishPriviligeInfo.setIsWeekendUse(1);
            dishPriviligeInfo.setTimeType(0);
            dishPriviligeInfo.setType(memberLevelsSettingInfo.getMemberPrivilege().getPrivilegeType());
            dishPriviligeInfo.setNoUsePriDish(stringBuffer.toString());
            dishPriviligeInfo.setDiscount(discountRuleInfo.getDiscount());
            dishPriviligeInfo.setPrivilegeCondition(discountRuleInfo.getCondition());
            dishPriviligeInfoList.add(dishPriviligeInfo);
        }

        DishPriviligeInfo dishPriviligeInfo = getNearerPrivilege(joinPrice, dishPriviligeInfoList);
        if (dishPriviligeInfo == null) {
            return privilegeInfo;
        }
        // Prefixes the hint with the member level name so it reads as exclusive to that level.
        String title = memberLevelsSettingInfo.getLevel().getLevelName() + "专享 ";
        int privilegeCondition = dishPriviligeInfo.getPrivilegeCondition();
        // Threshold not met: useablePrivilege becomes -1. The "short by" hint appears only when
        // the gap is at most 20 * 100. Example: threshold 10000 and eligible 8500 leave a gap of
        // 1500, so the hint is shown. Eligible 7000 leaves 3000, so an empty string is returned.
        if (privilegeCondition > joinPrice) {
            int differPrice = privilegeCondition - joinPrice;
            useablePrivilege = -1;
            if (differPrice > 20 * 100) {
                return privilegeInfo;
            } else {
                String differPriceString = PriceFormatUtil.formatPrice(differPrice);
                String privilege = dishPriviligeInfo.getShowPrivilege(joinPrice);
                privilegeInfo = title + "还差" + differPriceString + "元可" + privilege + getNoJoinMemberPrice();
            }
        } else {
            // Threshold met: the usable privilege is computed by the tier from the eligible amount
            // and stored for getDishPrivilege.
            String privilege = dishPriviligeInfo.getShowPrivilege(joinPrice);
            useablePrivilege = dishPriviligeInfo.getPrivilege(joinPrice);
            privilegeInfo = title + "可" + privilege + getNoJoinMemberPrice();
        }
        return privilegeInfo;
    }

    /**
     * Same flow as the member version, but it subtracts noJoinPriPrice, uses the tiers passed in
     * and adds no level title. An empty or null list yields an empty string without touching
     * useablePrivilege.
     */
    public String getCurrentPrivilegeInfo(List<DishPriviligeInfo> dishPriviligeInfoList) {
        int noJoinPrice = noJoinPriPrice;
        int totalPrice = getTotalPrice();
        int joinPrice = (totalPrice - noJoinPrice) < 0 ? 0 : (totalPrice - noJoinPrice);
        String privilegeInfo = "";
        if (!hasSpecialShare()) {
            return privilegeInfo;
        }
        if (null == dishPriviligeInfoList || dishPriviligeInfoList.size() == 0) {
            return privilegeInfo;
        }
        DishPriviligeInfo dishPriviligeInfo = getNearerPrivilege(joinPrice, dishPriviligeInfoList);
        if (dishPriviligeInfo == null) {
            return privilegeInfo;
        }
        int privilegeCondition = dishPriviligeInfo.getPrivilegeCondition();
        if (privilegeCondition > joinPrice) {
            int differPrice = privilegeCondition - joinPrice;
            useablePrivilege = -1;
            if (differPrice > 20 * 100) {
                return privilegeInfo;
            } else {
                String differPriceString = PriceFormatUtil.formatPrice(differPrice);
                String privilege = dishPriviligeInfo.getShowPrivilege(joinPrice);
                privilegeInfo = "还差" + differPriceString + "元可" + privilege + getNoJoinPrice();
            }
        } else {
            String privilege = dishPriviligeInfo.getShowPrivilege(joinPrice);
            useablePrivilege = dishPriviligeInfo.getPrivilege(joinPrice);
            privilegeInfo = "可" + privilege + getNoJoinPrice();
        }
        return privilegeInfo;
    }

    /**
     * Returns false as soon as one line is a special that is currently usable and not shareable;
     * such a line suppresses both privilege hints. An empty cart returns true.
     */
    public boolean hasSpecialShare() {
        boolean hasSpecialNotShare = true;
        for (ShoppingCar shoppingCar : shoppingCarList) {
            String specialId = shoppingCar.getSpecialId();
            if (!TextUtils.isEmpty(specialId) && shoppingCar.isCurrentUsable() && !shoppingCar.getShare()) {
                hasSpecialNotShare = false;
                break;
            }
        }
        return hasSpecialNotShare;
    }

    public int getDishPrivilege() {
        return useablePrivilege;
    }

    /**
     * Returns a new list of currently usable tiers with time type 1 or 2. It is empty when no
     * tiers are set.
     */
    public List<DishPriviligeInfo> getUsableLunchOrDinnerPrivilege() {
        List<DishPriviligeInfo> dishPriviligeInfoList = new ArrayList<>();
        if (dishPriviligeInfo == null || dishPriviligeInfo.size() == 0) {
            return dishPriviligeInfoList;
        }
        for (DishPriviligeInfo priviligeInfo : dishPriviligeInfo) {
            if (priviligeInfo.isCurrentUsable() && (priviligeInfo.getTimeType() == 1 || priviligeInfo.getTimeType() == 2)) {
                dishPriviligeInfoList.add(priviligeInfo);
            }
        }
        return dishPriviligeInfoList;
    }

    /**
     * Same filter as getUsableLunchOrDinnerPrivilege but for time type 0. getPrivilegeInfo uses it
     * only as the last fallback.
     */
    public List<DishPriviligeInfo> getWholeDayPrivilege() {
        List<DishPriviligeInfo> dishPriviligeInfoList = new ArrayList<>();
        if (dishPriviligeInfo == null || dishPriviligeInfo.size() == 0) {
            return dishPriviligeInfoList;
        }
        for (DishPriviligeInfo priviligeInfo : dishPriviligeInfo) {
            if (priviligeInfo.isCurrentUsable() && priviligeInfo.getTimeType() == 0) {
                dishPriviligeInfoList.add(priviligeInfo);
            }
        }
        return dishPriviligeInfoList;
    }

    /**
     * Gives an empty suffix when nothing is excluded. Otherwise it gives a bracketed note with the
     * formatted excluded amount, appended to member hints.
     */
    public String getNoJoinMemberPrice() {
        if (noJoinMemberPriPrice <= 0) {
            return "";
        }
        return "(不参与优惠金额:" + PriceFormatUtil.formatPrice(noJoinMemberPriPrice) + "元)";
    }

    public String getNoJoinPrice() {
        if (noJoinPriPrice <= 0) {
            return "";
        }
        return "(不参与优惠金额:" + PriceFormatUtil.formatPrice(noJoinPriPrice) + "元)";
    }

    /**
     * 优先取已满足条件的档中门槛最高的一档
     * <p>
     * 如果没有已满足的档，那么就取未满足的档中门槛最低的一档
     */
    public DishPriviligeInfo getNearerPrivilege(int price, List<DishPriviligeInfo> dishPriviligeInfoList) {
        DishPriviligeInfo resultInfo = null;
        if (dishPriviligeInfoList == null || dishPriviligeInfoList.size() == 0) {
            return resultInfo;
        }
        // Index -1 marks "nothing found yet" separately from the running values, so a threshold of
        // 0 is still picked up.
        int curMaxIndex = -1, heightMaxIndex = -1;
        int curMax = 0, heightMax = 0;
        for (int i = 0; i < dishPriviligeInfoList.size(); i++) {
            DishPriviligeInfo dishPriviligeInfo = dishPriviligeInfoList.get(i);
            int privilegeCondition = dishPriviligeInfo.getPrivilegeCondition();
            if (privilegeCondition > price) {
                if (heightMaxIndex == -1 || heightMax > privilegeCondition) {
                    heightMaxIndex = i;
                    heightMax = privilegeCondition;
                }
            } else {
                if (curMaxIndex == -1 || curMax < privilegeCondition) {
                    curMaxIndex = i;
                    curMax = privilegeCondition;
                }
            }
        }
        if (curMaxIndex != -1) {
            resultInfo = dishPriviligeInfoList.get(curMaxIndex);
        } else if (heightMaxIndex != -1) {
            resultInfo = dishPriviligeInfoList.get(heightMaxIndex);
        }
        return resultInfo;
    }

    public void setDishPriviligeInfo(List<DishPriviligeInfo> dishPrivilegeInfo) {
        this.dishPriviligeInfo = dishPrivilegeInfo;
    }

    /**
     * Returns null when the cart is empty. Otherwise it returns a new list, possibly empty, of
     * lines with this dish id; dishId must be non-null because it is the receiver of equals.
     */
    public List<ShoppingCar> getShoppingCarList(String dishId) {
        List<ShoppingCar> shoppingCars = getShoppingCar();
        List<ShoppingCar> dishIdList;
        if (shoppingCars != null && shoppingCars.size() != 0) {
            dishIdList = new ArrayList<>();
            for (ShoppingCar car : shoppingCars) {
                String shopId = car.getDishId();
                if (dishId.equals(shopId)) {
                    dishIdList.add(car);
                }
            }
        } else {
            return null;
        }
        return dishIdList;
    }

    /**
     * Returns the count of the first line of the dish whose attribute combo matches. Variants that
     * share attributes but differ in side dishes are not summed. An empty id or attribute gives 0.
     */
    public int getAttrDishNum(String dishId, String attr) {
        int num = 0;
        if (TextUtils.isEmpty(dishId) || TextUtils.isEmpty(attr)) {
            return num;
        }
        List<ShoppingCar> shoppingCarList = getShoppingCarList(dishId);
        if (shoppingCarList == null || shoppingCarList.size() == 0) {
            return num;
        }
        for (ShoppingCar car : shoppingCarList) {
            if (car.compareWithAttrCombo(attr)) {
                num = car.getNum();
                return num;
            }
        }
        return num;
    }

    /**
     * Joins the map's values with "|" in key-set iteration order and drops the trailing separator.
     * Example: {size: Large, spice: Hot} can yield "Large|Hot" or "Hot|Large" depending on map
     * order.
     */
    private String getAttr(Map<String, String> shoppingCarAttr) {
        if (shoppingCarAttr == null || shoppingCarAttr.size() == 0) {
            return "";
        }
        Set<String> nameSet = shoppingCarAttr.keySet();
        StringBuffer stringBuffer = new StringBuffer();
        for (String name : nameSet) {
            String value = shoppingCarAttr.get(name);
            stringBuffer.append(value + "|");
        }
        String attr = stringBuffer.substring(0, stringBuffer.length() - 1);
        return attr;
    }

    public List<Dish> getSpecialDishes() {
        return specialDishes;
    }

    public void setSpecialDishes(List<Dish> specialDishes) {
        this.specialDishes = specialDishes;
    }

    /**
     * Appends without de-duplication, so adding the same offers twice keeps both copies. Later
     * lookups then take the last match.
     */
    public void addSpecialOfferDishList(List<SpecialOfferDish> list) {
        specialOfferDishList.addAll(list);
    }

    public List<SpecialOfferDish> getSpecialOfferDishList() {
        return specialOfferDishList;
    }

    /**
     * Non-special lines pass -1 to getShoppingCarTotalPrice. Special lines that may not share
     * privileges are charged num times original price when isUsePri is set. All other special
     * lines pass the remaining special quota. Example: maxSalesNum 3, 1 used by other variants and
     * 1 pre-used, so 1 is passed.
     */
    public int getShoppingCarPrice(ShoppingCar shoppingCar) {
        int price = 0;
        String specialDishId = shoppingCar.getSpecialId();
        if (TextUtils.isEmpty(specialDishId)) {
            //不是特价菜
            int specialNum = -1;
            price += shoppingCar.getShoppingCarTotalPrice(specialNum);
        } else {//判断特价菜是否可以参与优惠
            if (isUsePri) {
                if (shoppingCar.getShare() == false) {//特价菜单不参与优惠，则按照原价算
                    price += shoppingCar.getNum() * shoppingCar.getOriginalPrice();
                } else {
                    int specialNum = shoppingCar.getMaxSalesNum() - getTotalUsedNum(shoppingCar);
                    price += shoppingCar.getShoppingCarTotalPrice(specialNum);
                }
            } else {
                int specialNum = shoppingCar.getMaxSalesNum() - getTotalUsedNum(shoppingCar);
                price += shoppingCar.getShoppingCarTotalPrice(specialNum);
            }
        }
        return price;
    }

    /**
     * 某购物车中特价菜已用次数
     *
     * @param shoppingCar 购物车中点菜的菜品
     * @return num
     */
    public int getTotalUsedNum(ShoppingCar shoppingCar) {
        int num = 0;
        for (ShoppingCar car : shoppingCarList) {
            if (shoppingCar.getDishId().equals(car.getDishId())) {
                if (shoppingCar.compareWithAttrCombo(car.getAttrCombo())
                        && shoppingCar.compareWithSideDish(car.getCommitSideDish())) {
                    continue;
                } else {
                    num += car.getSpecialNum();
                }
            }
        }
        num += getPreUsedNum(shoppingCar.getDishId());
        return num;
    }

    /**
     * Stops at the first entry for the dish, so only one entry per dish id is counted.
     */
    public int getPreUsedNum(String dishId) {
        int num = 0;
        if (usedSpecialNumList != null && usedSpecialNumList.size() > 0) {
            for (SpecialDishInfo specialDishInfo : usedSpecialNumList) {
                if (dishId.equals(specialDishInfo.getDishId())) {
                    num += specialDishInfo.getSpecialNum();
                    return num;
                }
            }
        }
        return num;
    }

    /**
     * Sums special counts over every special line of the dish, all variants included, plus the
     * pre-used count. It returns 0 on an empty cart without consulting the pre-used list.
     */
    public int getAllUsedNumById(String dishId) {
        int num = 0;
        if (shoppingCarList == null || shoppingCarList.size() == 0) {
            return num;
        }
        for (ShoppingCar car : shoppingCarList) {
            String id = car.getSpecialId();
            if (!TextUtils.isEmpty(id)) {
                if (dishId.equals(car.getDishId())) {
                    num += car.getSpecialNum();
                }
            }
        }
        num += getPreUsedNum(dishId);
        return num;
    }

    /**
     * Counts units, not special uses, on special lines of the dish.
     */
    public int getSpecialShoppingCarNum(String dishId) {
        int num = 0;
        for (ShoppingCar shoppingCar : shoppingCarList) {
            if (!TextUtils.isEmpty(shoppingCar.getSpecialId())) {
                if (shoppingCar.getDishId().equals(dishId)) {
                    num += shoppingCar.getNum();
                }
            }
        }
        return num;
    }

    /**
     * A maxSalesNum of 0 always returns true. Otherwise it returns true while uses on other
     * variants plus pre-used stay below the maximum. Example: max 2 with 1 used gives true; with 2
     * used it gives false.
     */
    public boolean hasLimit(ShoppingCar shoppingCar) {
        if (shoppingCar.getMaxSalesNum() == 0
                || getTotalUsedNum(shoppingCar) < shoppingCar.getMaxSalesNum()) {
            return true;
        } else {
            return false;
        }
    }

    public String getShoppingCarStringPrice(ShoppingCar shoppingCar) {
        int price = getShoppingCarPrice(shoppingCar);
        return PriceFormatUtil.formatPrice(price);
    }

    /**
     * Sums the per-line prices from getShoppingCarPrice, so special-offer quota rules apply. An
     * empty or missing cart gives 0.
     */
    public int getTotalPrice() {
        int price = 0;
        if (shoppingCarList != null && shoppingCarList.size() > 0) {
            for (ShoppingCar shoppingCar : shoppingCarList) {
                price += getShoppingCarPrice(shoppingCar);
            }
        }
        return price;
    }

    /**
     * Zero is returned as "0" without formatting. Non-zero totals carry no currency sign here,
     * unlike getDoubleOriginalTotalPrice.
     */
    public String getDoubleTotalPrice() {
        int price = getTotalPrice();
        if (price == 0) {
            return "0";
        } else {
            return PriceFormatUtil.formatPrice(price);
        }
    }

    /**
     * Special lines count at original price and other lines at their listed price, giving the
     * pre-discount total.
     */
    public int getOriginalTotalPrice() {
        int price = 0;
        if (shoppingCarList != null && shoppingCarList.size() > 0) {
            for (ShoppingCar shoppingCar : shoppingCarList) {
                if (!TextUtils.isEmpty(shoppingCar.getSpecialId())) {
                    price += shoppingCar.getNum() * shoppingCar.getOriginalPrice();
                } else {
                    price += shoppingCar.getNum() * shoppingCar.getPrice();
                }
            }
        }
        return price;
    }

    public String getDoubleOriginalTotalPrice() {
        int price = getOriginalTotalPrice();
        if (price == 0) {
            return "0";
        } else {
            return "¥" + PriceFormatUtil.formatPrice(price);
        }
    }

    public int getOriginalTotalPrice(ShoppingCar shoppingCar) {
        return shoppingCar.getNum() * shoppingCar.getOriginalPrice();
    }

    public String getOriginalStringTotalPrice(ShoppingCar shoppingCar) {
        int price = getOriginalTotalPrice(shoppingCar);
        return "¥" + PriceFormatUtil.formatPrice(price);
    }

    /**
     * Switching to a different enterprise id wipes the cart first, while the same id keeps it. A
     * null argument throws NullPointerException at equals.
     */
    public void setEntId(@NonNull String entId) {
        if (!entId.equals(this.entId)) {
            this.clear();
            this.entId = entId;
        }
    }

    public String getEntId() {
        return entId;
    }

    /**
     * Resets counts, lines, excluded totals and privilege tiers. Enterprise id, special offers,
     * useablePrivilege, member settings and desk info stay as they are.
     */
    public void clear() {
        if (dishNumMap != null && dishNumMap.size() > 0) {
            dishNumMap.clear();
        }
        if (shoppingCarList != null && shoppingCarList.size() > 0) {
            shoppingCarList.clear();
            // Only when lines existed, a placeholder line named "clear" is posted as the change
            // event instead of a real line.
            ShoppingCar shoppingCar = new ShoppingCar();
            shoppingCar.setDishName("clear");
            sendShoppingCarChangeBroadCast(shoppingCar);
        }
        noJoinPriPrice = 0;
        noJoinMemberPriPrice = 0;
        dishPriviligeInfo = null;
    }

    /**
     * Same reset as clear() except that the privilege tiers are kept. changeToShoppingCar uses it
     * before rebuilding.
     */
    public void initShoppingCar(){
        if (dishNumMap != null && dishNumMap.size() > 0) {
            dishNumMap.clear();
        }
        if (shoppingCarList != null && shoppingCarList.size() > 0) {
            shoppingCarList.clear();
            ShoppingCar shoppingCar = new ShoppingCar();
            shoppingCar.setDishName("clear");
            sendShoppingCarChangeBroadCast(shoppingCar);
        }
        noJoinPriPrice = 0;
        noJoinMemberPriPrice = 0;
    }

    private void sendShoppingCarChangeBroadCast(ShoppingCar shoppingCar) {
        if (shoppingCar != null) {
            EventBus.getDefault().post(shoppingCar);
        }
    }

    /**
     * Sorts the live list in place and returns it, so the new order stays for later readers.
     * Collections.sort is stable, so lines of equal group type keep their insertion order.
     */
    public List<ShoppingCar> getSortShoppingCar() {
        Comparator c = new GroupTypeComparator();
        Collections.sort(shoppingCarList, c);
        return shoppingCarList;
    }

    /**
     * Orders by ascending group type, except that type 3 goes after every other type. Example:
     * types [3, 1, 4, 2] sort to [1, 2, 4, 3].
     */
    public class GroupTypeComparator implements Comparator {
        @Override
        public int compare(Object o, Object t1) {
            if (((ShoppingCar) o).getGroupType() > ((ShoppingCar) t1).getGroupType()) {
                if (((ShoppingCar) t1).getGroupType() == 3) {//groupType为3的排在后面
                    return -1;
                }
                return 1;
            } else if (((ShoppingCar) o).getGroupType() < ((ShoppingCar) t1).getGroupType()) {
                if (((ShoppingCar) o).getGroupType() == 3) {//groupType为3的排在后面
                    return 1;
                }
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns without changing anything on a null result or empty dish list. Otherwise it resets
     * through initShoppingCar and adds each returned dish back through shop().
     */
    public void changeToShoppingCar(GetModifyDishInfoResult infoResult) {
        if(infoResult == null){
            return;
        }
        List<ModifyDishInfo> modifyDishInfoList = infoResult.getDishJa();
        if (modifyDishInfoList == null || modifyDishInfoList.size() == 0) {
            return;
        } else {
            initShoppingCar();
            for (ModifyDishInfo modifyDishInfo : modifyDishInfoList) {
                String dishId = modifyDishInfo.getDishId();//菜品Id
                int dishType = modifyDishInfo.getDishType();//菜品类型
                String attrCombo = modifyDishInfo.getAttrCombo();//属性择选
                String dishName = modifyDishInfo.getDishName();//菜品名字
                int price = modifyDishInfo.getPrice();//菜品价格
                int groupType = modifyDishInfo.getGroupType();//分组类型
                boolean isNoJoinPri = modifyDishInfo.isNoJoinPri();
                boolean isNoJoinMemberPri = modifyDishInfo.isNoJoinMemberPri();
                // The special count comes from getSpecialNum and is stored on the line. The unit
                // count from getNum instead decides how many times shop() is replayed below.
                int num = modifyDishInfo.getSpecialNum();
                String specialId = modifyDishInfo.getSpecialId();
                // Defaults for dishes with no matching offer: maxSalesNum -1, not usable, not
                // shared and original price 0.
                int maxSalesNum = -1;
                int isCurrentUsable = 0;
                int isShare = 0;
                int originalPrice = 0;
                int unavailableType = -1;
                // Takes offer fields only when the order line has a non-null special id and the
                // offer's dish id matches. With several matching offers, the last one wins.
                if (specialOfferDishList != null && specialOfferDishList.size()>0){
                    for (SpecialOfferDish specialOfferDish:specialOfferDishList){
                        if (specialId!=null && specialOfferDish.getDishId().equals(dishId)){
                            maxSalesNum = specialOfferDish.getMaxSalesNum();
                            isCurrentUsable = specialOfferDish.IsCurrentUsable();
                            isShare = specialOfferDish.IsShare();
                            unavailableType = specialOfferDish.getUnavailableType();
                        }
                    }
                }
                // For special dishes, the order's price is replaced by the special and original
                // prices from the offer list. Both become 0 if no offer matches.
                if (!TextUtils.isEmpty(specialId)){//特价菜取特价和原价
                    int[] prices = getSpecialOriginalPrice(dishId,attrCombo);
                    price = prices[0];
                    originalPrice = prices[1];
                }
                String comboDishName = modifyDishInfo.getComboDishName();//套餐名
                List<ModifyDishInfo> sideDishDataList = modifyDishInfo.getSideDishData();//配菜
                List<CommitSideDish> csdList = null;
                if (sideDishDataList != null && sideDishDataList.size() > 0) {
                    csdList = new ArrayList<>();
                    for (ModifyDishInfo info : sideDishDataList) {
                        CommitSideDish sideDish = new CommitSideDish();
                        String dishNameA = info.getDishName();
                        int numA = info.getNum();
                        int priceA = info.getPrice();
                        sideDish.setNum(numA);
                        sideDish.setPrice(priceA);
                        sideDish.setName(dishNameA);
                        csdList.add(sideDish);
                    }
                }
                LogUtils.e("price",""+price);
                // The group id and unit are not in the modify data and are passed as empty
                // strings.
                ShoppingCar shoppingCar = buildShoppingCar(true, isNoJoinPri, isNoJoinMemberPri, dishId, dishType, ""
                        , attrCombo, dishName, comboDishName, price, groupType, csdList, ""
                        , originalPrice, maxSalesNum, isCurrentUsable, specialId,isShare, num, unavailableType);
                // The same line object is passed to shop() once per ordered unit. The first call
                // appends it with num 1, and later calls look for it among existing lines of that
                // dish id. The excluded totals also grow by one unit price on each iteration.
                for (int i = 0; i < modifyDishInfo.getNum(); i++) {
                    shop(shoppingCar);
                }
            }
        }
    }

    /**
     * Returns {special price, original price}, both 0 when nothing matches. With no attributes,
     * the last offer with the same dish id supplies the prices.
     */
    public int[] getSpecialOriginalPrice(String dishId, String attrCombo) {
        int[] price = new int[2];
        if (specialOfferDishList == null || specialOfferDishList.size() == 0) {
            price[0] = 0;
            price[1] = 0;
        }
        if (attrCombo == null || attrCombo.length() == 0) {
            for (SpecialOfferDish specialOfferDish : specialOfferDishList) {
                if (specialOfferDish.getDishId().equals(dishId)) {
                    price[0] = specialOfferDish.getPrice();
                    price[1] = specialOfferDish.getOriginalPrice();
                }
            }
            return price;
        }
        // The split argument is a regex, so the pipe is escaped to split on the literal separator.
        String[] mattrCombo = attrCombo.split("\\|");
        for (SpecialOfferDish specialOfferDish : specialOfferDishList) {
            if (dishId.equals(specialOfferDish.getDishId())){
                List<DishAttrData> dishAttrDataList = specialOfferDish.getAttrCombo();
                List<String> names = new ArrayList<>();
                for (DishAttrData dishAttrData:dishAttrDataList){
                    String[] nameArray = dishAttrData.getOptionNames();
                    for (String s:nameArray){
                        names.add(s);
                    }
                }
                // An offer matches when every selected option name appears among that offer's
                // option names. Extra options on the offer do not block a match. Example:
                // "Large|Hot" against [Large, Small, Hot, Mild] finds 2 of 2, so that offer's
                // prices are used. Later matching offers overwrite earlier ones.
                int n=0;
                for (int i=0;i<mattrCombo.length;i++){
                    for (int j=0;j<names.size();j++) {
                        if (mattrCombo[i].equals(names.get(j))){
                            n++;
                            break;
                        }
                    }
                }
                if (n == mattrCombo.length){
                    price[0] = specialOfferDish.getPrice();
                    price[1] = specialOfferDish.getOriginalPrice();
                }
            }
        }
        return price;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {

        this.orderId = orderId;
    }


    public boolean isAddDish() {
        return isAddDish;
    }

    public void setAddDish(boolean addDish) {
        isAddDish = addDish;
    }

    public boolean isDirectPay() {
        return mIsDirectPay;
    }

    public void setDirectPay(boolean directPay) {
        mIsDirectPay = directPay;
    }

    public GetDeskInfoResult getDeskInfo() {
        return mDeskInfo;
    }

    public void setDeskInfo(GetDeskInfoResult deskInfo) {
        mDeskInfo = deskInfo;
    }

    /**
     * True only when desk info exists and carries a non-empty desk id.
     */
    public boolean isHasDeskInfo(){
        return mDeskInfo!=null && !TextUtils.isEmpty(mDeskInfo.getDeskId());
    }

    /**
     * setEntId runs first, so a changed enterprise id clears the cart before desk and order data
     * are stored. Direct pay is always turned off here, while the add-dish flag is left as it was.
     */
    public void setDefault(GetDeskInfoResult deskInfo, String entId, String orderId) {
        setEntId(entId);
        setDirectPay(false);
        setDeskInfo(deskInfo);
        setOrderId(orderId);
    }
}
