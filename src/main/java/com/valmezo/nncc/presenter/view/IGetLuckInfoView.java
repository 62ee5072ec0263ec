/*
 * Callbacks for looking up prize records: the LuckInfo, a failure signal, and showing or hiding
 * loading.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.discover.LuckInfo;

/**
 * 根据奖品查询数据库返回中奖纪录的View接口
 */

public interface IGetLuckInfoView {
    void onGetLuckInfo(LuckInfo luckInfo);
    void onGetInfoFail();
    void showLoading();
    void hideLoading();
}
