/*
 * Connects InquiryViewI and InquiryModelImp. hasCircle passes the model's boolean to the view.
 * isAdOpen drives the banner web view: it hides the view when ads are off, and otherwise shows it
 * and loads an ad address built from the selected city code and the view's current size.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.app.bus.model.galbetra.City;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class InquiryPresentImp {
    private InquiryViewI view;
    private InquiryModelImp model;

    /**
     * Each presenter creates its own model and keeps the view for its whole lifetime.
     */
    public InquiryPresentImp(InquiryViewI view) {
        this.view = view;
        model = new InquiryModelImp();
    }

    public void hasCircle(String userID){
        model.hasCircle(userID).subscribe(new BaseSubscriber() {
            // The model already delivers on the main thread, so the view can update widgets in
            // hasCircle.
            @Override public void onNext(Object o) {
                setCircle((Boolean) o);
            }

            private void setCircle(Boolean has) {
                view.hasCircle(has);
            }
        });
    }

    public void isAdOpen(Context context){
        final WebView webView = view.getWebView();
        // When the view has no web view, nothing is requested.
        if(webView != null){
            model.isAdOpen()
                    .filter(new Func1<Boolean, Boolean>() {
                        @Override public Boolean call(Boolean aBoolean) {
                            return isOpen(aBoolean);
                        }

                        private Boolean isOpen(Boolean isOpen){
                            if(!isOpen){
                                webView.setVisibility(View.GONE);
                            }
                            return isOpen;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Boolean, Observable<City>>() {
                        @Override public Observable<City> call(Boolean aBoolean) {
                            return showAndLoadCity(aBoolean);
                        }

                        private Observable<City> showAndLoadCity(Boolean aBoolean) {
                            webView.setVisibility(View.VISIBLE);
                            return ObsBaseUtil.getSelCity();
                        }
                    })
                    .map(new Func1<City, String>() {
                        @Override public String call(City city) {
                            return toCode(city);
                        }

                        private String toCode(City city) {
                            return city.code;
                        }
                    })
                    .map(new Func1<String, String>() {
                        @Override public String call(String s) {
                            return buildUrl(s);
                }

                        // the ad address is built from the city code and the banner size
                        private String buildUrl(String cityCode) {
                            // getWidth and getHeight return 0 until the view has been laid out, so
                            // a call before layout sends width=0&height=0.
                            int w = webView.getWidth();
                            int h = webView.getHeight();
                            return "http://203.0.113.10:8182/advertisingManagement/advertisement/getAD?width=" + w + "&height=" + h + "&appCode=doudou&cityCode=" + cityCode + "&type=defaultPic";
                        }
                    }).subscribe(new BaseSubscriber() {
                        @Override public void onNext(Object o) {
                            loadUrl((String) o);
                        }

                        private void loadUrl(String url) {
                            webView.loadUrl(url);
                        }
                    });
        }
    }
}
