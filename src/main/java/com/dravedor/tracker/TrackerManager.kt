/*
 * Coordinates install attribution and event reporting as a single shared object: startTracking
 * checks the integration, reads the Play install referrer, keeps it only when its sender parameter
 * is qtracker, then asks the server for a session and checks the traffic source against the
 * server's allowed list before sending install and launch events. Session responses flow through
 * storeSession, which writes the key and timing values to PrefStore and replaces the shared mDTO
 * that every event URL is built from. The track methods each run on a new IO coroutine, request a
 * fresh session, and send only when EventSender allows the event and a key came back. mDTO and
 * referrerClient are lateinit, so their readers depend on storeSession and fetchInstallReferrer
 * having run first.
 */
package com.dravedor.tracker

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Date
import java.util.Locale

internal object TrackerManager {

    /**
     * Assigned only inside fetchInstallReferrer; getReferrerClient throws
     * UninitializedPropertyAccessException if read before that has run.
     */
    private lateinit var referrerClient: InstallReferrerClient
    /**
     * Replaced on each successful storeSession; getTrackingDto and checkSourceAllowed test
     * isInitialized, while the track methods read it directly only after refreshSession has
     * returned a key.
     */
    private lateinit var mDTO: SessionConfig

    fun getReferrerClient() = referrerClient
    fun getTrackingDto(): SessionConfig? = if (::mDTO.isInitialized) mDTO else null

    // 트래커 초기화
    fun initialize(context: Context) {
        // Passes no listener, so integration and source-check failures on this path are not
        // reported to any caller.
        startTracking(context)
    }

    // 결제이벤트 전송(상품ID)
    fun trackPurchase(context: Context, num: Int, paytag: Long, prdId: String) {
        // The call returns at once and a new scope is made per call, so nothing cancels pending
        // sends; the event filter runs before the network session request, so a blocked event
        // costs no request.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!EventSender.isEventAllowed(context, "purchase")) {
                    return@launch
                }

                // A non-empty key here means storeSession has just run in this call, so mDTO is
                // initialized for the next lines.
                val sessionKey = refreshSession(context)
                if (TextUtils.isEmpty(sessionKey)) {
                    return@launch
                }
                // With a prefix such as p/ this yields p/event; install uses the same prefix with
                // install.
                val apiUrl = mDTO.getEventPrefix() + "event"
                EventSender.sendPurchase(context, apiUrl, sessionKey, num, paytag, prdId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 이벤트전송(이벤트명)
    fun trackEvent(context: Context, eventName: String) {
        // Same flow as trackPurchase, with the event name used both for the filter check and the
        // payload.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!EventSender.isEventAllowed(context, eventName)) {
                    return@launch
                }
                val sessionKey = refreshSession(context)
                if (TextUtils.isEmpty(sessionKey)) {
                    return@launch
                }
                val apiUrl = mDTO.getEventPrefix() + "event"
                EventSender.sendEvent(context, apiUrl, sessionKey, eventName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 유저별전환이벤트(이벤트명, 유저ID)
    fun trackEventForUser(context: Context, eventName: String, uid: String) {
        // Same flow again, adding the user ID to the conversion payload.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!EventSender.isEventAllowed(context, eventName)) {
                    return@launch
                }
                val sessionKey = refreshSession(context)
                if (TextUtils.isEmpty(sessionKey)) {
                    return@launch
                }
                val apiUrl = mDTO.getEventPrefix() + "event"
                EventSender.sendConversion(context, apiUrl, sessionKey, eventName, uid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Empty body: it neither ends the referrer connection nor clears the stored session.
     */
    fun release(context: Context) {}

    private fun startTracking(
        context: Context,
        listener: ADBCTracker.InitListener? = null
    ) {

        Logger.logEnabledFlag(context)
        Logger.log("ADBCTracker 2.2")
        Logger.log("ADBCTracker init - start")

        try {
            // The checks run on the caller's thread; only when all pass is the network work
            // started on IO.
            if (validateIntegration(context, listener)) {
                // The handler prints anything thrown inside, such as a JSONException from
                // storeSession, so a failure ends this coroutine without reaching the thread's
                // uncaught handler.
                CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {

                    // 인스톨리퍼러 수신
                    if (TextUtils.isEmpty(AppUtils.getStoredReferrer(context))) {
                        // Runs only while no referrer is stored; handleReferrerDetails saves only
                        // qtracker referrers, so other referrers lead to a new query on the next
                        // start.
                        val referrerDetails = fetchInstallReferrer(context)
                        referrerDetails?.let {
                            handleReferrerDetails(context, it)
                        }
                        // fetchInstallReferrer has just assigned referrerClient, so this closes
                        // the connection it opened, whatever the response code.
                        referrerClient.endConnection()
                    }

                    // 리퍼러에 sender=qtracker 포함여부 검사
                    if (checkQtrackerReferrer(AppUtils.getStoredReferrer(context))) {
                        // 유입경로 허용여부 확인
                        val allowed = checkSourceAllowed(context)
                        // allowed is true only when the server returned a session key and the
                        // source name is on its list.
                        if (allowed && !TextUtils.isEmpty(AppUtils.getStoredReferrer(context))) {

                            // 세션 업데이트 및 로컬저장
                            val sessionKey = refreshSession(context)
                        
                            // 앱 설치이벤트 전송
	                        if (AppUtils.shouldSendInstall(context)) {
	        	                // refreshSession returns null when its response is null or empty,
	        	                // and that value is passed on as is.
	        	                EventSender.sendInstall(context, mDTO.getEventPrefix() + "install", sessionKey)
	                        }

	                        // 앱실행이벤트 전송
                            val apiUrl = mDTO.getEventPrefix() + "event"
                            // Sent on every start that passes the checks, after the optional
                            // install event, with the same session key.
                            EventSender.trackLaunch(context, apiUrl, sessionKey)
                        } else {
                            if (!allowed) {
                                // Only a rejected source reports err_skey; an empty referrer at
                                // this point reports nothing.
                                listener?.onResult(false, context.getString(R.string.err_skey))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 세션 정보 요청
    suspend fun prefetchInBackground(context: Context) {
        // Same request as refreshSession but returns nothing; callers read the result through
        // mDTO.
        withContext(Dispatchers.IO) {
            val reqData = buildPayload(context, AppUtils.getAdvId(context))

            val response = Networker.requestSession(reqData)
            // length() counts keys, so an empty object is treated like no response and leaves mDTO
            // and the stored values unchanged.
            if (response != null && response.length() != 0) {
                storeSession(context, response)
            }
        }
    }

    // 세션갱신
    suspend fun refreshSession(context: Context): String? {
        val prefs = PrefStore(context)
        return withContext(Dispatchers.IO) {
            val reqData = buildPayload(context, AppUtils.getAdvId(context))

            val response = Networker.requestSession(reqData)
            if (response != null && response.length() != 0) {
                storeSession(context, response)
                // Reads back the value storeSession wrote just before, so the result is the new
                // sk.
                prefs.getString("sk")
            } else {
                null
            }
        }
    }

    // 코루틴으로 시도
    // 설치 리퍼러정보 수신
    suspend fun fetchInstallReferrer(context: Context): ReferrerDetails? {
        val deferred = CompletableDeferred<ReferrerDetails?>()
        // Builds a new client on each call and stores it in the field, replacing any earlier one.
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // If reading the details throws, the deferred still completes with null so
                        // the caller's await returns.
                        try {
                            val referrerDetails = referrerClient.installReferrer
                            deferred.complete(referrerDetails)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            deferred.complete(null)
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app.
                        deferred.complete(null)
                        Logger.log("[INSTALL_REFERRER] Play Store 서비스를 사용할 수 없습니다.")
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established.
                        deferred.complete(null)
                        Logger.log("[INSTALL_REFERRER] Playstore 서비스에 연결할 수 없습니다. (접속자의 디바이스 문제인 경우가 많습니다.)")
                    }
                    else -> {
                        deferred.complete(null)
                    }
                }
            }

            // When OK has already completed the deferred, a later disconnect only logs.
            override fun onInstallReferrerServiceDisconnected() {
                deferred.complete(null)
                Logger.log("[INSTALL_REFERRER] Playstore 서비스 연결을 종료합니다.")
            }
        })
        // Suspends until one listener callback completes the deferred. Any setup code other than
        // OK, FEATURE_NOT_SUPPORTED or SERVICE_UNAVAILABLE completes it with null. After the first
        // completion, later calls to complete are ignored.
        return deferred.await()
    }

    // 필수파라메터 JSON 빌드
    fun buildPayload(context: Context, advertisingId: String?): JSONObject {
        // Android's org.json put removes the key when the value is null, so a missing advertising
        // ID leaves gaid out of the payload.
        val payload = JSONObject().apply {
            put("clk_id", AppUtils.getClickId(context))
            put("gaid", advertisingId)
            put("pub_id", AppUtils.getPublisherId(context))
            put("pubk", AppUtils.getPublicKey(context))
            put("os", "Android")
            put("pkg", context.getPackageName())
        }
        return payload
    }

    // 인스톨 리퍼러정보 저장
    fun handleReferrerDetails(
        context: Context,
        referrerDetails: ReferrerDetails
    ) {
        try {
            val referrerUrl = referrerDetails.installReferrer
            val referrer = AppUtils.parseReferrer(referrerUrl)
            // The referrer is saved with its click and install-begin timestamps only when its
            // sender is qtracker; other referrers are dropped.
            if (checkQtrackerReferrer(referrer)) {
                // 리퍼러 정보 SharedPreferences 에 저장
                AppUtils.saveReferrer(context, referrer, referrerDetails.referrerClickTimestampSeconds, referrerDetails.installBeginTimestampSeconds)
            }
            // Logged whether or not the referrer was saved.
            Logger.log("ADBCTracker init - end")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: allowed sources ABC,XYZ and source name xyz uppercases to XYZ, a match, so true;
     * the list is split on commas without trimming, so an entry written as " XYZ" would not match.
     */
    private suspend fun checkSourceAllowed(context: Context): Boolean {
        // 서버로부터 세션키를 요청.
        prefetchInBackground(context)

        // 세션키가 없으면 false를 반환.
        if (!::mDTO.isInitialized || TextUtils.isEmpty(mDTO.getSessionKey())) {
            // Also false when storeSession never ran, such as after a failed or empty session
            // response.
            return false
        } else {
            val sourceName = AppUtils.getSourceName(context)
            // 유입경로가 허용된 경로 목록에 포함되는지 체크함.
            val allowedSources = mDTO.getAllowedSources().split(",")
            // An empty source name returns false before the list is searched.
            return if (!TextUtils.isEmpty(sourceName.uppercase(Locale.ROOT)) && allowedSources.contains(sourceName.uppercase(Locale.ROOT))) true else false
        }
    }

    /**
     * getString and getInt throw JSONException if sf, sk, url or im is missing; since sk is
     * written before im is read, a missing im leaves the new key stored while mDTO keeps its old
     * value.
     */
    internal fun storeSession(context: Context, json: JSONObject) {
        val prefs = PrefStore(context)

        // "sk": 세션 키

        // SessionResponse 객체 생성
        val dto = SessionConfig(
            json.getString("sf"),
            json.getString("sk"),
            json.getString("url")
        )

        prefs.putString("sk", dto.getSessionKey())
        prefs.putInt("im", json.getInt("im"))
        // imt records the time of this store in epoch milliseconds.
        prefs.putLong("imt", Date().time)
        // Assigned last, so mDTO changes only when all four fields were read.
        mDTO = dto
    }

    // 인스톨리퍼러에 sender=qtracker매개변수값이 있는지 여부 체크.
    private fun checkQtrackerReferrer(referrer: String?): Boolean {
        // Null or empty input returns false without parsing; a parse error also returns false.
        if (!TextUtils.isEmpty(referrer)) {
            try {
                // Exact, case-sensitive match: sender=Qtracker does not count.
                return "qtracker" == AppUtils.parseUri(referrer)
                    .getQueryParameter("sender")
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    // 트래커 필수요소 체크
    fun validateIntegration(
        context: Context,
        listener: ADBCTracker.InitListener?
    ): Boolean {
        // 고유키 검증
        val noKey = TextUtils.isEmpty(AppUtils.getPublicKey(context))

        // 외부라이브러리 (Install, 광고ID, Coroutine) 포함 확인
        var referrerAvail = false
        var gpServiceAvail = false
        var coroutineAvail = false
        try {
            // Class.forName probes the classpath at runtime, so a missing library yields a printed
            // stack trace and a false flag rather than an exception.
            Class.forName("com.android.installreferrer.api.InstallReferrerClient")
            referrerAvail = true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            gpServiceAvail = true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        // 메니페스크 퍼미션 체크
        var permResult: String? = "OK"
        val aryPerms = arrayOf(
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE"
        )
        val cnt = aryPerms.size
        // Stops at the first missing permission, so only that name is reported even when both are
        // missing.
        for (i in 0 until cnt) {
            val res = context.checkCallingOrSelfPermission(aryPerms[i])
            if (res != PackageManager.PERMISSION_GRANTED) {
                permResult = aryPerms[i]
                Log.e("", "퍼미션이 없습니다. (" + aryPerms[i] + ")")
                break
            }
        }

        // Coroutine 체크
        try {
            Class.forName("kotlinx.coroutines.CoroutineScope")
            coroutineAvail = true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        var valid = "OK" == permResult
        var errorMessage = ""
        // One message is chosen in this priority: key, referrer library, ads ID library,
        // permission, coroutines; with no key and no INTERNET permission, the message is
        // err_appkey alone.
        if (noKey) {
            errorMessage = context.getString(R.string.err_appkey)
        } else if (!referrerAvail) {
            errorMessage = context.getString(R.string.err_referrer)
        } else if (!gpServiceAvail) {
            errorMessage = context.getString(R.string.err_gpservice)
        } else if (permResult != "OK") {
            errorMessage = String.format(context.getString(R.string.err_permission), permResult)
        } else if (!coroutineAvail) {
            errorMessage = context.getString(R.string.err_cr)
        }
        // valid needs every check to pass; the earlier assignment already folded in the permission
        // result.
        valid = referrerAvail && gpServiceAvail && valid && !noKey && coroutineAvail
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger.log("integration error : $errorMessage")
        }
        // The listener receives an empty message when valid is true.
        listener?.onResult(valid, errorMessage)
        return valid
    }

}
