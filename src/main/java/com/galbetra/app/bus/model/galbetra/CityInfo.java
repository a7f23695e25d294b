/*
 * Plain data holder for a city's bus source and contacts: all fields are public strings, set
 * directly or through the constructor in declaration order.
 */
package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * Who runs a city's bus data and how to reach them.
 */
public class CityInfo extends BaseModel {

    public String data_source;
    public String tech_support;
    public String tel;
    public String weibo;
    public String weibo_url;

    /**
     * Leaves all five fields null.
     */
    public CityInfo() {
    }

    public CityInfo(String data_source, String tech_support, String tel, String weibo, String weibo_url) {
        this.data_source = data_source;
        this.tech_support = tech_support;
        this.tel = tel;
        this.weibo = weibo;
        this.weibo_url = weibo_url;
    }
}
