// Stand-in for the Kakao SDK's UserApiClient (com.kakao.sdk:v2-user, not on Maven Central). There is no
// Kakao server: the account signed in on this device is read from the "kakao_stub" preferences (string
// keys id (a number), name, email, gender, phone), which a test writes. KakaoTalk login needs the package
// com.kakao.talk to be installed. Callbacks run at once on the calling thread.
package com.kakao.sdk.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserApiClient {
    private static final UserApiClient INSTANCE = new UserApiClient();

    // the user of the last login; me() hands it
    private User user;

    private UserApiClient() {
    }

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        if (!isKakaoTalkLoginAvailable(context)) {
            callback.invoke(null, new IllegalStateException("KakaoTalk is not installed"));
            return;
        }
        loginWithKakaoAccount(context, callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        user = null;
        if (KakaoSdk.getAppKey() == null) {
            callback.invoke(null, new IllegalStateException("KakaoSdk.init has not been called"));
            return;
        }
        SharedPreferences account = context.getSharedPreferences("kakao_stub", Context.MODE_PRIVATE);
        String id = account.getString("id", null);
        if (id == null) {
            callback.invoke(null, new IllegalStateException("No Kakao account is signed in"));
            return;
        }
        user = new User(Long.valueOf(id), new Account(account.getString("email", null),
                account.getString("gender", null), account.getString("phone", null), account.getString("name", null)));
        callback.invoke(new OAuthToken(), null);
    }

    public void me(Function2<? super User, ? super Throwable, Unit> callback) {
        if (user == null) {
            callback.invoke(null, new IllegalStateException("Not logged in to Kakao"));
        } else {
            callback.invoke(user, null);
        }
    }
}
