/*
 * Lets page JavaScript drive native screens through Cordova. execute switches on the action
 * string; most branches read their arguments on the calling thread, then queue a Runnable on
 * Cordova's thread pool that starts an Activity or sends a broadcast from the host Activity. Known
 * actions return true at once, before the queued work runs, and only refreshPage answers through
 * callbackContext. The fields exitTime and isPass, shared by scanInfo and lookUpCouponDetail, form
 * a two-second click throttle, while arg0, arg1 and showButtonTxt keep argument values between
 * calls.
 */
package com.valmezo.nncc.plugin;

import android.content.Intent;
import android.net.Uri;

import com.valmezo.nncc.activities.LoginActivity;
import com.valmezo.nncc.activities.MyCouponsActivity;
import com.valmezo.nncc.activities.ReadMoreActivity;
import com.valmezo.nncc.activities.ScanInfoActivity;
import com.valmezo.nncc.activities.ScanMoreActivity;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.FileUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class FinishActivityPlugin extends CordovaPlugin {

	private static final String TAG = "FinishActivityPlugin";
	/**
	 * Time in milliseconds of the last accepted scanInfo or lookUpCouponDetail call; starting at 0
	 * lets the first such call through.
	 */
	private long exitTime = 0;
	/**
	 * Outcome of the latest throttle check, read only right after it is set within the same
	 * branch.
	 */
	private boolean isPass = true;
	private String arg0 = ""; //登录后待跳转的目标URL
	private String arg1 = ""; //传给登录页的手机号码
	private String showButtonTxt = "";//点击立即领取按钮的时候，控制分享的文字

	/**
	 * Cordova calls this with the action name and the JS arguments. args.get(0) throws
	 * JSONException when a branch that needs a first argument gets an empty array, and that
	 * exception propagates out of execute.
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// arg1 is reset on every call, so a login call with a single argument does not pick up a
		// phone number left by an earlier call.
		arg1 = "";
		LogUtils.e(TAG, "action-------------" + action);
		// args.opt(0) runs for every action and logs null when the args array is empty.
		LogUtils.e(TAG, "arg(0)-------------" + args.opt(0));

		if (action.equals("finish")) {
			//关闭当前Activity
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							// This runs on a pool thread, after execute has already returned true.
							cordova.getActivity().finish();
						}});

		}else if (action.equals("refreshPage")) {
			//返回刷新页面所需的参数
			callbackContext.success(Constant.getArgsByRefreshPage(cordova.getActivity()));

		}else if (action.equals("scanMore")) {
			//转至更多福利Activity
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							// 检查网络是否连接
							boolean isConnect = CommonUtils.netIsConnect(cordova.getActivity());
							// With no connection nothing is started and the page gets no signal,
							// since true was already returned.
							if (isConnect) {
								Intent intent = new Intent(cordova.getActivity(), ScanMoreActivity.class);
								cordova.getActivity().startActivity(intent);
							}
						}});

		}else if (action.equals("filterCoupons")) {
			//转至ScanMoreActivity，并传入过滤优惠券的参数
			final String result = args.get(0).toString();
			// The argument is read before queuing, so the Runnable captures this call's value as a
			// final local.
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							// 检查网络是否连接
							boolean isConnect = CommonUtils.netIsConnect(cordova.getActivity());
							if (isConnect) {
								Intent intent = new Intent(cordova.getActivity(), ScanMoreActivity.class);
								intent.putExtra("args", result);
								intent.putExtra("isFilter", "yes");
								cordova.getActivity().startActivity(intent);
							}
						}});

		}else if (action.equals("login")) {    //登录跳转界面
			// arg0 and arg1 are copied to locals here, so the queued task uses this call's values.
			arg0 = args.get(0).toString();
			// The second argument is optional; with only one, arg1 keeps the empty value set at
			// the top of execute, so no phone extra is added.
			if(args.length() > 1) {
				arg1 = args.get(1).toString();
			}
			LogUtils.e(TAG, "arg(1)-------------" + arg1);
			final String destUrl = arg0;
			final String phone = arg1;
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);

							// from is fixed to "ScanInfoActivity" whichever page made the call.
							intent.putExtra("from", "ScanInfoActivity");
							intent.putExtra("destUrl", destUrl);
							// Null or empty phone values are left out, so LoginActivity sees the
							// extra as absent rather than blank.
							if(phone != null && phone.length() > 0) {
								intent.putExtra("phone", phone);
							}

							cordova.getActivity().startActivity(intent);
						}});

		}else if (action.equals("userCouponsToLogin")) {    //我的优惠界面跳转到登录界面
			arg0 = args.get(0).toString();
			if(args.length() > 1) {
				arg1 = args.get(1).toString();
			}
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							// If clearLoginInfo throws, the cache deletion is skipped, but the
							// finally block still sends the relogin broadcast either way.
							try {
								// 清除用户登录信息
								LoginInfoUtil.clearLoginInfo(cordova.getActivity());
								// 清除缓存
								FileUtils.deleteFileCache(cordova.getActivity());

							} catch (Exception e) {
								e.printStackTrace();
							}finally{
								//发送重新登录广播
								Intent intent = new Intent("userCoupons_ReLogin_action");
								// Receivers must register for this exact literal action string,
								// which does not come from Constant.
								cordova.getActivity().sendBroadcast(intent);
							}

						}});

		}else if (action.equals("jumpToMyPrivalige")) {    //跳转到我的优惠界面
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							//我的优惠界面
							Intent intent = new Intent(cordova.getActivity(),MyCouponsActivity.class);
							cordova.getActivity().startActivity(intent);
						}});

		}else if (action.equals("scanInfo")) {    //查看优惠券详情
			// Two-second throttle: a call more than 2000 ms after the last accepted one passes and
			// restarts the window. With exitTime at 10000, a call at 11500 is dropped and one at
			// 12100 passes; a dropped call does not move exitTime.
			if (System.currentTimeMillis() - exitTime > 2000) {
				isPass = true;
				exitTime = System.currentTimeMillis();
			}else {
				isPass = false;
			}
			if(isPass){
				final String temp = args.get(0).toString();
				// Unlike most branches, this starts ScanInfoActivity directly on the thread that
				// called execute, with no pool task.
				Intent intent =new Intent(cordova.getActivity(),ScanInfoActivity.class);
				intent.putExtra("param", temp);
				cordova.getActivity().startActivity(intent);
			}

		}else if (action.equals("resetEditStatus")) {    //设置编辑状态是否可点击
			final String temp = args.get(0).toString();   //传入true/false 表示编辑状态的是否可点击
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							// isClickable is sent as the string form of the JS value, not as a
							// boolean extra.
							Intent intent =new Intent(Constant.MY_COUPONS_BROADCAST_ACTION);
							intent.putExtra("isClickable", temp);
							cordova.getActivity().sendBroadcast(intent);
						}});

		}else if (action.equals("resetEditStatus")) {    //重置编辑按钮，恢复到初始状态
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							Intent intent =new Intent(Constant.MY_COUPONS_BROADCAST_ACTION);
							cordova.getActivity().sendBroadcast(intent);
						}});

		}else if (action.equals("setSearchWords")) { //设置h5中的供应商搜索词给当前Activity
			final String words = args.get(0).toString();
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							// Receivers of SEARCH_COUPONS_BROADCAST_ACTION find the word under the
							// key searchWord.
							Intent intent =new Intent(Constant.SEARCH_COUPONS_BROADCAST_ACTION);
							intent.putExtra("searchWord", words);
							cordova.getActivity().sendBroadcast(intent);
						}});

		}else if (action.equals("jumpToPreferential")) { //跳转至去优惠页面
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							// A bare broadcast with no extras; listeners act on the action alone.
							Intent intent =new Intent(Constant.JUMP_TO_PREFERENTIAL);
							cordova.getActivity().sendBroadcast(intent);
						}});

		}else if (action.equals("preferentialHeaderClick")) { //优惠页轮播图点击事件
			final String url = args.get(0).toString();
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {

							//跳转相关资讯页
							Intent intent = new Intent(cordova.getActivity(), ReadMoreActivity.class);
							intent.putExtra("html", url);
							intent.putExtra("from", "headerImg");
							// isHomeShow is a boolean extra while the others here are Strings, so
							// a receiver has to read it as a boolean.
							intent.putExtra("isHomeShow", false);
							//已在栈顶时不再产生新的Activity实例
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							cordova.getActivity().startActivity(intent);
						}});

		}else if (action.equals("lookUpCouponDetail")) { //查看优惠券详情
			// Same throttle as scanInfo and sharing exitTime with it, so a scanInfo call also
			// blocks a lookUpCouponDetail call within 2000 ms, and the other way round.
			if (System.currentTimeMillis() - exitTime > 2000) {
				isPass = true;
				exitTime = System.currentTimeMillis();
			}else {
				isPass = false;
			}
			if(isPass){
				final String param = args.get(0).toString();
				LogUtils.d("点击页面的查看详情",param);
				cordova.getThreadPool().execute(
						new Runnable() {
							private Intent intent;
							@Override
							public void run() {
								// Looks for isGeneral in an &-separated string by a substring
								// match on each piece: "id=5&isGeneral=1" splits into "id=5" and
								// "isGeneral=1", and the second piece gives "1". The first piece
								// containing isGeneral ends the loop.
								String[] params = param.split("&");
								String isGeneral = "";
								for(int i = 0;i<params.length;i++){
									if(params[i].contains("isGeneral")){
										// For "isGeneral=" split returns a single element, since
										// trailing empty strings are dropped, so isGeneral stays
										// empty and ScanInfoActivity is chosen.
										if(params[i].split("=").length > 1){
											isGeneral = params[i].split("=")[1];
										}
										break;
									}
								}
								//isGeneral=1时跳转到ReadMoreActivity，否则跳转到ScanInfoActivity
								if(isGeneral.equals("1")){
									intent = new Intent(cordova.getActivity(), ReadMoreActivity.class);
								}else {
									intent = new Intent(cordova.getActivity(), ScanInfoActivity.class);
								}

								// The whole raw param string is passed on, whichever Activity was
								// chosen.
								intent.putExtra("param", param);
								cordova.getActivity().startActivity(intent);

							}});
			}

		}else if (action.equals("contactOrAboutUs")) { //联系我们或关于我们
			final String url = args.get(0).toString();
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {

							//跳转相关资讯页
							Intent intent = new Intent(cordova.getActivity(), ReadMoreActivity.class);
							intent.putExtra("html",url);
							intent.putExtra("isHomeShow", false);
							// Same launch as preferentialHeaderClick, but with no from extra and
							// no FLAG_ACTIVITY_SINGLE_TOP.
							cordova.getActivity().startActivity(intent);
						}});

		}else if (action.equals("showButton")) { //控制立即领取、还未领取右下角的分享按钮是否显示
			final String showButton = args.get(0).toString();
			// Cleared before the optional second argument is read, so a call with one argument
			// sends an empty showButtonTxt.
			showButtonTxt = "";
			if(args.length() > 1){
				showButtonTxt = args.get(1).toString();
			}

			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							LogUtils.e("控制按钮", "立即领取" + showButton + "分享按钮" + showButtonTxt);
							Intent intent =new Intent(ScanInfoActivity.HANDLE_THE_BUTTON_SHOW);
							intent.putExtra("showButton", showButton);
							intent.putExtra("showButtonTxt", showButtonTxt);
							cordova.getActivity().sendBroadcast(intent);
						}});

		}else if (action.equals("shareTips")) { //调用分享
			LogUtils.e(TAG, "shareTips");
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							//发送显示分享提示的广播
							Intent intent = new Intent(ScanInfoActivity.SHARETIPS_SHOW);
							// A bare broadcast; ScanInfoActivity.SHARETIPS_SHOW is the only
							// information carried.
							cordova.getActivity().sendBroadcast(intent);
						}
					});

		}else if (action.equals("showQrCode")) { //显示二维码字符串
			final String showQrCode = args.get(0).toString();
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							LogUtils.e("我的详情页显示二维码","接收js："+showQrCode);
							Intent intent =new Intent(ScanInfoActivity.SHOW_QR_CODE);
							// The QR string from JS is forwarded unchanged under the key
							// showQrCode.
							intent.putExtra("showQrCode",showQrCode);
							cordova.getActivity().sendBroadcast(intent);
						}
					});


		}else if (action.equals("connectMerchant")) { //联系供应商，拨打电话
			// The number goes into a tel: URI unchanged; ACTION_DIAL opens the dialer with it
			// filled in and does not place the call.
			final String telNumber = args.get(0).toString();
			cordova.getThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							//打开拨号界面
							Intent intent =
									new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+telNumber));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							cordova.getActivity().startActivity(intent);
						}});

		}else {
			// Unknown action: returning false lets Cordova report an invalid action.
			return false;
		}
		// Returns true for every known action.
		return true;
	}

}
