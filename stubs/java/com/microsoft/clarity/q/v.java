// Stand-in for Microsoft Clarity's request runner com.microsoft.clarity.q.v (not on Maven Central):
// compile-only surface for clarity/a/h.kt. There is no Clarity server, so every fetch fails.
package com.microsoft.clarity.q;

import com.microsoft.clarity.o.b;

public final class v {
    private v() {
    }

    public static s a(b fetch) {
        return new s();
    }
}
