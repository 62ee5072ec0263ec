/*
 * Holds one shopping-cart line: a dish with its attribute string, side dishes, count and prices in
 * integer units that PriceFormatUtil formats for display. Prices combine the base or special price
 * with the side-dish total. getShoppingCarTotalPrice splits the count between the special price
 * and the original price, using the special-offer fields that changeToSpecialOfferDish copies in.
 * isInSpecialOfferDish finds a matching offer and applies it. compareWithAttrCombo,
 * compareWithSideDish and compareWithGroupType let a caller decide whether a newly added dish
 * belongs to this line and then merge the group type.
 */
package com.valmezo.nncc.helper.shoppingcarhelper;

import android.text.TextUtils;

import com.valmezo.nncc.bean.dish.CommitSideDish;
import com.valmezo.nncc.bean.dish.DishAttrData;
import com.valmezo.nncc.bean.dish.SpecialOfferDish;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCar {
    /**
     * getShoppingCarTotalPrice reads 0 as selling every unit at the special price; -1 is the
     * default when nothing sets it.
     */
    private int maxSalesNum = -1; //限量菜总量 零售时：0 数字：最大销量
    private int unavailableType = -1 ; // 不可用类型
    /**
     * Set either from the constructor or from the offer's id by changeToSpecialOfferDish.
     */
    private String specialId ;
    private boolean isAdd;// 是否为单款菜：在购物车中加一份（true），还是计算为一份主菜+一份配菜（false）
    private boolean isNoJoinPri;// 是否不加入 优惠券(决定是否加入优惠券计算)
    private boolean isNoJoinMemberPri;// 是否不加入会员折扣(决定是否加入会员折扣计算)
    private String dishId;// 菜品id
    private int dishType;// 菜品小类
    private String dishGroupId;// 菜品品项id
    private String attrCombo;// 属性组合，属性与属性之间用“|”分割
    private String dishName;// 菜品名称
    private String comboDishName;// 套餐中菜品名称
    private int price;// 菜品价格单位为分
    private int groupType;// 品项类型
    private int num;// 购买数量
    private List<CommitSideDish> sideDishData;// 配菜
    private String unit; // 计量单位
    private int originalPrice = 0;// 原价(0为不是特价菜品 非零为特价菜品)
    /**
     * Only the value 1 counts as usable; see isCurrentUsable.
     */
    private  int isCurrentUsable ; // 是否在有效时间内
    private int isShare; // 是否可以分享
    /**
     * getShoppingCarTotalPrice overwrites this with the number of units it priced at the special
     * price.
     */
    private int specialNum = 0 ; // 该购物车项可以点特价的数量

    public ShoppingCar() {
        super();
    }

    public ShoppingCar(boolean isAdd, boolean isNoJoinPri,
                       boolean isNoJoinMemberPri, String dishId, int dishType,
                       String dishGroupId, String attrCombo, String dishName, String comboDishName,
                       int price, int groupType, List<CommitSideDish> sideDishDataList, String unit
            ,int originalPrice , int maxSalesNum , int isCurrentUsable , String specialId , int isShare , int specialNum,int unavailableType ) {
        super();
        this.specialId = specialId;
        this.isAdd = isAdd;
        this.isNoJoinPri = isNoJoinPri;
        this.isNoJoinMemberPri = isNoJoinMemberPri;
        this.dishId = dishId;
        this.dishType = dishType;
        this.dishGroupId = dishGroupId;
        this.attrCombo = attrCombo;
        this.dishName = dishName;
        this.comboDishName = comboDishName;
        this.price = price;
        this.groupType = groupType;
        // Every line built through this constructor starts at a count of 1, whatever count the
        // caller has in mind.
        this.num = 1;
        this.sideDishData = sideDishDataList;
        this.unit = unit;

        this.originalPrice = originalPrice ;
        this.maxSalesNum = maxSalesNum ;
        this.isCurrentUsable = isCurrentUsable ;
        this.isShare = isShare ;
        this.specialNum = specialNum ;
        this.unavailableType = unavailableType;
    }
    public boolean getShare(){
        // Only the value 1 means shareable; any other integer reads as false.
        return isShare == 1;
    }
    /**
     * 该购物车菜品是否为特价菜品
     */
    public boolean isSpecialOfferDish(){
        // A nonzero original price is what marks a line as special; changeToSpecialOfferDish sets
        // it from the offer.
        return originalPrice != 0 ;
    }

    public String getSpecialId() {
        return specialId;
    }
    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }
    public int getMaxSalesNum() {
        return maxSalesNum;
    }
    public int getUnavailableType(){
        return unavailableType;
    }
    /**
     * 获得原价（加配菜)
     */
    public int getOriginalPrice(){
        // Side dishes are added on top, so a non-special line (originalPrice 0) still returns its
        // side-dish total here.
        int sideDishPrice = getSideDishPrice();
        return originalPrice + sideDishPrice ;
    }

    /**
     * 获得自定义字符串格式的原价（加配菜 ， 加符号￥,保留小数)
     */
    public String getSringOriginalPrice(){
        return "¥" + PriceFormatUtil.formatPrice(getOriginalPrice());
    }

    /**
     * 获取菜品是否可用
     */
    public boolean isCurrentUsable(){
        return  isCurrentUsable == 1  ;
    }

    /**
     * 设置原价
     * @param originalPrice
     */
    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public boolean isNoJoinPri() {
        return isNoJoinPri;
    }

    public void setNoJoinPri(boolean isNoJoinPri) {
        this.isNoJoinPri = isNoJoinPri;
    }

    public boolean isNoJoinMemberPri() {
        return isNoJoinMemberPri;
    }

    public void setNoJoinMemberPri(boolean isNoJoinMemberPri) {
        this.isNoJoinMemberPri = isNoJoinMemberPri;
    }

    public int getNum() {
        return num;
    }

    /**
     * Builds the side-dish text without counts of 1; for example, sides A×1 and B×2 give
     * "配菜:A、B×2". Without side dishes it falls back to the combo dish name, or to an empty string.
     */
    public String getDishListNoNum() {
        String dishList = "";
        if (sideDishData != null && sideDishData.size() > 0) {
            dishList = "配菜:";
            for (int i = 0; i < sideDishData.size(); i++) {
                CommitSideDish sideDish = sideDishData.get(i);
                String name = sideDish.getName();
                String num = "×" + sideDish.getNum()+"、";
                if (sideDish.getNum() == 1) {
                    dishList = dishList + name + "、";
                } else {
                    dishList = dishList + name + num;
                }
            }
            // Each item adds a trailing "、", so the last character is always one of those and is
            // cut off here.
            dishList = dishList.substring(0, dishList.length() - 1);
        } else if (!TextUtils.isEmpty(comboDishName)) {
            dishList = comboDishName;

        } else {
            dishList = "";
        }
        return dishList;
    }

    public void setComboDishName(String comboDishName) {
        this.comboDishName = comboDishName;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void addNum() {
        this.num++;
    }

    /**
     * Returns true only when the count goes from 1 to 0, which tells the caller to remove the
     * line; any other count, including 0, is simply decremented.
     */
    public boolean sudNum() {
        boolean isDelete = false;
        if (num == 1) {
            num = 0;
            isDelete = true;
        } else {
            --num;
        }
        return isDelete;
    }

    public int getPrice() {
        // Unit price including side dishes; for example, price 1500 plus one side of 200×2 gives
        // 1900.
        int sideDishPrice = getSideDishPrice();
        int totalPrice = price + sideDishPrice;
        return totalPrice;
    }

    public String getStringPrice() {
        int sideDishPrice = getSideDishPrice();
        int totalPrice = price + sideDishPrice;
        return PriceFormatUtil.formatPrice(totalPrice);
    }

    /**
     * 方法名: getSideDishPrice
     * 功能: 获取配菜总价
     */
    public int getSideDishPrice() {
        int totalPrice = 0;
        if (sideDishData != null && sideDishData.size() > 0) {
            int sideDishPrice = 0;
            for (CommitSideDish sideDish : sideDishData) {
                // Each side dish adds its unit price times its own count; a null or empty list
                // gives 0.
                sideDishPrice = sideDish.getPrice() * sideDish.getNum();
                totalPrice += sideDishPrice;

            }
        }
        return totalPrice;
    }

    /**
     * 获取该购物车项总价
     * @param usableNum 该购物车限量菜在当前时间可买的数量
     */
    public int getShoppingCarTotalPrice(int usableNum){
        // Sets specialNum only in the special, currently usable branches; other branches leave it
        // as it was.
        int totalPrice = 0 ;
        if(isSpecialOfferDish()){ // 若该购物车项是特价菜
            if(isCurrentUsable()){ // 菜品在特价有效时间内
                if(maxSalesNum == 0){ // 为零售（全部按特价计算）
                    totalPrice = totalPrice + num * getPrice();
                    specialNum = num ;
                }else{// 总共有多少份特价菜
                    if(num <= usableNum){ // 当前数量 不超过 在当前时间段可买数量
                        totalPrice += num * getPrice();
                        specialNum = num ;
                    }else{
                        // Example: price 800, original 1200, no side dishes, num 3, usableNum 2
                        // gives 2×800 + 1×1200 = 2800, and specialNum becomes 2.
                        totalPrice += getPrice() * (usableNum) + (num - usableNum) * getOriginalPrice();
                        specialNum = usableNum ;
                    }
                }

            }else{// 不在有效时间内（按原价计算）
                // Outside the offer's valid time, every unit is charged at the original price plus
                // side dishes.
                totalPrice = totalPrice + num * getOriginalPrice();
            }
        }else{// 不是特价菜（按售价计算）
          totalPrice = totalPrice + num * getPrice();
        }
        return totalPrice ;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUnit() {
        String unitName = unit;
        // A null or empty unit is shown as "/份"; otherwise the unit is prefixed with "/".
        if (TextUtils.isEmpty(unitName)) {
            unitName = "份";
        }
        return "/" + unitName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public List<CommitSideDish> getCommitSideDish() {
        return sideDishData;
    }

    public void setCommitSideDish(List<CommitSideDish> sideDishDataList) {
        this.sideDishData = sideDishDataList;
    }

    /**
     * 判断配菜是否相等
     *
     * @param commitSideDishs
     *            需要比较的配菜集合
     */
    public boolean compareWithSideDish(List<CommitSideDish> commitSideDishs) {
        // Order is ignored. Each argument element must match some stored element by name and num,
        // and the two lists must be the same size. Matches are not used up, so repeated entries
        // can all match one stored element. Two empty lists are equal.
        boolean flag = true;
        // Both null counts as equal; exactly one null counts as different.
        if (sideDishData == null && commitSideDishs == null) {
            flag = true;
        } else if ((sideDishData == null && commitSideDishs != null)
                || (sideDishData != null && commitSideDishs == null)) {// 若其中一个为null，直接返回不相等
            flag = false;
        } else if (sideDishData.size() == commitSideDishs.size()) {// 两个集合都有元素则先进行数量判断，再比较元素是否相等
            flag = commitSideDishs.isEmpty();// 只有全部元素比较完才视为相等
            for (int i = 0; i < commitSideDishs.size(); i++) {
                CommitSideDish targetDish = commitSideDishs.get(i);
                String targetDishName = targetDish.getName();
                int targetDishNum = targetDish.getNum();
                for (int j = 0; j < sideDishData.size(); j++) {
                    CommitSideDish oldDish = sideDishData.get(j);
                    String oldTargetDishName = oldDish.getName();
                    int oldTargetDishNum = oldDish.getNum();
                    if (targetDishName.equals(oldTargetDishName) && targetDishNum == oldTargetDishNum) {// 有相等元素，退出内循环，继续比较外圈下一个元素
                        break;
                    }
                    if (j == sideDishData.size() - 1) {// 内圈遍历完仍无相等元素
                        flag = false;
                        return flag;
                    }
                }
                if (i == commitSideDishs.size() - 1) {// 内外圈均遍历完
                    flag = true;
                    break;
                }
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断购物车中物品是否在特价列表中，并且进行具体赋值
     * @param mSpecialOfferDishes
     */
    public boolean isInSpecialOfferDish(List<SpecialOfferDish> mSpecialOfferDishes) {
        // A null or empty offer list never matches and leaves the line unchanged.
        if(mSpecialOfferDishes == null || mSpecialOfferDishes.size() == 0){
            return false ;
        }
        String[] attrCombos = null;
        if (attrCombo != null && attrCombo.length() > 0) {
            // The attribute string is split on "|" once, before the loop, and each offer with the
            // same dish id is then compared against the pieces.
            attrCombos = attrCombo.split("\\|");
        }
        for ( SpecialOfferDish specialOfferDish : mSpecialOfferDishes) {
            String targetDishId = specialOfferDish.getDishId();
            if (dishId.equals(targetDishId)) { // 若菜品id相同
                List<DishAttrData> targetAttrDatas = specialOfferDish.getAttrCombo();
                // When both sides have no attributes, the first offer with the same dish id is
                // applied.
                if ((attrCombos == null || attrCombos.length == 0) &&
                        (targetAttrDatas == null || targetAttrDatas.size() == 0)) { // 购物车和特价菜品均无属性
                   changeToSpecialOfferDish(specialOfferDish);
                    return true;
                } else if (attrCombos != null && targetAttrDatas != null) {
                    // All option names of all the offer's attribute groups are flattened into one
                    // list, so group boundaries are not checked.
                    List<String> targetCombos = new ArrayList<String>();
                    for (DishAttrData target : targetAttrDatas) {
                        String[] optionNames = target.getOptionNames();
                        for (String name : optionNames) {
                            targetCombos.add(name);
                        }
                    }
                    int count = 0;
                    for (int i = 0; i < attrCombos.length; i++) {
                        for (int j = 0; j < targetCombos.size(); j++) {
                            String attr = attrCombos[i];
                            String targetAttr = targetCombos.get(j);
                            if (attr.equals(targetAttr)) {
                                count++;
                                break;
                            }
                        }
                    }
                    // Every cart attribute must appear among the offer's option names, while extra
                    // offer options are allowed; for example, "大|辣" matches options [大, 中] and
                    // [辣]. Only one side having attributes never matches.
                    if (count == attrCombos.length) {
                        changeToSpecialOfferDish(specialOfferDish);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 将该购物车项变为特价菜品（赋值）
     * @param specialOfferDish
     */
    public void changeToSpecialOfferDish(SpecialOfferDish specialOfferDish){
        // Overwrites the pricing fields with the offer's values; price becomes the special price,
        // so getPrice and getShoppingCarTotalPrice use the offer from now on.
        specialId = specialOfferDish.getId();
        originalPrice = specialOfferDish.getOriginalPrice();
        price = specialOfferDish.getPrice();
        isCurrentUsable = specialOfferDish.IsCurrentUsable();
        maxSalesNum = specialOfferDish.getMaxSalesNum();
        isShare = specialOfferDish.IsShare();
        unavailableType = specialOfferDish.getUnavailableType();
    }

    /**
     * 判断属性组合集合是否相等
     *
     * @param targetAttrCombo
     *            需要比较的属性组合集
     */
    public boolean compareWithAttrCombo(String targetAttrCombo) {
        boolean flag = true;
        // Null and empty both count as no attributes; two attribute-free strings are equal.
        if (TextUtils.isEmpty(targetAttrCombo) && TextUtils.isEmpty(attrCombo)) {
            flag = true;
        } else if (TextUtils.isEmpty(targetAttrCombo) || TextUtils.isEmpty(attrCombo)) {// 若其中一个为空，直接返回不相等
            flag = false;
        } else {// 两个都有内容则先进行分割，再进行逐个比较
            // The comparison ignores order, so "a|b" equals "b|a"; the piece counts must match,
            // and each target piece must appear among the stored pieces.
            String[] targets = targetAttrCombo.split("\\|");
            String[] attrCombos = attrCombo.split("\\|");
            if (targets.length == attrCombos.length) {
                flag = false;// 只有全部元素比较完才视为相等
                for (int i = 0; i < targets.length; i++) {
                    String target = targets[i];
                    for (int j = 0; j < attrCombos.length; j++) {
                        String oldAttr = attrCombos[j];
                        if (target.equals(oldAttr)) {
                            break;
                        }
                        // Reaching the last stored piece without a match means the strings differ.
                        if (j == attrCombos.length - 1) {
                            flag = false;
                            return flag;
                        }
                    }
                    if (i == targets.length - 1) {
                        flag = true;
                        break;
                    }
                }
            } else {
                flag = false;
            }
        }

        return flag;
    }

    /**
     * 比较groupType
     * @param groupType
     *            新添加菜品groupType
     *            若新添加菜品的groupType更大，则购物车groupType取新值
     */
    public void compareWithGroupType(int groupType) {
        // Keeps the larger of the two group types, so adding dishes can only raise it.
        if (this.groupType < groupType) {
            this.groupType = groupType;
        }
    }

    public String getShowDishName() {
        if (!TextUtils.isEmpty(attrCombo)) {
            String[] attrs = null;
            String attrStr = "";
            // A string without "|" leaves attrs null and is shown unchanged inside the brackets.
            if (attrCombo.contains("|") || attrCombo.contains("|")) {
                attrs = attrCombo.split("\\|");
            }
            if (attrs != null && attrs.length > 0) {
                for (String string : attrs) {
                    attrStr = attrStr + string + " ";
                }
                // Example: "大|辣" becomes "大 辣", shown as "name(大 辣)"; the trailing space is cut
                // off here.
                attrStr = attrStr.substring(0, attrStr.length() - 1);
            } else {
                attrStr = attrCombo;
            }
            return dishName + "(" + attrStr + ")";
        }
        return dishName;
    }
}
