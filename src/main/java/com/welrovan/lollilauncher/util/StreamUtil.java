package com.welrovan.lollilauncher.util;

import java.io.Closeable;

public final class StreamUtil {

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
