/*
 * Runs one OtherRequest. execute builds the OkHttp Request and creates its Call from the shared
 * client. It then reports the request and its id to the callback's onBefore, and passes itself and
 * the callback to OkHttpUtils.execute.
 */
package com.valmezo.nncc.networks.okHttp.request;

import com.valmezo.nncc.networks.okHttp.OkHttpUtils;
import com.valmezo.nncc.networks.okHttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 一次请求：execute先回调onBefore，再把请求加入队列
 */
public class RequestCall {
    private OtherRequest okHttpRequest;
    private Call call;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }

    public OtherRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public Call getCall() {
        return call;
    }

    public void execute(Callback callback) {
        Request request = okHttpRequest.generateRequest();
        // Stored before dispatch, so getCall already returns it while onBefore and
        // OkHttpUtils.execute run. Each execute replaces the previous Call.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        callback.onBefore(request, okHttpRequest.getId());
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
