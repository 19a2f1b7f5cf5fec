/*
 * Runs the launcher, IntroActivity_first, from a clean process against the StandIn server and
 * follows each branch of its start. The branches are auto-login, failed login, required and
 * optional updates, the network retry dialog, first-run permissions and guide, leaving mid-start,
 * the cached loading banner and deep links. Each test sets preferences and StandIn settings first,
 * then builds the launcher and reads what it starts, the dialogs it shows and the requests StandIn
 * recorded. setUp and tearDown both reset StandIn and the in-process statics, so settings made
 * with StandIn.set last for one test only.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.NetworkDialog;
import com.lannovan.booking.dialog.PermissionDialog;
import com.lannovan.booking.service.DownloadService;
import com.lannovan.booking.utility.Preferences;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/** The launcher's start flow (IntroActivity_first) and its branches, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * golfer01's auth GUID as StandIn's data knows it; the auto-login test saves it and expects it
     * back in the login request and the home URL.
     */
    static final String GOLFER_GUID = "6f1c2d3e-0001-4a5b-8c7d-9e0f1a2b3c01";

    /** Fresh stand-in data and a fresh process: the app's singletons and hand-off statics start empty. */
    @Before
    public void setUp() throws Exception {
        // Stopping before starting drops any settings a previous test made.
        StandIn.stop();
        AppHost.start();
        AppHost.newProcess();
    }

    @After
    public void tearDown() {
        // Reset again after the test, so later test classes do not find this one's statics.
        AppHost.newProcess();
        StandIn.stop();
    }

    /** A returning user who has also seen the first-run guide page. */
    static void returning() {
        AppHost.returningUser();
        // Marks the first-run guide as seen, so MainActivity does not open it.
        Preferences.setBoolUserDefault("DEFAULT_FIRST_EXECUTE", false);
    }

    static IntroActivity_first launcher(Intent intent) {
        return Robolectric.buildActivity(IntroActivity_first.class, intent).setup().get();
    }

    /** Starts the app from the launcher and opens the main screen the way the launcher asks for it. */
    static MainActivity startToMain(Intent intent) {
        // The launcher's MainActivity intent, with the extras it added, is replayed into a real
        // MainActivity, waiting up to 20000 ms.
        return AppHost.launch(MainActivity.class, AppHost.nextStarted(launcher(intent), MainActivity.class, 20000));
    }

    static String homeUrl(MainActivity main) {
        // Null while the home WebView has loaded nothing, as on the first-run path.
        return shadowOf((WebView) main.findViewById(R.id.main_webview)).getLastLoadedUrl();
    }

    static Dialog shownDialog() {
        // A dialog can follow several requests, so the wait lasts until the latest one is showing,
        // up to 20000 ms.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedAutoLoginUserStartsOnTheHomePageWithTheirParameters() {
        returning();
        // Auto-login needs the flag plus a saved id and GUID, which the launcher sends to
        // /loginVer2.
        Preferences.setBoolUserDefault("DEFAULT_USER_AUTOLOGIN_KEY", true);
        Preferences.setStringUserDefault("DEFAULT_USER_ID_KEY", "golfer01");
        Preferences.setStringUserDefault("DEFAULT_USER_AUTH_KEY", GOLFER_GUID);

        MainActivity main = startToMain(null);

        StandIn.Request login = StandIn.last("/loginVer2");
        assertEquals(GOLFER_GUID, login.param("userGuid"));
        assertEquals("golfer01", login.param("userId"));
        // The start also fetches menu_1508 and historyBackPass.asp, and the user name comes from
        // the login answer.
        assertNotNull(StandIn.last("/menu_1508"));
        assertNotNull(StandIn.last("/historyBackPass.asp"));
        assertEquals("김골퍼", AppUserDefault.sharedAppData().getLoginData().getUserName());
        String url = homeUrl(main);
        assertTrue(url, url.startsWith("https://web.teetime.example/main/index.asp?"));
        assertTrue(url, url.contains("userId=golfer01") && url.contains("userGuid=" + GOLFER_GUID));
    }

    @Test
    public void unknownSavedUserIsLoggedOutAndStillReachesHome() {
        returning();
        Preferences.setBoolUserDefault("DEFAULT_USER_AUTOLOGIN_KEY", true);
        // StandIn does not know this GUID, so the login fails and the user is left logged out with
        // no userGuid in the home URL, yet the start still reaches MainActivity.
        Preferences.setStringUserDefault("DEFAULT_USER_AUTH_KEY", "no-such-guid");

        MainActivity main = startToMain(null);

        assertNotNull(StandIn.last("/loginVer2"));
        assertTrue(AppUserDefault.sharedAppData().isLogout());
        assertFalse(homeUrl(main), homeUrl(main).contains("userGuid"));
    }

    @Test
    public void requiredUpdateBlocksTheStartWithTheUpdateDialog() {
        returning();
        // Setting both current and minimum to 9.0.0 makes the update required; raising only
        // current makes it optional, as optionalUpdateGoesOnWithoutADialog shows.
        StandIn.set("version.current", "9.0.0");
        StandIn.set("version.minimum", "9.0.0");
        IntroActivity_first intro = launcher(null);

        Dialog update = shownDialog();
        TextView content = update.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("Ver.9.0.0"));
        update.findViewById(R.id.btn_positive).performClick();
        // The positive button opens the market page of the app's package; by then the permission
        // notice has not been shown and historyBackPass.asp has not been requested.
        Intent market = shadowOf(intro).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.lannovan.booking"), market.getData());
        assertFalse(Preferences.getBoolValue("APP_PERMISSION_VIEW_YN"));
        assertNull(StandIn.last("/historyBackPass.asp"));

        // On a fresh start the dialog comes back, and its negative button ends the app, which
        // AppHost surfaces as AppExit.
        Dialog again = shownDialogAfterNewStart();
        assertThrows(AppHost.AppExit.class, () -> again.findViewById(R.id.btn_negative).performClick());
    }

    @Test
    public void requiredUpdateStaysWhenTheIntroVideoEnds() {
        returning();
        // An .mp4 banner makes the launcher play an intro video, whose completion is fired by hand
        // below.
        StandIn.set("loadingBanner.imageUrl", "https://img.service.example/intro.mp4");
        StandIn.set("version.current", "9.0.0");
        StandIn.set("version.minimum", "9.0.0");
        IntroActivity_first intro = launcher(null);
        Dialog update = shownDialog();

        VideoView video = intro.findViewById(R.id.intro_video);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Ten seconds of main-looper time cover any delayed step after the video, and the update
        // dialog must still hold the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(startedMain(intro));
        assertTrue(update.isShowing());
    }

    @Test
    public void leavingDuringTheStartStopsIt() {
        returning();
        // AsyncTask work is parked in this executor, so requests stay pending until runAll.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        ActivityController<IntroActivity_first> intro = Robolectric.buildActivity(IntroActivity_first.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the app data request is on its way when the user leaves
        intro.pause().stop().destroy();
        // Four rounds of running queued work plus three seconds of looper time let each request,
        // and any it triggers, finish after the activity is gone.
        for (int i = 0; i < 4; i++) {
            requests.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertNotNull(StandIn.last("/menu_1508"));
        // The app data request did go out, yet the destroyed launcher never starts MainActivity.
        assertFalse(startedMain(intro.get()));
    }

    private static boolean startedMain(Activity from) {
        // Consumes every recorded start of the activity, so a second call sees only starts made
        // after the first.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) return true;
        }
        return false;
    }

    private Dialog shownDialogAfterNewStart() {
        // A new process clears the statics, so the launcher checks the version again as on a
        // restart.
        AppHost.newProcess();
        launcher(null);
        return shownDialog();
    }

    @Test
    public void optionalUpdateGoesOnWithoutADialog() {
        returning();
        StandIn.set("version.current", "9.0.0");
        // With only the current version raised, the app data marks an update while the start goes
        // on to the home page.
        MainActivity main = startToMain(null);
        assertTrue(AppUserDefault.sharedAppData().getAppData().isUpdate());
        assertTrue(homeUrl(main).startsWith("https://web.teetime.example/main/index.asp?"));
    }

    @Test
    public void appDataFailureOffersRetryThatGoesOn() throws Exception {
        returning();
        // With StandIn stopped the app data request fails and a NetworkDialog appears.
        StandIn.stop();
        IntroActivity_first intro = launcher(null);

        Dialog network = shownDialog();
        assertTrue(network instanceof NetworkDialog);
        // The server is started again before the retry, so the retried request succeeds and the
        // start reaches MainActivity with menu_1508 requested.
        AppHost.start();
        network.findViewById(R.id.btn_positive).performClick();

        AppHost.nextStarted(intro, MainActivity.class, 20000);
        assertNotNull(StandIn.last("/menu_1508"));
    }

    @Test
    public void appDataFailureCloseEndsTheApp() {
        returning();
        StandIn.stop();
        launcher(null);

        Dialog network = shownDialog();
        assertTrue(network instanceof NetworkDialog);
        // The negative button ends the app, surfaced by AppHost as AppExit.
        assertThrows(AppHost.AppExit.class, () -> network.findViewById(R.id.btn_negative).performClick());
    }

    @Test
    public void firstRunShowsThePermissionNoticeBeforeMain() {
        // Without returning(), the launcher shows the permission notice, records
        // APP_PERMISSION_VIEW_YN as true and holds the start until the positive button.
        IntroActivity_first intro = launcher(null);

        Dialog notice = shownDialog();
        assertTrue(notice instanceof PermissionDialog);
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(Preferences.getBoolValue("APP_PERMISSION_VIEW_YN"));
        notice.findViewById(R.id.btn_positive).performClick();
        AppHost.nextStarted(intro, MainActivity.class, 1000);
    }

    @Test
    public void firstRunMainAsksForPermissionsShowsTheGuideAndRestarts() {
        // With the notice already seen, MainActivity asks for permissions, POST_NOTIFICATIONS
        // first. It marks MAIN_FIRST_YN as N, loads no home URL and opens the guide page, network
        // type 30.
        Preferences.setBoolUserDefault("APP_PERMISSION_VIEW_YN", true);
        Intent toMain = AppHost.nextStarted(launcher(null), MainActivity.class, 20000);
        MainActivity main = AppHost.launch(MainActivity.class, toMain);

        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        assertEquals("N", Preferences.getStringValue("MAIN_FIRST_YN"));
        assertNull(homeUrl(main));
        assertEquals(30, AppHost.nextStarted(main, WebActivity.class, 1000).getIntExtra("EXTRA_I_NETWORK_TYPE", 0));

        // Answering request code 100 with only the first permission granted ends the app and
        // starts the launcher again.
        assertThrows(AppHost.AppExit.class, () -> main.onRequestPermissionsResult(100, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, -1, -1, -1, -1}));
        AppHost.nextStarted(main, IntroActivity_first.class, 1000);
    }

    @Test
    public void loadingBannerIsDownloadedAndShownOnTheNextStart() throws Exception {
        returning();
        IntroActivity_first first = launcher(null);
        // The first full start asks DownloadService for the banner; Robolectric only records that
        // start, so the service is run by hand.
        AppHost.nextStarted(first, MainActivity.class, 20000);

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        String banner = StandIn.setting("loadingBanner.imageUrl");
        assertEquals(banner, PreferenceManager.getDefaultSharedPreferences(first).getString("splash_image", ""));
        // The file is named splash.jpg but holds the PNG that StandIn served, whose signature has
        // 'P' as byte 1.
        byte[] png = Files.readAllBytes(new File(first.getFilesDir(), "splash.jpg").toPath());
        assertEquals('P', png[1]);

        ImageView splash = launcher(null).findViewById(R.id.img_intro);
        assertTrue(splash.getDrawable() instanceof BitmapDrawable);
        // The next launcher shows the cached 16-pixel-wide image over a solid background colour.
        assertEquals(16, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth());
        assertEquals(0xFF1B5E20, ((ColorDrawable) ((android.view.View) splash.getParent()).getBackground()).getColor());

        // after 60 days without a start the cached image is not used
        Date longAgo = new Date(System.currentTimeMillis() - 61L * 24 * 3600 * 1000);
        // 61 days is 61 × 24 × 3600 × 1000 ms back, stored as the last start date in yy. M. d
        // HH:mm:ss text.
        Preferences.setStringUserDefault("APP_CALL_DATE", new SimpleDateFormat("yy. M. d HH:mm:ss").format(longAgo));
        ImageView stale = launcher(null).findViewById(R.id.img_intro);
        assertNotEquals(16, ((BitmapDrawable) stale.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rdtSeqLinkOpensTheDeepLinkPage() {
        returning();
        String scheme = AppHost.context().getString(R.string.kakao_scheme);
        // A link in the app's Kakao scheme with an rdt_seq parameter opens a WebActivity with
        // network type 29 and the link's whole query as parameter, and isIntoCustomScheme is reset
        // afterwards.
        MainActivity main = startToMain(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://kakaolink?rdt_seq=7001&from=kakao")));

        Intent page = AppHost.nextStarted(main, WebActivity.class, 5000);
        assertEquals(29, page.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        assertEquals("rdt_seq=7001&from=kakao", page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));
        assertFalse(LannovanApplication.isIntoCustomScheme);

        // a link without a host part is read the same way
        main = startToMain(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + ":?rdt_seq=7002")));
        assertEquals("rdt_seq=7002", AppHost.nextStarted(main, WebActivity.class, 5000).getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));
    }

    @Test
    public void hostLinksPickTheStartPage() {
        returning();
        String scheme = AppHost.context().getString(R.string.kakao_scheme) + "://";
        // Each host name picks the page the home WebView loads, and the loop starts the app once
        // per host.
        String[][] pages = {{"search", "main/main_search.asp"}, {"booking", "main/main_booking.asp"},
                {"package", "main/main_package.asp"}, {"mypage", "main/index.asp"}};
        MainActivity main = null;
        for (String[] p : pages) {
            main = startToMain(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + p[0])));
            assertTrue(homeUrl(main), homeUrl(main).startsWith("https://web.teetime.example/" + p[1] + "?"));
        }
        // mypage also opens the my page over the home page
        Intent myPage = AppHost.nextStarted(main, WebActivity.class, 1000);
        // main is left over from the last host, mypage, and its WebActivity gets the full my page
        // URL rather than parameters.
        assertEquals("https://web.teetime.example/mypage/my_page.asp", myPage.getStringExtra("EXTRA_STRING_WEB_URL_KEY"));
    }
}
