/*
 * Tests the web screens' command handling by driving each screen's WebViewClient or
 * WebChromeClient directly. send passes a URL to shouldOverrideUrlLoading as the page's navigation
 * would. The tests then inspect the last loaded URL or evaluated script, the latest dialog, the
 * stored preferences and the intents started. setUp signs a member in by the stored user key and
 * cold-starts to MainActivity, from which openType and openPage open a WebActivity. show launches
 * each started screen, idles past the delayed notice and empties the started-activity queue, so
 * later started() calls see only what the command under test began. PageHistory answers
 * canGoBackOrForward from the WebView's history so that back navigation can be tested.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.LoadingDialog;
import com.lannovan.booking.utility.Preferences;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/**
 * The web screens and the commands their pages send: each command is handed to the WebViewClient
 * (or WebChromeClient) of the screen the app opened, as the page's navigation would hand it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebBridgeTest.PageHistory.class)
public class WebBridgeTest {
    static final String WEB = "https://web.teetime.example";
    /**
     * The member's user key; pages and requests are expected to carry it back as the userGuid
     * parameter.
     */
    static final String GUID = "6f1c2d3e-0001-4a5b-8c7d-9e0f1a2b3c01";

    /** Robolectric's WebView answers canGoBackOrForward with false; a device answers from its history. */
    @Implements(WebView.class)
    public static class PageHistory extends ShadowWebView {
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            // Steps are relative to the current index: with three entries at index 2, steps -1
            // gives 1, which is in range, while steps 1 gives 3, which is out of range.
            WebBackForwardList list = copyBackForwardList();
            int to = list.getCurrentIndex() + steps;
            return to >= 0 && to < list.getSize();
        }
    }

    /**
     * The main screen reached in setUp; each test opens its web screens from it.
     */
    private MainActivity main;

    /** Cold start of a signed-in member (auto-login by the stored user key) up to the main screen. */
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.returningUser();
        // Auto-login, the user id and the user key are stored before the intro starts, so the cold
        // start signs this member in.
        Preferences.setBoolUserDefault("DEFAULT_USER_AUTOLOGIN_KEY", true);
        Preferences.setStringUserDefault("DEFAULT_USER_ID_KEY", "golfer01");
        Preferences.setStringUserDefault("DEFAULT_USER_AUTH_KEY", GUID);
        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        main = AppHost.launch(MainActivity.class, AppHost.nextStarted(intro, MainActivity.class, 20000));
        // isLogout false confirms the sign-in finished before any test runs.
        assertFalse(AppUserDefault.sharedAppData().isLogout());
    }

    /** Opens a WebActivity of the given type from the main screen, as the slide menu and the login do. */
    private WebActivity openType(int type, String param) {
        main.showWebViewFromURLType(type, param);
        // Waits up to 5000 ms for the WebActivity the call starts, then launches it from that
        // intent.
        return show(AppHost.nextStarted(main, WebActivity.class, 5000));
    }

    /** A notice page opened from a link of the home page (BaseActivity.showWebViewFromURL). */
    private WebActivity openPage() {
        main.showWebViewFromURL(WEB + "/community/notice/notice_list.asp", "", false);
        return show(AppHost.nextStarted(main, WebActivity.class, 5000));
    }

    private static <T extends Activity> T show(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) (Class<?>) classOf(intent);
        T a = AppHost.launch(screen, intent);
        // A member's first sign-in of the day brings a notice 1 s after the screen resumes (W8).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Draining after the idle drops whatever the launch and the notice started.
        drain();
        return a;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component the class loader cannot find fails the test as an AssertionError instead
            // of a checked exception.
            throw new AssertionError(e);
        }
    }

    static WebView webOf(WebActivity a) {
        // The WebView is taken as the first child of the container frame; a screen that adds
        // another view first would break this lookup.
        return (WebView) ((FrameLayout) a.findViewById(R.id.frame_webview_container)).getChildAt(0);
    }

    /** The page navigates to url: the screen's WebViewClient decides what happens. */
    static boolean send(WebView view, String url) {
        // Returns the client's answer; true means the screen handled the URL itself instead of
        // letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /** A link the page follows; the WebView then keeps the page it shows in its history. */
    static void visit(WebView view, String url) {
        assertTrue(send(view, url));
        // The URL the client just loaded is pushed onto the shadow's history, which PageHistory
        // and back navigation read; the assertTrue first requires the client to have claimed the
        // link.
        shadowOf(view).pushEntryToHistory(loaded(view));
    }

    static String loaded(WebView view) {
        // Robolectric records javascript: URLs passed to loadUrl too, so this also returns the
        // last callback a command ran that way.
        return shadowOf(view).getLastLoadedUrl();
    }

    /** The next screen any activity started, or null. */
    static Intent started() {
        // Each call removes the intent it returns from the application's queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void drain() {
        while (started() != null) ;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.textTitle)).getText().toString();
    }

    static Dialog dialog() {
        // Only the most recent dialog is returned, so tests call this right after the command that
        // shows one.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        // A click is only valid on a dialog still showing; a dismissed one fails here.
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
    }

    static String json(String s) {
        // Percent-encodes the JSON so it can travel as the query of a command URL.
        return Uri.encode(s);
    }

    /** The task list a device keeps; the new-window path logs its top screen. */
    static void topScreen(Class<?> screen) {
        ActivityManager am = (ActivityManager) AppHost.context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(AppHost.context(), screen);
        // The list is replaced by a single task, so the top screen read by the new-window path is
        // exactly the given class.
        shadowOf(am).setTasks(List.of(task));
    }

    @Test
    public void pagesOpenByTypeAndByUrlWithTheUsersParametersHeaderAndTitle() {
        // By type: a relative table URL (find ID) goes to the web host, with the member's parameters and the header.
        WebActivity byType = openType(56, "from=login");
        String url = loaded(webOf(byType));
        assertTrue(url, url.startsWith(WEB + "/setting/user_info/renewal/find_id_ver2.asp?"));
        assertTrue(url, url.contains("from=login") && url.contains("userId=golfer01") && url.contains("userGuid=" + GUID));
        // The header is read from the extra headers of the WebView's last loadUrl call.
        assertEquals("YOUR_HEADER_USER_KEY", shadowOf(webOf(byType)).getLastAdditionalHttpHeaders().get("HEADER-USER-KEY"));

        // By URL: a link of the home page opens a WebActivity with the page and the member's parameters.
        WebView home = main.findViewById(R.id.main_webview);
        // The queue is emptied first, so the next intent found is the one this link starts.
        drain();
        assertTrue(send(home, WEB + "/community/notice/notice_list.asp?page=2"));
        Intent byUrl = AppHost.nextStarted(main, WebActivity.class, 5000);
        // The link is split: the path alone goes in the URL extra, while the query and the
        // member's parameters go in the parameter extra. The network type extra is 1000.
        assertEquals(1000, byUrl.getIntExtra("EXTRA_I_NETWORK_TYPE", -1));
        assertEquals(WEB + "/community/notice/notice_list.asp", byUrl.getStringExtra("EXTRA_STRING_WEB_URL_KEY"));
        String param = byUrl.getStringExtra("EXTRA_STRING_WEB_PARAM_KEY");
        assertTrue(param, param.contains("page=2") && param.contains("userGuid=" + GUID));
        WebActivity page = show(byUrl);
        assertTrue(loaded(webOf(page)), loaded(webOf(page)).contains("/community/notice/notice_list.asp?") && loaded(webOf(page)).contains("page=2"));
        // The screen sets its title from the path it loaded; the back test shows it changing page
        // by page.
        assertEquals("공지사항", title(page));

        // A link to another home page (/main/) stays in the home WebView.
        assertTrue(send(home, WEB + "/main/main_booking.asp?tab=1"));
        assertTrue(loaded(home), loaded(home).startsWith(WEB + "/main/main_booking.asp?") && loaded(home).contains("tab=1")
                && loaded(home).contains("userId=golfer01"));
        assertEquals("YOUR_HEADER_USER_KEY", shadowOf(home).getLastAdditionalHttpHeaders().get("HEADER-USER-KEY"));
        // The /main/ link loaded in the home WebView with the header and started no screen.
        assertNull(started());
    }

    @Test
    public void backWalksThePageHistoryThenReturnsToTheMainScreen() {
        WebActivity web = openPage();
        WebView view = webOf(web);
        visit(view, WEB + "/community/notice/notice_list.asp?page=1");
        visit(view, WEB + "/mypage/push_list.asp?box=1");
        // Only visit pushes history, so after three visits the list holds three entries with the
        // current index at 2, and the title follows the last page.
        visit(view, WEB + "/community/qna/qna_list.asp?category_code=5");
        assertEquals("자주묻는질문", title(web));

        // Each back steps one page of the site, setting that page's title.
        web.onBackPressed();
        // Back steps to index 1 because canGoBackOrForward(-1) finds it in range.
        assertTrue(view.getUrl(), view.getUrl().startsWith(WEB + "/mypage/push_list.asp?"));
        assertEquals("알림", title(web));
        web.onBackPressed();
        assertTrue(view.getUrl(), view.getUrl().startsWith(WEB + "/community/notice/notice_list.asp?") && view.getUrl().contains("page=1"));
        assertEquals("공지사항", title(web));
        // Two backs reach index 0 without leaving the screen, so no intent was started.
        assertNull(started());

        // clearHistory empties the list, so the next back has nowhere to step. It then brings
        // MainActivity forward with CLEAR_TOP and REORDER_TO_FRONT.
        assertTrue(send(view, "lannovan://clearHistory?"));
        assertEquals(0, view.copyBackForwardList().getSize());
        web.onBackPressed();
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
    }

    @Test
    public void dialogCommandsAnswerThePageThroughItsCallbacks() {
        WebActivity web = openPage();
        WebView view = webOf(web);
        String alert = "lannovan://alert?" + json("{\"title\":\"알림\",\"msg\":\"저장했습니다\",\"type\":\"ALERT\"}");
        String confirm = "lannovan://alert?" + json("{\"title\":\"확인\",\"msg\":\"취소할까요?\",\"type\":\"CONFIRM\"}");

        // The answer comes back as a javascript: callback that the screen loads. An ALERT's
        // positive button answers 'error'; a CONFIRM answers 'success' on positive and 'error' on
        // negative.
        assertTrue(send(view, alert));
        assertEquals("저장했습니다", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        click(dialog(), R.id.btn_positive);
        assertEquals("javascript:NATIVE.HYBRID.CALLBACK('error');", loaded(view));
        send(view, confirm);
        click(dialog(), R.id.btn_positive);
        assertEquals("javascript:NATIVE.HYBRID.CALLBACK('success');", loaded(view));
        send(view, confirm);
        click(dialog(), R.id.btn_negative);
        assertEquals("javascript:NATIVE.HYBRID.CALLBACK('error');", loaded(view));

        // msgalert: one row per submsg; a row with an external link opens the browser.
        String msgalert = "lannovan://msgalert?" + json("{\"title\":\"안내\",\"msg\":\"약관을 확인하세요\",\"type\":\"CONFIRM\","
                + "\"submsg\":[{\"subtitle\":\"이용약관\",\"sublink\":\"externals://www.example.com/terms\"}]}");
        assertTrue(send(view, msgalert));
        android.widget.LinearLayout rows = dialog().findViewById(R.id.ll_sub_content);
        // The row is taken as the last child of the container, so the sub-message rows must be
        // appended after any fixed children.
        TextView row = (TextView) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("이용약관", row.getText().toString());
        row.performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/terms", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        send(view, msgalert);
        click(dialog(), R.id.btn_positive);
        assertEquals("javascript:NATIVE.HYBRID.CALLBACK('success');", loaded(view));

        // The page's own alert() and confirm().
        boolean[] confirmed = {false};
        // The JsResult callback records the outcome: confirming the page's alert sets it true, and
        // the negative button of a confirm cancels the result.
        assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, loaded(view), "완료되었습니다", new JsResult(r -> confirmed[0] = r.getResult())));
        click(dialog(), R.id.btn_positive);
        assertTrue(confirmed[0]);
        JsResult asked = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(shadowOf(view).getWebChromeClient().onJsConfirm(view, loaded(view), "삭제할까요?", asked));
        click(dialog(), R.id.btn_negative);
        assertTrue(shadowOf(asked).wasCancelled());

        // The loading bar (the one the page load put up is taken down first).
        send(view, "lannovan://loadingBarHide?");
        send(view, "lannovan://loadingBarShow?");
        Dialog loading = dialog();
        // The same LoadingDialog instance is shown and then hidden, so the hide command dismisses
        // the dialog the show command put up.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        send(view, "lannovan://loadingBarHide?");
        assertFalse(loading.isShowing());
    }

    @Test
    public void navigationCommandsSetTheTitleAndMoveBetweenScreens() throws Exception {
        WebActivity web = openPage();
        WebView view = webOf(web);

        assertTrue(send(view, "lannovan://title?" + Uri.encode("내 예약")));
        assertEquals("내 예약", title(web));
        // The plus travels unencoded between two encoded parts and survives as a literal +, so the
        // title is percent-decoded without turning + into a space.
        send(view, "lannovan://title?" + Uri.encode("골프 ") + "+" + Uri.encode("투어"));
        assertEquals("골프 +투어", title(web));
        // The JavaScript interface registered as android is called by reflection; makeTitle
        // decodes its argument, stores it as APP_URL_TITLE and sets the screen title.
        Object js = shadowOf(view).getJavascriptInterface("android");
        Method makeTitle = js.getClass().getMethod("makeTitle", String.class);
        makeTitle.setAccessible(true);
        makeTitle.invoke(js, Uri.encode("이벤트 상세"));
        assertEquals("이벤트 상세", Preferences.getStringValue("APP_URL_TITLE"));
        assertEquals("이벤트 상세", title(web));

        send(view, "lannovan://callScrollTop?");
        // The page's own scroll function is run through loadUrl.
        assertEquals("javascript:call_scrollTop()", loaded(view));

        // showurl:// loads in place in a WebActivity.
        send(view, "showurl://" + WEB + "/community/qna/qna_list.asp?category_code=5");
        assertTrue(loaded(view), loaded(view).startsWith(WEB + "/community/qna/qna_list.asp?") && loaded(view).contains("category_code=5"));
        assertEquals("자주묻는질문", title(web));
        assertNull(started());

        // openWindow opens the popup screen, the new-window pages the sub screen.
        send(view, "lannovan://openWindow?" + Uri.encode("빠른 검색") + "&" + Uri.encode(WEB + "/search/index.asp?k=1"));
        // The query holds the encoded title and link separated by &, and they reach
        // WebPopupActivity as the title and link extras.
        Intent popup = started();
        assertEquals(WebPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("빠른 검색", popup.getStringExtra("title"));
        assertEquals(WEB + "/search/index.asp?k=1", popup.getStringExtra("link"));
        // With WebActivity on top of the task, a club info link starts WebSubActivity carrying the
        // full URL.
        topScreen(WebActivity.class);
        send(view, WEB + "/booking/club/club_info.asp?club_code=1001");
        Intent sub = started();
        assertEquals(WebSubActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(WEB + "/booking/club/club_info.asp?club_code=1001", sub.getStringExtra("link"));
        // Entered from a push, the first such page loads in place instead.
        Preferences.setStringUserDefault("PUSH_INTO_YN_KEY", "Y");
        send(view, WEB + "/booking/club/club_info.asp?club_code=1002");
        assertNull(started());
        assertTrue(loaded(view), loaded(view).startsWith(WEB + "/booking/club/club_info.asp?") && loaded(view).contains("club_code=1002"));
        // The flag is reset to N once used, so only the first such page after a push loads in
        // place.
        assertEquals("N", Preferences.getStringValue("PUSH_INTO_YN_KEY"));

        // back (no history), gotoMain and guideFinish bring the main screen to the front.
        for (String command : new String[]{"lannovan://back?", "lannovan://gotoMain?" + WEB + "/main/index.asp", "lannovan://guideFinish?"}) {
            assertTrue(send(view, command));
            Intent home = started();
            // The command serves as the assertion message, so a failure names the command that did
            // not bring MainActivity back.
            assertEquals(command, MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
        }

        assertTrue(send(view, "close://"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void leavingCommandsStartTheIntentsTheCodeBuilds() {
        WebActivity web = openPage();
        WebView view = webOf(web);
        String pkg = web.getPackageName();

        send(view, "externals://www.example.com/a?b=1");
        Intent browser = started();
        assertEquals("https://www.example.com/a?b=1", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(pkg, browser.getStringExtra(android.provider.Browser.EXTRA_APPLICATION_ID));
        send(view, "external://www.example.com/x");
        assertEquals("http://www.example.com/x", started().getDataString());

        String[][] views = {
                {"market://details?id=com.kakao.talk", "market://details?id=com.kakao.talk"},
                {"intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end", "zxing://scan/"},
                {"tel:0212345678", "tel:0212345678"},
                {"sms:01012345678", "sms:01012345678"},
                {"lannovan://appupdate?", "market://details?id=" + pkg}};
        for (String[] v : views) {
            assertTrue(send(view, v[0]));
            Intent i = started();
            assertEquals(v[0], Intent.ACTION_VIEW, i.getAction());
            assertEquals(v[0], v[1], i.getDataString());
        }
        send(view, "mailto:help@teetime.example");
        Intent mail = started();
        // mailto: is started with SENDTO rather than VIEW.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@teetime.example", mail.getDataString());
        send(view, "lannovan://osAppSetting?");
        Intent settings = started();
        // Opens this app's details page in system settings, addressed by a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + pkg, settings.getDataString());
    }

    @Test
    public void shareCommandsSendByMessageOrMailAndCopyTheAddress() {
        WebActivity web = openPage();
        WebView view = webOf(web);

        assertTrue(send(view, "lannovan://sms?" + Uri.encode("3월 2일 07:30<br>티타임CC")));
        ShadowActivity.IntentForResult sms = shadowOf(web).getNextStartedActivityForResult();
        // The SMS command starts for result with request code 1000. The message intent sits in the
        // started intent's EXTRA_INTENT, with <br> in the text turned into a newline.
        assertEquals(1000, sms.requestCode);
        Intent message = sms.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, message.getAction());
        assertEquals("3월 2일 07:30\n티타임CC", message.getStringExtra("sms_body"));
        // Emptied so the email chooser is the next intent found.
        drain();

        // Robolectric's WebView has a stub provider that never sizes it; on a device it fills its frame.
        ReflectionHelpers.setField(view, "mRight", web.findViewById(R.id.frame_webview_container).getWidth());
        // mRight is given the frame's width first so that the page capture made for the email has
        // a size.
        assertTrue(send(view, "lannovan://email?" + Uri.encode("예약 확인 부탁드립니다")));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("예약정보", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("예약 확인 부탁드립니다", mail.getStringExtra(Intent.EXTRA_TEXT));
        Uri capture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The chooser wraps a mail with a fixed subject, the decoded text, and the page capture
        // saved as a JPEG file that must not be empty.
        assertTrue(String.valueOf(capture), capture.getPath().endsWith("lannovan_capture.jpeg") && new java.io.File(capture.getPath()).length() > 0);

        assertTrue(send(view, "lannovan://copyadress?" + Uri.encode("경기도 용인시 처인구 골프로 1")));
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // The decoded address lands on the clipboard and a toast confirms the copy.
        assertEquals("경기도 용인시 처인구 골프로 1", clip.getText().toString());
        assertEquals(web.getString(R.string.msg_web_address_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingCommandsKeepTheUsersChoices() {
        WebActivity web = openPage();
        WebView view = webOf(web);
        AppUserDefault user = AppUserDefault.sharedAppData();

        // the device info is answered to the app's own page (the test WebView counts a
        // javascript: load as the page, so this comes first)
        send(view, "lannovan://getDeviceInfo?");
        // The reply passes the push token, the literal 2, the device name and the app version to
        // load_device_info.
        assertEquals("javascript:load_device_info('" + AppUserDefault.getToken() + "', '2','" + android.os.Build.DEVICE + "','"
                + web.getString(R.string.app_ver_name) + "')", loaded(view));
        // Each setting command takes its value as the bare query: N turns auto-login and push off,
        // and the others store the text given.
        send(view, "lannovan://autologin?N");
        assertFalse(Preferences.getBoolValue("DEFAULT_USER_AUTOLOGIN_KEY"));
        send(view, "lannovan://registerid?golfer09");
        assertEquals("golfer09", user.getRegisterUserID());
        send(view, "lannovan://saveAppcardToken?card-7f3a");
        assertEquals("card-7f3a", Preferences.getStringValue("WEB_SAVE_APPCARD_TOKEN"));
        send(view, "lannovan://setPushYn?N");
        assertFalse(user.getLoginData().isPushYn());

        // The push template goes to the server (cmd 43) and is kept once it answers; user/info then reads it back.
        assertTrue(send(view, "lannovan://settingPushTmplType?C"));
        // The preference changes only after the server answers, so the test idles up to 10000 ms
        // for it instead of checking at once.
        AppHost.idleUntil(() -> "C".equals(Preferences.getStringValue("DEFAULT_USER_PUSH_TYPE_KEY")), 10000);
        StandIn.Request update = StandIn.last("/tmplTypeUpdate");
        assertEquals("golfer01", update.param("userId"));
        assertEquals("C", update.param("tmplType"));
        // Resetting the type to A means reading C back proves that refreshUserInfo fetched it from
        // user/info.
        user.setTmplType("A");
        send(view, "lannovan://refreshUserInfo?");
        AppHost.idleUntil(() -> "C".equals(user.getTmplType()), 10000);
        assertEquals(GUID, StandIn.last("/user/info").param("userGuid"));

        // GPS: the setting dialog when location is off, the position when it is on.
        LocationManager lm = (LocationManager) web.getSystemService(Context.LOCATION_SERVICE);
        send(view, "lannovan://useGps?Y");
        assertTrue(Preferences.getBoolValue("DEFAULT_USER_GPS_KEY"));
        // With the GPS provider off, settingGps shows a dialog; its positive button answers
        // gps_use_setting('N') and clears the user's GPS flag.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        send(view, "lannovan://settingGps?");
        click(dialog(), R.id.btn_positive);
        assertEquals("javascript:gps_use_setting('N')", loaded(view));
        assertFalse(user.isGps());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        send(view, "lannovan://requestGps?");
        // Without the fine-location permission the position is answered as 0, 0; once the
        // permission is granted and a last known fix is set, its coordinates are passed through.
        assertEquals("javascript:response_gps(0, 0)", loaded(view));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        send(view, "lannovan://requestGps?");
        assertEquals("javascript:response_gps(37.5665, 126.978)", loaded(view));

    }

    @Test
    public void searchMemoryCommandsStoreAndAnswerThePage() {
        WebActivity web = openPage();
        WebView view = webOf(web);

        // golf is added twice but answered once, and the apostrophe in king's passes through
        // inside the double-quoted string.
        for (String w : new String[]{"golf", "king's", "golf"}) send(view, "lannovan://addSearchWord?" + w);
        send(view, "lannovan://loadSearchWord?");
        // These answers go through evaluateJavascript, not loadUrl, so the last evaluated script
        // is read instead.
        assertEquals("lately_recommend(\"golf,king's\")", shadowOf(view).getLastEvaluatedJavascript());
        // Index 0 removes golf. With auto-save off, eagle is not stored, which leaves only king's.
        send(view, "lannovan://removeSearchWord?0");
        send(view, "lannovan://autoSaveSearchWord?N");
        send(view, "lannovan://addSearchWord?eagle");
        send(view, "lannovan://loadSearchWord?");
        assertEquals("lately_recommend(\"king's\")", shadowOf(view).getLastEvaluatedJavascript());
        send(view, "lannovan://autoLoadSearchWord?");
        assertEquals("autoLoadSearchWord(\"N\")", shadowOf(view).getLastEvaluatedJavascript());
        // -1 clears every stored word, so the answer is an empty list.
        send(view, "lannovan://removeSearchWord?-1");
        send(view, "lannovan://loadSearchWord?");
        assertEquals("lately_recommend(\"\")", shadowOf(view).getLastEvaluatedJavascript());

        send(view, "lannovan://responseSaveData?" + json("{\"searchType\":\"BOOKING\",\"bookingDates\":\"20250302\",\"bookingAreaType\":\"1\","
                + "\"bookingAreas\":\"11,12\",\"bookTime\":\"07\",\"bookFee\":\"100000\"}"));
        assertEquals("11,12", Preferences.getStringValue("WEB_SEARCH_BOOKING_AREA"));
        send(view, "lannovan://requestSaveData?");
        // The booking fields are stored one preference each and answered as the first array in the
        // order dates, area type, areas, time, fee, followed by a second array of five empty
        // values.
        assertEquals("javascript:request_saveData(['20250302', '1', '11,12', '07', '100000'], ['', '', '', '', ''])", loaded(view));

        send(view, "lannovan://saveSearchResultOrder?PACKAGE,price");
        send(view, "lannovan://loadSearchResultOrder?PACKAGE");
        // The sort choice is kept per search type: saved under PACKAGE with price and read back by
        // PACKAGE.
        assertEquals("javascript:response_search_order('PACKAGE', 'price')", loaded(view));
    }

    @Test
    public void qrScanStartsTheScannerAndLoadsTheScannedPage() {
        WebActivity web = openPage();
        WebView view = webOf(web);

        assertTrue(send(view, "lannovan://callQr"));
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        // callQr starts the scanner activity for result under MODAL_QR_LIBRARY.
        assertEquals(WebActivity.MODAL_QR_LIBRARY, scan.requestCode);
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.intent.getComponent().getClassName());

        Intent result = new Intent().putExtra("SCAN_RESULT", WEB + "/event/qr_event.asp?code=7").putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // The scanner's result is fed back, and an address on the web host loads in the WebView
        // with the member's parameters added.
        assertTrue(loaded(view), loaded(view).startsWith(WEB + "/event/qr_event.asp?") && loaded(view).contains("code=7")
                && loaded(view).contains("userId=golfer01"));

        // a code of another site opens in the browser; the page keeps its bridge and stays
        String page = loaded(view);
        send(view, "lannovan://callQr");
        scan = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://shop.other.example/p?id=1"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        while (browser != null && !Intent.ACTION_VIEW.equals(browser.getAction())) browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Uri.parse("https://shop.other.example/p?id=1"), browser.getData());
        assertEquals(page, loaded(view));
    }

    /** A club info link on the page opens the sub window. */
    private static WebSubActivity openClubInfo(WebActivity web) {
        // WebActivity must be the top task for the club link to open the sub window, as in the
        // navigation test.
        topScreen(WebActivity.class);
        send(webOf(web), WEB + "/booking/club/club_info.asp?club_code=1001");
        return show(AppHost.nextStarted(web, WebSubActivity.class, 5000));
    }

    @Test
    public void subWindowRunsItsOwnCommandsAndBackReturnsToThePageBelow() {
        WebActivity web = openPage();
        WebSubActivity sub = openClubInfo(web);
        WebView view = sub.findViewById(R.id.web_popup_view);
        assertTrue(loaded(view), loaded(view).startsWith(WEB + "/booking/club/club_info.asp?") && loaded(view).contains("club_code=1001"));
        assertEquals("골프장 정보", title(sub));
        // The sub window appends the user key to its own page and answers getDeviceInfo on its own
        // WebView.
        assertTrue(loaded(view), loaded(view).contains("userGuid=" + GUID));
        send(view, "lannovan://getDeviceInfo?");
        assertTrue(loaded(view), loaded(view).startsWith("javascript:load_device_info("));

        send(view, "lannovan://alert?" + json("{\"title\":\"확인\",\"msg\":\"예약할까요?\",\"type\":\"CONFIRM\"}"));
        click(dialog(), R.id.btn_negative);
        // Alert, title and appupdate commands behave in the sub window as they do in WebActivity.
        assertEquals("javascript:NATIVE.HYBRID.CALLBACK('error');", loaded(view));
        send(view, "lannovan://title?" + Uri.encode("코스 안내"));
        assertEquals("코스 안내", title(sub));
        send(view, "lannovan://appupdate?");
        assertEquals("market://details?id=" + sub.getPackageName(), started().getDataString());
        send(view, WEB + "/booking/club/club_map.asp?club_code=1001");
        // A club map link loads inside the sub window instead of starting a screen.
        assertTrue(loaded(view), loaded(view).startsWith(WEB + "/booking/club/club_map.asp?"));

        // Back from a page the sub window navigated to closes it, back to the page below.
        assertTrue(send(view, "lannovan://back?"));
        // Only the sub window finishes; the WebActivity below it stays.
        assertTrue(sub.isFinishing());
        assertFalse(web.isFinishing());
    }

    @Test
    public void backInASubWindowStepsToThePreviousPage() {
        WebActivity web = openPage();
        WebSubActivity sub = openClubInfo(web);
        WebView view = sub.findViewById(R.id.web_popup_view);
        for (String page : new String[]{"club_view", "club_course", "club_review"})
            visit(view, "https://newapp.teebook.example/booking/" + page + ".asp?club_code=1001");

        sub.onBackPressed();
        // After three visits, back steps from club_review to club_course instead of closing the
        // sub window.
        assertTrue(view.getUrl(), view.getUrl().startsWith("https://newapp.teebook.example/booking/club_course.asp?"));
    }

    @Test
    public void popupWindowRunsItsOwnCommandsAndBackStepsThroughItsPages() {
        WebActivity web = openPage();
        send(webOf(web), "lannovan://openWindow?" + Uri.encode("빠른 검색") + "&" + Uri.encode(WEB + "/search/index.asp"));
        WebPopupActivity popup = show(AppHost.nextStarted(web, WebPopupActivity.class, 5000));
        WebView view = popup.findViewById(R.id.web_popup_view);
        assertEquals(WEB + "/search/index.asp", loaded(view));
        assertEquals("빠른 검색", title(popup));

        send(view, "lannovan://title?" + Uri.encode("다른 제목"));
        // The popup keeps the title openWindow gave it; the page's title command does not change
        // it.
        assertEquals("빠른 검색", title(popup));
        send(view, "lannovan://getDeviceInfo?");
        assertTrue(loaded(view), loaded(view).startsWith("javascript:load_device_info("));
        send(view, "lannovan://addSearchWord?golf");
        send(view, "lannovan://loadSearchWord?");
        // Search-word commands are answered in the popup's WebView as well.
        assertEquals("lately_recommend(\"golf\")", shadowOf(view).getLastEvaluatedJavascript());

        visit(view, WEB + "/search/result.asp?k=golf");
        visit(view, WEB + "/search/result.asp?k=par3");
        popup.onBackPressed();
        // With two visits in the history, the first back steps to the earlier result; the second,
        // at index 0, finishes the popup.
        assertEquals(WEB + "/search/result.asp?k=golf", view.getUrl());
        assertFalse(popup.isFinishing());
        popup.onBackPressed();
        assertTrue(popup.isFinishing());
    }

    // Error paths -------------------------------------------------------------------------------

    @Test
    public void malformedJsonAndUnknownCommandsChangeNothing() {
        WebActivity web = openPage();
        WebView view = webOf(web);
        // The page and dialog are captured right after opening, so the checks below compare
        // against that state.
        String page = loaded(view);
        Dialog shown = dialog();

        assertTrue(send(view, "lannovan://alert?" + json("{\"title\":\"알림\",\"msg\":")));
        assertTrue(send(view, "lannovan://msgalert?" + json("{\"title\":\"알림\",\"type\":\"ALERT\"}")));
        assertTrue(send(view, "lannovan://responseSaveData?" + json("{\"searchType\":\"BOOKING\"")));
        // Truncated JSON, a msgalert with neither msg nor submsg, incomplete save data and an
        // unknown command are all still claimed by the client. Yet none of them stores the booking
        // date, loads a URL, shows a dialog or starts a screen.
        assertTrue(send(view, "lannovan://noSuchCommand?x=1"));

        assertEquals("", Preferences.getStringValue("WEB_SEARCH_BOOKING_DATE"));
        assertEquals(page, loaded(view));
        // Reference equality: the latest dialog is still the one captured before, so no new dialog
        // appeared.
        assertTrue(shown == dialog());
        assertNull(started());
        assertFalse(web.isFinishing());
    }
}
