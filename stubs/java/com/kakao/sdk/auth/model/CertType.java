// Stand-in for the Kakao SDK's CertType (com.kakao.sdk:v2-auth, not on Maven Central): compile-only
// surface for cert/a/c.java and d.java.
package com.kakao.sdk.auth.model;

public enum CertType {
    K2220, K3220;

    public String getValue() {
        return name();
    }
}
