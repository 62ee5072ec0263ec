/*
 * Wraps the list of head pictures, headFigure, in the BaseInfo response and only stores and
 * returns it.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.home.HeadPicInfo;

import java.util.List;

/**
 * 焦点大图信息
 */
public class HeadPicResult extends BaseInfo {

    private List<HeadPicInfo> headFigure;

    public List<HeadPicInfo> getHeadFigure() {
        return headFigure;
    }

    public void setHeadFigure(List<HeadPicInfo> headFigure) {
        this.headFigure = headFigure;
    }

}
