// Stand-in for Reprint's AuthenticationListener (com.github.ajalt.reprint:core, not on Maven Central).
package com.github.ajalt.reprint.core;

public interface AuthenticationListener {
    void onSuccess(int moduleTag);

    /** fatal: the sensor has stopped listening; otherwise it goes on and a later touch may still succeed. */
    void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int moduleTag,
                   int errorCode);
}
