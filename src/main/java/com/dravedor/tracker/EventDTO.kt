/*
 * Holds one tracked event's fields, each tagged through JsonField, an alias of MemberAlias, with
 * the key it is serialized under. It also gives value equality, hashing and a readable dump over
 * all ten fields.
 */
package com.dravedor.tracker

typealias JsonField = MemberAlias

class EventDTO {

    @JsonField("pubk")
    var pubCode: String = "0"

    @JsonField("clk_id")
    var clickId: String = ""

    @JsonField("gaid")
    var adid: String = ""

    @JsonField("evt_price")
    var evtPrice: Long = 0

    @JsonField("evt_amount")
    var evtAmount: Int = 0

    @JsonField("evt_time")
    var evtTime: String = ""

    @JsonField("evt_name")
    var evtName: String = ""

    @JsonField("evt_product_id")
    var evtPrdId: String = ""

    @JsonField("uid")
    var evtUid: String = ""

    @JsonField("ssaid")
    var evtssaId: String = ""

    /**
     * Compares every field in turn, so two events that differ only in evtTime are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventDTO) return false
        if (pubCode != other.pubCode) return false
        if (clickId != other.clickId) return false
        if (adid != other.adid) return false
        if (evtPrice != other.evtPrice) return false
        if (evtAmount != other.evtAmount) return false
        if (evtTime != other.evtTime) return false
        if (evtName != other.evtName) return false
        if (evtPrdId != other.evtPrdId) return false
        if (evtUid != other.evtUid) return false
        if (evtssaId != other.evtssaId) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields in the same order as equals, so equal
     * objects always hash alike. evtAmount is already an Int, so it is added directly.
     */
    override fun hashCode(): Int {
        var result = pubCode.hashCode()
        result = 31 * result + clickId.hashCode()
        result = 31 * result + adid.hashCode()
        result = 31 * result + evtPrice.hashCode()
        result = 31 * result + evtAmount
        result = 31 * result + evtTime.hashCode()
        result = 31 * result + evtName.hashCode()
        result = 31 * result + evtPrdId.hashCode()
        result = 31 * result + evtUid.hashCode()
        result = 31 * result + evtssaId.hashCode()
        return result
    }

    override fun toString(): String =
        "EventDTO(pubCode=$pubCode, clickId=$clickId, adid=$adid, evtPrice=$evtPrice, evtAmount=$evtAmount, evtTime=$evtTime, evtName=$evtName, evtPrdId=$evtPrdId, evtUid=$evtUid, evtssaId=$evtssaId)"
}
