/*
 * Checks network connectivity, then submits an order with one kind of discount and maps the
 * model's result to the view. The privilege type picks one of four model calls. Each completed
 * attempt first calls commitComplete, then commitSuccess or commitError.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.model.ICommitOrderModel;
import com.valmezo.nncc.model.impl.CommitOrderModel;
import com.valmezo.nncc.model.listener.ICommitOrderListener;
import com.valmezo.nncc.presenter.ICommitOrderPresenter;
import com.valmezo.nncc.presenter.view.ICommitOrderView;
import com.valmezo.nncc.utils.CommonUtils;

public class CommitOrderPresenter implements ICommitOrderPresenter,ICommitOrderListener{
    private ICommitOrderView view;
    private ICommitOrderModel model;

    public CommitOrderPresenter(ICommitOrderView view) {
        this.view = view;
        model = new CommitOrderModel(this);
    }

    @Override
    public void onSuccess(CommitOrderResult result) {
        if (view != null) {
            view.commitComplete();
            // Only return code "00" counts as success. Any other code goes through onError, so on
            // that path the view receives commitComplete twice.
            if (result.getReturnCode().equals("00")) {
                view.commitSuccess(result);
            } else {
                onError("returnError");
            }
        }
    }

    @Override
    public void onError(String result) {
        if (view != null) {
            view.commitComplete();
            view.commitError();
        }
    }

    @Override
    public void commitWithPrivilege(String orderId, int privilegeType,
                                    String actKeyIds,String privilegId,
                                    String remark,int money,
                                    String deskNum, int payWay) {
        // With no network the model is never called and onError runs at once. The view then gets
        // commitComplete and commitError without an earlier loading call.
        if (! CommonUtils.netIsConnect(App.getInstance())) {
            onError("errorNet");
        } else {
            if (view != null) view.loading();
            // Type 1 sends actKeyIds and types 2 and 3 send privilegId. Any other value, such as
            // 0, commits with no discount and sends neither ID.
            if (privilegeType == 1) {
                //优惠券
                model.commitWithCoupons(orderId,privilegeType, actKeyIds, remark, money, deskNum, payWay);
            } else if (privilegeType == 3) {
                //会员折扣
                model.commitWithMember(orderId,privilegeType, privilegId, remark, money, deskNum, payWay);
            } else if (privilegeType == 2) {
                //满减折扣
                model.commitWithPrivilege(orderId,privilegeType, privilegId, remark, money, deskNum, payWay);
            } else {
                //没有任何优惠
                model.commitWithNoAnyPrivilege(orderId, privilegeType, remark, money, deskNum, payWay);
            }
        }
    }
}
