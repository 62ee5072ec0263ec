package com.valmezo.nncc.presenter.view;

/**
 * 获取启动页面图片的前端接口
 */

public interface IGetWelcomeView {
}
