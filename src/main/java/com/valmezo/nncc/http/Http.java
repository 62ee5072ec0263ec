/*
 * Wraps the xUtils HttpUtils client with static POST helpers and a session-recovery routine used
 * by the request classes. post_Gbk tags every request with channel=1, logs the body parameters and
 * decodes the reply as GBK; post_Utf only sets timeouts. changeTimeOut logs in again with a signed
 * phone-number request, pulls the new JSESSIONID out of the Set-Cookie headers, saves it, and
 * resends the caller's original request with that id in the URL, routing every failure to the
 * caller's onFailure.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.models.VerifyCodeResult;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.MD5;
import com.valmezo.nncc.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public class Http extends HttpUtils {

    // 接口返回码
    public static final String RETURNCODE_OK_0 = "0";
    public static final String RETURNCODE_OK = "00";
    public static final String PAY_ZERO = "10";
    public static final String UNABLE_CONTINUE = "20";
    public static final String RETURNCODE_TIME_OUT= "-002";

    /**
     * Replaced with a fresh client on every post call, so it only holds the most recently created
     * instance.
     */
    public static Http http;

    /**
     * Values are milliseconds: 20 * 1000 gives a 20-second connect limit and 40 * 1000 a 40-second
     * read limit.
     */
    public static final int conTime = 20 * 1000;//连接超时
    public static final int soTime = 40 * 1000;//读取超时

    /**
     * 以GBK为默认的post
     *
     * @param url
     * @param params
     * @param rc
     */
    public static void post_Gbk(String url, RequestParams params,
                                RequestCallBack<String> rc) {
        LogUtils.e("url", url);

        // Added before logging, so the logged parameter list includes channel=1.
        params.addBodyParameter("channel","1");
        // 打印所有的请求参数
        if (params != null) {
            List<NameValuePair> nameValuePairs = params.getBodyParameters();
            if (nameValuePairs != null && nameValuePairs.size() > 0) {
                String paramStr = "";
                for (NameValuePair pair : nameValuePairs) {
                    // Joins pairs as name=value with a trailing comma each, e.g. entId=7 gives
                    // "entId=7,channel=1,"; the string is used only for logging.
                    paramStr += pair.getName() + "=" + pair.getValue() + ",";
                }
                LogUtils.e("请求参数", paramStr);
            } else {
                LogUtils.e("请求参数", "");
            }
        } else {
            LogUtils.e("请求参数", "");
        }

        //超时设置
        http = new Http();
        http.configTimeout(conTime);
        http.configSoTimeout(soTime);
        http.configResponseTextCharset("GBK");
        http.send(HttpRequest.HttpMethod.POST, url, params, rc);
    }



    /**
     * 以UTF_8为默认的post
     *
     * @param url
     * @param params
     * @param rc
     */
    public static void post_Utf(String url, RequestParams params,
                                RequestCallBack<String> rc) {
        LogUtils.e("url", url);

        //超时设置
        http = new Http();
        http.configTimeout(conTime);
        http.configSoTimeout(soTime);
        http.send(HttpRequest.HttpMethod.POST, url, params, rc);
    }


    /**
     * 因为session过期而重新登录，成功后用新的sessionid重新发送原请求
     *
     * @param context
     *                   参数
     *                   phoneNumber:用户手机号
     *                   timeStamp:时间戳
     *                   encryptStr:加密字段MD5(phoneNumber + timeStamp + 密钥）
     *                   longitude:用户登录时的经度
     *                   latitude:用户登录时的纬度
     */
    public static void changeTimeOut(final Context context,  final String url, final RequestParams requestParams , final RequestCallBack<String> callback) {
        LogUtils.e("TAG","重新登录来获取sessionId");
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        final LoginInfoUtil userInfoUtils = new LoginInfoUtil(context);
        userInfoUtils.getSessionId();
        String phoneNumber = userInfoUtils.getUserPhone();


        MD5.getDeviceId(context);
        // The signature is MD5 of phone number, timestamp and a fixed key string concatenated in
        // that order, sent as encryptStr beside the raw phone number and timestamp.
        String timeStamp = DateUtil.getCurrentTimeSS() + "";
        String encryptStr = phoneNumber + timeStamp + "<LOGIN_SALT>";

        byte[] array = encryptStr.getBytes();
        String md5 = MD5.getMessageDigest(array);

        String login_url = "http://api.service.example/nncpverify/loginByKey.action";
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("phoneNumber", phoneNumber);
        params.addBodyParameter("timeStamp", timeStamp);
        params.addBodyParameter("encryptStr", md5);
        // Coordinates come from stored preferences, so the re-login reports the last saved
        // location.
        params.addBodyParameter("longitude", preferenceUtils.get("longitude"));
        params.addBodyParameter("latitude", preferenceUtils.get("latitude"));

        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("TAG","重新登录返回的json"+responseInfo.result);

                Gson gson = new Gson();
                try {
                    VerifyCodeResult info = gson.fromJson(responseInfo.result, VerifyCodeResult.class);
                    if (RETURNCODE_OK.equalsIgnoreCase(info.getReturnCode())) {

                        String sessionId = "";
                        // Scans every Set-Cookie header and every ;-separated segment; each
                        // segment containing JSESSIONID overwrites the saved id, so the last match
                        // wins.
                        for (Header header : responseInfo.getAllHeaders()) {
                            if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                                String headerStr = header.getValue().toString();
                                String ss[] = headerStr.split(";");
                                for (String s : ss) {
                                    if (s.contains("JSESSIONID")) {
                                        // substring(11) skips the 11 characters of "JSESSIONID=",
                                        // so "JSESSIONID=ABC" yields ABC.
                                        sessionId = s.substring(11);
//												更新sessionid
                                        userInfoUtils.saveSessionId(sessionId);
                                        LogUtils.e("TAG","重新获取了sessionid");
                                    }
                                }
                            }
                        }
                        if (sessionId.length() > 0) {

                            final String requestUrl ;
                            // Replaces an existing jsessionid suffix rather than adding a second
                            // one: "a.action;jsessionid=OLD" becomes "a.action;jsessionid=NEW",
                            // dropping text after the old id; a URL without one just gets the
                            // suffix.
                            if(url.contains(";jsessionid=")){
                                String parts[] = url.split(";jsessionid=");
                                requestUrl = parts[0]+";jsessionid="+sessionId;
                            } else {
                                requestUrl = url +";jsessionid="+sessionId;
                            }

                            // The resend uses the caller's original params and callback, so its
                            // result is delivered as the first request's would have been.
                            Http.post_Gbk(requestUrl, requestParams, callback);
                        } else {
                            // No session id in the headers, a non-"00" code and a parse exception
                            // all reach onFailure with a null HttpException.
                            callback.onFailure(null,"");
                        }

                    } else if ("02".equals(info.getReturnCode())){
                       callback.onFailure(null,"");
                    } else {
                        callback.onFailure(null,"");
                    }

                }catch (Exception e){
                    callback.onFailure(null,e.getMessage());

                }



            }

                @Override
                public void onFailure (HttpException responseError, String message){
                // A network failure of the login call is passed through unchanged.
                callback.onFailure(responseError,message);
            }
        };

        post_Gbk(login_url, params, rc);



    }
}
