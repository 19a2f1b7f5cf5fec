// Stand-in for Reprint (com.github.ajalt.reprint:core, not on Maven Central): fingerprint authentication
// through Android's FingerprintManager, the one module Reprint uses from API 23 (under Robolectric the
// device is ShadowFingerprintManager).
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Keeps the FingerprintManager, the logger and at most one pending CancellationSignal in static
 * fields. authenticate reports NO_HARDWARE or NO_FINGERPRINTS_REGISTERED as fatal without
 * listening. Otherwise it cancels any earlier listen and starts a new one with a fresh signal.
 * Callbacks that arrive after that signal is cancelled are dropped, so a cancelled or replaced
 * listener hears nothing more. A missing USE_FINGERPRINT permission is logged and reads as no
 * hardware.
 */
public final class Reprint {
    // Reprint's tag for its FingerprintManager module
    private static final int MODULE_TAG = 1;

    private static FingerprintManager fingerprintManager;
    private static Logger logger;
    private static CancellationSignal cancellationSignal;

    public interface Logger {
        void log(String message);

        void logException(Throwable throwable, String message);
    }

    private Reprint() {
    }

    public static void initialize(Context context, Logger logger) {
        Reprint.logger = logger;
        fingerprintManager = (FingerprintManager) context.getApplicationContext().getSystemService(Context.FINGERPRINT_SERVICE);
        logger.log("Reprint: fingerprint service " + (fingerprintManager != null ? "found" : "absent"));
    }

    public static boolean isHardwarePresent() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            logger.logException(e, "Reprint: USE_FINGERPRINT permission missing");
            return false;
        }
    }

    public static boolean hasFingerprintRegistered() {
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            logger.logException(e, "Reprint: USE_FINGERPRINT permission missing");
            return false;
        }
    }

    /** Listens for a finger until success, a fatal failure or cancelAuthentication; results come on the main thread. */
    public static void authenticate(final AuthenticationListener listener) {
        if (!isHardwarePresent()) {
            listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true, "No fingerprint hardware", MODULE_TAG, 0);
            return;
        }
        if (!hasFingerprintRegistered()) {
            listener.onFailure(AuthenticationFailureReason.NO_FINGERPRINTS_REGISTERED, true, "No fingerprints registered",
                    MODULE_TAG, 0);
            return;
        }
        cancelAuthentication();
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (!signal.isCanceled()) {
                    listener.onSuccess(MODULE_TAG);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (!signal.isCanceled()) {
                    listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false,
                            "Fingerprint not recognized. Try again.", MODULE_TAG, 0);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (!signal.isCanceled()) {
                    listener.onFailure(AuthenticationFailureReason.SENSOR_FAILED, false,
                            helpString != null ? helpString : "", MODULE_TAG, helpCode);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal.isCanceled()) {
                    return;
                }
                AuthenticationFailureReason reason;
                switch (errorCode) {
                    case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                    case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                        reason = AuthenticationFailureReason.LOCKED_OUT;
                        break;
                    case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                        reason = AuthenticationFailureReason.TIMEOUT;
                        break;
                    case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                        reason = AuthenticationFailureReason.HARDWARE_UNAVAILABLE;
                        break;
                    default:
                        reason = AuthenticationFailureReason.UNKNOWN;
                }
                listener.onFailure(reason, true, errString != null ? errString : "", MODULE_TAG, errorCode);
            }
        }, null);
    }

    public static void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
