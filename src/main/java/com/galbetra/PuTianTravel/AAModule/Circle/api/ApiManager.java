package com.galbetra.PuTianTravel.AAModule.Circle.api;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.AllMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleAllInfoBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ContentsBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ImageData;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgCountBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.PublicCommentBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The circle (social feed) backend: one shared Retrofit service. Reads are GET with query
 * parameters, writes are POST with a JSON body or form fields, uploads are multipart.
 */
public class ApiManager {

    private static final String BASE_URL = "http://203.0.113.10:8182/palmcityCA/";

    public interface CircleService {

        /** One page of the feed of a city, with the pinned post and the user's new-message count. */
        @GET("circle/getDetailsRange")
        Observable<CircleAllInfoBean> getDetailsRange(@Query("userId") String userId, @Query("appType") String appType,
                                                      @Query("cityCode") String cityCode, @Query("page") String page,
                                                      @Query("num") String num);

        /** One page of the posts published by userId. */
        @GET("circle/getContent")
        Observable<ContentsBean> getContent(@Query("userId") String userId, @Query("appType") String appType,
                                            @Query("cityCode") String cityCode, @Query("page") String page,
                                            @Query("num") String num);

        /** One post with one page of its likes and comments. */
        @GET("circle/getAllComment")
        Observable<AllMsgBean> getAllComment(@Query("publishContentId") String publishContentId,
                                             @Query("userId") String userId, @Query("page") int page,
                                             @Query("num") int num);

        /** Publishes a comment, a reply, a like or an unlike. */
        @POST("circle/publicMessage")
        Observable<ResponseBean<Object>> publicMessage(@Body PublicCommentBean bean);

        /** Deletes one comment. */
        @FormUrlEncoded
        @POST("circle/deleteMessage")
        Observable<ResponseBean<Object>> deleteMessage(@Field("id") String id);

        /** Deletes one post. */
        @FormUrlEncoded
        @POST("circle/delDetailsContent")
        Observable<ResponseBean<Object>> delDetailsContent(@Field("id") String id);

        /** Marks the given messages (comma-joined ids) as read. */
        @FormUrlEncoded
        @POST("circle/changeStatus")
        Observable<ResponseBean<Object>> changeStatus(@Field("messageIds") String messageIds);

        /** Number of unread messages of userId. */
        @GET("circle/getMessageCount")
        Observable<NewsMsgCountBean> getMessageCount(@Query("userId") String userId, @Query("appType") String appType,
                                                     @Query("cityCode") String cityCode);

        /** One page of the messages (likes, comments) left on userId's posts. */
        @GET("circle/getMessageList")
        Observable<NewsMsgBean> getMessageList(@Query("userId") String userId, @Query("appType") String appType,
                                               @Query("cityCode") String cityCode, @Query("page") String page,
                                               @Query("num") String num);

        /** Clears all messages of userId. */
        @FormUrlEncoded
        @POST("circle/deleteMessageList")
        Observable<ResponseBean<Object>> deleteMessageList(@Field("userId") String userId, @Field("appType") String appType,
                                                           @Field("cityCode") String cityCode);

        /** Uploads one picture: a "file" part plus a "pictureType" part. */
        @Multipart
        @POST("picture/upload")
        Observable<ImageData> uploadFiles(@PartMap Map<String, RequestBody> params);

        /** Publishes a post given as form fields. */
        @FormUrlEncoded
        @POST("circle/publicContent")
        Observable<ResponseBean> publicContent(@Field("publishObjId") String userId, @Field("cityCode") String cityCode,
                                               @Field("times") String times, @Field("appType") String appType,
                                               @Field("cityName") String cityName, @Field("lat") String lat,
                                               @Field("lon") String lon, @Field("publishContent") String publishContent);

        /** Publishes a post given as a JSON body. */
        @POST("circle/publicContents")
        Observable<ResponseBean> publicContents(@Body CircleBean bean);
    }

    private static class InstanceHolder {
        private static final ApiManager instance = new ApiManager();
    }

    private final CircleService service;

    private ApiManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(CircleService.class);
    }

    public static ApiManager getApi() {
        return InstanceHolder.instance;
    }

    public CircleService getService() {
        return service;
    }
}
