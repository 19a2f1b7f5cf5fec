package com.dravedor.tracker

import android.content.Context
import android.text.TextUtils
import java.util.Date

/**
 * 저장된 "imt" 시각으로부터 기준(분 단위 비교) 이상 지났으면 [TrackerManager.prefetchInBackground] 를 수행하고,
 * 저장된 DTO 에 값이 있으면 그 값을, 없으면 빈 문자열을 반환합니다.
 */
class ReferrerLookupLambda(private val settings: PrefStore, private val context: Context) {

    suspend operator fun invoke(): String {
        var rewardId = ""
        val recheckDays = settings.recheckDays
        val imt = settings.getLong("imt")
        val installDate = Date(imt)

        // differenceIn returns an absolute count of whole minutes, so a stored imt later than now
        // also triggers the prefetch.
        if (DateUtils.differenceIn(Date(), installDate, DateUtils.DateUnit.MIN) >= recheckDays) {
            TrackerManager.prefetchInBackground(context)
        }
        val dto = TrackerManager.getTrackingDto();
        // Only a non-empty session id is returned; otherwise the result stays the empty string.
        if (dto != null && !TextUtils.isEmpty(dto.getSessionKey())) {
            rewardId = dto.getSessionKey()
        }
        return rewardId
    }
}
