/*
 * Generic post record shared by several replies: author id, nickname and head picture, the text
 * and time, the like and comment counts, the picture addresses, the liker ids and the messages of
 * type M. ContentsBean sets M to MessageBean. Every field is read-only here.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.util.List;

/**
 * A post as the Circle replies carry it (feed page, pinned post, post detail, a user's page),
 * with its likes and comments of type M.
 */
public class PostBean<M> {
    private String id;
    private String publishObjId;
    private String publishNickname;
    private String headPortrait;
    private String publishContent;
    private String publishTime;
    /**
     * Plain ints, so they are 0 when a reply leaves them out. Nothing here ties them to the sizes
     * of messages or likeIds.
     */
    private int commentNum;
    private int likeNum;
    /**
     * Picture addresses as plain strings, in the order the reply gives them; the list may be null.
     */
    private List<String> contentPictures;
    /**
     * Ids as strings; a caller can test whether a given user id is in this list.
     */
    private List<String> likeIds;
    private List<M> messages;

    public String getId() {
        return id;
    }

    public String getPublishObjId() {
        return publishObjId;
    }

    public String getPublishNickname() {
        return publishNickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public List<String> getContentPictures() {
        return contentPictures;
    }

    public List<String> getLikeIds() {
        return likeIds;
    }

    public List<M> getMessages() {
        return messages;
    }
}
