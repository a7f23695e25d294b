package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.io.Serializable;

/**
 * One entry of a post's message list: a comment ("Comment") or a like placeholder ("Like") whose
 * content is empty.
 */
public class CommentItem implements Serializable {
    private String id;
    private String publicId;
    private String commentType;
    private String content;
    private String createTime;
    private String headUrl;
    private User user;
    private User toReplyUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getToReplyUser() {
        return toReplyUser;
    }

    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }

    @Override
    public String toString() {
        return "CommentItem{id=" + id + ", type=" + commentType + ", content=" + content
                + ", user=" + user + ", toReplyUser=" + toReplyUser + "}";
    }
}
