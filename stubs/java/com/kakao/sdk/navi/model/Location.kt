// Stand-in for the Kakao Navi SDK's Location (com.kakao.sdk:v2-navi, not on Maven Central): compile-only
// surface for KakaoNaviParams, which the serialization plugin needs to be serializable.
package com.kakao.sdk.navi.model

import kotlinx.serialization.Serializable

@Serializable
class Location(val name: String, val x: String, val y: String)
