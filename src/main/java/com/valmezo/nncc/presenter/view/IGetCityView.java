/*
 * Single callback that delivers a GetCityResult together with an enterprise name string.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.city.GetCityResult;

/**
 * 获取城市返回的View
 */

public interface IGetCityView {
     void onGetCity(String entName, GetCityResult getCityResult);
}
