package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * What the comment box is open for: which post (circlePosition), which comment of it
 * (commentPosition), the kind of action and, for a reply, the user replied to.
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY, FAVORT, DELFAVORT
    }

    public int circlePosition = -1;
    public int commentPosition = -1;
    public Type commentType;
    public User replyUser;
}
