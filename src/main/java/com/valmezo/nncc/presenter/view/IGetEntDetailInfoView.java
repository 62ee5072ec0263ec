/*
 * Callbacks for loading restaurant detail content: an EntInfoDetail, or an error.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.home.EntInfoDetail;

/**
 * Description：请求餐厅详情内容数据接口
 */

public interface IGetEntDetailInfoView {
    void getSuccess(EntInfoDetail entDetail);

    void getError();
}
