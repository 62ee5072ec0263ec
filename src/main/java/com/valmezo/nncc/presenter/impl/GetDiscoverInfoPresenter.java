/*
 * Requests the discover page data and delivers it to the view. The view is held only through a
 * WeakReference, so this presenter does not keep it alive.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.discover.DiscoverInfo;
import com.valmezo.nncc.model.impl.GetDiscoverInfoModel;
import com.valmezo.nncc.model.listener.IGetDiscoverInfoListener;
import com.valmezo.nncc.presenter.IGetDiscoverInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetDiscoverInfoView;
import com.valmezo.nncc.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class GetDiscoverInfoPresenter implements IGetDiscoverInfoListener,IGetDiscoverInfoPresenter {
    WeakReference<IGetDiscoverInfoView> view;
    GetDiscoverInfoModel model;


    public GetDiscoverInfoPresenter(IGetDiscoverInfoView iGetDiscoverInfoView) {
        view=new WeakReference<IGetDiscoverInfoView>(iGetDiscoverInfoView);
        model=new GetDiscoverInfoModel(this);
    }

    /**
     * Returns null once the view has been garbage collected, so each caller must check before
     * using it.
     */
    IGetDiscoverInfoView getView() {
        return view != null ? view.get() : null;
    }



    @Override
    public void getDiscoverInfo(String requestInfo) {
        // The requestInfo argument is not forwarded.
        model.getDiscoverInfo("");//不需要传参，默认传空字符串
    }

    @Override
    public void onSuccess(DiscoverInfo result) {
        IGetDiscoverInfoView view = getView();
        if (view != null) {
            view.onGetDiscoverInfo(result);
        }
    }

    @Override
    public void onError(String errorInfo) {
        // The error toast appears even when the view is gone, because this path never reads the
        // weak reference.
        ToastUtil.showToast(errorInfo);
    }
}
