/*
 * Draws the ImageView's current content into a bitmap of the same size and adds that bitmap to the
 * system image store through MediaStore, named "qrcode_" plus the current time in milliseconds. A
 * toast tells whether insertImage returned a URI.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Saves what an ImageView shows (the QR code of a ticket) into the phone's picture gallery.
 */
public class PhotoUtils {

    public static void saveImagetoGallery(Context context, ImageView img) {
        // A view that has not been laid out has zero size, and createBitmap rejects a zero
        // dimension, so the method stops here with a toast.
        if (img.getWidth() == 0 || img.getHeight() == 0) {
            Toast.makeText(context, "图片尚未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        img.draw(new Canvas(bitmap));
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "qrcode_" + System.currentTimeMillis(), null);
        Toast.makeText(context, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
