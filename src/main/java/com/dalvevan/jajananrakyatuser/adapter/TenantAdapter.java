/*
 * Shows tenants from a list as grid cells: each cell loads the tenant image with Glide, shows the
 * tenant name, and marks the cell as closed with an overlay and text unless isBuka is "1".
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.model.FoodcourtModel;

import java.util.List;

public class TenantAdapter extends RecyclerView.Adapter<TenantAdapter.ViewHolder>{

    private List<FoodcourtModel> foodcourtModelList;
    private Context context;
    private Integer statusRequest;

    public TenantAdapter(Context context,List<FoodcourtModel> foodcourtModelList) {
        this.context = context;
        this.foodcourtModelList = foodcourtModelList;
    }

    @Override
    public TenantAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The cell is inflated from item_menu_grid without attaching, because RecyclerView adds
        // the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_grid, viewGroup, false);
        return new TenantAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TenantAdapter.ViewHolder viewHolder, final  int i) {
        String img_menu =foodcourtModelList.get(i).getTenantImg();
        // The image is centre-cropped and cross-faded in, and DiskCacheStrategy.ALL keeps both the
        // source and the transformed result on disk.
        Glide.with(context)
                .load(img_menu)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.ivFotoMenuItem);
        viewHolder.tvNamaItem.setText(foodcourtModelList.get(i).getTenanName());
        // Both text views receive the tenant name.
        viewHolder.tvDeskripsiManu.setText(foodcourtModelList.get(i).getTenanName());
        // Only "1" counts as open; any other value, e.g. "0", shows the overlay and closed text,
        // and both branches set visibility because holders are reused.
        if(foodcourtModelList.get(i).getIsBuka().equals("1")){
            viewHolder.img_overlay.setVisibility(View.GONE);
            viewHolder.text_tutup.setVisibility(View.GONE);
        }else{
            viewHolder.img_overlay.setVisibility(View.VISIBLE);
            viewHolder.text_tutup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return foodcourtModelList.size();
    }

    /**
     * Caches the name, second text, image, overlay and closed-text views of one item_menu_grid
     * cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView tvNamaItem, tvDeskripsiManu,text_tutup;
        private ImageView ivFotoMenuItem,img_overlay;

        public ViewHolder(View view) {
            super(view);
            tvNamaItem = view.findViewById(R.id.tvNamaItemMenu);
            tvDeskripsiManu = view.findViewById(R.id.tvNamaMakananItem);
            ivFotoMenuItem = view.findViewById(R.id.ivFotoItemMenu);
            img_overlay = view.findViewById(R.id.img_overlay);
            text_tutup = view.findViewById(R.id.text_tutup);
        }
    }

}
