package com.hh.unlock.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.hh.unlock.mvp.model.entity.BannerEntity;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载: a banner page shows its BannerEntity's img (or a plain URL) through the app's
 * ImageLoader (Glide).
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other path is turned into text, and a null path gives "null".
        String url = path instanceof BannerEntity ? ((BannerEntity) path).getImg() : String.valueOf(path);
        // Center crop fills the banner page, cutting the edges rather than leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader()
                .loadImage(context, ImageConfigImpl.builder().url(url).imageView(imageView).build());
    }
}
