/*
 * Fetches the header images for a city and reports to the view either success or a single error
 * state. The model calls back into this object through the listener methods.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.HeadPicResult;
import com.valmezo.nncc.model.IGetHeadPicModel;
import com.valmezo.nncc.model.impl.GetHeadPicModel;
import com.valmezo.nncc.model.listener.IGetHeadPicListener;
import com.valmezo.nncc.presenter.IGetHeadPicPresenter;
import com.valmezo.nncc.presenter.view.IGetHeadPicView;

import timber.log.Timber;

public class GetHeadPicPresenter implements IGetHeadPicPresenter,IGetHeadPicListener {

    private IGetHeadPicView view;
    /**
     * Built in the field initializer, so the model exists before the constructor body stores the
     * view.
     */
    private IGetHeadPicModel picModel = new GetHeadPicModel(this);

    public GetHeadPicPresenter(IGetHeadPicView view) {
        this.view = view;
    }

    @Override
    public void getHeadView(String cityName) {

        Timber.d("获取HeadPic参数 cityName <%s>", cityName);
        picModel.getHeadImage(cityName);
    }

    @Override
    public void onGetHeadSuccess(HeadPicResult result) {

        if (view != null) {
            // A null result, a missing list or an empty list are all reported as the same error as
            // a failed request.
            if (result == null || result.getHeadFigure() == null || result.getHeadFigure().size() == 0) {
                view.getHeadPicError();
            } else {
                view.getHeadPicSuccess(result);
            }
        }
    }

    @Override
    public void onGetHeadError(String errorInfo) {
        if (view != null) {
            // The error text is dropped; the view only learns that loading failed.
            view.getHeadPicError();
        }
    }
}
