/*
 * Holds the common fields and fluent setters for request builders. T is the concrete builder type,
 * so url and tag return it and calls can keep chaining subclass methods.
 */
package com.valmezo.nncc.networks.okHttp.builder;

import com.valmezo.nncc.networks.okHttp.request.RequestCall;

import java.util.Map;

/**
 * 请求构建的基类
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public abstract RequestCall build();
}
