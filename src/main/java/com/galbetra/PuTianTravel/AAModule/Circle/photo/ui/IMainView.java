/*
 * Callbacks that show compressed pictures, one at a time or as a list, and deliver the publish
 * result.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.photo.ui;

import android.graphics.Bitmap;

import java.util.List;

public interface IMainView {
    /**图片显示*/
    public void showImageView(Bitmap bitmap, String picPath);
    public void showListImageView(List<Bitmap> bitmaps,List<String> pics);
    void setResult(Object object);
}
