/*
 * Checks whether the current order for an entity has already used a discount, via a session-bound
 * POST. It forwards either the unparsed JSON reply or a fixed error message to an
 * ICheckUsePriListener.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.ICheckUsePriModel;
import com.valmezo.nncc.model.listener.ICheckUsePriListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckUsePriModel implements ICheckUsePriModel {
	private Map<String, String> params;
	private ICheckUsePriListener listener;

	public CheckUsePriModel(ICheckUsePriListener listener) {
		this.listener = listener;
	}

	@Override
	public void check(String entId) {
		params = new HashMap<String, String>();
		params.put("entId", entId);
		// The request takes a bare path rather than a full URL. Each call registers a new
		// anonymous callback, so overlapping calls each report separately.
		QNHttp.postBySessionId("/order/queryCurrentOrderPri.action", params,
				new CommonCallBack<String>() {
					@Override
					public void onSuccess(String responseInfo) {
						LogUtils.e("检查当前订单是否使用过优惠返回的json> " + responseInfo);
						if (listener != null) {
							listener.onCheckUsePriSuccess(responseInfo);
						}
					}

					@Override
					public void onError(Exception e) {
						LogUtils.e("检查当前订单是否使用过优惠 onFailure");
						if (listener != null) {
							listener.onCheckUsePriFailure("接口没通");
						}
					}
				});
	}
}
