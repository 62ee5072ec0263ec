/*
 * Result object extending BaseInfo that carries a list of WelcomeImg entries. The field is named
 * imagePath, while its accessors are named getWelcomeImg and setWelcomeImg.
 */
package com.valmezo.nncc.bean.welcome;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

public class GetWelcomeImgResult extends BaseInfo {

    private List<WelcomeImg> imagePath;

    public List<WelcomeImg> getWelcomeImg() {
        return imagePath;
    }

    public void setWelcomeImg(List<WelcomeImg> imagePath) {
        this.imagePath = imagePath;
    }
}
