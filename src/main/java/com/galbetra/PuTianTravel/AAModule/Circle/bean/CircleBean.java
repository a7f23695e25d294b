package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Request body of ApiManager publicContents: a new post. pictureIds is the comma-joined list of
 * ids that the picture uploads returned.
 */
public class CircleBean {
    private String publishObjId;
    private String appType;
    private String cityCode;
    private String cityName;
    private String publishContent;
    private String pictureIds;
    private String lon;
    private String lat;

    public void setPublishObjId(String publishObjId) {
        this.publishObjId = publishObjId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public void setPictureIds(String pictureIds) {
        this.pictureIds = pictureIds;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
