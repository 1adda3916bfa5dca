/*
 * Tests the order history: the in-process and finished lists in the home screen's second tab,
 * searching them, opening an order's detail, reminding or cancelling its lines, and the status
 * labels both detail adapters and the list adapter show. Orders come from sendOrder or already
 * belong to the test account, such as the finished TRX-0001. The order tabs are fragments in a
 * ViewPager, so helpers find them by the tag FragmentPagerAdapter gives each page. Lists fill from
 * async requests, so each check first waits with awaitRows or await. Failure cases call
 * server.fail before acting, and cancelEveryLine calls the API directly to change an order outside
 * the screens.
 */
package com.dalvevan.jajananrakyatuser;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.activity.transaksi.detail.DetailTransaksiActivity;
import com.dalvevan.jajananrakyatuser.adapter.DetailTransaksiAdapter;
import com.dalvevan.jajananrakyatuser.adapter.OrderListAdapter;
import com.dalvevan.jajananrakyatuser.adapter.SectionDetailTransaksi;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.model.DataHistoriModel;
import com.dalvevan.jajananrakyatuser.model.DetailTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists and the order detail, against the server stand-in. */
@Config(qualifiers = "w360dp-h800dp")
public class OrdersTest extends AppTest {

    /**
     * Positions of the two pages in the order pager, which are also the indexes of their tabs.
     */
    private static final int PROSES = 0, SELESAI = 1;

    /**
     * Home's tab 1 holds the order pager, and both of its pages are built only after this
     * selection.
     */
    private static MainActivity ordersTab() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs_main)).getTabAt(1).select();
        return home;
    }

    private static View tab(MainActivity home, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The result
        // is null until that page's fragment and view exist.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_order + ":" + position);
        return tab == null ? null : tab.getView();
    }

    private static RecyclerView orders(MainActivity home, int position) {
        // Both pages use the same list id, so the page view picks which list is read.
        return tab(home, position) == null ? null : (RecyclerView) tab(home, position).findViewById(R.id.recycler_selesai_order);
    }

    /**
     * Waits for the list to have an adapter and exactly this many laid-out child views. It counts
     * rows on screen, not adapter items.
     */
    private static void awaitRows(final MainActivity home, final int position, final int rows) throws Exception {
        await(() -> orders(home, position) != null && orders(home, position).getAdapter() != null
                && orders(home, position).getChildCount() == rows);
    }

    /**
     * Reads a text view inside any view, such as a list row or a window's decor view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Cancels every line of the order at the server, as the logged-in account. */
    private void cancelEveryLine(String code) throws Exception {
        // Builds a client the way the app does and sends each cancel synchronously with execute,
        // so every line is cancelled before this returns. The responses are not checked.
        RestApiService api = Api.getInstance().createService(RestApiService.class, GeneralDeserialization.converterFactory());
        String token = new SessionManager(app).getDataLogin().get(SessionManager.KEY_USER_TOKEN);
        // The line codes come from the local cart, which still holds the order sent by sendOrder.
        for (TransaksiModel line : cart.getAllTransaksi(code)) {
            api.cancel(token, code, line.getTransaksiDetailCode(), "Salah pesan", "3").execute();
        }
    }

    @Test
    public void inProcessAndFinishedOrdersAreListedAndOpenTheirDetail() throws Exception {
        // sendOrder leaves one order in process; the finished page already holds the account's
        // TRX-0001.
        sendOrder();
        String code = master().getTransaksiCode();
        MainActivity home = ordersTab();
        awaitRows(home, PROSES, 1);
        View row = orders(home, PROSES).getChildAt(0);
        assertEquals("No. " + code, text(row, R.id.tv_no_order));
        assertEquals("Foodcourt Blok M", text(row, R.id.tv_toko));
        assertEquals("B-07", text(row, R.id.tv_no_meja));
        // The row shows the order's 51975 total from the cart.
        assertEquals(rupiah("51975"), text(row, R.id.tv_nominal));

        ((TabLayout) home.findViewById(R.id.tabs_order)).getTabAt(SELESAI).select();
        awaitRows(home, SELESAI, 1);
        assertEquals("No. TRX-0001", text(orders(home, SELESAI).getChildAt(0), R.id.tv_no_order));

        // Tapping the in-process row passes its code and two status extras of "0" to the detail
        // screen.
        tap(orders(home, PROSES), 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailTransaksiActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(code, detail.getStringExtra("transaksiCode"));
        assertEquals("0", detail.getStringExtra("status"));
        assertEquals("0", detail.getStringExtra("transaksiStatus"));
    }

    @Test
    public void anAccountWithoutOrdersShowsTheEmptyLabel() throws Exception {
        // A newly registered account has no orders, so its in-process page shows the empty label
        // and hides the search box.
        Api.getInstance().createService(RestApiService.class, GeneralDeserialization.converterFactory())
                .register("Rina Lestari", "081298765432", "rina@example.com", "Bintang2026").execute();
        login("rina@example.com", "Bintang2026");
        final MainActivity home = ordersTab();
        await(() -> tab(home, PROSES) != null && tab(home, PROSES).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab(home, PROSES).findViewById(R.id.svorder).getVisibility());
    }

    @Test
    public void afterALogoutTheNextAccountsSearchFindsNoneOfTheLastAccountsOrders() throws Exception {
        // Budi's finished page is loaded first so that his orders are cached when he logs out.
        login("budi@example.com", "Rahasia123");
        MainActivity budi = ordersTab();
        ((TabLayout) budi.findViewById(R.id.tabs_order)).getTabAt(SELESAI).select();
        awaitRows(budi, SELESAI, 1);
        budi.findViewById(R.id.btn_logout).performClick();

        Api.getInstance().createService(RestApiService.class, GeneralDeserialization.converterFactory())
                .register("Rina Lestari", "081298765432", "rina@example.com", "Bintang2026").execute();
        // Rina's only order has all its lines cancelled, which makes it her single finished order.
        sendOrder("rina@example.com", "Bintang2026");
        cancelEveryLine(master().getTransaksiCode());

        MainActivity rina = ordersTab();
        ((TabLayout) rina.findViewById(R.id.tabs_order)).getTabAt(SELESAI).select();
        awaitRows(rina, SELESAI, 1);
        ((SearchView) tab(rina, SELESAI).findViewById(R.id.svorder)).setQuery("TRX", false);
        assertEquals(0, orders(rina, SELESAI).getAdapter().getItemCount());
    }

    @Test
    public void searchFindsCachedOrdersOfTheTabsStatusByCodeTotalOrTable() throws Exception {
        sendOrder();
        MainActivity home = ordersTab();
        awaitRows(home, PROSES, 1);
        ((TabLayout) home.findViewById(R.id.tabs_order)).getTabAt(SELESAI).select();
        awaitRows(home, SELESAI, 1);
        SearchView proses = tab(home, PROSES).findViewById(R.id.svorder);
        SearchView selesai = tab(home, SELESAI).findViewById(R.id.svorder);

        // A search matches the order code (0001 in TRX-0001) or the table (A-12), but only among
        // orders of the page's own status.
        selesai.setQuery("0001", false);
        assertEquals(1, orders(home, SELESAI).getAdapter().getItemCount());
        selesai.setQuery("A-12", false);
        assertEquals(1, orders(home, SELESAI).getAdapter().getItemCount());
        // B-07 is the table of the in-process order, so the finished page finds nothing and shows
        // its empty label.
        selesai.setQuery("B-07", false);
        assertEquals("the order in process is not a finished one", 0, orders(home, SELESAI).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab(home, SELESAI).findViewById(R.id.tv_empty).getVisibility());

        // The in-process order is found by its 51975 total; TRX is not in its code, and an empty
        // query brings the full list back.
        proses.setQuery("51975", false);
        assertEquals(1, orders(home, PROSES).getAdapter().getItemCount());
        proses.setQuery("TRX", false);
        assertEquals(0, orders(home, PROSES).getAdapter().getItemCount());
        proses.setQuery("", false);
        assertEquals(1, orders(home, PROSES).getAdapter().getItemCount());
        assertEquals(View.GONE, tab(home, PROSES).findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void orderDetailRemindsAndCancelsLinesWhileInProcess() throws Exception {
        sendOrder();
        String code = master().getTransaksiCode();
        MainActivity home = ordersTab();
        awaitRows(home, PROSES, 1);
        tap(orders(home, PROSES), 0);
        final DetailTransaksiActivity detail = next(home, DetailTransaksiActivity.class);
        final RecyclerView lines = detail.findViewById(R.id.recyclerView);
        // The detail list is filled async, so wait for all three rows before reading them.
        await(() -> lines.getAdapter() != null && lines.getChildCount() == 3);
        assertEquals("Foodcourt Blok M", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("No. Order " + code, text(detail.getWindow().getDecorView(), R.id.tv_no_order));
        assertEquals("No Meja B-07", text(detail.getWindow().getDecorView(), R.id.tv_no_meja));
        assertEquals(rupiah("2250"), text(detail.getWindow().getDecorView(), R.id.tv_surcharge));
        assertEquals(rupiah("51975"), text(detail.getWindow().getDecorView(), R.id.tv_total));
        final View bakso = lines.getChildAt(1);
        // Row 1 is a pending line, so its remind and cancel actions show.
        assertEquals("Status : Pending", text(bakso, R.id.tv_status));
        assertEquals(View.VISIBLE, bakso.findViewById(R.id.relative_action).getVisibility());

        // A successful remind shows a dialog, then marks the row reminded and disables the button
        // until the dialog is closed.
        assertEquals("Mengingatkan Tenant Berhasil", dialogAfter(() -> bakso.findViewById(R.id.btn_remind).performClick()));
        pressOk();
        assertEquals("Status : Di ingatkan oleh user", text(bakso, R.id.tv_status));
        assertFalse(bakso.findViewById(R.id.btn_remind).isEnabled());

        final View mieAyam = lines.getChildAt(2);
        // A successful cancel first shows a local cancelled status and hides the cancel button.
        assertEquals("Cancel Pesanana Berhasil", dialogAfter(() -> mieAyam.findViewById(R.id.btn_cancel).performClick()));
        pressOk();
        assertEquals("Status : Di batalkan", text(mieAyam, R.id.tv_status));
        assertEquals(View.GONE, mieAyam.findViewById(R.id.btn_cancel).getVisibility());
        // Rebinding the rows shows the cancelled status from the server's line state. The reminded
        // row must keep its reminded status.
        lines.getAdapter().notifyDataSetChanged();
        await(() -> "Status : Pemesanan Anda batalkan".equals(text(lines.getChildAt(2), R.id.tv_status)));
        assertEquals("a rebound line stays reminded", "Status : Di ingatkan oleh user", text(lines.getChildAt(1), R.id.tv_status));

        // Refresh reloads the order. With the 15000 line cancelled, the subtotal is 30000, service
        // is 1500 and tax is 10% of 31500 = 3150, so the total is 34650.
        shadowOf(detail).clickMenuItem(R.id.action_refresh_button);
        await(() -> rupiah("34650").equals(text(detail.getWindow().getDecorView(), R.id.tv_total)));
        await(() -> lines.getChildCount() == 3);
        assertEquals("Status : Di ingatkan oleh user", text(lines.getChildAt(1), R.id.tv_status));
        assertEquals("Status : Pemesanan Anda batalkan", text(lines.getChildAt(2), R.id.tv_status));

        // The finish button returns to home.
        detail.findViewById(R.id.btn_selesai).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServersHttpErrorsAreShownAndChangeNoLine() throws Exception {
        sendOrder();
        final MainActivity home = ordersTab();
        awaitRows(home, PROSES, 1);
        tap(orders(home, PROSES), 0);
        final DetailTransaksiActivity detail = next(home, DetailTransaksiActivity.class);
        final RecyclerView lines = detail.findViewById(R.id.recyclerView);
        await(() -> lines.getAdapter() != null && lines.getChildCount() == 3);
        // Every request the detail and order list can send fails with 500 from here on.
        for (String path : new String[]{"order/remaining", "order/cancel", "order/detail", "order/history"}) {
            server.fail(path, 500);
        }
        final View bakso = lines.getChildAt(1);
        assertEquals("Internal Server Error", dialogAfter(() -> bakso.findViewById(R.id.btn_remind).performClick()));
        pressOk();
        assertEquals("Internal Server Error", dialogAfter(() -> bakso.findViewById(R.id.btn_cancel).performClick()));
        pressOk();
        // Neither failed action changes the row's pending status.
        assertEquals("Status : Pending", text(bakso, R.id.tv_status));
        assertEquals("Internal Server Error", dialogAfter(() -> shadowOf(detail).clickMenuItem(R.id.action_refresh_button)));

        shadowOf(home).clickMenuItem(R.id.action_refresh);
        // A failed list refresh shows nothing the test can wait for, so it waits a fixed 500 ms
        // and then checks the row is still there.
        final long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered);
        assertEquals("the list stays", 1, orders(home, PROSES).getChildCount());
    }

    @Test
    public void aReusedDetailRowShowsTheActionsOfItsOwnLine() {
        // Each line is made from a delivery status and a remind flag: (0, 1) already reminded, (0,
        // 0) pending, (4, 0) and (1, 0).
        final List<DetailTransaksiModel> items = Arrays.asList(line("0", "1"), line("0", "0"), line("4", "0"), line("1", "0"));
        final SectionDetailTransaksi section = new SectionDetailTransaksi("Bakso Pak Kumis", app, items, "0", "TRX-1", "token");
        final RecyclerView.ViewHolder sectionRow = section.getItemViewHolder(
                LayoutInflater.from(app).inflate(R.layout.item_detail_transaksi, new FrameLayout(app), false));
        final DetailTransaksiAdapter adapter = new DetailTransaksiAdapter(app, items, "0", "TRX-1", "token");
        final DetailTransaksiAdapter.ViewHolder adapterRow = adapter.createViewHolder(new FrameLayout(app), 0);
        // One reused holder for the section and one for the adapter are both bound to each line in
        // turn, so both must reset every action on each bind.
        IntConsumer[] binders = {i -> section.onBindItemViewHolder(sectionRow, i), i -> adapter.bindViewHolder(adapterRow, i)};
        View[] rows = {sectionRow.itemView, adapterRow.itemView};
        for (int r = 0; r < rows.length; r++) {
            // A line already reminded has its remind button disabled.
            binders[r].accept(0);
            assertFalse(rows[r].findViewById(R.id.btn_remind).isEnabled());
            binders[r].accept(1);
            assertEquals("Status : Pending", text(rows[r], R.id.tv_status));
            assertTrue("a pending line can be reminded", rows[r].findViewById(R.id.btn_remind).isEnabled());
            assertEquals("and cancelled", View.VISIBLE, rows[r].findViewById(R.id.btn_cancel).getVisibility());
            assertTrue(rows[r].findViewById(R.id.btn_cancel).isEnabled());
            // Delivery status 4 reads as reminded and disables remind, even though the remind flag
            // is 0.
            binders[r].accept(2);
            assertEquals("4 reads as reminded", "Status : Di ingatkan oleh user", text(rows[r], R.id.tv_status));
            assertFalse(rows[r].findViewById(R.id.btn_remind).isEnabled());
            // Status 1 reads as Proses, and such a line can still be reminded.
            binders[r].accept(3);
            assertEquals("Status : Proses", text(rows[r], R.id.tv_status));
            assertTrue("a line in process can be reminded", rows[r].findViewById(R.id.btn_remind).isEnabled());
        }
    }

    private static DetailTransaksiModel line(String statusAntar, String statusRemind) {
        // Only the two statuses vary; the line code joins them, so (0, 1) gives DT-01.
        return new DetailTransaksiModel("DT-" + statusAntar + statusRemind, "PR-01", "Bakso Urat", "1", "", "", "", "15000",
                "KT-01", "Makanan", "ST-01", "Porsi", "", statusAntar, "0", statusRemind, "TN-01", "Bakso Pak Kumis");
    }

    @Test
    public void aFinishedOrdersDetailIsReadOnly() throws Exception {
        // Budi's account already holds the finished TRX-0001, whose detail has four rows.
        login("budi@example.com", "Rahasia123");
        MainActivity home = ordersTab();
        ((TabLayout) home.findViewById(R.id.tabs_order)).getTabAt(SELESAI).select();
        awaitRows(home, SELESAI, 1);
        tap(orders(home, SELESAI), 0);
        DetailTransaksiActivity detail = next(home, DetailTransaksiActivity.class);
        final RecyclerView lines = detail.findViewById(R.id.recyclerView);
        await(() -> lines.getAdapter() != null && lines.getChildCount() == 4);

        assertEquals("Status : Complete", text(lines.getChildAt(1), R.id.tv_status));
        // A finished order's lines offer no actions, and the detail hides the print-receipt button
        // while keeping the finish button.
        assertEquals(View.GONE, lines.getChildAt(1).findViewById(R.id.relative_action).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cetak_struk).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_selesai).getVisibility());
    }

    @Test
    public void statusLabelsOfTheOrderList() {
        // The first two values are a status pair. (0, 0) hides the label, while (1, 2), (1, 3) and
        // (1, 1) read Lunas, Cancel and Gagal.
        DataHistoriModel pending = new DataHistoriModel("0", "0", "A", "1000", "FC", "1", "", "", "");
        DataHistoriModel paid = new DataHistoriModel("1", "2", "B", "1000", "FC", "1", "", "", "");
        DataHistoriModel cancelled = new DataHistoriModel("1", "3", "C", "1000", "FC", "1", "", "", "");
        DataHistoriModel failed = new DataHistoriModel("1", "1", "D", "1000", "FC", "1", "", "", "");
        OrderListAdapter adapter = new OrderListAdapter(app, Arrays.asList(pending, paid, cancelled, failed), 1);
        String[] labels = {null, "Lunas", "Cancel", "Gagal"};
        for (int i = 0; i < labels.length; i++) {
            // A fresh holder for each item, so this checks the mapping only and not reuse.
            OrderListAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app), 0);
            adapter.bindViewHolder(holder, i);
            TextView status = holder.itemView.findViewById(R.id.tv_status);
            if (labels[i] == null) {
                assertEquals(View.GONE, status.getVisibility());
            } else {
                assertEquals(labels[i], status.getText().toString());
                assertEquals(View.VISIBLE, status.getVisibility());
            }
        }
    }

    @Test
    public void refreshMovesAnOrderWhoseLinesAreAllCancelledToSelesaiAsCancel() throws Exception {
        sendOrder();
        String code = master().getTransaksiCode();
        MainActivity home = ordersTab();
        awaitRows(home, PROSES, 1);
        // All lines are cancelled at the server, but the lists change only when refreshed.
        cancelEveryLine(code);

        // The first refresh, on the in-process page, drops the cancelled order and shows the empty
        // label.
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        final View proses = tab(home, PROSES);
        await(() -> proses.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        ((TabLayout) home.findViewById(R.id.tabs_order)).getTabAt(SELESAI).select();
        // A second refresh with the finished page selected lists the cancelled order first,
        // labelled Cancel, above TRX-0001.
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        awaitRows(home, SELESAI, 2);
        View cancelled = orders(home, SELESAI).getChildAt(0);
        assertEquals("No. " + code, text(cancelled, R.id.tv_no_order));
        assertEquals("Cancel", text(cancelled, R.id.tv_status));
    }
}
