/*
 * Log facade whose methods ignore their tag and content. Callers still build the arguments, such
 * as the string concatenation in ThumbnailTask.
 */
package com.tellenex.photo.transfer.core;

// Logging calls are no-ops.
public class TransferLog {

    public static void info(String tag, String content) {
    }

    public static void debug(String tag, String content) {
    }
}
