/*
 * Response holder that splits orders into an in-progress list and a finished list. setSignTime
 * stamps each in-progress order with a time value from DateUtil.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.order.orderList.OrderListItemInfo;
import com.valmezo.nncc.utils.DateUtil;

import java.util.List;

/**
 * 订单列表查询返回值
 *
 */
public class OrderListResult extends BaseInfo{
	/** 当前进行中订单列表 */
	private List<OrderListItemInfo> onGoingOrderlist;
	/** 已结束订单列表 */
	private List<OrderListItemInfo> overOrderList;


	public void setOnGoingOrderList(List<OrderListItemInfo> onGoingOrderList) {
		this.onGoingOrderlist = onGoingOrderList;
	}
	
	public List<OrderListItemInfo> getOnGoingOrderList() {
		return onGoingOrderlist;
	}
	
	public void setOverOrderList(List<OrderListItemInfo> overOrderList) {
		this.overOrderList = overOrderList;
	}
	
	public List<OrderListItemInfo> getOverOrderList() {
		return overOrderList;
	}

	/**
	 * Only onGoingOrderlist is stamped; overOrderList is never touched.
	 */
	public void setSignTime(){
		// Returns at once when the list is null or empty, so calling this before the lists are set
		// does nothing.
		if(onGoingOrderlist == null || onGoingOrderlist.size() ==0){
			return;
		}
		for(OrderListItemInfo order :onGoingOrderlist){
			// Each order gets the result of its own getCurrentTime call.
			order.setSignTime(DateUtil.getCurrentTime());
		}
	}
}
