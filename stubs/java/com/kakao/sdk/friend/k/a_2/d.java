// Stand-in for a Kakao friend SDK picker item, com.kakao.sdk.friend.k.a_2.d (not on Maven Central):
// compile-only surface for friend/o/i.java.
package com.kakao.sdk.friend.k.a_2;

public class d {
}
