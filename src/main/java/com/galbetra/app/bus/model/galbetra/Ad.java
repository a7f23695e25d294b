package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * An ad: the picture (url), the page it opens (adurl) and when to show it.
 */
public class Ad extends BaseModel {

    public String adurl;
    public String url;
    public String time;
}
