/*
 * Holds one discovery list entry with its page number and city. Only title, picture URL and
 * more-HTML have getters. City, item id, intro and time are write-only here, and id and page have
 * no accessor at all.
 */
package com.valmezo.nncc.models;

/**
 * 发现列表项（按页码和城市缓存在数据库中）
 */
public class DiscoveryItemBean {
    /**
     * id and page have neither getter nor setter, so they stay 0 unless set by reflection.
     */
    private int id;
    private int page;
    private String city;
    private String itemId;
    private String itemTitle;
    private String itemIntro;
    private String itemPicUrl;
    private String itemMoreHtml;
    private String itemTime;

    public void setCity(String city) {
        this.city = city;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemIntro(String itemIntro) {
        this.itemIntro = itemIntro;
    }

    public String getItemPicUrl() {
        return itemPicUrl;
    }

    public void setItemPicUrl(String itemPicUrl) {
        this.itemPicUrl = itemPicUrl;
    }

    public String getItemMoreHtml() {
        return itemMoreHtml;
    }

    public void setItemMoreHtml(String itemMoreHtml) {
        this.itemMoreHtml = itemMoreHtml;
    }

    public void setItemTime(String itemTime) {
        this.itemTime = itemTime;
    }
}
