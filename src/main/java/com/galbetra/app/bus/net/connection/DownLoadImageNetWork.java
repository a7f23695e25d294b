package com.galbetra.app.bus.net.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;

import java.io.InputStream;

/**
 * Downloads one image (a start screen background or logo). The request is made in the
 * constructor; getData is the decoded image, null when it failed.
 */
public class DownLoadImageNetWork extends BaseNetwork {

	private Bitmap bitmap;

	public DownLoadImageNetWork(Context context, String imageUrl, boolean showToast) {
		super(context, showToast);
		url = imageUrl;
		InputStream is = getWebContent("UTF-8");
		if (is != null) {
			bitmap = BitmapFactory.decodeStream(is);
		}
	}

	@Override
	public Bitmap getData() {
		return bitmap;
	}
}
