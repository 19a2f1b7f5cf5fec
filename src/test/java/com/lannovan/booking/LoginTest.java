package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.utility.Preferences;
import com.lannovan.booking.utility.notification.NotificationCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import standin.StandIn;

/** Login screen, sign-in stand-ins and logout, each started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The user GUIDs that a sign-in as golfer01 and as golfer02 are expected to leave in the
     * session and in page URLs.
     */
    static final String GOLFER_GUID = "6f1c2d3e-0001-4a5b-8c7d-9e0f1a2b3c01";
    static final String BIRDIE_GUID = "6f1c2d3e-0002-4a5b-8c7d-9e0f1a2b3c02";

    /**
     * The main screen that every test starts from; openLogin empties its queue of started
     * activities before each use.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test begins in a fresh process, so no session from an earlier test carries over.
        // The guide-page flag is cleared before startToMain so that the start flow reaches
        // MainActivity.
        AppHost.newProcess();
        AppHost.start();
        AppHost.returningUser();
        Preferences.setBoolUserDefault("DEFAULT_FIRST_EXECUTE", false);   // the guide page was seen
        main = StartFlowTest.startToMain(null);
    }

    // ---- jobs

    @Test
    public void idAndPasswordLoginSavesTheSessionAndOpensMyPage() {
        LoginActivity login = openLogin(main);
        // an emptied return page, as read back from the preferences file after a restart
        Preferences.setStringUserDefault("APP_LOGIN_CALL_URL", new String());
        signIn(login, "golfer01", "tee1234!");

        // A successful sign-in finishes the login screen and fills the session with golfer01's
        // GUID and ID. The GUID is stored under DEFAULT_USER_AUTH_KEY, and no password key is
        // written.
        assertTrue(login.isFinishing());
        AppUserDefault session = AppUserDefault.sharedAppData();
        assertFalse(session.isLogout());
        assertEquals(GOLFER_GUID, session.getLoginData().getUserGuid());
        assertEquals("golfer01", session.getUserID());
        assertEquals(GOLFER_GUID, Preferences.getStringValue("DEFAULT_USER_AUTH_KEY"));
        assertFalse("no plain-text password in the preferences", Preferences.hasKey("DEFAULT_USER_PWD_KEY"));
        // The recorded /loginVer2 request shows which form fields went to the server: the typed
        // password and mobileType 2.
        StandIn.Request r = StandIn.last("/loginVer2");
        assertEquals("tee1234!", r.param("userPw"));
        assertEquals("2", r.param("mobileType"));
        // After the login the screen starts WebActivity with network type 17. The default of -1
        // makes a missing extra fail the check instead of passing by chance.
        assertEquals(17, AppHost.nextStarted(login, WebActivity.class, 5000).getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
    }

    @Test
    public void loginReturnsToTheLastPageButNotToOneTheAppStepsBackOver() {
        // Two URLs go through the main WebView client in order: an event page, then a booking
        // page. The login must come back to the event page, so the later booking URL is one that
        // the return page skips.
        WebView home = main.findViewById(R.id.main_webview);
        WebBridgeTest.topScreen(MainActivity.class);
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, WebBridgeTest.WEB + "/event/event_view.asp?seq=401");
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, WebBridgeTest.WEB + "/intour/package/new_book.asp?seq=5001");
        LoginActivity login = openLogin(main);
        signIn(login, "golfer01", "tee1234!");

        // Only the prefix up to the query is compared, so extra query parameters on the return
        // page do not break the check.
        String page = AppHost.nextStarted(login, WebActivity.class, 5000).getStringExtra("EXTRA_STRING_WEB_URL_KEY");
        assertTrue(page, page.startsWith(WebBridgeTest.WEB + "/event/event_view.asp?"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheGuideButton() {
        // A rejected password keeps the screen open with a msg_login_check_no dialog and leaves
        // the session logged out.
        LoginActivity login = openLogin(main);
        signIn(login, "golfer01", "wrong");

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(login.getString(R.string.msg_login_check_no), text(d, R.id.tv_content));
        assertTrue(AppUserDefault.sharedAppData().isLogout());
        assertFalse(login.isFinishing());

        d.findViewById(R.id.btn_positive).performClick();   // "고객센터"
        // The dialog's positive button starts WebActivity with type 62 and closes the login
        // screen.
        assertEquals(62, AppHost.nextStarted(login, WebActivity.class, 5000).getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheLoginErrorInsteadOfEndingTheApp() throws Exception {
        LoginActivity login = openLogin(main);
        // With StandIn stopped the login request gets no answer. The finally block restarts it
        // even if signIn throws, so the rest of the test and later tests find it running.
        StandIn.stop();
        try {
            signIn(login, "golfer01", "tee1234!");
        } finally {
            StandIn.start();
        }
        // An unreachable server ends in the same msg_login_check_no dialog as a wrong password,
        // and the screen stays open.
        assertEquals(login.getString(R.string.msg_login_check_no), text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyIdOrPasswordIsRefusedOnTheScreen() {
        LoginActivity login = openLogin(main);
        // type and a plain click are used instead of signIn because no login request should
        // happen. The empty ID is refused with msg_login_id_check, and the empty password after it
        // with msg_login_pwd_check.
        type(login, "", "tee1234!");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.msg_login_id_check), text(ShadowDialog.getLatestDialog(), R.id.tv_content));

        type(login, "golfer01", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.msg_login_pwd_check), text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        // No /loginVer2 request was recorded, so both refusals happened on the screen alone.
        assertNull(StandIn.last("/loginVer2"));
    }

    @Test
    public void dormantAccountOpensTheDormancyPage() {
        LoginActivity login = openLogin(main);
        // The sleeper account gives type 58, and its ID is passed as the web parameter
        // user_id=sleeper. The session stays logged out.
        type(login, "sleeper", "sleep123");
        login.findViewById(R.id.btn_login).performClick();

        Intent page = AppHost.nextStarted(login, WebActivity.class, 20000);
        assertEquals(58, page.getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
        assertEquals("user_id=sleeper", page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));
        assertTrue(AppUserDefault.sharedAppData().isLogout());
    }

    @Test
    public void autoLoginAtTheNextStartSendsTheSavedGuid() throws Exception {
        // After a sign-in, a new process and an emptied request log mean that the next /loginVer2
        // request comes only from the automatic login at start.
        signIn(openLogin(main), "golfer01", "tee1234!");
        AppHost.newProcess();   // the next start: the session is read back from the preferences
        StandIn.clear();

        // The test waits until IntroActivity_first starts MainActivity. The auto-login request
        // with the saved GUID and ID is checked after that.
        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        AppHost.nextStarted(intro, MainActivity.class, 20000);

        StandIn.Request r = StandIn.last("/loginVer2");
        assertEquals(GOLFER_GUID, r.param("userGuid"));
        assertEquals("golfer01", r.param("userId"));
        assertFalse(AppUserDefault.sharedAppData().isLogout());
        assertEquals("김골퍼", AppUserDefault.sharedAppData().getLoginData().getUserName());
    }

    @Test
    public void refreshUserInfoFetchesTheUserAgain() {
        signIn(openLogin(main), "golfer01", "tee1234!");
        // The identity of the login-data object is kept, so the wait below notices when the
        // refresh replaces it, even if the contents stay equal.
        Object before = AppUserDefault.sharedAppData().getLoginData();

        command(main, "lannovan://refreshUserInfo?");
        AppHost.idleUntil(() -> AppUserDefault.sharedAppData().getLoginData() != before, 20000);

        assertEquals(GOLFER_GUID, StandIn.last("/user/info").param("userGuid"));
        assertEquals(GOLFER_GUID, AppUserDefault.sharedAppData().getLoginData().getUserGuid());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the loading indicator is gone
    }

    @Test
    public void fingerprintLoginSendsTheSavedFingerId() {
        // The shadow manager reports fingerprint hardware and one enrolled fingerprint, which the
        // login screen needs in order to offer its fingerprint dialog.
        ShadowFingerprintManager fm = Shadow.extract(AppHost.context().getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        // signed in once, the user switched fingerprint login on in the web settings, then signed out
        signIn(openLogin(main), "golfer01", "tee1234!");
        command(main, "lannovan://fingerPrintSave?");
        command(main, "login://");
        LoginActivity login = AppHost.launch(LoginActivity.class, AppHost.nextStarted(main, LoginActivity.class, 5000));
        assertTrue(AppUserDefault.sharedAppData().isLogout());

        Dialog finger = ShadowDialog.getLatestDialog();
        assertTrue(finger.isShowing());
        // The log is emptied before authenticating, so the /loginVer2 request read at the end is
        // the fingerprint login and not the earlier password login.
        StandIn.clear();
        fm.authenticationFails();
        assertEquals("Fingerprint not recognized. Try again.", text(finger, R.id.fid_message));

        // A success closes the dialog and finishes the screen. The request carries the saved
        // fingerId, and the session again holds golfer01's GUID.
        fm.authenticationSucceeds();
        AppHost.idleUntil(login::isFinishing, 20000);
        assertFalse(finger.isShowing());
        assertEquals("finger-0001", StandIn.last("/loginVer2").param("fingerId"));
        assertEquals(GOLFER_GUID, AppUserDefault.sharedAppData().getLoginData().getUserGuid());
    }

    @Test
    public void kakaoLoginOpensTheKakaoLoginPageWithTheAccount() {
        // The kakao_stub preferences hold the account that the button reads. commit() writes it at
        // once, before the click.
        AppHost.context().getSharedPreferences("kakao_stub", Context.MODE_PRIVATE).edit()
                .putString("id", "100001").putString("name", "김골퍼").putString("email", "golfer01@kakao.example")
                .putString("gender", "male").putString("phone", "82 10-1234-5678").commit();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.btn_kakao_id_login).performClick();

        Intent page = AppHost.nextStarted(login, WebActivity.class, 5000);
        assertEquals(54, page.getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
        // Worked example from the stored values: gender male becomes 1, phone "82 10-1234-5678"
        // becomes 01012345678, and siren_ci is empty.
        assertEquals("?kakao_id=100001&kakao_name=김골퍼&kakao_email=golfer01@kakao.example&kakao_gender=1"
                + "&kakao_hp=01012345678&siren_ci=", page.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));

        // with KakaoTalk installed the login goes through it, to the same page
        PackageInfo talk = new PackageInfo();
        talk.packageName = "com.kakao.talk";
        // Installing a package named com.kakao.talk sends the click down its other branch, which
        // must still reach type 54.
        shadowOf(AppHost.context().getPackageManager()).installPackage(talk);
        login = openLogin(main);
        login.findViewById(R.id.btn_kakao_id_login).performClick();
        assertEquals(54, AppHost.nextStarted(login, WebActivity.class, 5000).getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
    }

    @Test
    public void theOtherButtonsOpenTheirPages() {
        // Each pair is a button ID and the network type that its WebActivity intent must carry.
        int[][] buttons = {{R.id.btn_naver_id_login, 48}, {R.id.btn_regist, 12}, {R.id.btn_find_id, 56},
                {R.id.btn_set_password, 57}, {R.id.btn_card_id_login, 59}};
        for (int[] b : buttons) {
            LoginActivity login = openLogin(main);
            // The counter is registered again before each click, so it counts only the cancels
            // that this click causes.
            int[] cancels = countCancels();
            login.findViewById(b[0]).performClick();
            assertEquals(b[1], AppHost.nextStarted(login, WebActivity.class, 5000).getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
            if (b[1] != 48 && b[1] != 59) {   // join, find id and reset password close the screen and tell the caller once
                assertTrue("type " + b[1], login.isFinishing());
                assertEquals("type " + b[1], 1, cancels[0]);
            }
        }

        // Once saveAppcardToken has stored tok-77, the card button opens type 61 instead of 59 and
        // passes the token as appcardtoken.
        command(main, "lannovan://saveAppcardToken?tok-77");
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.btn_card_id_login).performClick();
        Intent card = AppHost.nextStarted(login, WebActivity.class, 5000);
        assertEquals(61, card.getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
        assertEquals("?appcardtoken=tok-77", card.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY"));

        login = openLogin(main);
        int[] cancels = countCancels();
        // The close button finishes the screen and posts exactly one cancel notification.
        login.findViewById(R.id.close_button).performClick();
        assertTrue(login.isFinishing());
        assertEquals(1, cancels[0]);
    }

    @Test
    public void loginFromAPageClearsTheSessionAndThePageReloadsWithTheNewUser() {
        LoginActivity login = openLogin(main);
        signIn(login, "golfer01", "tee1234!");
        WebActivity myPage = AppHost.launch(WebActivity.class, AppHost.nextStarted(login, WebActivity.class, 5000));

        command(myPage, "login://");
        assertTrue(AppUserDefault.sharedAppData().isLogout());
        assertEquals("", Preferences.getStringValue("DEFAULT_USER_AUTH_KEY"));
        login = AppHost.launch(LoginActivity.class, AppHost.nextStarted(myPage, LoginActivity.class, 5000));
        signIn(login, "golfer02", "birdie22");

        AppHost.idleUntil(() -> url(myPage).contains("userGuid=" + BIRDIE_GUID), 5000);
    }

    @Test
    public void logoutFromAPageClearsTheSessionTellsObserversAndShowsMain() {
        LoginActivity login = openLogin(main);
        signIn(login, "golfer01", "tee1234!");
        WebActivity myPage = AppHost.launch(WebActivity.class, AppHost.nextStarted(login, WebActivity.class, 5000));
        int[] told = {0};
        // The observer is added only after the sign-in, so it counts just the user-info change
        // that the logout sends.
        NotificationCenter.defaultCenter().addObserver(this, (n, o) -> told[0]++, "NOTIFICATION_USER_INFO_CHANGE_NAME", null);

        command(myPage, "logout://");

        Intent toMain = AppHost.nextStarted(myPage, MainActivity.class, 5000);
        // The main screen is started with FLAG_ACTIVITY_CLEAR_TOP. Logout also nulls the login
        // data and empties the stored user ID.
        assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(AppUserDefault.sharedAppData().isLogout());
        assertNull(AppUserDefault.sharedAppData().getLoginData());
        assertEquals("", Preferences.getStringValue("DEFAULT_USER_ID_KEY"));
        AppHost.idleUntil(() -> told[0] == 1, 5000);
    }

    // ---- helpers

    /** A page of the screen hands a command to the screen's WebView client. */
    static void command(android.app.Activity screen, String url) {
        // MainActivity's WebView has its own ID. Other screens hold theirs as the first child of
        // frame_webview_container.
        WebView web = screen instanceof MainActivity ? screen.findViewById(R.id.main_webview) : webView(screen);
        // The client must consume the command by returning true. If it returned false, the URL
        // would go to the WebView as a normal load and the test fails.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    /** The main page's login:// command opens the login screen. */
    static LoginActivity openLogin(MainActivity main) {
        while (shadowOf(main).getNextStartedActivity() != null) ;   // screens started before
        // The queue was emptied just before, so nextStarted sees the LoginActivity that this
        // command started and not an earlier screen.
        command(main, "login://");
        return AppHost.launch(LoginActivity.class, AppHost.nextStarted(main, LoginActivity.class, 5000));
    }

    /**
     * Returns when the screen finishes or a CustomDialogLogin appears, which covers both success
     * and failure. It then runs one more second of main-looper time.
     */
    static void signIn(LoginActivity login, String id, String pw) {
        type(login, id, pw);
        login.findViewById(R.id.btn_login).performClick();
        AppHost.idleUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() instanceof
                com.lannovan.booking.dialog.CustomDialogLogin, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the session's notifications
    }

    static void type(LoginActivity login, String id, String pw) {
        ((EditText) login.findViewById(R.id.inp_user_id)).setText(id);
        ((EditText) login.findViewById(R.id.inp_user_pwd)).setText(pw);
    }

    /**
     * removeObserver comes first, so repeated calls leave one observer and each new count starts
     * at zero. The returned array is the counter that the lambda increments.
     */
    private int[] countCancels() {
        int[] n = {0};
        NotificationCenter.defaultCenter().removeObserver(this);
        NotificationCenter.defaultCenter().addObserver(this, (x, o) -> n[0]++, "NOTIFICATION_LOGIN_CANCEL_NAME", null);
        return n;
    }

    static WebView webView(android.app.Activity web) {
        return (WebView) ((ViewGroup) web.findViewById(R.id.frame_webview_container)).getChildAt(0);
    }

    static String url(android.app.Activity web) {
        // A WebView that has loaded nothing yields the empty string instead of null, so the
        // contains() checks in idleUntil lambdas do not throw.
        String u = shadowOf(webView(web)).getLastLoadedUrl();
        return u == null ? "" : u;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
