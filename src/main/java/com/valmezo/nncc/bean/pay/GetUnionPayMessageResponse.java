/*
 * Response bean that holds pre-pay data as a plain string, unlike the Parcelable kept by
 * PrePayResult.
 */
package com.valmezo.nncc.bean.pay;

import com.valmezo.nncc.bean.BaseInfo;

public class GetUnionPayMessageResponse extends BaseInfo{
	
	private String prepayInfo;

	public String getPrepayInfo() {
		return prepayInfo;
	}

	public void setPrepayInfo(String prepayInfo) {
		this.prepayInfo = prepayInfo;
	}
	
	

}
