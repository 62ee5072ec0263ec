/*
 * Carries the detail of one order as plain fields with getters and setters: times, desk, customer,
 * payment amounts and status codes, plus merchant info in EntInfo and three lists of dish lines,
 * sub-orders and reduced dishes. Most members store and return values unchanged. A few derive
 * display or numeric values: the last four characters of the phone number or order id, the summary
 * price parsed to an int, the total price divided by 100, and flags computed from arrivedTime,
 * deskType and isHaveOrderFromM. Unlike DishList it is not Parcelable.
 */
package com.valmezo.nncc.bean.order.orderDetail;

import android.text.TextUtils;

import java.util.List;

public class OrderInfo {

    /**
     * Also drives isArrived(): any non-empty value counts as arrived.
     */
    private String arrivedTime; //到店时间
    private String cancelOrderTime; //撤销时间
    private String cancelReason; //撤销原因
    private String createTime;
    private String deskId;
    private String deskNo;
    /**
     * Drives isNoDeskInfoSeat, which is true whenever this is non-empty.
     */
    private String deskType;
    private int discount; //折扣
    private String entId; //商家ID
    private String invoiceRecordId;//发票ID
    private int isArrived; //是否已经到店 1到店 0未到店
    private int isPay; //是否已经支付  0未支付 1已支付
    private String journalId; //新单提醒ID
    private String journalTime; //	入库时间
    private String leaveShopTime; //离店时间
    private int mealNumber; //就餐人数
    private String mealTime; //用餐时间
    private String memoryStatus; //		NONE没订座   RESERVED已订座
    private int operator; //操作者ID
    private String orderId; //订单ID
    private String orderNo;//订单编号
    private int orderSource; //	订单来源 2-APP 3-萌厨 4-美团 5-订座 6.大众点评
    /**
     * Held as a String even though its codes are digits, so it must be compared as text, e.g. "3"
     * rather than 3.
     */
    private String orderType;//		订单类型 1：自提，2：外卖，3：堂食
    private int payPrice; //支付总价
    private String print;  //是否打印等
    private String receiveOrderTime;    //提交订单时间
    private String remark; //	备注
    private int returnPrice;//返还金额
    /**
     * Also a String of digit codes; compare as text, e.g. "4" rather than 4.
     */
    private String status; //	订单大状态 1已下單未接單 2已接單未完成 3已完成 4已取消
    private int submitWay; //提交方式 1//APP  2//订座  6//收银机
    /**
     * Source of getDoubleTotalPrice, which scales it down by 100.
     */
    private int totalPrice;    //菜品总价
    private String updateTime;
    private String userClickSeatedTime;    //客户点击已入座时间
    private String userName;
    private String userPhone;
    private String payMethod; //付款方式
    private String payTime; //支付订单的时间
    private int reduceDishTotalPrice; //减菜总金额
    /**
     * Integer amount kept as a string; getIntSummaryPrice parses it, and null or empty reads as 0.
     */
    private String summaryPrice;    //订单下方三个金额综合后总金额
    private String summaryPriceByFen; //放大一百倍
    private String privilegeType;//    DINERCARD 	美团点菜扣款
    private int prePaid; // 提早付款状态 1提早付款 0非提早付款
    private int differTime; //刚开始与现在时间差
    private int grantPrice; //赠送金额  分
    private int grantStatus; //	赠点：0是无赠点，1是已领赠点，2是过期作废
    private int refundAmount; //退款金额
    /**
     * Merchant details; null until setEntInfo is called.
     */
    private EntInfo entInfo;
    /**
     * Dish lines of the order, each possibly carrying nested side dishes.
     */
    private List<DishList> dishList;
    private List<SubOrderList> subOrderList;
    private List<ReduceDishList> reduceDishList;
    /**
     * Read only by isNeedPay, which is true when this equals 1.
     */
    private int isHaveOrderFromM; //判断订单是否是美团点菜
    //支付总金额
    private int payAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getInvoiceRecordId() {
        return invoiceRecordId;
    }

    public void setInvoiceRecordId(String invoiceRecordId) {
        this.invoiceRecordId = invoiceRecordId;
    }

    public String getSummaryPriceByFen() {
        return summaryPriceByFen;
    }

    public void setSummaryPriceByFen(String summaryPriceByFen) {
        this.summaryPriceByFen = summaryPriceByFen;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setCancelOrderTime(String cancelOrderTime) {
        this.cancelOrderTime = cancelOrderTime;
    }

    public String getCancelOrderTime() {
        return cancelOrderTime;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntId() {
        return entId;
    }

    public void setIsArrived(int isArrived) {
        this.isArrived = isArrived;
    }

    public int getIsArrived() {
        return isArrived;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalTime(String journalTime) {
        this.journalTime = journalTime;
    }

    public String getJournalTime() {
        return journalTime;
    }

    public void setLeaveShopTime(String leaveShopTime) {
        this.leaveShopTime = leaveShopTime;
    }

    public String getLeaveShopTime() {
        return leaveShopTime;
    }

    public void setMealNumber(int mealNumber) {
        this.mealNumber = mealNumber;
    }

    public int getMealNumber() {
        return mealNumber;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMemoryStatus(String memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public String getMemoryStatus() {
        return memoryStatus;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getOperator() {
        return operator;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public int getPayPrice() {
        return payPrice;
    }


    public void setPrint(String print) {
        this.print = print;
    }

    public String getPrint() {
        return print;
    }

    public void setReceiveOrderTime(String receiveOrderTime) {
        this.receiveOrderTime = receiveOrderTime;
    }

    public String getReceiveOrderTime() {
        return receiveOrderTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setReturnPrice(int returnPrice) {
        this.returnPrice = returnPrice;
    }

    public int getReturnPrice() {
        return returnPrice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setSubmitWay(int submitWay) {
        this.submitWay = submitWay;
    }

    public int getSubmitWay() {
        return submitWay;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUserClickSeatedTime(String userClickSeatedTime) {
        this.userClickSeatedTime = userClickSeatedTime;
    }

    public String getUserClickSeatedTime() {
        return userClickSeatedTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Keeps the last four characters by deleting everything before them, e.g. "12345678" gives
     * "5678"; a null, empty or four-character-or-shorter value returns an empty string, since the
     * length must exceed 4.
     */
    public String getUserPhoneEnd() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(getUserPhone()) && getUserPhone().length() > 4) {
            buffer.append(getUserPhone());
            // With fewer than four characters the end index passed to delete would be negative and
            // it would throw; the guard also makes a four-character value return "" rather than
            // itself.
            return buffer.delete(0, buffer.length() - 4).toString();
        } else {
            return "";
        }
    }

    /**
     * Same last-four rule as getUserPhoneEnd applied to orderId: "A1B2C3D4" gives "C3D4", and a
     * four-character id gives "".
     */
    public String getOrderIdEnd() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(getOrderId()) && getOrderId().length() > 4) {
            buffer.append(getOrderId());
            return buffer.delete(0, buffer.length() - 4).toString();
        } else {
            return "";
        }
    }

    public void setDishList(List<DishList> dishList) {
        this.dishList = dishList;
    }

    public List<DishList> getDishList() {
        return dishList;
    }

    public void setSubOrderList(List<SubOrderList> subOrderList) {
        this.subOrderList = subOrderList;
    }

    public List<SubOrderList> getSubOrderList() {
        return subOrderList;
    }

    public void setReduceDishList(List<ReduceDishList> reduceDishList) {
        this.reduceDishList = reduceDishList;
    }

    public List<ReduceDishList> getReduceDishList() {
        return reduceDishList;
    }

    public void setEntInfo(EntInfo entInfo) {
        this.entInfo = entInfo;
    }

    public EntInfo getEntInfo() {
        return entInfo;
    }

    public void setDifferTime(int differTime) {
        this.differTime = differTime;
    }

    public int getDifferTime() {
        return differTime;
    }

    public void setReduceDishTotalPrice(int reduceDishTotalPrice) {
        this.reduceDishTotalPrice = reduceDishTotalPrice;
    }

    public int getReduceDishTotalPrice() {
        return reduceDishTotalPrice;
    }

    public void setSummaryPrice(String summaryPrice) {
        this.summaryPrice = summaryPrice;
    }

    public String getSummaryPrice() {
        return summaryPrice;
    }

    public int getIntSummaryPrice() {
        // The string must be a plain integer such as "1250"; a decimal like "12.50" makes
        // Integer.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(summaryPrice) ? 0 : Integer.valueOf(summaryPrice);
    }

    public void setPrePaid(int prePaid) {
        this.prePaid = prePaid;
    }

    public int getPrePaid() {
        return prePaid;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public boolean isNeedPay(){
        // True only when isHaveOrderFromM is exactly 1; 0 or any other value gives false.
        return isHaveOrderFromM == 1 ? true : false;
    }

    public double getDoubleTotalPrice(){
        // Divides the int totalPrice by 100 as a double, e.g. 1250 gives 12.5; converting through
        // Double.valueOf first keeps the fraction that integer division would drop.
        double totalPrice=0;
        try {
            totalPrice=Double.valueOf(getTotalPrice())/100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalPrice;
    }
    public int getContinuePayPrice(){
        return 0;
    }

    public boolean isNoDeskInfoSeat() {
        // True when deskType is non-empty; null or empty gives false.
        return !TextUtils.isEmpty(deskType);
    }
    public boolean isArrived(){
        // Based on arrivedTime being non-empty, not on the isArrived int field that getIsArrived
        // returns, so the two can disagree when only one is set.
        return !TextUtils.isEmpty(getArrivedTime());
    }
}
