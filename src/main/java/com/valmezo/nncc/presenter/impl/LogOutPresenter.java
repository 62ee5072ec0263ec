/*
 * Logs out a phone number through the model. When the reply text matches a fixed success message,
 * it sends the view to the login screen, dismisses the dialog and clears local login data. Other
 * replies do nothing, and network errors only show a fixed toast.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.model.ILogOutModel;
import com.valmezo.nncc.model.impl.LogOutModel;
import com.valmezo.nncc.model.listener.ILogOutListener;
import com.valmezo.nncc.presenter.ILogOutPresenter;
import com.valmezo.nncc.presenter.view.ILogOutView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;

public class LogOutPresenter implements ILogOutListener,ILogOutPresenter  {
    ILogOutView mLLogOutView;
    ILogOutModel mILogOutModel;
    public LogOutPresenter(ILogOutView view){
        this.mLLogOutView=view;
        mILogOutModel=new LogOutModel(this);

    }

    @Override
    public void logOut(String phoneNum) {
        LogUtils.i("LogOutPresenter","退出号码 "+phoneNum);
        mILogOutModel.logOut(phoneNum);
    }

    @Override
    public void onSuccess(String result) {
        if (result.equals("退出成功")){
            mLLogOutView.toLogInActivity();
            mLLogOutView.dissMissDialog();
            // Local login data is cleared only after the server confirms the logout.
            LoginInfoUtil.logout();
        }
    }

    @Override
    public void onError(String errorInfo) {
        ToastUtil.showToast("网络连接错误");
    }
}
