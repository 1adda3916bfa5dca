package com.dalvevan.jajananrakyatuser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.activity.ConfirmPesananActivity;
import com.dalvevan.jajananrakyatuser.activity.foodcourt.FoodcourtActivity;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.activity.menunew.MenuNewActivity;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.DataLoginModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.LoginDeserialization;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.JajananServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh server stand-in on a free loopback port, with Api pointed at it, and the
 * location permission granted, as a device where the user once allowed it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected JajananServer server;
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final TransaksiDataSource cart = new TransaksiDataSource(app);

    @Before
    public void startServer() throws Exception {
        server = JajananServer.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, server.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in at the server and stores the session as the login screen does. */
    protected static void login(String email, String password) throws Exception {
        DataLoginModel d = Api.getInstance().createService(RestApiService.class, LoginDeserialization.converterFactory())
                .login(email, password, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
                .execute().body().getData();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setDataLogin(d.getUserCode(), d.getToken(), d.getEmail(), d.getName(), d.getGender(),
                d.getDob(), d.getAddress(), d.getPhone(), d.getPhoto());
        session.setLogin(true);
    }

    /**
     * Runs the main looper, its clock 10 ms further each turn, until the condition holds; for at
     * most 5 seconds.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 5 s");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the action and waits for the alert it leads to; gives the alert's message. */
    protected static String dialogAfter(Runnable action) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses OK on the alert shown last. */
    protected static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, started in turn. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap on the row at position, as a finger gives it. */
    protected static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not shown", row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The ordering steps as a user takes them, from the home screen to a sent order.

    protected FoodcourtActivity openBlokM() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView foodcourts = home.findViewById(R.id.recycler_home);
        await(() -> foodcourts.getChildCount() == 3);
        tap(foodcourts, 0);
        FoodcourtActivity foodcourt = next(home, FoodcourtActivity.class);
        final RecyclerView tenants = foodcourt.findViewById(R.id.recyler_grid_tenant);
        await(() -> tenants.getChildCount() == 3);
        return foodcourt;
    }

    protected MenuNewActivity openBaksoMenu() throws Exception {
        FoodcourtActivity foodcourt = openBlokM();
        tap((RecyclerView) foodcourt.findViewById(R.id.recyler_grid_tenant), 0);
        final MenuNewActivity menu = next(foodcourt, MenuNewActivity.class);
        await(() -> page(menu, 0) != null && page(menu, 0).getChildCount() == 2 && menu.findViewById(R.id.cart_badge) != null);
        return menu;
    }

    /** The list on the menu's page of that position, once it is made. */
    protected static RecyclerView page(MenuNewActivity menu, int position) {
        android.support.v4.app.Fragment page = menu.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerViewDemo);
    }

    protected static void step(RecyclerView list, int row, boolean up) {
        ViewGroup stepper = list.getChildAt(row).findViewById(R.id.numberButton);
        stepper.getChildAt(up ? 2 : 0).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Two Bakso Urat (15000) and one Mie Ayam Bakso (18000, 15000 after its discount). */
    protected MenuNewActivity fillCart() throws Exception {
        MenuNewActivity menu = openBaksoMenu();
        RecyclerView makanan = page(menu, 0);
        step(makanan, 0, true);
        step(makanan, 0, true);
        step(makanan, 1, true);
        return menu;
    }

    protected static void openCart(MenuNewActivity menu) {
        ((View) menu.findViewById(R.id.cart_badge).getParent()).performClick();
    }

    protected ConfirmPesananActivity confirmScreen(MenuNewActivity menu) throws Exception {
        openCart(menu);
        final ConfirmPesananActivity confirm = next(menu, ConfirmPesananActivity.class);
        await(() -> text(confirm, R.id.tv_total).startsWith("Rp"));
        return confirm;
    }

    /** Amounts as the app formats them; the grouping mark comes from the host's locale data. */
    protected static String rupiah(String amount) {
        return JajananRupiah.convert(amount);
    }

    protected MasterTransaksiModel master() {
        return cart.getMasterTransaksiFoodcourt("FC-01");
    }

    protected ConfirmPesananActivity sendOrder() throws Exception {
        return sendOrder("budi@example.com", "Rahasia123");
    }

    /**
     * Fills the cart, sets table B-07, logs in with the account and confirms; gives the
     * confirmation screen once the server has taken the order.
     */
    protected ConfirmPesananActivity sendOrder(String email, String password) throws Exception {
        MenuNewActivity menu = fillCart();
        MasterTransaksiModel table = master();
        table.setMejaCode("B-07");
        cart.updateMasterTransaksiMeja(table);
        login(email, password);
        final ConfirmPesananActivity confirm = confirmScreen(menu);
        confirm.findViewById(R.id.btn_konfirmasi).performClick();
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return confirm;
    }
}
