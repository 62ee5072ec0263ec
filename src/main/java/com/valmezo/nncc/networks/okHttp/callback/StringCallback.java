/*
 * Turns an OkHttp response into a String for Callback<String> users, picking GBK or UTF-8 from the
 * Content-Type header, and leaves onBefore as a no-op. It also has a helper that drains an
 * InputStream into a byte array. A request-logging helper prints method, URL, headers and body;
 * isText decides whether the body is printed, and bodyToString renders it.
 */
package com.valmezo.nncc.networks.okHttp.callback;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;

public abstract class StringCallback extends Callback<String> {

    @Override
    public void onBefore(Request request, int id) {
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // Stays empty unless a Content-Type segment contains "charset", so any non-GBK or missing
        // charset falls through to UTF-8.
        String charSetType = "";
        if (!TextUtils.isEmpty(response.header("Content-Type"))) {
            // For "text/html; charset=GBK" the segments are "text/html" and " charset=GBK"; the
            // second trims to "charset=GBK", and substring(8) drops the 8-character "charset="
            // prefix to give "GBK". If several segments match, the last one wins.
            String[] refStrings = response.header("Content-Type").split(";");
            for (String string : refStrings) {
                if (string.contains("charset")) {
                    charSetType = string.trim().substring(8).trim();
                }
            }
        }
        // Only a charset equal to "gbk", ignoring case, is honoured; every other declared charset
        // is decoded as UTF-8.
        if (!TextUtils.isEmpty(charSetType) && "gbk".equalsIgnoreCase(charSetType)) {
            return new String(response.body().bytes(), "GBK");
        }

        return new String(response.body().bytes(), "UTF-8");
    }

    /**
     * Reads the stream in 8192-byte chunks until read returns -1. It returns null if an
     * OutOfMemoryError is thrown while buffering, and the stream is closed in every case.
     */
    public byte[] getBytesFromInputStream(InputStream is) throws IOException
    {
        byte[] bytes = null;
        try
        {
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int length = 0;
            while ((length = is.read(buffer)) != -1)
            {
                baos.write(buffer, 0, length);
            }

            bytes = baos.toByteArray();
        } catch (java.lang.OutOfMemoryError e)
        {
            // 这里简单处理
            bytes = null;
        } finally
        {
            Util.closeQuietly(is);
        }
        return bytes;
    }

    /**
     * print http request log
     * @param request okhttp's request
     */
    private void logForRequest(Request request) {
        try {
            String url = request.url().toString();
            Headers headers = request.headers();

            Log.e("GUGU_REQUEST", "========request'log=======");
            Log.e("GUGU_REQUEST", "method : " + request.method());
            Log.e("GUGU_REQUEST", "url : " + url);
            if (headers != null && headers.size() > 0) {
                Log.e("GUGU_REQUEST", "headers : " + headers.toString());
            }

            RequestBody requestBody = request.body();
            if(requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    Log.e("GUGU_REQUEST", "requestBody's contentType : " + mediaType.toString());
                    // Only bodies whose media type isText accepts are written out in full; other
                    // bodies, such as file parts, get a placeholder line.
                    if (isText(mediaType)) {
                        Log.e("GUGU_REQUEST", "requestBody's content : " + bodyToString(request));
                    } else {
                        Log.e("GUGU_REQUEST", "requestBody's content : " + " maybe [file part] , too large too print , ignored!");
                    }
                }
            }
            Log.e("GUGU_REQUEST", "========request'log=======end");
        } catch (Exception e) {

        }

    }

    /**
     * A body counts as text when its type is "text", or when its subtype is json, xml, html or
     * webviewhtml. For example, "application/json" passes and "image/png" does not.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml")
                    )
                return true;
        }
        return false;
    }

    private String bodyToString(final Request request) {

        try {
            // The body is serialised from a rebuilt request into an okio Buffer and read back as
            // UTF-8. An IOException while writing yields a fixed message instead of the body.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();

        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }

}
