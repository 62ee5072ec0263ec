/*
 * Describes one coupon as shown to the user: title, type, content, image path, validity window,
 * share link, issuing ent and activity, and several server-side type codes. It is a plain bean
 * with one getter and setter per field and no logic, so each value is exactly what the caller last
 * set.
 */
package com.valmezo.nncc.models;

/** 优惠券信息 */
public class CouponsDetailInfo {

    private String title;// 标题
    /**
     * couponType, islate and gameType are ints and default to 0 when never set, while every String
     * field defaults to null. An unset int is therefore indistinguishable from an explicit 0.
     */
    private int couponType;// 优惠券类型
    private int islate;
    private String imagePath;// 图片路径
    private String wapId;
    private String content;// 优惠券内容
    /**
     * Both ends of the validity window are kept as raw strings. Nothing here parses or compares
     * them, so checking whether a coupon is currently valid is left to the code using this bean.
     */
    private String useEndTime;// 截至时间
    private String useStartTime;//开始时间
    private String activityId;
    private String templateType;
    private String entName;
    private String shareUrl;
    private String couponDetail; //策略信息详情介绍
    private int gameType;
    private String privilegeType;
    /**
     * remains is a String, so any arithmetic on it needs parsing first.
     */
    private String remains;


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

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
