/*
 * Reports that the user has arrived for an order, with a desk type and desk number, and passes the
 * model's result to the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IUserArrivedModel;
import com.valmezo.nncc.model.impl.UserArrivedModel;
import com.valmezo.nncc.model.listener.IUserArrivedListener;
import com.valmezo.nncc.presenter.IUserArrivePresenter;
import com.valmezo.nncc.presenter.view.IUserArrivedView;
import com.valmezo.nncc.utils.ToastUtil;

public class UserArrivedPresenter implements IUserArrivedListener, IUserArrivePresenter {
    private IUserArrivedModel model;
    private IUserArrivedView view;

    public UserArrivedPresenter(IUserArrivedView view) {
        this.view=view;
        model=new UserArrivedModel(this);
    }

    @Override
    public void onSuccess(BaseInfo result) {
        // A success is dropped when the view is null. The error path needs no view because it only
        // shows a toast.
        if(view!=null)
        view.onGetArriveInfo(result);
    }

    @Override
    public void onError(String result) {
        // The error text from the model is shown to the user as it is.
        ToastUtil.showToast(result);
    }

    @Override
    public void userArrive(String orderId, String deskType, String deskNo) {
        model.getArriveInfo(orderId,deskType,deskNo);
    }
}
