package com.yyydjk.library;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the BannerLayout library (not served by any registry): only the image loader type
 * that the app implements.
 */
public class BannerLayout {

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }
}
