package com.valmezo.nncc.mvp.Base;

/**
 * 描述：view层基类 供frgment继承
 */

public interface IFragmentBaseView<P extends BasePresenter> extends IBaseView {
    /**
     * 设置presenter
     * @param presenter
     */
    void setPresenter(P presenter);
}
