/*
 * Decides whether install, retention and open events may be sent, and posts event payloads to a
 * URL. isEventAllowed and isEventDue gate each event by the date stored in PrefStore under the
 * event name plus "Delay". isRetentionDay compares today with the stored install date. Each send
 * method builds a payload with Tracker or buildInstallPayload and hands it to postEvent, which
 * adds sk and gaid and posts through KeepAliveRequest on Dispatchers.IO.
 */
package com.dravedor.tracker

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal typealias EventSender = Tracker2

internal object Tracker2 {

    private val onceEvents = arrayOf("install", "retention") // 한 번만 보내는 이벤트
    private val dailyEvents = arrayOf("open") // 하루에 한 번 보내는 이벤트

    /**
     * Returns false for a null context, an empty referrer or an event that is not yet due. An
     * empty eventName is only logged, and it falls into the always-due group. When the check
     * passes it also records today's date, so the slot is used up before any request is sent.
     */
    internal fun isEventAllowed(context: Context?, eventName: String): Boolean {
        return try {
            context ?: Log.e("Q_TRACKER", "context is null").run { return false }
            val delay = when (eventName) {
                in onceEvents -> 0
                in dailyEvents -> 1
                else -> 2
            }
            if (TextUtils.isEmpty(eventName)) Log.e("Q_TRACKER", "eventName is null")
            AppUtils.getReferrer(context) != "" && isEventDue(context, delay, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // 이벤트에 따라서 발생 가능 여부 확인
    private fun isEventDue(context: Context, delay: Int, eventName: String): Boolean {
        // Delay 0 allows an event once ever, delay 1 at most once per day, and delay 2 every time.
        // For delay 1, a stored date for which daysBetween reports under 1 is refused. Every
        // allowed check overwrites the stored date with today.
        val prefKey = eventName + "Delay"
        val pref = PrefStore(context)
        val dateString = pref.getString(prefKey)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.KOREAN).format(Date())
        return when (delay) {
            0-> {
                if ("" != dateString) return false
                pref.putString(prefKey, today)
                true
            }
            1 -> {
                if ("" != dateString && DateUtils.daysBetween(today, dateString) < 1) return false
                pref.putString(prefKey, today)
                true
            }
            2 -> true
            else -> false
        }
    }

    // 설치 후 1일째인지 확인
    fun isRetentionDay(context: Context): Boolean {
        val pref = PrefStore(context)
        val installDate = pref.getString("installDate")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.KOREAN).format(Date())
        val diff = DateUtils.daysBetween(today, installDate)
        // Because of the &&, claim is reached only on a day that daysBetween reports as exactly 1
        // from the install date.
        return diff == 1 && pref.claim("")
    }

    fun buildInstallPayload(context: Context): JSONObject {
        val origin = AppUtils.parseUri(AppUtils.getOrigin(context))
        val clkTime = AppUtils.getClickTime(context)
        val instTime = AppUtils.getInstallTime(context)
        val clkID = origin.getQueryParameter("clk_id")
        val clkPid = origin.getQueryParameter("pub_id")
        return JSONObject().apply {
            put("clk_id", clkID)
            put("pub_id", clkPid)
            put("pubk", AppUtils.getPubKey(context))
            put("os", "Android")
            put("pkg", context.packageName)
            // Both times are multiplied by 1000 before formatting, so a stored value of 10 reaches
            // DateUtils.formatDateTime as 10000.
            put("clk_time", DateUtils.formatDateTime(clkTime * 1000))
            put("inst_time", DateUtils.formatDateTime(instTime * 1000))
            put("origin", AppUtils.getOrigin(context))
            put("evt_name", "install")
            put("emu", AppUtils.isEmulator(context))
            put("nw", AppUtils.getNetworkType(context))
            put("dt", Build.MODEL)
            put("lang", AppUtils.getLanguage(context))
            put("wf", AppUtils.getWifi(context))

            put("av", AppUtils.getAppVersion(context))
            put("ov", Build.VERSION.SDK_INT)
            put("sv", "2.2")
        }
    }

    internal suspend fun sendPurchase(context: Context, url: String, key: String?, quantity: Int, revenue: Long, productId: String) {
        val tracker = Tracker(context).apply {
            setEventName("purchase")
            setAmount(quantity)
            setPrice(revenue)
            setProductId(productId)
        }
        postEvent(context, url, key, tracker.newPayload().toJson())
    }

    internal suspend fun sendConversion(context: Context, url: String, key: String?, eventName: String, identifier: String) {
        Logger.log("sendConversion - $eventName")
        val tracker = Tracker(context).apply {
            setEventName(eventName)
            setUid(identifier)
        }
        postEvent(context, url, key, tracker.newPayload().toJson())
    }

    internal suspend fun sendEvent(context: Context, url: String, key: String?, eventName: String) {
        Logger.log("sendEvent - $eventName")
        val tracker = Tracker(context).apply {
            setEventName(eventName)
        }
        postEvent(context, url, key, tracker.newPayload().toJson())
    }

    internal suspend fun sendInstall(context: Context, url: String, key: String?) {
        try {
            val payload = buildInstallPayload(context)
            val res = postEvent(context, url, key, payload)
            // If the response lacks "code", getInt throws and the catch skips marking the install
            // as sent. A null response leaves code null, which never equals 200.
            val code = res?.getInt("code")
            if (code == 200) {
                AppUtils.markInstallSent(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the parsed response, or an empty JSONObject when keep-alive is off or the body is
     * empty, or null when any step throws. It adds sk and gaid to the caller's own payload object.
     */
    private suspend fun postEvent(context: Context, url: String, key: String?, payload: JSONObject): JSONObject? {
        return try {
            withContext(Dispatchers.IO) {
                val gaid = AppUtils.getGaid(context)
                payload.put("sk", key)
                payload.put("gaid", gaid)
                val request = KeepAliveRequest(context, url)
                request.sendKeepAlive(payload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Retention is checked first, and only on retention day. Open is then sent at most once per
     * day, whether or not retention was sent.
     */
    internal suspend fun trackLaunch(context: Context, url: String, key: String?) {
        if (isRetentionDay(context)) {
            if (isEventAllowed(context, "retention")) {
                val tracker = Tracker(context).apply {
                    setEventName("retention")
                }
                postEvent(context, url, key, tracker.newPayload().toJson())
            }
        }
        if (!isEventAllowed(context, "open")) return
        val tracker = Tracker(context).apply {
            setEventName("open")
        }
        postEvent(context, url, key, tracker.newPayload().toJson())
    }
}
