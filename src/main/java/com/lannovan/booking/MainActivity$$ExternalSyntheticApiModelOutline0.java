/*
 * Builds an Android NotificationChannel from an id, a display name and an importance level.
 */
package com.lannovan.booking;

import android.app.NotificationChannel;

public final class MainActivity$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
