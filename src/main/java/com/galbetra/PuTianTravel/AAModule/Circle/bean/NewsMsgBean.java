/*
 * Holds the reply to the new-message list request: an int status and the list of messages. Each
 * NewMessagesBean is read-only and carries the message id, the post id, the other user's nickname
 * and head picture, and the type, text and time. The outer class has setters, so a reply can also
 * be built or changed in code.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.util.List;

/**
 * Reply of the new-message list request (ApiManager getMessageList): likes and comments other
 * users left on the signed-in user's posts.
 */
public class NewsMsgBean {
    /**
     * An int here, while the count reply carries its status as a string.
     */
    private int status;
    /**
     * Null if the reply has no list. The getter and setter hand over this same list object, so a
     * change made through one reference shows up through the other.
     */
    private List<NewMessagesBean> newMessages;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<NewMessagesBean> getNewMessages() {
        return newMessages;
    }

    public void setNewMessages(List<NewMessagesBean> newMessages) {
        this.newMessages = newMessages;
    }

    /**
     * commentType is "Like" or "Comment"; commentContent is empty for a like.
     */
    public static class NewMessagesBean {
        /**
         * Used together with publishContentId to tie a message to the post it was left on.
         */
        private String messageId;
        private String publishContentId;
        private String nickname;
        private String headPortrait;
        private String commentType;
        private String commentContent;
        private String commentTime;

        public String getMessageId() {
            return messageId;
        }

        public String getPublishContentId() {
            return publishContentId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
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

        /**
         * Leaves out headPortrait, commentContent and commentTime, so two different messages can
         * print alike.
         */
        @Override
        public String toString() {
            return "NewMessagesBean{messageId=" + messageId + ", publishContentId=" + publishContentId
                    + ", nickname=" + nickname + ", commentType=" + commentType + "}";
        }
    }
}
