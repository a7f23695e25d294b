/*
 * Runs on the IntentService worker thread. It fetches the APK at the given url into a cache file
 * and starts the system installer only when the copy ended without an exception. Any failure is
 * logged, the file is removed and no installer is shown.
 */
package com.galbetra.PuTianTravel.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK whose url UpdataAsync passes in "intent_updata", then opens the
 * installer on it.
 */
public class UpgradeService extends IntentService {

    private static final String TAG = "UpgradeService";

    public UpgradeService() {
        super("UpgradeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("intent_updata");
        if (url == null || url.length() == 0) {
            return;
        }
        // Uses the external cache when it is available, else the internal one; every run
        // overwrites the same upgrade.apk.
        File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "upgrade.apk");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 stops here, before the file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "download failed: HTTP " + conn.getResponseCode() + " " + url);
                conn.disconnect();
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out;
            // The finally below is not yet in force here, so if the file cannot be opened, the
            // stream and connection are closed first; the rethrow lands in the outer catch.
            try {
                out = new FileOutputStream(apk);
            } catch (Exception e) {
                in.close();
                conn.disconnect();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + url, e);
            // Removes a partial or empty file.
            apk.delete();
            return;
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a service, outside any task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, a file uri handed to another app throws, so a FileProvider content uri
        // under this authority is used and the installer is granted read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(install);
    }
}
