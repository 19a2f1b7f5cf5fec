// Stand-in for the Kakao SDK's ApiCallback (com.kakao.sdk:v2-network, not on Maven Central): compile-only
// surface for cert/a/c.java and d.java; nothing in the app calls them.
package com.kakao.sdk.network;

/** Told the result of an API call, or the error that ended it. */
public abstract class ApiCallback<T> {
    public abstract void onComplete(T result, Throwable error);
}
