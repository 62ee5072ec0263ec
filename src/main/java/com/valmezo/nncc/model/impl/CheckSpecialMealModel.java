/*
 * Asks the server whether an entity has set meals or special dishes and passes the raw JSON reply
 * to an ICheckSpecialMealListener without parsing it. Unlike the session-bound models, this
 * request goes through plain QNHttp.post.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.ICheckSpecialMealModel;
import com.valmezo.nncc.model.listener.ICheckSpecialMealListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckSpecialMealModel implements ICheckSpecialMealModel {
	private Map<String, String> params = null;
	private ICheckSpecialMealListener listener;

	public CheckSpecialMealModel(ICheckSpecialMealListener listener) {
		this.listener = listener;
	}

	@Override
	public void CheckSpecialMeal(String endId) {
		params = new HashMap<String, String>();
		params.put("entId", endId);
		// Only a path is given here, not a full URL, and each call creates its own anonymous
		// callback.
		QNHttp.post("/order/checkSetMealAndSpecialDish.action", params,
				new CommonCallBack<String>() {
					@Override
					public void onSuccess(String responseInfo) {
						LogUtils.e("检查是否有套餐和特价菜返回的json> " + responseInfo);
						if (listener != null) {
							listener.onCheckSpecialMealSuccess(responseInfo);
						}
					}

					@Override
					public void onError(Exception e) {
						LogUtils.e("检查有无套餐和特色菜 onFailure ");
						if (listener != null) {
							listener.onCheckSpecialMealError("接口没通");
						}
					}
				});
	}

}
