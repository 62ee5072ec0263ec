/*
 * Callbacks for a shake action: the ShakeInfo, or a failure signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.discover.ShakeInfo;

/**
 * 点击摇一摇的View接口
 */

public interface IGetShakeInfoView {
    void onGetShakeInfo(ShakeInfo shakeInfo);
    void onGetInfoFail();
}
