// Stand-in for ImageSelector (com.donkingliang.imageselector), which is not served here: the
// picker has no UI. It answers at once with the file paths given in its own Intent under
// ImageSelector.SELECT_RESULT (RESULT_OK), or RESULT_CANCELED without data if none were given.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(ImageSelector.SELECT_RESULT);
        if (paths == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths)
                    .putExtra(ImageSelector.IS_CAMERA_IMAGE, false));
        }
        finish();
    }
}
