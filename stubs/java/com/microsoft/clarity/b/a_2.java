// Stand-in for Microsoft Clarity's factory com.microsoft.clarity.b.a_2 (not on Maven Central): compile-only
// surface for clarity/a/h.kt; nothing in the app calls it.
package com.microsoft.clarity.b;

import android.content.Context;

import com.microsoft.clarity.g.Z;
import com.microsoft.clarity.o.e;

public final class a_2 {
    private a_2() {
    }

    /** The settings of a project. */
    public static Z b(Context context, String projectId) {
        return new Z();
    }

    /** The config repository for a project's settings. */
    public static Object a(Context context, Z settings, Object unused) {
        return new e();
    }
}
