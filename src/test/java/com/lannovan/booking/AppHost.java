package com.lannovan.booking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lannovan.booking.utility.Preferences;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** What the tests share: the stand-in server, the main looper, started screens and exits. */
public final class AppHost {
    private AppHost() {}

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static final class AppExit extends SecurityException {
        public final int status;
        AppExit(int status) { super("System.exit(" + status + ")"); this.status = status; }
    }

    /** The status of the app's last System.exit call since start(), or null (the app may catch the exception). */
    public static volatile Integer exitStatus;

    static {
        // The app ends its process with System.exit (finish, update, crash handler); under the host
        // that would end the test JVM, so the exit is turned into an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkPermission(Permission perm, Object context) {}
            @Override public void checkExit(int status) {
                boolean host = StackWalker.getInstance().walk(frames -> frames.anyMatch(
                        f -> f.getClassName().startsWith("org.apache.maven.surefire")));
                if (host) return;
                exitStatus = status;
                throw new AppExit(status);
            }
        });
    }

    /** Starts the stand-in server (fresh data) and grants what a user grants at install. */
    public static void start() throws Exception {
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIn.start();
        StandIn.clear();
        exitStatus = null;
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Clears what a new process starts without: the app's in-memory singletons and hand-offs. */
    public static void newProcess() {
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.lannovan.booking.application.shareddata.AppUserDefault.class, "__sharedAppUserDefault", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.lannovan.booking.application.shareddata.AppSearchData.class, "__sharedSearchData", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.lannovan.booking.utility.notification.NotificationCenter.class, "__SharedNotificationCenter", null);
        LannovanApplication.isIntoPushData = false;
        LannovanApplication.isIntoCustomScheme = false;
        LannovanApplication.ApplicationCustomSchemeParam = null;
        LannovanApplication.popupDialog = null;
        LannovanApplication.setGCM_IMAGE_BITMAP(null);
    }

    /** A returning user: the first-run permission notice and request were shown before. */
    public static void returningUser() {
        Preferences.setBoolUserDefault("APP_PERMISSION_VIEW_YN", true);
        Preferences.setStringUserDefault("MAIN_FIRST_YN", "N");
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, clock included, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out after " + timeoutMs + " ms");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another screen of the given class and returns that intent. */
    public static Intent nextStarted(Activity from, Class<?> screen, long timeoutMs) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName()))) {
                i = shadowOf(from).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        }, timeoutMs);
        return found[0];
    }

    /** Starts a screen with the intent that the app built for it. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
