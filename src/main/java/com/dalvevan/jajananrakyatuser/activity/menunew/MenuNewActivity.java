/*
 * Activity that shows a tenant's menu as one tab per category. onCreate reads the token, foodcourt
 * and tenant from the session, then the presenter loads categories. onGetCategorySuccess builds
 * one fragment per category and asks for the menu, and showMenu attaches the pager so each
 * fragment can read both lists through dataKategori and dataMenu. The cart badge counts products
 * of the foodcourt's stored transaction. The cart action opens the order confirmation only when
 * that badge is not "0".
 */
package com.dalvevan.jajananrakyatuser.activity.menunew;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.ConfirmPesananActivity;
import com.dalvevan.jajananrakyatuser.adapter.ViewPagerAdapter;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.Kategori;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TenantModel;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuNewActivity extends AppCompatActivity implements MenuNewContract.View {
    /**
     * showMenu and onGetCategorySuccess replace these lists rather than fill them, and the
     * fragments receive these same list objects.
     */
    private List<TenantModel> menu = new ArrayList<>();
    private List<Kategori> kategori = new ArrayList<>();

    private ViewPager mViewPager;
    private MenuNewContract.Presenter mMenuPresenter;
    /**
     * Created in onGetCategorySuccess and set on the pager only in showMenu, so it is null until
     * categories load.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    private TabLayout tabLayout;
    private TextView textTenant, textCartItemCount;
    private SessionManager session;
    private String userToken, foodcourtName, foodcourtImg, foodcourtAlamat, foodcourtCode, tenantName, tenantImage, tenantCode;

    TransaksiDataSource transaksiDataSource = new TransaksiDataSource(this);
    /**
     * onCreate replaces it with the foodcourt's stored transaction, and its code drives the badge
     * count.
     */
    MasterTransaksiModel masterTransaksi = new MasterTransaksiModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_new);
        // The constructor calls setPresenter back, so mMenuPresenter is assigned twice to the same
        // object.
        mMenuPresenter = new MenuNewPresenter(this);
        mMenuPresenter.initToolbar();
        mMenuPresenter.initView();

        textTenant = findViewById(R.id.tv_tenant);
        mViewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        ImageView imageView = findViewById(R.id.imaViewMusic);

        //get data from session
        session = new SessionManager(this);
        HashMap<String, String> user = session.getDataLogin();
        HashMap<String, String> foodcourt = session.getDataFoodcourt();
        HashMap<String, String> tenant = session.getDataTenant();
        userToken = user.get("userToken");
        foodcourtName = foodcourt.get("foodcourtName");
        foodcourtImg = foodcourt.get("foodcourtImage");
        foodcourtAlamat = foodcourt.get("foodcourtAlamat");
        foodcourtCode = foodcourt.get("foodcourtCode");
        tenantName = tenant.get("tenantName");
        tenantImage = tenant.get("tenantImage");
        tenantCode = tenant.get("tenantCode");

        // Starts the chain categories → onGetCategorySuccess → getMenu → showMenu.
        mMenuPresenter.getCategory(userToken, foodcourtCode);
        // This read comes after the category request is only queued. That is fine because Retrofit
        // delivers the response callback on a later pass of the main thread.
        masterTransaksi = transaksiDataSource.getMasterTransaksiFoodcourt(foodcourtCode);


        Glide.with(this).load(tenantImage)
                .fitCenter().into(imageView);
        textTenant.setText(tenantName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_checkout, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        // A null count becomes 0. Otherwise the string must parse as an integer for
        // Integer.valueOf.
        String dataCount = transaksiDataSource.getJumlahProduk(masterTransaksi.getTransaksiCode());
        if (dataCount == null) {
            setupBadge(0);
        } else {
            setupBadge(Integer.valueOf(dataCount));
        }
        // A menu item with a custom action view does not route its own clicks to
        // onOptionsItemSelected, so the view forwards them by hand.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.action_cart:

                // Relies on setupBadge storing "0" as the text even while the badge is hidden. Any
                // other text, including the capped "99", opens the cart.
                if (textCartItemCount.getText().toString().equals("0")) {
                    Toasty.error(this, "Silahkan pilih menu pesanan", Toast.LENGTH_SHORT).show();
                } else {
                    Intent toCart = new Intent(MenuNewActivity.this, ConfirmPesananActivity.class);
                    startActivity(toCart);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setPresenter(MenuNewContract.Presenter presenter) {
        mMenuPresenter = presenter;
    }

    @Override
    public void showView() {

    }

    @Override
    public void showToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Menu");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The up arrow closes this activity with finish().
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void showLoading() {
        JajananProgressDialog.show(this);
    }

    @Override
    public void hideLoading() {
        JajananProgressDialog.dismiss();
    }

    @Override
    public void showDialogError(String messsageError) {
        JajananDialog.dialogGeneral(this, messsageError, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showHandling(Throwable error) {
        JajananHanding.handling(this, error);
    }

    @Override
    public void showMenu(List<TenantModel> response) {
        // The list is stored before the adapter is attached because the fragments the pager then
        // creates copy this reference in their onCreate. Reversing the order would leave them with
        // the old empty list.
        this.menu = response;
        mViewPager.setAdapter(mViewPagerAdapter);
        // One tab is built per adapter page and titled with its category name. The fragments match
        // those titles against category names.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onGetCategorySuccess(List<Kategori> kategori) {
        this.kategori = kategori;
        // The menu request is only queued here. Its callback runs after this method returns, so
        // the adapter built below exists by the time showMenu sets it.
        mMenuPresenter.getMenu(userToken, foodcourtCode, tenantCode);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // For example, categories named A and B give two pages titled A and B, while an empty
        // category list gives an adapter with no pages and so no tabs.
        for (int i = 0; i < kategori.size(); i++) {
            mViewPagerAdapter.addFragment(
                    MenuNewFragment.newInstance(), kategori.get(i).getKategoriName());
        }

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the live field, not a copy, so a caller sees whatever list was stored last.
     */
    public List<Kategori> dataKategori() {
        return kategori;
    }

    public List<TenantModel> dataMenu() {
        return menu;
    }

    /**
     * Public entry to setupBadge. Before the options menu exists the call has no effect.
     */
    public void setBadgeValue(Integer data) {
        setupBadge(data);
    }

    /**
     * textCartItemCount is set only in onCreateOptionsMenu, so any earlier call is dropped. Zero
     * hides the badge but keeps the text "0" for the cart check. Other values are capped: 150
     * shows "99" and 3 shows "3".
     */
    private void setupBadge(Integer value) {
        if (textCartItemCount != null) {
            if (value == 0) {
                textCartItemCount.setText("0");
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(value, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
