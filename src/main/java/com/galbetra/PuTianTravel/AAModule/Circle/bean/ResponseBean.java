package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Status reply of the circle write requests (publish, delete, change status). status is 1 on
 * success; commentId is the id the server gave a newly published comment. T names the payload
 * type the callers declare; no payload is read.
 */
public class ResponseBean<T> {
    private int status;
    private String commentId;

    public int getStatus() {
        return status;
    }

    public String getCommentId() {
        return commentId;
    }

    @Override
    public String toString() {
        return "ResponseBean{status=" + status + ", commentId=" + commentId + "}";
    }
}
