package com.galbetra.PuTianTravel.untils.imageOperation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.PT.activity.net.BaseApiServe;
import com.galbetra.PuTianTravel.Repo.Rev.PictureRevRepo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture as a multipart "file" part: a user's head portrait to the account API
 * (reply {pictureId, pictureUrl}), a contact's photo to the custom-bus API (reply
 * {status, result: {save_path}}).
 */
public class ImageUpload {

    private static final String TAG = "ImageUpload";

    /** The account API's upload address. */
    private static final String ACCOUNT_UPLOAD_URL = "http://bus-api.example/palmcityCA/picture/upload";
    /** The custom-bus API's upload address. */
    private static final String PT_UPLOAD_URL = BaseApiServe.BASE_URL + "uploadPicture";

    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /** Gets the reply body of an upload. */
    public interface ImageUploadSta {
        void upLoadFinish(String body);
    }

    /**
     * Uploads the picture file to the account API and waits for the reply; null when the upload
     * failed. Call it off the main thread.
     */
    public static PictureRevRepo startUpload(Context context, String filePath) {
        try {
            String body = post(ACCOUNT_UPLOAD_URL, RequestBody.create(JPEG, new File(filePath)), new File(filePath).getName());
            return new Gson().fromJson(body, PictureRevRepo.class);
        } catch (Exception e) {
            Log.w(TAG, "upload failed: " + filePath, e);
            return null;
        }
    }

    /** Uploads a head portrait to the account API; the reply comes to callback on the main thread. */
    public static void startUpload(Bitmap bitmap, ImageUploadSta callback) {
        new UploadTask(ACCOUNT_UPLOAD_URL, bitmap, callback).execute();
    }

    /** Uploads a contact's photo to the custom-bus API; the reply comes to callback on the main thread. */
    public static void startUpload_PT(Context context, Bitmap bitmap, ImageUploadSta callback) {
        new UploadTask(PT_UPLOAD_URL, bitmap, callback).execute();
    }

    private static String post(String url, RequestBody file, String fileName) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, file).build();
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /** Uploads the bitmap as a JPEG; the callback is called only when a reply came. */
    private static class UploadTask extends AsyncTask<Void, Void, String> {
        private final String url;
        private final Bitmap bitmap;
        private final ImageUploadSta callback;

        UploadTask(String url, Bitmap bitmap, ImageUploadSta callback) {
            this.url = url;
            this.bitmap = bitmap;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... params) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            try {
                return post(url, RequestBody.create(JPEG, out.toByteArray()), "picture.jpg");
            } catch (IOException e) {
                Log.w(TAG, "upload failed: " + url, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String body) {
            if (body != null) {
                callback.upLoadFinish(body);
            }
        }
    }
}
