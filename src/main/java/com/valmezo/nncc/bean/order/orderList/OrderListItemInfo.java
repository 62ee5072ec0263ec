/*
 * Holds one row of an order list: merchant details, dining details, status strings and money
 * amounts, with totalPrice, discount and refundAmount documented in fen. Apart from getters and
 * setters, a few methods derive display values on every call. getDishListInfo joins the dish list
 * into one line of text. getIntPrice and getDoubleTotalPrice turn the string totalPrice into an
 * int in fen or a double in yuan, and isSeat and isArrived reduce deskType and isArrived to
 * booleans. Only the setters change state, so these derived values follow the latest set fields.
 */
package com.valmezo.nncc.bean.order.orderList;

import android.text.TextUtils;

import java.util.List;

/**
 * 订单列表中，每一条Item中的订单信息实体类
 */
public class OrderListItemInfo {

    /**
     * 除去主食后的总数
     */
    private int totalNum;

    /**
     * Counted apart from totalNum, whose comment says it excludes staple food; nothing in this
     * class keeps the two in step, so callers must set both.
     */
    private int mainFoodNum;  //主食的数量

    /**
     * 距离当前时间过去的时间
     */
    private long differTime;

    /**
     * 菜单信息列表
     */
    private List<DishList> dishList;

    /**
     * 总价
     * 单位为分
     */
    private String totalPrice;

    /**
     * 预付营销金
     */
    private int prePaid;

    /**
     * 抵扣金额
     * 单位为分
     */
    private int discount;

    /**
     * 退款金额
     * 单位为分
     */
    private int refundAmount;    //退款总金额

    /**
     * 已到、已点
     */
    private int isArrived;

    /**
     * 1：已支付 0:未支付
     */
    private int isPay;

    /**
     * 消息状态
     * 等待服务器返回   arriving
     * 餐前点单       prePaid
     * 订单评价       Rated
     * 取消订单       cancleOrders
     * 订单退款       refund
     *没有提醒消息，显示时间
     */
    private String memoryStatus;

    /**
     * 下单时间
     */
    private String createTime;

    /**
     * 商务id
     */
    private String enttId;
    /**
     * 经纬度
     */
    private String latitude;
    /**
     * Kept as a string, like latitude; neither value is parsed in this class.
     */
    private String longitude;

    /**
     * 商务名称
     */
    private String entName;

    /**
     * 商务 logo
     */
    private String logo;

    /**
     * 地址
     */
    private String address;

    /**
     * 商务电话
     */
    private String phone;

    /**
     * 软件是否加位
     */
    private String deskSwitchStatus;

    /**
     * Stored as a string rather than a boolean or int and returned as set; no method here
     * interprets its values.
     */
    private String isOpenPay;

    /**
     * 就餐时间
     */
    private String mealTime;

    /**
     * 人数
     */
    private int mealNumber;

    /**
     * 订单状态：
     * 等待服务器返回 被动提醒arriving
     */
    private String orderStatus;

    /**
     * 订单来源
     */
    private int orderSource;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 提交方式
     * 0：preOrder下单接口  1：下单加位下单接口
     */
    private int submitWay;

    /**
     * 桌位名称
     */
    private String deskType;

    /**
     * Raw string, never parsed by this class.
     */
    private String signTime;

    /**
     * Returns dishNum, a count that is separate from totalNum and from the size of dishList;
     * nothing here derives one from another.
     */
    public int getDishNum() {
        return dishNum;
    }

    public int getMainFoodNum() {
        return mainFoodNum;
    }

    public void setDishNum(int dishNum) {
        this.dishNum = dishNum;
    }

    public void setMainFoodNum(int mainFoodNum) {
        this.mainFoodNum = mainFoodNum;
    }

    /**
     * Defaults to 0 until setDishNum is called.
     */
    private int dishNum;

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    /**
     * There are two overloads, taking long and int; both store into the long field, so an int
     * argument is widened without loss.
     */
    public void setDifferTime(long differTime) {
        this.differTime = differTime;
    }

    public List<DishList> getDishList() {
        return dishList;
    }

    /**
     * Builds a line such as "Rice、Teax3" from dishList [("Rice",1),("Tea",3)]: the buffer becomes
     * "Rice、Teax3、" and the final character is then cut off. A null or empty list returns ""
     * early, which also keeps that trim from running on an empty buffer.
     */
    public String getDishListInfo(){
        if (dishList == null || dishList.size() == 0){
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < dishList.size(); index ++){
            DishList dish = dishList.get(index);
            int  dishNums = dish.getNum();
            String dishName = dish.getDishName();

            // A count of 1 or less, including 0, prints the bare name with no "x" suffix.
            if (dishNums > 1){
                buffer.append(dishName + "x" + dishNums + "、");
            }else{
                buffer.append(dishName + "、");
            }

        }
        // 去掉末尾的分隔符
        return buffer.substring(0,buffer.length() - 1);
    }

    public void setDishList(List<DishList> dishList) {
        this.dishList = dishList;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Reads totalPrice as whole fen, so "1250" gives 1250, and null or empty gives 0. Any other
     * value must be decimal integer text, or the NumberFormatException from Integer.valueOf
     * reaches the caller.
     */
    public int getIntPrice(){
        return TextUtils.isEmpty(totalPrice)?0:Integer.valueOf(totalPrice);
    }

    public void setPrePaid(int prePaid) {
        this.prePaid = prePaid;
    }

    public int getPrePaid() {
        return prePaid;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefundAmount() {
        return refundAmount;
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

    public void setMemoryStatus(String memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public String getMemoryStatus() {
        return memoryStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * This overload accepts only int values; gaps that need the full range go through the long
     * overload above.
     */
    public void setDifferTime(int differTime) {
        this.differTime = differTime;
    }

    public long getDifferTime() {
        return differTime;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setEnttId(String enttId) {
        this.enttId = enttId;
    }

    public String getEnttId() {
        return enttId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntName() {
        return entName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setDeskSwitchStatus(String deskSwitchStatus) {
        this.deskSwitchStatus = deskSwitchStatus;
    }

    public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }

    public void setIsOpenPay(String isOpenPay) {
        this.isOpenPay = isOpenPay;
    }

    public String getIsOpenPay() {
        return isOpenPay;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealNumber(int mealNumber) {
        this.mealNumber = mealNumber;
    }

    public int getMealNumber() {
        return mealNumber;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getSubmitWay() {
        return submitWay;
    }

    public void setSubmitWay(int submitWay) {
        this.submitWay = submitWay;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    /**
     * 获取double类型的订单金额
     * @return
     */
    public double getDoubleTotalPrice(){
        double doubleTotalPrice = 0;
        try {
            // Divides by 100 to turn fen into yuan, so "1250" becomes 12.5. A null or unparsable
            // totalPrice throws inside the try, and the method then returns 0 after printing the
            // stack trace.
            doubleTotalPrice = Double.valueOf(getTotalPrice()) / 100;
        }catch (Exception e){
            e.printStackTrace();
        }
        return  doubleTotalPrice;
    }

    /**
     * 是否为扫描加位
     * @return
     */
    public boolean isSeat(){
        // Any non-empty deskType counts; null and "" both give false.
        return !TextUtils.isEmpty(deskType);
    }

    /**
     * 是否已到
     * @return
     */
    public boolean isArrived(){
        // Only the exact value 1 counts as arrived; 0 and any other code return false.
        return isArrived == 1 ? true : false;
    }

}
