/*
 * Static entry point for all form posts. init stores the IRequest, and the public post variants
 * funnel into one private post that completes the URL, adds channel=1 and delegates. login
 * bypasses IRequest and posts through OkHttpUtils directly, decoding the GBK body. On code 00 it
 * saves the JSESSIONID from Set-Cookie; it reports the body, or an empty string on any failure, to
 * its listener. The constants supply the timeouts and return codes that request code reads.
 */
package com.valmezo.nncc.networks;

import android.text.TextUtils;
import android.util.Log;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.listener.CommonListener;
import com.valmezo.nncc.networks.okHttp.OkHttpUtils;
import com.valmezo.nncc.networks.okHttp.callback.Callback;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class QNHttp {

  private static final String TAG = "QNHttp";
  
 
  /**
   * Set through init. post, cancelHttp and exist check it before use.
   */
  private static IRequest iRequest;
  /**
   * 超时时间
   */
  public static final int conTime = 15 * 1000;
  /**
   * Both values are in milliseconds, since OkHttpRequest passes them with TimeUnit.MILLISECONDS.
   */
  public static final int soTime = 60 * 1000;


  /**
   * 返回数据错误---用于网络层
   */
  public static final String RETURN_ERROR = "returnError";

  /**
   * 网络请求数据在解析的时候发生错误---用于网络层
   */
  public static final String ERROR_ANALYSIS = "errorAnalysis";

  /**
   * 网络出错---用于网络层
   */
  public static final String ERROR_NET = "errorNet";

  /**
   * 数据获取错误
   */
  public static final String RETURN_FAILURE = "returnFailure";

  /**
   * 网络请求数据成功
   */
  public static final String RETURN_SUCCESS = "returnSuccess";

  /**
   * 返回码为空--用于网络层
   */
  public static final String RETURN_EMPTY = "returnEmpty";
  /**
   * 返回成功的码
   */
  public static final String RETURNCODE_OK_0 = "0";

  /**
   * 请求成功返回的码
   */
  public static final String RETURNCODE_OK = "00";

  /**
   * 不可继续，需要重新登录
   */
  public static final String UNABLE_CONTINUE = "20";

  /**
   * 超时
   */
  public static final String RETURNCODE_TIME_OUT = "-002";


  public static void init(IRequest iRequest) {
    QNHttp.iRequest = iRequest;
  }

  /**
   * sessionid不匹配也能发请求
   */
  public static <T> void post(String url,Map<String, String> params, CommonCallBack<T> callBack){
    post(url, params, callBack, null, false);
  }

  /**
   * 需要sessionid
   */
  public static <T> void postBySessionId(String url,Map<String, String> params, CommonCallBack<T> callBack){
    post(url, params, callBack, null, true);
  }

  /**
   *  post取消请求 （sessionid不匹配也能发请求）
   * @param tag  标识（可通过接口取消）
   */
  public static  <T> void postByTag(String url,Map<String, String> params, CommonCallBack<T> callBack,Object tag){
    post(url, params, callBack, tag, false);
  }

  /**
   * 需要sessionid
   * @param tag 标识（可通过接口取消）
   */
  public static  <T> void postByTagAndSessionId(String url,Map<String, String> params, CommonCallBack<T> callBack,Object tag){
    post(url, params, callBack, tag, true);
  }
  /**
   * post请求
   * @param isNeedSessionId 该请求是否需要传递sessionid
   */
  private static <T> void post(String url,Map<String, String> params, CommonCallBack<T> callBack,Object tag,boolean isNeedSessionId){
    // If init was never called or the URL can't be built, the request is dropped after a log line
    // and the callback is never called.
    if(iRequest != null){
      String s;
      try{
        s = createUrl(url, isNeedSessionId);
      }catch (Exception e){
        Log.e(TAG,"生成url出错！");
        return;
      }
      if(params == null){
        params = new HashMap<String, String>();
      }
      // A null map is replaced by a new one. Otherwise the caller's own map gets this entry.
      params.put("channel","1");
      logForRequest(s, params);
      iRequest.post(s,params, callBack,tag);
    }else{
      Log.e(TAG,"请求实例为null");
    }
  }

  /**
   * 生成URL地址
   * @param isNeedSessionId 该请求是否需要传递sessionid
   */
  private static String createUrl(String url ,boolean isNeedSessionId) throws Exception{
    StringBuffer stringBuffer = new StringBuffer(url);
    // Relative paths get URLs.IP prefixed by plain concatenation. Anything starting with "http",
    // including https, is kept as is. A null url throws here, and post catches it.
    if(!url.startsWith("http")){
      stringBuffer.insert(0, URLs.IP);
    }
    if(isNeedSessionId){
      String jesessionId = LoginInfoUtil.getSessionId();
      if(!TextUtils.isEmpty(jesessionId)){
        // Example: "/a.action" with session "S1" becomes URLs.IP + "/a.action;jsessionid=S1". With
        // no stored id, nothing is appended and the request still goes out.
        stringBuffer.append(";jsessionid=" + jesessionId);
      }

    }

    return stringBuffer.toString();
  }

  /**
   * get请求
   */
  public static <T> void get(String url,CommonCallBack<T> callBack) {
    iRequest.get(url,callBack,null);
  }

  public static void cancelHttp(Object tag) {
    if (tag != null && iRequest != null) {
      iRequest.cancel(tag);
    }
  }

  public static boolean exist(Object tag) {
    if (tag != null && iRequest != null) {
      return iRequest.exist(tag);
    }
    return false;
  }

  private static void logForRequest(String url, Map<String, String> params) {
  }
 public static void login(String url,Map<String,String> params,final CommonListener<String> loginListener){
   // Uses OkHttpUtils directly instead of iRequest, so it shares the client installed by the
   // OkHttpRequest constructor.
   OkHttpUtils.post().url(url).params(params).build().execute(new Callback<String>() {
     @Override
     public String parseNetworkResponse(Response res, int id) throws Exception {
       Gson gson = new Gson();
       String s = "";
       try
       {
         s = new String(res.body().bytes(), "GBK");
         LogUtils.e("登录返回的json", s);

         BaseInfo baseInfo = gson.fromJson(s, BaseInfo.class);
         // Any code other than 00, a null BaseInfo or a parse error all end with an empty string,
         // which callers treat as a failed login.
         if ("00".equalsIgnoreCase(baseInfo.getReturnCode()))
         {
           // 从Set-Cookie中取出JSESSIONID并保存
           if (!TextUtils.isEmpty(res.header("Set-Cookie")))
           {
             // Example: "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and " Path=/". The
             // first part loses its 11-character prefix, and "abc" is saved.
             String[] s1 = res.header("Set-Cookie").split(";");
             for (String string : s1)
             {
               if (string.contains("JSESSIONID"))
               {
                 String se = string.substring("JSESSIONID=".length());
                 LoginInfoUtil.saveSessionId(se);
               }
             }
           }
         }
         else
         {
           s = "";
         }
       }
       catch (Exception e)
       {
         e.printStackTrace();
         s = "";
       }
       return s;
     }

     @Override
     public void onError(Call call, Exception e, int id) {
       if (loginListener != null) {
         // A network failure is reported like a rejected login, as an empty string.
         loginListener.response("");
       }
     }

     @Override
     public void onResponse(String response, int id) {
       if (loginListener != null) {
         loginListener.response(response);
       }
     }
   });

  }
}
