/*
 * Vehicle categories that serialize as the strings "1" through "7", in declaration order, with
 * TWO_WHEEL encoded as "7".
 */
package com.kakao.sdk.navi.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class VehicleType {
    @SerialName("1") FIRST,
    @SerialName("2") SECOND,
    @SerialName("3") THIRD,
    @SerialName("4") FOURTH,
    @SerialName("5") FIFTH,
    @SerialName("6") SIXTH,
    @SerialName("7") TWO_WHEEL,
}
