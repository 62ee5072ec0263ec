/*
 * Requests an SMS verification code for a phone number and reacts to the reply.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.model.IGetCodeModel;
import com.valmezo.nncc.model.impl.GetCodeModel;
import com.valmezo.nncc.model.listener.IGetCodeListener;
import com.valmezo.nncc.presenter.IGetCodePresenter;
import com.valmezo.nncc.presenter.view.IGetCodeView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;

public class GetCodePresenter implements IGetCodePresenter, IGetCodeListener {
    private IGetCodeView mIGetCodeView;
    private IGetCodeModel mIGetCodeModel;

    public GetCodePresenter(IGetCodeView iGetCodeView) {
        mIGetCodeView = iGetCodeView;
        mIGetCodeModel = new GetCodeModel(this);
    }

    @Override
    public void getCode(String phoneNum) {
        LogUtils.i("GetCodePresenter", "getCode( "+phoneNum);
        // The countdown starts only when the device reports a connection, but the model request is
        // sent either way.
        if (CommonUtils.netIsConnect(App.getInstance())) {
            mIGetCodeView.startCountdown();
        }
        mIGetCodeModel.getCode(phoneNum);
    }

    @Override
    public void onSuccess(String result) {
        // Success is judged by an exact match on the reply text. Any other text shows a toast and
        // calls onGetCodeFailed, while a matching reply needs no action because the countdown is
        // already running.
        if (!result.equals("验证码获取成功")) {
            ToastUtil.showToast("获取验证码失败，请稍后重试");
            mIGetCodeView.onGetCodeFailed();
        }
    }

    @Override
    public void onError(String errorInfo) {
        // Only a toast is shown here; the view gets no callback.
        ToastUtil.showToast("网络连接失败");
    }
}
