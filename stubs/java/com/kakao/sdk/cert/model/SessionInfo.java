// Stand-in for the Kakao cert SDK's SessionInfo (not on Maven Central): compile-only surface for
// cert/a/c.java and d.java.
package com.kakao.sdk.cert.model;

public class SessionInfo {
}
