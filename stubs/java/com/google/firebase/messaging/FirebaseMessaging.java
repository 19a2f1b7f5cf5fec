// Stand-in for Firebase's FirebaseMessaging (com.google.firebase:firebase-messaging, not served): getToken
// hands FirebaseInstanceId's token as a completed play-services Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseMessaging {
    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        try {
            return Tasks.forResult(FirebaseInstanceId.getInstance().getToken());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
