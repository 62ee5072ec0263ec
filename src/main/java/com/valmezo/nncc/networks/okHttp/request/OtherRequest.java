/*
 * Holds the parts of one HTTP request (body or plain-text content, method, URL, tag, headers, id)
 * and turns them into an OkHttp Request on demand. build wraps this object in a RequestCall, and
 * that object's execute calls generateRequest.
 */
package com.valmezo.nncc.networks.okHttp.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 按给定method（GET、POST、HEAD...）构建的请求
 */
public class OtherRequest {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String method;
    private String content;
    private String url;
    private Object tag;
    private Map<String, String> params;
    private Map<String, String> headers;
    private int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    /**
     * 生成okhttp的Request
     */
    public Request generateRequest() {
        RequestBody body = requestBody;
        // An explicit body wins, and content is used only when no body was given, sent as UTF-8
        // text/plain. With neither, the body stays null; OkHttp accepts that for GET or HEAD but
        // throws IllegalArgumentException for POST or PUT.
        if (body == null && content != null) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            // Replaces every header on the builder with the map's entries.
            builder.headers(Headers.of(headers));
        }
        return builder.method(method, body).build();
    }
}
