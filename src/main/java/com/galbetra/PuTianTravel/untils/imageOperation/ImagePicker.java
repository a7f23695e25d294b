package com.galbetra.PuTianTravel.untils.imageOperation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Lets the user take a photo or choose one from the gallery for the screen that owns it; the
 * screen passes its onActivityResult on to onImagePickResult and gets the image through
 * ImagePickerListener.onPickImage.
 */
public class ImagePicker {

    public static final int SOURCE_CAMERA = 0;
    public static final int SOURCE_GALLERY = 1;

    private static final int REQUEST_CAMERA = 0x1c01;
    private static final int REQUEST_GALLERY = 0x1c02;

    /** Longest side of an image chosen from the gallery, in pixels. */
    private static final int MAX_SIZE = 800;

    public interface ImagePickerListener {
        void onPickImage(Bitmap bitmap);
    }

    private Activity activity;
    private ImagePickerListener listener;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    /** source 0 takes a photo with the camera, 1 picks one from the gallery. */
    public void pickImage(int source) {
        if (source == SOURCE_CAMERA) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (source == SOURCE_GALLERY) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /** Handles the results of pickImage's requests; other results are ignored. */
    public void onImagePickResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap != null) {
            listener.onPickImage(bitmap);
        }
    }

    /** The image at the uri, scaled down by powers of two to at most MAX_SIZE a side. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
