package com.galbetra.PuTianTravel.untils.overlayutil;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.galbetra.PuTianTravel.MyApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * The image cache of the app's image loader (Glide's disk cache in the app's cache directory):
 * its size for the settings screen, and clearing it.
 */
public class ImageCatchUtil {

    private static ImageCatchUtil instance;

    private Context context;

    private ImageCatchUtil(Context context) {
        this.context = context;
    }

    /** The util of the running application (a new application object gets a new one). */
    public static ImageCatchUtil getInstance() {
        if (instance == null || instance.context != MyApplication.getApp()) {
            instance = new ImageCatchUtil(MyApplication.getApp());
        }
        return instance;
    }

    private File getCacheDir() {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /** The size of the cached images, e.g. "0.0Byte", "12.5KB", "3.21MB". */
    public String getCacheSize() {
        return formatSize(sizeOf(getCacheDir()));
    }

    /** Empties the memory cache and deletes the cached image files. Call it on the main thread. */
    public void clearImageAllCache() {
        Glide.get(context).clearMemory();
        delete(getCacheDir());
    }

    private static long sizeOf(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }
        return file.length();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }

    private static String formatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
