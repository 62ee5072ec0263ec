/*
 * Applies or cancels a member price change for an order and reports each outcome to the view. The
 * model calls onChange or onCancelSuccess with a BaseInfo reply. Any returnCode other than "00" is
 * rerouted through the matching error callback, so the view gets the same error signal for a
 * rejected reply as for a failed request.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IMemberChangePriceModel;
import com.valmezo.nncc.model.impl.MemberChangePriceModel;
import com.valmezo.nncc.model.listener.IMemberChangePriceListener;
import com.valmezo.nncc.presenter.IMemberChangePricePresenter;
import com.valmezo.nncc.presenter.view.IMemberChangePriceView;

public class MemberChangePricePresenter implements IMemberChangePricePresenter, IMemberChangePriceListener {

    private IMemberChangePriceView view = null;
    private IMemberChangePriceModel model = null;
    public MemberChangePricePresenter(IMemberChangePriceView view) {
        this.view = view;
         model = new MemberChangePriceModel(this);
    }

    @Override
    public void changePrice(String orderId) {
        model.change(orderId);
    }

    @Override
    public void cancelChange(String orderId) {
        model.chancelChange(orderId);
    }

    @Override
    public void onChange(BaseInfo result) {
        if (view!=null){
            if (result.getReturnCode().equals("00")){
                view.changeSuccess();
            }else {
                // The "returnError" text never reaches the view, because onChangeError ignores its
                // argument.
                onChangeError("returnError");
            }

        }
    }

    @Override
    public void onChangeError(String error) {
        if (view!=null){
            view.changeError();
        }
    }

    @Override
    public void onCancelSuccess(BaseInfo result) {
        if (view!=null){
            if (result.getReturnCode().equals("00")){
                view.cancelSuccess();
            }else {
                // As with price changes, a rejected cancel reply ends in cancelError, just like a
                // failed request.
                onCancelError("returnError");
            }
        }
    }

    @Override
    public void onCancelError(String error) {
        if (view!=null){
            view.cancelError();
        }
    }
}
