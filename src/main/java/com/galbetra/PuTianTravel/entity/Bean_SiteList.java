/*
 * Holds the parsed reply. Fields have getters only and no constructor sets them, so success reads
 * 0 and result or stas read null when the reply lacks them.
 */
package com.galbetra.PuTianTravel.entity;

import java.util.List;

/**
 * Reply of search/station.json: success 1 on success, the matching stations under result.stas.
 */
public class Bean_SiteList {

    private int success;
    private ResultBean result;

    public int getSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<StasBean> stas;

        public List<StasBean> getStas() {
            return stas;
        }

        public static class StasBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
