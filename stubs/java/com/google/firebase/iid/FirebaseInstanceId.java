// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid, not served). There is no
// FCM server: the token is a random one made on first use and kept in the "firebase_stub" preferences
// (key "token"). As with a real first token, the app's services are told of it: the
// com.google.firebase.INSTANCE_ID_EVENT service (onTokenRefresh) and every MESSAGING_EVENT service
// (onNewToken).
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public final class FirebaseInstanceId {
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public String getToken() {
        String token;
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences store = context.getSharedPreferences("firebase_stub", Context.MODE_PRIVATE);
            token = store.getString("token", null);
            if (token != null) {
                return token;
            }
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            store.edit().putString("token", token).commit();
        }
        String pkg = context.getPackageName();
        try {
            context.startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH).setPackage(pkg));
            Intent messaging = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(pkg);
            for (ResolveInfo service : context.getPackageManager().queryIntentServices(messaging, 0)) {
                context.startService(new Intent("com.google.firebase.messaging.NEW_TOKEN")
                        .setClassName(pkg, service.serviceInfo.name).putExtra("token", token));
            }
        } catch (RuntimeException e) {
            // a background app may not start services; the token stays stored all the same
        }
        return token;
    }
}
