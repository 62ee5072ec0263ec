/*
 * Logs a user in with a phone number and verify code, showing a dialog while the request runs. On
 * success, a matching returnMsg stores the phone, avatar path and code in LoginInfoUtil,
 * broadcasts the login and returns to the me screen. Any other message shows a toast and reports
 * failure, and network errors hide the dialog and show the error text.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.LogInResult;
import com.valmezo.nncc.model.ILogInModel;
import com.valmezo.nncc.model.impl.LogInModel;
import com.valmezo.nncc.model.listener.ILogInListener;
import com.valmezo.nncc.presenter.ILogInPresenter;
import com.valmezo.nncc.presenter.view.ILogInView;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;

public class LogInPresenter implements ILogInListener, ILogInPresenter{
    private ILogInView mILogInView;
    private ILogInModel mILogInModel;
    public LogInPresenter(ILogInView view){
        this.mILogInView=view;
        mILogInModel=new LogInModel(this);

    }

    @Override
    public void logIn(String phoneNum, String verifyCode) {
        LogUtils.i("LogInPresenter","登陆号码 "+phoneNum);
        // Shown before the request, and both callbacks hide it as their first step.
        mILogInView.showLogInDialog();
        mILogInModel.logIn(phoneNum,verifyCode);
    }

    @Override
    public void onSuccess(LogInResult result) {
        mILogInView.hidelogInDialog();
        // Success is decided by comparing returnMsg with a fixed message, not by a return code.
        if (result.getReturnMsg().equals("成功")){
           String  phoneNumber=result.getLoginName();
            String getImagePath="http://m.app.example/"+result.getImg();
            LoginInfoUtil.saveUserPhone(phoneNumber);
            LoginInfoUtil.saveImageParh(getImagePath);
            mILogInView.sendBroadCastReceiver(phoneNumber,getImagePath);
            try {
                // The code is encrypted with DesUtils before saving. If encryption throws, the
                // code is saved as returned.
                LoginInfoUtil.saveVerifyCode(DesUtils.encrypt(result.getCode()));
            } catch (Exception e) {
                LoginInfoUtil.saveVerifyCode(result.getCode());
                e.printStackTrace();
            }
            LogUtils.e("头像的地址："+getImagePath);
            mILogInView.backToMeFragment();
        }else {
            ToastUtil.showToast("登录失败");
            mILogInView.onLogInFail();
        }
    }

    @Override
    public void onError(String errorInfo) {
        mILogInView.hidelogInDialog();
        ToastUtil.showToast(errorInfo);
    }
}
