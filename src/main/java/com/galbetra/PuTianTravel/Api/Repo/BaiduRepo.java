package com.galbetra.PuTianTravel.Api.Repo;

import java.util.List;

/**
 * Reply of the map web API's direction/v1 call (walking mode): status 0 is success; result
 * holds the routes and, when the origin was ambiguous, the candidate places for it.
 */
public class BaiduRepo {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RoutesBean> routes;
        private OriginBean origin;

        public List<RoutesBean> getRoutes() {
            return routes;
        }

        public OriginBean getOrigin() {
            return origin;
        }

        public static class RoutesBean {
        }

        public static class OriginBean {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
