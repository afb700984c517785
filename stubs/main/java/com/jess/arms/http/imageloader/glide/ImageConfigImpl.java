package com.jess.arms.http.imageloader.glide;

import android.widget.ImageView;

/** STAND-IN for MVPArms' ImageConfigImpl (not served): which image goes into which view. */
public class ImageConfigImpl {
    private final String url;
    private final ImageView imageView;

    private ImageConfigImpl(Builder builder) {
        url = builder.url;
        imageView = builder.imageView;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Takes only a URL and a view, unlike MVPArms' builder, which also sets placeholders and error
     * images.
     */
    public static final class Builder {
        private String url;
        private ImageView imageView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
