/*
 * Two read-only strings with no setters for one carousel slide.
 */
package com.valmezo.nncc.bean.home;

/**
 * 首页轮播图：图片路径和点击打开的链接
 */
public class HeadPicInfo {
    private String imagePath;
    private String url;

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }
}
