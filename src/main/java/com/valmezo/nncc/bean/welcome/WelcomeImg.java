/*
 * Plain holder for a splash-screen image path and its integer version, exposed read-only through
 * getters.
 */
package com.valmezo.nncc.bean.welcome;

/**
 * 启动页背景图：图片路径和版本号
 */
public class WelcomeImg {
    private String imagePath;
    private int imgVersion;

    public String getImagePath() {
        return imagePath;
    }

    public int getImgVersion() {
        return imgVersion;
    }
}
