/*
 * Starts screens straight from Robolectric and checks what they show and do, using the server and
 * the cart inherited from AppTest. The menu test reaches MenuActivity through openBlokM and its
 * first tenant, then drives the category list in order: collapsed headers, an empty-cart check,
 * expanding a category, stepping quantities and a note into the cart, and rebinding rows. The
 * error test makes the menu request and then the category request fail. The intro and shop tests
 * only open their screens and check a few views.
 */
package com.dalvevan.jajananrakyatuser;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.activity.ConfirmPesananActivity;
import com.dalvevan.jajananrakyatuser.activity.IntroApp;
import com.dalvevan.jajananrakyatuser.activity.TokoActivity;
import com.dalvevan.jajananrakyatuser.activity.foodcourt.FoodcourtActivity;
import com.dalvevan.jajananrakyatuser.activity.menu.MenuActivity;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that no other screen opens, started on their own. */
@Config(qualifiers = "w360dp-h800dp")
public class OtherScreensTest extends AppTest {

    @Test
    public void expandableMenuGroupsItemsByCategoryAndFillsTheCart() throws Exception {
        FoodcourtActivity foodcourt = openBlokM();
        tap((RecyclerView) foodcourt.findViewById(R.id.recyler_grid_tenant), 0);
        // Robolectric only records the intent the tenant tap starts, so the menu screen is built
        // directly below instead.
        shadowOf(foodcourt).getNextStartedActivity();
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        final RecyclerView groups = menu.findViewById(R.id.rvDaftarMenu);
        // The list fills only after its requests return, so the test waits for the adapter and for
        // the two category headers, both still collapsed.
        await(() -> groups.getAdapter() != null && groups.getChildCount() == 2);
        assertEquals("Makanan", ((TextView) groups.getChildAt(0)).getText().toString());
        assertEquals("Minuman (Dingin & Hangat)", ((TextView) groups.getChildAt(1)).getText().toString());

        // With nothing in the cart, the detail button only shows a toast and starts no screen.
        menu.findViewById(R.id.tv_detail).performClick();
        assertEquals("Silahkan pilih menu pesanan", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Expanding the first category adds its two products. Child 1 becomes PR-01 and child 2
        // the next product, which pushes the second header to child 3.
        groups.getChildAt(0).performClick();
        await(() -> groups.getChildCount() == 4);
        // The stepper's children are "-", the number and "+", so child 2 is its + button.
        ViewGroup stepper = groups.getChildAt(1).findViewById(R.id.numberButton);
        stepper.getChildAt(2).performClick();
        ((EditText) groups.getChildAt(1).findViewById(R.id.et_catatan)).setText("Pedas");
        stepper.getChildAt(2).performClick();
        TransaksiModel bakso = cart.getSingleTransaksiProduct("PR-01");
        assertEquals("2", bakso.getProdukJumlah());
        assertEquals("a later step keeps the note", "Pedas", bakso.getNote());
        assertEquals("Bakso Pak Kumis", bakso.getTenanName());
        MasterTransaksiModel totals = master();
        assertEquals("30000", totals.getTransaksiSubtotal());
        // The subtotal is 30000 for the two units. Service at 5% is 1500, tax at 10% on 31500 is
        // 3150, and 30000 + 1500 + 3150 = 34650.
        assertEquals("with 5% service and 10% tax, as when a line goes", "34650", totals.getTransaksiTotal());
        assertEquals("2", ((TextView) menu.findViewById(R.id.tv_jumlah_pesanan)).getText().toString());
        // The screen's bar shows the subtotal, not the total with service and tax.
        assertEquals(rupiah("30000"), ((TextView) menu.findViewById(R.id.tv_total_pesanan)).getText().toString());

        // Expanding the drinks header adds one row, at child 4.
        groups.getChildAt(3).performClick();
        await(() -> groups.getChildCount() == 5);
        // The same stepper view is clicked again after the drink row was bound, and the step must
        // still go to PR-01.
        stepper.getChildAt(2).performClick();
        assertEquals("a step after another product's row was bound", "3", cart.getSingleTransaksiProduct("PR-01").getProdukJumlah());

        ((ViewGroup) groups.getChildAt(2).findViewById(R.id.numberButton)).getChildAt(2).performClick();
        // A holder made apart from the list lets one view be bound to several positions in a row,
        // as recycling would reuse it.
        RecyclerView.Adapter adapter = groups.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(groups, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        // Binding position 2 after position 1 moves this holder from PR-01 to the product just
        // stepped into the cart.
        adapter.bindViewHolder(row, 2);
        assertEquals("the row's earlier product keeps its note", "Pedas", cart.getSingleTransaksiProduct("PR-01").getNote());
        assertEquals("the discount shows", View.VISIBLE, row.itemView.findViewById(R.id.tvHargaEdit).getVisibility());
        // Position 4 is the drink, which has no cart line and no discount.
        adapter.bindViewHolder(row, 4);
        assertEquals("no line, no note button", View.GONE, row.itemView.findViewById(R.id.btn_catatan).getVisibility());
        assertEquals("no discount, no struck price", 0,
                ((TextView) row.itemView.findViewById(R.id.tvHargaBaru)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // Now that the cart holds lines, the same button opens the confirmation screen.
        menu.findViewById(R.id.tv_detail).performClick();
        assertEquals(ConfirmPesananActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expandableMenuShowsTheServersHttpErrors() throws Exception {
        openBlokM();
        // From here the tenant menu request answers HTTP 500, and the test waits for a toast with
        // that status's reason phrase.
        server.fail("search/tenant/menu", 500);
        Robolectric.buildActivity(MenuActivity.class).setup();
        await(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // The menu request still fails, and now the category request fails too.
        server.fail("master/category", 500);
        assertEquals("Error", dialogAfter(() -> Robolectric.buildActivity(MenuActivity.class).setup()));
    }

    @Test
    public void introShowsItsSlideAndSkipLeavesIt() {
        IntroApp intro = Robolectric.buildActivity(IntroApp.class).setup().get();
        // The slide's title and image live in the intro library's own views, so the ids come from
        // its package.
        assertEquals("Layout 1", ((TextView) intro.findViewById(com.github.paolorotolo.appintro.R.id.title)).getText().toString());
        assertNotNull(((ImageView) intro.findViewById(com.github.paolorotolo.appintro.R.id.image)).getDrawable());

        View skip = intro.findViewById(com.github.paolorotolo.appintro.R.id.skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skip finishes the intro.
        skip.performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void shopScreenOpensWithItsToolbar() {
        TokoActivity shop = Robolectric.buildActivity(TokoActivity.class).setup().get();
        // The toolbar must be installed as the support action bar.
        assertNotNull(shop.getSupportActionBar());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.toolbar).getVisibility());
    }
}
