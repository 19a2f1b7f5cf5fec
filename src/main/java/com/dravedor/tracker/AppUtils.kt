/*
 * Reads the tracker's device and install values for other tracker code: the app key from manifest
 * meta-data, the advertising ID, and the Play referrer with its click and install times kept in
 * PrefStore. Referrer parameters are read by prefixing the stored query string with "?" and
 * parsing it as a Uri, so a missing referrer or parameter yields "". The install-sent date and the
 * server's keep-alive value are also kept in PrefStore. Lookups of package data, network state and
 * advertising ID turn a failure into null or "" rather than throwing.
 */
package com.dravedor.tracker

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object AppUtils {

    // 앱 키: AndroidManifest.xml <application> 의 <meta-data android:name="com.dravedor.tracker.APP_KEY" android:value="..."/>
    private const val META_APP_KEY = "com.dravedor.tracker.APP_KEY"

    @Suppress("DEPRECATION")
    fun getPublicKey(context: Context): String? = try {
        // GET_META_DATA is needed for metaData to be filled in; a value given as a number comes
        // back through toString as its digits.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(META_APP_KEY)?.toString()
    } catch (e: Exception) {
        // Any exception from the lookup gives null, as does a missing metaData bundle or key
        // through the null chain.
        null
    }

    /**
     * Non-null form: a missing key gives "".
     */
    fun getPubKey(context: Context): String = getPublicKey(context) ?: ""

    // 광고 ID. Play 서비스가 없거나 사용자가 광고 추적을 제한했으면 null
    fun getAdvId(context: Context): String? = try {
        // The limit-ad-tracking check drops the ID when the user opted out; calling this on the
        // main thread makes the library throw, which also ends as null.
        AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id
    } catch (e: Exception) {
        null
    } catch (e: NoClassDefFoundError) {
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch when the
        // Play services ads classes are absent at run time.
        null
    }

    fun getGaid(context: Context): String? = getAdvId(context)

    // 저장된 리퍼러 (sender=qtracker 인 리퍼러만 saveReferrer 로 저장됨)
    fun getStoredReferrer(context: Context): String? = PrefStore(context).getString("referrer")

    fun getReferrer(context: Context): String = PrefStore(context).getString("referrer")

    fun getOrigin(context: Context): String? = getStoredReferrer(context)

    /**
     * Each value is written with its own apply; a null referrer is stored as "".
     */
    fun saveReferrer(context: Context, referrer: String?, clickTime: Long, installTime: Long) {
        val prefs = PrefStore(context)
        prefs.putString("referrer", referrer ?: "")
        prefs.putLong("clk_time", clickTime)
        prefs.putLong("inst_time", installTime)
    }

    // 초 단위 (Play 리퍼러의 클릭/설치 시각)
    fun getClickTime(context: Context): Long = PrefStore(context).getLong("clk_time")

    fun getInstallTime(context: Context): Long = PrefStore(context).getLong("inst_time")

    // Play 가 인코딩된 채로 준 리퍼러("sender%3Dqtracker%26...")는 풀어서 쓴다.
    fun parseReferrer(referrer: String?): String? =
        if (referrer != null && !referrer.contains('=')) Uri.decode(referrer) else referrer

    // 리퍼러는 쿼리만 있는 문자열이라 "?" 를 붙여 쿼리를 가진 Uri 로 만든다.
    fun parseUri(referrer: String?): Uri {
        val s = referrer ?: ""
        // e.g. "utm_source=x&clk_id=7" becomes "?utm_source=x&clk_id=7", whose clk_id parameter is
        // "7"; a string that already holds "?" is parsed unchanged.
        return Uri.parse(if (s.contains('?')) s else "?$s")
    }

    /**
     * The stored referrer is parsed as saved, without parseReferrer; an absent parameter or a
     * parse failure gives "".
     */
    private fun referrerParam(context: Context, name: String): String = try {
        parseUri(getStoredReferrer(context)).getQueryParameter(name) ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getClickId(context: Context): String = referrerParam(context, "clk_id")

    fun getPublisherId(context: Context): String = referrerParam(context, "pub_id")

    // 유입경로: 리퍼러의 utm_source
    fun getSourceName(context: Context): String = referrerParam(context, "utm_source")

    // 설치이벤트가 기록되면 installDate(yyyy-MM-dd)가 남고, 다시 보내지 않는다.
    fun shouldSendInstall(context: Context): Boolean = PrefStore(context).getString("installDate") == ""

    fun markInstallSent(context: Context) {
        // Any non-empty date makes shouldSendInstall false from then on.
        PrefStore(context).putString("installDate", SimpleDateFormat("yyyy-MM-dd", Locale.KOREAN).format(Date()))
    }

    // 서버가 준 "keep_alive" 가 N/0/false 이면 꺼짐. 아직 받은 적이 없으면 켜짐.
    fun isKeepAliveOn(context: Context): Boolean =
        PrefStore(context).getString("keep_alive").uppercase(Locale.ROOT) !in setOf("N", "0", "FALSE")

    /**
     * Fingerprint, model, hardware and product are joined and lowercased, so a marker anywhere in
     * any of them counts, e.g. a model "sdk_gphone64_x86_64" matches "sdk_gphone".
     */
    fun isEmulator(context: Context): Boolean {
        val build = "${Build.FINGERPRINT} ${Build.MODEL} ${Build.HARDWARE} ${Build.PRODUCT}".lowercase(Locale.ROOT)
        return listOf("generic", "emulator", "goldfish", "ranchu", "sdk_gphone", "android sdk built for").any { build.contains(it) }
    }

    // 활성 네트워크 종류 ("WIFI", "MOBILE" ...), 연결이 없으면 ""
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String = try {
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.typeName ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * Compares with the exact type name reported for Wi-Fi; no connection gives "" and so false.
     */
    fun getWifi(context: Context): Boolean = getNetworkType(context) == "WIFI"

    /**
     * The context is unused; the result is the default locale's language code, e.g. "ko".
     */
    fun getLanguage(context: Context): String = Locale.getDefault().language

    fun getAppVersion(context: Context): String = try {
        // A null versionName or a failed lookup gives "".
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
