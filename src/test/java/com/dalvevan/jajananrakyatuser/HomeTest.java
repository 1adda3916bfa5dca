/*
 * Runs the home screen with Robolectric at a fixed 360×800 dp size against AppTest's per-test
 * server, and sets the device's location through the LocationManager shadow. The tests cover the
 * location request and the re-sort by distance once it is granted. They check what tapping an open
 * or a closed foodcourt writes to SessionManager and the cart database. They also cover SSO login
 * from stored cariaja data and the account tab's login and logout buttons. Results that depend on
 * the server are awaited by pumping the main looper until the list or the session changes.
 */
package com.dalvevan.jajananrakyatuser;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.activity.foodcourt.FoodcourtActivity;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.activity.login.LoginActivity;
import com.dalvevan.jajananrakyatuser.activity.ubahemail.UbahEmailActivity;
import com.dalvevan.jajananrakyatuser.activity.ubahpassword.UbahPasswordActivity;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen against the server stand-in. */
@Config(qualifiers = "w360dp-h800dp")
public class HomeTest extends AppTest {

    /**
     * Grants the permission and sets a last-known GPS fix; the sorting test expects this point to
     * lie 0.2 km from the nearest foodcourt.
     */
    private void beNearSenayanWithTheLocationGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2262);
        here.setLongitude(106.8001);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Waits until all three foodcourts are both in the adapter and laid out as rows, because tap
     * needs a laid-out child; with the permission already granted, no request may be made.
     */
    private MainActivity startHomeNearSenayan() throws Exception {
        beNearSenayanWithTheLocationGranted();
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = home.findViewById(R.id.recycler_home);
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertNull("a granted location is not asked for", shadowOf(home).getLastRequestedPermission());
        return home;
    }

    /**
     * Reads a TextView inside a list row; unlike AppTest.text, it searches the row, not the whole
     * activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * With the permission denied, the list first keeps the server's order and the screen asks for
     * the location; once the grant is delivered, the list re-sorts nearest first and the banners
     * load.
     */
    @Test
    public void homeAsksForTheLocationThenShowsBannersAndTheFoodcourtsNearestFirst() throws Exception {
        // AppTest grants the location in its setup, so this test revokes it first.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = home.findViewById(R.id.recycler_home);
        await(() -> list.getChildCount() == 3);
        assertEquals("the server's order", "Foodcourt Blok M", text(list.getChildAt(0), R.id.tv_nama));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        beNearSenayanWithTheLocationGranted();
        // Robolectric does not answer a permission request by itself, so the grant is delivered by
        // calling the callback directly with the recorded request code and permissions.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(() -> "Foodcourt Senayan".equals(text(list.getChildAt(0), R.id.tv_nama)));
        final ViewPager banners = home.findViewById(R.id.viewpager_banner);
        await(() -> banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());

        View first = list.getChildAt(0);
        assertEquals("Foodcourt Senayan", text(first, R.id.tv_nama));
        // The distance is shown with one decimal and a km suffix.
        assertEquals("0.2 km", text(first, R.id.tv_jarak));
        assertEquals("10:00 - 21:30", text(first, R.id.tv_jam));
        // An open foodcourt hides its closed label, while the last row shows it;
        // aClosedFoodcourtOnlyShowsAToast relies on row 2 being the closed one.
        assertEquals(View.GONE, first.findViewById(R.id.text_tutup).getVisibility());
        assertEquals("Foodcourt Blok M", text(list.getChildAt(1), R.id.tv_nama));
        View last = list.getChildAt(2);
        assertEquals("Foodcourt Kota Tua", text(last, R.id.tv_nama));
        assertEquals(View.VISIBLE, last.findViewById(R.id.text_tutup).getVisibility());
    }

    /**
     * Tapping row 1, the open foodcourt sorted second, stores its code, name and address in the
     * session and creates one master transaction with total 0; a second tap reuses that
     * transaction.
     */
    @Test
    public void anOpenFoodcourtGetsOneMasterTransactionAndOpens() throws Exception {
        MainActivity home = startHomeNearSenayan();
        RecyclerView list = home.findViewById(R.id.recycler_home);
        tap(list, 1);

        HashMap<String, String> foodcourt = new SessionManager(app).getDataFoodcourt();
        assertEquals("FC-01", foodcourt.get(SessionManager.KEY_FOODCOURT_CODE));
        assertEquals("Foodcourt Blok M", foodcourt.get(SessionManager.KEY_FOODCOURT_NAME));
        assertEquals("Jl. Melawai Raya No. 5, Jakarta Selatan", foodcourt.get(SessionManager.KEY_FOODCOURT_ALAMAT));
        List<MasterTransaksiModel> masters = cart.getAllMasterTransaksi();
        assertEquals(1, masters.size());
        assertEquals("FC-01", masters.get(0).getFoodCourtCode());
        // Only the form of the transaction code is checked: exactly twelve digits.
        assertTrue(masters.get(0).getTransaksiCode().matches("\\d{12}"));
        assertEquals("0", masters.get(0).getTransaksiTotal());
        assertEquals(FoodcourtActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Tapping the same foodcourt again must not add a second master row.
        tap(list, 1);
        assertEquals(1, cart.getAllMasterTransaksi().size());
    }

    /**
     * A closed foodcourt leaves the session's foodcourt code empty and the cart with no master
     * row.
     */
    @Test
    public void aClosedFoodcourtOnlyShowsAToast() throws Exception {
        MainActivity home = startHomeNearSenayan();
        tap((RecyclerView) home.findViewById(R.id.recycler_home), 2);

        assertEquals("Maap Tenant yang Anda pilih sedang tutup", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // An unset foodcourt code reads back as an empty string, not as null.
        assertEquals("", new SessionManager(app).getDataFoodcourt().get(SessionManager.KEY_FOODCOURT_CODE));
        assertTrue(cart.getAllMasterTransaksi().isEmpty());
    }

    /**
     * Stored cariaja data alone makes home log in through SSO at the server; this fills the whole
     * session, including a non-empty token, and the account tab shows the name.
     */
    @Test
    public void cariajaAccountLogsInThroughSso() throws Exception {
        SessionManager session = new SessionManager(app);
        session.setCariajaData("tok-1", "sari@example.com", "Sari Dewi", "1");
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The SSO request is asynchronous, so the session flag is awaited before anything is read.
        await(session::isLoggedIn);

        HashMap<String, String> user = session.getDataLogin();
        assertEquals("sari@example.com", user.get(SessionManager.KEY_EMAIL));
        assertEquals("Sari Dewi", user.get(SessionManager.KEY_NAMA));
        assertFalse(user.get(SessionManager.KEY_USER_TOKEN).isEmpty());
        assertEquals("Sari Dewi", ((TextView) home.findViewById(R.id.tv_nama_akun)).getText().toString());
    }

    /**
     * While logged out, the account tab offers only login; after AppTest.login, a newly built home
     * shows the account, the email and password links and logout, and logout returns it to the
     * logged-out state.
     */
    @Test
    public void accountShowsLoginUntilLoggedInThenTheAccountAndLogout() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loginButton = home.findViewById(R.id.btn_login);
        assertEquals(View.VISIBLE, loginButton.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_logout).getVisibility());
        loginButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        login("budi@example.com", "Rahasia123");
        // A new activity is built after login so that the tab is set up from the stored session.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Budi Santoso", ((TextView) home.findViewById(R.id.tv_nama_akun)).getText().toString());
        assertEquals("budi@example.com", ((TextView) home.findViewById(R.id.tv_email_akun)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.btn_login).getVisibility());
        home.findViewById(R.id.btn_ubah_email).performClick();
        assertEquals(UbahEmailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_ubah_password).performClick();
        assertEquals(UbahPasswordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logout clears the session flag and switches the buttons back on the same screen, without
        // rebuilding it.
        home.findViewById(R.id.btn_logout).performClick();
        assertFalse(new SessionManager(app).isLoggedIn());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_logout).getVisibility());
    }
}
