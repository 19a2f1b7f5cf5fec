/*
 * Cold-starts the app as a returning user and waits for the intro screen to hand over to
 * MainActivity. It then checks that the menu and history startup requests went out and that the
 * shared app data holds a non-empty booking-area list. Finally it checks that the main WebView
 * loaded the home page and that its user agent carries the in-app suffix exactly once.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lannovan.booking.application.shareddata.AppUserDefault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.returningUser();
    }

    @Test
    public void coldStartReachesTheHomePageWithTheServersAppData() {
        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        Intent toMain;
        // The wait gives up after 20000 ms. On timeout every recorded request is printed before
        // the assertion error is rethrown, so a failed run shows which startup calls went out.
        try {
            toMain = AppHost.nextStarted(intro, MainActivity.class, 20000);
        } catch (AssertionError e) {
            for (StandIn.Request r : StandIn.requests()) System.out.println("REQ " + r.method + " " + r.host + r.path + " " + r.params);
            throw e;
        }

        assertNotNull(StandIn.last("/menu_1508"));
        assertNotNull(StandIn.last("/historyBackPass.asp"));
        assertTrue(AppUserDefault.sharedAppData().getAppData().getBookAreaList().size() > 0);

        MainActivity main = AppHost.launch(MainActivity.class, toMain);
        WebView web = main.findViewById(R.id.main_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://web.teetime.example/main/index.asp?"));
        String agent = web.getSettings().getUserAgentString();
        // The suffix must end the agent and occur only once; indexOf equal to lastIndexOf rules
        // out a second copy appended on top of an existing one.
        assertTrue(agent, agent.endsWith("-LannovanInAppAndroid") && agent.indexOf("-LannovanInAppAndroid") == agent.lastIndexOf("-LannovanInAppAndroid"));
    }
}
