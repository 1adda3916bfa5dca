/*
 * Drives one launch of the app under Robolectric: starts JajananServer on a free loopback port,
 * points Api's base-URL property at it, grants fine location and sets a last known GPS fix, builds
 * SplashActivity, idles three seconds, then builds MainActivity from the intent the splash
 * started. It waits up to about three seconds for food-court rows and a banner adapter, prints
 * them, renders the window to target/home.png and stops the server in finally.
 */
package host;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.activity.splashscreen.SplashActivity;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.JajananServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app, with Robolectric standing in for the device: starts the
 * server stand-in on a free loopback port and points Api at it, gives the device a location,
 * launches the app from SplashActivity, idles past the splash, prints what the home screen then
 * shows and writes a picture of it to target/home.png.
 *
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        JajananServer server = JajananServer.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application device = RuntimeEnvironment.getApplication();
            shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(-6.2297);
            here.setLongitude(106.8026);
            shadowOf((LocationManager) device.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();

            RecyclerView foodcourts = home.findViewById(R.id.recycler_home);
            ViewPager banners = home.findViewById(R.id.viewpager_banner);
            for (int i = 0; i < 300 && (foodcourts.getChildCount() == 0 || banners.getAdapter() == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }

            System.out.println("Banners: " + (banners.getAdapter() == null ? 0 : banners.getAdapter().getCount()));
            System.out.println("Food courts near the device:");
            for (int i = 0; i < foodcourts.getChildCount(); i++) {
                View row = foodcourts.getChildAt(i);
                System.out.println("  " + text(row, R.id.tv_nama) + " - " + text(row, R.id.tv_jarak) + " - "
                        + (row.findViewById(R.id.text_tutup).getVisibility() == View.VISIBLE ? "tutup" : "buka"));
            }

            View screen = home.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/home.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen picture: " + file.getPath());
        } finally {
            server.stop();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
