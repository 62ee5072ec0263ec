/*
 * Response wrapper whose payload is one PayResultInfo, which is null until set.
 */
package com.valmezo.nncc.bean.pay;

import com.valmezo.nncc.bean.BaseInfo;

public class PayResult extends BaseInfo{
	private PayResultInfo payResult;

	public PayResultInfo getPayResult() {
		return payResult;
	}

	public void setPayResult(PayResultInfo payResult) {
		this.payResult = payResult;
	}
	
	
}
