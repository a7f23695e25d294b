/*
 * Operations a picture-posting screen asks of its presenter: compress one image, upload several
 * with text.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.photo.ui;

import android.net.Uri;

import java.util.List;

public interface IMainPresenter {
    /**
     * 进行异步压缩图片
     *
     * @param uri
     */
    public void compressImage(Uri uri);

    void uploadImage(List<String> paths,String content);
}
