// Stand-in for the Kakao cert SDK's session store com.kakao.sdk.cert.e (not on Maven Central):
// compile-only surface for cert/a/c.java and d.java; nothing in the app calls them.
package com.kakao.sdk.cert;

import android.content.SharedPreferences;

import com.kakao.sdk.auth.model.CertType;
import com.kakao.sdk.cert.model.SessionInfo;

import java.util.HashMap;
import java.util.Map;

public final class e {
    // sessions by cert type value, and the editor of the preferences that keep them
    public final Map<String, SessionInfo> e_2 = new HashMap<>();
    public final SharedPreferences.Editor c;

    public e(SharedPreferences preferences) {
        c = preferences.edit();
    }

    /** The preference key of a cert type's session. */
    public static String c(CertType type) {
        return "session_" + type.getValue();
    }
}
