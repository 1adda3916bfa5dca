/*
 * Builds the home screen and acts as the view for MainPresenter. onCreate wires the three tabs,
 * the order pager, the food court list and the account buttons. It then asks the presenter for
 * banners and nearby food courts and, when the session calls for it, an SSO login. Presenter
 * callbacks fill the banner pager and the shared foodcourtList, and the SSO callback saves the
 * account. The account section is redrawn from SessionManager on every resume, after logout and
 * after the SSO login. Tapping an open food court writes it into the session and ensures its
 * master transaction exists in TransaksiDataSource before FoodcourtActivity opens.
 */
package com.dalvevan.jajananrakyatuser.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.foodcourt.FoodcourtActivity;
import com.dalvevan.jajananrakyatuser.activity.login.LoginActivity;
import com.dalvevan.jajananrakyatuser.activity.ubahemail.UbahEmailActivity;
import com.dalvevan.jajananrakyatuser.activity.ubahpassword.UbahPasswordActivity;
import com.dalvevan.jajananrakyatuser.adapter.BannerAdapter;
import com.dalvevan.jajananrakyatuser.adapter.HomeAdapter;
import com.dalvevan.jajananrakyatuser.adapter.OrderAdapter;
import com.dalvevan.jajananrakyatuser.helper.DeviceInfo;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.Utility;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.BannerModel;
import com.dalvevan.jajananrakyatuser.model.DataLoginModel;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.SearchHomeModel;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen with three tabs: the banners and the food courts near the device, the orders
 * (Proses and Selesai) and the account. Started with the Cariaja status "1" and nobody logged in,
 * it logs in with the Cariaja account first.
 */
public class MainActivity extends AppCompatActivity implements MainContract.View {

    /**
     * This is assigned twice with the same object: once by MainPresenter's constructor through
     * setPresenter, then by the assignment in onCreate.
     */
    MainContract.Presenter presenter;
    private SessionManager session;
    /**
     * It is shared by the logout button, which deletes the local history, and by openFoodcourt,
     * which creates master transactions.
     */
    TransaksiDataSource transaksiDataSource = new TransaksiDataSource(this);

    /**
     * The list starts empty, so no rows show until the food court search answers with code 0.
     */
    List<SearchHomeModel> foodcourtList = new ArrayList<>();
    HomeAdapter homeAdapter;
    ViewPager bannerPager;
    RecyclerView homeRecycler;
    TextView nameText, emailText;
    Button loginButton, ubahEmailButton, ubahPasswordButton, logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The presenter is created before the views are found, but its requests are only sent at
        // the end of onCreate. By then bannerPager and homeAdapter exist for the callbacks.
        presenter = new MainPresenter(this);
        session = new SessionManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // Each tab shows its own part of the screen and hides the other two.
        final View[] sections = {findViewById(R.id.layout_home), findViewById(R.id.layout_order), findViewById(R.id.layout_akun)};
        ((TabLayout) findViewById(R.id.tabs_main)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0, 1 and 2 must match the order of sections: home, order, account.
                // Reordering either one shows the wrong section.
                for (int i = 0; i < sections.length; i++) {
                    sections[i].setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ViewPager orderPager = findViewById(R.id.viewpager_order);
        // setupWithViewPager takes the tab labels for tabs_order from the adapter's page titles
        // and keeps tabs and pages in step.
        orderPager.setAdapter(new OrderAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs_order)).setupWithViewPager(orderPager);

        bannerPager = findViewById(R.id.viewpager_banner);
        homeRecycler = findViewById(R.id.recycler_home);
        homeRecycler.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new HomeAdapter(this, foodcourtList);
        homeRecycler.setAdapter(homeAdapter);
        // The touch listener types come from FoodcourtActivity. The position it reports indexes
        // foodcourtList, the same list HomeAdapter draws.
        homeRecycler.addOnItemTouchListener(new FoodcourtActivity.RecyclerTouchListener(getApplicationContext(), homeRecycler, new FoodcourtActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                openFoodcourt(foodcourtList.get(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        nameText = findViewById(R.id.tv_nama_akun);
        emailText = findViewById(R.id.tv_email_akun);
        loginButton = findViewById(R.id.btn_login);
        ubahEmailButton = findViewById(R.id.btn_ubah_email);
        ubahPasswordButton = findViewById(R.id.btn_ubah_password);
        logoutButton = findViewById(R.id.btn_logout);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        ubahEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, UbahEmailActivity.class));
            }
        });
        ubahPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, UbahPasswordActivity.class));
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session is cleared and the history deleted before showAccount reads
                // isLoggedIn, so the section switches to the logged-out view at once.
                session.logoutUser();
                transaksiDataSource.deleteAllHistori();
                showAccount();
            }
        });

        // The device information is read once here for the first search and the SSO login. Without
        // the location permission its location fields are empty.
        DeviceInfo device = new DeviceInfo(this);
        presenter.getBanner();
        presenter.searchHome(device.latLang());
        // Without the location the list is in the server's order; once granted, it is searched
        // again near the device.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        // The SSO login runs only when the stored status is "1" and nobody is logged in yet. A
        // user who is already logged in is not logged in again on each creation.
        HashMap<String, String> cariaja = session.getCariajaData();
        if (cariaja.get(SessionManager.KEY_CARIAJA_STATUS).equals("1") && !session.isLoggedIn()) {
            // The answer comes back through onLoginSsoSuccess, showDialogError or showHandling. It
            // sends the same DeviceInfo that was read above.
            presenter.loginSso(cariaja.get(SessionManager.KEY_CARIAJA_EMAIL), cariaja.get(SessionManager.KEY_CARIAJA_NAME), device);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted. Index 0 is fine location, the
        // first permission requested. On a grant, a new DeviceInfo is read, whose location may now
        // be filled, and its result replaces the list.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.searchHome(new DeviceInfo(this).latLang());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on every resume keeps the account section matched to the session whenever
        // this screen comes back to the front.
        showAccount();
    }

    /**
     * Logged out, only the login button shows; logged in, the name, the email and the account
     * actions.
     */
    private void showAccount() {
        // user is read even when logged out, but its values are shown only when loggedIn is true.
        boolean loggedIn = session.isLoggedIn();
        HashMap<String, String> user = session.getDataLogin();
        nameText.setText(loggedIn ? user.get(SessionManager.KEY_NAMA) : "Anda belum login");
        emailText.setText(loggedIn ? user.get(SessionManager.KEY_EMAIL) : "");
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        ubahEmailButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        ubahPasswordButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * An open food court becomes the session's food court, gets its master transaction unless it
     * has one, and opens; a closed one only says so.
     */
    private void openFoodcourt(SearchHomeModel foodcourt) {
        // Only "1" counts as open. Any other value, such as "0", shows the closed message and
        // opens nothing.
        if (foodcourt.getIsBuka().equals("1")) {
            session.setDataFoodcourt(foodcourt.getFoodcourtCode(), foodcourt.getFoodcourtName(),
                    foodcourt.getFoodcourtImg(), foodcourt.getFoodcourtAlamat());
            // Each food court has at most one master transaction here. An existing one is kept
            // unchanged when the user opens the same food court again.
            if (!transaksiDataSource.CheckIsMasterFoodcourtAlreadyInDBorNot(foodcourt.getFoodcourtCode())) {
                MasterTransaksiModel master = new MasterTransaksiModel();
                // A new master starts with an empty table code, which ScannerBarcodeActivity fills
                // after a scan. Its subtotal, tax and total start as the string "0".
                master.setTransaksiCode(Utility.generateCodeTransaksi());
                master.setFoodCourtCode(foodcourt.getFoodcourtCode());
                master.setMejaCode("");
                master.setTransaksiSubtotal("0");
                master.setTransaksiPajak("0");
                master.setTransaksiTotal("0");
                transaksiDataSource.addMasterTransaksi(master);
            }
            startActivity(new Intent(this, FoodcourtActivity.class));
        } else {
            Toasty.normal(this, "Maap Tenant yang Anda pilih sedang tutup", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDialogError(String msg) {
        // The OK action only cancels the dialog; nothing else follows.
        JajananDialog.dialogGeneral(this, msg, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void showHandling(Throwable t) {
        JajananHanding.handling(this, t);
    }

    @Override
    public void showBanner(List<BannerModel> banners) {
        // A new adapter on each call replaces the pager's whole content.
        bannerPager.setAdapter(new BannerAdapter(this, banners));
    }

    @Override
    public void showFoodcourt(List<SearchHomeModel> foodcourts) {
        // The list is cleared and refilled in place rather than reassigned, because HomeAdapter
        // and the row click listener hold this same list object. An empty answer empties the home
        // list.
        foodcourtList.clear();
        foodcourtList.addAll(foodcourts);
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the account as a login does.
     */
    @Override
    public void onLoginSsoSuccess(DataLoginModel data) {
        session.setDataLogin(data.getUserCode(), data.getToken(), data.getEmail(), data.getName(),
                data.getGender(), data.getDob(), data.getAddress(), data.getPhone(), data.getPhoto());
        session.setLogin(true);
        // The account section is redrawn here because this callback can arrive after onResume has
        // already drawn the logged-out view.
        showAccount();
    }
}
