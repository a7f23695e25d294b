package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.util.List;

/**
 * Reply of the post-detail request (ApiManager getAllComment): the post with one page of its
 * messages (likes and comments).
 */
public class AllMsgBean {
    private int status;
    private PublishContentBean publishContent;

    public int getStatus() {
        return status;
    }

    public PublishContentBean getPublishContent() {
        return publishContent;
    }

    public static class PublishContentBean {
        private String id;
        private String publishObjId;
        private String publishNickname;
        private String headPortrait;
        private String publishContent;
        private String publishTime;
        private int commentNum;
        private int likeNum;
        private List<String> contentPictures;
        private List<String> likeIds;
        private List<MessagesBean> messages;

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

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public static class MessagesBean {
            private String id;
            private String publishContentId;
            private String commentType;
            private String commentContent;
            private String commentTime;
            private String commentObjId;
            private String commentObjNickname;
            private String commentObjHeadPic;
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
    }
}
