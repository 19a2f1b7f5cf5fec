/*
 * Builds JSON event payloads. Setters fill one shared EventDTO, and each Payload stamps the device
 * and time fields before serializing that DTO.
 */
package com.dravedor.tracker

import android.content.Context
import org.json.JSONObject

/**
 * 이벤트 정보를 모아 JSON 페이로드를 만드는 빌더입니다.
 */
class Tracker(val context: Context) {
    val eventDto = EventDTO()

    fun setEventName(evtName: String) {
        eventDto.evtName = evtName
    }

    fun setAmount(amount: Int) {
        eventDto.evtAmount = amount
    }

    fun setPrice(price: Long) {
        eventDto.evtPrice = price
    }

    fun setProductId(evtPrdId: String) {
        eventDto.evtPrdId = evtPrdId
    }

    fun setUid(uid: String) {
        eventDto.evtUid = uid
    }

    fun newPayload(): Payload = Payload()

    inner class Payload {
        val payload: JSONObject

        // Payload is inner, so these writes land on the owning Tracker's eventDto. Each newPayload
        // call restamps evtTime with the current time, because 0 means now.
        init {
            eventDto.clickId = DeviceInfo.getClickId(context)
            eventDto.pubCode = DeviceInfo.getPubKey(context)
            eventDto.evtTime = DateUtils.formatDateTime(0L)
            eventDto.evtssaId = DeviceInfo.getSsaid(context)
            payload = JsonSerializer.toJsonObject(eventDto)
        }
    }
}

internal fun Tracker.Payload.toJson() = payload
