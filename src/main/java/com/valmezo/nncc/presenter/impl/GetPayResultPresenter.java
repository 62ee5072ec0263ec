/*
 * Asks the model for the result of a payment by its id and maps the reply onto view callbacks. The
 * view is held through a WeakReference, so every callback re-reads it with getView and shows
 * nothing once the view has been collected.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.pay.PayResult;
import com.valmezo.nncc.model.IGetPayResultModel;
import com.valmezo.nncc.model.impl.GetPayResultModel;
import com.valmezo.nncc.model.listener.IGetPayResultListener;
import com.valmezo.nncc.presenter.IGetPayResultPresenter;
import com.valmezo.nncc.presenter.view.IGetPayResultView;
import com.valmezo.nncc.utils.LogUtils;

import java.lang.ref.WeakReference;

public class GetPayResultPresenter implements IGetPayResultPresenter,IGetPayResultListener {

    /**
     * Held weakly so that a pending request does not keep the view reachable after it is gone.
     */
    private WeakReference<IGetPayResultView> resultView = null;
    private IGetPayResultModel model = null;

    public GetPayResultPresenter(IGetPayResultView view) {
        resultView = new WeakReference<>(view);
        model = new GetPayResultModel(this);
    }

    private IGetPayResultView getView(){
        return resultView == null? null:resultView.get();
    }

    @Override
    public void getPayResult(String payId) {
        LogUtils.e(payId+"支付id");
        model.getPayResult(payId);
    }

    @Override
    public void onSuccess(PayResult result) {
        if (getView()!=null){
            IGetPayResultView view = getView();
            if (result!=null&&result.getPayResult()!=null){
                // Status 1 goes to paySuccess, while 2 and 0 both go to payError. Any other status
                // value gets no view callback at all.
                if (result.getPayResult().getPayStatus()==1){
                    view.paySuccess(result);
                }else if(result.getPayResult().getPayStatus()==2){
                    view.payError(result);
                }else if(result.getPayResult().getPayStatus()==0){
                    view.payError(result);
                }
            }else {
                // Reached when the result or its inner payResult is null, which is handled the
                // same way as a failed query.
                view.getPayResultError();
            }

        }
    }

    @Override
    public void onError() {
        if (getView() == null){
            // With no live view, the failure is only logged.
            LogUtils.e("error");
        }else {
            IGetPayResultView view = getView();
            view.getPayResultError();
        }
    }
}
