package com.dravedor.tracker

/**
 * 세션 응답: "sf" 허용 유입경로(쉼표 구분), "sk" 세션 키, "url" 이벤트 URL 접두어.
 */
internal class SessionConfig(private val sf: String, private val sk: String, private val url: String) {

    fun getAllowedSources(): String = sf

    fun getSessionKey(): String = sk

    fun getEventPrefix(): String = url
}
