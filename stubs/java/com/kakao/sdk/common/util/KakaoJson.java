// Stand-in for the Kakao SDK's KakaoJson (com.kakao.sdk:v2-common, not on Maven Central): Gson under a
// singleton, as cert/a/c.java and d.java use it.
package com.kakao.sdk.common.util;

import com.google.gson.Gson;

public final class KakaoJson {
    public static final KakaoJson INSTANCE = new KakaoJson();

    private final Gson gson = new Gson();

    private KakaoJson() {
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
