/*
 * Describes one order to be paid: the merchant, the amount in fen, the chosen coupon ids, the
 * order type and the list of PayWayInfo options. It implements Parcelable so it can be passed
 * between Android components. An instance is either built empty and filled through setters, or
 * rebuilt from a Parcel by CREATOR through the protected constructor. writeToParcel and that
 * constructor must handle fields in exactly the same order, including payWayInfos sitting before
 * actCouIds.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 关于支付方式的实体类
 */
public class ChoicePayWayInfo implements Parcelable{
    /**
     * 商务id
     */
    private String entId;
    /**
     * 订单金额,单位为分
     */
    private int price;
    /**
     * 优惠券id
     */
    private String privilegeId;
    /**
     * 未使用优惠券的价格
     */
    private int noPrivilegePrice;
    /**
     * 商户名
     */
    private String entName;
    /**
     * 商户Logo
     */
    private String entLogoUrl;
    /**
     * 订单类型
     * short:快餐点餐/long:订座版点餐/takeOut:外卖
     */
    private String type;
    /**
     * 利用该支付方式支付所要使用的优惠券ID组合（逗号分隔）
     */
    private String actCouIds;
    /**
     *  支付方式
     */
    private List<PayWayInfo> payWayInfos;



    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public int getNoPrivilegePrice() {
        return noPrivilegePrice;
    }

    public void setNoPrivilegePrice(int noPrivilegePrice) {
        this.noPrivilegePrice = noPrivilegePrice;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntLogoUrl() {
        return entLogoUrl;
    }

    public void setEntLogoUrl(String entLogoUrl) {
        this.entLogoUrl = entLogoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActCouIds() {
        return actCouIds;
    }

    public void setActCouIds(String actCouIds) {
        this.actCouIds = actCouIds;
    }

    public List<PayWayInfo> getPayWayInfos() {
        return payWayInfos;
    }

    public void setPayWayInfos(List<PayWayInfo> payWayInfos) {
        this.payWayInfos = payWayInfos;
    }

    /**
     * Builds an empty instance to be filled field by field through the setters; Parcel-based
     * creation goes through CREATOR instead.
     */
    public ChoicePayWayInfo(){
        super();
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format and must match the read order in the Parcel
        // constructor, or values land in the wrong fields; for example, swapping the two writeInt
        // calls would exchange price and noPrivilegePrice.
        dest.writeString(this.entId);
        dest.writeInt(this.price);
        dest.writeString(this.privilegeId);
        dest.writeInt(this.noPrivilegePrice);
        dest.writeString(this.entName);
        dest.writeString(this.entLogoUrl);
        dest.writeString(this.type);
        // A null list is written as a -1 marker and read back as null; each element is written
        // through its own Parcelable implementation.
        dest.writeTypedList(payWayInfos);
        dest.writeString(this.actCouIds);
    }

    /**
     * Android needs this static CREATOR to rebuild instances; createFromParcel defers to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ChoicePayWayInfo> CREATOR = new Creator<ChoicePayWayInfo>() {
        @Override
        public ChoicePayWayInfo createFromParcel(Parcel source) {
            return new ChoicePayWayInfo(source);
        }

        @Override
        public ChoicePayWayInfo[] newArray(int size) {
            return new ChoicePayWayInfo[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    protected ChoicePayWayInfo(Parcel in) {

        this.entId = in.readString();
        this.price = in.readInt();
        this.privilegeId = in.readString();
        this.noPrivilegePrice = in.readInt();
        this.entName = in.readString();
        this.entLogoUrl = in.readString();
        this.type = in.readString();
        // Rebuilds each element written by writeTypedList through PayWayInfo.CREATOR.
        this.payWayInfos = in.createTypedArrayList(PayWayInfo.CREATOR);
        this.actCouIds = in.readString();
    }
}
