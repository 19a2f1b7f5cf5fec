package com.dravedor.tracker

import android.content.Context

/**
 * 트래커 값을 SharedPreferences("qtracker") 에 저장합니다. 없는 값은 "" 또는 0 으로 읽힙니다.
 */
class PrefStore(context: Context) {

    private val prefs = context.getSharedPreferences("qtracker", Context.MODE_PRIVATE)

    // 세션 재요청 간격(분): 세션 응답의 "im"
    val recheckDays: Int
        get() = prefs.getInt("im", 0)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    // 처음 요청한 key 만 true, 이후에는 false (한 번만 허용)
    fun claim(key: String): Boolean = synchronized(PrefStore::class.java) {
        val name = "claimed_$key"
        if (prefs.getBoolean(name, false)) return false
        prefs.edit().putBoolean(name, true).apply()
        true
    }
}
