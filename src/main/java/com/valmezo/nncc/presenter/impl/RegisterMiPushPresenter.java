/*
 * Registers the device for push messages. register gathers the push registration id, device model,
 * OS release, app version name and the logged-in user's phone, then passes them to a model. The
 * model reports back to this presenter, and both outcomes are only logged.
 */
package com.valmezo.nncc.presenter.impl;

import android.os.Build;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IRegisterMiPushModel;
import com.valmezo.nncc.model.impl.RegisterMiPushModel;
import com.valmezo.nncc.model.listener.IRegisterMiPushListener;
import com.valmezo.nncc.presenter.IRegisterMiPushPresenter;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送注册
 */
public class RegisterMiPushPresenter implements IRegisterMiPushPresenter, IRegisterMiPushListener {


    private String TAG = getClass().getSimpleName();

    // 小米推送注册Model类
    private IRegisterMiPushModel registerModel = null;


    public RegisterMiPushPresenter() {
        registerModel = new RegisterMiPushModel(this);
    }

    @Override
    public void register() {
        LogUtils.i(TAG, "注册小米推送！！！");
        String regId = MiPushClient.getRegId(App.getInstance());
        String deviceModel = Build.MODEL;
        String deviceOsVersion = Build.VERSION.RELEASE;
        String appVersion = CommonUtils.getVersionName(App.getInstance());
        String phone = LoginInfoUtil.getUserPhone();
        LogUtils.i(TAG, "regId<" + regId + ">deviceModel<" + deviceModel + ">deviceOsVersion{" + deviceOsVersion + "}appVersion{" + appVersion + "}phone{" + phone + "}");

        // The arguments go in this order: regId, OS version, device model, app version, phone. The
        // OS version comes before the device model.
        registerModel.register(regId, deviceOsVersion, deviceModel, appVersion,phone);

    }

    @Override
    public void onSuccess(BaseInfo result) {
        LogUtils.i(TAG, "发送注册推送成功");
    }

    @Override
    public void onError() {
        // A failure is only logged, and nothing here retries the registration.
        LogUtils.i(TAG, "发送注册推送失败");
    }
}
