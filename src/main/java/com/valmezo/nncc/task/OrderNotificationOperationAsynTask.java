/*
 * Runs one database action on the order-notification (小红点) table off the main thread, then on the
 * main thread reports the result to the listener and sends broadcasts. Kind selects the action:
 * the list constructor serves kind 1 (insert), the single-id constructor serves kind 3 (delete
 * one), and the plain one serves 2 (query) and 4 (delete all). doInBackground leaves its result in
 * isSuccess or selectResult, and onPostExecute reads those fields for the same kind.
 * "com.valmezo.nncc.show_doc" with IS_SHOW shows or hides the dot, and "REFRESH_ORDER_LIST" asks
 * for a list refresh.
 */
package com.valmezo.nncc.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.db.OrderNotificationDBOperation;
import com.valmezo.nncc.listener.OrderNotificationOperationListener;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;

import java.util.List;

/**
 * 订单小红点异步操作类（插入、查询、删除）
 * 
 */
public class OrderNotificationOperationAsynTask extends AsyncTask {

	private OrderNotificationOperationListener mListener;
	private int mKind;
	private List<String> mOrderIds;
	private String mOrderId;
	/**
	 * Stays false for kind 1 with a null or empty list and for unknown kinds, so onPostExecute
	 * then reports failure and sends no broadcast.
	 */
	private boolean isSuccess;
	/**
	 * Set only by kind 2; null for the other kinds.
	 */
	private List<String> selectResult;
	/**
	 * Built in every constructor from the given context; used on the worker thread and, for kind
	 * 3, again in onPostExecute.
	 */
	private OrderNotificationDBOperation operation;

	/**
	 * 异步操作构造函数
	 * 
	 * @param kind
	 *            整型，操作类型标识，1为批量插入，2为查询，3为删除指定单号，4为删除全部
	 * @param listener
	 *            OrderNotificationOperationListener，异步操作结果监听器
	 * @param context
	 *            用于打开小红点数据库
	 */
	public OrderNotificationOperationAsynTask(int kind, OrderNotificationOperationListener listener,
		Context context) {
		this.mKind = kind;
		this.mListener = listener;
		this.operation = new OrderNotificationDBOperation(context);
	}

	public OrderNotificationOperationAsynTask(int kind, OrderNotificationOperationListener listener,
		List<String> orderIds, Context context) {
		this.mKind = kind;
		this.mListener = listener;
		this.mOrderIds = orderIds;
		this.operation = new OrderNotificationDBOperation(context);
	}

	public OrderNotificationOperationAsynTask(int kind, OrderNotificationOperationListener listener,
		String orderId, Context context) {
		this.mKind = kind;
		this.mListener = listener;
		this.mOrderId = orderId;
		this.operation = new OrderNotificationDBOperation(context);
	}

	/*
	 * 操作类型标识，1为批量插入，2为查询，3为删除指定单号，4为删除全部
	 */
	@Override
	protected Integer doInBackground(Object[] params) {

		// 插入一条或者多条数据进小红点数据库
		if (mKind == 1) {

			// A missing or empty list skips the insert and leaves isSuccess false.
			if (mOrderIds != null && mOrderIds.size() > 0) {
				isSuccess = operation.insertIntoTable(mOrderIds);
			}
		}
		else if (mKind == 2) {
			selectResult = operation.selectFromTable();//查询小红点表中是否有值
		}
		else if (mKind == 3) {//删除指定单号
			// mOrderId is set only by the String constructor; with the others it is null here.
			isSuccess = operation.deleteFromTable(mOrderId);
		}else if (mKind == 4) {//删除所有小红点
			isSuccess = operation.deleteAllDataFromTable();
		}

		// The return value only marks completion; onPostExecute ignores it and reads the fields.
		return 1;
	}

	/*
	 * 执行返回后，执行主体操作，并将操作结果回调给监听器，监听器返回结果至操作调用处
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object objects) {
		if (mKind == 1) {
			if (mListener != null)
				mListener.saveOrderNotification(isSuccess);
			LogUtils.e("TAG", "OrderNotificationOperationAsynTask.saveOrderNotification>" + isSuccess);
			// Only a successful insert shows the dot and refreshes the order list.
			if (isSuccess) {
				//向前台发送显示小红点广播
				Intent broadIntent = new Intent();
				broadIntent.setAction("com.valmezo.nncc.show_doc");
				broadIntent.putExtra("IS_SHOW", "true");
				App.getInstance().sendBroadcast(broadIntent);

				Intent broadListIntent = new Intent();//发送刷新订单列表广播
				broadListIntent.setAction("REFRESH_ORDER_LIST");
				App.getInstance().sendBroadcast(broadListIntent);
				LogUtils.e("TAG", "发送刷新订单列表广播");
			}

		}
		else if (mKind == 2) {
			if (mListener != null)
				mListener.getOrderNotification(selectResult);
			// A query only shows the dot when rows remain; it never hides it.
			if (selectResult!=null&&selectResult.size()>0){
				Intent broadIntent = new Intent();
				broadIntent.setAction("com.valmezo.nncc.show_doc");
				broadIntent.putExtra("IS_SHOW", "true");
				App.getInstance().sendBroadcast(broadIntent);
			}
		}
		else if (mKind == 3) {
			if (mListener != null)
				mListener.deleteOrderNotification(isSuccess);
			
			if (isSuccess){
				Intent broadListIntent = new Intent();//发送刷新订单列表广播
				broadListIntent.setAction("REFRESH_ORDER_LIST");
				App.getInstance().sendBroadcast(broadListIntent);
				LogUtils.e("TAG", "发送刷新订单列表广播");
			}
			// Queries the table again on the main thread after the delete; the dot is hidden only
			// when the app is in the foreground and the table is null or empty.
			List<String> result = operation.selectFromTable();
			if (CommonUtils.isAppOnForeground() && (result == null || result.size() == 0)) {//小红点数据库为空
				Intent broadIntent = new Intent();
				broadIntent.setAction("com.valmezo.nncc.show_doc");
				broadIntent.putExtra("IS_SHOW", "false");
				App.getInstance().sendBroadcast(broadIntent);
			}
		}else if (mKind == 4) {
			if (mListener != null)
				mListener.deleteOrderNotification(isSuccess);
			LogUtils.e("TAG", "mKind=4 isSuccess "+isSuccess);
			if (isSuccess){
				Intent broadListIntent = new Intent();//发送刷新订单列表广播
				broadListIntent.setAction("REFRESH_ORDER_LIST");
				App.getInstance().sendBroadcast(broadListIntent);
			}
			// Kind 4 hides the dot whenever the app is in the foreground, whatever isSuccess is.
			if (CommonUtils.isAppOnForeground()) {//应用在前台时隐藏首页小红点
				Intent broadIntent = new Intent();
				broadIntent.setAction("com.valmezo.nncc.show_doc");
				broadIntent.putExtra("IS_SHOW", "false");
				App.getInstance().sendBroadcast(broadIntent);
			}
		}
		super.onPostExecute(objects);
	}
}
