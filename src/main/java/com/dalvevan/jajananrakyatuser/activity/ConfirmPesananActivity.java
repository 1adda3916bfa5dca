/*
 * Shows the current order for review and submits it. On creation it reads the login and
 * transaction values from SessionManager, loads the master record and its item lines from
 * TransaksiDataSource, and lists the items grouped by tenant. It then starts a server price
 * calculation. calculatePrice and confirmPesanan each build an ArrayTransaksiModel from
 * masterTransaksi and transaksiList and post it asynchronously. calculatePrice writes the server
 * totals back into masterTransaksi and the local store, and confirmPesanan sends whatever
 * masterTransaksi holds when it runs. Submission requires a logged-in session and a table code.
 */
package com.dalvevan.jajananrakyatuser.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.login.LoginActivity;
import com.dalvevan.jajananrakyatuser.adapter.ConfirmPesananAdapter;
import com.dalvevan.jajananrakyatuser.adapter.SectionConfirmPesanan;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.ArrayTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.CalculatePriceDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.CalculatePriceResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import es.dmoral.toasty.Toasty;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmPesananActivity extends AppCompatActivity {

    private LinearLayout linearMeja;
    private ImageView iv_meja;
    /**
     * tv_sub_pajak and tv_sub_surcharge hold the tax and surcharge labels with their percentages,
     * which only a successful calculatePrice fills in. tv_nomor also serves as the table-code
     * check when the confirm button is tapped.
     */
    private TextView tv_nomor, tv_tempat, tv_sub_pajak, tv_pajak, tv_subtotal,tv_sub_surcharge,tv_surcharge,tv_total;
    private Button btn_konfirmasi;

    private SessionManager session;
    /**
     * Built with this activity as its context during field initialisation, before onCreate runs.
     * It is used both to load the order and to save server totals.
     */
    TransaksiDataSource transaksiDataSource = new TransaksiDataSource(this);
    /**
     * Replaced in onCreate by the stored master record for transaksiCode. calculatePrice changes
     * it in place with server totals, so a later confirmPesanan sends those values.
     */
    MasterTransaksiModel masterTransaksi = new MasterTransaksiModel();
    List<TransaksiModel> transaksiList = new ArrayList<>();
    /**
     * Read once in onCreate and not refreshed while the activity lives. userToken is passed with
     * each API request.
     */
    private String userToken, tenantName, tenantImage, tenantCode, transaksiCode;
    private Boolean isLogin;

    /**
     * Request body rebuilt by every calculatePrice and confirmPesanan call, so the call started
     * last overwrites it.
     */
    ArrayTransaksiModel arrayTransaksi;

    /**
     * Holds one SectionConfirmPesanan per distinct tenant name, in the order built below.
     */
    SectionedRecyclerViewAdapter sectionedAdapter;
    private RecyclerView recyclerView;
    private ConfirmPesananAdapter confirmPesananAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pesanan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Konfirmasi Pesanan");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearMeja = findViewById(R.id.linear_meja);
        iv_meja = findViewById(R.id.iv_meja);

        tv_nomor = findViewById(R.id.tv_nomor);
        tv_tempat = findViewById(R.id.tv_tempat);

        tv_subtotal = findViewById(R.id.tv_subtotal);
        tv_sub_pajak = findViewById(R.id.tv_sub_pajak);
        tv_pajak = findViewById(R.id.tv_pajak);
        tv_sub_surcharge = findViewById(R.id.tv_sub_surcharge);
        tv_surcharge = findViewById(R.id.tv_surcharge);
        tv_total = findViewById(R.id.tv_total);

        btn_konfirmasi = findViewById(R.id.btn_konfirmasi);

        recyclerView = findViewById(R.id.recyclerView);

        session = new SessionManager(this);
        // HashMap.get yields null for any key these maps lack, and the fields then stay null.
        HashMap<String, String> user = session.getDataLogin();
        HashMap<String, String> tenant = session.getDataTenant();
        userToken = user.get("userToken");
        tenantName = tenant.get("tenantName");
        tenantImage = tenant.get("tenantImage");
        tenantCode = tenant.get("tenantCode");
        transaksiCode = session.getTransaksiCode();
        isLogin = session.isLoggedIn();

        linearMeja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmPesananActivity.this, ScannerBarcodeActivity.class);
                startActivity(intent);
            }
        });

        // Both lookups use the session's transaction code, so the screen shows whatever order that
        // code identifies in the local store.
        masterTransaksi = transaksiDataSource.getMasterTransaksiCode(transaksiCode);
        transaksiList = transaksiDataSource.getAllTransaksi(transaksiCode);
        // A null or empty table code is shown as "-", and the confirm button treats that text as
        // no table. For example, an empty mejaCode makes a tap show the table-number error instead
        // of submitting.
        if (masterTransaksi.getMejaCode() != null && !masterTransaksi.getMejaCode().equals("")) {
            tv_nomor.setText(masterTransaksi.getMejaCode());
        } else {
            tv_nomor.setText("-");
        }
        tv_tempat.setVisibility(View.GONE);

        // Runs before the list is built. Because the request is asynchronous, the totals appear
        // only when a code 0 response arrives, and until then the labels keep their layout text.
        calculatePrice();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setNestedScrollingEnabled(false);
        // ViewCompat applies the same setting through the support library's compatibility path.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        sectionedAdapter = new SectionedRecyclerViewAdapter();

        // Group the ordered items into one section per tenant
        List<String> tempTenanName = new ArrayList<>();
        // First pass collects distinct tenant names in order of first appearance. For example,
        // items from tenants A, B, A give [A, B].
        for (int i = 0; i < transaksiList.size(); i++) {

            String tenanName = transaksiList.get(i).getTenanName();
            System.out.println("asd " + tenanName);

            if (!tempTenanName.contains(tenanName)) {
                tempTenanName.add(tenanName);
            }
        }
        // Second pass gathers each name's items in their original order. With [A, B], section A
        // gets two items and then section B gets one. An empty transaksiList yields no sections.
        for (int i = 0; i < tempTenanName.size(); i++)
        {
            String tenanName = tempTenanName.get(i);
            List<TransaksiModel> tenanTransaksiList = new ArrayList<>();

            for (int j = 0; j < transaksiList.size(); j++)
            {
                if(transaksiList.get(j).getTenanName().equals(tenanName))
                {
                    tenanTransaksiList.add(transaksiList.get(j));
                }
            }
            if (tenanTransaksiList.size()>0)
            {
                SectionConfirmPesanan section = new SectionConfirmPesanan(tenanName, ConfirmPesananActivity.this, tenanTransaksiList);
                sectionedAdapter.addSection(section);
            }

        }

        recyclerView.setAdapter(sectionedAdapter);

        btn_konfirmasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLogin reflects the session as it was in onCreate. Without a login the user is
                // sent to LoginActivity, and this screen stays underneath it.
                if (isLogin){
                    if (tv_nomor.getText().toString().equals("-")){
                        Toasty.error(ConfirmPesananActivity.this, "Harap Masukkan Nomor Meja", Toast.LENGTH_SHORT).show();
                    } else{
                        confirmPesanan();
                    }
                } else{
                    Toasty.error(ConfirmPesananActivity.this, "Harap login untuk melanjutkan order", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ConfirmPesananActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Submits the order with the master totals currently held in masterTransaksi. If
     * calculatePrice has succeeded, these are the server-priced values; otherwise they are the
     * ones loaded from the local store. Code 0 opens the receipt. Any other code shows the server
     * message, and 88 is handled the same way; an HTTP error status shows its status text. A
     * network failure shows the throwable text in a dialog.
     */
    public void confirmPesanan(){

        // Totals come from masterTransaksi as it stands at this moment, and the item lines are the
        // list loaded in onCreate.
        arrayTransaksi = new ArrayTransaksiModel(
                masterTransaksi.getTransaksiCode(),
                masterTransaksi.getTransaksiSubtotal(),
                masterTransaksi.getTransaksiPajak(),
                masterTransaksi.getTransaksiTotal(),
                masterTransaksi.getFoodCourtCode(),
                masterTransaksi.getMejaCode(),
                transaksiList);

        // A new service is created on each call with the GeneralResponse converter, while
        // calculatePrice uses its own converter for CalculatePriceResponse.
        RestApiService service = Api.getInstance().createService(RestApiService.class, GeneralDeserialization.converterFactory());
        service.confirmPesanan("application/json", userToken, arrayTransaksi).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Retrofit gives a null body for a non-2xx HTTP status, so the status text is
                // shown instead.
                if (response.body() == null) {
                    Toasty.error(ConfirmPesananActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().getCode() == 0) {
                    // Success opens the receipt without finishing this activity, so Back returns
                    // here.
                    Intent intent = new Intent(ConfirmPesananActivity.this, ReceiptActivity.class);
                    startActivity(intent);

                } else if (response.body().getCode() == 88) {
                    Toasty.error(ConfirmPesananActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toasty.error(ConfirmPesananActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                JajananDialog.dialogGeneral(ConfirmPesananActivity.this, t.toString(), new DialogAction() {
                    @Override
                    public void okClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Asks the server to price the current order. On code 0 it shows the tax and surcharge
     * percentages and the formatted amounts, then saves subtotal, tax and total into
     * masterTransaksi and the local store. The surcharge is displayed only and is not copied into
     * the master record. Other codes show the server message, and HTTP errors and network failures
     * are reported as in confirmPesanan.
     */
    public void calculatePrice(){
        arrayTransaksi = new ArrayTransaksiModel(
                masterTransaksi.getTransaksiCode(),
                masterTransaksi.getTransaksiSubtotal(),
                masterTransaksi.getTransaksiPajak(),
                masterTransaksi.getTransaksiTotal(),
                masterTransaksi.getFoodCourtCode(),
                masterTransaksi.getMejaCode(),
                transaksiList);

        RestApiService service = Api.getInstance().createService(RestApiService.class, CalculatePriceDeserialization.converterFactory());
        service.calculatePrice("application/json", userToken, arrayTransaksi).enqueue(new Callback<CalculatePriceResponse>() {
            @Override
            public void onResponse(Call<CalculatePriceResponse> call, Response<CalculatePriceResponse> response) {
                if (response.body() == null) {
                    Toasty.error(ConfirmPesananActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().getCode() == 0) {
                    tv_sub_pajak.setText("Pajak ( " + response.body().getData().getTransaksiPajakPercent() + "% )");
                    tv_sub_surcharge.setText("Surcharge ( " + response.body().getData().getTransaksiSurchargePercent() + "% )");
                    // Each amount is turned into a string with toString before
                    // JajananRupiah.convert formats it for display.
                    tv_subtotal.setText(JajananRupiah.convert(response.body().getData().getTransaksiSubtotal().toString()));
                    tv_pajak.setText(JajananRupiah.convert(response.body().getData().getTransaksiPajak().toString()));
                    tv_surcharge.setText(JajananRupiah.convert(response.body().getData().getTransaksiSurcharge().toString()));
                    tv_total.setText(JajananRupiah.convert(response.body().getData().getTransaksiTotal().toString()));

                    // This write-back is what lets confirmPesanan send server-priced totals, and
                    // updateMasterTransaksi stores them for this transaction.
                    masterTransaksi.setTransaksiSubtotal(response.body().getData().getTransaksiSubtotal().toString());
                    masterTransaksi.setTransaksiPajak(response.body().getData().getTransaksiPajak().toString());
                    masterTransaksi.setTransaksiTotal(response.body().getData().getTransaksiTotal().toString());
                    transaksiDataSource.updateMasterTransaksi(masterTransaksi);

                } else if (response.body().getCode() == 88) {
                    Toasty.error(ConfirmPesananActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toasty.error(ConfirmPesananActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CalculatePriceResponse> call, Throwable t) {
                // Network or conversion failures show the throwable text in a dialog whose OK
                // button only dismisses it.
                JajananDialog.dialogGeneral(ConfirmPesananActivity.this, t.toString(), new DialogAction() {
                    @Override
                    public void okClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

}
