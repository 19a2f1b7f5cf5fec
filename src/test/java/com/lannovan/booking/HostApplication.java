package com.lannovan.booking;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The app as the host starts it. A device gives every installed package its signing certificate,
 * which LannovanApplication.onCreate hashes; Robolectric leaves it out, so it is given here first.
 * A device also starts the manifest's content providers (Firebase's) before the application.
 */
public class HostApplication extends LannovanApplication {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x03, 0x02, 0x01, 0x01})};
        org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        super.onCreate();
    }
}
