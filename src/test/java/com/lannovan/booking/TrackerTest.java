/*
 * Drives the tracker the way the application starts it and checks the posts it sends to the
 * postback host, as recorded in the StandIn request log. Each test seeds the tracker's shared
 * preferences, such as the referrer and install date, then triggers something: an app start, an
 * event call, or one of the coroutine lambdas run directly. It waits until enough posts arrive and
 * compares the ordered list of post paths and their parameters. paths() reduces each post to a
 * short label, so a whole sequence is checked in one assertion. settle() gives late coroutine
 * posts time to arrive before a test asserts that nothing more was sent.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dravedor.tracker.ADBCTracker;
import com.dravedor.tracker.PrefStore;
import com.dravedor.tracker.ReferrerLookupLambda;
import com.dravedor.tracker.TrackerManager;
import com.dravedor.tracker.VerifyPostbackLambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The tracker as LannovanApplication starts it, against the stand-in postback host. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    /**
     * Carries the sender mark, a click id, a publisher id and a source; C1 and P1 come back as the
     * posted clk_id and pub_id, and the whole string as the install's origin.
     */
    private static final String REFERRER = "sender=qtracker&clk_id=C1&pub_id=P1&utm_source=google";
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        ctx = AppHost.context();
    }

    /**
     * The preference file holding the tracker's state; tests both seed it and read sk,
     * installDate, im and keep_alive back from it.
     */
    private SharedPreferences prefs() {
        return ctx.getSharedPreferences("qtracker", Context.MODE_PRIVATE);
    }

    /** The app starts again, now with the install-time permissions that Robolectric gave it only after its first start. */
    private void appStart() {
        ((Application) ctx).onCreate();
    }

    /**
     * The log also holds the app's other requests, so only posts to the postback host are kept, in
     * the order they were recorded.
     */
    private static List<StandIn.Request> posts() {
        return StandIn.requests().stream().filter(r -> r.host.equals("postback.tracker.example")).collect(Collectors.toList());
    }

    /**
     * Keeps the path after the /qtrack/2.0/ prefix and appends ":" plus evt_name unless evt_name
     * is empty or the path ends with install; an event post with evt_name open becomes
     * "event:open", while an install post stays "install".
     */
    private static List<String> paths() {
        return posts().stream().map(r -> r.path.substring("/qtrack/2.0/".length())
                + (r.param("evt_name").isEmpty() || r.path.endsWith("install") ? "" : ":" + r.param("evt_name"))).collect(Collectors.toList());
    }

    /**
     * Idles until at least n postback posts exist, failing after 20000 ms; it does not prove that
     * no more follow, which is what settle checks.
     */
    private static void waitForPosts(int n) {
        AppHost.idleUntil(() -> posts().size() >= n, 20000);
    }

    /** Lets a second pass for whatever a coroutine might still send. */
    private static void settle() {
        // The deadline is fixed before idling, so the loop runs for about 1500 ms of wall time,
        // under a 5000 ms cap.
        long end = System.currentTimeMillis() + 1500;
        AppHost.idleUntil(() -> System.currentTimeMillis() > end, 5000);
    }

    private static String day(int offset) {
        // Formats today shifted by whole days as yyyy-MM-dd; day(-1) is yesterday. 86400000L is
        // one day in milliseconds, and the L keeps offset * 86400000L in long arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREAN).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void appStartSendsSessionInstallAndOpenOncePerDay() {
        prefs().edit().putString("referrer", REFERRER).commit();
        appStart();
        waitForPosts(4);
        // The first start posts two sessions, then the install, then the daily open. The session
        // carries the app key and click id, the install carries the publisher id and the raw
        // referrer as origin, and open carries the stored session key.
        assertEquals(List.of("session", "session", "install", "event:open"), paths());
        StandIn.Request session = posts().get(0), install = posts().get(2), open = posts().get(3);
        assertEquals(StandIn.setting("tracker.appKey"), session.param("pubk"));
        assertEquals("C1", session.param("clk_id"));
        assertEquals("P1", install.param("pub_id"));
        assertEquals(REFERRER, install.param("origin"));
        assertEquals(prefs().getString("sk", ""), open.param("sk"));
        assertEquals("C1", open.param("clk_id"));
        // The install date is stored as today, and im as 60, the interval in minutes that the
        // referrer lookup test relies on.
        assertEquals(day(0), prefs().getString("installDate", ""));
        assertEquals(60, prefs().getInt("im", 0));

        appStart();     // the same day: sessions only
        waitForPosts(6);
        // settle after waiting for six posts makes sure no install or second open follows the two
        // new sessions.
        settle();
        assertEquals(List.of("session", "session", "install", "event:open", "session", "session"), paths());
    }

    @Test
    public void theDayAfterInstallSendsRetentionAndOpen() {
        // A stored install date of yesterday makes the start post retention where the first start
        // posted install, followed by open.
        prefs().edit().putString("referrer", REFERRER).putString("installDate", day(-1)).commit();
        appStart();
        waitForPosts(4);
        settle();
        assertEquals(List.of("session", "session", "event:retention", "event:open"), paths());
    }

    @Test
    public void appStartStopsWithoutQtrackerReferrerOrAllowedSource() {
        // Without the sender mark nothing is posted. With the mark but a different source, the
        // start stops after a single session post.
        prefs().edit().putString("referrer", "clk_id=C1&utm_source=google").commit();
        appStart();
        settle();
        assertEquals(List.of(), paths());

        prefs().edit().putString("referrer", "sender=qtracker&clk_id=C1&utm_source=naver").commit();
        appStart();
        waitForPosts(1);
        settle();
        assertEquals(List.of("session"), paths());
    }

    @Test
    public void failureInsideTheStartCoroutineDoesNotReachTheCrashHandler() {
        prefs().edit().putInt("referrer", 1).commit();     // getString("referrer") throws in the coroutine
        appStart();
        settle();
        // No scheduled alarm shows the exception stayed inside the coroutine instead of reaching
        // the crash handler, and no post went out.
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());   // the handler schedules AppCrashErrorActivity
        assertEquals(List.of(), paths());
    }

    @Test
    public void eventsPostAfterAFreshSessionWithTheirFields() {
        prefs().edit().putString("referrer", REFERRER).commit();
        // Each event call first posts a fresh session and then the event, so each call adds two
        // posts and the waits count 2, 4, 6.
        TrackerManager.INSTANCE.trackEvent(ctx, "signup");
        waitForPosts(2);
        TrackerManager.INSTANCE.trackEventForUser(ctx, "login", "U77");
        waitForPosts(4);
        TrackerManager.INSTANCE.trackPurchase(ctx, 2, 15000L, "PRD1");
        waitForPosts(6);
        assertEquals(List.of("session", "event:signup", "session", "event:login", "session", "event:purchase"), paths());
        StandIn.Request user = posts().get(3), purchase = posts().get(5);
        assertEquals("U77", user.param("uid"));
        assertEquals(StandIn.setting("tracker.appKey"), user.param("pubk"));
        assertEquals("2", purchase.param("evt_amount"));
        assertEquals("15000", purchase.param("evt_price"));
        assertEquals("PRD1", purchase.param("evt_product_id"));
        assertEquals("C1", purchase.param("clk_id"));
        assertEquals(prefs().getString("sk", ""), purchase.param("sk"));
        // The purchase uses the latest stored session key, which differs from the signup's, so
        // each event got its own session.
        assertNotEquals(posts().get(1).param("sk"), purchase.param("sk"));
    }

    @Test
    public void eventsFollowTheirSendRules() {
        TrackerManager.INSTANCE.trackEvent(ctx, "signup");      // no stored referrer: not allowed
        settle();
        assertEquals(List.of(), paths());

        prefs().edit().putString("referrer", REFERRER).commit();
        TrackerManager.INSTANCE.trackEvent(ctx, "open");
        waitForPosts(2);
        TrackerManager.INSTANCE.trackEvent(ctx, "open");          // once a day
        TrackerManager.INSTANCE.trackEvent(ctx, "retention");
        waitForPosts(4);
        TrackerManager.INSTANCE.trackEvent(ctx, "retention");     // once ever
        TrackerManager.INSTANCE.trackEvent(ctx, "signup");
        waitForPosts(6);
        TrackerManager.INSTANCE.trackEvent(ctx, "signup");        // no limit
        waitForPosts(8);
        settle();
        // A repeated open on the same day and a second retention post nothing at all, not even a
        // session, while signup repeats freely; the eight-post list shows which calls were
        // dropped.
        assertEquals(List.of("session", "event:open", "session", "event:retention", "session", "event:signup", "session", "event:signup"), paths());

        StandIn.set("tracker.keepAlive", "N");    // the next reply turns posts off
        try {
            TrackerManager.INSTANCE.trackEvent(ctx, "signup");
            waitForPosts(10);
            TrackerManager.INSTANCE.trackEvent(ctx, "signup");
            waitForPosts(11);
            settle();
        } finally {
            // Restored in finally so the setting returns to Y even when a wait fails.
            StandIn.set("tracker.keepAlive", "Y");
        }
        assertEquals("N", prefs().getString("keep_alive", ""));
        // The first call after the change still posts session and signup and receives keep_alive
        // N; the second call then gets only as far as its session post, 11 in total.
        assertEquals(List.of("session", "event:signup", "session"), paths().subList(8, 11));
    }

    @Test
    public void verifyPostbackStoresTheSessionTheServerGives() throws Exception {
        prefs().edit().putString("referrer", REFERRER).commit();
        // runBlocking runs the Kotlin suspend lambda from Java; the lambda hands its continuation
        // c to invoke, and the call returns once the verify post is done.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new VerifyPostbackLambda(ctx).invoke(c));
        assertEquals(List.of("verify"), paths());
        assertEquals("C1", posts().get(0).param("clk_id"));
        String sk = prefs().getString("sk", "");
        assertFalse(sk.isEmpty());
        // The session key from the reply is both written to preferences and held in the manager's
        // tracking data.
        assertEquals(sk, TrackerManager.INSTANCE.getTrackingDto().getSessionKey());

        String key = StandIn.setting("tracker.appKey");
        StandIn.set("tracker.appKey", "qtk-other");     // the server refuses the app's key
        // Clearing the preferences removes the earlier sk, so an empty sk afterwards shows that
        // the refused reply stored nothing.
        prefs().edit().clear().commit();
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new VerifyPostbackLambda(ctx).invoke(c));
        } finally {
            StandIn.set("tracker.appKey", key);
        }
        assertEquals(List.of("verify", "verify"), paths());
        assertEquals("", prefs().getString("sk", ""));
    }

    @Test
    public void referrerLookupReturnsTheSessionAndRefreshesItAfterTheInterval() throws Exception {
        // One lookup object is invoked three times against one PrefStore, so each call sees what
        // the previous one stored.
        ReferrerLookupLambda lookup = new ReferrerLookupLambda(new PrefStore(ctx), ctx);
        String first = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> lookup.invoke(c));
        assertEquals(prefs().getString("sk", ""), first);
        assertEquals(List.of("session"), paths());

        String again = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> lookup.invoke(c));
        assertEquals(first, again);     // within im (60) minutes: no request
        assertEquals(List.of("session"), paths());

        // Setting imt to 61 minutes ago puts the last lookup past the 60-minute interval, so the
        // third call posts a new session and returns a different key.
        prefs().edit().putLong("imt", System.currentTimeMillis() - 61 * 60000L).commit();
        String refreshed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> lookup.invoke(c));
        assertEquals(List.of("session", "session"), paths());
        assertNotEquals(first, refreshed);
        assertEquals(prefs().getString("sk", ""), refreshed);
    }

    @Test
    public void missingAppKeyOrPermissionIsReportedAndNothingIsSent() {
        prefs().edit().putString("referrer", REFERRER).commit();
        List<String> results = new ArrayList<>();
        ADBCTracker.InitListener listener = (valid, message) -> results.add(valid + " " + message);

        // Denying network-state access fails validation with the permission message, and the
        // following start posts nothing.
        shadowOf((Application) ctx).denyPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        assertFalse(TrackerManager.INSTANCE.validateIntegration(ctx, listener));
        appStart();
        settle();
        assertEquals(List.of(), paths());

        shadowOf((Application) ctx).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        // The app key is removed from the package's mutable metadata, so the second validation
        // reports the missing key instead.
        Bundle meta = shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.metaData;
        meta.remove("com.dravedor.tracker.APP_KEY");
        assertFalse(TrackerManager.INSTANCE.validateIntegration(ctx, listener));
        appStart();
        settle();
        assertEquals(List.of(), paths());

        // Exactly two reports arrived, in order, each with valid false and its message formatted
        // from the tracker's own strings.
        assertEquals(List.of("false " + ctx.getString(com.dravedor.tracker.R.string.err_permission, "android.permission.ACCESS_NETWORK_STATE"),
                "false " + ctx.getString(com.dravedor.tracker.R.string.err_appkey)), results);
    }
}
