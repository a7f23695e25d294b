/*
 * Builds the point list for the page script. The caller wraps each coordinate pair in a NewsBean,
 * sets the list on a ResultBean and sends that bean's JSON text.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import com.google.gson.Gson;

import java.util.List;

/**
 * Points handed to the line page's JavaScript; ResultBean.toString() is the JSON it receives.
 */
public class JsEntity {
    private ResultBean result;

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<NewsBean> news;

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        @Override
        public String toString() {
            // Gson uses the field names as keys, so the output has the shape
            // {"news":[{"lng":"...","lat":"..."}]}. A null news list is left out, because Gson
            // skips null fields by default.
            return new Gson().toJson(this);
        }

        public static class NewsBean {
            private String lng;
            private String lat;

            public NewsBean(String lng, String lat) {
                this.lng = lng;
                this.lat = lat;
            }
        }
    }
}
