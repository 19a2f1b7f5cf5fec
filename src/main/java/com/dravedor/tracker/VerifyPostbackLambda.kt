/*
 * Builds the payload for the device's GAID, sends it to the verify endpoint, and stores the
 * session only when the response code is 200.
 */
package com.dravedor.tracker

import android.content.Context

/**
 * `/verify` API 를 호출하는 작은 람다. 응답 code 가 200 일 때 [TrackerManager.storeSession] 으로 저장합니다.
 */
class VerifyPostbackLambda(private val appContext: Context) {

    suspend operator fun invoke() {
        val payloads = TrackerManager.buildPayload(appContext, DeviceInfo.getGaid(appContext))
        val keepAlive = KeepAliveRequest(
            appContext,
            "https://postback.tracker.example/qtrack/2.0/verify"
        )
        val response = keepAlive.sendKeepAlive(payloads)
        // A missing or non-integer code makes getInt throw. The exception is printed and the
        // session is left unstored.
        try {
            if (response.getInt("code") == 200) {
                TrackerManager.storeSession(appContext, response)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
