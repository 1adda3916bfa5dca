/*
 * Supplies pager pages, each showing one banner image that Glide loads from the model's link. Each
 * page's root view is both added to the container and returned as its key, which isViewFromObject
 * and destroyItem rely on.
 */
package com.dalvevan.jajananrakyatuser.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvevan.jajananrakyatuser.R;
import com.dalvevan.jajananrakyatuser.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<BannerModel> bannerModelList = new ArrayList<>();
    private Context context;

    public BannerAdapter(Context context, List<BannerModel> bannerModelList) {
        this.bannerModelList = bannerModelList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bannerModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.banner_item, container, false);


        ImageView img_banner = view.findViewById(R.id.img_banner);

        // Loads a half-size thumbnail first, then crossfades to the full image; ALL caches both
        // the source and the resized result on disk.
        Glide.with(context).load(bannerModelList.get(position).getLinkBanner())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_banner);

        // PagerAdapter leaves adding the page to the adapter; destroyItem removes this same view.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
