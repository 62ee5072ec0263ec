/*
 * Fetches the return-coupon rules for an entId and orderId and forwards them to the view. The
 * presenter is its own model listener: getRule starts the request, and onSuccess passes the result
 * object unchanged to onGetRuleInfo. onError drops the message and signals onGetRuleFailure. Both
 * callbacks skip a null view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.order.returncouponrule.GetReturnCouponRuleResult;
import com.valmezo.nncc.model.IGetReturnCouponRuleModel;
import com.valmezo.nncc.model.impl.GetReturnCouponRuleModel;
import com.valmezo.nncc.model.listener.IGetReturnCouponRuleListener;
import com.valmezo.nncc.presenter.IGetReturnCouponRulePresenter;
import com.valmezo.nncc.presenter.view.IGetReturnCouponRuleView;

public class GetReturnCouponRulePresenter implements IGetReturnCouponRulePresenter,IGetReturnCouponRuleListener {

    private IGetReturnCouponRuleView view;
    private IGetReturnCouponRuleModel model;

    public GetReturnCouponRulePresenter(IGetReturnCouponRuleView view) {
        this.view = view;
        model = new GetReturnCouponRuleModel(this);
    }

    @Override
    public void getRule(String entId, String orderId) {
        model.getRule(entId,orderId);
    }

    @Override
    public void onSuccess(GetReturnCouponRuleResult result) {
        if (view!=null){
            view.onGetRuleInfo(result);
        }
    }

    @Override
    public void onError(String result) {
        if (view!=null){
            view.onGetRuleFailure();
        }
    }
}
