/*
 * Contract for builders that take request parameters, either as a whole map or as one key-value
 * pair at a time.
 */
package com.valmezo.nncc.networks.okHttp.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
    public abstract OkHttpRequestBuilder addParams(String key, String val);
}
