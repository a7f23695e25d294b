package com.galbetra.PuTianTravel.AAModule.Circle.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files for a new post: where a picked picture lives, how big it is, and a scaled-down
 * JPEG/PNG copy for upload.
 */
public class FileSizeUtil {

    /**
     * The file path behind a picked picture: a file Uri, a media-store Uri or a documents-provider
     * Uri (external storage or media documents).
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** Width and height of the picture file, without decoding its pixels. */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Writes the picture at srcPath, scaled to width x height, as a new file in the app's cache
     * and returns its path (null if the source can't be decoded or the copy can't be written).
     * deleteSource removes the original afterwards.
     */
    public static String compressBitmap(Context context, String srcPath, Bitmap.CompressFormat format,
                                        int width, int height, boolean deleteSource) {
        BitmapFactory.Options bounds = getBitmapOptions(srcPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(srcPath, options);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);

        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File dest;
        FileOutputStream out = null;
        try {
            dest = File.createTempFile("circle_", suffix, context.getCacheDir());
            out = new FileOutputStream(dest);
            scaled.compress(format, 80, out);
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
        if (deleteSource) {
            new File(srcPath).delete();
        }
        return dest.getAbsolutePath();
    }
}
