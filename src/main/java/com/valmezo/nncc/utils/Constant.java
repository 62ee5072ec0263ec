/*
 * Holds the server addresses, relative request paths, preference keys, coupon type codes and
 * broadcast action names used across the app. It also has helpers that build request query
 * strings. getArgs, getArgsForHeadPic and getArgsByRefreshPage each open the same preference file
 * and read the stored coordinates, and getArgs and getArgsByRefreshPage also read the city choice.
 * getArgs and getArgsForHeadPic add the phone number from getPhoneNumber, and getArgs also maps a
 * channel ID to a channel type and column ID and adds a decrypted key. Many static fields here are
 * not final, so a write anywhere changes what every later reader in the process sees.
 */
package com.valmezo.nncc.utils;

import android.app.Activity;
import android.content.Context;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.service.NNPreferenceService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 配置常量类
 */
public class Constant {
	/**
	 * Log tag used by getArgs and getArgsForHeadPic; getArgsByRefreshPage logs with an empty tag
	 * instead.
	 */
	private static final String TAG = "Constant";

	/**
	 * Full page addresses that include the host, unlike the order paths further down, which start
	 * with '/' and carry no host.
	 */
	public static final String FILTER_PATH = "http://m.diner.example/filtrate.action";
	public static final String SEARCH_PATH = "http://m.diner.example/query.action";
	public static final String PREFERENTIAL_PATH = "http://m.diner.example/home.action";
	public static final String LUCKY_PATH = "http://m.diner.example/luck.action";

	public static final String MY_PRIVALEGE_PATH = "http://m.diner.example/myPrivilegeTonncp.action";
	public static final String MORE_USUAL_PATH = "http://m.diner.example/moreUsualPlace.action";

	/**
	 * These four already end with '?'. By contrast, getArgs puts its own '?' at the start of its
	 * result, and the other two builders put none.
	 */
	public static final String LOOK_UP_ACTIVITY_AD_DETAIL = "http://m.diner.example/privilegeDetail.action?";
	public static final String LOOK_UP_DETAIL = "http://m.diner.example/priDetail.action?";
	public static final String LOOK_UP_MY_COUPON = "http://m.diner.example/myPriDetail.action?";
	public static final String LOOK_UP_PRODUCT_DETAIL = "http://m.diner.example/productDetail.action?";

	public static final String CITY_LIST_PATH = "http://m.diner.example/nncp/findCity.action";
	/**
	 * Preference key names. getArgs and getArgsByRefreshPage read the same text as string literals
	 * rather than through these fields, so changing a value here does not change what they read.
	 */
	public static final String CITYSELECTED_PRAM = "selectedCityName";
	public static final String CITYLOCATED_PRAM = "locatedCityName";
	public static final String FLAG = "gugulogin2015";
	public static final String HASSELECTCITY = "has_select_city";
	/**
	 * Both builders compare the stored has_select_city value with the literal "YES", which equals
	 * this constant. Any other stored value, including NO, makes them use the located city
	 * instead.
	 */
	public static final String YES = "YES";
	public static final String NO = "NO";
	/**
	 * Key string whose value is its own name, as with ENTITY_COUPONS, ADD_MAIN_DISH, ADD_SON_DISH
	 * and MIPCA_ACTIVITY_CAPTURE.
	 */
	public static final String HOMEPAGE_FRAGMENT = "HOMEPAGE_FRAGMENT";

	/**
	 * 最大返回未知(无可用) 普通无饭无菜单 标识
	 */
	public static final int UN_KNOW = 0;

	/**
	 * 红象券标识
	 */
	public static final int CASH_COUPONS = 1;

	/**
	 * 打折券标识
	 */
	public static final int DISCOUNT_COUPONS = 2;

	/**
	 * 特惠券标识
	 */
	public static final int ENTITY_COUPONS_MERCHANT = 3;

	/**
	 * 奖券标识
	 */
	public static final int AWARD_COUPONS = 4;

	/**
	 * 插入券的标识
	 */
	public static final String ENTITY_COUPONS = "ENTITY_COUPONS";

	/**
	 * 版本升级接口
	 */
	public static final String CHECKVERSION_ACTION = "http://www.diner.example/npsV2/apkversion/checkUpdate";

	/**
	 * Not final, unlike the constants around it, so any code may reassign it and the new value is
	 * then seen by the whole process.
	 */
	public static int flag = 0;
	public static final int RELEASE_ENVIROMENT = 1;
	/**
	 * 域名
	 */
	public static final String NPS = "http://www.diner.example";
	/**
	 * NPS1 holds the same text as NPS, while NPS2 names a separate host.
	 */
	public static final String NPS1 = "http://www.diner.example";
	public static final String NPS2 = "http://test.diner.example";

	/**
	 * 上传文件接口
	 */
	public static final String UPLOAD_FILE = "http://m.diner.example/useInfo/uploadFile.action";

	/**
	 * Base address with no trailing slash. QUERYPICURL_ACTION appends a path beginning with '/',
	 * which gives exactly one slash at the join. MICROWEB_DOMAIN instead ends with '/'.
	 */
	public static final String DOWNLOAD_FILE = "http://m.diner.example";

	/**
	 * 发现header图url
	 */
	public static final String QUERYPICURL_ACTION = DOWNLOAD_FILE
			+ "/useInfo/downloadFile.action";

	/**
	 * 登录验证接口
	 */
	public static String LOGIN_URL = "https://m.diner.example/nncpverify/mobilelogin.action";

	/**
	 * 密码登录接口
	 */
	public static final String VERIFYSTATUS = "https://m.diner.example/nncpverify/loginByPwd.action";

	/**
	 * 生成验证码接口
	 */
	public static String GENERATE_CODE = "https://m.diner.example/nncpverify/getCode.action";

	/**
	 * 意见反馈
	 */
	public static final String SUGGEST_ACTION = "http://m.diner.example/useInfo/feedback.action";
	/**
	 * 退出登录
	 */
	public static String LOGOUT_URL = "http://m.diner.example/nncpverify/mobileloginout.action";
	/**
	 * 获取发现纵列表接口
	 */
	public static String QUERY_DISCOVERYACTION = "http://m.diner.example/nncp/queryDiscoverList.action";
	/**
	 * 发现接口总记录数
	 */
	public static int DISCOVERY_TOTAL = 0;

	/**
	 * 抽奖记录接口
	 */
	public static String QUERY_LUCKACTIVITY_ACTION = "http://m.diner.example/nncp/lottery.action";

	/**
	 * 抽奖记录接口--总数
	 */
	public static int LUCKACTIVITY_TOTAL = 0;

	/**
	 * 获取二维码图片信息
	 */
	public static String QUERY_USERCOUPON_ACTION = "http://m.diner.example/useCoupon/queryMyCouponDetails.action";

	/**
	 * 单点登录
	 */
	public static String ANOTHER_LOGIN = "00";

	/**
	 * 二维码查询
	 */
	public static String QUERY_COUPONTRADE_ACTION = "http://m.diner.example/nncp/queryTrade.action";

	/**
	 * 二维码解析
	 */
	public static String QUERYCOUPON_BYTRADE_ACTION = "http://m.diner.example/nncp/searEntCurponInfo.action";

	/**
	 * 获取频道id,0101首页，0102摇一摇，0103幸运大转盘，0104红大象
	 */
	public static final String PREFERENTIAL_CHANNEL_ID = "101";
	/**
	 * getArgs matches channelID against these three-digit strings with equals. The argument must
	 * be exactly one of them to pick a type, so "0101" or " 101" falls through to the defaults.
	 */
	public static final String SHAKE_CHANNEL_ID = "102";
	public static final String LUCKY_CHANNEL_ID = "103";
	public static final String MY_PRIVALEGE_CHANNEL_ID = "104";

	/**
	 * 获取频道类型，及首页1,摇一摇2，幸运大转盘3,我的红大象，4
	 */
	public static final String PREFERENTIAL_CHANNEL_TYPE = "1";
	/**
	 * Sent as channelType. Inside getArgs each of these is paired one-to-one with the channel ID
	 * above it.
	 */
	public static final String SHAKE_CHANNEL_TYPE = "2";
	public static final String LUCKY_CHANNEL_TYPE = "3";
	public static final String MY_PRIVALEGE_CHANNEL_TYPE = "4";

	/**
	 * 首页频道ID
	 */
	public static final String GROUND_COLUMN_ID = "202";

	/**
	 * 摇一摇频道ID
	 */
	public static final String SHAKE_COLUMN_ID = "203";

	/**
	 * 幸运大转盘频道ID
	 */
	public static final String LUCKY_COLUMN_ID = "205";
	/**
	 * 触发摇一摇接口
	 */
	public static String SHAKE_FOR_COUPON = "http://m.diner.example/nncp/shake.action";

	/**
	 * 获取交易接口
	 */
	public static String GET_TRADEINFO = "http://m.diner.example/nncp/queryTrade.action";

	/**
	 * 触发抽奖接口
	 */
	public static String SHAKE_COUPNS = "http://m.diner.example/nncp/shake.action";

	/**
	 * 关键字检索
	 */
	public static String MY_COUPONS_BROADCAST_ACTION = "com.nncc.reset.edit";
	/**
	 * Intent actions only match when the text is identical. These fields are not final, so
	 * reassigning one at runtime changes the action that later code sends or listens for.
	 */
	public static String SEARCH_COUPONS_BROADCAST_ACTION = "com.nncc.set.edit";

	/**
	 * 获取摇一摇上面的券
	 */
	public static String GET_COUPONS_FROM_SHAKE = "/nncp/downloadkey.action";

	/**
	 * 关于公共页面跳转与网站跳转问题
	 */
	public static String JUMP_TO_PREFERENTIAL = "jump_to_preferential";
	public static String FINISH_AND_JUMP_ACTION = "finish_and_jump_action"; // 跳转造成的

	/**
	 * 获取版本欢迎页背景图片
	 */
	public static String GET_WEL_BG = "http://m.diner.example/nncp/getStartUpImage.action";

	/**
	 * 获取交易剩余时间
	 */
	public static String GET_REMAIN_TIME = "http://m.diner.example/nncp/getRemainTime.action";

	/**
	 * 获取券成功广播
	 */
	public static String GET_COUPON_SUCCESS_BROADCAST = "android.valmezo.get_coupon_success";

	/**
	 * 获取发现页顶部图片
	 */
	public static String QUERY_HEAD_PIC = "http://m.diner.example/nncp/queryHeadFigure.action";

	/**
	 * 根据位置和经纬度获取附近商家和老地方商家接口
	 */
	public static String QUERY_AROUND_AND_OLD_PLACE = "http://m.diner.example/nncp/findFamiNearPlace.action";

	/**
	 * 查询中奖状态消息接口
	 */
	public static String QUERY_ADVERT_ACTION = "http://m.diner.example/nncp/generalCoupon/winStatus.action";

	/**
	 * 查询web链接
	 */
	public static String QUERY_WEBLINK_ACTION = "http://m.diner.example/channelpush/getViewLink.action";

	/**
	 * 向平台注册接口
	 */
	public static String REGISTER_CHANNELPUSH = "http://m.diner.example/channelpush/register.action";

	/**
	 * 上报用户分享的券
	 */
	public static String SAVE_SHARERECORD = "http://m.diner.example/share/weibo/saveShareRecord.action";
	
	
	/**
	 * 官网图片显示前缀地址
	 */
	public static String MICROWEB_DOMAIN = "http://v.diner.example/";
	
	/**
	 * 同步菜品信息的接口
	 */
	public static final String SYNCHRONOUS_DISH_INFO = "/ordering/dish/synchronousDishInfo.action";
	
	
	
	
	/**
	 * 根据频道id构建请求参数
	 * 
	 * @param context
	 * @param channelID
	 * @return
	 */
	public static String getArgs(Context context, String channelID) {
		// 根据频道id获取频道类型和栏目id
		String channelType = "1";
		// Stays null for channel 104 and for any unrecognised ID, which later selects the query
		// without columnId. For unknown IDs channelType likewise keeps its default "1".
		String columnId = null;
		// Worked case: channelID "102" sets channelType "2" and columnId "203", while "104" sets
		// type "4" and leaves columnId null. channelID must be non-null, since equals is invoked
		// on it.
		if (channelID.equals(PREFERENTIAL_CHANNEL_ID)) {
			channelType = PREFERENTIAL_CHANNEL_TYPE;
			columnId = GROUND_COLUMN_ID;
		} else if (channelID.equals(SHAKE_CHANNEL_ID)) {
			channelType = SHAKE_CHANNEL_TYPE;
			columnId = SHAKE_COLUMN_ID;
		} else if (channelID.equals(LUCKY_CHANNEL_ID)) {
			channelType = LUCKY_CHANNEL_TYPE;
			columnId = LUCKY_COLUMN_ID;
		} else if (channelID.equals(MY_PRIVALEGE_CHANNEL_ID)) {
			channelType = MY_PRIVALEGE_CHANNEL_TYPE;
		}
		// The result starts with '?'. If the GBK encoding step fails, the method still returns
		// just "?".
		StringBuilder builder = new StringBuilder("?");
		// The phone number comes from stored login info when it is present, otherwise from the
		// device.
		String phoneNumber = getPhoneNumber(context);
		LogUtils.d(TAG, "phoneNumber == " + phoneNumber);
		// All three builders open this same file name, so values must be stored under these keys
		// in that file for them to be found here.
		NNPreferenceService service = new NNPreferenceService(context,
				"nncc_preference.file");
		String key;
		try {
			// An absent or empty stored key leaves key empty. Otherwise the stored text goes
			// through DesUtils.decrypt, and the request carries the result.
			if (service.getPreferences("key") != null
					&& service.getPreferences("key").length() > 0) {
				key = DesUtils.decrypt(service.getPreferences("key"));
			} else {
				key = "";
			}
		} catch (Exception e) {
			// Any decryption failure is swallowed, and the request is still built with an empty
			// key= value instead of stopping.
			e.printStackTrace();
			key = "";
		}
		// Coordinates are appended exactly as stored, without URL encoding. A missing value is
		// concatenated by Java as the text null.
		String latitude = service.getPreferences("latitude");
		String longitude = service.getPreferences("longitude");
		String regionName = "";
		// This expects the has_select_city entry to come back as a non-null string, because equals
		// is invoked on it. The chosen city is the picked one on "YES" and the located one
		// otherwise.
		if (service.getPreferences("has_select_city").equals("YES")) {
			regionName = service.getPreferences("selectedCityName");
		} else {
			regionName = service.getPreferences("locatedCityName");
		}
		try {
			// Only regionName is encoded, using GBK, so non-ASCII characters become %XX byte
			// escapes. A null or empty name skips encoding and is appended as null or as nothing.
			if (regionName != null && regionName.length() > 0) {
				regionName = URLEncoder.encode(regionName, "gbk");
			}
			// columnId is added last, and only when non-empty. Otherwise the order is fixed:
			// regionName, loginName, longitude, latitude, channelId, channelType, channel, key.
			if (columnId != null && columnId.length() > 0) {
				builder.append("regionName=" + regionName + "&loginName="
						+ phoneNumber + "&longitude=" + longitude
						+ "&latitude=" + latitude + "&channelId=" + channelID
						+ "&channelType=" + channelType + "&channel="
						+ CHANNEL + "&key=" + key + "&columnId=" + columnId);
			} else {
				builder.append("regionName=" + regionName + "&loginName="
						+ phoneNumber + "&longitude=" + longitude
						+ "&latitude=" + latitude + "&channelId=" + channelID
						+ "&channelType=" + channelType + "&channel="
						+ CHANNEL + "&key=" + key);
			}

		} catch (UnsupportedEncodingException e) {
			// This exception can only come from the GBK encode, which runs before any append, so
			// the builder then still holds only '?'.
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * 获取广告位链接
	 * 
	 * @param context
	 * @return
	 */
	public static String getArgsForHeadPic(Context context) {
		// Unlike getArgs, the result begins directly with loginName= and has no leading '?'.
		StringBuilder builder = new StringBuilder();
		String phoneNumber = getPhoneNumber(context);
		LogUtils.d(TAG, "phoneNumber == " + phoneNumber);
		NNPreferenceService service = new NNPreferenceService(context,
				"nncc_preference.file");
		String latitude = service.getPreferences("latitude");
		String longitude = service.getPreferences("longitude");
		// Result shape:
		// loginName=<phone>&longitude=<lng>&latitude=<lat>&channel=2&versionCode=<code>, with no
		// value URL-encoded.
		builder.append("loginName=" + phoneNumber + "&longitude=" + longitude
				+ "&latitude=" + latitude + "&channel=" + CHANNEL
				+ "&versionCode=" + CommonUtils.getVersionCode(context));
		LogUtils.d(TAG, builder.toString());
		return builder.toString();
	}

	/**
	 * 刷新数据都要调用
	 * 
	 * @param context
	 * @return
	 */
	public static String getArgsByRefreshPage(Context context) {
		// Builds regionName, longitude, latitude and a network flag. There is no leading '?', and
		// unlike getArgs the city name is not encoded.
		StringBuilder builder = new StringBuilder("");
		NNPreferenceService service = new NNPreferenceService(context,
				"nncc_preference.file");
		String latitude = service.getPreferences("latitude");
		String longitude = service.getPreferences("longitude");
		String regionName = "";
		if (service.getPreferences("has_select_city").equals("YES")) {
			regionName = service.getPreferences("selectedCityName");
		} else {
			regionName = service.getPreferences("locatedCityName");
		}
		try {
			// network=1 when CommonUtils reports a connection, else network=0. The parameters are
			// built either way, so location data is still returned offline.
			if (CommonUtils.netIsConnect(context)) {
				builder.append("regionName=" + regionName + "&longitude="
						+ longitude + "&latitude=" + latitude + "&network=1");

			} else {
				// The toast appears on every call made while offline, so each refresh without a
				// connection shows it again.
				ToastUtil.showToast("请检查网络连接！", context);
				builder.append("regionName=" + regionName + "&longitude="
						+ longitude + "&latitude=" + latitude + "&network=0");
			}
		} catch (Exception e) {
			// An exception thrown before the append leaves the builder empty, so an empty string
			// is returned.
			e.printStackTrace();
		}
		LogUtils.d("", builder.toString());
		return builder.toString();
	}

	/**
	 * Sent as the channel parameter by getArgs and getArgsForHeadPic.
	 */
	public static final String CHANNEL = "2";

	/**
	 * 获取電話號碼
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		// Stored login info takes priority. Only when getLoginInfo returns null does the number
		// come from PhoneUtil.
		LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(context);
		String number;
		if (loginInfo != null) {
			number = loginInfo.getPhoneNumber();
		} else {
			number = PhoneUtil.getPhoneNumber(context);
		}
		return number;
	}

	/**
	 * Reports only whether the device declares the camera hardware feature through the app's
	 * package manager. It does not look at granted runtime permissions.
	 */
	public static boolean isOpenCameraPermission() {
		App.getInstance().getPackageManager();
		// 判断设备是否有相机
		boolean has_permission = App.getInstance()
				.getPackageManager()
				.hasSystemFeature("android.hardware.camera");
		return has_permission;
	}

	
	/** 预订提交 */
	public static final String COMMIT_ORDER = "/order/submitOrder.action";
	
	/** 获取分页历史订单列表 */
	public static final String GET_HISTORY_ORDER_URL = "/order/queryOrderListOnUserSide.action";
	
	/** 获取订单列表 */
	public static final String GET_ORDER_URL = "/order/queryOrderListOnUserSide.action";
	
	/** 获取订单详情 */
	public static final String GET_ORDER_DETAIL_URL = "/order/queryOrderInfoToUser.action";
	
	/** 删除一条过往的预订记录 */
	public static final String DELETE_STORAGE_MENU = "/order/userCancleOrder.action";
	
	/** 取消订单--->退款接口 */
	public static final String CANCLE_ORDER = "/order/userCancelOrder.action";
	
	/** 分页获取我的收藏列表 */
	public static final String GET_MY_COLLECT = "/order/queryAllCollection.action";
	
	/** 点餐时候，加入购物车的 */
	public static final String ADD_DISH = "/order/addDishToOrderByUser.action";
	
	/** 取消收藏 */
	public static final String CANCLE_COLLECTION = "/order/cancelCollection.action";
	
	/** 添加一条收藏 */
	public static final String ADD_COLLECTION = "/order/addCollection.action";
	
	/** 根据商家的id,获取动态券信息的 */
	public static final String GET_COUPONS_MESSAGE = "/order/getAllPrivilegeByEntId.action";

	/** 预点获取支付结果 */
	public static final String GET_PAY_RESULT = "/order/queryPrepayResult.action";
	
	/** 获取支付前的一些价格信息 */
	public static final String GET_PRE_PAY_INFO = "/order/getPrepayInfo.action";
	
	/**  根据entId获取商家的二级页面信息 */
	public static final String GET_MERCHNAT_COUPONS = "/order/queryEntByEntId.action";
	
	/** 一点通登录失败之后，启动一键通绑定时候，使用新的工作流，重新获取nncp和nncpnswechat中的sessionid */
	public static final String GET_SESSIONID_AGAIN = "/nncpverify/loginByKey.action";
	
	/** 获取退款结果 */
	public static final String GET_REFUND_RESULT = "/order/queryRefundResult.action";
	
	/**
	 * Relative path with no host, like the other order paths here, so it must be joined to a base
	 * address before a request can use it.
	 */
	public static final String GET_USABLE_COUPONS_BY_ORDERID = "/order/getUsableCouponsByOrderId.action";

	
	/** 获取商家点餐开关状态接口 */
	public static final String GET_ENT_DESK_SWITCH_STATUS = "/order/getEntDeskSwitchStatus.action";
	
	
	/**
	 * 获取根据关键字获取商家列表
	 */
	public static final String GET_MERCHANT_BY_SEARCH_URL = "/order/queryMerchantListByName.action";
	
	/**
	 * 锁定菜单之后，获取的所有商家的信息
	 */
	public static final String GET_ALL_MERCHANT_URL = "/order/queryAllEntList.action";

	
	/**
	 * 菜单按钮
	 */
	public static final String GET_DISH_BY_MERCHANT_ID_URL = "/order/queryEntDish.action";
	
	/**
	 * 带包厢信息的扫描查询接口
	 */

	public static final String GET_MERCHANT_ID = "/order/getDeskInfoById.action";
	
	/**
	 * 已经到店接口
	 */

	public static final String ALREADY_ARRIVE = "/order/userArrived.action";
	
	/**
	 * 在店内点完，取订单接口
	 */

	public static final String TAKE_LOCAL_TO_DINNER = "/order/setOrderMemoryStatus.action";
	

	/**
	 * 根据商家查询 详情
	 */

	public static final String GET_MERCHANT_DETAIL_BY_ID_URL = "/order/queryEntByEntId.action";
	
	/**
	 * 同步所有菜品信息 接口
	 */

	public static final String GET_DISH_DETAIL = "/order/queryDishInfoToUser.action";
	
	/**
	 * 在处理避免反复插入关键字变量
	 */

	public static final String ADD_MAIN_DISH = "ADD_MAIN_DISH";
	/**
	 * 在处理避免反复插入关键字变量
	 */

	public static final String ADD_SON_DISH = "ADD_SON_DISH";

	public static final String MIPCA_ACTIVITY_CAPTURE = "MIPCA_ACTIVITY_CAPTURE";

	public static final String SAVE_PRE_ORDER = "/order/computePrivilege.action"; // 保存预点餐的时候调用这个接口
	
	/**
	 * 官网传值
	 */
	public static final String DOMAIN = "http://m.diner.example";
	
	/**
	 * 官网传值
	 */
	public static final String DOMAIN1 = "http://m.diner.example";
	
	/**
	 * 官网传值
	 */
	public static final String DOMAIN2 = "http://v.diner.example";
	
	
	/** 菜单与菜品类型标识 */
	public static final String NONEIDEAANDDISH = "3";
	
	/** 菜单与菜品类型标识 */
	public static final String IDEAMENUANDDISH = "2";
	
	/** 菜单与菜品类型标识 */
	public static final String IDEAMENUANDUNDISH = "1";
}
