/*
 * Stand-in for the app's restaurant backend: one request as the handlers see it.
 */
package com.valmezo.nncc.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The normalised path ("nncp/findCity.action"), the form and query parameters decoded by the
 * charset the Content-Type names (UTF-8 when none), and the session from ";jsessionid=" or the
 * JSESSIONID cookie.
 */
public class Req {
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** The file parts of a multipart form, by field name (its other parts are in params). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The session id the caller sent, or null. */
    public final String sessionId;
    /** Set by a handler that opens a session; sent back as Set-Cookie. */
    public String newSession;

    Req(HttpExchange ex) throws Exception {
        // The raw request target: a doubled slash would otherwise be read as an authority.
        String target = ex.getRequestURI().toString();
        target = target.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        String query = null;
        int q = target.indexOf('?');
        if (q >= 0) {
            query = target.substring(q + 1);
            target = target.substring(0, q);
        }
        String session = null;
        StringBuilder p = new StringBuilder();
        for (String seg : target.replace('\\', '/').split("/")) {
            int semi = seg.indexOf(';');
            if (semi >= 0) {
                Matcher m = Pattern.compile("(?i);jsessionid=([^;]*)").matcher(seg);
                if (m.find()) {
                    session = m.group(1);
                }
                seg = seg.substring(0, semi);
            }
            if (!seg.isEmpty()) {
                p.append(p.length() == 0 ? "" : "/").append(URLDecoder.decode(seg, "UTF-8"));
            }
        }
        path = p.toString();
        if (session == null) {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
            if (m.find()) {
                session = m.group(1);
            }
        }
        sessionId = session == null || session.isEmpty() ? null : session;
        decode(query, "UTF-8");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean form = type != null && type.toLowerCase().contains("x-www-form-urlencoded");
        Matcher boundary = Pattern.compile("(?i)multipart/form-data.*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (form || boundary.find()) {
            Matcher m = Pattern.compile("(?i)charset=\\s*\"?([\\w-]+)").matcher(type);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String text = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
            if (form) {
                decode(text, m.find() ? m.group(1) : "UTF-8");
            } else {
                multipart(text, boundary.group(1));
            }
        }
    }

    /** A multipart/form-data body (as ISO-8859-1 text, one char a byte): file parts to files, the rest to params. */
    private void multipart(String body, String boundary) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(head + 4, Math.max(head + 4, part.lastIndexOf("\r\n"))).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                files.put(name.group(1), value);
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private void decode(String form, String charset) throws Exception {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
        }
    }

    /** A parameter, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String name) {
        try {
            return Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The logged-in phone of this session, or null. */
    public String phoneOrNull() {
        return Login.phoneOf(sessionId);
    }

    /** The logged-in phone; a missing or stale session answers "-002", the app's cue to log in again by key. */
    public String phone() {
        String phone = phoneOrNull();
        if (phone == null) {
            throw new StubServer.Fail("-002", "登录超时，请重新登录");
        }
        return phone;
    }
}
