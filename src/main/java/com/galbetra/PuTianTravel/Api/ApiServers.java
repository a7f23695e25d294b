/*
 * Declares endpoints of the app's main server as Retrofit methods: three search GETs that take
 * query parameters, and a set of POSTs whose request object is sent as the body by the converter
 * of the Retrofit instance that creates the interface. The paths are relative, so they resolve
 * against that instance's base URL. Methods returning Call send nothing until the caller executes
 * or enqueues them. Methods returning Observable need an RxJava call adapter on that instance and
 * send the request when subscribed.
 */
package com.galbetra.PuTianTravel.Api;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;
import com.galbetra.PuTianTravel.Repo.Base.StatusRevRepo;
import com.galbetra.PuTianTravel.Repo.Req.BindPhoneReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.CheckCityOpenedWIFIReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.CodeLoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.GetCodeReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.LoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.NetWorkAuthorizeReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.PersonCenterReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.PictureReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.RouterCheckReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.SetPasswdReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.SocialAccountLoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.TokenReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.UpdatePasswordReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.UserInfoReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.CheckCityOpenedWIFIRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.LoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.NetWorkAuthorizeRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.PersonCenterRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.PictureRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.RouterCheckRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.SocialAccountLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.TokenRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UpdatePasswordRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserInfoRevRepo;
import com.galbetra.PuTianTravel.Repo.model.DateReqRepo;
import com.galbetra.PuTianTravel.Repo.model.WorkingDayRepo;
import com.galbetra.PuTianTravel.entity.Bean_Bus_Line;
import com.galbetra.PuTianTravel.entity.Bean_Bus_LineList;
import com.galbetra.PuTianTravel.entity.Bean_SiteList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 服务器接口获取
 */


public interface ApiServers {

    /**
     * Both line searches use the same path; getLine sends only query and pos, while getLineList
     * also sends jump and reads the reply as a list type.
     */
    @GET("search/line.json")
    Call<Bean_Bus_Line> getLine(@Query("query") String keyword, @Query("pos") String location);

    @GET("search/line.json")
    Call<Bean_Bus_LineList> getLineList(@Query("query") String keyword, @Query("pos")String gpPoint, @Query("jump")String jump);

    /**
     * page and count are ints, so they are sent on every call, while Retrofit leaves a String
     * query value out of the URL when it is null.
     */
    @GET("search/station.json")
    Call<Bean_SiteList> getSite(@Query("query") String keyword, @Query("page") int page, @Query("count")int count);

    @Multipart
    @POST("picture/upload")
    Observable<PictureRevRepo> getPicture(@Body PictureReqRepo pictureReqRepo);

    @POST("httpClient/getAppToken")
    Observable<TokenRevRepo> getToken(@Body TokenReqRepo tokenReqRepo);

    @POST("httpClient/codeLogin")
    Observable<CodeLoginRevRepo> codeLogin(@Body CodeLoginReqRepo codeLoginReqRepo);

    /**
     * Profile update, account login and network authorization return Call rather than Observable,
     * so the caller picks between a blocking execute and an async enqueue.
     */
    @POST("httpClient/updateUserAccountInfo")
    Call<PersonCenterRevRepo> updateUserAccountInfo(@Body PersonCenterReqRepo pictureReqRepo);

    @POST("httpClient/sendLoginCode")
    Observable<GetCodeRevRepo> getCode(@Body GetCodeReqRepo codeReqRepo);

    @POST("httpClient/socialAccountLogin")
    Observable<SocialAccountLoginRevRepo> socialAccountLogin(@Body SocialAccountLoginReqRepo socialAccountLoginReqRepo);

    @POST("httpClient/accountLogin")
    Call<LoginRevRepo> getLogin (@Body LoginReqRepo account);

    @POST("httpClient/updatePassword")
    Observable<UpdatePasswordRevRepo> updatePassword(@Body UpdatePasswordReqRepo updatePasswordReqRepo);

    @POST("httpClient/setPassword")
    Observable<StatusRevRepo> setPasswd(@Body SetPasswdReqRepo account);

    @POST("httpClient/bindPhone")
    Observable<BaseRevRepo> bindPhone(@Body BindPhoneReqRepo account);

    @POST("httpClient/getUserInfo")
    Observable<UserInfoRevRepo> getUserInfo(@Body UserInfoReqRepo tokenReqRepo);

    /**
     * The response type is written fully qualified because the BaseRevRepo imported above is a
     * different class; this generic wrapper holds a list of WorkingDayRepo.
     */
    @POST("httpClient/getWorkingDay")
    Observable<com.galbetra.PuTianTravel.Api.Repo.BaseRevRepo<List<WorkingDayRepo>>> getWorkingDay(@Body DateReqRepo dateReqRepo);

    @POST("httpClient/checkCityOpenedWIFI")
    Observable<CheckCityOpenedWIFIRevRepo> checkCityOpenedWIFI(@Body CheckCityOpenedWIFIReqRepo reqRepo);

    @POST("httpClient/netWorkAuthorize")
    Call<NetWorkAuthorizeRevRepo>  netWorkAuthorize(@Body NetWorkAuthorizeReqRepo reqRepo);

    @POST("httpClient/routerCheck")
    Observable<RouterCheckRevRepo> routerCheck(@Body RouterCheckReqRepo reqRepo);
}
