package com.valmezo.nncc.mvp.Base;

/**
 * 描述: V的顶级接口
 */
public interface IBaseView<P extends BasePresenter> {

    /**
     * 显示进度条
     */
    void loading();

    /**
     * 隐藏进度条
     */
    void loaded();

}
