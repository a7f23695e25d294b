/*
 * Holds the parsed reply. Fields have getters only and no constructor sets them, so success reads
 * 0 and result or line read null when the reply lacks them.
 */
package com.galbetra.PuTianTravel.entity;

import java.util.List;

/**
 * Reply of search/line.json: success 1 on success, the matching lines under result.line.
 */
public class Bean_Bus_Line {

    private int success;
    private ResultBean result;

    public int getSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<LineBean> line;

        public List<LineBean> getLine() {
            return line;
        }

        public static class LineBean {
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
