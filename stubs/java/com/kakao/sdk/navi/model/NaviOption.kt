// Stand-in for the Kakao Navi SDK's NaviOption (com.kakao.sdk:v2-navi, not on Maven Central): compile-only
// surface for KakaoNaviParams, which the serialization plugin needs to be serializable.
package com.kakao.sdk.navi.model

import kotlinx.serialization.Serializable

@Serializable
class NaviOption(val vehicleType: VehicleType? = null)
