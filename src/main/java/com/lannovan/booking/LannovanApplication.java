/*
 * At process start this application object stores itself and its context in static fields,
 * initialises the libraries, the URL table, the fingerprint library, the notification channel, the
 * alarms and a tracker, and installs a crash handler. The crash handler logs the trace, arms a
 * crash screen and ends the process. Static helpers expose the launch flag, push message fields
 * kept in Preferences, a push image kept in memory, and one lazily built Volley queue shared by
 * every caller. The static accessors return null until onCreate has run.
 */
package com.lannovan.booking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.github.ajalt.reprint.core.Reprint;
import com.kakao.sdk.common.KakaoSdk;
import com.lannovan.booking.dialog.AppCrashErrorActivity;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.AlarmMng;
import com.lannovan.booking.utility.LogUtil;
import com.lannovan.booking.utility.Preferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LannovanApplication extends Application {
    /**
     * Set in onCreate. getInstance returns null before that, while getGlobalApplicationContext
     * throws instead.
     */
    private static LannovanApplication mInstance;
    /**
     * Held only in memory, unlike the push text and links that setGcmData writes to Preferences,
     * so it is lost when the process ends.
     */
    private static Bitmap GCM_IMAGE_BITMAP = null;
    public static Activity popupDialog = null;
    /**
     * Changed only through setIsLaunched, and reset to false by onTerminate and appFinish.
     */
    private static boolean isLaunched = false;
    public static boolean isIntoCustomScheme = false;
    public static String ApplicationCustomSchemeParam;
    public static boolean isIntoPushData = false;

    public static final String INTO_PUSH_KEY = "INTO_PUSH_KEY";
    public static final String GCM_IMAGE_LINK_KEY = "img_link";
    public static final String GCM_MESSAGE_KEY = "msg";
    public static final String GCM_MESSAGE_LINK_KEY = "msg_link";

    public static synchronized LannovanApplication getInstance() {
        return mInstance;
    }

    private static Context mContext;
    private static final String TAG = "LannovanApplication";
    private final String logTag = TAG + " HLOG";
    /**
     * The default handler that was in place before onCreate installed the handler below.
     */
    private Thread.UncaughtExceptionHandler mCrashExceptionHandler;

    private RequestQueue mRequestQueue; // volley request

    public static LannovanApplication getGlobalApplicationContext() {
        if (mInstance == null)
            throw new IllegalStateException("this application does not inherit GlobalApplication");
        return mInstance;
    }

    /**
     * Installed in onCreate as the default handler for every thread. It logs the whole trace,
     * hands the crash activity to an alarm, then exits the process with status 2.
     */
    private class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Intent intent = new Intent(getAppContext(), AppCrashErrorActivity.class);
            // An explicit mutability flag must be given for a PendingIntent when targeting API 31
            // or higher.
            PendingIntent pendingIntent = PendingIntent.getActivity(getAppContext(), 192837, intent, PendingIntent.FLAG_IMMUTABLE);
            LogUtil.e(logTag, "CrashError >> " + getStackTrace(ex));

            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The launch goes through AlarmManager because the next line ends this process, so the
            // system rather than this code starts the crash activity.
            mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 15000, pendingIntent);
            System.exit(2);

            mCrashExceptionHandler.uncaughtException(thread, ex);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialisation so that static accessors called during the steps
        // below return the instance rather than null.
        mInstance = this;
        mContext = getApplicationContext();

        KakaoSdk.init(this, getString(R.string.kakao_app_key));
        // Logs the signing-certificate hash at error level on every start. The text "null" is
        // logged when the lookup fails.
        LogUtil.e(logTag, "keyhash >> " + getKeyHash());

        ConstAPIURL.initializeURLTable();

        // The previous default has to be read before setDefaultUncaughtExceptionHandler replaces
        // it.
        mCrashExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());

        LogUtil.d(logTag, "Build.VERSION.SDK_INT >> " + Integer.toString(android.os.Build.VERSION.SDK_INT));

        Reprint.initialize(this, new Reprint.Logger() {
            @Override
            public void log(String message) {
                Log.d("Reprint", message);
            }

            @Override
            public void logException(Throwable exception, String message) {
                Log.e("Reprint", message, exception);
            }
        });

        notificationChannel();
        AlarmMng.initAlarmMng(this);
        com.dravedor.tracker.TrackerManager.INSTANCE.initialize(this);
    }


    /**
     * Channels exist only from API 26, so nothing is done on older releases. Creating the same
     * channel id again on a later start does not add a second channel.
     */
    private void notificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.d(logTag, "notification cheennel");
            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id of the channel.
            String id = "LANNOVAN_PUSH_NOTI";
            // The user-visible name of the channel.
            CharSequence name = "LANNOVAN_PUSH_NOTI";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Channel for LANNOVAN PUSH");
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            // The pattern alternates off and on times in milliseconds, starting with a pause: wait
            // 100, vibrate 200, wait 100, vibrate 200.
            channel.setVibrationPattern(new long[]{100, 200, 100, 200});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Returns the Base64 SHA digest, without line breaks, of the signing certificate. It returns
     * null when the package info is null, when the package name is not found, or when the digest
     * cannot be built for any signature.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public String getKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (info == null){
                return null;
            }

            for (Signature signature : info.signatures) {
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    // Returning inside the loop means only the first signature is hashed when
                    // there are several.
                    return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                } catch (NoSuchAlgorithmException e) {

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("getPackageInfo", "Unable to getPackageInfo");
        }
        return null;
    }


    /**
     * Prints the throwable's trace, which already includes its causes, into one string.
     */
    private String getStackTrace(Throwable th) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        th.printStackTrace(printWriter);
        final String stacktraceAsString = result.toString();
        printWriter.close();

        return stacktraceAsString;
    }

    /**
     * Null before onCreate has run. Unlike getGlobalApplicationContext, it does not throw.
     */
    public static Context getAppContext() {
        return LannovanApplication.mContext;
    }

    public static void setIsLaunched(boolean isChange) {
        isLaunched = isChange;
    }

    public static boolean IsLaunched() {
        return isLaunched;
    }

    /**
     * Persists all three push fields through Preferences, so the getters below read them back even
     * after a restart.
     */
    public static void setGcmData(String bodyStr, String linkUrl, String ImageUrl) {
        Preferences.setGcmMessageValue(bodyStr);
        Preferences.setGcmImageUrlValue(ImageUrl);
        Preferences.setGcmLinkUrlValues(linkUrl);
    }

    public static String getGCM_MESSAGE_VALUE() {
        return Preferences.getGcmMessageValue();
    }

    public static String getGCM_MESSAGE_LINK_VALUE() {
        return Preferences.getGcmLinkUrlValue();
    }

    public static String getGCM_IMAGE_LINK_VALUE() {
        return Preferences.getGcmImageUrlValue();
    }

    public static Bitmap getGCM_IMAGE_BITMAP() {
        return GCM_IMAGE_BITMAP;
    }

    public static void setGCM_IMAGE_BITMAP(Bitmap bitmap) {
        GCM_IMAGE_BITMAP = bitmap;
    }

    @Override
    public void onTerminate() {
        isLaunched = false;
        super.onTerminate();
    }

    public static void appFinish(Activity context) {
        isLaunched = false;
        context.moveTaskToBack(true);
        System.exit(0);
        ActivityManager am = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        am.restartPackage(mContext.getPackageName()); // 현재 패키지명 을 인자로 받음
    }

    /**
     * Volley RequestQueue 생성
     */
    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, so the queue is not tied to an
        // activity's lifetime. Later calls share the same instance.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so requests always carry a tag that the queue can
        // cancel them by. For example, a tag of "" becomes "LannovanApplication".
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Always uses TAG, the same value the overload above falls back to for an empty tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in the secondary dex
        // files can load during startup.
        MultiDex.install(this);
    }
}
