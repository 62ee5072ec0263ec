/*
 * Builds a GET request by appending each parameter to the URL as a query string, in the map's
 * iteration order.
 */
package com.valmezo.nncc.networks.okHttp.builder;

import android.net.Uri;

import com.valmezo.nncc.networks.okHttp.request.OtherRequest;
import com.valmezo.nncc.networks.okHttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET请求，参数拼在url后
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // appendQueryParameter percent-encodes key and value. For example, base /list with
                // params {page=2, q=a b} becomes /list?page=2&q=a%20b.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new OtherRequest(null, null, "GET", builder.build().toString(), tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            // LinkedHashMap keeps insertion order, so query parameters appear in the order they
            // were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
