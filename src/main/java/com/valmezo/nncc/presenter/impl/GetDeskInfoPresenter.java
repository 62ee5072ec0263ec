/*
 * Looks up a table's information by merchant id and resource id through the model and passes the
 * result or the error text to the view; both callbacks do nothing while view is null.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.model.IGetDeskInfoModel;
import com.valmezo.nncc.model.impl.GetDeskInfoModel;
import com.valmezo.nncc.model.listener.IGetDeskInfoListener;
import com.valmezo.nncc.presenter.IGetDeskInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetDeskInfoView;

import timber.log.Timber;

public class GetDeskInfoPresenter implements IGetDeskInfoPresenter, IGetDeskInfoListener {

    private IGetDeskInfoView view;
    private IGetDeskInfoModel model;

    public GetDeskInfoPresenter(IGetDeskInfoView view) {
        this.view = view;
        model = new GetDeskInfoModel(this);
    }

    @Override
    public void getParams(String entId, String resourceId) {
        // The two string pieces are joined into one pattern before Timber fills in entId and
        // resourceId.
        Timber.e("根据桌位号 获取桌位信息的参数 entId< %s > " +
                "resourceId  < %s >"
                , entId, resourceId);
        model.getParams(entId, resourceId);
    }

    @Override
    public void getDeskInfo(GetDeskInfoResult result) {
        if (view != null) {
            // The result is passed on unchecked, so a null result reaches the view unchanged.
            view.onGetDeskInfo(result);
        }
    }

    @Override
    public void onError(String error) {
        if (view != null) {
            view.onReturnError(error);
        }
    }
}
