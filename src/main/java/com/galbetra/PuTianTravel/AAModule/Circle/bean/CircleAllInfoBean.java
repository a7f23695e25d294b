package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.util.List;

/**
 * Reply of the feed request (ApiManager getDetailsRange): one page of posts, the pinned post if
 * any, and the number of new messages for the user.
 */
public class CircleAllInfoBean {
    private int status;
    private int quantity;
    private PageViewBean pageView;
    private TopPublishContentBean topPublishContent;

    public int getStatus() {
        return status;
    }

    public int getQuantity() {
        return quantity;
    }

    public PageViewBean getPageView() {
        return pageView;
    }

    public TopPublishContentBean getTopPublishContent() {
        return topPublishContent;
    }

    public static class PageViewBean {
        private int currentPage;
        private int totalPage;
        private List<RecordsBean> records;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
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
                private String commentObjId;
                private String commentObjNickname;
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

                public String getCommentObjId() {
                    return commentObjId;
                }

                public String getCommentObjNickname() {
                    return commentObjNickname;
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

    public static class TopPublishContentBean {
        private String id;
        private String publishObjId;
        private String publishNickname;
        private String headPortrait;
        private String publishContent;
        private String publishTime;
        private int commentNum;
        private int likeNum;
        private List<String> contentPictures;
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

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public static class MessagesBean {
            private String id;
            private String publishContentId;
            private String commentType;
            private String commentContent;
            private String commentObjId;
            private String commentObjNickname;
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

            public String getCommentObjId() {
                return commentObjId;
            }

            public String getCommentObjNickname() {
                return commentObjNickname;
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
