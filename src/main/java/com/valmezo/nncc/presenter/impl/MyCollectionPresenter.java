/*
 * Loads the user's collection list through a model and drives the view's progress, list, empty and
 * error states. The presenter builds its own model with itself as listener, so the model's
 * onSuccess and onError calls come back here and are passed on to the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.me.MyCollection;
import com.valmezo.nncc.model.IMyCollectionModel;
import com.valmezo.nncc.model.impl.MyCollectionModel;
import com.valmezo.nncc.model.listener.IMyCollectionListener;
import com.valmezo.nncc.presenter.IMyCollectionPresenter;
import com.valmezo.nncc.presenter.view.IMyCollectionView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;

public class MyCollectionPresenter implements IMyCollectionListener, IMyCollectionPresenter {

    IMyCollectionView mIMyCollectionView;
    IMyCollectionModel mIMyCollectionModel;

    public MyCollectionPresenter(IMyCollectionView iMyCollectionView) {
        this.mIMyCollectionView = iMyCollectionView;
        mIMyCollectionModel = new MyCollectionModel(this);
    }

    @Override
    public void getMyCollection() {
        // When offline, no request is made and no progress indicator is shown, only the network
        // error.
        if (CommonUtils.netIsConnect()) {
            mIMyCollectionModel.getMyCollection();
            mIMyCollectionView.showProgress();
        } else {
            //网络断开
            mIMyCollectionView.showNetError();
        }
    }

    @Override
    public void getMyCollectionByReFresh() {
        // Unlike getMyCollection, this skips the network check and shows no progress.
        mIMyCollectionModel.getMyCollection();
    }

    @Override
    public void onSuccess(MyCollection result) {
        mIMyCollectionView.hideProgress();
        // A zero-size list still goes to showCollectionList before showNoData, so the view
        // receives the empty list as well as the empty state.
        if (result.getCollectionEntList().size() == 0) {
            //暂无数据
            mIMyCollectionView.showCollectionList(result.getCollectionEntList());
            mIMyCollectionView.showNoData();
        } else {
            mIMyCollectionView.showCollectionList(result.getCollectionEntList());
        }
    }

    @Override
    public void onError(String result) {
        mIMyCollectionView.hideProgress();
        mIMyCollectionView.showDataError();
        ToastUtil.showToast("网络连接错误");
    }

}
