/*
 * One feed entry: a title, an image path and the url to open, all read-only strings with no
 * setters.
 */
package com.valmezo.nncc.bean.discover;

/**
 * 发现列表中的一条
 */
public class DiscoverItem {
    private String title;
    private String image_path;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getUrl() {
        return url;
    }
}
