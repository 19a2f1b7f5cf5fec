/*
 * Handles Firebase token refreshes: onTokenRefresh initializes the default FirebaseApp for this
 * context, reads the current instance token, logs it and passes it to sendRegistrationToServer.
 * Despite that name, the method only stores the token through AppUserDefault.saveToken and logs it
 * a second time; this class sends no request itself.
 */
package com.lannovan.booking.service;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.utility.LogUtil;

public class FcmInstanceIDService extends FirebaseInstanceIdService
{
    private static final String s_tag = "FcmInstanceIDService";
    private static final String S_TAG = s_tag + " HLOG";

    private final String tag = "FcmInstanceIDService";
    private final String logTag = tag + " HLOG";

    public FcmInstanceIDService()
    {
        super();
    }

    @Override
    public void onTokenRefresh()
    {
        FirebaseApp.initializeApp(this);

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtil.d(logTag, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token)
    {
        LogUtil.d(logTag, "Refreshed token: " + token);
        AppUserDefault.saveToken(token);
    }
}
