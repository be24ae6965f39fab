package com.welrovan.lollilauncher.util;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the store's config files. The system property "lollilauncher.store.server"
 * (e.g. "http://127.0.0.1:8080"), when set, replaces the scheme and host of every request, so the
 * config services can be pointed at a local server.
 */
public class HttpUtils {

    public static final String SERVER_PROPERTY = "lollilauncher.store.server";

    static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String rest = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        return server + rest;
    }

    /** Returns the body of url, with params appended as query parameters; throws on a status other than 200. */
    public static String doGet(String url, Bundle params) throws Exception {
        Uri.Builder builder = Uri.parse(resolve(url)).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        InputStream in = null;
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            StreamUtil.closeQuietly(in);
            conn.disconnect();
        }
    }
}
