/*
 * Compresses pictures picked by the user and publishes a circle post with them. compressImage
 * scales an image to the screen on an AsyncTask and hands the compressed file to
 * IMainView.showImageView. uploadImage sends each picture path as a multipart upload and collects
 * the returned picture IDs in uploadedUrls. After the last upload it posts a CircleBean with the
 * text and the comma-joined IDs, and reports through Toasts and IMainView.setResult. uploadedUrls
 * is state shared by upload and uploadImage; uploadImage clears it at the start of each run and
 * upload does not.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.photo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.galbetra.PuTianTravel.AAModule.Circle.api.ApiManager;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ImageData;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.util.DensityUtils;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.util.FileSizeUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainPresenter implements IMainPresenter {
    /**
     * Receives the compressed image and the publish result.
     */
    private IMainView view;
    /**
     * Used as the Context for resolving the image path, reading the screen size and preferences,
     * and showing Toasts and the loading dialog.
     */
    private Activity activity;

    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private ArrayList<String> paths = new ArrayList<>();
    private int counter = 0;
    /**
     * Counts finished uploads: uploadImage adds getPictureId values, upload adds getPictureUrl
     * values, and the list size is compared with the expected total to detect the last one.
     */
    private ArrayList<String> uploadedUrls;

    public MainPresenter(Activity activity, IMainView view) {
        this.activity = activity;
        this.view = view;
        uploadedUrls = new ArrayList<>();

    }

    /**
     * Compression runs in doInBackground, off the UI thread, and onPostExecute delivers the result
     * on the UI thread. execute() gets no arguments, so params is empty and the file comes from
     * the captured uri.
     */
    public void compressImage(final Uri uri) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return compressInBackground(params);
            }

            @Override
            protected void onPostExecute(String filePath) {
                showCompressed(filePath);
            }

            protected String compressInBackground(String... filePath) {
                // The content Uri is resolved to an absolute file path so the file can be opened
                // and measured.
                File imageFile = new File(FileSizeUtil.getImageAbsolutePath(activity, uri));
                BitmapFactory.Options options = FileSizeUtil.getBitmapOptions(imageFile.getPath());

                // Scale the image down so its longer side roughly matches the longer screen side
                int windowWidth = DensityUtils.getWindowWidth(activity);
                int windowHeight = DensityUtils.getWindowHeight(activity);
                windowWidth = Math.max(windowWidth, windowHeight);
                int imageWidth = Math.max(options.outWidth, options.outHeight);
                int samplingRate = 1;
                // Example: a 1080x1920 screen gives 1920 and a 4000x3000 photo gives 4000, so the
                // rate is 4000 / 1920 = 2 by integer division. A 1000-pixel image stays at rate 1,
                // because the screen is larger.
                if (windowWidth <= imageWidth) {
                    samplingRate = Math.max(windowWidth, imageWidth) / Math.min(windowWidth, imageWidth);
                }
                // Both sides are divided by the same rate, which keeps the aspect ratio, so
                // 4000x3000 at rate 2 becomes 2000x1500. Integer rounding can leave the result
                // larger than the screen.
                int actualWidth = options.outWidth / samplingRate;
                int actualHeight = options.outHeight / samplingRate;

                // The path of the JPEG written here becomes the AsyncTask result that
                // onPostExecute receives.
                String destinationFilePath = FileSizeUtil.compressBitmap(activity, imageFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG,actualWidth, actualHeight,false);

                return destinationFilePath;
            }

            protected void showCompressed(String filePath) {

                // The compressed file is decoded again so the view gets both a displayable bitmap
                // and the path to upload later.
                Bitmap finalBitmap = BitmapFactory.decodeFile(filePath);
                view.showImageView(finalBitmap, filePath);
            }

        }.execute();
    }

    /**
     * Uploads one file; count is the total number of uploads expected across calls, since
     * uploadedUrls is not cleared here.
     */
    public void upload(final String desPath, final int count) {
        Log.e("=======",desPath+"==");
        String PICS_TYPE = "Circles";
        // A one-element array, so the loop below runs once.
        File[] files = {new File(desPath)};
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), files[0]);
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < files.length; i++) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), files[i]);
            String fileName = "file\"; filename=\"" + files[i].getName();
            params.put(fileName, fileBody);
        }
        // Every upload also carries a text part that marks the picture as a circle picture.
        params.put("pictureType", RequestBody.create(MediaType.parse("text/plain"),PICS_TYPE));

        // cache() makes the two subscriptions below share one request instead of sending the file
        // twice.
        Observable<ImageData> uploadCall = ApiManager.getApi().getService().uploadFiles(params).cache();
        // This chain records each returned URL and, once count URLs have arrived, calls
        // publishContent with empty field values.
        uploadCall.flatMap(new Func1<ImageData, Observable<ResponseBean>>() {
            @Override
            public Observable<ResponseBean> call(ImageData imageData) {
                uploadedUrls.add(imageData.getPictureUrl());
                if (uploadedUrls.size() == count) {
                    String userId = "";
                    String cityCode = "";
                    String times = "";
                    String appType = "";
                    String cityName = "";
                    String lat = "";
                    String lon = "";
                    String publishContent = "";
                    return ApiManager.getApi().getService().publicContent(userId, cityCode, times, appType, cityName, lat, lon, publishContent);
                }
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBean>() {
                    @Override
                    public void call(ResponseBean responseBean) {

                    }
                });
        // This chain only logs each result and notes when the count has been reached; it adds
        // nothing to uploadedUrls.
        uploadCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ImageData>() {
                    @Override
                    public void call(ImageData data) {
                        if (uploadedUrls.size() == count) {
                            Log.e("搞定",uploadedUrls.toString() + "hah");
                        }
                        Log.e("upload ok", data.toString() + "---");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("upload nook", throwable.getMessage() + "---");
                    }
                });
    }

    @Override
    public void uploadImage(final List<String> list, final String content) {
        final String PICS_TYPE = "Circles";
        // Reset so that IDs from an earlier run are not counted toward this one.
        uploadedUrls.clear();
        // Each path is emitted in turn. An empty list completes at once.
        Observable.from(list).map(new Func1<String, File>() {
            @Override
            public File call(String file) {
                return new File(file);
            }
        }).map(new Func1<File, Map>() {
            @Override
            public Map call(File file) {
                File[] files = {file};
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                Map<String, RequestBody> map = new HashMap<>();
                for (int i = 0; i < files.length; i++) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), files[i]);
                    String fileName = "file\"; filename=\"" + files[i].getName();
                    map.put(fileName, fileBody);
                }
                map.put("pictureType", RequestBody.create(MediaType.parse("text/plain"),PICS_TYPE));
                return map;
            }
        }).flatMap(new Func1<Map, Observable<ImageData>>() {
            @Override
            public Observable<ImageData> call(Map map) {
                return ApiManager.getApi().getService().uploadFiles(map);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImageData>() {
                    @Override
                    public void onCompleted() {
                        // Publish the post once every picture has been uploaded
                        if (uploadedUrls.size() == list.size()) {
                            Log.e("开始ok",uploadedUrls.toString());
                            // With an empty list the check passes as 0 == 0, so a post with no
                            // pictures is published with empty pictureIds. DatasUtil.curUser must
                            // be set, or getId throws NullPointerException.
                            String userId = DatasUtil.curUser.getId();
                            String cityCode = SharedPreUtil.getStringValue(activity, "cityCode", "fuyang");
                            String publishContent = content;
                            // Joins the IDs with commas, for example ["a","b"] becomes "a,b".
                            String picUrls = listToString(uploadedUrls);
                            Log.e("upload",picUrls);
                            // The regex removes every carriage return and line feed inside the
                            // joined IDs.
                            String pics = picUrls.replaceAll("\r|\n", "");
                            System.out.println("转换后：" + pics);
                            CircleBean bean = new CircleBean();
                            bean.setPublishObjId(userId);
                            // Fixed appType and city name; NewsPresenter.deleteMessageList sends
                            // the same appType.
                            bean.setAppType("ZhangChengTong");
                            bean.setCityName("厦门");
                            bean.setCityCode(cityCode);
                            bean.setPublishContent(publishContent);
                            bean.setPictureIds(pics);
                            bean.setLon(SharedPreUtil.getStringValue(activity, "location_lon", "115.81"));
                            bean.setLat(SharedPreUtil.getStringValue(activity, "location_lat", "32.89"));
                            ApiManager.getApi().getService().publicContents(bean).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<ResponseBean>() {
                                        @Override
                                        public void call(ResponseBean bean) {
                                            // Status 1 is success. Only the failure branches here
                                            // call hideLoading; success reports through a Toast
                                            // and view.setResult.
                                            if (bean.getStatus()==1){
                                                Toast.makeText(activity,"发布成功",Toast.LENGTH_SHORT).show();
                                                view.setResult(bean);
                                            }else {
                                                hideLoading();
                                                Toast.makeText(activity,"请重试",Toast.LENGTH_SHORT).show();
                                            }
                                            Log.e("upload ok", bean.getStatus() + "---");
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            hideLoading();
                                            Toast.makeText(activity,"网络请求失败",Toast.LENGTH_SHORT).show();
                                            Log.e("upload nook", throwable.getMessage() + "---");

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload hides the dialog. Nothing is published and a
                        // message is shown.
                        hideLoading();
                        // One failed upload ends the whole stream, so onCompleted never runs. IDs
                        // already collected stay in uploadedUrls until the next uploadImage clears
                        // them.
                        Toast.makeText(activity,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ImageData imageData) {
                            Log.e("数量是多少isok",imageData.getPictureId() +"--");
                            // IDs are appended on the main thread in the order the uploads finish.
                            uploadedUrls.add(imageData.getPictureId());
                        Log.e("数量是多少",uploadedUrls.size() + "==" + list.size() );

                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Publishes a fixed post with literal publisher ID, picture IDs and content, and only logs the
     * response. The city code and coordinates are read through SharedPreUtil, as in uploadImage.
     */
    public void test(){
        String cityCode = SharedPreUtil.getStringValue(activity, "cityCode", "fuyang");
        Log.e("upload", "402896f355fcd1200155fd6618240015"+","+"402896f355fcd1200155fd6618ef0016");
        CircleBean bean = new CircleBean();
        bean.setPublishObjId("35eff614eb8b497d80044ca9939852e8");
        bean.setAppType("ZhangChengTong");
        bean.setCityName("厦门");
        bean.setCityCode(cityCode);
        bean.setPublishContent("小明好帅啊~~~~=V=");
        // Picture IDs in the same comma-joined form that listToString produces.
        bean.setPictureIds("402896f355fcd1200155fd6618240015"+","+"402896f355fcd1200155fd6618ef0016");
        bean.setLon(SharedPreUtil.getStringValue(activity, "location_lon", "115.81"));
        bean.setLat(SharedPreUtil.getStringValue(activity, "location_lat", "32.89"));
        ApiManager.getApi().getService().publicContents(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBean>() {
                    @Override
                    public void call(ResponseBean bean) {
                        Log.e("upload ok", bean.getStatus() + "---");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("upload nook", throwable.getMessage() + "---");

                    }
                });

    }

    /**
     * Returns null for a null list and "" for an empty one. The flag puts a comma before every
     * element except the first, so ["a","b","c"] gives "a,b,c". A null element is appended as
     * "null".
     */
    public static String listToString(List<String> list) {
        if (list == null) {return null;}
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : list) {
            if (flag) {
                result.append(",");
            }else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }
    /**
     * uploadImage never calls this, but its failure paths call hideLoading.
     */
    public void showLoading() {
        LoadingUIHelper.showDialogForLoading(activity, "正在上传...", true);
    }

    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }
}
