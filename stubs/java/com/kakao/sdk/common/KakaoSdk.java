// Stand-in for the Kakao SDK's KakaoSdk (com.kakao.sdk:v2-common, not on Maven Central): init records the
// native app key; UserApiClient refuses to log in before it is recorded.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static String appKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }

    /** The key given to init, or null before init. */
    public static String getAppKey() {
        return appKey;
    }
}
