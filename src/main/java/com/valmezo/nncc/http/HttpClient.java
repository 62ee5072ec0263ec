/*
 * Sends form-encoded POST requests with Apache HttpClient and turns each outcome into an
 * HttpResponseInfo that carries a return code and, on success, the raw response body.
 * doHttpRequestByGBK and doHttpRequestByUTF8 only choose the form encoding before calling
 * doHttpRequest. That method checks the URL and the network, adds two fixed parameters, and builds
 * a new client with its own connection manager and timeouts for each call. It then maps the HTTP
 * status, the JSON "returnCode" and any exceptions to codes. After a successful login call,
 * saveSession stores the JSESSIONID cookie value through LoginInfoUtil.
 */
package com.valmezo.nncc.http;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpClient统一的的工具类
 * 其中包括生成PostHttpClient对象和生成获取字符串的响应的方法函数
 * 都是静态方法
 *
 */

public class HttpClient {
    public static final String TAG = "HttpClient";

    /**
     * 连接超时时间10秒
     */
    public static final int CONNECTIONTIMEOUT = 10000;
    /**
     * 响应超时时间40秒
     */
    public static final int SOTIMEOUT = 40000;

    /** 结果 - 成功 */
    public static final int SUCCESS = 1;
    /** 结果 - 超时 */
    public static final int TIMEOUT = 4;

    /**
     * String codes handed to HttpResponseInfo; doHttpRequest writes the literals "01", "03" and
     * "00", which equal FAILURE, NO_NETWORK and RETURNCODE_SUCCESS.
     */
    public static final String FAILURE = "01";
    public static final String RETURNCODE_SUCCESS = "00";
    public static final String RETURNCODE_TIMEOUT = "111";
    public static final String NO_NETWORK = "03";
    public static final String NO_NETWORK_MSG = "没有可用的网络，请检查网络！";
    public static final String TIMEOUT_MSG = "系统繁忙，请稍候再试！";

    /**
     * 设置连接时间和响应时间
     * 为方便调用，重载了此函数
     * @param clientLoginField 需要设置的DefaultHttpClient对象
     */
    public static void setConnectionTimeOut(DefaultHttpClient clientLoginField) {
        // Applies the defaults of 10000 ms to connect and 40000 ms to wait for socket data.
        setConnectionTimeOut(clientLoginField, CONNECTIONTIMEOUT, SOTIMEOUT);
    }

    /**
     * 设置连接时间和响应时间
     * @param clientLoginField 需要设置的DefaultHttpClient对象
     * @param connectionTimeOut 需要设置的连接时间
     * @param soTimeout 需要设置的响应时间
     */
    protected static void setConnectionTimeOut(DefaultHttpClient clientLoginField, int connectionTimeOut, int soTimeout) {
        // Changes the client's own parameter object in place, so it must run before execute for
        // the limits to apply to the request.
        HttpParams params = clientLoginField.getParams();
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeOut);
        HttpConnectionParams.setSoTimeout(params, soTimeout);
    }

    /**
     * 将Map中参数转成HttpClient使用的参数
     * @param params
     * @return 转换生成的参数
     */
    public static List<NameValuePair> toPostParam(Map<String, String> params) {
        // A null or empty map gives an empty list, and the request then carries an empty form
        // body. Pairs follow the map's key iteration order, so a HashMap gives no fixed order.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        if (params != null && !params.isEmpty()) {
            Set<String> keySet = params.keySet();

            for (String key : keySet) {
                nvps.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        return nvps;
    }

    /**
     * 执行Http请求(Http编码为GBK)
     * 调用doHttpRequest执行Http请求
     * @param srcurl
     *        请求的url(预制url)
     * @param params
     *        请求的参数(Map形式，会自动进行参数的组装)
     * @param context
     *          运行的上下文
     * @return responseInfo
     *          请求返回的数据及状态信息
     *
     */
    public static HttpResponseInfo doHttpRequestByGBK(String srcurl, Map<String, String> params, Context context) {

        // GBK is the charset used to URL-encode the form values.
        return doHttpRequest(srcurl, params, context, "GBK");
    }

    /**
     * 执行Http请求(Http编码为UTF-8)
     * 调用doHttpRequest执行Http请求
     * @param srcurl
     *        请求的url(预制url)
     * @param params
     *        请求的参数(Map形式，会自动进行参数的组装)
     * @param context
     *          运行的上下文
     * @return responseInfo
     *          请求返回的数据及状态信息
     *
     */
    public static HttpResponseInfo doHttpRequestByUTF8(String srcurl, Map<String, String> params, Context context) {
        return doHttpRequest(srcurl, params, context, "UTF-8");
    }

    /**
     * 执行Http请求
     * @param srcurl 请求的url(预制url)
     * @param params 请求的参数(Map形式，会自动进行参数的组装)
     * @param httpType 请求的http数据格式
     * @param context
     * @return responseInfo 请求返回的数据及状态信息
     *
     */
    public static HttpResponseInfo doHttpRequest(String srcurl, Map<String, String> params,
                                                 Context context, String httpType) {
        LogUtils.i(TAG, "HttpClient.doHttpRequest start.");
        HttpEntity entity = null;
        DefaultHttpClient httpClient = null;
        HttpResponseInfo responseInfo = null;
        //获取接口的url，并加入基础参数
        String url = srcurl;
        // A null or empty URL returns "01" before the network is checked or any client is built.
        if (TextUtils.isEmpty(url)) {
            LogUtils.e(TAG, "接口url为空！");
            responseInfo = new HttpResponseInfo("01");
            return responseInfo;
        }

        // With no connection it returns "03" at once, so no client or connection manager is ever
        // created.
        if (!CommonUtils.netIsConnect(context)) {
            LogUtils.e(TAG, "没有网络连接！");
            responseInfo = new HttpResponseInfo("03");
            return responseInfo;
        }

        // A null map is replaced by a new one. A map passed in by the caller is changed in place:
        // "channel" and "versionCode" are added to it and replace any values the caller had under
        // those keys.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("channel", "2");
        params.put("versionCode", CommonUtils.getVersionCode(context) + "");

        LogUtils.i(TAG, "HttpClient 接口url:" + url);
        LogUtils.i(TAG, "HttpClient 接口参数:" + (params == null ? "" : params.toString()));

        try {

            // 使用系统默认的证书校验和主机名校验
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
            // Makes the client send an "Expect: 100-continue" header and wait for the server to
            // accept before it sends the form body.
            HttpProtocolParams.setUseExpectContinue(httpParams, true);

            SchemeRegistry schReg = new SchemeRegistry();
            // Plain http goes to port 80 and https to port 443, using the default SSL socket
            // factory set up above.
            schReg.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schReg.register(new Scheme("https", sf, 443));

            // A new thread-safe manager is made on each call and shut down in the finally block,
            // so connections are never reused between requests.
            ClientConnectionManager conManager = new ThreadSafeClientConnManager(
                    httpParams, schReg);

            // 开启请求
            httpClient = new DefaultHttpClient(conManager, httpParams);
            // 设置连接时间和响应时间
            setConnectionTimeOut(httpClient);
            //将参数转换为HttpClient使用的参数
            List<NameValuePair> reqParams = toPostParam(params);
            //生成以Post方式向url发送请求的方法
            HttpPost request = new HttpPost(url);
            HttpResponse response = null;
            // An httpType the platform does not support throws UnsupportedEncodingException here,
            // which is caught below and gives "01".
            request.setEntity(new UrlEncodedFormEntity(reqParams, httpType));
            //执行http请求并获取响应
            response = httpClient.execute(request);
            //对http响应返回码进行处理，同时获取server响应data
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                entity = response.getEntity();
                //获取返回的字符串
                String responseBodyString = EntityUtils.toString(entity);
                LogUtils.i(TAG, "HttpClient 接口调用成功，返回字符串:" + responseBodyString);

                //返回数据异常
                if (responseBodyString.length() <= 1) {
                    responseInfo = new HttpResponseInfo("01");
                    return responseInfo;
                }
                try {
                    JSONObject obj = new JSONObject(responseBodyString);
                    // optString returns "" when the key is missing, so a JSON body without
                    // "returnCode" produces a result with code "" and the body attached.
                    String retCode = obj.optString("returnCode");
                    if ("00".equals(retCode)) {
                        // 当请求时登陆接口的时候，就调用此方法，获取sessionid
                        if(Constant.LOGIN_URL.equals(srcurl)){
                            saveSession(response);
                        }
                        responseInfo = new HttpResponseInfo("00", "", responseBodyString);
                    } else {
                        responseInfo = new HttpResponseInfo(retCode, "", responseBodyString);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object gives "01".
                    e.printStackTrace();
                    responseInfo = new HttpResponseInfo(FAILURE);
                }
            } else {
                responseInfo = new HttpResponseInfo(FAILURE);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            responseInfo = new HttpResponseInfo(FAILURE);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            responseInfo = new HttpResponseInfo(FAILURE);
        } catch (IOException e) {
            // Connect and read timeouts from the limits above are IOExceptions, so they also map
            // to "01".
            e.printStackTrace();
            responseInfo = new HttpResponseInfo(FAILURE);
        } finally {
            //执行完成后关闭entity和httpClient对象
            if (entity != null)
                try {
                    // Reads and releases whatever is left of the entity stream, even when the body
                    // was already turned into a string.
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // Closes every connection opened by this call's own manager.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }
        return responseInfo;
    }
    /**
     * 当请求时登陆接口的时候，就调用此方法，获取sessionid
     */
    private static void saveSession(HttpResponse response) {
        // Built from the application instance, so it does not depend on the context passed to the
        // request.
        LoginInfoUtil userInfoUtils =new LoginInfoUtil(App.getInstance());
        Header[]headers=response.getAllHeaders();
        for(Header element:headers){
            if (element.getName().equalsIgnoreCase("Set-Cookie")) {
                // For example, "JSESSIONID=abc123; Path=/" splits into "JSESSIONID=abc123" and "
                // Path=/". substring(11) removes the 11 characters "JSESSIONID=" and leaves
                // "abc123".
                String[] temp = element.getValue().toString().split(";");  //分离Cookie的各项
                for(String s:temp){
                    // Each matching piece in each Set-Cookie header is saved in turn, so the last
                    // match overwrites the earlier ones.
                    if(s.contains("JSESSIONID")){
                        // 去掉"JSESSIONID="前缀
                        userInfoUtils.saveSessionId(s.substring(11));
                        LogUtils.e("TAG","调用登陆接口时返回sessionId");
                    }
                }
            }
        }
    }
}
