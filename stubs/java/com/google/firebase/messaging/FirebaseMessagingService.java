// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase:firebase-messaging, not served).
// Started with com.google.firebase.messaging.NEW_TOKEN (extra "token") it calls onNewToken; started with
// any other intent that has extras (a push, e.g. com.google.android.c2dm.intent.RECEIVE), it hands them to
// onMessageReceived as a RemoteMessage. Both run on the main thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else if (intent.getExtras() != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
