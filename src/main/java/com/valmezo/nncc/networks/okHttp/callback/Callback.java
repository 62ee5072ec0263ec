/*
 * Base callback whose subclasses turn a response into T. They then receive either onError or
 * onResponse, each followed by onAfter, all with the same request id.
 */
package com.valmezo.nncc.networks.okHttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse在子线程执行，其余方法在主线程
 */
public abstract class Callback<T> {

    /**
     * 请求发出前
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 请求结束后（成功或失败）
     */
    public void onAfter(int id) {
    }

    /**
     * 解析返回数据
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
