/*
 * OkHttp cookie jar that keeps every cookie in a CookieCache and mirrors persistent ones into a
 * CookiePersistor, so those survive restarts while session cookies do not. The cache is seeded
 * from the persistor at construction. Expired cookies are dropped from both stores lazily, the
 * next time a request loads cookies. All methods are synchronized on the jar.
 */
package com.valmezo.nncc.networks.okHttp.cookie;

import com.valmezo.nncc.networks.okHttp.cookie.cache.CookieCache;
import com.valmezo.nncc.networks.okHttp.cookie.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存缓存+持久化的cookie：会话cookie只在内存，持久cookie同时写入persistor
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private CookieCache cache;
    private CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistentCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        persistor.saveAll(persistentCookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expired cookies are removed even when they do not match this URL, so each request
            // prunes the whole cache.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }

    @Override
    public synchronized void clearSession() {
        // Reloading from the persistor drops session cookies, which live only in the cache, and
        // keeps the persistent ones.
        cache.clear();
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
