/*
 * Shared image loader whose display methods all pass the URL and view to
 * ImageUtils.loadToImageView, so each one loads the same way through Glide.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 旧版的图片加载：各种图片都经ImageUtils（Glide）加载
 */
public class WeiboImageLoader {

    private static WeiboImageLoader imageLoader;

    public static WeiboImageLoader getImageLoader(Context context) {
        // The instance is created on first use and then reused; the context argument is not stored
        // or read.
        if (imageLoader == null) {
            imageLoader = new WeiboImageLoader();
        }
        return imageLoader;
    }

    public void displayImage(String url, ImageView imageView) {
        // No placeholder is given, so the view shows nothing until the load finishes, and a failed
        // load shows nothing.
        ImageUtils.loadToImageView(url, imageView);
    }

    public void displayItemImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void displayItemImageHome(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void displayHeadImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void displayAvatarImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void displayMerchantCouponsImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }
}
