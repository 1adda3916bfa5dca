/*
 * Builds SplashActivity with and without the Cariaja extras and advances the main looper by hand.
 * The tests check the delay before the home screen opens and what the splash stores in
 * SessionManager.
 */
package com.dalvevan.jajananrakyatuser;

import android.content.Intent;
import android.os.Looper;

import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.activity.splashscreen.SplashActivity;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash stores the Cariaja extras, then opens the home screen. */
public class SplashTest extends AppTest {

    @Test
    public void withoutExtrasStoresBlankCariajaAndOpensHomeAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms the splash delay has not yet run out, so no screen has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 200 ms brings the time to 3100 ms, past 3000, so the home screen is started and
        // the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // With no extras, the Cariaja status is stored as "0".
        assertEquals("0", new SessionManager(splash).getCariajaData().get(SessionManager.KEY_CARIAJA_STATUS));
    }

    @Test
    public void withExtrasStoresTheCariajaAccount() {
        Intent intent = new Intent().putExtra("Auth", "tok-1").putExtra("email", "sari@example.com").putExtra("nama", "Sari");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        HashMap<String, String> cariaja = new SessionManager(splash).getCariajaData();
        assertEquals("tok-1", cariaja.get(SessionManager.KEY_CARIAJA_AUTH));
        assertEquals("sari@example.com", cariaja.get(SessionManager.KEY_CARIAJA_EMAIL));
        assertEquals("Sari", cariaja.get(SessionManager.KEY_CARIAJA_NAME));
        // When the extras are present, the status becomes "1" instead of "0".
        assertEquals("1", cariaja.get(SessionManager.KEY_CARIAJA_STATUS));
    }
}
