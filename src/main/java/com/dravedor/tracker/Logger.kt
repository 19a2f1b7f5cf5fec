/*
 * Logging helpers: log discards every message, and logEnabledFlag always writes the same fixed
 * verbose line.
 */
package com.dravedor.tracker

import android.content.Context
import android.util.Log

internal object Logger {

    internal fun logEnabledFlag(context: Context) {
        try {
            Log.v("ADBC_TRACKER", "Log enabled : false")
        } catch (e: Exception) {

        }
    }

    internal fun log(msg: String) {
        // 로그를 출력하지 않음
    }
}
