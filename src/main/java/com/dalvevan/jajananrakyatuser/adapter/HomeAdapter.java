/*
 * Fills a list of food courts from search results, one card each with image, name, distance,
 * address, opening hours and a closed overlay. Opening and closing times are reformatted by
 * jamFoodcourt before they are displayed.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.model.SearchHomeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {


    private Context context;
    private List<SearchHomeModel> homeList;

    public HomeAdapter(Context context, List<SearchHomeModel> homeList) {
        this.context = context;
        this.homeList = homeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String img = homeList.get(position).getFoodcourtImg();

        // Glide loads the image asynchronously, cross-fading it in and center-cropping it. A new
        // load into a recycled card's view replaces the earlier request for that view.
        Glide.with(context)
                .load(img)
                .crossFade()
                .centerCrop()
                .into(holder.img_toko);



        holder.tv_nama.setText(homeList.get(position).getFoodcourtName());

        holder.tv_jarak.setText(homeList.get(position).getJarak());

        holder.tv_alamat.setText(homeList.get(position).getFoodcourtAlamat());

        holder.tv_jam.setText(jamFoodcourt(
                homeList.get(position).getFoodcourtJamBuka(),
                homeList.get(position).getFoodcourtJamTutup()
        ));

        // Only "1" counts as open, and any other value shows the dark overlay and the closed text.
        if(homeList.get(position).getIsBuka().equals("1")){
            holder.img_overlay.setVisibility(View.GONE);
            holder.text_tutup.setVisibility(View.GONE);
        }else {
            holder.img_overlay.setVisibility(View.VISIBLE);
            holder.text_tutup.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return homeList.size();
    }

    /**
     * Turns server times such as "08:30:00" and "21:00:00" into "08:30 - 21:00". The kk pattern is
     * the 1–24 hour field, so "00:00:00" comes out as "24:00".
     */
    private String jamFoodcourt(String jamBuka, String jamTutup){

        Date dated = null, datee = null;

        SimpleDateFormat sdfRaw =
                new SimpleDateFormat("HH:mm:ss");

        SimpleDateFormat sdfBuka =
                new SimpleDateFormat("kk:mm");

        // Both parses share one try block. If jamBuka fails, jamTutup is never parsed and the
        // result is " - "; if only jamTutup fails, the result is, for example, "08:30 - ".
        try {
            dated = sdfRaw.parse(jamBuka);

            datee = sdfRaw.parse(jamTutup);


        } catch (ParseException pe) {
            pe.printStackTrace();
        }




        String timeStringD = dated != null ? sdfBuka.format(dated) : "";
        String timeStringE = datee != null ? sdfBuka.format(datee) : "";



        return timeStringD+" - "+timeStringE;
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {

        private TextView tv_nama,tv_jarak,tv_alamat,tv_jam,text_tutup;
        private ImageView img_toko,img_overlay;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_nama = itemView.findViewById(R.id.tv_nama);

            tv_jarak = itemView.findViewById(R.id.tv_jarak);

            tv_alamat = itemView.findViewById(R.id.tv_alamat);

            tv_jam = itemView.findViewById(R.id.tv_jam);

            img_toko = itemView.findViewById(R.id.img_toko);

            text_tutup = itemView.findViewById(R.id.text_tutup);

            img_overlay = itemView.findViewById(R.id.img_overlay);

        }
    }
}
