/*
 * Loads the city list in two steps: cities cached in the local database are shown first when any
 * exist, then the model is asked using the stored coordinates. A successful network reply is shown
 * and written back to the cache, so the next getCity call can show it at once. A null reply or an
 * error reports a status string with no list.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.city.CityInfo;
import com.valmezo.nncc.bean.city.GetCityResult;
import com.valmezo.nncc.model.IGetCityModel;
import com.valmezo.nncc.model.impl.GetCityModel;
import com.valmezo.nncc.model.listener.IGetCityListener;
import com.valmezo.nncc.presenter.IGetCityPresenter;
import com.valmezo.nncc.presenter.view.IGetCityView;
import com.valmezo.nncc.utils.CityUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.util.List;

import timber.log.Timber;

public class GetCityPresenter implements IGetCityPresenter, IGetCityListener{
	
	private IGetCityModel model = null;
	private IGetCityView view = null;
	private String[] lltude=null;
	
	public GetCityPresenter(IGetCityView view) {
		this.view = view;
		model = new GetCityModel(this);
		// The coordinates are read once when the presenter is built, so getCity keeps sending the
		// same pair; index 0 is logged as latitude and index 1 as longitude.
		lltude=LoginInfoUtil.getLongitudeLatitude();
	}

	@Override
	public void getCity() {
		Timber.e("获取城市列表参数 latitude is <%s>,longitude is <%s>", lltude[0], lltude[1]);
		List<CityInfo> cityInfoList = CityUtil.query();
		GetCityResult cityResult = new GetCityResult();
		cityResult.setCityList(cityInfoList);
		LogUtils.e("GetCityPresenter", "database cityInfoList> " + cityInfoList);

		if (view != null) {
			// With an empty or missing cache nothing is shown yet, and the view waits for the
			// network reply.
			if (cityInfoList != null && cityInfoList.size() > 0) {
				view.onGetCity("returnSuccess", cityResult);
			}

			// The request goes out even after a cache hit, so the view can receive onGetCity
			// twice, first with cached data and then with the network result.
			model.getCity(lltude[0], lltude[1]);
		}
	}

	@Override
	public void onSuccess(GetCityResult result) {
		Timber.d("获取城市列表成功");
		if(view != null){
			LogUtils.e("GetCityPresenter", "result> " + result);
			if (result == null) {
				view.onGetCity("returnEmpty", null);
			} else {
				view.onGetCity("returnSuccess", result);
				CityUtil.insert(result.getCityList());
			}
		}
	}

	@Override
	public void onError() {
		Timber.d("获取城市列表失败");
		if(view != null){
			view.onGetCity("returnError", null);
		}
	}

}
