/*
 * Retrofit service interface declaring the app's HTTP endpoints. Each method returns an RxJava 1
 * Observable, so no request is sent until something subscribes. Most responses are wrapped in
 * BaseResponse, and only the station lookup uses BaseResponseO. Relative paths resolve against
 * whatever base URL the Retrofit builder is given. @Query values are appended to the URL, while
 * the two @FormUrlEncoded POST methods send their @Field values as a form body.
 */
package com.galbetra.PuTianTravel.PT.activity.net;

import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.PT.activity.eneity.Bean_BaocheDrop;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterResultBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CurrentBusPostionBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderDetailBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomSubmitBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.EmptyBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.Groupbean;
import com.galbetra.PuTianTravel.PT.activity.eneity.HomeNewsBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.Notice;
import com.galbetra.PuTianTravel.PT.activity.eneity.RefundBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RuteBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.Suggestion;
import com.galbetra.PuTianTravel.PT.activity.eneity.SuggestionDetial;
import com.galbetra.PuTianTravel.PT.activity.eneity.TaxiPayBean;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BaseApiServe {
   /**
    * Interface fields are implicitly public static final, so this constant can be read without an
    * instance.
    */
   public String BASE_URL = "http://app.example/api/";


    public static final String POI_URL = "http://poi.example:25940/bus/extend/";

    /**
     * Chartered-bus cancellation, unlike cancelCustomOder below, which hits a different path and
     * returns EmptyBean.
     */
    @GET("cancelCharteredbus")
    Observable<BaseResponse<String>>  cancelOder(@Query("userId") String userId, @Query("orderId") String orderId);

    @GET("deleteContacts")
    Observable<BaseResponse<String>>  deleteContactPerson(@Query("userId") String userId, @Query("contactsId") String contactsId);

    /**
     * Shares the submitContacts path with the overload below. This six-argument version sends no
     * contactsId parameter at all, and Java tells the two apart by argument count.
     */
    @GET("submitContacts")
    Observable<BaseResponse<String>>  updataContactPerson(@Query("userId") String userId, @Query("picture") String picture
            , @Query("name") String name, @Query("identityType") String identityType, @Query("identityNo") String identityNo, @Query("mobile") String mobile);

    @GET("submitContacts")
    Observable<BaseResponse<String>>  updataContactPerson(@Query("userId") String userId, @Query("contactsId") String contactsId,
                                                          @Query("picture") String picture
            , @Query("name") String name, @Query("identityType") String identityType, @Query("identityNo") String identityNo, @Query("mobile") String mobile);

    /**
     * The only endpoint wrapped in BaseResponseO rather than BaseResponse, so its response body
     * has a different shape. The distinct argument is an int and is written into the query string
     * as its decimal text.
     */
    @GET("station.json")
    Observable<BaseResponseO<List<Station>>> getPoisNet(@Query("pos") String pos, @Query("range") String range
            , @Query("distinct") int distinct, @Query("justcurcity") String justcurcity);

    @GET("getRefundInfo")
    Observable<BaseResponse<List<RefundBean>>>  getRefundDetail(@Query("orderId") String orderId);

    /**
     * Paged order list filtered by status, where limit is an int rather than the String used by
     * the feedback and message endpoints.
     */
    @GET("getOrderList")
    Observable<BaseResponse<List<CustomOderBean>>>  getCustomList(@Query("userId") String userId, @Query("status") String status, @Query("limit") int limit);

    /**
     * Shares the getCharteredbus path with getOderDetail. This call filters by status and limit.
     */
    @GET("getCharteredbus")
    Observable<BaseResponse<List<CharterOderbean>>>  getCharterList(@Query("userId") String userId, @Query("status") String status, @Query("limit") int limit);

    /**
     * Same path as getCharterList but queried by orderId. The result type is still a List, so
     * callers must take the entry they need from it.
     */
    @GET("getCharteredbus")
    Observable<BaseResponse<List<CharterOderbean>>>  getOderDetail(@Query("userId") String userId, @Query("orderId") String orderId);

    @GET("getBusLocation")
    Observable<BaseResponse<CurrentBusPostionBean>>  getCurrentBusPostion(@Query("orderId") String orderId);

    @GET("cancelOrder")
    Observable<BaseResponse<EmptyBean>>  cancelCustomOder(@Query("userId") String userId, @Query("orderId") String orderId);

    @GET("getOrderDetail")
    Observable<BaseResponse<CustomOderDetailBean>>  getCustomOderDetail(@Query("userId") String userId, @Query("orderId") String orderId);

    /**
     * The route list is searched with a free-text query plus status and limit, unlike the detail
     * call below, which uses a schedule/ subpath.
     */
    @GET("getLineSendTimeList")
    Observable<BaseResponse<List<RuteBean>>> getRouteList(@Query("query") String query, @Query("status") String status, @Query("limit") int limit);

    @GET("getContacts")
    Observable<BaseResponse<List<OftenCP>>> getList(@Query("userId") String userId);

    /**
     * The path carries a schedule/ prefix, so it resolves one directory deeper under the base URL
     * than the other endpoints.
     */
    @GET("schedule/getLineSendTimeDetail")
    Observable<BaseResponse<RouteDetailBean>> getRouteDeatil(@Query("lineId") String lineId, @Query("lineSendTimeId") String lineSendTimeId);

    @FormUrlEncoded
    @POST("submitFeedback")
    Observable<BaseResponse<String>> submitFeedback(@Field("userId") String userId,@Field("feedbackId") String feedbackId,@Field("content") String content);

    /**
     * Shares the getFeedback path with getFeedBackDetial. This one lists entries by limit, which
     * is passed as a String.
     */
    @GET("getFeedback")
    Observable<BaseResponse<List<Suggestion>>> getFeedBack(@Query("userId") String userId, @Query("limit") String limit);

    /**
     * Same path as getFeedBack but keyed by feedbackId and parsed into SuggestionDetial entries
     * instead of Suggestion.
     */
    @GET("getFeedback")
    Observable<BaseResponse<List<SuggestionDetial>>> getFeedBackDetial(@Query("userId") String userId, @Query("feedbackId") String feedbackId);

    /**
     * Second form POST to submitFeedback. Instead of a feedbackId it sends device details:
     * platform, brand and model.
     */
    @FormUrlEncoded
    @POST("submitFeedback")
    Observable<BaseResponse<String>>  upFeedback(@Field("userId") String userId,@Field("content") String content,@Field("terminalPlatform") String terminalPlatform,@Field("brand") String brand,@Field("model") String model);

    /**
     * Order submission goes out as a GET with every value in the query string. contactsIds is one
     * String, so any list of ids must be joined by the caller before this call.
     */
    @GET("submitOrder")
    Observable<BaseResponse<CustomSubmitBean>>  postCustomOder(@Query("userId") String userId,@Query("lineId") String lineId,@Query("lineSendTimeId") String lineSendTimeId,@Query("signInStationId") String signInStationId,
                                                               @Query("signOutStationId") String signOutStationId,@Query("rideTime") String rideTime,@Query("rideDate") String rideDate,@Query("contactsIds") String contactsIds,@Query("runType") String runType);

    /**
     * Charter submission, also a GET. The double coordinates and int seat count and car type are
     * written into the URL as their string forms.
     */
    @GET("submitCharteredbus")
    Observable<BaseResponse<CharterResultBean>>  postCharterOder(@Query("userId") String userId,@Query("startAddr") String startAddr,@Query("startLon") double startLon,@Query("startLat") double startLat,
                                                               @Query("endAddr") String endAddr,@Query("beginTime") String beginTime,@Query("endTime") String endTime,@Query("seatNum") int seatNum,
                                                               @Query("contactsName") String contactsName,@Query("contactsMobile") String contactsMobile,@Query("remark") String remark,@Query("carTypeId") int carTypeId);

    /**
     * Messages, home content and news all take a type and a String limit but parse into different
     * response types.
     */
    @GET("getMessage")
    Observable<BaseResponse<List<Notice>>>   getMessage(@Query("type") String type, @Query("limit") String limit);

    @GET("getHome")
    Observable<BaseResponse<HomeNewsBean>>   getHome(@Query("type") String type, @Query("limit") String limit);

    @GET("getNews")
    Observable<BaseResponse<List<Groupbean>>>   getNews(@Query("type") String type, @Query("limit") String limit);

    /**
     * Payment details for an existing order, by its id.
     */
    @GET("appPay")
    Observable<BaseResponse<TaxiPayBean>>  appPay(@Query("orderId") String orderId);

    /**
     * Taxi payment, sending the attach value and total_fee (as a String) under those exact query
     * names.
     */
    @GET("texiAppPay")
    Observable<BaseResponse<TaxiPayBean>>  texiAppPay(@Query("attach") String attach, @Query("total_fee") String totalFee);

    /**
     * Shares the appDebug path with upDebugInfo. Without a query it is parsed as EmptyBean.
     */
    @GET("appDebug")
    Observable<BaseResponse<EmptyBean>>  getDebugInfo();

    /**
     * Same appDebug path, now with an info query, parsed as a String result.
     */
    @GET("appDebug")
    Observable<BaseResponse<String>>  upDebugInfo(@Query("info") String info);

    /**
     * Returns the nested Bean_BaocheDrop.ResultBean type rather than a top-level bean.
     */
    @GET("charteredBusTypeApi")
    Observable<BaseResponse<Bean_BaocheDrop.ResultBean>>  getCharterDrop();
}
