/*
 * Issues asynchronous POST requests for merchant data through Http.post_Gbk and turns each JSON
 * reply into a result for a caller-supplied listener. Each method builds its RequestParams and an
 * anonymous RequestCallBack, and that callback treats returnCode "00" as success. Other codes,
 * parse exceptions and transport failures reach the listener as false, null or empty strings. The
 * session-bound calls append the session id from the shared static utils field to the URL. On code
 * "-002" they pass the same URL, params and callback to Http.changeTimeOut instead of notifying
 * the listener. The merchant list is also written through DbOperator, and coupon replies are
 * cached through DatabaseOperation.
 */
package com.valmezo.nncc.http;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.nncc.activities.MerchantCouponsActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.db.DatabaseOperation;
import com.valmezo.nncc.db.DbOperator;
import com.valmezo.nncc.listener.DeleteMyCollectListener;
import com.valmezo.nncc.listener.GetDistrictInfoListener;
import com.valmezo.nncc.listener.GetMerchantCouponsListener;
import com.valmezo.nncc.listener.GetMerchantIdListener;
import com.valmezo.nncc.listener.OnGetAllMerchant;
import com.valmezo.nncc.listener.OnGetIsTableOpenListener;
import com.valmezo.nncc.listener.OnGetMyCollectListener;
import com.valmezo.nncc.listener.OnGetRestuarantDetailListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.models.DistrictInfo;
import com.valmezo.nncc.models.EntCacheInfo;
import com.valmezo.nncc.models.EntIdInfo;
import com.valmezo.nncc.models.EntTableSwitchStatus;
import com.valmezo.nncc.models.GetMerchantResult;
import com.valmezo.nncc.models.Merchant;
import com.valmezo.nncc.models.MerchantCoouponsResult;
import com.valmezo.nncc.models.MyCollectResult;
import com.valmezo.nncc.models.RestuarantInfo;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantHttpRequest {

	/**
	 * Posts the caller's params and builds GetMerchantResult by hand with org.json rather than
	 * Gson, stamping every Merchant with the reply's page number and the given regionName.
	 */
	public static void getAllMerchanList(final OnGetAllMerchant listener,
			RequestParams params, final String regionName) {
		RequestCallBack<String> rc = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("首页", responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					GetMerchantResult result = new GetMerchantResult();
					result.setReturnCode(jsonObject.getString("returnCode"));
					result.setReturnMsg(jsonObject.getString("returnMsg"));
					// Page fields and the list are read only for code "00"; any other code reports
					// false with a null result.
					if ("00".equals(result.getReturnCode())) {
						result.setPage(jsonObject.getInt("page"));
						result.setTotalPage(jsonObject.getInt("totalPage"));
						List<Merchant> list = new ArrayList<Merchant>();
						// A reply without entList leaves an empty list, which still reports
						// success but skips the database step.
						if (jsonObject.has("entList")) {
							JSONArray jsonArray = new JSONArray(
									jsonObject.getString("entList"));
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = new JSONObject(jsonArray
										.get(i).toString());
								Merchant info = new Merchant();
								info.setPage(result.getPage());
								info.setCity(regionName);
								// Distance falls back to an empty string, but entId, logo,
								// majorCuisine, activity and activityIcons are required: one
								// missing key throws JSONException and the catch reports failure
								// for the whole page.
								if (object.has("distance")) {
									info.setDistance(object
											.getString("distance"));
								} else {
									info.setDistance("");

								}
								info.setEntId(object.getString("entId"));
								if (object.has("entName")) {
									info.setEntName(object.getString("entName"));
								}
								info.setLogo(object.getString("logo"));
								info.setMajorCuisine(object
										.getString("majorCuisine"));
								info.setActivity(object.getString("activity"));
								JSONObject activityObj = new JSONObject(object
										.getString("activityIcons"));
								// Each icon flag goes through Boolean.parseBoolean, so any text
								// other than "true" (in any case) becomes false, and an absent key
								// leaves the Merchant's default value.
								if (activityObj.has("smallTicket")) {
									info.setSmallTicket(Boolean
											.parseBoolean(activityObj
													.getString("smallTicket")));
								}
								if (activityObj.has("orderInRestaurant")) {
									info.setOrderInRestaurant(Boolean
											.parseBoolean(activityObj
													.getString("orderInRestaurant")));
								}
								if (activityObj.has("takeAway")) {
									info.setTakeAway(Boolean
											.parseBoolean(activityObj
													.getString("takeAway")));
								}
								if (activityObj.has("flashEat")) {
									info.setFlashEat(Boolean
											.parseBoolean(activityObj
													.getString("flashEat")));
								}
								list.add(info);
							}
						}

						result.setEntList(list);
						// 将获取到的数据保存到数据库
						if (list.size() > 0) {
							// Only page 1 calls deleteAllMerchants before saveMerchants; later
							// pages only call saveMerchants, so loading pages 1, 2, 3 saves all
							// three while a refresh from page 1 clears first.
							if (result.getPage() == 1) {
								DbOperator.deleteAllMerchants();
							}
							DbOperator.saveMerchants(list);
						}
						// The listener runs after the database step, so an exception while saving
						// lands in the catch and reports false even though the reply parsed.
						listener.onGet(true, result);
					} else {
						listener.onGet(false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Only this catch path checks the listener for null; the other paths call it
					// directly.
					if (listener != null) {
						listener.onGet(false, null);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				listener.onGet(false, null);
			}
		};
		Http.post_Gbk("http://m.orderservice.example/order/queryAllEntList.action",
				params, rc);
	}

	/**
	 * Sends entId as the merchantId body parameter, lets Gson map the whole reply onto
	 * RestuarantInfo and passes on only the nested merchant info.
	 */
	public static void getMerchantDetailById(String entId,
			final OnGetRestuarantDetailListener listener) {
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("merchantId", entId);
		RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				try {
					RestuarantInfo info = gson.fromJson(responseInfo.result, RestuarantInfo.class);
					if ("00".equals(info.getReturnCode())) {
						listener.onGetRestuarantDetail(true,
								info.getMerchantInfo());
					} else {

						listener.onGetRestuarantDetail(false, null);
					}
				} catch (Exception e) {
	
					// A malformed body makes fromJson throw, and an empty body makes it return
					// null so getReturnCode throws; both end here as false.
					listener.onGetRestuarantDetail(false, null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.onGetRestuarantDetail(false, null);
			}
		};

		Http.post_Gbk("http://m.orderservice.example/order/queryEntByEntId.action", mParams,
				mRequestCallBack);
	}

	/**
	 * Lists collected merchants with no body parameters; the only user-specific part of the
	 * request is the session id appended to the URL.
	 */
	public static void getCollectionMerchant(final Context context,
			final OnGetMyCollectListener listener) {
		// url and mParams are final so the anonymous callback can hand the same pair to
		// Http.changeTimeOut on "-002".
		final String url = "https://m.orderservice.example/order/queryAllCollection.action;jsessionid="
				+ utils.getSessionId();
		final RequestParams mParams = new RequestParams();
		RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.e("TAG", "收藏列表json：" + responseInfo.result);
				Gson gson = new Gson();
				try {
					MyCollectResult mResult = gson.fromJson(responseInfo.result,
							MyCollectResult.class);
					if ("00".equals(mResult.getReturnCode())) {
						listener.onGetMyCollect(true,
								mResult.getCollectionEntList());
					} else if ("-002".equals(mResult.getReturnCode())) {
						// The listener is not called on this path; the url, params and this
						// callback are passed to Http.changeTimeOut instead.
						Http.changeTimeOut(context, url, mParams, this);
					} else {
						listener.onGetMyCollect(false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					listener.onGetMyCollect(false, null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.onGetMyCollect(false, null);
			}
		};
		Http.post_Gbk(url, mParams, mRequestCallBack);
	}

	/**
	 * Sends entId as entIds and the stored phone number as userPhone; the session id is read once,
	 * when the URL is built.
	 */
	public static void deleteCollectionMerchant(String entId,
			final DeleteMyCollectListener listener) {
		String url = "https://m.orderservice.example/order/cancelCollection.action;jsessionid="
				+ utils.getSessionId();
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("entIds", entId);
		LogUtils.e("TAG", "删除收藏" + entId);
		LogUtils.e("TAG", entId);
		mParams.addBodyParameter("userPhone", utils.getUserPhone());
		RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.e("TAG", "取消收藏Json:" + responseInfo.result);
				Gson gson = new Gson();
				try {
					// The reply is parsed as MyCollectResult, but only the returnCode it inherits
					// from BaseInfo is checked.
					BaseInfo baseInfo = gson.fromJson(responseInfo.result,
							MyCollectResult.class);
					if ("00".equals(baseInfo.getReturnCode())) {
						listener.isDeleteOk(true);
					} else {

						listener.isDeleteOk(false);
					}

				} catch (Exception e) {

					listener.isDeleteOk(false);

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.isDeleteOk(false);
			}
		};
		Http.post_Gbk(url, mParams, mRequestCallBack);
	}

	/**
	 * Shared by every method here for session id and phone number; it is created once from the
	 * application instance when the class initialises, independent of any caller's Context.
	 */
	public static LoginInfoUtil utils = new LoginInfoUtil(
			App.getInstance());

	/**
	 * 获取三级地址信息
	 * */
	public static void getDistrictLevelThree(final Context context, String url,
			RequestParams params, final GetDistrictInfoListener listener) {
		// The caller supplies both URL and params; context is never used. With a listener present,
		// "00" delivers the list and every other outcome delivers null.
		LogUtils.i("TAG", url);
		RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (listener != null) {
					listener.getDistrictInfo(null);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				try {
					DistrictInfo info = gson.fromJson(responseInfo.result,
							DistrictInfo.class);
					// getReturnCode() is dereferenced directly, so a reply without returnCode
					// throws NullPointerException and is reported as null through the catch.
					if (info.getReturnCode().equals("00")) {
						if (listener != null) {
							listener.getDistrictInfo(info.getList());
						}

					} else if (listener != null) {
						listener.getDistrictInfo(null);
					}

				} catch (Exception e) {
					e.getMessage();
					e.printStackTrace();
					if (listener != null) {
						listener.getDistrictInfo(null);
					}
				}
			}
		};
		Http.post_Gbk(url, params, mRequestCallBack);

	}

	public static void getMerchantCouponsById(final Context context,
			String url, final RequestParams params,
			final GetMerchantCouponsListener listener) {
		// Adds to the caller's own params object; phoneNumber goes after the caller's entries, so
		// the first body parameter checked below is still the caller's first one.
		params.addBodyParameter("phoneNumber", utils.getUserPhone());
		RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("getMerchantCouponsById", "获取商户的Json" + responseInfo.result);
				Gson gson = new Gson();
				// Records that the listener has already been called, so an exception from the
				// cache step afterwards does not deliver a second, null result.
				boolean notified = false;
				try {
					MerchantCoouponsResult info = gson.fromJson(responseInfo.result,
							MerchantCoouponsResult.class);
					if ("00".equals(info.getReturnCode())) {
						if (listener != null) {

							// The static flag on MerchantCouponsActivity is set only for "00" with
							// a listener, just before the listener runs.
							MerchantCouponsActivity.isHttpBack = true;
							notified = true;
							listener.getMerchantCoupons(info);
						}

					} else if (listener != null) {
						notified = true;
						listener.getMerchantCoupons(null);
					}
					// get(0) cannot be out of range because phoneNumber was added above; if the
					// caller passed no parameters, phoneNumber itself is the value tested.
					LogUtils.i("TAG",
							params.getBodyParameters().get(0).getValue());
					// 首个参数不为空时，将商户数据缓存到数据库
					if (!TextUtils.isEmpty(params.getBodyParameters().get(0)
							.getValue())) {
						LogUtils.i("TAG", "参数不为空。。。。。。" + responseInfo.result);
						DatabaseOperation mOperation = new DatabaseOperation(
								context);
						// The cache row is keyed by the entId inside the reply, not by the
						// request, and stores the raw JSON with the current time; if getEntInfo()
						// is null on a failed reply, the exception is absorbed because notified is
						// already true.
						EntCacheInfo cacheInfo = new EntCacheInfo();
						cacheInfo.setEntId(info.getEntInfo().getEntId());
						cacheInfo.setEntJson(responseInfo.result);
						cacheInfo
								.setUpdateTime(DateUtil.getCurrentTime());
						mOperation.updateByEntId(cacheInfo);

					}

				} catch (Exception e) {
					if (listener != null && !notified) {
						listener.getMerchantCoupons(null);

					}

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i("getMerchantCouponsById", error.getMessage() + "   "
						+ msg);
				if (listener != null) {
					listener.getMerchantCoupons(null);
				}
			}
		};
		Http.post_Gbk(url, params, mRequestCallBack);

	}

	/**
	 * Maps an EntIdInfo reply onto five listener arguments; every failure path passes five empty
	 * strings rather than null, so failure shows as empty text.
	 */
	public static void getMerchantIdById(final Context context, String url,
			RequestParams params, final GetMerchantIdListener listener) {

		RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("getMerchantIdById", responseInfo.result);
				Gson gson = new Gson();
				try {
					EntIdInfo info = gson.fromJson(responseInfo.result,
							EntIdInfo.class);

					if ("00".equals(info.getReturnCode())) {
						if (listener != null) {
							listener.getEntId(info.getEntId(),
									info.getDeskType(), info.getDeskNumber(), info.getEntName(),info.getOrderInRestaurant());
						}

					} else {
						if (listener != null) {
							listener.getEntId("","","","","");

						}
					}

				} catch (Exception e) {
					if (listener != null) {
						listener.getEntId("","","","","");
					}

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (listener != null) {
					listener.getEntId("","","","","");
				}
			}
		};
		Http.post_Gbk(url, params, mRequestCallBack);

	}
	/**
	 * Posts entId in GBK-charset params; "00" passes the switch status, "-002" hands off to
	 * Http.changeTimeOut as in getCollectionMerchant, and everything else gives false with null.
	 */
	public static void getIsTableOpen(final Context context, String entId,final OnGetIsTableOpenListener listener) {
		final String url="http://m.orderservice.example/order/getEntDeskSwitchStatus.action;jsessionid=" + utils.getSessionId();
		final RequestParams  mParams=new RequestParams("GBK");
		mParams.addBodyParameter("entId", entId);
		RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (listener != null) {
					listener.isOpenTable(false, null);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				LogUtils.i("getIsTableOpen", responseInfo.result);
				Gson gson = new Gson();
				try {
					EntTableSwitchStatus tableStatus = gson.fromJson(responseInfo.result,EntTableSwitchStatus.class);
					if ("00".equals(tableStatus.getReturnCode())) {
						if (listener != null) {
							listener.isOpenTable(true, tableStatus.getSwitchStatus());

						}
					}
					else if ("-002".equals(tableStatus.getReturnCode())) {
						LogUtils.e("getIsTableOpen","入座超时请重新获取");
						Http.changeTimeOut(context, url, mParams, this);
					}
					else {
						if (listener != null) {
							listener.isOpenTable(false, null);

						}

					}
				} catch (Exception exception) {
					if (listener != null) {
						listener.isOpenTable(false, null);

					}
					
				}
			}
		};
		Http.post_Gbk(url, mParams, mRequestCallBack);
	}

}
