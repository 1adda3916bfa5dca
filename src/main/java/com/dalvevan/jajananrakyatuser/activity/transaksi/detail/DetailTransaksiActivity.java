/*
 * Shows one transaction's detail: header text, the money amounts, and the ordered items grouped
 * into one section per tenant. The activity is the View of DetailTransaksiContract. Constructing
 * DetailTransaksiPresenter makes the presenter call back into setPresenter, showToolBar and
 * showView, and showView binds every view field. onCreate then reads the intent extras, lets the
 * presenter set the button state from status and transaksiStatus, and starts the load whose result
 * comes back through showTransactionData and showDetailTransaction. The refresh menu item repeats
 * those two presenter calls, and onDestroy cancels a call still in flight.
 */
package com.dalvevan.jajananrakyatuser.activity.transaksi.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.home.MainActivity;
import com.dalvevan.jajananrakyatuser.adapter.DetailTransaksiAdapter;
import com.dalvevan.jajananrakyatuser.adapter.SectionDetailTransaksi;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.model.DetailTransaksiModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.DetaiTransaksiResponse;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DetailTransaksiActivity extends AppCompatActivity implements DetailTransaksiContract.View {
    TextView tvTitle;
    TextView tvNoOrder;
    TextView tvNoMeja;
    TextView tvTempat;
    TextView tvSubtotal;
    TextView tvPajak;
    TextView tvTotal;
    TextView tvSurcharge;
    Button cetakStrukButton;

    Button selesaiButton;

    RecyclerView recyclerView;

    SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Replaced by showTransactionData with the item list of the latest successful response.
     * showDetailTransaction builds its sections from its own parameter instead.
     */
    List<DetailTransaksiModel>transaksiDetails = new ArrayList<>();

    DetailTransaksiContract.Presenter presenter;

    private SessionManager sessionManager;

    private DetailTransaksiAdapter detailTransaksiAdapter;

    /**
     * status and transaksiStatus drive the button state. transaksiCode and userToken identify the
     * transaction to load, both in onCreate and on refresh.
     */
    private String userToken,transaksiStatus,alasanCancel,transaksiCode,status;
    private String statusNotif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_transaksi);

        // Must come before any view access below. The presenter's constructor calls showToolBar
        // and showView on this activity, which assign tvTitle, recyclerView, selesaiButton and the
        // other fields.
        presenter = new DetailTransaksiPresenter(this);
        sessionManager = new SessionManager(this);
        userToken = sessionManager.getDataLogin().get("userToken");

        Intent intent = getIntent();
        transaksiStatus = intent.getStringExtra("transaksiStatus");
        alasanCancel = intent.getStringExtra("alasan_cancel");
        transaksiCode = intent.getStringExtra("transaksiCode");
        status = intent.getStringExtra("status");

        // The presenter calls equals on status, and on transaksiStatus when status is not "0". So
        // "status" has to be supplied, and "transaksiStatus" as well whenever status is anything
        // other than "0".
        presenter.setTransactionStatus(status,transaksiStatus);
        // Asynchronous. The loading dialog shows now and is hidden when the response or a
        // non-cancelled failure arrives.
        presenter.loadData(transaksiCode,userToken);

        // Both callbacks are empty, so taps and long presses on rows are detected but trigger
        // nothing here. The listener never intercepts, so the row views still receive their
        // touches.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(DetailTransaksiActivity.this,
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // NEW_TASK together with CLEAR_TASK clears every activity in the task, this one included,
        // and starts MainActivity as the new root. Back then does not return to this screen.
        selesaiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailTransaksiActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                DetailTransaksiActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void setPresenter(DetailTransaksiContract.Presenter presenter) {
        // Reached from the presenter's constructor, before that constructor returns to onCreate's
        // assignment of the same object.
        this.presenter = presenter;
    }

    @Override
    public void showView() {
        // Every view field is null until this runs, so no other method may touch the views before
        // the presenter has been constructed.
        tvTitle = findViewById(R.id.tv_title);
        tvNoOrder = findViewById(R.id.tv_no_order);
        tvNoMeja = findViewById(R.id.tv_no_meja);
        tvTempat = findViewById(R.id.tv_tempat);
        tvSubtotal = findViewById(R.id.tv_subtotal);
        tvPajak = findViewById(R.id.tv_pajak);
        tvTotal = findViewById(R.id.tv_total);
        tvSurcharge = findViewById(R.id.tv_surcharge);
        cetakStrukButton = findViewById(R.id.btn_cetak_struk);
        selesaiButton = findViewById(R.id.btn_selesai);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void showToolBar() {
        //ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Detail Pesananan"); // Judul Toolbar
        setSupportActionBar(toolbar);
        // Display icon in the toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The toolbar's up arrow simply finishes this activity rather than navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
        // Paired with hideLoading. The presenter shows the dialog at the start of loadData and
        // hides it in onResponse, or in onFailure unless the call was cancelled.
        JajananProgressDialog.show(DetailTransaksiActivity.this);
    }

    @Override
    public void hideLoading() {
        JajananProgressDialog.dismiss();
    }

    @Override
    public void showDialogError(String msg) {
        JajananDialog.dialogGeneral(DetailTransaksiActivity.this, msg, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void showHandling(Throwable throwable) {
        JajananHanding.handling(DetailTransaksiActivity.this,throwable);
    }

    /**
     * Used when status is not "0". selesaiButton is shown and cetakStrukButton hidden.
     */
    @Override
    public void printStructVisible() {
        selesaiButton.setVisibility(View.VISIBLE);
        cetakStrukButton.setVisibility(View.GONE);
    }

    /**
     * Used when status is "0"; the resulting visibility matches printStructVisible.
     */
    @Override
    public void printStructInvisible() {
        cetakStrukButton.setVisibility(View.GONE);
        selesaiButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void transactionStatusSuccess() {
        // Only the success case, transaksiStatus "2", leaves the print button enabled. The cancel
        // and failed cases relabel it and disable it.
        cetakStrukButton.setText("Cetak Struk");
        cetakStrukButton.setEnabled(true);
    }

    @Override
    public void transactionStatusCancel() {
        cetakStrukButton.setText("Pesanan Cancel");
        cetakStrukButton.setEnabled(false);
    }

    @Override
    public void transactionStatusFailed() {
        cetakStrukButton.setText("Pesanan Gagal");
        cetakStrukButton.setEnabled(false);
    }

    @Override
    public void showTransactionData(Response<DetaiTransaksiResponse> response) {
        // The presenter calls this only when the body is non-null and its code is 0, so
        // body().getData() is read without checks.
        tvTitle.setText(response.body().getData().getFoodcourtName());
        tvNoOrder.setText("No. Order " + response.body().getData().getTransaksiKode());
        tvNoMeja.setText("No Meja " + response.body().getData().getMejaKode());
        // Subtotal, tax, total and surcharge are each passed through JajananRupiah.convert before
        // display.
        tvSubtotal.setText(JajananRupiah.convert(response.body().getData().getTransaksiSubtotal()));
        tvPajak.setText(JajananRupiah.convert(response.body().getData().getTransaksiPajak()));
        tvTotal.setText(JajananRupiah.convert(response.body().getData().getTransaksiTotal()));
        tvSurcharge.setText(JajananRupiah.convert(response.body().getData().getTransaksi_surcharge()));
        transaksiDetails = response.body().getData().getTransaksiDetail();
    }

    @Override
    public void showDetailTransaction(List<DetailTransaksiModel> transaksiDetals, String transaksiKode) {
        //Tenan & Menu Item
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);
        sectionAdapter = new SectionedRecyclerViewAdapter();

        // Collects distinct tenant names in first-seen order. For items from tenants A, B, A this
        // gives [A, B], then section A with items 1 and 3 and section B with item 2.
        List<String> tenanNames = new ArrayList<>();
        for(int i = 0; i < transaksiDetals.size(); i++) {
            String tenanName  = transaksiDetals.get(i).getTenanName();
            if (!tenanNames.contains(tenanName)) {
                tenanNames.add(tenanName);
            }
        }

        for(int j=0;j<tenanNames.size(); j++){
            String tenanName = tenanNames.get(j);
            List<DetailTransaksiModel> detailArray = new ArrayList<DetailTransaksiModel>();
            for(int k=0;k<transaksiDetals.size();k++){
                // equals is called on each item's tenant name, so every item needs a non-null
                // tenant name at this point.
                if (transaksiDetals.get(k).getTenanName().equals(tenanName)){
                    detailArray.add(transaksiDetals.get(k));
                }
            }
            if(detailArray.size() > 0){
                // Each section also receives status, the transaction code and the user token
                // alongside its own items.
                SectionDetailTransaksi sectionDetailTransaksi  = new SectionDetailTransaksi(
                        tenanName, DetailTransaksiActivity.this,detailArray,status,transaksiKode,userToken);
                sectionAdapter.addSection(sectionDetailTransaksi);
            }
        }
        recyclerView.setAdapter(sectionAdapter);
    }


    @Override
    protected void onDestroy() {
        // Cancelling the pending call makes onFailure return early, so neither the dialog nor the
        // views are touched after destruction.
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu, including the refresh item, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Re-applies the button state from the same intent values, then reloads the data with a
        // fresh call and loading dialog.
        if (id == R.id.action_refresh_button) {
            presenter.setTransactionStatus(status,transaksiStatus);
            presenter.loadData(transaksiCode,userToken);
        }
        return super.onOptionsItemSelected(item);
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches into tap and long-press callbacks with the touched child and its position.
     * The GestureDetector recognizes the gestures, and onInterceptTouchEvent feeds it every event.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the up
                    // event of a single tap, which is what triggers onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through this callback instead of through the
                    // interception return value, so they use the child under the press point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always false, so the RecyclerView keeps handling scrolling and the children still
            // get the event.
            return false;
        }

        /**
         * Only called after onInterceptTouchEvent returns true, which never happens here.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
