/*
 * Stand-in for PhotoPicker's picker screen (not served by any registry): shows nothing and
 * finishes at once with RESULT_OK. The result extra EXTRA_RESULT ("select_result") holds the
 * already-selected paths it was given that name existing files, followed by the image files in
 * the app's external pictures directory (getExternalFilesDir(DIRECTORY_PICTURES)), sorted by
 * name, without duplicates and at most the requested maximum.
 */
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {

    /** Result extra: ArrayList<String> of picked file paths. */
    public static final String EXTRA_RESULT = "select_result";

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";

    private static final int DEFAULT_MAX_TOTAL = 9;
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int maxTotal = request.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_TOTAL);
        ArrayList<String> picked = new ArrayList<String>();

        ArrayList<String> given = request.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (given != null) {
            for (String path : given) {
                if (path != null && new File(path).isFile()) {
                    addPath(picked, path, maxTotal);
                }
            }
        }

        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && isImage(file.getName())) {
                    addPath(picked, file.getAbsolutePath(), maxTotal);
                }
            }
        }

        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, picked);
        setResult(RESULT_OK, result);
        finish();
    }

    private static void addPath(ArrayList<String> picked, String path, int maxTotal) {
        if (picked.size() < maxTotal && !picked.contains(path)) {
            picked.add(path);
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
