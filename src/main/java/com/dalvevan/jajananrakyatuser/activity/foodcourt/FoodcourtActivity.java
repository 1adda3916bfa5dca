/*
 * Shows the foodcourt stored in the session (image, name and address) above a three-column grid of
 * its tenants, and lets the user pick one. onCreate creates a FoodcourtPresenter, binds the views
 * and an adapter over the shared tenant list, and then asks the presenter for tenants. The
 * presenter calls back showLoading, hideLoading, showMenu or the error methods. Tapping an open
 * tenant stores the foodcourt's transaction code and that tenant's data in the session and opens
 * MenuNewActivity. RecyclerTouchListener turns raw touches into tap and long-press callbacks.
 */
package com.dalvevan.jajananrakyatuser.activity.foodcourt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.menunew.MenuNewActivity;
import com.dalvevan.jajananrakyatuser.adapter.TenantAdapter;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.FoodcourtModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.FoodcourtDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.FoodcourtResponse;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodcourtActivity extends AppCompatActivity implements FoodcourtContract.View {

    String userToken, foodcourtName, foodcourtImage, foodcourtAlamat, foodcourtCode;

    ImageView foodcourtImageView;
    TextView foodcourtNameText;
    TextView addressText;
    RecyclerView tenantRecycler;
    LinearLayout addressLayout;
    private SessionManager session;
    /**
     * The adapter holds this same list object, so showMenu appends into it and notifies the
     * adapter rather than replacing the reference.
     */
    List<FoodcourtModel> tenantList = new ArrayList<>();

    TransaksiDataSource transaksiDataSource = new TransaksiDataSource(this);

    TenantAdapter tenantAdapter;

    FoodcourtContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodcourt);
        // The presenter's constructor calls setPresenter with itself, so the field is set here. It
        // must be set before the getMenu call at the end of onCreate.
        presenter = new FoodcourtPresenter(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Tenant");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The toolbar's up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        session = new SessionManager(FoodcourtActivity.this);
        HashMap<String, String> user = session.getDataLogin();
        HashMap<String, String> foodcourtuser = session.getDataFoodcourt();

        userToken = user.get("userToken");
        foodcourtName = foodcourtuser.get("foodcourtName");
        foodcourtImage = foodcourtuser.get("foodcourtImage");
        foodcourtAlamat = foodcourtuser.get("foodcourtAlamat");
        foodcourtCode = foodcourtuser.get("foodcourtCode");

        foodcourtImageView = findViewById(R.id.iv_foodcourt);
        foodcourtNameText = findViewById(R.id.tv_nama_foodcourt);
        addressText = findViewById(R.id.tv_alamat);
        addressLayout = findViewById(R.id.linear_aLamat);
        tenantRecycler = findViewById(R.id.recyler_grid_tenant);

        tenantRecycler.setLayoutManager(new GridLayoutManager(FoodcourtActivity.this, 3));
        tenantRecycler.setItemAnimator(new DefaultItemAnimator());
        tenantRecycler.setFocusable(false);
        tenantAdapter = new TenantAdapter(FoodcourtActivity.this, tenantList);
        tenantRecycler.setAdapter(tenantAdapter);
        // The list is still empty here; rows appear only when showMenu adds the fetched tenants.
        tenantAdapter.notifyDataSetChanged();

        // Loads the foodcourt image from the session value with a cross-fade, and Glide's ALL disk
        // strategy caches both the source and the resized image.
        Glide.with(this).load(foodcourtImage)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(foodcourtImageView);

        foodcourtNameText.setText(foodcourtName);
        addressText.setText(foodcourtAlamat);

        // Taps are detected through a touch listener on the RecyclerView, not inside the adapter.
        // The position passed in indexes tenantList directly.
        tenantRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), tenantRecycler, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tenant counts as open only when getIsBuka equals the string "1"; any other
                // value shows the closed toast instead.
                if (tenantList.get(position).getIsBuka().equals("1")) {
                    // Looks up the pending transaction for this foodcourt and keeps its code in
                    // the session, where ReceiptActivity later reads it through getTransaksiCode.
                    String transaksiCode = transaksiDataSource.getMasterTransaksiCodeFoodcourt(foodcourtCode);
                    session.setTransaksiCode(transaksiCode);

                    // Stored as code, name, image; ReceiptActivity reads the tenant name back
                    // through getDataTenant.
                    session.setDataTenant(
                            tenantList.get(position).getTenanCode(),
                            tenantList.get(position).getTenanName(),
                            tenantList.get(position).getTenantImg());
                    Intent intent = new Intent(FoodcourtActivity.this, MenuNewActivity.class);
                    startActivity(intent);

                } else
                    Toasty.normal(FoodcourtActivity.this, "Maap Tenant yang Anda pilih sedang tutup", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The fetch starts last, so the adapter and the touch listener already exist when the
        // presenter's callbacks arrive.
        presenter.getMenu(userToken, foodcourtCode);
    }

    /**
     * Fetches tenants directly, without the presenter, and shows its own progress dialog. On code
     * 0 it swaps in the returned list and builds a new adapter and layout manager, because the old
     * adapter still points at the previous list.
     */
    private void listFoodcourt(String dataFoodcourt) {
        JajananProgressDialog.show(FoodcourtActivity.this);
        RestApiService apiService = Api.getInstance().createService(RestApiService.class, FoodcourtDeserialization.converterFactory());
        Call<FoodcourtResponse> call = apiService.listFoodcourt(userToken, "FC-04174807090642");
        call.enqueue(new Callback<FoodcourtResponse>() {
            @Override
            public void onResponse(Call<FoodcourtResponse> call, Response<FoodcourtResponse> response) {
                JajananProgressDialog.dismiss();

                // Any code other than 0 only closes the dialog, and the grid stays as it was.
                if (response.body().getCode() == 0) {
                    tenantList = response.body().getData();
                    tenantRecycler.setLayoutManager(new GridLayoutManager(FoodcourtActivity.this, 3));
                    tenantRecycler.setItemAnimator(new DefaultItemAnimator());
                    tenantRecycler.setFocusable(false);
                    tenantAdapter = new TenantAdapter(FoodcourtActivity.this, tenantList);
                    tenantRecycler.setAdapter(tenantAdapter);
                }
            }

            @Override
            public void onFailure(Call<FoodcourtResponse> call, Throwable t) {
                JajananProgressDialog.dismiss();
                JajananHanding.handling(FoodcourtActivity.this, t);
            }
        });
    }

    /**
     * Callbacks for item gestures. The position is the child's position in the RecyclerView, as
     * found under the touch point.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Uses a GestureDetector to decide when a touch sequence is a tap or a long press, and then
     * reports the item under the finger.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private FoodcourtActivity.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final FoodcourtActivity.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is reported from the detector itself, using the item under the
                    // press location; nothing happens if no item is there.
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
            // The click fires only when an item is under the touch and the detector has just
            // recognized a completed tap, so scrolls and drags do not count as clicks.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the RecyclerView keeps handling scrolling and its
            // children's own touches, and onTouchEvent below is never routed here.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    @Override
    public void setPresenter(FoodcourtContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        JajananProgressDialog.show(FoodcourtActivity.this);
    }

    @Override
    public void hideLoading() {
        JajananProgressDialog.dismiss();
    }

    @Override
    public void showDialogError(String message) {
        // Shows the message in a general dialog whose OK action only cancels it.
        JajananDialog.dialogGeneral(this, message, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void showHandling(Throwable throwable) {
        JajananHanding.handling(this, throwable);
    }

    @Override
    public void showMenu(List<FoodcourtModel> models) {
        // Appends without clearing, so each call adds its models after the rows already in the
        // list.
        tenantList.addAll(models);
        tenantAdapter.notifyDataSetChanged();
    }
}
