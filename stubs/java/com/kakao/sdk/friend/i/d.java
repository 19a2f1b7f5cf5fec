// Stand-in for the Kakao friend SDK's picker state com.kakao.sdk.friend.i.d (not on Maven Central):
// compile-only surface for friend/o/i.java, which reads it through d.a_2.a().
package com.kakao.sdk.friend.i;

import com.kakao.sdk.friend.internal.InternalTabParams;

public final class d {
    private InternalTabParams tabParams;
    private boolean f;

    public static final class a_2 {
        private static final d STATE = new d();

        public static d a() {
            return STATE;
        }
    }

    public InternalTabParams e() {
        return tabParams;
    }

    public boolean f() {
        return f;
    }
}
