/*
 * Static request helpers that each build a parameter map, send it with
 * HttpClient.doHttpRequestByGBK, parse the response body as JSON and reduce it to a simple result:
 * a status string, a flag, an int code, a model object or a list. No state is kept between calls.
 * The only shared storage is the nncc_preference.file preferences: login reads stored coordinates
 * from it, and checkVersionAction writes the update download URL into it. Most methods catch
 * JSONException, print it and return the default they started with, so callers see an empty
 * string, false, -1, 0, null or an empty list rather than an exception. downLoadFile is the one
 * method that opens its own HttpURLConnection.
 */
package com.valmezo.nncc.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.models.TradeInfo;
import com.valmezo.nncc.models.VersionInfo;
import com.valmezo.nncc.models.WelImgInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.internal.Util;

public class LoginAction {
	private final static String TAG = "LoginAction";

	/**
	 * Collects the device model, OS release, Wi-Fi MAC address and the latitude and longitude
	 * saved under those keys in nncc_preference.file, and adds them to the phone and password. It
	 * returns the raw HttpResponseInfo without parsing it, so interpreting the login result is
	 * left to the caller.
	 */
	public static HttpResponseInfo login(Activity context, String phone, String password) {
		String deviceName = Build.MODEL;
		String systemVersion = Build.VERSION.RELEASE;
		@SuppressWarnings("deprecation")
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		NNPreferenceService sp = new NNPreferenceService(context,"nncc_preference.file");
		String latitude = sp.getPreferences("latitude");
		String longitude = sp.getPreferences("longitude");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNumber", phone);
		// The password goes out under the key "code" here, while verifyStatus sends it as
		// "passwd".
		paramMap.put("code", password);
		paramMap.put("versionName", CommonUtils.getVersionName(context));
		paramMap.put("deviceName", deviceName);
		paramMap.put("systemVersion", systemVersion);
		paramMap.put("mac", mac);
		paramMap.put("longitude", longitude);
		paramMap.put("latitude", latitude);
		HttpResponseInfo httpResponseInfo = HttpClient.doHttpRequestByGBK(
				Constant.LOGIN_URL,paramMap,context);
		return httpResponseInfo;

	}
	
	/**
	 * Returns the body's "code" field when the transport return code is "00", and the marker
	 * "no_network" when it is "03". Any other or null return code, or a body that fails to parse,
	 * gives an empty string. A parsed body without "code" also gives an empty string, through
	 * optString.
	 */
	public static String verifyStatus(Context context, String phone, String password) {
		Map<String, String> paramMap = new HashMap<String, String>();
		String code="";
		paramMap.put("phoneNumber", phone);
		paramMap.put("passwd", password);

		HttpResponseInfo httpResponseInfo = HttpClient
				.doHttpRequestByGBK(
						"https://m.app-server.example/nncpverify/loginByPwd.action",
						paramMap, context);

		if (httpResponseInfo.getReturnCode() != null
				&& httpResponseInfo.getReturnCode().equals("00")) {
			JSONObject obj;
			try {
				obj = new JSONObject(
						httpResponseInfo.getResponseBodyString());

				code = obj.optString("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (httpResponseInfo.getReturnCode() != null
				&& httpResponseInfo.getReturnCode().equals("03")) {
			code = "no_network";
		}

		return code ;
	}
	
	/**
	 * Returns true only when the body parses and its returnCode, compared as text, is "00". A
	 * missing returnCode, any other value or a parse failure leaves false.
	 */
	public static boolean logout(Context context, String phone) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNumber", phone);
		boolean isLogout = false;
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				Constant.LOGOUT_URL,paramMap,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if(jsonObject.has("returnCode")){
				if(jsonObject.get("returnCode").toString().equals("00")){
					isLogout = true;					
				}else{
					isLogout = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isLogout;
	}
	
	
	/**
	 * Returns null unless the body parses and contains returnCode, so callers must null-check.
	 * Otherwise the map holds returnCode and, only when present, returnMsg, both converted to
	 * strings.
	 */
	public static Map<String,String> generateCode(Context context,String phone){
		String requestUrl = Constant.GENERATE_CODE;
		Map<String, String> resultMap = null;
		Map<String,String> param = new HashMap<String,String>();
		param.put("phoneNumber",phone);
		param.put("action", "17");
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if(jsonObject.has("returnCode")){
				resultMap = new HashMap<String,String>();
				resultMap.put("returnCode",jsonObject.get("returnCode").toString());
				if(jsonObject.has("returnMsg")){
					resultMap.put("returnMsg",jsonObject.get("returnMsg").toString());
					LogUtils.d(jsonObject.get("returnMsg").toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;

	}
	
	/**
	 * Forwards the caller's param map unchanged. returnCode "00" maps to 0 and "-002" to -2. Any
	 * other code, a missing code (optString gives "") or a parse failure returns -1.
	 */
	public static int suggestAction(Context context,Map<String,String> param){
		String requestUrl = "http://m.app-server.example/useInfo/feedback.action";
		int suggest_success = -1;
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			String returnCode = jsonObject.optString("returnCode");
			if(returnCode.equals("00")){
				suggest_success = 0;
			}else if(returnCode.equals("-002")){
				suggest_success = -2;
			}else{
				suggest_success = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return suggest_success;
	}
	
	
	
	
	/**
	 * Returns the "img" field on returnCode "00", otherwise an empty string. If "img" is absent,
	 * get throws JSONException, which is caught, so "" is returned in that case too.
	 */
	public static String queryPicUrlAction(Context context,Map<String,String> param){
		String requestUrl = "http://m.app-server.example/useInfo/downloadFile.action";
		String imgUrl = "";
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if(jsonObject.has("returnCode")){
				if(jsonObject.get("returnCode").toString().equals("00")){
					imgUrl = jsonObject.get("img").toString();					
				}else{
					imgUrl = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgUrl;
	}

	/**
	 * Sends an empty URL with a null parameter map. Returns the "aboutUs" text on returnCode "00",
	 * otherwise an empty string.
	 */
	public static String aboutUsAction(Context context){
		String requestUrl = "";
		String suggest_success = "";
		Map<String,String> param = null;
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if(jsonObject.has("returnCode")){
				if(jsonObject.get("returnCode").toString().equals("00")){
					suggest_success = jsonObject.get("aboutUs").toString();					
				}else{
					suggest_success = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return suggest_success;
	}
	
	
	
	/**
	 * "01" is the only returnCode that yields a populated VersionInfo; in that case downLoadUrl is
	 * also saved as "apkUrl" in nncc_preference.file. Any other code, or a parse failure, clears
	 * apkUrl and returns null. If the body parses but has no returnCode, neither branch runs, so
	 * apkUrl keeps its earlier value and null is returned.
	 */
	public static VersionInfo checkVersionAction(Context context,Map<String,String> param){
		String requestUrl = "https://www.app-server.example/npsV2/apkversion/checkUpdate";
		VersionInfo versionInfo = null;
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if(jsonObject.has("returnCode")){
				if(jsonObject.optString("returnCode").equals("01")){
					versionInfo = new VersionInfo();
					String apkUrl = jsonObject.optString("downLoadUrl");
					NNPreferenceService service = new NNPreferenceService(context,"nncc_preference.file");
					service.save("apkUrl", apkUrl);
					versionInfo.setForceUpdate(jsonObject.optString("forceUpdate"));
					versionInfo.setUpdatePrompt(jsonObject.optString("updatePrompt"));
					versionInfo.setNewVersion(jsonObject.optString("newVersion"));
					versionInfo.setApkPath(jsonObject.optString("downLoadUrl"));
					versionInfo.setUpdateTitle(jsonObject.optString("updateTitle"));
					versionInfo.setUpdateRemind(jsonObject.optString("updateRemind"));
				}else{
					versionInfo = null;
					NNPreferenceService service = new NNPreferenceService(context,"nncc_preference.file");
					service.save("apkUrl", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			NNPreferenceService service = new NNPreferenceService(context,"nncc_preference.file");
			service.save("apkUrl", "");
			versionInfo = null;
		}
		return versionInfo;
	}
	
	/**
	 * Streams the body at httpUrl into NNCC.apk under FileUtils.getCachePath(), replacing any
	 * earlier file, and returns that File. A malformed URL, or an IOException while connecting,
	 * reading or writing, returns null instead. The finally block closes both streams and
	 * disconnects whether or not the copy succeeded.
	 */
	@SuppressLint("SdCardPath")
	public static File downLoadFile(Context context,String httpUrl){
		LogUtils.d("LoginAction", "downLoadFile httpUrl=="+httpUrl);
        File fileName =new File(FileUtils.getCachePath()+"/NNCC.apk");  
        URL url;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			url = new URL(httpUrl);  
			try {  
			//  从服务器下载文件到本地 
				conn =(HttpURLConnection)url.openConnection();
				//  获得网络输入字节流     
				is = conn.getInputStream();     
				//  创建一个文件输出流  
				fos =new FileOutputStream(fileName);      
				//  创建一个缓冲区   
				byte[]  buf =  new  byte [256];    
				conn.connect();   
				double  count =  0 ;     
				if (conn.getResponseCode() < 3000 ){   
					while (count <= 100  && is !=  null){ 
						// read returns -1 at end of stream, so numRead <= 0 ends the copy, and
						// each chunk is at most 256 bytes.
						int  numRead = is.read(buf);                               
						if (numRead <=  0 ){      
							//  读取文件结束      
							break ;  
						} else   {   
						// Only the numRead bytes actually filled are written, so a short last
						// chunk does not append stale buffer bytes. For example, a 600-byte body
						// is written as 256, 256 and 88 bytes before read returns -1.
						fos.write(buf, 0 ,  numRead );  
					}             
					}   
				} else {
					Toast.makeText(context,"连接超时", Toast.LENGTH_SHORT).show();
				}   
			} catch (IOException e) {      
				e.printStackTrace();  
				return null;
			} finally {
				// closeQuietly swallows close failures, so cleanup cannot override the value
				// already being returned.
				Util.closeQuietly(fos);
				Util.closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}     
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return null;
		}
		return fileName;
	}

	
	/**
	 * On returnCode "00", the list starts with a synthetic entry named "全部" with an empty id and
	 * type "0", followed by one TradeInfo per element of data in server order. Three server trades
	 * therefore give four entries. Any other code yields an empty list. get throws if returnCode
	 * is absent. An element missing a field stops the loop, leaving the entries added before it.
	 */
	@SuppressWarnings("unused")
	public static ArrayList<TradeInfo> getTradeInfo(Context context,Map<String,String> param) {
		String requestUrl = Constant.GET_TRADEINFO;
		ArrayList<TradeInfo> infos = new ArrayList<TradeInfo>();
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if(jsonObject.get("returnCode").equals("00")){
				TradeInfo info = new TradeInfo();
				info.setTradeName("全部");
				info.setTradeId("");
				info.setTradeType("0");
				infos.add(info);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for(int i =0;i<jsonArray.length();i++){
					JSONObject object = jsonArray.getJSONObject(i);
					TradeInfo tradeInfo = new TradeInfo();
					tradeInfo.setTradeName(object.getString("coupon_trade_name"));
					tradeInfo.setTradeId(object.getString("id"));
					tradeInfo.setTradeType(object.getString("coupon_trade_type"));
					infos.add(tradeInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	/**
	 * Combines location, region, trade type and range with the fixed column and channel ids from
	 * Constant. Returns the parsed body without checking returnCode, or null if the body is not
	 * valid JSON.
	 */
	public static JSONObject shakeForCoupon(Context context,String latitude,
			String longitude,String regionName,String couponTrade,
			String range,String phoneNumber){
		String requestUrl = Constant.SHAKE_COUPNS;
		Map<String,String> param = new HashMap<String,String>();
		param.put("phoneNumber",phoneNumber);
		param.put("longitude", longitude);
		param.put("latitude", latitude);
		param.put("regionName", regionName);
		param.put("couponTradeType", couponTrade);
		param.put("range", range);
		param.put("columnId", Constant.SHAKE_COLUMN_ID);
		param.put("channelId", Constant.SHAKE_CHANNEL_ID);
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Builds the URL from a fixed host plus the Constant path and passes the caller's map through.
	 * Returns the parsed body as-is, or null if it does not parse.
	 */
	public static JSONObject getCouponFromShake(Context context,Map<String,String> param){
		String requestUrl = "http://m.app-server.example"+Constant.GET_COUPONS_FROM_SHAKE;
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
		
	}

	/**
	 * Sends an empty parameter map. On returnCode "00", builds one WelImgInfo per element of the
	 * imagePath array, reading each element's imagePath string and imgVersion int. Otherwise, or
	 * if the body fails to parse, the list is empty. A malformed element stops the loop but keeps
	 * the images already read.
	 */
	@SuppressWarnings("unused")
	public static ArrayList<WelImgInfo> getWelcomeBg(Context context){
		ArrayList<WelImgInfo> welImgInfos = new ArrayList<WelImgInfo>();
		String requestUrl = Constant.GET_WEL_BG;
		Map<String, String> param = new HashMap<String,String>();
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if((jsonObject.has("returnCode"))&&(jsonObject.get("returnCode").equals("00"))){
				JSONArray jsonArray = jsonObject.getJSONArray("imagePath");
				for(int i =0;i<jsonArray.length();i++){
					JSONObject object = jsonArray.getJSONObject(i);
					WelImgInfo info = new WelImgInfo();
					info.setImagePath(object.getString("imagePath"));
					info.setVersion(object.getInt("imgVersion"));
					welImgInfos.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return welImgInfos;
	}
	
	
	/**
	 * Reads intervalTime as a string only on returnCode "00". A missing or empty value, or a parse
	 * failure, yields 0.
	 */
	public static int getRemainTime(Context context,String entId,String wapId,String phoneNumber){
		String requestUrl = Constant.GET_REMAIN_TIME;
		String time = null;
		Map<String, String> param = new HashMap<String,String>();
		param.put("entId", entId);
		param.put("wapId", wapId);
		param.put("phoneNumber", phoneNumber);
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl,param,context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if((jsonObject.has("returnCode"))&&(jsonObject.get("returnCode").equals("00"))){
				time = jsonObject.getString("intervalTime");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		int intervalTime;
		if((time==null)||time.equals("")){
			intervalTime = 0;
		}else{
			// For example, "30" returns 30. A non-numeric string throws NumberFormatException
			// here, because only JSONException is caught above.
			intervalTime = Integer.valueOf(time);
		}
		
		return intervalTime;
	}
	
	
	
}
