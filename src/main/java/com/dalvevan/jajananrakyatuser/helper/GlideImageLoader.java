/*
 * Lets BannerLayout display each banner by having Glide load the given path into the supplied
 * ImageView.
 */
package com.dalvevan.jajananrakyatuser.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yyydjk.library.BannerLayout;

public class GlideImageLoader implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
