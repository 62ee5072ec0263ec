/*
 * Single callback that delivers the discover page content as a DiscoverInfo.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.discover.DiscoverInfo;

/**
 * 获取发现页信息的View接口
 */

public interface IGetDiscoverInfoView {
    void onGetDiscoverInfo(DiscoverInfo discoverInfo);
}
