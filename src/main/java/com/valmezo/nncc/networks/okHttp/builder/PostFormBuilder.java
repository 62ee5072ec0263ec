/*
 * Builds a form-encoded POST request from the parameter map and sends to the URL unchanged.
 */
package com.valmezo.nncc.networks.okHttp.builder;

import com.valmezo.nncc.networks.okHttp.request.OtherRequest;
import com.valmezo.nncc.networks.okHttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 表单POST请求
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are skipped so they never reach FormBody.Builder.add;
                // such a key is simply absent from the body.
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // params is still passed to OtherRequest in full, including any null-valued entries that
        // were left out of the body.
        return new OtherRequest(body.build(), null, "POST", url, tag, params, headers, id).build();
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
