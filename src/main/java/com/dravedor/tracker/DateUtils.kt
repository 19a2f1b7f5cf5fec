/*
 * Parses yyyy-MM-dd strings, measures the gap between two dates in whole days, hours, minutes or
 * seconds, and formats epoch milliseconds as a date-time string. daysBetween parses both strings
 * and passes them to differenceIn, which divides the millisecond gap by the unit size.
 */
package com.dravedor.tracker

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 간단 날짜 계산 유틸. */
object DateUtils {

    enum class DateUnit { DAY, HOUR, MIN, SEC }

    @JvmStatic
    fun daysBetween(date1: String, date2: String): Int {
        return try {
            val d1 = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).parse(date1)
            val d2 = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).parse(date2)
            differenceIn(d1, d2, DateUnit.DAY)
        } catch (e: Exception) {
            // Any parse failure is returned as -99 instead of being thrown.
            e.printStackTrace()
            -99
        }
    }

    @JvmStatic
    fun differenceIn(firstDate: Date, secondDate: Date, type: DateUnit): Int {
        val constantIn = when (type) {
            DateUnit.DAY -> 24 * 60 * 60 * 1000
            DateUnit.HOUR -> 60 * 60 * 1000
            DateUnit.MIN -> 60 * 1000
            DateUnit.SEC -> 1000
        }
        val difference = firstDate.time - secondDate.time
        // The division truncates toward zero before the sign is dropped, so a -90,000 ms gap in
        // MIN gives -1 and then 1, and argument order never matters.
        return (difference / constantIn).let { if (it < 0) -it else it }.toInt()
    }

    /**
     * ms → `yyyy-MM-dd HH:mm:ss`
     *
     * @param time epoch ms. 0 이면 현재 시각.
     */
    @JvmStatic
    fun formatDateTime(time: Long): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
        return if (time == 0L) formatter.format(Date()) else formatter.format(Date(time))
    }
}
