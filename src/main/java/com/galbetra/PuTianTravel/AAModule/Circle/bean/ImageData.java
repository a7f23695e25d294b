/*
 * Read-only holder for the id and address of an uploaded picture; only deserialization fills it,
 * and toString prints both values.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Reply of a picture upload (ApiManager uploadFiles).
 */
public class ImageData {
    /**
     * No setter or constructor assigns these, so both stay null unless a parser sets the fields
     * directly.
     */
    private String pictureId;
    private String pictureUrl;

    public String getPictureId() {
        return pictureId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public String toString() {
        return "ImageData{pictureId=" + pictureId + ", pictureUrl=" + pictureUrl + "}";
    }
}
