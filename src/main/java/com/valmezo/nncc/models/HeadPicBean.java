/*
 * Home header picture for a city. Id, city and title can only be set here. Image path and URL have
 * both getter and setter, so they are the only values other code can read back through this class.
 */
package com.valmezo.nncc.models;

/**
 * 首页顶部图片（按城市缓存在数据库中）
 */
public class HeadPicBean {
    private String id;
    private String city;
    private String title;
    private String imagePath;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
