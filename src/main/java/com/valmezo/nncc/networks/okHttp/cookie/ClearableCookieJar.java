package com.valmezo.nncc.networks.okHttp.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /**
     * Clears all the cookies from the jar
     */
    void clear();

    /**
     * Clears the session cookies from the jar
     */
    void clearSession();
}
