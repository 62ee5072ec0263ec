/*
 * Submits user feedback text through a model and reports the outcome with toasts, closing the
 * screen only on success.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ISuggestModel;
import com.valmezo.nncc.model.impl.SuggestModel;
import com.valmezo.nncc.model.listener.ISuggestListener;
import com.valmezo.nncc.presenter.ISuggestPresenter;
import com.valmezo.nncc.presenter.view.ISuggestView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;

public class SuggestPresenter implements ISuggestListener, ISuggestPresenter {
    ISuggestModel mISuggestModel;
    ISuggestView mISuggestView;

    public SuggestPresenter(ISuggestView iSuggestView) {
        this.mISuggestView = iSuggestView;
        mISuggestModel = new SuggestModel(this);
    }

    @Override
    public void suggest(String content) {
        LogUtils.d("SuggestPresenter", "反馈内容" + content);
        // There is no network check. The request is sent first, and the progress dialog is shown
        // after it.
        mISuggestModel.suggestOur(content);
        mISuggestView.showProgressDialog();
    }

    @Override
    public void onSuccess(BaseInfo result) {
        mISuggestView.hideProgressDialog();
        // Success depends on the exact return message text, compared with equals. Any other
        // message counts as failure and the screen stays open.
        if (result.getReturnMsg().equals("反馈信息写入成功！")) {
            ToastUtil.showToast("谢谢您的反馈，我们会尽快改进的");
            mISuggestView.finishActivity();
        } else {
            ToastUtil.showToast("反馈失败");
        }
    }

    @Override
    public void onError(String result) {
        // Unlike success, errors never close the screen; they only hide progress and show a toast.
        mISuggestView.hideProgressDialog();
        ToastUtil.showToast("网络连接错误");
    }
}
