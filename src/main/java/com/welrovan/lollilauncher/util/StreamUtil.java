/*
 * Closes any Closeable and swallows every exception. closeInput and closeOutput just forward to
 * closeQuietly, so all three skip null.
 */
package com.welrovan.lollilauncher.util;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closes streams, ignoring null and any error on close.
 */
public class StreamUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeInput(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutput(OutputStream out) {
        closeQuietly(out);
    }
}
