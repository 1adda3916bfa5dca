/*
 * Drives the customer ordering flow under Robolectric, from picking a tenant in a food court,
 * through filling the cart with the menu steppers, to confirming the order, scanning a table code
 * and closing the receipt. Inherited helpers such as openBlokM, fillCart, confirmScreen, sendOrder
 * and login build each starting state. Each test then reads back the shared state the screens
 * write: the cart database through cart and master(), and the SessionManager preferences. Failure
 * cases call server.fail with a request path and HTTP status before the screen sends that request.
 * They then wait with await for the toast or dialog it shows.
 */
package com.dalvevan.jajananrakyatuser;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.activity.ConfirmPesananActivity;
import com.dalvevan.jajananrakyatuser.activity.ReceiptActivity;
import com.dalvevan.jajananrakyatuser.activity.ScannerBarcodeActivity;
import com.dalvevan.jajananrakyatuser.activity.foodcourt.FoodcourtActivity;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.activity.login.LoginActivity;
import com.dalvevan.jajananrakyatuser.activity.menunew.MenuNewActivity;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.Utility;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering from a food court, against the server stand-in. */
@Config(qualifiers = "w360dp-h800dp")
public class OrderingTest extends AppTest {

    @Test
    public void foodcourtShowsItsTenantsAndOpensAnOpenOnesMenu() throws Exception {
        // The food court's tenant grid is laid out before these reads, so child views can be
        // indexed directly.
        FoodcourtActivity foodcourt = openBlokM();
        assertEquals("Foodcourt Blok M", text(foodcourt, R.id.tv_nama_foodcourt));
        assertEquals("Jl. Melawai Raya No. 5, Jakarta Selatan", text(foodcourt, R.id.tv_alamat));
        RecyclerView tenants = foodcourt.findViewById(R.id.recyler_grid_tenant);
        assertEquals("Sate Madura Cak Mat", ((TextView) tenants.getChildAt(1).findViewById(R.id.tvNamaItemMenu)).getText().toString());
        // Row 2 is a closed tenant, and the closed label on its card is what marks it.
        assertEquals(View.VISIBLE, tenants.getChildAt(2).findViewById(R.id.text_tutup).getVisibility());

        // Tapping a closed tenant shows a toast and must start no activity.
        tap(tenants, 2);
        assertEquals("Maap Tenant yang Anda pilih sedang tutup", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(foodcourt).getNextStartedActivity());

        // Tapping the open tenant in row 1 writes its code and name into SessionManager before
        // MenuNewActivity starts.
        tap(tenants, 1);
        SessionManager session = new SessionManager(app);
        HashMap<String, String> tenant = session.getDataTenant();
        assertEquals("TN-02", tenant.get(SessionManager.KEY_TENANT_CODE));
        assertEquals("Sate Madura Cak Mat", tenant.get(SessionManager.KEY_TENANT_NAME));
        // The session carries the current order's transaction code, so lines added from the menu
        // join the same order row.
        assertEquals(master().getTransaksiCode(), session.getTransaksiCode());
        assertEquals(MenuNewActivity.class.getName(), shadowOf(foodcourt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuHasATabPerCategoryAndTheStepperFillsTheCart() throws Exception {
        final MenuNewActivity menu = openBaksoMenu();
        final TabLayout tabs = menu.findViewById(R.id.tabs);
        // The menu has two categories, so two tabs: Makanan first, then the drinks tab used below.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Makanan", tabs.getTabAt(0).getText().toString());
        RecyclerView makanan = page(menu, 0);
        assertEquals("Bakso Urat", ((TextView) makanan.getChildAt(0).findViewById(R.id.tvNamaMakanan)).getText().toString());
        assertEquals(rupiah("15000"), ((TextView) makanan.getChildAt(1).findViewById(R.id.tvHargaEdit)).getText().toString());

        // With no lines yet, opening the cart only shows the toast.
        openCart(menu);
        assertEquals("Silahkan pilih menu pesanan", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Three up-steps on row 0 (PR-01) and one on row 1 (PR-02) give a badge of 3 + 1 = 4, so
        // the badge counts units, not lines.
        step(makanan, 0, true);
        step(makanan, 0, true);
        step(makanan, 1, true);
        ((EditText) makanan.getChildAt(0).findViewById(R.id.et_catatan)).setText("Tanpa seledri");
        // This step comes after the note is typed, so it checks that a step saves the line without
        // wiping the note.
        step(makanan, 0, true);
        TransaksiModel bakso = cart.getSingleTransaksiProduct("PR-01");
        assertEquals("3", bakso.getProdukJumlah());
        assertEquals("a later step keeps the note", "Tanpa seledri", bakso.getNote());
        assertEquals(master().getTransaksiCode(), bakso.getTransaksiCode());
        assertEquals("Bakso Pak Kumis", bakso.getTenanName());
        assertEquals("4", text(menu, R.id.cart_badge));

        tabs.getTabAt(1).select();
        // The second page is built only once its tab is selected, so wait until its list exists
        // with its one row.
        await(() -> page(menu, 1) != null && page(menu, 1).getChildCount() == 1);
        assertEquals("Es Jeruk", ((TextView) page(menu, 1).getChildAt(0).findViewById(R.id.tvNamaMakanan)).getText().toString());
        step(page(menu, 1), 0, true);

        RecyclerView lines = confirmScreen(menu).findViewById(R.id.recyclerView);
        assertEquals("catatan : Tanpa seledri", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_catatan)).getText().toString());
        // The Es Jeruk line has a discount price of 0, so the confirmation shows its full 6000.
        assertEquals("a discount price of 0 is no discount", rupiah("6000"), ((TextView) lines.getChildAt(3).findViewById(R.id.tv_harga)).getText().toString());
    }

    @Test
    public void cartRulesForLinesTotalsAndTheBadge() throws Exception {
        // fillCart leaves a subtotal of 45000, which the totals below derive from.
        MenuNewActivity menu = fillCart();
        assertEquals("15000", cart.getSingleTransaksiProduct("PR-01").getProdukHargaFinal());
        // PR-02 is charged at its discount price, which here comes to 15000.
        assertEquals("the discount price", "15000", cart.getSingleTransaksiProduct("PR-02").getProdukHargaFinal());
        HashSet<String> lineCodes = new HashSet<>();
        // Ninety codes made in a tight loop, most within one second, must all differ, or detail
        // lines of one order could collide.
        for (int i = 0; i < 90; i++) {
            assertTrue("line codes made within a second differ", lineCodes.add(Utility.generateCode("TRANSAKSI")));
        }
        MasterTransaksiModel totals = master();
        assertEquals("45000", totals.getTransaksiSubtotal());
        // Service is 5% of 45000 = 2250, and tax is 10% of 45000 + 2250 = 4725.
        assertEquals("tax on subtotal plus 5% service", "4725", totals.getTransaksiPajak());
        // The total is 45000 + 2250 + 4725 = 51975.
        assertEquals("51975", totals.getTransaksiTotal());

        RecyclerView makanan = page(menu, 0);
        // A down-step on PR-02's single unit takes it to 0, which deletes the line rather than
        // keeping a zero line.
        step(makanan, 1, false);
        assertNull("a step to 0 deletes the line", cart.getSingleTransaksiProduct("PR-02"));
        // The subtotal drops by PR-02's 15000, from 45000 to 30000, and the badge falls to the 2
        // PR-01 units left.
        assertEquals("30000", master().getTransaksiSubtotal());
        assertEquals("2", text(menu, R.id.cart_badge));

        // The badge shows at most two digits, so 150 reads as 99.
        menu.setBadgeValue(150);
        assertEquals("99", text(menu, R.id.cart_badge));
        // Two more down-steps remove the last PR-01 units, which empties the cart.
        step(makanan, 0, false);
        step(makanan, 0, false);
        assertEquals("0", master().getTransaksiTotal());
        // A zero count hides the badge rather than showing 0.
        assertEquals(View.GONE, menu.findViewById(R.id.cart_badge).getVisibility());
        openCart(menu);
        assertEquals("an emptied cart does not open", "Silahkan pilih menu pesanan", ShadowToast.getTextOfLatestToast());
        // Only detail lines are deleted; the order row stays, so master() still gives a code to
        // look up.
        assertNull("an order without lines has no first line", cart.getSingleTransaksi(master().getTransaksiCode()));

        ((TabLayout) menu.findViewById(R.id.tabs)).getTabAt(1).select();
        // The drinks page is rebuilt after the tab switch, so wait for its row again before
        // stepping.
        await(() -> page(menu, 1) != null && page(menu, 1).getChildCount() == 1);
        step(page(menu, 1), 0, true);
        // A discount price of 0 falls back to the normal 6000.
        assertEquals("a discount price of 0 is no discount", "6000", cart.getSingleTransaksiProduct("PR-03").getProdukHargaFinal());
        assertEquals("6000", master().getTransaksiSubtotal());
    }

    @Test
    public void aReusedMenuRowShowsOnlyItsOwnProduct() throws Exception {
        MenuNewActivity menu = openBaksoMenu();
        RecyclerView makanan = page(menu, 0);
        step(makanan, 0, true);
        ((EditText) makanan.getChildAt(0).findViewById(R.id.et_catatan)).setText("Tanpa seledri");
        RecyclerView.Adapter adapter = makanan.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(makanan, 0);
        EditText note = row.itemView.findViewById(R.id.et_catatan);
        // Binding row 0 first attaches the note listener for PR-01; binding row 1 must then reset
        // the field.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", note.getText().toString());
        assertEquals(View.GONE, note.getVisibility());
        // Product 1 has a discount, so its discount price view shows.
        assertEquals("the discount shows", View.VISIBLE, row.itemView.findViewById(R.id.tvHargaEdit).getVisibility());

        // Typing after the rebind must reach only product 1; PR-01's stored note stays unchanged.
        note.setText("Pedas");
        assertEquals("the row's earlier product keeps its note", "Tanpa seledri", cart.getSingleTransaksiProduct("PR-01").getNote());
        // Rebinding to product 0 reloads its note from the cart.
        adapter.bindViewHolder(row, 0);
        assertEquals("Tanpa seledri", note.getText().toString());
        // Product 0 has no discount, so the strike-through flag set while bound to product 1 must
        // be cleared.
        assertEquals("no discount, no struck price", 0,
                ((TextView) row.itemView.findViewById(R.id.tvHargaBaru)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void theServersRefusalsAndHttpErrorsAreShownWhileOrdering() throws Exception {
        // The food court screen reads the selected food court, so home must load its three rows
        // and one must be tapped first.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView foodcourts = home.findViewById(R.id.recycler_home);
        await(() -> foodcourts.getChildCount() == 3);
        tap(foodcourts, 0);
        // A 200 reply that refuses the request shows the server's refusal text in a dialog.
        server.fail("search/tenant", 200);
        assertEquals("Permintaan ditolak", dialogAfter(() -> Robolectric.buildActivity(FoodcourtActivity.class).setup()));
        // A 500 reply shows the HTTP reason phrase instead.
        server.fail("search/tenant", 500);
        assertEquals("Internal Server Error", dialogAfter(() -> Robolectric.buildActivity(FoodcourtActivity.class).setup()));

        // A failed menu load is shown as a toast rather than a dialog, and the loading dialog must
        // still close.
        server.fail("search/tenant/menu", 500);
        Robolectric.buildActivity(MenuNewActivity.class).setup();
        await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertNoLoading();
        // A refused category load shows a dialog reading Error, again with no loading dialog left
        // open.
        server.fail("master/category", 200);
        assertEquals("Error", dialogAfter(() -> Robolectric.buildActivity(MenuNewActivity.class).setup()));
        assertNoLoading();
    }

    /**
     * Fails if any progress dialog shown during the test is still showing; other dialogs are
     * ignored.
     */
    private static void assertNoLoading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("loading is closed", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void confirmationShowsTheServersHttpErrors() throws Exception {
        MenuNewActivity menu = fillCart();
        MasterTransaksiModel table = master();
        table.setMejaCode("B-07");
        cart.updateMasterTransaksiMeja(table);
        login("budi@example.com", "Rahasia123");
        server.fail("order/confirm", 500);
        final ConfirmPesananActivity sending = confirmScreen(menu);
        sending.findViewById(R.id.btn_konfirmasi).performClick();
        await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed confirm shows the reason phrase and starts no receipt.
        assertNull(shadowOf(sending).getNextStartedActivity());

        // Pricing is requested as soon as the confirmation screen opens, so a 502 there shows Bad
        // Gateway with no click.
        server.fail("order/calculate_price", 502);
        Robolectric.buildActivity(ConfirmPesananActivity.class).setup();
        await(() -> "Bad Gateway".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void confirmationPricesTheCartAndSendsTheOrderOnceLoggedInWithATable() throws Exception {
        MenuNewActivity menu = fillCart();
        ConfirmPesananActivity confirm = confirmScreen(menu);
        RecyclerView lines = confirm.findViewById(R.id.recyclerView);
        // fillCart's order gives the confirmation list three items.
        assertEquals(3, lines.getAdapter().getItemCount());
        assertEquals("Bakso Pak Kumis", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_tenant)).getText().toString());
        assertEquals("Pajak ( 10% )", text(confirm, R.id.tv_sub_pajak));
        assertEquals("Surcharge ( 5% )", text(confirm, R.id.tv_sub_surcharge));
        assertEquals(rupiah("45000"), text(confirm, R.id.tv_subtotal));
        // Surcharge is 5% of 45000 = 2250, and tax is 10% of 47250 = 4725, which matches the cart
        // totals above.
        assertEquals(rupiah("2250"), text(confirm, R.id.tv_surcharge));
        assertEquals(rupiah("4725"), text(confirm, R.id.tv_pajak));
        assertEquals(rupiah("51975"), text(confirm, R.id.tv_total));
        // Pricing writes its total back into the order row.
        assertEquals("51975", master().getTransaksiTotal());
        // No table is scanned yet, so the table number shows a dash.
        assertEquals("-", text(confirm, R.id.tv_nomor));

        // Without a login, confirming sends the user to LoginActivity with a toast.
        confirm.findViewById(R.id.btn_konfirmasi).performClick();
        assertEquals("Harap login untuk melanjutkan order", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        login("budi@example.com", "Rahasia123");
        confirm = confirmScreen(menu);
        // A fresh screen is opened after login because the check reads the session when the button
        // is pressed; with no table it stops at the table toast.
        confirm.findViewById(R.id.btn_konfirmasi).performClick();
        assertEquals("Harap Masukkan Nomor Meja", ShadowToast.getTextOfLatestToast());

        MasterTransaksiModel table = master();
        table.setMejaCode("B-07");
        cart.updateMasterTransaksiMeja(table);
        // The session is replaced with a token the server rejects, so the confirm request comes
        // back with the expired-session toast.
        new SessionManager(app).setDataLogin("US-01", "expired-token", "budi@example.com", "Budi Santoso", "", "", "", "", "");
        final ConfirmPesananActivity refused = confirmScreen(menu);
        refused.findViewById(R.id.btn_konfirmasi).performClick();
        await(() -> "Sesi Anda berakhir, silahkan login kembali".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected token does not open the receipt.
        assertNull(shadowOf(refused).getNextStartedActivity());

        login("budi@example.com", "Rahasia123");
        // After a real login the screen shows the stored table and the confirm leads to
        // ReceiptActivity once the request returns.
        final ConfirmPesananActivity accepted = confirmScreen(menu);
        assertEquals("B-07", text(accepted, R.id.tv_nomor));
        accepted.findViewById(R.id.btn_konfirmasi).performClick();
        await(() -> shadowOf(accepted).peekNextStartedActivity() != null);
        assertEquals(ReceiptActivity.class.getName(), shadowOf(accepted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedTableCodeIsStoredAndTheConfirmationShowsIt() throws Exception {
        ConfirmPesananActivity confirm = confirmScreen(fillCart());
        // Tapping the table field opens ScannerBarcodeActivity, which immediately starts the ZXing
        // capture screen.
        confirm.findViewById(R.id.linear_meja).performClick();
        ScannerBarcodeActivity scanner = next(confirm, ScannerBarcodeActivity.class);
        Intent scan = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.getComponent().getClassName());

        // An OK result stores the scanned text as the order's table code, then finishes the
        // scanner and opens the confirmation again.
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "MEJA-07"));
        assertEquals("MEJA-07", master().getMejaCode());
        assertTrue(scanner.isFinishing());
        ConfirmPesananActivity again = next(scanner, ConfirmPesananActivity.class);
        assertEquals("MEJA-07", text(again, R.id.tv_nomor));

        // A scanner opened on its own and cancelled finishes without starting anything, and it
        // leaves the stored table untouched.
        ScannerBarcodeActivity cancelled = Robolectric.buildActivity(ScannerBarcodeActivity.class).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertEquals("MEJA-07", master().getMejaCode());
    }

    private ReceiptActivity receiptOfSentOrder() throws Exception {
        // sendOrder returns the confirmation that sent the order, and its next started activity is
        // the receipt.
        return next(sendOrder(), ReceiptActivity.class);
    }

    /**
     * Checks that both the order row and its detail lines for the code are gone from the cart
     * database.
     */
    private void assertOrderDeletedAndHomeRestarted(ReceiptActivity receipt, String code) {
        assertFalse(cart.CheckIsMasterAlreadyInDBorNot(code));
        assertFalse(cart.CheckIsTransaksiDetailByTransaksiCodeAlreadyInDBorNot(code));
        Intent home = shadowOf(receipt).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the two flags that clear the back stack are masked and checked, so any other flags
        // on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void receiptShowsTheOrderAndDoneDeletesIt() throws Exception {
        ReceiptActivity receipt = receiptOfSentOrder();
        // Read before the receipt is closed, because closing deletes the order row.
        String code = master().getTransaksiCode();
        assertEquals("Order #" + code, text(receipt, R.id.tv_no_order));
        // The order sent by sendOrder carries table B-07 and the 51975 total from the cart above.
        assertEquals("No Meja. B-07", text(receipt, R.id.tv_no_meja));
        assertEquals("Foodcourt Blok M", text(receipt, R.id.tv_title));
        assertEquals(rupiah("45000"), text(receipt, R.id.tv_subtotal));
        assertEquals(rupiah("51975"), text(receipt, R.id.tv_total));
        RecyclerView lines = receipt.findViewById(R.id.recyclerView);
        assertEquals(3, lines.getAdapter().getItemCount());
        assertEquals("Mie Ayam Bakso", ((TextView) lines.getChildAt(2).findViewById(R.id.tv_nama_makanan)).getText().toString());

        // The finish button deletes the order and restarts home on a cleared task.
        receipt.findViewById(R.id.btn_selesai).performClick();
        assertOrderDeletedAndHomeRestarted(receipt, code);
    }

    @Test
    public void backFromTheReceiptAlsoDeletesTheOrder() throws Exception {
        ReceiptActivity receipt = receiptOfSentOrder();
        String code = master().getTransaksiCode();
        // Back does the same deletion and restart as the finish button.
        receipt.onBackPressed();
        assertOrderDeletedAndHomeRestarted(receipt, code);
    }
}
