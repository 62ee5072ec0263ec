// Stand-in for xUtils 2's HttpHandler (library not served): runs one form POST on a worker thread and
// reports to the RequestCallBack on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.Header;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final int connTimeout;
    private final int soTimeout;
    private final String responseCharset;
    private volatile State state = State.WAITING;
    private volatile HttpURLConnection conn;

    public HttpHandler(String method, String url, RequestParams params, RequestCallBack<T> callBack,
                       int connTimeout, int soTimeout, String responseCharset) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        this.connTimeout = connTimeout;
        this.soTimeout = soTimeout;
        this.responseCharset = responseCharset;
    }

    public State getState() {
        return state;
    }

    /**
     * No callback follows a cancel here, while xUtils calls the callback's onCancelled.
     */
    public void cancel() {
        state = State.CANCELLED;
        HttpURLConnection c = conn;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public void run() {
        if (state == State.CANCELLED) return;
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(soTimeout);
            conn.setRequestMethod(method);
            // Only body parameters are sent; xUtils also adds query-string parameters to the URL.
            final byte[] body = params == null ? new byte[0]
                    : URLEncodedUtils.format(params.getBodyParameters(), params.getCharset()).getBytes("ISO-8859-1");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset="
                    + (params == null ? "UTF-8" : params.getCharset()));
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            state = State.LOADING;
            // One call with the request body size, while xUtils also reports response download
            // progress as it reads.
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(body.length, body.length, true);
                }
            });

            final int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            // 响应头声明了字符集时以其为准，否则用 configResponseTextCharset 设定的字符集
            String charset = responseCharset;
            String type = conn.getContentType();
            if (type != null && type.toLowerCase().contains("charset=")) {
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
            }
            List<Header> headers = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() == null) continue;
                for (String v : e.getValue()) {
                    headers.add(new BasicHeader(e.getKey(), v));
                }
            }
            final String message = conn.getResponseMessage();
            if (code >= 300) {
                fail(new HttpException(code + " " + message, null), message);
                return;
            }
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<T>(headers.toArray(new Header[0]),
                    (T) bytes.toString(charset));
            post(new Runnable() {
                @Override
                public void run() {
                    state = State.SUCCESS;
                    callBack.onSuccess(info);
                }
            });
        } catch (Exception e) {
            fail(new HttpException(e.getMessage(), e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                state = State.FAILURE;
                callBack.onFailure(error, msg);
            }
        });
    }

    /** 取消后不再回调 */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.CANCELLED) {
                    r.run();
                }
            }
        });
    }
}
