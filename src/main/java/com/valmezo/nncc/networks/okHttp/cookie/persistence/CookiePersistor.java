package com.valmezo.nncc.networks.okHttp.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Represents a cookie persistence
 */
public interface CookiePersistor {

    /**
     * @return All the stored cookies
     */
    List<Cookie> loadAll();

    /**
     * Persists all the cookies.
     *
     * @param cookies A collection of cookies to be persisted
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * Removes the list of cookies provided
     *
     * @param cookies A collection of cookies to be removed
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * Clears the cookie persistence
     */
    void clear();
}
