/*
 * Builds one section of a sectioned RecyclerView that lists the lines of a single transaction
 * under a title header. Each row shows quantity, product name, an optional note, price and a
 * status label chosen from the transaction-level status plus the line's statusAntar and
 * statusRemind codes. When the transaction status is "0", each row's remind and cancel buttons
 * call the REST service with the stored user token and transaction code, show a progress dialog
 * while the call runs, and on success change the matching entry in the list. The list reference
 * passed in is kept, so those edits are visible to the caller and to later binds.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.helper.DialogAction;
import com.dalvevan.jajananrakyatuser.helper.JajananDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananHanding;
import com.dalvevan.jajananrakyatuser.helper.JajananProgressDialog;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.model.DetailTransaksiModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SectionDetailTransaksi extends StatelessSection {

    /**
     * Shared with the caller, since only the reference is stored; remind and cancel edit its
     * entries in place, but nothing here adds or removes entries.
     */
    private List<DetailTransaksiModel> DetailTransaksiList;
    private Context context;
    /**
     * status is the transaction-level code: "0" makes rows actionable, "2" hides the status label,
     * and any other value gives read-only labels; transaksiCode and userToken are sent with every
     * remind and cancel request.
     */
    private String title,status,transaksiCode,userToken;

    public SectionDetailTransaksi(String title,Context context,List<DetailTransaksiModel> DetailTransaksiList,String status,String transaksiCode,String userToken) {
        // section_order is inflated for the header and item_detail_transaksi for each line.
        super(R.layout.section_order, R.layout.item_detail_transaksi);
        this.context = context;
        this.DetailTransaksiList = DetailTransaksiList;
        this.status = status;
        this.transaksiCode = transaksiCode;
        this.userToken = userToken;
        this.title = title;

    }

    @Override
    public int getContentItemsTotal() {
        // The item count is the list size, so a list emptied by the caller yields a section with
        // only its header.
        return DetailTransaksiList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MyItemViewHolder(view);
    }

    @Override
    public  void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because getItemViewHolder only creates MyItemViewHolder for this section.
        final MyItemViewHolder itemHolder = (MyItemViewHolder) holder;

        itemHolder.tv_jumlah.setText(DetailTransaksiList.get(position).getProdukJumlah());
        itemHolder.tv_nama_makanan.setText(DetailTransaksiList.get(position).getProdukName());

            // Holders are reused across rows, so visibility is set in both branches; a non-empty
            // note is shown after the "catatan : " prefix.
            if(DetailTransaksiList.get(position).getNote().isEmpty() || DetailTransaksiList.get(position).getNote().equals("")) {
                itemHolder.tv_catatan.setVisibility(View.GONE);

            }else{
                itemHolder.tv_catatan.setVisibility(View.VISIBLE);
                itemHolder.tv_catatan.setText("catatan : " + DetailTransaksiList.get(position).getNote());
        }

        itemHolder.tv_harga.setText(JajananRupiah.convert(DetailTransaksiList.get(position).getProdukHarga()));

        // Only transaction status "0" shows the action row and wires the buttons; the label and
        // button states below follow from statusAntar and statusRemind.
        if (status.equals("0")){
            itemHolder.relative_action.setVisibility(View.VISIBLE);
            // The click handlers capture the bound position and read the line's detail code from
            // the list when tapped.
            itemHolder.btn_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remind(transaksiCode,DetailTransaksiList.get(position).getTransaksiDetailCode(),itemHolder);
                }
            });

            itemHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel(transaksiCode,DetailTransaksiList.get(position).getTransaksiDetailCode(),itemHolder);
                }
            });

                // A null statusAntar skips this whole block, so the label, icons and buttons keep
                // whatever a previous bind set on this reused holder.
                if(DetailTransaksiList.get(position).getStatusAntar() != null) {

                    // statusAntar "0" is the only state where cancel can stay usable, and only
                    // while statusRemind is "0".
                    if(DetailTransaksiList.get(position).getStatusAntar().equals("0")){
                        // statusRemind "0" means not yet reminded; any other value, e.g. "1" after
                        // a successful remind, greys and disables remind and hides cancel.
                        if (DetailTransaksiList.get(position).getStatusRemind().equals("0")) {
                            itemHolder.tv_status.setText("Status : Pending");
                            itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked_grey));
                            itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm));
                            itemHolder.btn_remind.setEnabled(true);
                            itemHolder.btn_cancel.setVisibility(View.VISIBLE);
                            itemHolder.btn_cancel.setEnabled(true);
                        } else {
                            itemHolder.tv_status.setText("Status : Di ingatkan oleh user");
                            itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked_grey));
                            itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                            itemHolder.btn_remind.setEnabled(false);
                            itemHolder.btn_cancel.setVisibility(View.GONE);
                            itemHolder.btn_cancel.setEnabled(false);
                        }

                    }else if (DetailTransaksiList.get(position).getStatusAntar().equals("1")) {

                        // For statusAntar "1" cancel is always hidden and disabled; remind stays
                        // active only while statusRemind is "0".
                        if (DetailTransaksiList.get(position).getStatusRemind().equals("0")) {
                            itemHolder.tv_status.setText("Status : Proses");
                            itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked_grey));
                            itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm));
                            itemHolder.btn_remind.setEnabled(true);
                            itemHolder.btn_cancel.setVisibility(View.GONE);
                            itemHolder.btn_cancel.setEnabled(false);
                        } else {
                            itemHolder.tv_status.setText("Status : Di ingatkan oleh user");
                            itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked_grey));
                            itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                            itemHolder.btn_remind.setEnabled(false);
                            itemHolder.btn_cancel.setVisibility(View.GONE);
                            itemHolder.btn_cancel.setEnabled(false);
                        }
                    }else if(DetailTransaksiList.get(position).getStatusAntar().equals("2")) {
                        // Cashier rejection, user cancellation and the fallback case use the close
                        // icon, while "4" keeps checked_grey; all four disable both buttons.
                        itemHolder.tv_status.setText("Status : Kasir menolak pesanan");
                        itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close));
                        itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                        itemHolder.btn_cancel.setVisibility(View.GONE);
                        itemHolder.btn_remind.setEnabled(false);
                        itemHolder.btn_cancel.setEnabled(false);
                    }else if(DetailTransaksiList.get(position).getStatusAntar().equals("3")) {
                        itemHolder.tv_status.setText("Status : Pemesanan Anda batalkan");
                        itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close));
                        itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                        itemHolder.btn_cancel.setVisibility(View.GONE);
                        itemHolder.btn_remind.setEnabled(false);
                        itemHolder.btn_cancel.setEnabled(false);
                    }else if(DetailTransaksiList.get(position).getStatusAntar().equals("4")){
                        // "4" reads as reminded, as in the read-only labels below.
                        itemHolder.tv_status.setText("Status : Di ingatkan oleh user");
                        itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.checked_grey));
                        itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                        itemHolder.btn_cancel.setVisibility(View.GONE);
                        itemHolder.btn_remind.setEnabled(false);
                        itemHolder.btn_cancel.setEnabled(false);
                    }else{
                        itemHolder.tv_status.setText("Status : Tenan menolak pesanan");
                        itemHolder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close));
                        itemHolder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                        itemHolder.btn_cancel.setVisibility(View.GONE);
                        itemHolder.btn_remind.setEnabled(false);
                        itemHolder.btn_cancel.setEnabled(false);
                    }

                }

        }
        else if(status.equals("2")){
            // Transaction status "2" hides both the action row and the status label for every line
            // of the section.
            itemHolder.relative_action.setVisibility(View.GONE);
            itemHolder.tv_status.setVisibility(View.GONE);
        } else {
            // Read-only branch: statusRemind is ignored and statusAntar "1" reads "Complete" here
            // instead of "Proses".
            itemHolder.relative_action.setVisibility(View.GONE);
            if(DetailTransaksiList.get(position).getStatusAntar() != null){

                if(DetailTransaksiList.get(position).getStatusAntar().equals("0")) {
                    itemHolder.tv_status.setText("Status : Pending");
                }else if (DetailTransaksiList.get(position).getStatusAntar().equals("1")){
                    itemHolder.tv_status.setText("Status : Complete");
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("2")) {
                    itemHolder.tv_status.setText("Status : Kasir menolak pesanan");
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("3")) {
                    itemHolder.tv_status.setText("Status : Pemesanan Anda batalkan");
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("4")){
                    itemHolder.tv_status.setText("Status : Di ingatkan oleh user");
                }else{
                    itemHolder.tv_status.setText("Status : Tenan menolak pesanan");
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because getHeaderViewHolder only creates HeaderViewHolder.
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvTitle.setText(title);
    }

    /**
     * Sends a remind for one line with the fixed value "1"; the progress dialog shown first is
     * dismissed in both the response and the failure callback, so it closes whichever way the call
     * ends.
     */
    private void remind(String transaksiCode,final String transaksiDetailCode, final MyItemViewHolder holder){
        JajananProgressDialog.show(context);
        Api.getInstance()
                .createService(RestApiService.class, GeneralDeserialization.converterFactory())
                .remaining(userToken,transaksiCode,transaksiDetailCode,"1")
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        JajananProgressDialog.dismiss();
                        // Code 0 is success, and the line is kept as reminded for later binds. Any
                        // other code shows the server's msg, an HTTP error status (no body) its
                        // status text, and the row is left unchanged.
                        if(response.body() != null && response.body().getCode() == 0){
                            // Every entry with a matching detail code gets statusRemind "1"; the
                            // adapter is not notified, so visible rows change only through the OK
                            // handler or a later bind.
                            for (DetailTransaksiModel item : DetailTransaksiList) {
                                if (item.getTransaksiDetailCode().equals(transaksiDetailCode)) {
                                    item.setStatusRemind("1");
                                }
                            }
                            JajananDialog.dialogGeneral(context, "Mengingatkan Tenant Berhasil", new DialogAction() {
                                @Override
                                public void okClick(DialogInterface dialog) {
                                    // The row's views switch to reminded only after the user taps
                                    // OK.
                                    holder.tv_status.setText("Status : Di ingatkan oleh user");
                                    holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                                    holder.btn_remind.setEnabled(false);
                                }
                            });
                        }else{
                            // When there is no body, response.message() supplies the text;
                            // otherwise the server's msg is shown.
                            JajananDialog.dialogGeneral(context, response.body() == null ? response.message() : response.body().getMsg(), new DialogAction() {
                                @Override
                                public void okClick(DialogInterface dialog) {
                                    dialog.cancel();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        JajananProgressDialog.dismiss();
                        // Network and conversion failures reach here instead of onResponse and are
                        // passed on with the throwable.
                        JajananHanding.handling(context, t);
                    }
                });
    }


    /**
     * Sends a cancel for one line with a fixed reason text and the code "3", the same value
     * written into statusAntar locally on success.
     */
    private void cancel(String transaksiCode,final String transaksiDetailCode, final MyItemViewHolder holder){
        JajananProgressDialog.show(context);
        Api.getInstance()
                .createService(RestApiService.class, GeneralDeserialization.converterFactory())
                .cancel(userToken,transaksiCode,transaksiDetailCode,"Karena mau order makanan lain","3")
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        JajananProgressDialog.dismiss();
                        // Only code 0 updates the row, and the line is kept as cancelled for later
                        // binds. Other codes show the server's msg, an HTTP error status (no body)
                        // its status text, and close on OK.
                        if(response.body() != null && response.body().getCode() == 0){
                            for (DetailTransaksiModel item : DetailTransaksiList) {
                                if (item.getTransaksiDetailCode().equals(transaksiDetailCode)) {
                                    // With statusAntar "3", a later bind shows "Pemesanan Anda
                                    // batalkan" with the close icon and both buttons disabled.
                                    item.setStatusAntar("3");
                                }
                            }
                            JajananDialog.dialogGeneral(context, "Cancel Pesanana Berhasil", new DialogAction() {
                                @Override
                                public void okClick(DialogInterface dialog) {
                                    // These views change only when the user taps OK on the success
                                    // dialog, mirroring the remind flow.
                                    holder.tv_status.setText("Status : Di batalkan");
                                    holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.close));
                                    holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.alarm_grey));
                                    holder.btn_cancel.setVisibility(View.GONE);
                                    holder.btn_remind.setEnabled(false);
                                    holder.btn_cancel.setEnabled(false);
                                }
                            });
                        }else{
                            JajananDialog.dialogGeneral(context, response.body() == null ? response.message() : response.body().getMsg(), new DialogAction() {
                                @Override
                                public void okClick(DialogInterface dialog) {
                                    dialog.cancel();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        JajananProgressDialog.dismiss();
                        JajananHanding.handling(context, t);
                    }
                });
    }

    /**
     * Holds the views of one item_detail_transaksi row; relative_action is made visible only when
     * the transaction status is "0".
     */
    private class MyItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_nama_makanan,tv_jumlah,tv_catatan,tv_harga,tv_status;
        private ImageView btn_checklist,btn_cancel,btn_remind;
        private RelativeLayout relative_action;

        public MyItemViewHolder(View view) {
            super(view);

            tv_jumlah = view.findViewById(R.id.tv_jumlah);
            tv_nama_makanan = view.findViewById(R.id.tv_nama_makanan);
            tv_catatan = view.findViewById(R.id.tv_catatan);
            tv_harga = view.findViewById(R.id.tv_harga);
            tv_status = view.findViewById(R.id.tv_status);

            //button
            btn_checklist = view.findViewById(R.id.btn_checklist);
            btn_cancel = view.findViewById(R.id.btn_cancel);
            btn_remind = view.findViewById(R.id.btn_remind);

            relative_action = view.findViewById(R.id.relative_action);
        }
    }

    /**
     * Holds the section header view; its tv_tenant view receives the title passed to the
     * constructor.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public HeaderViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tv_tenant);
        }
    }

}
