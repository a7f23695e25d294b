/*
 * Downloads start-screen background images listed in the intent and stores each bitmap in the city
 * background table under the item's id. onStart launches one AsyncTask for each item with a
 * non-empty url. Each task fetches its bitmap on a background thread and writes it from
 * onPostExecute on the main thread.
 */
package com.galbetra.PuTianTravel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.IBinder;

import com.galbetra.PuTianTravel.db.manager.citylocation.CityBackgroudManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.androidapi.util.StringUtil;
import com.galbetra.app.bus.model.galbetra.ScreenBackGrounp;
import com.galbetra.app.bus.net.connection.DownLoadImageNetWork;

import java.util.List;

public class GetStartImageService extends Service implements IValueNames {

	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		context = this;

		if (intent != null) {
			@SuppressWarnings("unchecked")
			List<ScreenBackGrounp> backgroud = (List<ScreenBackGrounp>) intent.getSerializableExtra("intent_backgroud");

			int size = backgroud.size();
			for (int i = 0; i < size; i++) {
				ScreenBackGrounp grounp = backgroud.get(i);
				if (StringUtil.isNotNullString(grounp.url)) {
					new ImageDownloadTask().execute(grounp);
				}
			}
		}

	}

	class ImageDownloadTask extends AsyncTask<ScreenBackGrounp, Integer, Bitmap> {

		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background step. Each task handles exactly one item, so the field is not shared between
		 * items.
		 */
		ScreenBackGrounp background;

		@Override
		protected Bitmap doInBackground(ScreenBackGrounp... grounps) {
			return downloadImage(grounps);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			saveImage(result);
		}

		protected Bitmap downloadImage(ScreenBackGrounp... grounps) {
			background = grounps[0];
			// Only the first argument is used, which matches the single item passed to execute.
			return new DownLoadImageNetWork(context, background.url, false).getData();

		}

		protected void saveImage(Bitmap bitmap) {
			// A null bitmap from a failed download leaves the stored image as it was.
			if (bitmap != null) {
				new CityBackgroudManager(context).updateImg(background.id, bitmap);
			}
		}
	}

}
