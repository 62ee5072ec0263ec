/*
 * Wraps a request result: a return code, a message and the raw response body string. The
 * one-argument constructor leaves message and body null. returnMsg has no getter, so it cannot be
 * read back through this class.
 */
package com.valmezo.nncc.models;

/**
 * HttpClient 请求的结果：返回码和服务器返回的字符串
 */
public class HttpResponseInfo {
    private String returnCode;
    private String returnMsg;
    private String responseBodyString;

    public HttpResponseInfo(String returnCode) {
        this.returnCode = returnCode;
    }

    public HttpResponseInfo(String returnCode, String returnMsg, String responseBodyString) {
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
        this.responseBodyString = responseBodyString;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getResponseBodyString() {
        return responseBodyString;
    }
}
