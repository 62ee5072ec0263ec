/*
 * Requests luck information from the model for a view that is held through a weak reference. The
 * first load shows a loading state, while a refresh does not. The callbacks check that the view is
 * still alive before updating it.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.discover.LuckInfo;
import com.valmezo.nncc.model.impl.GetLuckInfoModel;
import com.valmezo.nncc.model.listener.IGetLuckInfoListener;
import com.valmezo.nncc.presenter.IGetLuckInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetLuckInfoView;
import com.valmezo.nncc.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class GetLuckInfoPresenter implements IGetLuckInfoListener,IGetLuckInfoPresenter {
    WeakReference<IGetLuckInfoView> view;
    GetLuckInfoModel model;
    public GetLuckInfoPresenter(IGetLuckInfoView view){
        this.view=new WeakReference<>(view);
        model=new GetLuckInfoModel(this);
    }
    IGetLuckInfoView getView(){
        return view!=null?view.get():null;
    }
    @Override
    public void getLuckInfo() {
        // The request is started before the loading indicator is shown.
        model.getLuckInfo();
        getView().showLoading();
    }

    @Override
    public void getLuckInfoByReFresh() {
        // Used for refresh, so no loading indicator is shown.
        model.getLuckInfo();
    }
    @Override
    public void onSuccess(LuckInfo result) {
        IGetLuckInfoView luckInfoView = getView();
        if (luckInfoView!=null){
            luckInfoView.hideLoading();
            // The result is passed on as received, with no check for null or empty data.
            luckInfoView.onGetLuckInfo(result);
        }
    }

    @Override
    public void onError(String errorInfo) {
        IGetLuckInfoView luckInfoView = getView();
        if (luckInfoView!=null){
            luckInfoView.onGetInfoFail();
        }
        // The toast is shown even when the view has been collected, using the error text from the
        // model.
        ToastUtil.showToast(errorInfo);
    }
}
