package com.valmezo.nncc.networks.okHttp.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /**
     * Inserts all of the cookies contained in the specified collection into the cache
     *
     * @param cookies a collection of cookies to be inserted into the cache
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * Clears the cache of all the cookies
     */
    void clear();
}
