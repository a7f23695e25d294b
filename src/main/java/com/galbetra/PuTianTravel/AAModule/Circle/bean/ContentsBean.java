package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.util.List;

/**
 * Reply of the one-user page request (ApiManager getContent): one page of that user's posts.
 */
public class ContentsBean {
    private int status;
    private PageViewBean pageView;

    public int getStatus() {
        return status;
    }

    public PageViewBean getPageView() {
        return pageView;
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
        }
    }
}
