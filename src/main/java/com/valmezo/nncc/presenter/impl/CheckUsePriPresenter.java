/*
 * Checks an entity ID through a model and uses Gson to convert the model's JSON reply into a
 * GetUsePriResult for the view. A null parse result ends in onCheckUsePriFailure, and so does a
 * model failure.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.GetUsePriResult;
import com.valmezo.nncc.model.ICheckUsePriModel;
import com.valmezo.nncc.model.impl.CheckUsePriModel;
import com.valmezo.nncc.model.listener.ICheckUsePriListener;
import com.valmezo.nncc.presenter.ICheckUsePriPresenter;
import com.valmezo.nncc.presenter.view.ICheckUsePriView;
import com.google.gson.Gson;

public class CheckUsePriPresenter implements ICheckUsePriPresenter,ICheckUsePriListener{
    ICheckUsePriView view;
    ICheckUsePriModel model;
    public CheckUsePriPresenter(ICheckUsePriView view){
        this.view = view;
        model = new CheckUsePriModel(this);
    }
    @Override
    public void checkUsedPri(String entId) {
        model.check(entId);
    }

    @Override
    public void onCheckUsePriSuccess(String result) {
        if (view!=null) {
            Gson gson = new Gson();
            // A null or empty reply string makes Gson return null, which goes to the failure
            // callback below.
            GetUsePriResult mGetUsePriResult = gson.fromJson(result, GetUsePriResult.class);
            if (mGetUsePriResult != null) {
                view.onCheckUsePriSuccess(mGetUsePriResult);

            } else {
                view.onCheckUsePriFailure();
            }
        }
    }

    @Override
    public void onCheckUsePriFailure(String result) {
        view.onCheckUsePriFailure();
    }

}
