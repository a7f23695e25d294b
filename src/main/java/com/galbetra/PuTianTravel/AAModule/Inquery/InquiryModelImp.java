/*
 * Provides two remote checks as observables that work on the io scheduler and deliver on the main
 * thread. One reports whether the ad banner is enabled, the other whether the user has circle
 * messages for the selected city.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery;

import android.text.TextUtils;

import com.galbetra.PuTianTravel.AAModule.Circle.api.ApiManager;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgCountBean;
import com.galbetra.PuTianTravel.Api.ApiManager2;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.app.bus.model.galbetra.City;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InquiryModelImp {

    public Observable<Boolean> isAdOpen(){
        return ApiManager2.getService().adIsOpen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<Boolean> hasCircle(final String userID) {
        // An empty or null user id emits false at once, without any network call.
        if(TextUtils.isEmpty(userID)) return Observable.just(false);
        // Takes the selected city, maps it to its code, fetches the message count for that code
        // and turns the count into a boolean.
        return ObsBaseUtil.getSelCity().map(new Func1<Object, String>() {
            @Override public String call(Object o) {
                return toCityCode((City)o);
            }

            private String toCityCode(City city) {
                return city.code;
            }
        }).flatMap(new Func1<String, Observable<NewsMsgCountBean>>() {
            @Override public Observable<NewsMsgCountBean> call(String s) {
                return fetchCount(s);
            }

            private Observable<NewsMsgCountBean> fetchCount(String code){
                return ApiManager.getApi().getService().getMessageCount(userID, "doudou",code);
            }
        }).map(new Func1<NewsMsgCountBean, Boolean>() {
            @Override public Boolean call(NewsMsgCountBean newsMsgCountBean) {
                return toBoolean(newsMsgCountBean);
            }

            private Boolean toBoolean(NewsMsgCountBean newsMsgCountBean) {
                String quantity = newsMsgCountBean.getQuantity();
                // For example, "12" gives true, while "0", "" and "-3" give false, because
                // isDigitsOnly rejects the minus sign. A digit string too long for an int makes
                // parseInt throw, and the error reaches the subscriber.
                return !TextUtils.isEmpty(quantity) && TextUtils.isDigitsOnly(quantity) && Integer.parseInt(quantity)>0;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
