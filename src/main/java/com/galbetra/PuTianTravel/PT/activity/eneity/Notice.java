package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * One system message (getMessage); its page opens from url.
 */
public class Notice {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
