package com.dravedor.tracker

import org.json.JSONException
import org.json.JSONObject

internal object Networker {

    private const val SESSION_URL = "https://postback.tracker.example/qtrack/2.0/session"

    // 세션 요청: 응답 JSON. 응답이 없거나 JSON 이 아니거나 code 가 200 이 아니면 null
    fun requestSession(reqData: JSONObject): JSONObject? {
        val res = HttpClient2.postJson(SESSION_URL, reqData)
        if (res.isEmpty()) return null
        return try {
            JSONObject(res).takeIf { it.optInt("code", 200) == 200 }
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
}
