/*
 * Sends a payload through HttpClient2 only while the keep-alive flag is on, and stores the
 * response's keep_alive value in PrefStore.
 */
package com.dravedor.tracker

import android.content.Context
import android.text.TextUtils
import org.json.JSONObject

internal class KeepAliveRequest(private val context: Context, private val url: String) {

    fun sendKeepAlive(reqData: JSONObject): JSONObject {
        if (!AppUtils.isKeepAliveOn(context)) {
            Logger.log("keep alive flag is off")
            return JSONObject()
        }
        val res = HttpClient2.postJson(url, reqData)
        return if (!TextUtils.isEmpty(res)) {
            val pref = PrefStore(context)
            val resp = JSONObject(res)
            // A missing keep_alive key or a non-JSON body throws here, and the exception reaches
            // the caller.
            val keepAlive = resp.getString("keep_alive")
            pref.putString("keep_alive", keepAlive)
            resp
        } else JSONObject()
    }
}
