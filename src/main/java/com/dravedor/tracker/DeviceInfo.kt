/*
 * Gives callers one place for the click ID, app key and advertising ID, all taken from AppUtils,
 * and for the ANDROID_ID setting, which becomes "" when null or failing.
 */
package com.dravedor.tracker

import android.content.Context
import android.provider.Settings

internal object DeviceInfo {

    fun getClickId(context: Context): String = AppUtils.getClickId(context)

    fun getPubKey(context: Context): String = AppUtils.getPubKey(context)

    fun getGaid(context: Context): String? = AppUtils.getGaid(context)

    fun getSsaid(context: Context): String = try {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    } catch (e: Exception) {
        ""
    }
}
