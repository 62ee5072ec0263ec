/*
 * Describes one marketing activity or coupon for a detail view: the text shown to users, ids, the
 * usage window, game and template types, and the points it costs to claim. Apart from
 * getShareContent, which joins the merchant name and title into one share line, the members are
 * plain accessors. The class is a Parcelable; writeToParcel and the Parcel constructor handle all
 * nineteen fields in one fixed order, so both must change together or every later field is read
 * into the wrong slot.
 */
package com.valmezo.nncc.bean.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 营销活动（优惠券）详情实体
 */
public class CouponsDetailInfo implements Parcelable {
    private String title;//优惠券标题，显示的主要优惠内容
    /**
     * An int code kept apart from the String privilegeType below, even though both carry the same
     * label; each is parceled on its own.
     */
    private int couponType;//优惠类型
    private String imagePath;
    private String wapId;
    private String shareUrl;

    private String entName;//商户名称
    private String privilegeType;//优惠类型
    private String activityId;//活动id
    private String content;//活动描述

    private String templateType;
    private int gameType;//游戏类型

    /**
     * Both times are unparsed strings; nothing here checks that the start comes before the end.
     */
    private String useEndTime;//使用结束时间
    private String useStartTime;//使用开始时间

    private int islate;
    private String couponDetail;//非会员看到的优惠内容
    /**
     * Stored as a String, not a number, so no arithmetic or range check happens in this class.
     */
    private String remains;

    private int activityType;//活动类型
    private int deadlineDay;
    /**
     * A plain int with no bounds check; it is 0 when unset.
     */
    private int consumePoint;//领取消耗积分

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getDeadlineDay() {
        return deadlineDay;
    }

    public void setDeadlineDay(int deadlineDay) {
        this.deadlineDay = deadlineDay;
    }

    public int getConsumePoint() {
        return consumePoint;
    }

    public void setConsumePoint(int consumePoint) {
        this.consumePoint = consumePoint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getWapId() {
        return wapId;
    }

    public void setWapId(String wapId) {
        this.wapId = wapId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public int getIslate() {
        return islate;
    }

    public void setIslate(int islate) {
        this.islate = islate;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getRemains() {
        return remains;
    }

    public void setRemains(String remains) {
        this.remains = remains;
    }

    /**
     * Builds the share text by wrapping a non-empty merchant name in 【】 and appending a non-empty
     * title. For entName "Noodle Bar" and title "20% off" it returns "【Noodle Bar】20% off"; with
     * only a title it returns just the title; with both null or empty it returns an empty string,
     * never null.
     */
    public String getShareContent() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(getEntName())) {
            sb.append("【" + getEntName() + "】");
        }
        if (!TextUtils.isEmpty(getTitle())) {
            sb.append(getTitle());
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.couponType);
        dest.writeString(this.imagePath);
        dest.writeString(this.wapId);
        dest.writeString(this.shareUrl);
        dest.writeString(this.entName);
        dest.writeString(this.privilegeType);
        dest.writeString(this.activityId);
        dest.writeString(this.content);
        dest.writeString(this.templateType);
        dest.writeInt(this.gameType);
        dest.writeString(this.useEndTime);
        dest.writeString(this.useStartTime);
        dest.writeInt(this.islate);
        dest.writeString(this.couponDetail);
        dest.writeString(this.remains);
        dest.writeInt(this.activityType);
        dest.writeInt(this.deadlineDay);
        dest.writeInt(this.consumePoint);
    }

    /**
     * Leaves every String null and every int 0 until setters run.
     */
    public CouponsDetailInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, strings with readString and ints with
     * readInt; a type or position mismatch at any field corrupts all later fields.
     */
    protected CouponsDetailInfo(Parcel in) {
        this.title = in.readString();
        this.couponType = in.readInt();
        this.imagePath = in.readString();
        this.wapId = in.readString();
        this.shareUrl = in.readString();
        this.entName = in.readString();
        this.privilegeType = in.readString();
        this.activityId = in.readString();
        this.content = in.readString();
        this.templateType = in.readString();
        this.gameType = in.readInt();
        this.useEndTime = in.readString();
        this.useStartTime = in.readString();
        this.islate = in.readInt();
        this.couponDetail = in.readString();
        this.remains = in.readString();
        this.activityType = in.readInt();
        this.deadlineDay = in.readInt();
        this.consumePoint = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CouponsDetailInfo> CREATOR = new Parcelable.Creator<CouponsDetailInfo>() {
        @Override
        public CouponsDetailInfo createFromParcel(Parcel source) {
            return new CouponsDetailInfo(source);
        }

        @Override
        public CouponsDetailInfo[] newArray(int size) {
            return new CouponsDetailInfo[size];
        }
    };
}
