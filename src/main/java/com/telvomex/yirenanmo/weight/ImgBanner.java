/*
 * Image loader for the banner library. It loads each slot's path (a URL string or anything else
 * Glide accepts) into its ImageView, with the request tied to the given context's lifecycle.
 */
package com.telvomex.yirenanmo.weight;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner图片加载
 */
public class ImgBanner extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
