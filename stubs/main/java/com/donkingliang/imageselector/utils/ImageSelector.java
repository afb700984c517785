// Stand-in for ImageSelector (com.donkingliang.imageselector), which is not served here:
// start() opens ImageSelectorActivity for a result; the result Intent carries the picked file
// paths under SELECT_RESULT (and IS_CAMERA_IMAGE false).
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {
    /** ArrayList<String> of the picked file paths in the result Intent. */
    public static final String SELECT_RESULT = "select_result";
    /** boolean in the result Intent: whether the image was just taken with the camera. */
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static Builder builder() {
        return new Builder();
    }

    /** The options are passed on as extras of the picker's Intent under their own names. */
    public static class Builder {
        private final Intent options = new Intent();

        public Builder useCamera(boolean useCamera) {
            options.putExtra("useCamera", useCamera);
            return this;
        }

        public Builder setCrop(boolean crop) {
            options.putExtra("crop", crop);
            return this;
        }

        public Builder setCropRatio(float ratio) {
            options.putExtra("cropRatio", ratio);
            return this;
        }

        public Builder setSingle(boolean single) {
            options.putExtra("single", single);
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            options.putExtra("canPreview", canPreview);
            return this;
        }

        /**
         * The stub activity reads none of these options, whereas the real picker applies them.
         */
        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(options).setClass(activity, ImageSelectorActivity.class), requestCode);
        }
    }
}
