/*
 * Stand-in for PhotoPicker's preview screen (not served by any registry): shows nothing and
 * finishes at once with RESULT_OK, returning the photo paths it was given, unchanged, in
 * EXTRA_RESULT ("select_result").
 */
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity {

    /** Result extra: ArrayList<String> of the previewed file paths. */
    public static final String EXTRA_RESULT = "select_result";

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT,
                photos != null ? photos : new ArrayList<String>());
        setResult(RESULT_OK, result);
        finish();
    }
}
