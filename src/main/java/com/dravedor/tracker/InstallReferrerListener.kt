package com.dravedor.tracker

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.CompletableDeferred

/**
 * Play Install Referrer API 콜백을 받아 결과를 deferred 로 전달.
 * 정상 응답 코드가 아니거나 RemoteException 발생 시 null 을 반환해 정상 흐름을 보장한다.
 */
internal class InstallReferrerListener(
    private val deferred: CompletableDeferred<ReferrerDetails?>
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerResponse.OK -> {
                val details = try {
                    TrackerManager.getReferrerClient().installReferrer
                } catch (ignored: RemoteException) {
                    null
                }
                // A RemoteException while reading still completes the deferred, with null, so a
                // caller awaiting it never hangs.
                deferred.complete(details)
            }
            else -> deferred.complete(null)
        }
    }

    /**
     * Completing an already completed deferred has no effect, so a disconnect after setup keeps
     * the result already delivered.
     */
    override fun onInstallReferrerServiceDisconnected() {
        deferred.complete(null)
    }
}
