/*
 * Checks MainActivity as reached through the start flow: the launch popups, the back-button exit
 * flow, the action-bar buttons, and the crash screen. Each test sets up a fresh process with
 * StandIn stopped and a returning user. Before main() starts the screen,
 * StandIn.set("popupBanners", ...) chooses which popup banners appear. Banner loads and clicks are
 * checked through the /banner/applink.asp requests that reported waits for, and navigation through
 * the intents that were started. Paths that end the app show up as AppHost.AppExit being thrown,
 * and tearDown resets the process and stops StandIn again.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.lannovan.booking.activity.base.BaseActivity;
import com.lannovan.booking.application.shareddata.AppUserDefault;
import com.lannovan.booking.dialog.AppCrashErrorActivity;
import com.lannovan.booking.dialog.CustomDialog;
import com.lannovan.booking.utility.Preferences;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** MainActivity as the launcher opens it: launch popups, exit flow, action bar; and the crash screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        StandIn.stop();
        AppHost.start();
        AppHost.newProcess();
        StartFlowTest.returning();
    }

    @After
    public void tearDown() {
        AppHost.newProcess();
        StandIn.stop();
    }

    /** Waits for the banner report (cmd 32) of this banner and kind. */
    private static void reported(String code, String type) {
        // Polls the recorded requests for one to /banner/applink.asp whose bannerCode and
        // loadingType both match, and gives up after 10000.
        AppHost.idleUntil(() -> StandIn.requests().stream().anyMatch(r -> r.path.equals("/banner/applink.asp")
                && r.param("bannerCode").equals(code) && r.param("loadingType").equals(type)), 10000);
    }

    private static MainActivity main() {
        return StartFlowTest.startToMain(null);
    }

    @Test
    public void launchPopupShowsTheImageAndTopBannersAndATapOpensItsLink() {
        MainActivity main = main();
        // With the default popup banners, the single image and the top banner row are visible.
        Dialog popup = StartFlowTest.shownDialog();
        ImageView image = popup.findViewById(R.id.front_banner);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.front_top_banner).getVisibility());
        // With top banners on this 320x470 screen (ratio between 1.3 and 1.8) the image is
        // device_width * 1.1527 * 0.85 * 0.8 high.
        float width = main.getResources().getDisplayMetrics().widthPixels;
        // Worked example: 320 × 1.1527 = 368.864, × 0.85 = 313.5344, × 0.8 = 250.82752. The int
        // cast truncates this to 250.
        assertEquals((int) (width * 1.1527 * 0.85 * 0.8), image.getLayoutParams().height);
        // Both 405 and 401 report a loading, but tapping the main image reports a click only for
        // 401.
        reported("405", "loading");
        reported("401", "loading");
        // The test waits for the image to load before tapping, so the click lands on a drawn
        // banner.
        AppHost.idleUntil(() -> image.getDrawable() != null, 10000);

        image.performClick();
        reported("401", "click");
        assertFalse(popup.isShowing());
        Intent page = AppHost.nextStarted(main, WebActivity.class, 1000);
        // The link opens in WebActivity with type 1000, and the event page for seq 401 is its URL.
        assertEquals(1000, page.getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        assertEquals("https://web.teetime.example/event/event_view.asp?seq=401", page.getStringExtra("EXTRA_STRING_WEB_URL_KEY"));
    }

    @Test
    public void severalPopupBannersRollAndAnExternalLinkOpensTheBrowser() {
        // Two banner codes switch the popup from the single image to the rolling Banner.
        StandIn.set("popupBanners", "401,403");
        MainActivity main = main();
        Dialog popup = StartFlowTest.shownDialog();
        Banner rolling = popup.findViewById(R.id.front_rolling_banner);
        assertEquals(View.VISIBLE, rolling.getVisibility());
        reported("401", "loading");

        // The Banner's first child is its ViewPager. At least two pages must exist before the
        // second is clicked.
        ViewPager pages = (ViewPager) rolling.getChildAt(0);
        AppHost.idleUntil(() -> pages.getChildCount() > 1, 5000);
        pages.getChildAt(1).performClick();
        reported("403", "click");
        // Banner 403 opens through an ACTION_VIEW intent on its URL rather than through
        // WebActivity.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.teetime.example/event/403"), browser.getData());
    }

    @Test
    public void videoPopupBannerPlaysInTheVideoAreaAndATouchOpensItsLink() {
        // Banner 404 is a video, shown in front_video_area, and its mp4 URL is set on the
        // VideoView.
        StandIn.set("popupBanners", "404");
        MainActivity main = main();
        Dialog popup = StartFlowTest.shownDialog();
        VideoView video = popup.findViewById(R.id.front_video);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.front_video_area).getVisibility());
        assertEquals("https://img.service.example/banner/popup_404.mp4", shadowOf(video).getVideoURIString());
        reported("404", "loading");

        // A single ACTION_DOWN at (1,1) is enough for the video to report a click and open its web
        // link.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        reported("404", "click");
        assertEquals("https://web.teetime.example/event/event_view.asp?seq=404",
                AppHost.nextStarted(main, WebActivity.class, 1000).getStringExtra("EXTRA_STRING_WEB_URL_KEY"));
    }

    @Test
    public void hideForADayKeepsThePopupAwayUntilADayHasPassed() {
        // The intent that starts main is captured once, so later launches repeat exactly the same
        // start.
        Intent toMain = AppHost.nextStarted(StartFlowTest.launcher(null), MainActivity.class, 20000);
        AppHost.launch(MainActivity.class, toMain);
        Dialog popup = StartFlowTest.shownDialog();
        // week_close hides the popup and stores the hide date in the session.
        popup.findViewById(R.id.week_close).performClick();
        assertFalse(popup.isShowing());
        assertFalse(AppUserDefault.sharedAppData().getNoBannerDate().isEmpty());

        // A relaunch within the day opens no new dialog, so the latest dialog is still the popup
        // that was closed.
        AppHost.launch(MainActivity.class, toMain);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(popup, ShadowDialog.getLatestDialog());

        // A time 25 hours back, written in the yy. M. d HH:mm:ss pattern, is past the one-day
        // limit.
        Date dayAgo = new Date(System.currentTimeMillis() - 25L * 3600 * 1000);
        AppUserDefault.sharedAppData().setNoBannerDate(new SimpleDateFormat("yy. M. d HH:mm:ss").format(dayAgo));
        AppHost.launch(MainActivity.class, toMain);
        // The next launch finds the date expired and clears it, and the launch after that shows
        // the popup with week_close again.
        assertTrue(AppUserDefault.sharedAppData().getNoBannerDate().isEmpty());
        AppHost.launch(MainActivity.class, toMain);
        assertTrue(StartFlowTest.shownDialog().findViewById(R.id.week_close) != null);
    }

    @Test
    public void backShowsTheEndingBannerWhereCancelStaysAndCloseEndsTheApp() {
        MainActivity main = main();
        // The launch popup is dismissed, so the next dialog shown comes from the back button.
        StartFlowTest.shownDialog().dismiss();
        // wait for the ending banner's image before pressing back
        View endImage = endingImage(main);
        // The ending banner's image view gets a background once its image loads. Pressing back
        // before then could skip the ending banner.
        AppHost.idleUntil(() -> endImage.getBackground() != null, 10000);

        // Back shows the ending-banner dialog and reports a loading for 402. Cancel only dismisses
        // it.
        main.onBackPressed();
        Dialog ending = StartFlowTest.shownDialog();
        assertNotNull(ending.findViewById(R.id.banner_close));
        reported("402", "loading");
        ending.findViewById(R.id.banner_cancel).performClick();
        assertFalse(ending.isShowing());

        // A second back shows the same dialog instance again, and its close button ends the app
        // through AppExit.
        main.onBackPressed();
        assertTrue(ending.isShowing());
        assertThrows(AppHost.AppExit.class, () -> ending.findViewById(R.id.banner_close).performClick());
    }

    private static View endingImage(MainActivity main) {
        // Reads the private endPopupImg field by reflection, because the test needs the view
        // without an ID lookup.
        return org.robolectric.util.ReflectionHelpers.getField(main, "endPopupImg");
    }

    @Test
    public void backWithoutAnEndingBannerAsksBeforeEndingTheApp() {
        // With only banner 401 there is no ending banner, so back shows a CustomDialog with
        // app_finish_text, and its positive button ends the app.
        StandIn.set("popupBanners", "401");
        MainActivity main = main();
        StartFlowTest.shownDialog().dismiss();

        main.onBackPressed();
        Dialog confirm = StartFlowTest.shownDialog();
        assertTrue(confirm instanceof CustomDialog);
        assertEquals(main.getString(R.string.app_finish_text), ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        assertThrows(AppHost.AppExit.class, () -> confirm.findViewById(R.id.btn_positive).performClick());
    }

    @Test
    public void actionBarButtonsOpenTheirPages() {
        MainActivity main = main();
        // The my-page button gives type 17, search opens WebPopupActivity with the search link and
        // title, and the toggle gives type 45.
        main.findViewById(R.id.btnMypageGo).performClick();
        assertEquals(17, AppHost.nextStarted(main, WebActivity.class, 1000).getIntExtra("EXTRA_I_NETWORK_TYPE", 0));
        main.findViewById(R.id.btnSearch).performClick();
        Intent search = AppHost.nextStarted(main, WebPopupActivity.class, 1000);
        assertEquals("https://web.teetime.example/search/index.asp?", search.getStringExtra("link"));
        assertEquals("빠른 검색", search.getStringExtra("title"));
        main.findViewById(R.id.btnToggle).performClick();
        assertEquals(45, AppHost.nextStarted(main, WebActivity.class, 1000).getIntExtra("EXTRA_I_NETWORK_TYPE", 0));

        // the my-menu bar of a logged-out user offers login and join
        main.setMyMenuActionBar();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mymenu_login_btn).getVisibility());
        main.findViewById(R.id.mymenu_login_btn).performClick();
        // The login button sends no service extra, and the join button sends LOGIN_SERVICE_REGIST.
        assertFalse(AppHost.nextStarted(main, LoginActivity.class, 1000).hasExtra(BaseActivity.EXTRA_INT_LOGIN_SERVICE_KEY));
        main.findViewById(R.id.mymenu_join_btn).performClick();
        assertEquals(BaseActivity.LOGIN_SERVICE_REGIST, AppHost.nextStarted(main, LoginActivity.class, 1000)
                .getIntExtra(BaseActivity.EXTRA_INT_LOGIN_SERVICE_KEY, 0));

        // back to main: the home screen comes back with its home page
        main.findViewById(R.id.mymenu_home_btn).performClick();
        MainActivity home = AppHost.launch(MainActivity.class, AppHost.nextStarted(main, MainActivity.class, 1000));
        assertTrue(StartFlowTest.homeUrl(home).startsWith("https://web.teetime.example/main/index.asp?"));
    }

    @Test
    public void uncaughtExceptionSchedulesTheCrashScreen() {
        // The handler currently installed as the process default is called directly. It ends by
        // exiting with status 2, which shows up as AppExit.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        AppHost.AppExit exit = assertThrows(AppHost.AppExit.class,
                () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        assertEquals(2, exit.status);

        AlarmManager alarms = (AlarmManager) AppHost.context().getSystemService(Context.ALARM_SERVICE);
        // Before exiting it schedules an ELAPSED_REALTIME_WAKEUP alarm whose trigger time is
        // 15000.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(15000, alarm.getTriggerAtMs());
        // The alarm's PendingIntent targets AppCrashErrorActivity. Building that screen from the
        // same intent shows error_dialog_text, and its positive button starts IntroActivity_first.
        Intent crash = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppCrashErrorActivity.class.getName(), crash.getComponent().getClassName());

        AppCrashErrorActivity screen = Robolectric.buildActivity(AppCrashErrorActivity.class, crash).setup().get();
        assertEquals(screen.getString(R.string.error_dialog_text), ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
        screen.findViewById(R.id.btn_positive).performClick();
        assertEquals(IntroActivity_first.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
