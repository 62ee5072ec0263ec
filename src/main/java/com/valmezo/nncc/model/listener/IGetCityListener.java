/*
 * Reports a city lookup: a GetCityResult on success, while onError carries no detail.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.city.GetCityResult;

/**
 * 获取城市
 */
public interface IGetCityListener {

    public void onSuccess(GetCityResult getCityResult);

    public void onError();
}
