/*
 * Read-only record of one like or comment on a post: the post it belongs to, its type, text and
 * time, and two user references. No setters exist, so a parser fills the ten string fields
 * directly, and every getter returns a field unchanged.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * A like or comment on a post, as the Circle replies carry it.
 */
public class MessageBean {
    private String id;
    private String publishContentId;
    private String commentType;
    private String commentContent;
    private String commentTime;
    /**
     * The commentObj fields describe one user in full: id, nickname and head picture.
     */
    private String commentObjId;
    private String commentObjNickname;
    private String commentObjHeadPic;
    /**
     * The beCommentObj fields name a second user by id and nickname only; no head picture is kept
     * for that user.
     */
    private String beCommentObjId;
    private String beCommentObjNickname;

    public String getId() {
        return id;
    }

    public String getPublishContentId() {
        return publishContentId;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentObjId() {
        return commentObjId;
    }

    public String getCommentObjNickname() {
        return commentObjNickname;
    }

    public String getCommentObjHeadPic() {
        return commentObjHeadPic;
    }

    public String getBeCommentObjId() {
        return beCommentObjId;
    }

    public String getBeCommentObjNickname() {
        return beCommentObjNickname;
    }
}
