package com.valmezo.nncc.model;

/**
 * Description : 从网络获取APP 启动画面
 */
public interface IGetWelcomeImgModel {
    /**
     * Takes no parameters; the request needs no caller input.
     */
    void getImg();
}
