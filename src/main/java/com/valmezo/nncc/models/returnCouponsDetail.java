/*
 * Extends ReturnCouponsDetail with a title and an image path. Both have getters only, so they are
 * filled by reflection or stay null.
 */
package com.valmezo.nncc.models;

import com.valmezo.nncc.bean.home.ReturnCouponsDetail;

/**
 * 商家的消费返券活动（bean.home.ReturnCouponsDetail 加上标题和图片）
 */
public class returnCouponsDetail extends ReturnCouponsDetail {
    private String title;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }
}
