// Stand-in for the Kakao friend SDK's list item com.kakao.sdk.friend.l.h (not on Maven Central):
// compile-only surface for friend/l/e.java, which sorts items by this name.
package com.kakao.sdk.friend.l;

public final class h {
    private final String name;

    public h(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
