/*
 * Lists a tenant's products in a RecyclerView and turns each row's quantity control into writes to
 * the local order tables through TransaksiDataSource. Binding a row reads that product's stored
 * order line to restore its quantity and note. Changing the quantity adds, updates or deletes that
 * line, recomputes subtotal, service, tax and total for the order code, writes them to the master
 * record, and sets the activity's badge to the product count. Typing a note saves it to the
 * product's stored line on each change. The data source is built in onCreateViewHolder, so binding
 * relies on a holder having been created first.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.activity.menunew.MenuNewActivity;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.helper.Utility;
import com.dalvevan.jajananrakyatuser.helper.database.TransaksiDataSource;
import com.dalvevan.jajananrakyatuser.model.MasterTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.TenantModel;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter  {


    /**
     * Created again each time a holder is created, and used by every bind, quantity listener and
     * note watcher.
     */
    TransaksiDataSource transaksiDataSource;

    Context context;
    List<TenantModel> tenantList;
    /**
     * Tenant code and name are copied onto each stored order line; the food court code goes onto
     * the master record.
     */
    String foodCourtCode, tenanCode, tenanName;  //data pesanan
    /**
     * Order code that groups the stored lines; totals and the product count are looked up by it.
     */
    String transaksiCode;
    /**
     * One master record reused for every quantity change; the same six fields are set on it before
     * each update.
     */
    MasterTransaksiModel masterTransaksi = new MasterTransaksiModel();
    /**
     * Stored line of the product bound last; each bind overwrites it, so the note logic further
     * down reads the current row's line.
     */
    TransaksiModel singleTransaksi = new TransaksiModel();


    public MenuAdapter(List<TenantModel> tenantList, Context context, String foodCourtCode, String tenanCode, String tenanName, String transaksiCode) {
        this.tenantList = tenantList;
        this.context = context;
        this.foodCourtCode = foodCourtCode;
        this.tenanName = tenanName;
        this.tenanCode = tenanCode;
        this.transaksiCode = transaksiCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_daftar_menu, parent, false);
        transaksiDataSource = new TransaksiDataSource(context);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TenantModel tenant = tenantList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Null when the product has no stored line yet, which shows quantity 0 and hides the note
        // field.
        singleTransaksi = transaksiDataSource.getSingleTransaksiProduct(tenant.getProdukCode());

        Glide.with(context)
                .load(tenant.getProdukImg())
                .crossFade()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.image_menu);

        viewHolder.mIngredientTextView.setText(tenant.getProdukName());
        viewHolder.tvHargaBaru.setText(JajananRupiah.convert(tenant.getProdukHarga()));


        // A discount price other than "0" or "" is shown, with the base price struck through. Both
        // branches set the strike flag explicitly, because a recycled holder may still carry it
        // from another product.
        if (!tenant.getDiskonHarga().equals("0") && !tenant.getDiskonHarga().equals("")) {
            viewHolder.tvHargaEdit.setText(JajananRupiah.convert(tenant.getDiskonHarga()));
            viewHolder.tvHargaEdit.setVisibility(View.VISIBLE);
            viewHolder.tvHargaBaru.setPaintFlags(viewHolder.tvHargaBaru.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.tvHargaEdit.setVisibility(View.GONE);
            viewHolder.tvHargaBaru.setPaintFlags(viewHolder.tvHargaBaru.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Quantities run from 0 to 999; 0 is the value that removes the product from the order.
        viewHolder.numberButton.setRange(0, 999);

        if (singleTransaksi != null) {
            // The stored quantity is text and is restored as is.
            viewHolder.numberButton.setNumber(singleTransaksi.getProdukJumlah());
        } else {
            viewHolder.numberButton.setNumber("0");
        }

        // A new listener is set on every bind and captures the tenant now bound, so changes go to
        // this row's product.
        viewHolder.numberButton.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
            @Override
            public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
                TransaksiModel transaksiProduk = new TransaksiModel();
                int service = 0;
                int pajak = 0;
                int total = 0;


                // Quantity 0 hides the note field and deletes the product's line by product code;
                // totals are then recomputed from the lines that remain.
                if (newValue == 0) {
                    viewHolder.et_catatan.setVisibility(View.GONE);
                    transaksiDataSource.deleteTransaksi(tenant.getProdukCode());
                    // The order total from getHargaTotal is turned into text and every non-digit
                    // character is dropped before Integer.valueOf parses it.
                    String subtotal = String.valueOf(transaksiDataSource.getHargaTotal(transaksiCode)).replaceAll("[^0-9]", "");


                    // 5% service charge, 10% tax on subtotal plus service
                    service = (int) (Integer.valueOf(subtotal) * 0.05F);
                    // For a subtotal of 20000: service is 1000, tax is (20000 + 1000) × 0.1 =
                    // 2100, total is 1000 + 20000 + 2100 = 23100; each float product is cut to an
                    // int.
                    pajak = (int) ((Integer.valueOf(subtotal) + service) * 0.1F);
                    total = service + (Integer.valueOf(subtotal) + pajak);


                    masterTransaksi.setTransaksiCode(transaksiCode);
                    masterTransaksi.setFoodCourtCode(foodCourtCode);
                    // The table code is set to an empty string on every recompute.
                    masterTransaksi.setMejaCode("");
                    masterTransaksi.setTransaksiSubtotal(subtotal);
                    masterTransaksi.setTransaksiPajak(String.valueOf(pajak));
                    masterTransaksi.setTransaksiTotal(String.valueOf(total));
                    transaksiDataSource.updateMasterTransaksi(masterTransaksi);


                    // The badge shows this order's product count, or 0 when the lookup gives null
                    // or an empty string; the cast requires the context to be a MenuNewActivity.
                    String product = transaksiDataSource.getJumlahProduk(transaksiCode);
                    if (product != null && !product.equals("")){
                        ((MenuNewActivity) context).setBadgeValue(Integer.valueOf(product));
                    }else {
                        ((MenuNewActivity) context).setBadgeValue(0);
                    }


                } else {
                    viewHolder.et_catatan.setVisibility(View.VISIBLE);

                    // Every product field is copied from the tenant row, so the insert and the
                    // update write the same data.
                    transaksiProduk.setProdukCode(tenant.getProdukCode());
                    transaksiProduk.setProdukName(tenant.getProdukName());
                    transaksiProduk.setProdukHarga(tenant.getProdukHarga());
                    transaksiProduk.setKategoriCode(tenant.getKategoriCode());
                    transaksiProduk.setKategoriName(tenant.getKategoriName());
                    transaksiProduk.setSatuanCode(tenant.getSatuanCode());
                    transaksiProduk.setSatuanName(tenant.getSatuanName());
                    transaksiProduk.setDiskonCode(tenant.getDiskonCode());
                    transaksiProduk.setDiskonSimbol(tenant.getDiskonSimbol());
                    transaksiProduk.setDiskonHarga(tenant.getDiskonHarga());

                    // The quantity is stored as text. The note is what the note field holds, so
                    // the update keeps a note the text watcher below has saved.
                    transaksiProduk.setProdukJumlah(String.valueOf(newValue));
                    transaksiProduk.setNote(viewHolder.et_catatan.getText().toString());
                    transaksiProduk.setTransaksiCode(transaksiCode);
                    transaksiProduk.setTenanCode(tenanCode);
                    transaksiProduk.setTenanName(tenanName);
                    // As in the display above, a discount of null, "" or "0" falls back to the
                    // base price.
                    if (tenant.getDiskonHarga() != null && !tenant.getDiskonHarga().equals("") && !tenant.getDiskonHarga().equals("0")) {
                        transaksiProduk.setProdukHargaFinal(tenant.getDiskonHarga());
                    } else {
                        transaksiProduk.setProdukHargaFinal(tenant.getProdukHarga());
                    }


                    // A product with no stored line gets a newly generated detail code and is
                    // inserted; a product already stored is updated instead.
                    if (!transaksiDataSource.CheckIsTransaksiProductAlreadyInDBorNot(tenant.getProdukCode())) {
                        String transaksiDetailCode = Utility.generateCode("TRANSAKSI");
                        transaksiProduk.setTransaksiDetailCode(transaksiDetailCode);
                        transaksiDataSource.addTransaksi(transaksiProduk);
                    } else {
                        transaksiDataSource.updateTransaksi(transaksiProduk);
                    }

                    // Refreshes the shared field with the line just written.
                    singleTransaksi = transaksiDataSource.getSingleTransaksiProduct(tenant.getProdukCode());

                    // Same service, tax and total rule as the delete branch, now counting this
                    // product's new quantity.
                    String subtotal = String.valueOf(transaksiDataSource.getHargaTotal(transaksiCode)).replaceAll("[^0-9]", "");
                    // 5% service charge, 10% tax on subtotal plus service
                    service = (int) (Integer.valueOf(subtotal) * 0.05F);
                    pajak = (int) ((Integer.valueOf(subtotal) + service) * 0.1F);
                    total = service + (Integer.valueOf(subtotal) + pajak);


                    masterTransaksi.setTransaksiCode(transaksiCode);
                    masterTransaksi.setFoodCourtCode(foodCourtCode);
                    masterTransaksi.setMejaCode("");
                    masterTransaksi.setTransaksiSubtotal(subtotal);
                    masterTransaksi.setTransaksiPajak(String.valueOf(pajak));
                    masterTransaksi.setTransaksiTotal(String.valueOf(total));
                    transaksiDataSource.updateMasterTransaksi(masterTransaksi);

                    // Badge update as in the delete branch: product count, or 0 for a null or
                    // empty result.
                    String product = transaksiDataSource.getJumlahProduk(transaksiCode);
                    if (product != null && !product.equals("")){
                        ((MenuNewActivity) context).setBadgeValue(Integer.valueOf(product));
                    }else {
                        ((MenuNewActivity) context).setBadgeValue(0);
                    }

                }
            }
        });

        // The note field shows only when the stored quantity is above 0, with the saved note. The
        // watcher of the row's previous product goes first, so that product's note is kept.
        viewHolder.et_catatan.removeTextChangedListener(viewHolder.noteWatcher);
        if (singleTransaksi != null) {
            // The stored quantity text must parse as an integer here; a stored 0 keeps the note
            // field hidden.
            if (Integer.parseInt(singleTransaksi.getProdukJumlah()) > 0) {
                viewHolder.et_catatan.setVisibility(View.VISIBLE);
                if (singleTransaksi.getNote() != null && !singleTransaksi.getNote().equals("")) {
                    viewHolder.et_catatan.setText(singleTransaksi.getNote());
                } else {
                    viewHolder.et_catatan.setText("");
                }
            } else {
                viewHolder.et_catatan.setVisibility(View.GONE);
            }
        } else {
            viewHolder.et_catatan.setText("");
            viewHolder.et_catatan.setVisibility(View.GONE);
        }
        // The new watcher is created after the text is set above, so restoring a saved note does
        // not write it back; it is kept in the holder so the next bind can detach it.
        viewHolder.noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change writes the field's whole current text as the note of this product's
                // line, looked up by product code alone.
                TransaksiModel produk = new TransaksiModel();
                produk.setNote(charSequence.toString());
                produk.setProdukCode(tenant.getProdukCode());
                transaksiDataSource.updateNoteTransaksi(produk);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        viewHolder.et_catatan.addTextChangedListener(viewHolder.noteWatcher);

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return tenantList != null ? tenantList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the row's views plus the note watcher added at the last bind, which the next bind
     * removes before reusing the note field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_menu;
        private TextView mIngredientTextView;
        private TextView tvHargaEdit;
        private TextView tvHargaBaru;
        private EditText et_catatan;
        private ElegantNumberButton numberButton;
        private TextWatcher noteWatcher;

        public ViewHolder(View view) {
            super(view);
            mIngredientTextView = view.findViewById(R.id.tvNamaMakanan);
            tvHargaEdit = view.findViewById(R.id.tvHargaEdit);
            tvHargaBaru = view.findViewById(R.id.tvHargaBaru);
            numberButton = view.findViewById(R.id.numberButton);
            et_catatan = view.findViewById(R.id.et_catatan);
            image_menu = view.findViewById(R.id.image_menu);
        }
    }
}
