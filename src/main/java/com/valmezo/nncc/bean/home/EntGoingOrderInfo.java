/*
 * Describes an order in progress at a merchant: raw int counts, int flags and amounts, ids, a seat
 * label and its dish lines. Display helpers turn these into view state. The counts go through
 * OrderAboutUtils and the price through PriceFormatUtil to become text, and the int flags become
 * booleans by comparing to fixed codes. Nothing here changes state except the setters.
 */
package com.valmezo.nncc.bean.home;

import com.valmezo.nncc.bean.wait.WaitOrderDishInfo;
import com.valmezo.nncc.utils.OrderAboutUtils;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.List;

public class EntGoingOrderInfo {
    private int discount;
    /**
     * A String, separate from the int dishNum; no method here derives either one from the other.
     */
    private String dish;//菜品数
    private int dishNum;//实际要展示的菜品数
    private int foodNum;//主食菜品数
    private int grantPrice;//分润金额
    private int grantStatus;//分润状态
    /**
     * Kept as an int code; unlike isToPayPage and isSeat, no boolean helper reads it.
     */
    private int isPay;//是否支付过
    private int isToPayPage;//是否已去过待付款页面
    /**
     * Compared with the string "0" in isWaitOrder, and only when submitWay is 3; in that case it
     * must not be null.
     */
    private String memoryStatus;//还未支付,是否是后台生成
    private int orderDetail;// 订单详情	是否还在详情页用来显示的
    private String orderId;//订单id
    /**
     * Stored as an int and turned into display text only by getShowPrice.
     */
    private int price;//总金额
    /**
     * Used only as an input to getShowDishNum, together with dishNum, foodNum and tableWare.
     */
    private int tableNum;
    private int tableWare;//餐具数量
    private String parentOrderId;//父级订单号

    private int submitWay;//下单方式0-n
    private int isSeat;//是否订座1订座0未订座

    private int showWay;//0没有订单展示逻辑,1有需要补单的订单展示逻辑
    private String deskInfo;//座位号
    private List<WaitOrderDishInfo> dishs;

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public void setDishNum(int dishNum) {
        this.dishNum = dishNum;
    }


    public void setFoodNum(int foodNum) {
        this.foodNum = foodNum;
    }

    public void setGrantPrice(int grantPrice) {
        this.grantPrice = grantPrice;
    }

    public void setGrantStatus(int grantStatus) {
        this.grantStatus = grantStatus;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setIsToPayPage(int isToPayPage) {
        this.isToPayPage = isToPayPage;
    }

    public void setMemoryStatus(String memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public void setOrderDetail(int orderDetail) {
        this.orderDetail = orderDetail;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    public void setShowWay(int showWay) {
        this.showWay = showWay;
    }

    public void setTableNum(int tableNum) {
        this.tableNum = tableNum;
    }

    public int getDiscount() {
        return discount;
    }

    public String getDish() {
        return dish;
    }

    public int getDishNum() {
        return dishNum;
    }

    public int getTableWare() {
        return tableWare;
    }

    public void setTableWare(int tableWare) {
        this.tableWare = tableWare;
    }

    public int getFoodNum() {
        return foodNum;
    }

    public int getGrantPrice() {
        return grantPrice;
    }

    public int getGrantStatus() {
        return grantStatus;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getIsToPayPage() {
        return isToPayPage;
    }


    /**
     * True only for exactly 1, so 0, 2 or any other code gives false.
     */
    public boolean isToPayPage() {
        return getIsToPayPage() == 1;
    }

    public String getMemoryStatus() {
        return memoryStatus;
    }

    public int getOrderDetail() {
        return orderDetail;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getParentOrderId() {
        return parentOrderId;
    }

    public int getPrice() {
        return price;
    }

    public int getShowWay() {
        return showWay;
    }

    public int getTableNum() {
        return tableNum;
    }


    public int getSubmitWay() {
        return submitWay;
    }

    public void setSubmitWay(int submitWay) {
        this.submitWay = submitWay;
    }

    public int getIsSeat() {
        return isSeat;
    }

    public void setIsSeat(int isSeat) {
        this.isSeat = isSeat;
    }

    /**
     * Matches exactly 1, so any code other than 1 counts as not seated.
     */
    public boolean isSeat() {
        return isSeat == 1;
    }

    public String getDeskInfo() {
        return deskInfo;
    }

    public void setDeskInfo(String deskInfo) {
        this.deskInfo = deskInfo;
    }

    public List<WaitOrderDishInfo> getDishs() {
        return dishs;
    }

    public void setDishs(List<WaitOrderDishInfo> dishs) {
        this.dishs = dishs;
    }

    /**
     * 获取展示的主副菜数量
     */
    public String getShowDishNum() {
        // Hands the four raw counts, in the order dishNum, foodNum, tableNum, tableWare, to
        // OrderAboutUtils; the text and its layout come entirely from that helper.
        return OrderAboutUtils.getDishAndStapleNum(dishNum, foodNum, tableNum, tableWare);
    }


    public String getShowPrice() {
        // The int price goes straight to PriceFormatUtil, which decides units and decimals.
        return PriceFormatUtil.formatPrice(price);
    }

    /*是否展示菜品文本*/
    public boolean isShowTextDish() {
        // True when the list is null or holds more than six lines; 7 lines give true, while 6
        // lines or an empty list give false.
        return dishs == null || dishs.size() > 6;
    }

    /**
     * 是否是待下单
     */
    public boolean isWaitOrder() {
        // The && short-circuits, so memoryStatus is read only when submitWay is 3; submitWay 3
        // with memoryStatus "0" gives true, and submitWay 2 gives false without touching
        // memoryStatus.
        return submitWay == 3 && memoryStatus.equals("0");
    }

    /**
     * 是否展示继续支付
     */
    public boolean isNeedContinuePay() {
        // Only showWay 1 gives true; 0 and every other code give false.
        return showWay == 1;
    }
}
