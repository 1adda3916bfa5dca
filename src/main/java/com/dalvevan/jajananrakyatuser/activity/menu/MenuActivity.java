/*
 * Shows one tenant's products as collapsible category groups and lets the user set a quantity and
 * note for each, storing the order locally. onCreate reads login, foodcourt and tenant data from
 * the session, has the presenter set up the toolbar and views, loads the stored master transaction
 * for the foodcourt, then asks for categories. onGetCategorySuccess collects the category names
 * and asks for the menu, and showMenu groups the products under those names. The inner adapter
 * writes each quantity or note change through TransaksiDataSource, recalculates the master
 * transaction's subtotal, tax and total, and refreshes the count and price labels the activity
 * passed in. The master transaction object is shared by reference between the activity and the
 * adapter.
 */
package com.dalvevan.jajananrakyatuser.activity.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.ConfirmPesananActivity;
import com.dalvevan.jajananrakyatuser.activity.vertical.Recipe;
import com.dalvevan.jajananrakyatuser.activity.vertical.RecipeViewHolder;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.helper.SessionManager;
import com.dalvevan.jajananrakyatuser.helper.Utility;
import com.dalvevan.jajananrakyatuser.helper.database.DBHelper;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.Kategori;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TenantModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends AppCompatActivity implements MenuContract.View{
    /**
     * Assigned in onCreate, and can also be replaced through setPresenter.
     */
    MenuContract.Presenter presenter;
    LinearLayout buttonLayout,alamatLayout;
    ImageView tenantImageView;
    TextView totalPriceText,foodcourtNameText,orderCountText,detailText;
    DBHelper dbHelper = new DBHelper(this);
    TransaksiDataSource transaksiDataSource = new TransaksiDataSource(this);

    /**
     * Replaced in onCreate by the stored master transaction for the foodcourt; its transaction
     * code keys every count and total lookup, and the adapter updates this same object.
     */
    MasterTransaksiModel masterTransaksi = new MasterTransaksiModel();
    /**
     * Passed to the adapter, which replaces its own reference with the stored line on every child
     * bind.
     */
    TransaksiModel transaksi = new TransaksiModel();

    /**
     * Category groups that showMenu appends and that the adapter uses as its parent list.
     */
    List<Recipe> recipes = new ArrayList<>();
    private RecipeAdapterNew mAdapter;
    RecyclerView menuRecyclerView;

    String foodcourtCode,foodcourtName,foodcourtImage,foodcourtAlamat,userToken,tenantCode,tenantName,tenantImage;
    List<TenantModel> tenantList = new ArrayList<>();
    /**
     * Filled by onGetCategorySuccess in the order received; showMenu creates groups in this order.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    List<Kategori> categories = new ArrayList<>();

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        session = new SessionManager(this);
        // Each map is read by fixed keys below; a missing key leaves that field null.
        HashMap<String, String> dataLogin = session.getDataLogin();
        HashMap<String, String> dataFoodcourt = session.getDataFoodcourt();
        HashMap<String, String> dataTenant = session.getDataTenant();

        userToken = dataLogin.get("userToken");

        foodcourtName = dataFoodcourt.get("foodcourtName");
        foodcourtImage = dataFoodcourt.get("foodcourtImage");
        foodcourtAlamat = dataFoodcourt.get("foodcourtAlamat");
        foodcourtCode = dataFoodcourt.get("foodcourtCode");

        tenantName = dataTenant.get("tenantName");
        tenantImage = dataTenant.get("tenantImage");
        tenantCode = dataTenant.get("tenantCode");

        presenter = new MenuPresenter(this);
        // The lines below use view fields that showView assigns, so those fields must be set by
        // this point or the setText calls fail.
        presenter.initToolbar();
        presenter.initView();

        // The title label gets the tenant's name and the image view the tenant's image, both read
        // from the session.
        foodcourtNameText.setText(tenantName);
        Glide.with(MenuActivity.this)
                .load(tenantImage)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(tenantImageView);

        // Loads the stored master transaction for this foodcourt, so a count and total left from
        // an earlier visit show at once.
        masterTransaksi = transaksiDataSource.getMasterTransaksiFoodcourt(foodcourtCode);
        orderCountText.setText(transaksiDataSource.getJumlahProduk(masterTransaksi.getTransaksiCode()));
        // Shows the stored subtotal for that transaction code, formatted by JajananRupiah.
        totalPriceText.setText(JajananRupiah.convert(String.valueOf(transaksiDataSource.getHargaTotal(masterTransaksi.getTransaksiCode()))));

        // hide the bottom buttons while scrolling down, show them again when scrolling up
        menuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Checking visibility first keeps the fade from restarting on every scroll
                    // event in the same direction.
                    if (buttonLayout.isShown()) {
                        Animation animFadeOut = AnimationUtils.loadAnimation(MenuActivity.this,android.R.anim.fade_out);
                        buttonLayout.setAnimation(animFadeOut);
                        buttonLayout.setVisibility(View.GONE);
                    }
                } else if (dy < 0) {
                    if (!buttonLayout.isShown()) {
                        Animation animFadeIn = AnimationUtils.loadAnimation(MenuActivity.this, android.R.anim.fade_in);
                        buttonLayout.setAnimation(animFadeIn);
                        buttonLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the displayed text with the literal "Rp 0,-", so this test depends on
                // how JajananRupiah.convert formats a zero total.
                if(totalPriceText.getText().toString().equals("Rp 0,-")){
                    Toasty.error(MenuActivity.this,"Silahkan pilih menu pesanan",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(MenuActivity.this, ConfirmPesananActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Starts the fetch chain: categories first, then onGetCategorySuccess requests the
        // products, so showMenu has names to group by.
        presenter.getCategory(userToken,foodcourtCode);
    }

    @Override
    public void setPresenter(MenuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showView() {
        // Looks up the screen's views; every method that touches these fields needs this to have
        // run first.
        tenantImageView = findViewById(R.id.iv_tenant);
        foodcourtNameText = findViewById(R.id.tv_nama_foodcourt);
        alamatLayout = findViewById(R.id.linear_aLamat);
        menuRecyclerView = findViewById(R.id.rvDaftarMenu);
        buttonLayout = findViewById(R.id.linear_button);
        totalPriceText = findViewById(R.id.tv_total_pesanan);
        orderCountText = findViewById(R.id.tv_jumlah_pesanan);
        detailText = findViewById(R.id.tv_detail);
    }

    @Override
    public void showToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Menu List");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The up arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //show loading
    @Override
    public void showLoading() {
        JajananProgressDialog.show(this);
    }

    @Override
    public void hideLoading() {
        JajananProgressDialog.dismiss();
    }

    //show Dialog Error
    @Override
    public void showDialogError(String message) {
        // The dialog's only action closes it.
        JajananDialog.dialogGeneral(MenuActivity.this, message, new DialogAction() {
            @Override
            public void okClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    //show handling
    @Override
    public void showHandling(Throwable throwable) {
        JajananHanding.handling(this, throwable);
    }

    @Override
    public void showMenu(List<TenantModel> data) {

        // Builds one group per category name, in the order the names were collected. For names X
        // and Y and products A (X), B (Y) and C (Z), this gives two groups, X with A and Y with B;
        // C matches no name and is not shown.
        for (int i = 0; i < categoryNames.size(); i++){
            String category = categoryNames.get(i);
            List<TenantModel> categoryList = new ArrayList<>();
            for (int j = 0; j < data.size(); j++){
                // Each product is copied field by field into a fresh model before the category
                // test, so the adapter holds its own objects.
                TenantModel model = new TenantModel();
                model.setProdukCode(data.get(j).getProdukCode());
                model.setProdukName(data.get(j).getProdukName());
                model.setProdukDeskripsi(data.get(j).getProdukDeskripsi());
                model.setProdukHarga(data.get(j).getProdukHarga());
                model.setProdukImg(data.get(j).getProdukImg());
                model.setProdukStatus(data.get(j).getProdukStatus());
                model.setKategoriCode(data.get(j).getKategoriCode());
                model.setKategoriName(data.get(j).getKategoriName());
                model.setSatuanCode(data.get(j).getSatuanCode());
                model.setSatuanName(data.get(j).getSatuanName());
                model.setDiskonCode(data.get(j).getDiskonCode());
                model.setDiskonSimbol(data.get(j).getDiskonSimbol());
                model.setDiskonHarga(data.get(j).getDiskonHarga());
                // The whole product category name must equal the category name.
                if (data.get(j).getKategoriName().equals(category)){
                    categoryList.add(model);
                }
            }

            // A category with no products gets no group, so no empty header is shown.
            if (categoryList.size() > 0) {
                recipes.add(new Recipe(category, categoryList));
            }
        }

        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the activity's count and price labels, the foodcourt code and the
        // master transaction object, so its writes update this screen directly.
        mAdapter = new RecipeAdapterNew(this, recipes,this, orderCountText,totalPriceText,foodcourtCode,masterTransaksi,transaksi);
        menuRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // No extra work is done on expand or collapse.
        mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @UiThread
            @Override
            public void onParentExpanded(int parentPosition) {
            }

            @UiThread
            @Override
            public void onParentCollapsed(int parentPosition) {
            }
        });

    }

    @Override
    public void onGetCategorySuccess(List<Kategori> data) {
        // Names are appended in the order received; a repeated name yields a separate group for
        // each copy in showMenu.
        for (int i = 0; i < data.size(); i++){
            categoryNames.add(data.get(i).getKategoriName());
        }
        // Products are requested only after the category names are stored, since showMenu needs
        // them for grouping.
        presenter.getMenu(userToken,foodcourtCode,tenantCode);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(MenuActivity.this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds category groups as parents and products as children, and writes quantity and note
     * changes to the local order tables. The labels and the master transaction it receives belong
     * to the activity, so its updates show on that screen.
     */
    private class RecipeAdapterNew extends ExpandableRecyclerAdapter<Recipe, TenantModel, RecipeViewHolder,RecipeAdapterNew.ViewHolder> {
        /**
         * isParentViewType treats 0 and 1 as parent types and any other value, here 3, as a child
         * type.
         */
        private static final int PARENT_VEGETARIAN = 0;
        private static final int PARENT_NORMAL = 1;
        private static final int CHILD_VEGETARIAN = 2;
        private static final int CHILD_NORMAL = 3;
        private LayoutInflater mInflater;
        private List<Recipe> mRecipeList;
        Context context;
        MenuActivity menuActivity;
        TextView orderCountView,totalPriceView;
        private String codeFood;
        private int sum = 0;
        private MasterTransaksiModel masterTransaksiModel = new MasterTransaksiModel();
        private TransaksiModel transaksiModels = new TransaksiModel();

        public RecipeAdapterNew(Context context, @NonNull List<Recipe> recipeList, MenuActivity menuActivity, TextView orderCountView,
                                TextView totalPriceView,String codeFood,MasterTransaksiModel masterTransaksiModel,TransaksiModel transaksiModel) {
            super(recipeList);
            mRecipeList = recipeList;
            mInflater = LayoutInflater.from(context);
            this.context = context;
            this.menuActivity = menuActivity;
            this.orderCountView = orderCountView;
            this.totalPriceView = totalPriceView;
            this.codeFood = codeFood;
            this.masterTransaksiModel = masterTransaksiModel;
            this.transaksiModels = transaksiModel;
        }

        @UiThread
        @NonNull
        @Override
        public RecipeViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
            View recipeView = mInflater.inflate(R.layout.recipe_view, parentViewGroup, false);
            return new RecipeViewHolder(recipeView);
        }

        @UiThread
        @NonNull
        @Override
        public ViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
            View menuView;
            menuView = mInflater.inflate(R.layout.item_daftar_menu, childViewGroup, false);
            return new ViewHolder(menuView);
        }

        @UiThread
        @Override
        public void onBindParentViewHolder(@NonNull RecipeViewHolder recipeViewHolder, final int parentPosition, @NonNull Recipe recipe) {
            recipeViewHolder.bind(recipe);
        }

        @Override
        public void onBindChildViewHolder(@NonNull final ViewHolder holder, final int parentPosition, final int childPosition, @NonNull final TenantModel tenantModel) {
            // Reads the stored order line for this product. Null means the product is not in the
            // order, and the row then shows quantity 0 with both note controls hidden.
            transaksiModels = transaksiDataSource.getSingleTransaksiProduct(tenantModel.getProdukCode());

            holder.mIngredientTextView.setText(tenantModel.getProdukName());
            holder.tvHargaBaru.setText(JajananRupiah.convert(tenantModel.getProdukHarga()));
            Glide.with(context)
                    .load(tenantModel.getProdukImg())
                    .crossFade()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image_menu);

            // A discount price other than "0" or empty is shown next to the regular price, which
            // is struck through. The flag is cleared in the other branch because a recycled row
            // may still carry it.
            if(!tenantModel.getDiskonHarga().equals("0") && !tenantModel.getDiskonHarga().equals("")){
                holder.tvHargaEdit.setText(JajananRupiah.convert(tenantModel.getDiskonHarga()));
                holder.tvHargaEdit.setVisibility(View.VISIBLE);
                holder.tvHargaBaru.setPaintFlags(holder.tvHargaBaru.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                holder.tvHargaEdit.setVisibility(View.GONE);
                holder.tvHargaBaru.setPaintFlags(holder.tvHargaBaru.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Rows are recycled, so both the note button and the note field are set explicitly in
            // each branch. This keeps state from another product from leaking into this row; the
            // watcher of the row's previous product goes first, so that product's note is kept.
            holder.et_catatan.removeTextChangedListener(holder.noteWatcher);
            if(transaksiModels != null){
                // The note button shows only when the stored quantity is above 0.
                if(Integer.parseInt(transaksiModels.getProdukJumlah()) > 0){
                    holder.btn_catatan.setVisibility(View.VISIBLE);
                }else{
                    holder.btn_catatan.setVisibility(View.GONE);
                }

                if(transaksiModels.getNote() != null && !transaksiModels.getNote().equals("")){
                    holder.et_catatan.setText(transaksiModels.getNote());
                    holder.et_catatan.setVisibility(View.VISIBLE);
                }else{
                    holder.et_catatan.setText("");
                    holder.et_catatan.setVisibility(View.GONE);
                }
            }else{
                holder.btn_catatan.setVisibility(View.GONE);
                holder.et_catatan.setText("");
                holder.et_catatan.setVisibility(View.GONE);
            }

            // Each edit stores the whole current text as this product's note, looked up by product
            // code, so no separate save step is needed.
            holder.noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    TransaksiModel transaksiModel = new TransaksiModel();
                    transaksiModel.setNote(charSequence.toString());
                    transaksiModel.setProdukCode(tenantModel.getProdukCode());
                    transaksiDataSource.updateNoteTransaksi(transaksiModel);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // Attached only after the stored note has been set above, so restoring that note does
            // not write it back.
            holder.et_catatan.addTextChangedListener(holder.noteWatcher);

            // Revealing the field hides the button; the field stays visible for this row until the
            // next bind.
            holder.btn_catatan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.btn_catatan.setVisibility(View.GONE);
                    holder.et_catatan.setVisibility(View.VISIBLE);
                }
            });

            // Limits the quantity to 0..999 and starts from the stored count, or from 0 when no
            // line exists.
            holder.numberButton.setRange(0, 999);
            holder.numberButton.setNumber(transaksiModels != null ? transaksiModels.getProdukJumlah() : "0");
            holder.numberButton.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
                @Override
                public void onValueChange(ElegantNumberButton elegantNumberButton, int oldValue, int newValue) {
                    TransaksiModel transaksiModel = new TransaksiModel();
                    // Quantity 0 removes the product's line instead of storing a zero count.
                    if (newValue == 0) {
                        holder.btn_catatan.setVisibility(View.GONE);
                        transaksiDataSource.deleteTransaksi(tenantModel.getProdukCode());
                        // The subtotal is read back after the delete, with non-digit characters
                        // removed before parsing. Service is 5% of it and tax is 10% of subtotal
                        // plus service, each truncated: 20000 gives service 1000, tax 2100 (of
                        // 21000) and total 23100.
                        int sumHargaTotal = Integer.valueOf(String.valueOf(transaksiDataSource.getHargaTotal(masterTransaksiModel.getTransaksiCode())).replaceAll("[^0-9]", ""));
                        int itemService = (int) (sumHargaTotal * 0.05f);
                        int subTotalService = sumHargaTotal + itemService;
                        int itemPajak = (int) (subTotalService * 0.1f);
                        int totalPrice = (sumHargaTotal + itemService + itemPajak);
                        // The master transaction is saved with an empty table code on every
                        // change.
                        masterTransaksiModel.setMejaCode("");
                        masterTransaksiModel.setTransaksiSubtotal(String.valueOf(sumHargaTotal));
                        masterTransaksiModel.setTransaksiPajak(String.valueOf(itemPajak));
                        masterTransaksiModel.setTransaksiTotal(String.valueOf(totalPrice));
                        transaksiDataSource.updateMasterTransaksi(masterTransaksiModel);

                        // The labels show stored values: the product count and the subtotal, not
                        // the total that includes service and tax.
                        orderCountView.setText(transaksiDataSource.getJumlahProduk(masterTransaksiModel.getTransaksiCode()));
                        totalPriceView.setText(JajananRupiah.convert(String.valueOf(transaksiDataSource.getHargaTotal(masterTransaksiModel.getTransaksiCode()))));
                    } else {
                        // Any nonzero quantity shows the note button.
                        holder.btn_catatan.setVisibility(View.VISIBLE);
                        transaksiModel.setProdukCode(tenantModel.getProdukCode());
                        transaksiModel.setProdukName(tenantModel.getProdukName());
                        transaksiModel.setProdukHarga(tenantModel.getProdukHarga());
                        transaksiModel.setKategoriCode(tenantModel.getKategoriCode());
                        transaksiModel.setKategoriName(tenantModel.getKategoriName());
                        transaksiModel.setSatuanCode(tenantModel.getSatuanCode());
                        transaksiModel.setSatuanName(tenantModel.getSatuanName());
                        transaksiModel.setDiskonCode(tenantModel.getDiskonCode());
                        transaksiModel.setDiskonSimbol(tenantModel.getDiskonSimbol());
                        transaksiModel.setDiskonHarga(tenantModel.getDiskonHarga());
                        transaksiModel.setProdukJumlah(String.valueOf(newValue));
                        // The note comes from the row's field, so text typed there is kept when
                        // the quantity changes.
                        transaksiModel.setNote(holder.et_catatan.getText().toString());
                        // Ties the line to the master transaction loaded in onCreate.
                        transaksiModel.setTransaksiCode(masterTransaksiModel.getTransaksiCode());
                        transaksiModel.setTenanCode(tenantCode);
                        transaksiModel.setTenanName(tenantName);
                        // The final unit price is the discount price whenever it is non-null,
                        // non-empty and not "0". Otherwise the regular product price is used.
                        if (tenantModel.getDiskonHarga() != null && !tenantModel.getDiskonHarga().equals("") && !tenantModel.getDiskonHarga().equals("0")){
                            transaksiModel.setProdukHargaFinal(tenantModel.getDiskonHarga());
                        }
                        else
                        {
                            transaksiModel.setProdukHargaFinal(tenantModel.getProdukHarga());
                        }

                        // A new detail code is generated only for a product not yet stored. An
                        // existing line keeps its own stored detail code.
                        if (!transaksiDataSource.CheckIsTransaksiProductAlreadyInDBorNot(tenantModel.getProdukCode())) {
                            transaksiModel.setTransaksiDetailCode(Utility.generateCode("TRANSAKSI"));
                            transaksiDataSource.addTransaksi(transaksiModel);
                        } else {
                            transaksiModel.setTransaksiDetailCode(transaksiDataSource.getSingleTransaksiProduct(tenantModel.getProdukCode()).getTransaksiDetailCode());
                            transaksiDataSource.updateTransaksi(transaksiModel);
                        }
                        // Refreshes the cached line to what was just written.
                        transaksiModels = transaksiDataSource.getSingleTransaksiProduct(tenantModel.getProdukCode());
                        // Read after the write, so the new quantity is counted.
                        int sumHargaTotal = Integer.valueOf(String.valueOf(transaksiDataSource.getHargaTotal(masterTransaksiModel.getTransaksiCode())).replaceAll("[^0-9]", ""));
                        // The same 5% service charge and 10% tax as when a line is removed above.
                        int itemService = (int) (sumHargaTotal * 0.05f);
                        int itemPajak = (int) ((sumHargaTotal + itemService) * 0.1f);
                        int totalPrice = (sumHargaTotal + itemService + itemPajak);
                        masterTransaksiModel.setMejaCode("");
                        masterTransaksiModel.setTransaksiSubtotal(String.valueOf(sumHargaTotal));
                        masterTransaksiModel.setTransaksiPajak(String.valueOf(itemPajak));
                        masterTransaksiModel.setTransaksiTotal(String.valueOf(totalPrice));
                        // Saved after the line is written, so the stored sums include this change.
                        transaksiDataSource.updateMasterTransaksi(masterTransaksiModel);

                        orderCountView.setText(transaksiDataSource.getJumlahProduk(masterTransaksiModel.getTransaksiCode()));
                        totalPriceView.setText(JajananRupiah.convert(String.valueOf(transaksiDataSource.getHargaTotal(masterTransaksiModel.getTransaksiCode()))));
                    }
                }
            });
        }

        /**
         * Every group uses one parent layout and every product one child layout.
         */
        @Override
        public int getParentViewType(int parentPosition) {
            return PARENT_NORMAL;
        }

        @Override
        public int getChildViewType(int parentPosition, int childPosition) {
            return CHILD_NORMAL;
        }

        @Override
        public boolean isParentViewType(int viewType) {
            return viewType == PARENT_VEGETARIAN || viewType == PARENT_NORMAL;
        }

        /**
         * Holds the views of one product row; noteWatcher keeps the watcher currently attached to
         * et_catatan so the next bind can remove it.
         */
        public class ViewHolder extends ChildViewHolder {
            private TextView mIngredientTextView;
            private TextView tvHargaEdit;
            private TextView tvHargaBaru;
            private ElegantNumberButton numberButton;
            private Button btn_catatan;
            private EditText et_catatan;
            private ImageView image_menu;
            private TextWatcher noteWatcher;

            public ViewHolder(View view) {
                super(view);

                mIngredientTextView = view.findViewById(R.id.tvNamaMakanan);
                tvHargaEdit = view.findViewById(R.id.tvHargaEdit);
                tvHargaBaru = view.findViewById(R.id.tvHargaBaru);
                numberButton = view.findViewById(R.id.numberButton);
                btn_catatan = view.findViewById(R.id.btn_catatan);
                et_catatan = view.findViewById(R.id.et_catatan);
                image_menu = view.findViewById(R.id.image_menu);
            }
        }
    }


}
