/*
 * Stream helpers for file work: close without throwing, and read a whole stream as UTF-8 text.
 */
package com.fenbevik.flagship.core.extensions

import java.io.Closeable
import java.io.InputStream

fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (e: Exception) {
        // nothing to do: the stream is gone either way
    }
}

fun readInputStream(stream: InputStream): String =
    try {
        stream.bufferedReader(Charsets.UTF_8).readText()
    } finally {
        stream.closeQuietly()
    }
