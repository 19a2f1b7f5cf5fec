/*
 * Delivers Firebase messages to the app's FcmListenerService in Robolectric and checks the
 * notifications that get posted. It also covers what a tap on one opens, how the push token is
 * stored and sent, and the popup a template C user gets along with the notification. Most tests
 * start the app from the launcher, sign in on the login screen, call push with key/value pairs and
 * wait for NotificationManager to hold a notification. setUp clears the static AppUserDefault
 * singleton and the LannovanApplication push statics, so each test begins with no user or push
 * state in memory.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.PushDialogActivity;
import com.lannovan.booking.service.FcmInstanceIDService;
import com.lannovan.booking.service.FcmListenerService;
import com.lannovan.booking.utility.Preferences;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Push: FCM message to notification, the tap back into the app, the token, and the push popups. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Push image URL; StandIn serves it under /push/sale.png, which the image tests look for.
     */
    private static final String IMAGE = "https://web.teetime.example/push/sale.png";
    /**
     * The page the app is expected to open for msg_link 7001; the tap and popup tests look for it
     * in the WebActivity's extras.
     */
    private static final String LINK = "https://web.teetime.example/mypage/push/redirect_push.asp?rdt_seq=7001&read_div=M";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.returningUser();
        // A new process: the app's in-memory user and push state start empty, as on a device.
        java.lang.reflect.Field shared = AppUserDefault.class.getDeclaredField("__sharedAppUserDefault");
        shared.setAccessible(true);
        shared.set(null, null);
        // These static fields could otherwise keep values from an earlier test.
        LannovanApplication.isIntoPushData = false;
        LannovanApplication.popupDialog = null;
        LannovanApplication.setGCM_IMAGE_BITMAP(null);
    }

    /** Cold start from the launcher to the home screen (its first resume shows the guide page). */
    private static MainActivity startApp() {
        // setup creates and resumes the launcher; the MainActivity intent it starts is replayed
        // into a real activity, waiting up to 20000 ms.
        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        return AppHost.launch(MainActivity.class, AppHost.nextStarted(intro, MainActivity.class, 20000));
    }

    /** Signs in on the login screen with the user's id and password. */
    private static void logIn(String id, String pw) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.inp_user_id)).setText(id);
        ((TextView) login.findViewById(R.id.inp_user_pwd)).setText(pw);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes once sign-in is handled, so waiting for isFinishing means the
        // user state is in place before the next push.
        AppHost.idleUntil(login::isFinishing, 10000);
    }

    /** Delivers a push as Firebase does: its data as the extras of the messaging service's intent. */
    private static void push(String... keyValues) {
        // The intent carries Firebase's receive action and each key/value pair as a string extra;
        // keyValues needs an even length, because an odd one throws ArrayIndexOutOfBoundsException
        // at the last key.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        // Each call runs a whole service cycle: create, one start command, destroy.
        Robolectric.buildService(FcmListenerService.class, intent).create().startCommand(0, 1).destroy();
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's NotificationManager shadow lists the notifications still posted, so a
        // cancelled one drops out.
        return shadowOf(nm).getAllNotifications();
    }

    private static Notification awaitNotification() {
        // Posting can follow the image download, so this waits up to 10000 ms and returns only the
        // first notification.
        AppHost.idleUntil(() -> !notifications().isEmpty(), 10000);
        return notifications().get(0);
    }

    @Test
    public void pushToASignedInUserPostsTheNotificationWithItsImage() {
        startApp();
        logIn("golfer01", "tee1234!");
        // A signed-in user gets a push with message text, link seq and image link.
        push("msg", "주말 특가 오픈", "msg_link", "7001", "img_link", IMAGE);

        Notification n = awaitNotification();
        // The notification uses the LANNOVAN_PUSH_NOTI channel, and its expanded view uses the
        // statusbarver2 layout.
        assertEquals("LANNOVAN_PUSH_NOTI", n.getChannelId());
        assertEquals("주말 특가 오픈", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.layout.statusbarver2, n.bigContentView.getLayoutId());
        assertNotNull(StandIn.last("/push/sale.png"));
        // Inflating the expanded RemoteViews into a throwaway parent exposes the text and the
        // downloaded image it holds.
        View big = n.bigContentView.apply(AppHost.context(), new FrameLayout(AppHost.context()));
        assertEquals("주말 특가 오픈", ((TextView) big.findViewById(R.id.status_text)).getText().toString());
        assertTrue(((ImageView) big.findViewById(R.id.status_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void noNotificationWhenSignedOutPushIsOffOrThePushIsEmpty() {
        MainActivity main = startApp();
        push("msg", "회원 전용 안내");
        logIn("golfer02", "birdie22");
        push("msg", "푸시 거부 회원");
        logIn("golfer01", "tee1234!");
        push("msg_link", "7001");
        WebView web = main.findViewById(R.id.main_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "logout://");
        push("msg", "로그아웃 후");

        // This is checked once at the end, so a notification from any of the four pushes fails it.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushKeysAreReadInAnyCaseAndAnImageThatFailsStillNotifies() {
        startApp();
        logIn("golfer01", "tee1234!");
        // The upper- and mixed-case keys MSG and Img_Link are still read; the text is cut at
        // ":http", so "10:30" stays while the link after it is dropped.
        push("MSG", "가을 이벤트 10:30 오픈:http://web.teetime.example/event/fall.asp", "Img_Link", "img.service.example/push/none.png");

        Notification n = awaitNotification();
        assertEquals("가을 이벤트 10:30 오픈", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("http://img.service.example/push/none.png", LannovanApplication.getGCM_IMAGE_LINK_VALUE());
        assertNull(LannovanApplication.getGCM_IMAGE_BITMAP());
    }

    @Test
    public void tappingTheNotificationOpensThePushLinkFromTheHomeScreen() {
        startApp();
        logIn("golfer01", "tee1234!");
        push("msg", "예약 확정 안내", "msg_link", "7001");
        Notification n = awaitNotification();

        // The notification's PendingIntent holds the launch intent a tap would send, flagged with
        // INTO_PUSH_KEY.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("INTO_PUSH_KEY", false));
        // The tap is replayed through the normal start, launcher then MainActivity, which opens
        // the link page for seq 7001 in a WebActivity.
        IntroActivity_first intro = AppHost.launch(IntroActivity_first.class, tap);
        MainActivity main = AppHost.launch(MainActivity.class, AppHost.nextStarted(intro, MainActivity.class, 20000));

        Intent web = AppHost.nextStarted(main, WebActivity.class, 5000);
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains(LINK));
        // Handling the tap also cancels the notification and resets isIntoPushData.
        assertTrue(notifications().isEmpty());
        assertFalse(LannovanApplication.isIntoPushData);
    }

    @Test
    public void aNewTokenIsSavedAndSentWithTheNextLogin() {
        MainActivity main = startApp();
        // The Firebase stub keeps its token in the firebase_stub preferences, and the start is
        // expected to have copied it into AppUserDefault.
        String token = AppHost.context().getSharedPreferences("firebase_stub", Context.MODE_PRIVATE).getString("token", null);
        assertNotNull(token);
        assertEquals(token, AppUserDefault.getToken());

        // Firebase also tells the token service; it stores the same token.
        Intent refresh = shadowOf(main).getNextStartedService();
        // Other services may have started first, so the queue is read until the token-refresh
        // intent turns up or the queue runs out.
        while (refresh != null && !"com.google.firebase.INSTANCE_ID_EVENT".equals(refresh.getAction()))
            refresh = shadowOf(main).getNextStartedService();
        assertNotNull(refresh);
        // The stored token is blanked first, so the check after the service run shows that the
        // service itself wrote it back.
        Preferences.setStringUserDefault("DEFAULT_PUSH_TOKEN", "");
        Robolectric.buildService(FcmInstanceIDService.class, refresh).create().startCommand(0, 1);
        assertEquals(token, AppUserDefault.getToken());

        logIn("golfer01", "tee1234!");
        // The next login sends the stored token as mobilePushUid.
        assertEquals(token, StandIn.last("/loginVer2").param("mobilePushUid"));
    }

    @Test
    public void aTemplateCPushShowsThePopupWhoseViewButtonOpensThePushLink() {
        startApp();
        logIn("fullfav", "eagle777");
        // Drains the activity starts from app start and login, so the next recorded start can only
        // come from the push.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        push("msg", "오늘의 라운딩", "msg_link", "7001", "img_link", IMAGE);
        // For this user the popup comes along with the notification.
        awaitNotification();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushDialogActivity.class.getName(), started.getComponent().getClassName());
        Activity show = AppHost.launch(PushDialogActivity.class, started);
        // The shown popup is registered in LannovanApplication.popupDialog; its frame is then
        // waited on until visible, up to 10000 ms.
        assertSame(show, LannovanApplication.popupDialog);
        FrameLayout frame = show.findViewById(R.id.frame_layout);
        AppHost.idleUntil(() -> frame.getVisibility() == View.VISIBLE, 10000);
        assertEquals("오늘의 라운딩", ((TextView) show.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(((ImageView) show.findViewById(R.id.message_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals("보기", ((TextView) show.findViewById(R.id.bt_left)).getText().toString());
        // The left button, labelled 보기, finishes the popup, clears popupDialog and cancels the
        // notification, then starts the launcher that leads to the push link page.
        show.findViewById(R.id.bt_left).performClick();
        assertTrue(show.isFinishing());
        assertNull(LannovanApplication.popupDialog);
        assertTrue(notifications().isEmpty());

        IntroActivity_first intro = AppHost.launch(IntroActivity_first.class, AppHost.nextStarted(show, IntroActivity_first.class, 5000));
        MainActivity main = AppHost.launch(MainActivity.class, AppHost.nextStarted(intro, MainActivity.class, 20000));
        Intent web = AppHost.nextStarted(main, WebActivity.class, 5000);
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains(LINK));

        // A template A user gets the same push as a notification only.
        logIn("golfer01", "tee1234!");
        // Starts are drained again, so the final check sees only what this push starts, and none
        // is expected.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        push("msg", "오늘의 라운딩", "msg_link", "7001");
        awaitNotification();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
