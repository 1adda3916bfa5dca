/*
 * Shows one row per order history entry with order number, outlet name, table, time and total in
 * rupiah, plus a status label. The label depends on two status strings: when getStatus is "0" the
 * label is hidden and only its text changes between Pending and Proses; otherwise it is visible
 * and reads Lunas, Cancel or Gagal according to getTransaksiStatus.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.helper.JajananRupiah;
import com.dalvevan.jajananrakyatuser.model.DataHistoriModel;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private Context context;
    private List<DataHistoriModel> OrderModelList;
    private Integer statusRequest;

    public OrderListAdapter(Context context, List<DataHistoriModel> OrderModelList, Integer statusRequest) {

        this.context = context;
        this.OrderModelList = OrderModelList;
        this.statusRequest = statusRequest;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_no_order.setText("No. " + OrderModelList.get(position).getTransaksiKode());
        holder.tv_toko.setText(OrderModelList.get(position).getFoodcourtName());
        holder.tv_no_meja.setText(OrderModelList.get(position).getMejaKode());
        holder.tv_tanggal.setText(OrderModelList.get(position).getTransaksiDatetime());
        // The total string is formatted as rupiah by JajananRupiah.
        holder.tv_nominal.setText(JajananRupiah.convert(OrderModelList.get(position).getTransaksiTotal()));
        // matches treats "0" as a regular expression, which matches only the whole string "0"; the
        // same holds for "2" and "3" below.
        if ((OrderModelList.get(position).getStatus()).matches("0")) {
            // Whether the order is Pending ("0") or Proses (any other value), the label stays
            // hidden; its text and red background are still set.
            if ((OrderModelList.get(position).getTransaksiStatus()).matches("0")) {
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatus.setText("Pending");
                holder.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else {
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatus.setText("Proses");
                holder.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
        } else {
            // Transaction status "2" shows Lunas on the primary colour, "3" shows Cancel in red,
            // and any other value, including "0", shows Gagal in red.
            if ((OrderModelList.get(position).getTransaksiStatus()).matches("2")) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("Lunas");
                holder.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else if ((OrderModelList.get(position).getTransaksiStatus()).matches("3")) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("Cancel");
                holder.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("Gagal");
                holder.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return OrderModelList.size();
    }


    /**
     * Looks up the six text views once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_no_order, tv_toko, tv_tanggal, tv_no_meja, tv_nominal, tvStatus;

        public ViewHolder(View view) {
            super(view);
            tv_no_order = view.findViewById(R.id.tv_no_order);
            tv_toko = view.findViewById(R.id.tv_toko);
            tv_tanggal = view.findViewById(R.id.tv_tanggal);
            tv_no_meja = view.findViewById(R.id.tv_no_meja);
            tv_nominal = view.findViewById(R.id.tv_nominal);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }

}
