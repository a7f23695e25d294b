package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Request body of ApiManager publicMessage: a comment, a reply (beCommentObjId set) or a like
 * (isLike 1) / unlike (isLike 0) on the post publishContentId. isLike stays out of the JSON for
 * comments.
 */
public class PublicCommentBean {
    private String publishContentId;
    private String commentObjId;
    private String beCommentObjId;
    private String commentContent;
    private Integer isLike;
    private String lon;
    private String lat;

    public void setPublishContentId(String publishContentId) {
        this.publishContentId = publishContentId;
    }

    public void setCommentObjId(String commentObjId) {
        this.commentObjId = commentObjId;
    }

    public void setBeCommentObjId(String beCommentObjId) {
        this.beCommentObjId = beCommentObjId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
