/*
 * Starts the launcher activity and expects the app to end itself with exit status 0 within 20000
 * ms, show its rooted-device toast and start no next activity.
 */
package com.lannovan.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs in its own surefire execution, whose PATH holds su (src/test/rooted), as a rooted device has. */
@RunWith(RobolectricTestRunner.class)
public class RootedDeviceTest {
    @Test
    public void theAppRefusesToGoOnOnARootedDevice() throws Exception {
        AppHost.start();
        AppHost.returningUser();
        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        // AppHost.exitStatus stays null until the app asks to exit, so the wait polls it.
        AppHost.idleUntil(() -> AppHost.exitStatus != null, 20000);
        assertEquals(0, (int) AppHost.exitStatus);
        assertEquals("루팅된 기기는 지원하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}
