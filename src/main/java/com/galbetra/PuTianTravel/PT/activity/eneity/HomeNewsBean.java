/*
 * Holds the home-page reply as three lists whose JSON keys match the field names banner, news and
 * horn. Each element is a nested bean with read-only getters. A list whose key is missing from the
 * reply stays null, so callers check before iterating.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import java.util.List;

/**
 * getHome reply: banner pictures, news headlines and horn (announcement) lines.
 */
public class HomeNewsBean {
    private List<BannerBean> banner;
    private List<NewsBean> news;
    private List<HornBean> horn;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public List<HornBean> getHorn() {
        return horn;
    }

    /**
     * Only show_picture is kept for a banner; any other banner key in the reply is dropped when
     * the bean is filled.
     */
    public static class BannerBean {
        private String show_picture;

        public String getShow_picture() {
            return show_picture;
        }
    }

    public static class NewsBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class HornBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
