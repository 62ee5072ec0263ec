/*
 * Requests the remaining wait time for a wapId and entId on behalf of the logged-in user, whose
 * phone is read from LoginInfoUtil at call time. The reply then picks one of three view states.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.discover.RemainTime;
import com.valmezo.nncc.model.IGetRemainTimeModel;
import com.valmezo.nncc.model.impl.GetRemainTimeModel;
import com.valmezo.nncc.model.listener.IGetRemainTimeListener;
import com.valmezo.nncc.presenter.IGetRemainTimePresenter;
import com.valmezo.nncc.presenter.view.IGetRemainTimeView;
import com.valmezo.nncc.utils.LoginInfoUtil;

public class GetRemainTimePresenter implements IGetRemainTimeListener,IGetRemainTimePresenter {
    IGetRemainTimeView mIGetRemainTimeView;
    IGetRemainTimeModel mIGetRemainTimeModel;
    public GetRemainTimePresenter(IGetRemainTimeView view) {
        mIGetRemainTimeView=view;
        mIGetRemainTimeModel=new GetRemainTimeModel(this);
    }


    @Override
    public void getRemainTime( String wapId, String entId) {
        mIGetRemainTimeModel.getRemainTime(wapId,entId, LoginInfoUtil.getUserPhone());
    }

    @Override
    public void onSuccess(RemainTime remainTime) {
        // A positive intervalTime is checked first. Otherwise a returnCode of "-1" shows returnMsg
        // as an error, and anything else, for example intervalTime 0 with returnCode "0", shows
        // the get-now state.
        if (remainTime.getIntervalTime()>0){
            mIGetRemainTimeView.showRemainTimeAndDesc(remainTime.getIntervalTime());
        }else if(remainTime.getReturnCode().equals("-1")){
            mIGetRemainTimeView.showError(remainTime.getReturnMsg());
        }else {
            mIGetRemainTimeView.showGetNow();
        }


    }

    @Override
    public void onError(String errorInfo) {
        mIGetRemainTimeView.showError(errorInfo);
    }
}
