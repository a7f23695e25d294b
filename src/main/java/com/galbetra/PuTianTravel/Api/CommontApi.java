/*
 * Asks the Baidu direction API for a walking route and reduces the reply to its first route. When
 * the first reply succeeds but has no routes, it retries once, using the name of the first origin
 * candidate as the origin. A failure status or an empty result is emitted as a null item rather
 * than as an error. The request runs on the IO scheduler, and results arrive on the Android main
 * thread.
 */
package com.galbetra.PuTianTravel.Api;

import android.text.TextUtils;
import android.util.Log;

import com.galbetra.PuTianTravel.Api.Repo.BaiduRepo;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommontApi {

    private static final String TAG = CommontApi.class.getSimpleName();
    public static Observable<BaiduRepo.ResultBean.RoutesBean> getWalkDis(double originLatitude, double originLongitude, double destLatitude, double destLongitude, String region){
        // Coordinates are joined as "lat,lng" with Java's default double formatting, so 25.4 and
        // 119.0 give "25.4,119.0".
        return getWalkDis(originLatitude+","+originLongitude,destLatitude+","+destLongitude, region);
    }

    public static Observable<BaiduRepo.ResultBean.RoutesBean> getWalkDis(String latI_lng_origin, final String latI_lng_dest, final String region){

        String queryRegion = region;
        // A null or empty region is sent as an empty region value.
        if (TextUtils.isEmpty(region))
            queryRegion = "";

        // A final copy is needed because queryRegion is reassigned above and anonymous classes may
        // only capture final variables.
        final String finalQueryRegion = queryRegion;
        return CommontServiceManager.getBaiduService().getWorkDistance("walking",latI_lng_origin,latI_lng_dest,queryRegion,"json","YOUR_BAIDU_AK")
                .flatMap(new Func1<BaiduRepo, Observable<BaiduRepo>>() {
                    @Override
                    public Observable<BaiduRepo> call(BaiduRepo baiduRepo) {
                        if (baiduRepo.getStatus() == 0){
                            List<BaiduRepo.ResultBean.RoutesBean> routeList = baiduRepo.getResult().getRoutes();
                            // Status 0 with no routes triggers the retry; the retried reply goes
                            // straight to the next stage, so there is at most one retry.
                            if (routeList == null || routeList.isEmpty()){
                                //try again
                                List<BaiduRepo.ResultBean.OriginBean.ContentBean> contentBeans = baiduRepo.getResult().getOrigin().getContent();
                                if (contentBeans == null || contentBeans.isEmpty())
                                    return Observable.just(null);
                                String reGeo = contentBeans.get(0).getName();
                                return CommontServiceManager.getBaiduService().getWorkDistance("walking",reGeo,latI_lng_dest,finalQueryRegion,"json","YOUR_BAIDU_AK");
                            }

                            return Observable.just(baiduRepo);
                        }else {
                            Log.i(TAG, "call: get a error in baidu web api");
                            return Observable.just(null);
                        }
                    }
                }).flatMap(new Func1<BaiduRepo, Observable<BaiduRepo.ResultBean.RoutesBean>>() {
                    @Override
                    public Observable<BaiduRepo.ResultBean.RoutesBean> call(BaiduRepo baiduRepo) {
                        // A null here comes from the failure paths of the previous stage; passing
                        // it on keeps the result a single null item.
                        if (baiduRepo == null){
                            return Observable.just(null);
                        }

                        // This status check also covers the retried reply, which the previous
                        // stage passed on without inspecting.
                        if (baiduRepo.getStatus() == 0){
                            List<BaiduRepo.ResultBean.RoutesBean> routes = baiduRepo.getResult().getRoutes();
                            if (routes != null && !routes.isEmpty())
                                return Observable.just(routes.get(0));
                        }
                        return Observable.just(null);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
