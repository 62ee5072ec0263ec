/*
 * Loads shake info for a range and passes it to a weakly held view. getShakeInfo hands the range
 * to the model, which answers through onSuccess or onError on this presenter. onError notifies the
 * view only while it is still alive, but it shows the error text as a toast in every case.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.discover.ShakeInfo;
import com.valmezo.nncc.model.impl.GetShakeInfoModel;
import com.valmezo.nncc.model.listener.IGetShakeInfoListener;
import com.valmezo.nncc.presenter.IGetShakeInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetShakeInfoView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class GetShakeInfoPresenter implements IGetShakeInfoListener, IGetShakeInfoPresenter {


    WeakReference<IGetShakeInfoView> view;
    GetShakeInfoModel model;

    public GetShakeInfoPresenter(IGetShakeInfoView view) {
        this.view = new WeakReference<IGetShakeInfoView>(view);
        model = new GetShakeInfoModel(this);
    }

    /**
     * Returns null both when the reference field is null and when the view has been collected.
     */
    IGetShakeInfoView getView(){
        return view !=null?view.get():null;
    }

    @Override
    public void onSuccess(ShakeInfo result) {
        IGetShakeInfoView getShakeInfoView = view.get();
        if (getShakeInfoView !=null){
            getShakeInfoView.onGetShakeInfo(result);
        }

    }

    @Override
    public void onError(String errorInfo) {
        IGetShakeInfoView getShakeInfoView= getView();
        if (getShakeInfoView!=null){
            getShakeInfoView.onGetInfoFail();
        }
        // Runs whether or not the view is still alive, so the message is shown even after the
        // screen is gone.
        ToastUtil.showToast(errorInfo);
    }

    @Override
    public void getShakeInfo(String range) {
        LogUtils.i("getShakeInfoPresenter","范围 0：周边，1：全城。range："+range);
        // The range string is passed to the model unchanged. Only the log line above describes its
        // values.
        model.getShakeInfo(range);
    }
}
