// Stand-in for xUtils 2's HttpUtils (library not served): form POSTs over HttpURLConnection on a shared pool.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private int connTimeout = 15 * 1000;
    private int soTimeout = 15 * 1000;
    private String responseTextCharset = "UTF-8";

    public HttpUtils configTimeout(int timeout) {
        connTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        responseTextCharset = charset;
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        POOL.setCorePoolSize(size);
        return this;
    }

    /** 本客户端不缓存响应，过期时间无处可用 */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * Unlike xUtils, which caches GET answers and puts query-string parameters in the URL, the
     * handler here only writes body parameters as a form.
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, params, callBack,
                connTimeout, soTimeout, responseTextCharset);
        POOL.execute(handler);
        return handler;
    }
}
