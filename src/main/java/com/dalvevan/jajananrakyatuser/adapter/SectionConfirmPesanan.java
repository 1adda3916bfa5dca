/*
 * Builds one titled section of a sectioned RecyclerView that lists order lines for confirmation.
 * The header layout shows the title, and each item row shows quantity, product name, an optional
 * note and the price in rupiah. Every item row hides its action area and status label, so the rows
 * only display data.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.model.TransaksiModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class SectionConfirmPesanan extends StatelessSection {

    private Context context;
    private List<TransaksiModel> transaksiModelList;
    private String title;


    public SectionConfirmPesanan(String title, Context context, List<TransaksiModel> transaksiModelList) {
        // The first layout is the header and the second the item row; the library inflates them
        // and hands the views to getHeaderViewHolder and getItemViewHolder.
        super(R.layout.section_order, R.layout.item_detail_transaksi);
        this.context = context;
        this.transaksiModelList = transaksiModelList;
        this.title = title;

    }

    @Override
    public int getContentItemsTotal() {
        // Item count is the list size; the header is handled by the section apart from these
        // items.
        return transaksiModelList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {

        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyItemViewHolder itemHolder = (MyItemViewHolder) holder;

        itemHolder.tv_jumlah.setText(transaksiModelList.get(position).getProdukJumlah());
        itemHolder.tv_nama_makanan.setText(transaksiModelList.get(position).getProdukName());
        // The note line appears only for a non-empty note and is prefixed with "catatan : "; the
        // note must be non-null for this check.
        if (!transaksiModelList.get(position).getNote().isEmpty() && !transaksiModelList.get(position).getNote().equals("")) {
            itemHolder.tv_catatan.setVisibility(View.VISIBLE);
            itemHolder.tv_catatan.setText("catatan : " + transaksiModelList.get(position).getNote());
        } else {
            itemHolder.tv_catatan.setVisibility(View.GONE);
        }
        // The discount price is shown when it is non-null, non-empty and not "0", otherwise the base price.
        if (transaksiModelList.get(position).getDiskonHarga() != null && !transaksiModelList.get(position).getDiskonHarga().equals("") && !transaksiModelList.get(position).getDiskonHarga().equals("0")) {
            itemHolder.tv_harga.setText(
                    JajananRupiah.convert(transaksiModelList.get(position).getDiskonHarga())
            );
        } else {
            itemHolder.tv_harga.setText(
                    JajananRupiah.convert(transaksiModelList.get(position).getProdukHarga())
            );
        }

        // Action area and status label are hidden on every row, including recycled ones.
        itemHolder.relative_action.setVisibility(View.GONE);
        itemHolder.tv_status.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // The header shows the title passed to the constructor.
        headerHolder.tvTitle.setText(title);
    }

    private class MyItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_jumlah;
        private TextView tv_nama_makanan;
        private TextView tv_catatan;
        private TextView tv_harga;
        private TextView tv_status;
        private RelativeLayout relative_action;

        public MyItemViewHolder(View itemView) {
            super(itemView);
            tv_jumlah = itemView.findViewById(R.id.tv_jumlah);
            tv_nama_makanan = itemView.findViewById(R.id.tv_nama_makanan);
            tv_catatan = itemView.findViewById(R.id.tv_catatan);
            tv_harga = itemView.findViewById(R.id.tv_harga);
            tv_status = itemView.findViewById(R.id.tv_status);
            relative_action = itemView.findViewById(R.id.relative_action);

        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public HeaderViewHolder(View view) {
            super(view);
            // The title goes into the view with id tv_tenant.
            tvTitle = view.findViewById(R.id.tv_tenant);
        }
    }

}
