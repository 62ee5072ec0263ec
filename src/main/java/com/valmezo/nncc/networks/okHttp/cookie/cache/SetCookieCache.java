/*
 * In-memory cookie store keyed by scheme, domain, path, name and host-only flag. Adding a cookie
 * with an existing key replaces the older one in its original position.
 */
package com.valmezo.nncc.networks.okHttp.cookie.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 同名、同域、同路径的cookie只保留最新的一个
 */
public class SetCookieCache implements CookieCache {

    private Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    static String key(Cookie cookie) {
        // A secure host-only cookie named sid gives https, then ://, its domain and path, then
        // |sid|hostOnly.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name()
                + (cookie.hostOnly() ? "|hostOnly" : "");
    }
}
