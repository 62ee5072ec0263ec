// Stand-in for xUtils 2's HttpRequest (library not served): only the method enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
