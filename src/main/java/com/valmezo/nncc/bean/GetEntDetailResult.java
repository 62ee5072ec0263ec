/*
 * Holds the merchant detail response as read-only fields with getters and no setters. Nothing is
 * computed here; callers read the int codes order and isPay and the flags attention and recommend
 * directly.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.home.EntRecommendInfo;

import java.util.List;

/**
 * 商家基本信息接口返回
 */
public class GetEntDetailResult extends BaseInfo {
    private String entId;
    private String name;
    private String phone;
    private String address;
    private String map;// 地图链接
    private String logo;
    private String headImg;
    private String content;// 商家介绍
    /**
     * Opening hours come both as one text, entOpenTime, and as separate startTime and endTime
     * strings; nothing in this class keeps them consistent.
     */
    private String entOpenTime;
    private String startTime;
    private String endTime;
    /**
     * Coordinates are kept as strings, so they must be parsed before any numeric use.
     */
    private String longitude;
    private String latitude;
    private boolean attention;// 是否已收藏
    private int order;// 1：只看菜单 2：可点餐
    private int isPay;// 0：不支持在线支付 1：支持
    /**
     * Passed through as a plain int with no codes defined in this class.
     */
    private int merchantSource;
    private boolean recommend;// true：特色菜推荐 false：菜单
    /**
     * Null unless the response filled it, so check before iterating.
     */
    private List<EntRecommendInfo> dishOfRecom;

    public String getEntId() {
        return entId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getMap() {
        return map;
    }

    public String getLogo() {
        return logo;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }

    public String getEntOpenTime() {
        return entOpenTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public boolean isAttention() {
        return attention;
    }

    public int getOrder() {
        return order;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getMerchantSource() {
        return merchantSource;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public List<EntRecommendInfo> getDishOfRecom() {
        return dishOfRecom;
    }
}
