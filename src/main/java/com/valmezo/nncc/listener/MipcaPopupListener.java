/*
 * Two argument-free callbacks, and an implementer must handle both popup actions.
 */
package com.valmezo.nncc.listener;

public interface MipcaPopupListener {

    //注销账号
    void login_out();
    //选择拍照
    void camera();
}
