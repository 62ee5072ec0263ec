/*
 * Starts an update check through CheckUpdateModel and branches on the returned code. "00" tells
 * the view there is no update. "01" stores the download URL through LoginInfoUtil and shows the
 * update. Any other code goes to onError.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.CheckUpdateResult;
import com.valmezo.nncc.model.impl.CheckUpdateModel;
import com.valmezo.nncc.model.listener.ICheckUpdateListener;
import com.valmezo.nncc.presenter.ICheckUpdatePresenter;
import com.valmezo.nncc.presenter.view.ICheckUpdateView;
import com.valmezo.nncc.utils.LoginInfoUtil;

public class CheckUpdatePresenter implements ICheckUpdateListener, ICheckUpdatePresenter{
    private ICheckUpdateView iCheckUpdateView;
    private CheckUpdateModel checkUpdateModel;
    public CheckUpdatePresenter(ICheckUpdateView iCheckUpdateView){
        this.iCheckUpdateView = iCheckUpdateView;
        checkUpdateModel = new CheckUpdateModel(this);
    }
    @Override
    public void checkUpdate() {
        checkUpdateModel.checkUpData();
    }


    @Override
    public void onSuccess(CheckUpdateResult result) {
        if (result.getReturnCode().equals("00")) {
            iCheckUpdateView.onNoUpdate();
        } else if (result.getReturnCode().equals("01")) {
            // The download URL is persisted before the view is notified.
            LoginInfoUtil.saveApkUpdateUrl(result.getDownLoadUrl());
            iCheckUpdateView.showUpdate(result);
        } else {
            // Any code other than "00" or "01" lands here; onError as written makes no call to the
            // view.
            onError();
        }
    }

    @Override
    public void onError() {
    }
}
