package com.jess.arms.http.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

/** STAND-IN for MVPArms' ImageLoader (not served): loads an image URL into an ImageView with Glide. */
public class ImageLoader {
    public void loadImage(Context context, ImageConfigImpl config) {
        Glide.with(context).load(config.getUrl()).into(config.getImageView());
    }
}
