/*
 * Asks a model about special meals for an ID and uses Gson to turn the model's JSON reply into a
 * GetSpecialMealResult for the view. A reply that parses to null reaches the view as
 * onCheckSpecialMealFailure, and so does a model error.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.GetSpecialMealResult;
import com.valmezo.nncc.model.ICheckSpecialMealModel;
import com.valmezo.nncc.model.impl.CheckSpecialMealModel;
import com.valmezo.nncc.model.listener.ICheckSpecialMealListener;
import com.valmezo.nncc.presenter.ICheckSpecialMealPresenter;
import com.valmezo.nncc.presenter.view.ICheckSpecialMealView;
import com.google.gson.Gson;

public class CheckSpecialMealPresenter implements ICheckSpecialMealPresenter, ICheckSpecialMealListener {
    private String TAG = getClass().getSimpleName();
    private ICheckSpecialMealView view;
    private ICheckSpecialMealModel model;

    public CheckSpecialMealPresenter(ICheckSpecialMealView view) {
        this.view = view;
        model = new CheckSpecialMealModel(this);
    }

    @Override
    public void getSpecialMeal(String endId) {
        if (model != null) {
            model.CheckSpecialMeal(endId);
        }
    }

    @Override
    public void onCheckSpecialMealSuccess(String result) {
        // When no view is attached, the reply is not parsed at all.
        if (view != null) {
            Gson gson = new Gson();
            // Gson returns null for a null or empty reply string, and the else branch reports that
            // case as a failure.
            GetSpecialMealResult mGetSpecialMealResult = gson.fromJson(result, GetSpecialMealResult.class);
            if (mGetSpecialMealResult != null) {
                view.onCheckSpecialMealSuccess(mGetSpecialMealResult);

            } else {
                view.onCheckSpecialMealFailure();
            }
        }

    }

    @Override
    public void onCheckSpecialMealError(String result) {
        view.onCheckSpecialMealFailure();
    }

}
