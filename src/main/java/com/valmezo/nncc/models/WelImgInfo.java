/*
 * Holds a welcome-screen image path and an int version number, both set through setters.
 */
package com.valmezo.nncc.models;

/**
 * 欢迎页图片
 */
public class WelImgInfo {
    private String imagePath;
    private int version;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
