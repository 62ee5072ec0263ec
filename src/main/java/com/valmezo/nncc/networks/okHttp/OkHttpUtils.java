/*
 * Wraps one shared OkHttpClient in a process-wide singleton that runs requests asynchronously and
 * delivers results on the main thread. execute enqueues the call built by a RequestCall. On the
 * worker thread, a non-2xx status or any exception becomes an error; otherwise the Callback parses
 * the body there. Both paths post to a main-looper Handler, which calls onError or onResponse and
 * then onAfter. cancelTag and exist scan the dispatcher's queued and running calls for requests
 * with an equal tag.
 */
package com.valmezo.nncc.networks.okHttp;

import android.os.Handler;
import android.os.Looper;

import com.valmezo.nncc.networks.okHttp.builder.PostFormBuilder;
import com.valmezo.nncc.networks.okHttp.callback.Callback;
import com.valmezo.nncc.networks.okHttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * okhttp的封装：持有OkHttpClient，发请求，按tag取消请求
 */
public class OkHttpUtils {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread, whichever thread
     * OkHttp completes on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Replaces any existing instance on every call. A null client falls back to a new default
     * OkHttpClient, the same as the lazy path in getInstance.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 异步执行请求，结果回到主线程
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed , response's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs on OkHttp's worker thread before anything is posted, so a parse
                    // exception reaches onError just like a network failure.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // Closing the body in finally releases the connection whether parsing
                    // succeeded, threw, or the status was unsuccessful.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * 取消tag对应的所有请求
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Running calls are checked too, because a call moves out of the queued list once a thread
        // picks it up.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * tag对应的请求是否还在队列中或正在执行
     */
    public boolean exist(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        return false;
    }
}
