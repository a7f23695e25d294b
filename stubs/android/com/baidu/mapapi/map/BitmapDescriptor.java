/* Stand-in for the Baidu map SDK's BitmapDescriptor (not served by any registry): remembers what an icon was made from. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;
    final View view;
    boolean recycled;

    BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.view = view;
    }

    /** Marks the descriptor as released; the source bitmap belongs to the caller and is kept. */
    public void recycle() {
        recycled = true;
    }
}
