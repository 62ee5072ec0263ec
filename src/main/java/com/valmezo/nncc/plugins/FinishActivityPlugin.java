/*
 * Cordova plugin that maps JavaScript action names to native steps. Most actions hand work to
 * Cordova's thread pool, which finishes the current activity, starts login, coupon, detail or
 * dialer screens, or sends broadcasts with fixed action strings. A few actions are only
 * acknowledged by returning true. An unknown action reports error(0) and returns false. The
 * exitTime and isPass fields are shared by scanInfo and lookUpCouponDetail, so both actions are
 * throttled by the same two-second window. analyzeUrl rewrites contactOrAboutUs links to carry the
 * user's phone number.
 */
package com.valmezo.nncc.plugins;

import android.content.Intent;
import android.net.Uri;

import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.utils.FileUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class FinishActivityPlugin extends CordovaPlugin {
	private static final String TAG = "FinishActivityPlugin";
	/**
	 * Time in milliseconds of the last accepted scanInfo or lookUpCouponDetail call. It starts at
	 * 0, so the first such call always passes.
	 */
	private long exitTime = 0; 
	/**
	 * Result of the latest throttle check, written just before it is read in the same branch.
	 */
	private boolean isPass = true;
	/**
	 * First argument of the login and userCouponsToLogin actions.
	 */
	private String arg0 = "";
	/**
	 * Optional second argument of the login actions; it is cleared at the start of every execute
	 * call.
	 */
	private String arg1 = "";
	/**
	 * Optional second argument of showButton, read later by the broadcast runnable.
	 */
	private String showButtonTxt = "";
	
	  @Override
	  public boolean execute(String action, JSONArray args,
			  CallbackContext callbackContext)
	      throws JSONException {
			// Resetting here keeps a login call without a second argument from logging the value
			// left by an earlier call.
			arg1 = "";
	    	LogUtils.e(TAG, "action-------------" + action);
	    	LogUtils.e(TAG, "arg(0)-------------" + args.opt(0));
	    	//关闭当前页面
			if (action.equals("finish")) 
	    	{
				// The finish runs asynchronously, and true is returned at once without calling
				// back to JavaScript.
				cordova.getThreadPool().execute(new Runnable() {
	    			@Override
	    			public void run() {
			    		cordova.getActivity().finish();
	    			}
	    		});
	        	return true;
			} else if(action.equals("refreshPage") || action.equals("scanMore") || action.equals("filterCoupons")) {
				return true;
				// 需要登录
			} else if (action.equals("login")) {
				// JSONArray.get throws JSONException when index 0 is missing, and that exception
				// leaves execute.
				arg0 = args.get(0).toString();
				if (args.length() > 1) {
					arg1 = args.get(1).toString();
				}
				LogUtils.e(TAG, "arg(1)-------------" + arg1);
	    		cordova.getThreadPool().execute(new Runnable() {
	    			@Override
	    			public void run() {
				    	Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);
	    				cordova.getActivity().startActivity(intent);
	    			}
	    		});
	        	return true;
				//我的优惠_点击查看详情需要登录
			}else if (action.equals("userCouponsToLogin")) {
				arg0 = args.get(0).toString();
				if (args.length() > 1) {
					arg1 = args.get(1).toString();
				}
	    		cordova.getThreadPool().execute(new Runnable() {
	    			@Override
	    			public void run() {
	    				try {
	    					// Local cache deletion runs on its own thread that is never joined, so
	    					// the broadcast below can go out before the files are gone.
	    					LoginInfoUtil.logout();
	    					// 在子线程中清除本地文件缓存
	    					new Thread(new Runnable() {
	    						@Override
	    						public void run() {
	    							try {
	    								FileUtils.deleteFileCache(cordova.getActivity());
	    							} catch (Exception e) {
	    								e.printStackTrace();
	    							}
	    						}
	    					}).start();
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// Sent from finally, so the relogin broadcast goes out even when
							// logout throws.
							Intent intent = new Intent("userCoupons_ReLogin_action");
							cordova.getActivity().sendBroadcast(intent);
						}
	    			}
	    		});
	        	return true;
	        	//跳转到我的优惠页面
			} else if (action.equals("jumpToMyPrivalige")) {
				cordova.getThreadPool().execute(new Runnable() {
	    			@Override
	    			public void run() {
	    				Intent intent = MyCouponsActivity.newIntent();
	    				cordova.getActivity().startActivity(intent);
	    			}
	    		});
	        	return true;
	        	//其他页面跳转到详情
			}  else if (action.equals("scanInfo")) {
				// Example: exitTime 0 and a call at 10000 ms gives a difference above 2000, so the
				// call passes and exitTime becomes 10000. A call at 11500 gives a difference of
				// 1500 and is dropped, leaving exitTime unchanged, so the next call passes from
				// 12001 ms onward.
				if (System.currentTimeMillis() - exitTime > 2000) {
					isPass = true;
					exitTime = System.currentTimeMillis();
				} else {
					isPass = false;
				}
				if(isPass){
					String temp = args.get(0).toString();
			    	// Unlike most actions here, this activity is started directly on the thread
			    	// that called execute.
			    	Intent intent = ScanInfoActivity.newIntentFromPlugin(temp);
					cordova.getActivity().startActivity(intent);
				}
	        	return true;
	        	//重置搜索模块编辑状态、设置搜索词：不做处理
			} else if (action.equals("resetEditStatus") || action.equals("setSearchWords")) {
			        	return true;
			        	//发广播跳转到我的页面
			} else if (action.equals("jumpToPreferential")) {
				cordova.getThreadPool().execute(new Runnable() {
	    			@Override
	    			public void run() {
	    				
	    				Intent intent = new Intent("action.goto_meFragment");
	    				cordova.getActivity().sendBroadcast(intent);
	    			}
	    		});
	        	return true;
			} else if (action.equals("preferentialHeaderClick")) {
				final String url = args.get(0).toString();
				cordova.getThreadPool().execute(new Runnable() {
		    			@Override
		    			public void run() {
		    				Intent intent = ScanInfoActivity.newIntentFromHeadPic(url);
		    				// With CLEAR_TOP, if ScanInfoActivity is already in the task, the
		    				// activities above it are closed and it is brought forward instead of
		    				// being stacked again.
		    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    	cordova.getActivity().startActivity(intent);
		    			}
		    	});
		        return true;
		        	//其他页面跳转到详情
			}else if (action.equals("lookUpCouponDetail")) {
				// Same two-second window as scanInfo, sharing exitTime, so a tap on either action
				// blocks the other.
				if (System.currentTimeMillis() - exitTime > 2000) {
					isPass = true;
					exitTime = System.currentTimeMillis();
				} else {
					isPass = false;
				}
				if(isPass){
					final String param = args.get(0).toString();
					LogUtils.d("点击页面的查看详情",param);
					cordova.getThreadPool().execute(new Runnable() {
						@Override
						public void run() {
							String [] paramArr = param.split("&");
							// The full parameter string both builds the intent and rides along as
							// the "param" extra.
							Intent intent = ScanInfoActivity.newIntentFromPlugin(param);
							intent.putExtra("param",param);
					    	cordova.getActivity().startActivity(intent);
		    			}
		    		});
				}
	        	return true;
		        //联系商家、关于我们：跳转
			}else if (action.equals("contactOrAboutUs")) {
				String url = args.get(0).toString();
				// The URL is rewritten on the calling thread before the activity launch is queued.
				final String analyzeUrl = analyzeUrl(url);  //将webview上的加载到另一个页面中
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
					 	Intent intent = ScanInfoActivity.newIntent(analyzeUrl);
		    			cordova.getActivity().startActivity(intent);
		    		}
	    		});
	        	return true;
			      //控制按钮显示
			}else if(action.equals("showButton")){
				final String showButton = args.get(0).toString();
				// Cleared first, so an earlier call's text is not sent when the second argument is
				// absent.
				showButtonTxt = "";
				if (args.length() > 1) {
					showButtonTxt = args.get(1).toString();
				}
				cordova.getThreadPool().execute(new Runnable() {
					@Override
		    		public void run() {
		    			LogUtils.e("控制按钮","立即领取" + showButton + "分享按钮"+showButtonTxt);
		    			Intent intent = new Intent("action.handle_the_button_show");
		    			intent.putExtra("showButton", showButton);
		    			intent.putExtra("showButtonTxt", showButtonTxt);
		    			cordova.getActivity().sendBroadcast(intent);
		    		}
	    		});
	        return true;
	      //浏览小技巧
			}else if(action.equals("shareTips")){
				LogUtils.e(TAG,"shareTips");
				cordova.getThreadPool().execute(new Runnable() {
					@Override
		    		public void run() {
		    			Intent intent = new Intent("action.shareTips_show");
		    			cordova.getActivity().sendBroadcast(intent);
		    		}
	    		});
	        return true;
	      //查询页面显示查询的二维码
			}else if(action.equals("showQrCode")){
				final String showQrCode = args.get(0).toString();
				cordova.getThreadPool().execute(new Runnable() {
					@Override
		    		public void run() {
		    			LogUtils.e("我的详情页显示二维码","接收js：" + showQrCode);
		    			Intent intent = new Intent("action.show_qr_code");
		    			intent.putExtra("showQrCode", showQrCode);
		    			cordova.getActivity().sendBroadcast(intent);
		    		}
	    		});
	        return true;
			}else if(action.equals("connectMerchant")){
				final String telNumber = args.get(0).toString();
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						// Opens the dialer with the number prefilled. Failures such as having no
						// dialer app are caught and printed.
						Intent intent = new Intent(Intent.ACTION_DIAL,android.net.Uri.parse("tel:" + telNumber));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							cordova.getActivity().startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	        return true;
			}else   {
					// Returning false tells Cordova the action was not handled.
					callbackContext.error(0);
					return false;
			}
	  }

  /**
   * Returns null for a null URL and returns other hosts unchanged. For hosts under qncloud.cn it
   * collapses doubled slashes and then fills or appends phoneNumber and loginName, both set to the
   * stored phone number. If reading the login info throws, the phone number stays empty.
   */
  private String analyzeUrl(String url) {
		LogUtils.d(TAG,"analyzeUrl before=" + url);
		String phoneNumber = "";
		try {
			phoneNumber = LoginInfoUtil.getUserPhone();
			LoginInfoUtil.getVerifyCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (url == null) {
			return null;
		} else if (!("." + Uri.parse(url).getHost()).endsWith(".qncloud.cn")) {
			return url;
		}
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		url = url.substring(0, start) + url.substring(start).replace("//", "/");
		// Empty phoneNumber parameters are filled in place. A value already starting with "1" is
		// left as it is. Otherwise the parameter is appended: "…/p" with phone P becomes
		// "…/p?phoneNumber=P", and "…/p?a=1" becomes "…/p?a=1&phoneNumber=P".
		if (url.contains("&phoneNumber=&")) {
			url = url.replace("&phoneNumber=&","&phoneNumber="+phoneNumber+"&");
		} else if (url.contains("?phoneNumber=1") || url.contains("&phoneNumber=1")) {
			// 已带有手机号，不做处理
		} else if (url.endsWith("&phoneNumber=")) {
			url = url.replace("&phoneNumber=","&phoneNumber="+phoneNumber);
		} else if (url.endsWith("?phoneNumber=")) {
			url = url.replace("?phoneNumber=","?phoneNumber="+phoneNumber);
		} else if (url.contains("?phoneNumber=&")) {
			url = url.replace("?phoneNumber=&","?phoneNumber="+phoneNumber+"&");
		} else {
			url = url+(url.contains("?") ? "&" : "?")+"phoneNumber="+phoneNumber;
		}
			
		// Same cases for loginName, but the last branch always joins with "&"; when the
		// phoneNumber step appended its parameter, a "?" is already in place.
		if (url.contains("&loginName=&")) {
			url = url.replace("&loginName=&", "&loginName="+phoneNumber+"&");
		} else if (url.contains("&loginName=1") || url.contains("?loginName=1")) {
			// 已带有登录名，不做处理
		} else if (url.endsWith("&loginName=")) {
			url = url.replace("&loginName=","&loginName="+phoneNumber);
		} else if (url.endsWith("?loginName=")) {
			url = url.replace("?loginName=","?loginName="+phoneNumber);
		} else if (url.contains("?loginName=&")) {
			url = url.replace("?loginName=&", "?loginName="+phoneNumber+"&");
		} else {
			url = url+"&loginName="+phoneNumber;
		}
			
			LogUtils.d(TAG,"analyzeUrl after=" + url);
			return url;
	}

	
}
