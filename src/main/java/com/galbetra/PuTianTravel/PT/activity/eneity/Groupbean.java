/*
 * Holds one news entry of a category as it is read from the reply: its title, the page url it
 * opens and its creation time, all read-only.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * One news item of a type (getNews).
 */
public class Groupbean {
    private String title;
    private String url;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCreate_time() {
        return create_time;
    }
}
