/*
 * Reports a completed share. commitShare adds the logged-in user's phone number from LoginInfoUtil
 * to the share details, logs everything and passes it to the model. The model's reply is judged by
 * its return code: "00" leads to commitShareSuccess, and anything else is routed through
 * onCommitShareError to commitShareFailure.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ICommitShareSuccessModel;
import com.valmezo.nncc.model.impl.CommitShareSuccessModel;
import com.valmezo.nncc.model.listener.ICommitShareSuccessListener;
import com.valmezo.nncc.presenter.ICommitShareSuccessPresenter;
import com.valmezo.nncc.presenter.view.ICommitShareSuccessView;
import com.valmezo.nncc.utils.LoginInfoUtil;

import timber.log.Timber;

public class CommitShareSuccessPresenter implements ICommitShareSuccessPresenter,ICommitShareSuccessListener{
    private ICommitShareSuccessView view = null;
    private ICommitShareSuccessModel model = null;

    public CommitShareSuccessPresenter(ICommitShareSuccessView view) {
        this.view = view;
        model = new CommitShareSuccessModel(this);
    }

    @Override
    public void commitShare(String pic_url,
                            String share_url,
                            String call_url,
                            String entId,
                            String activityType,
                            String wapId,
                            String content,
                            String mediaType) {
        String userPhone = LoginInfoUtil.getUserPhone();
        Timber.d(  "提交分享结果的参数pic_url<%s>  share_url<%s> call_url<%s> \nentId<%s>  activityType<%s>  wapId<%s> \n content<%s>  userPhone<%s> mediaType<%s>",
                pic_url,share_url,call_url,entId,activityType,wapId,content,userPhone,mediaType);
        // userPhone is inserted between content and mediaType, so the model's argument order
        // differs from commitShare's parameter list.
        model.shareSuccess(pic_url,share_url,call_url,entId,activityType,wapId,content,userPhone,mediaType);
    }

    @Override
    public void onCommitShareSuccess(BaseInfo result) {
        if (result.getReturnCode().equals("00")) {
            view.commitShareSuccess();
        } else {
            // onCommitShareError ignores its message string, so the view gets the same failure
            // call as for a model error.
            onCommitShareError("提交失败");
        }
    }

    @Override
    public void onCommitShareError(String result) {
        view.commitShareFailure();
    }
}
