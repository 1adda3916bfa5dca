/*
 * Lists an order's lines for confirmation, one row per TransaksiModel showing the quantity, name,
 * an optional note and a price. It uses the transaction detail layout but hides that layout's
 * action area and status label on every row, so the rows are display only.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;

import java.util.List;

public class ConfirmPesananAdapter extends RecyclerView.Adapter<ConfirmPesananAdapter.ViewHolder> {

    private Context context;
    private List<TransaksiModel> transaksiModelList;

    public ConfirmPesananAdapter(Context context, List<TransaksiModel> transaksiModelList) {
        this.context = context;
        this.transaksiModelList = transaksiModelList;
    }

    @Override
    public ConfirmPesananAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_transaksi, parent, false);
        return new ConfirmPesananAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConfirmPesananAdapter.ViewHolder holder, int position) {
        holder.tv_jumlah.setText(transaksiModelList.get(position).getProdukJumlah());
        holder.tv_nama_makanan.setText(transaksiModelList.get(position).getProdukName());

        // Both branches set the note's visibility, so a recycled row never keeps its previous
        // item's note; an empty note hides the label.
        if (!transaksiModelList.get(position).getNote().isEmpty() && !transaksiModelList.get(position).getNote().equals("")){
            holder.tv_catatan.setVisibility(View.VISIBLE);
            holder.tv_catatan.setText(transaksiModelList.get(position).getNote());
        }
        else {
            holder.tv_catatan.setVisibility(View.GONE);
        }

        // A non-null, non-empty discount price is shown instead of the regular price, e.g. price
        // 10000 with discount 8000 shows 8000 passed through JajananRupiah.convert.
        if (transaksiModelList.get(position).getDiskonHarga() != null && !transaksiModelList.get(position).getDiskonHarga().equals("")) {
            holder.tv_harga.setText(JajananRupiah.convert(transaksiModelList.get(position).getDiskonHarga()));
        } else {
            holder.tv_harga.setText(JajananRupiah.convert(transaksiModelList.get(position).getProdukHarga()));
        }

        // Hidden without condition, so no row in this list shows actions or a status.
        holder.relative_action.setVisibility(View.GONE);
        holder.tv_status.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // The count follows the list held by reference; after changing that list, the caller must
        // notify the adapter.
        return transaksiModelList.size();
    }

    /**
     * An inner holder whose private views the adapter reads directly; tv_status and
     * relative_action are looked up here only so onBindViewHolder can hide them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status, tv_jumlah, tv_nama_makanan, tv_catatan, tv_harga;
        private RelativeLayout relative_action;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_jumlah = itemView.findViewById(R.id.tv_jumlah);
            tv_nama_makanan = itemView.findViewById(R.id.tv_nama_makanan);
            tv_catatan = itemView.findViewById(R.id.tv_catatan);
            tv_harga = itemView.findViewById(R.id.tv_harga);
            tv_status = itemView.findViewById(R.id.tv_status);

            relative_action = itemView.findViewById(R.id.relative_action);

        }
    }
}
