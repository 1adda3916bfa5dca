/*
 * Shows the receipt for the current order and, when the user leaves, deletes that order from the
 * local store. onCreate reads the login, foodcourt and tenant data and the transaction code from
 * SessionManager, then loads the master record and its item rows for that code from
 * TransaksiDataSource. It fills the header and price texts from the master record and groups the
 * item rows into one section per tenant name. The Done button and the back key both delete the
 * master record and its items, then restart MainActivity as the only activity in a new task.
 */
package com.dalvevan.jajananrakyatuser.activity;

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
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.adapter.ConfirmPesananAdapter;
import com.dalvevan.jajananrakyatuser.adapter.SectionConfirmPesanan;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceiptActivity extends AppCompatActivity {

    TextView titleText;
    TextView orderNoText;
    TextView tableNoText;
    TextView placeText;
    TextView subtotalText;
    TextView taxText;
    TextView totalText;
    Button doneButton;
    RecyclerView receiptRecycler;

    private SessionManager session;
    private String userToken;
    private String foodcourtName, foodcourtImg, foodcourtAlamat, foodcourtCode;
    private String tenantName, tenantImage, tenantCode;
    private String transaksiCode;
    SectionedRecyclerViewAdapter sectionAdapter;
    private ConfirmPesananAdapter confirmPesananAdapter;

    /**
     * Created as a field with this activity as its context; onCreate and both exit paths share
     * this one data source.
     */
    TransaksiDataSource transaksiDataSource = new TransaksiDataSource(this);
    /**
     * Replaced in onCreate by the record found for the session's transaction code; the exit paths
     * read its code to decide what to delete.
     */
    MasterTransaksiModel masterTransaksi = new MasterTransaksiModel();
    List<TransaksiModel> transaksiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Order telah dibuat");

        titleText = findViewById(R.id.tv_title);
        orderNoText = findViewById(R.id.tv_no_order);
        tableNoText = findViewById(R.id.tv_no_meja);
        placeText = findViewById(R.id.tv_tempat);
        subtotalText = findViewById(R.id.tv_subtotal);
        taxText = findViewById(R.id.tv_pajak);
        totalText = findViewById(R.id.tv_total);
        doneButton = findViewById(R.id.btn_selesai);
        receiptRecycler = findViewById(R.id.recyclerView);

        session = new SessionManager(ReceiptActivity.this);
        HashMap<String, String> user = session.getDataLogin();
        HashMap<String, String> foodcourtuser = session.getDataFoodcourt();
        HashMap<String, String> tenantuser = session.getDataTenant();

        userToken = user.get("userToken");
        foodcourtName = foodcourtuser.get("foodcourtName");
        foodcourtImg = foodcourtuser.get("foodcourtImage");
        foodcourtAlamat = foodcourtuser.get("foodcourtAlamat");
        foodcourtCode = foodcourtuser.get("foodcourtCode");
        tenantName = tenantuser.get("tenantName");
        tenantImage = tenantuser.get("tenantImage");
        tenantCode = tenantuser.get("tenantCode");

        transaksiCode = session.getTransaksiCode();

        // Both queries use the same code from the session, which FoodcourtActivity stores when a
        // tenant is tapped. The master record holds the totals and the list holds the item rows.
        masterTransaksi = transaksiDataSource.getMasterTransaksiCode(transaksiCode);
        transaksiList = transaksiDataSource.getAllTransaksi(transaksiCode);

        placeText.setText(tenantName);
        titleText.setText(foodcourtName);
        // Header values come from the loaded master record, but the title and place texts come
        // from the session's foodcourt and tenant data.
        orderNoText.setText("Order #" + masterTransaksi.getTransaksiCode());
        tableNoText.setText("No Meja. " + masterTransaksi.getMejaCode());
        // Subtotal, tax and total are shown exactly as stored and are only formatted by
        // JajananRupiah.convert, not recalculated from the items here.
        subtotalText.setText(JajananRupiah.convert(masterTransaksi.getTransaksiSubtotal()));
        taxText.setText(JajananRupiah.convert(masterTransaksi.getTransaksiPajak()));
        totalText.setText(JajananRupiah.convert(masterTransaksi.getTransaksiTotal()));


        receiptRecycler.setLayoutManager(new LinearLayoutManager(this));
        receiptRecycler.setItemAnimator(new DefaultItemAnimator());
        // Both the RecyclerView call and the ViewCompat call turn off nested scrolling for the
        // same list.
        receiptRecycler.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(receiptRecycler, false);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        List<String> tenantList = new ArrayList<>();

        // Collects distinct tenant names in first-seen order. For example, items from tenants A,
        // B, A give the list [A, B], so sections appear in the order their first items were
        // stored.
        for (int i = 0; i < transaksiList.size(); i++) {
            String temp = transaksiList.get(i).getTenanName();
            if (!tenantList.contains(temp))
                tenantList.add(temp);
        }

        // Second pass: for each name, copy out every item whose tenant name matches. For items A1,
        // B1, A2 this builds section A with A1 and A2, then section B with B1.
        for (int i = 0; i < tenantList.size(); i++) {
            String tenanName = tenantList.get(i);

            List<TransaksiModel> tempTransaksiList = new ArrayList<>();

            for (int x = 0; x < transaksiList.size(); x++) {
                if (transaksiList.get(x).getTenanName().equals(tenanName)) {
                    tempTransaksiList.add(transaksiList.get(x));
                }
            }

            SectionConfirmPesanan sectionHeader = null;

            // Adds a section only when it has items, so no empty tenant header is shown.
            if (tempTransaksiList.size() > 0) {
                sectionHeader = new SectionConfirmPesanan(tenanName, ReceiptActivity.this, tempTransaksiList);
                sectionAdapter.addSection(sectionHeader);
            }
        }
        // The adapter is attached only after all sections are added, so the list draws once with
        // its full content.
        receiptRecycler.setAdapter(sectionAdapter);


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is removed from the local store before navigating, so the receipt
                // cannot be reopened from stored data. The master row is deleted first, then its
                // items, both by the code loaded in onCreate.
                transaksiDataSource.deleteMasterTransaksi(masterTransaksi.getTransaksiCode());
                transaksiDataSource.deleteTransaksiByMasterCode(masterTransaksi.getTransaksiCode());

                Intent intent = new Intent(ReceiptActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK together with CLEAR_TASK clears the whole task, so MainActivity becomes
                // the only activity and back cannot return to this receipt or the screens before
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Back does the same cleanup and restart as the Done button. super.onBackPressed runs first
     * and finishes this activity before the deletes and the new start.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        transaksiDataSource.deleteMasterTransaksi(masterTransaksi.getTransaksiCode());
        transaksiDataSource.deleteTransaksiByMasterCode(masterTransaksi.getTransaksiCode());

        Intent intent = new Intent(ReceiptActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
