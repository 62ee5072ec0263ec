/*
 * Implements IRequest on top of OkHttpUtils. The constructor builds one OkHttpClient and installs
 * it in OkHttpUtils, so it must run before any post here or any QNHttp.login. post sends a form
 * request and hands the reply to the caller's CommonCallBack, either as the raw String or parsed
 * by Gson. When the reply carries QNHttp.RETURNCODE_TIME_OUT, it logs in again through
 * QNHttp.login, which stores a fresh session id. postAgainAfterOverdue then re-sends the same
 * request with that id placed in the URL.
 */
package com.valmezo.nncc.networks;

import android.text.TextUtils;
import android.util.Log;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.listener.CommonListener;
import com.valmezo.nncc.networks.okHttp.OkHttpUtils;
import com.valmezo.nncc.networks.okHttp.builder.PostFormBuilder;
import com.valmezo.nncc.networks.okHttp.callback.StringCallback;
import com.valmezo.nncc.networks.okHttp.cookie.ClearableCookieJar;
import com.valmezo.nncc.networks.okHttp.cookie.PersistentCookieJar;
import com.valmezo.nncc.networks.okHttp.cookie.cache.SetCookieCache;
import com.valmezo.nncc.networks.okHttp.cookie.persistence.SharedPrefsCookiePersistor;
import com.valmezo.nncc.networks.okHttp.https.HttpsUtils;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.MD5;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpRequest implements IRequest {

  /**
   * 初始化okhttp的一些参数
   */
  public OkHttpRequest () {
    //cookie
    ClearableCookieJar cookieJar1 = new PersistentCookieJar(new SetCookieCache(),
        new SharedPrefsCookiePersistor(App.getInstance()));

    //https
    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null,null,null);


    // Connect timeout is QNHttp.conTime (15000 ms), and reads and writes use QNHttp.soTime (60000
    // ms). The cookie jar keeps cookies in SharedPreferences, so they outlive the process.
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(QNHttp.conTime, TimeUnit.MILLISECONDS)
        .readTimeout(QNHttp.soTime, TimeUnit.MILLISECONDS)
        .writeTimeout(QNHttp.soTime,TimeUnit.MILLISECONDS)
        .cookieJar(cookieJar1)
        .hostnameVerifier(new HostnameVerifier() {
          @Override
          public boolean verify(String s, SSLSession sslSession) {
            // Hostname checking is handed to the platform default verifier, so it gives the same
            // answer plain HttpsURLConnection would.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
          }
        })
        .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
        .build();

    // QNHttp.login also builds its request through OkHttpUtils, so it shares this client and its
    // cookie jar.
    OkHttpUtils.initClient(okHttpClient);
  }

  @Override
  public <T> void post(String url, Map<String, String> parmas, final CommonCallBack<T> callBack, Object tag) {
    HttpUrl httpUrl = HttpUrl.parse(url);
    // HttpUrl.parse returns null for anything that is not a well-formed http or https URL. The
    // request is then never sent, and the caller gets only onError, with no onStart or onFinish.
    if (httpUrl == null) {
      Log.e("OkHttpRequest", "无法请求，url错误：  " + url);
      if (callBack != null) {
        callBack.onError(new Exception("invalid url: " + url));
      }
    } else {
      PostFormBuilder formBuilder = OkHttpUtils.post().url(url);
      // With no tag, the URL itself becomes the tag, so cancel(url) and exist(url) still find
      // untagged requests.
      formBuilder.params(parmas).tag(tag == null ? url : tag).build()
          .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
              Gson gson = new Gson();
              try {
                BaseInfo baseInfo = gson.fromJson(response, BaseInfo.class);
                // An empty body gives a null BaseInfo and counts as a normal reply. A body Gson
                // can't read throws and reaches callBack.onError through the catch.
                boolean timeout = baseInfo != null && QNHttp.RETURNCODE_TIME_OUT.equals(baseInfo.getReturnCode());
                // The session has expired: log in again quietly and retry, so the caller only sees
                // the retried result or an error.
                if (timeout) {
                  Map<String, String> params = new HashMap<String, String>();

                  String userPhone = LoginInfoUtil.getUserPhone();
                  if (TextUtils.isEmpty(userPhone) && callBack != null) {
                    callBack.onError(new Exception("no userPhone ..."));
                    return;
                  }

                  // Read as a two-element array, with longitude at index 0 and latitude at index
                  // 1.
                  String[] lltude = LoginInfoUtil.getLongitudeLatitude();

                  String time = DateUtil.getCurrentTimeSS() + "";
                  // The digest covers phone number, then timestamp, then a fixed suffix, in that
                  // order. The same timestamp string is sent as timeStamp.
                  String mdString = userPhone + time + "LOGIN_SALT_PLACEHOLDER";

                  byte[] mdByte = mdString.getBytes();
                  String md5 = MD5.getMessageDigest(mdByte);
                  String login_url = "https://m.shop.example/" + "/nncpverify/loginByKey.action";
                  params.put("phoneNumber", userPhone);
                  params.put("timeStamp", time);
                  params.put("encryptStr", md5);
                  params.put("longitude", lltude[0]);
                  params.put("latitude", lltude[1]);

                  // login reports a non-empty string only when the server returned code 00, after
                  // it has saved any JSESSIONID. An empty string means failure.
                  QNHttp.login(login_url, params, new CommonListener<String>() {
                    @Override
                    public void response(String s) {
                      if (!TextUtils.isEmpty(s)) {
                        postAgainAfterOverdue(url, parmas, callBack, tag);
                      } else if (callBack != null) {
                        callBack.onError(new Exception("loginAgain failure!"));
                      }
                    }
                  });
                } else {
                  if (callBack != null) {
                    // String-typed callbacks get the raw body. Any other mType is parsed by Gson,
                    // and a parse failure becomes onError via the catch.
                    if (callBack.mType == String.class) {
                      callBack.onSuccess((T) response);
                    } else {
                      gson.fromJson(response, callBack.mType);
                      callBack.onSuccess(gson.<T>fromJson(response, callBack.mType));
                    }
                  }
                }
              } catch (Exception e) {
                  e.printStackTrace();
                  if (callBack != null) {
                    callBack.onError(e);
                  }
              }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
              if (callBack != null) {
                callBack.onError(e);
              }
            }

            // onBefore and onAfter map to the caller's onStart and onFinish around each sent
            // request.
            @Override
            public void onBefore(Request request, int id) {
              super.onBefore(request, id);
              if (callBack != null) {
                callBack.onStart();
              }
            }

            @Override
            public void onAfter(int id) {
              super.onAfter(id);
              if (callBack != null) {
                callBack.onFinish();
              }
            }
          });
    }
  }

  @Override
  public <T> void get(String url, CommonCallBack<T> callBack, Object tag) {

  }

  @Override
  public void cancel(Object tag) {
    OkHttpUtils.getInstance().cancelTag(tag);
  }

  @Override
  public boolean exist(Object tag) {
    return OkHttpUtils.getInstance().exist(tag);
  }

  /**
   * 用最新的sessionId替换旧的sessionId后再次请求；没有sessionId则return.
   */
  public <T> void postAgainAfterOverdue (String oldUrl, Map<String, String> parmas, final CommonCallBack<T> callBack, Object tag) {

        // The stored id must be non-null. An empty id ends in onError instead of a retry.
        String newSessionId = LoginInfoUtil.getSessionId();
        if(newSessionId.length()>0){
          String newUrl;
          // Example: "a.action;jsessionid=OLD" gives "a.action;jsessionid=NEW", and anything after
          // the old id is dropped. A URL without the marker just gets ";jsessionid=NEW" appended.
          if(oldUrl.contains(";jsessionid=")){
            String[] sp = oldUrl.split(";jsessionid=");
            newUrl = sp[0]+";jsessionid="+newSessionId;
          }else{
            newUrl = oldUrl+";jsessionid="+newSessionId;
          }

          // The retry goes through post again, so it can trigger another re-login if it also
          // returns the timeout code.
          post(newUrl, parmas, callBack, tag);
        } else if (callBack != null) {
          callBack.onError(new Exception("no sessionId after loginAgain"));
        }

  }

}
