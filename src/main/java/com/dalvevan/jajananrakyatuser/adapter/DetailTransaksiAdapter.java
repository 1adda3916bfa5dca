/*
 * Binds each ordered item of one transaction to a row showing quantity, name, optional note, price
 * and a status label. The adapter-wide status string picks one of three layouts: "0" shows remind
 * and cancel controls whose state follows each item's statusAntar and statusRemind codes, "2"
 * hides both the controls and the status, and any other value shows a read-only status label.
 * Remind and cancel taps call the REST service with the stored user token and transaction code. On
 * success they update the matching item in the shared list, so later binds redraw it, and they
 * update the tapped row's views once the user closes the confirmation dialog.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailTransaksiAdapter extends RecyclerView.Adapter<DetailTransaksiAdapter.ViewHolder> {


    private Context context;
    /**
     * Held by reference, not copied: remind() and cancel() change items in it in place, so the
     * caller's list sees the same changes.
     */
    private List<DetailTransaksiModel> DetailTransaksiList;
    /**
     * status selects the row layout for every item, while transaksiCode and userToken go out with
     * each remind and cancel request.
     */
    private String status,transaksiCode,userToken;

    /**
     * Leaves every field null, and the class has no setters, so only the five-argument constructor
     * gives getItemCount() and onBindViewHolder() the list and status they read.
     */
    public DetailTransaksiAdapter() {

    }

    public DetailTransaksiAdapter(Context context, List<DetailTransaksiModel> DetailTransaksiList, String status,String transaksiCode,String userToken) {
         this.context = context;
         this.DetailTransaksiList = DetailTransaksiList;
         this.status = status;
         this.transaksiCode = transaksiCode;
         this.userToken = userToken;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row layout's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_transaksi,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.tv_jumlah.setText(DetailTransaksiList.get(position).getProdukJumlah());
        holder.tv_nama_makanan.setText(DetailTransaksiList.get(position).getProdukName());

        // The note view is shown only for a non-empty note and hidden otherwise, so a recycled row
        // does not keep an earlier item's note.
        if(!DetailTransaksiList.get(position).getNote().isEmpty() && !DetailTransaksiList.get(position).getNote().equals("")){
            holder.tv_catatan.setVisibility(View.VISIBLE);
            holder.tv_catatan.setText(DetailTransaksiList.get(position).getNote());
        }else {
            holder.tv_catatan.setVisibility(View.GONE);
        }

        // The raw price is turned into display text by JajananRupiah.convert before it is set.
        holder.tv_harga.setText(JajananRupiah.convert(DetailTransaksiList.get(position).getProdukHarga()));

        // Only status "0" shows action controls. Each branch below sets the label, icons, enabled
        // flags and cancel visibility explicitly, because a recycled row would otherwise keep
        // another item's state.
        if(status.equals("0")){
            holder.relative_action.setVisibility(View.VISIBLE);

            // Each bind registers new listeners that capture this bind's position and holder,
            // replacing whatever listener the recycled row had before.
            holder.btn_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remind(transaksiCode,
                            DetailTransaksiList.get(position).getTransaksiDetailCode(),
                            holder);
                }
            });

            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel(transaksiCode,
                            DetailTransaksiList.get(position).getTransaksiDetailCode(),
                            holder);
                }
            });

            // With a null statusAntar, none of the label, icon or button settings below run for
            // this row.
            if(DetailTransaksiList.get(position).getStatusAntar() != null){
                // Pending (statusAntar "0") is the only state that offers cancel, and only while
                // statusRemind is "0". After a reminder, both remind and cancel are disabled.
                if(DetailTransaksiList.get(position).getStatusAntar().equals("0")){

                   if(DetailTransaksiList.get(position).getStatusRemind().equals("0")){
                       holder.tv_status.setText("Status : Pending");
                       holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.checked_grey));
                       holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm));
                       holder.btn_remind.setEnabled(true);
                       holder.btn_cancel.setVisibility(View.VISIBLE);
                       holder.btn_cancel.setEnabled(true);
                   }else {
                       holder.tv_status.setText("Status : Di ingatkan oleh user");
                       holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.checked_grey));

                       holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                       holder.btn_remind.setEnabled(false);
                       holder.btn_cancel.setVisibility(View.GONE);
                       holder.btn_cancel.setEnabled(false);
                   }

                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("1")){
                    // In process (statusAntar "1"): remind stays available until it has been used,
                    // and cancel is never offered.
                    if(DetailTransaksiList.get(position).getStatusRemind().equals("0")){
                        holder.tv_status.setText("Status : Proses");
                        holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.checked_grey));
                        holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm));
                        holder.btn_remind.setEnabled(true);
                        holder.btn_cancel.setVisibility(View.GONE);
                        holder.btn_cancel.setEnabled(false);
                    }else {
                        holder.tv_status.setText("Status : Di ingatkan oleh user");
                        holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.checked_grey));
                        holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                        holder.btn_remind.setEnabled(false);
                        holder.btn_cancel.setVisibility(View.GONE);
                        holder.btn_cancel.setEnabled(false);
                    }
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("2")){
                    // Codes "2" and "3" are end states with a close icon and no actions. "2" is
                    // the cashier's rejection and "3" the user's own cancellation, which cancel()
                    // also writes locally.
                    holder.tv_status.setText("Status : Kasir menolak pesanan");
                    holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.close));
                    holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                    holder.btn_cancel.setVisibility(View.GONE);
                    holder.btn_remind.setEnabled(false);
                    holder.btn_cancel.setEnabled(false);
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("3")){
                    holder.tv_status.setText("Status : Pemesanan Anda batalkan");
                    holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.close));
                    holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                    holder.btn_cancel.setVisibility(View.GONE);
                    holder.btn_remind.setEnabled(false);
                    holder.btn_cancel.setEnabled(false);
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("4")){
                    // "4" reads as reminded, as in the read-only labels below.
                    holder.tv_status.setText("Status : Di ingatkan oleh user");
                    holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.checked_grey));
                    holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                    holder.btn_cancel.setVisibility(View.GONE);
                    holder.btn_remind.setEnabled(false);
                    holder.btn_cancel.setEnabled(false);
                }else{
                    // Any code other than "0" to "4" falls through to the tenant-rejection label,
                    // with every action disabled.
                    holder.tv_status.setText("Status : Tenan menolak pesanan");
                    holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.close));
                    holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                    holder.btn_cancel.setVisibility(View.GONE);
                    holder.btn_remind.setEnabled(false);
                    holder.btn_cancel.setEnabled(false);
                }

            }
        }else if(status.equals("2")){
            /**
             *  Jika statusnya 2, hanya tampilkan produk tanpa tombol aksi dan status
             */

            holder.relative_action.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);


        }else{

            // For any other adapter-wide status there are no actions. The same codes map to
            // labels, except that "1" reads Complete instead of Proses, and no icons are changed.
            holder.relative_action.setVisibility(View.GONE);

            if(DetailTransaksiList.get(position).getStatusAntar() != null){
                if(DetailTransaksiList.get(position).getStatusAntar().equals("0")){
                    holder.tv_status.setText("Status : Pending");
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("1")){
                    holder.tv_status.setText("Status : Complete");
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("2")){
                    holder.tv_status.setText("Status : Kasir menolak pesanan");
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("3")){
                    holder.tv_status.setText("Status : Pemesanan Anda batalkan");
                }else if(DetailTransaksiList.get(position).getStatusAntar().equals("4")){
                    holder.tv_status.setText("Status : Di ingatkan oleh user");
                }else{
                    holder.tv_status.setText("Status : Tenan menolak pesanan");
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        return DetailTransaksiList.size() ;
    }

    /**
     * Sends a reminder for one item by calling remaining() with the token, both codes and the
     * value "1". The progress dialog opened here is dismissed first in both callbacks, before any
     * result or error is shown.
     */
    private void remind(String transaksiCode, final String transaksiDetailCode,final ViewHolder holder){
        JajananProgressDialog.show(context);

        // A service is built for each call from the shared Api instance, using the
        // GeneralDeserialization converter to read the response.
        final Call<GeneralResponse> responseCall =
                Api.getInstance()
                        .createService(RestApiService.class, GeneralDeserialization.converterFactory())
                        .remaining(userToken,
                                transaksiCode,
                                transaksiDetailCode,
                                "1");
        // enqueue runs the request asynchronously, and Retrofit delivers these callbacks on the
        // Android main thread, so views and dialogs can be touched inside them.
        responseCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                JajananProgressDialog.dismiss();

                // A code of 0 means success, and the line is kept as reminded for later binds; for
                // any other code the server's message is shown as it is, for an HTTP error status
                // (no body) its status text.
                if(response.body() != null && response.body().getCode() == 0){
                    // Every item with a matching detail code gets statusRemind "1". No notify call
                    // follows, so the change is read at the next bind of that row; for example, a
                    // pending item then binds as reminded with cancel hidden.
                    for (DetailTransaksiModel item : DetailTransaksiList) {
                        if (item.getTransaksiDetailCode().equals(transaksiDetailCode)) {
                            item.setStatusRemind("1");
                        }
                    }

                    JajananDialog.dialogGeneral(context,
                            "Mengingatkan Tenant Berhasil",
                            new DialogAction() {
                        @Override
                        public void okClick(DialogInterface dialog) {

                            // These views change only after the user presses OK.
                            holder.tv_status.setText("Status : Di ingatkan oleh user");
                            holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                            holder.btn_remind.setEnabled(false);

                        }
                    });

                }else {

                    JajananDialog.dialogGeneral(context,
                            response.body() == null ? response.message() : response.body().getMsg(),
                            new DialogAction() {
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

                // Network or conversion failures, where no HTTP response arrives, are passed with
                // the context to JajananHanding.handling.
                JajananHanding.handling(context,t);
            }
        });

    }

    /**
     * Cancels one item, sending a fixed reason text and the code "3", with the same progress,
     * success and error flow as remind().
     */
    private void cancel(String transaksiCode, final String transaksiDetailCode,final ViewHolder holder){
        JajananProgressDialog.show(context);

        final Call<GeneralResponse> responseCall =
                Api.getInstance()
                        .createService(RestApiService.class, GeneralDeserialization.converterFactory())
                        .cancel(userToken,
                                transaksiCode,
                                transaksiDetailCode,
                                "Karena mau order makanan lain",
                                "3");
        responseCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                JajananProgressDialog.dismiss();

                // As in remind(); the line is kept as cancelled for later binds.
                if(response.body() != null && response.body().getCode() == 0){
                    // Matching items get statusAntar "3", which a later bind shows as the user's
                    // cancellation in either layout that reads codes.
                    for (DetailTransaksiModel item : DetailTransaksiList) {
                        if (item.getTransaksiDetailCode().equals(transaksiDetailCode)) {
                            item.setStatusAntar("3");
                        }
                    }

                    JajananDialog.dialogGeneral(context,
                            "Cancel Pesananan Berhasil",
                            new DialogAction() {
                        @Override
                        public void okClick(DialogInterface dialog) {

                            // This immediate label differs from the one a later bind gives code
                            // "3" (Pemesanan Anda batalkan).
                            holder.tv_status.setText("Status : Di batalkan");
                            holder.btn_checklist.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.close));
                            holder.btn_remind.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.alarm_grey));
                            holder.btn_cancel.setVisibility(View.GONE);
                            holder.btn_remind.setEnabled(false);
                            holder.btn_cancel.setEnabled(false);

                        }
                    });

                }else {

                    JajananDialog.dialogGeneral(context,
                            response.body() == null ? response.message() : response.body().getMsg(),
                            new DialogAction() {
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

                JajananHanding.handling(context,t);
            }
        });

    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tempat;
        public SectionViewHolder(View view) {
            super(view);
            tv_tempat = view.findViewById(R.id.tv_tempat);
        }
    }

    /**
     * Looks each row view up once when the holder is created, so binds reuse the references. Every
     * id must exist in item_detail_transaksi, or the field is null and binding throws.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder {

        private TextView tv_jumlah,tv_nama_makanan,tv_catatan,tv_harga,tv_status;
        private ImageView btn_checklist,btn_cancel,btn_remind;
        private RelativeLayout relative_action;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_jumlah     = itemView.findViewById(R.id.tv_jumlah);
            tv_nama_makanan = itemView.findViewById(R.id.tv_nama_makanan);
            tv_catatan = itemView.findViewById(R.id.tv_catatan);
            tv_harga = itemView.findViewById(R.id.tv_harga);
            tv_status = itemView.findViewById(R.id.tv_status);

            btn_checklist = itemView.findViewById(R.id.btn_checklist);
            btn_cancel = itemView.findViewById(R.id.btn_cancel);
            btn_remind = itemView.findViewById(R.id.btn_remind);

            relative_action = itemView.findViewById(R.id.relative_action);
        }
    }
}
