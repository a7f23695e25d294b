/*
 * Plain data holder: a success code and message wrap a ResultBean, which carries from and to ids,
 * a solution count, a list of SolutionBean and an ExtendBean holding StationBean and LineBean
 * lists. Every type has only getters and setters, so nothing checks values: unset ints read 0,
 * unset strings and lists read null, and list getters return the stored list itself, so changing
 * that list changes the bean.
 */
package com.galbetra.PuTianTravel.mvp.bean;

import java.util.List;

public class ChangeStatPlanBean {

    /**
     * An int rather than a boolean; this class gives no value a meaning, and it reads 0 when never
     * set.
     */
    private int success;
    private String message;
    private ResultBean result;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be built without a ChangeStatPlanBean instance; result stays
     * null until setResult is called.
     */
    public static class ResultBean {

        private int fromstaid;
        private int tostaid;
        /**
         * solution_count is stored on its own and never compared with the size of solution, so the
         * two can disagree, for example a count of 3 beside an empty or null list.
         */
        private int solution_count;
        private ExtendBean extend;
        /**
         * List order is kept exactly as stored; this class neither sorts nor filters it.
         */
        private List<SolutionBean> solution;

        public int getFromstaid() {
            return fromstaid;
        }

        public void setFromstaid(int fromstaid) {
            this.fromstaid = fromstaid;
        }

        public int getTostaid() {
            return tostaid;
        }

        public void setTostaid(int tostaid) {
            this.tostaid = tostaid;
        }

        public int getSolution_count() {
            return solution_count;
        }

        public void setSolution_count(int solution_count) {
            this.solution_count = solution_count;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public void setExtend(ExtendBean extend) {
            this.extend = extend;
        }

        public List<SolutionBean> getSolution() {
            return solution;
        }

        public void setSolution(List<SolutionBean> solution) {
            this.solution = solution;
        }

        /**
         * Groups the station and line lists; both stay null until set.
         */
        public static class ExtendBean {
            private List<StationBean> station;
            private List<LineBean> line;

            public List<StationBean> getStation() {
                return station;
            }

            public void setStation(List<StationBean> station) {
                this.station = station;
            }

            public List<LineBean> getLine() {
                return line;
            }

            public void setLine(List<LineBean> line) {
                this.line = line;
            }

            /**
             * One station entry with an int id, a name, a category string and a pos list.
             */
            public static class StationBean {

                private int id;
                private String name;
                private String category;
                /**
                 * pos has no size check; its elements are boxed, so one can be null, and unboxing
                 * a null element to double throws NullPointerException.
                 */
                private List<Double> pos;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public List<Double> getPos() {
                    return pos;
                }

                public void setPos(List<Double> pos) {
                    this.pos = pos;
                }
            }

            /**
             * One line entry; apart from id every field is a String, including run, the first and
             * last times and the ticket price, so no parsing or format check happens here.
             */
            public static class LineBean {

                private int id;
                private String name;
                private String category;
                private String run;
                private String first_time;
                private String last_time;
                /**
                 * Kept as text, so a caller that needs a number must parse it and handle a value
                 * that does not parse.
                 */
                private String ticketprice;
                private String from;
                private String to;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getRun() {
                    return run;
                }

                public void setRun(String run) {
                    this.run = run;
                }

                public String getFirst_time() {
                    return first_time;
                }

                public void setFirst_time(String first_time) {
                    this.first_time = first_time;
                }

                public String getLast_time() {
                    return last_time;
                }

                public void setLast_time(String last_time) {
                    this.last_time = last_time;
                }

                public String getTicketprice() {
                    return ticketprice;
                }

                public void setTicketprice(String ticketprice) {
                    this.ticketprice = ticketprice;
                }

                public String getFrom() {
                    return from;
                }

                public void setFrom(String from) {
                    this.from = from;
                }

                public String getTo() {
                    return to;
                }

                public void setTo(String to) {
                    this.to = to;
                }
            }
        }

        /**
         * One solution: an id, an int type with no values defined in this class, and its list of
         * Section1Bean.
         */
        public static class SolutionBean {

            private int id;
            private int type;
            private List<Section1Bean> section1;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<Section1Bean> getSection1() {
                return section1;
            }

            public void setSection1(List<Section1Bean> section1) {
                this.section1 = section1;
            }

            /**
             * Each section holds only ints; lid, on_id and off_id are not looked up in the station
             * or line lists by this class.
             */
            public static class Section1Bean {

                private int lid;
                private int on_id;
                private int off_id;
                /**
                 * interval and latest are raw ints with no unit stated or checked here, and both
                 * read 0 if never set.
                 */
                private int interval;
                private int latest;

                public int getLid() {
                    return lid;
                }

                public void setLid(int lid) {
                    this.lid = lid;
                }

                public int getOn_id() {
                    return on_id;
                }

                public void setOn_id(int on_id) {
                    this.on_id = on_id;
                }

                public int getOff_id() {
                    return off_id;
                }

                public void setOff_id(int off_id) {
                    this.off_id = off_id;
                }

                public int getInterval() {
                    return interval;
                }

                public void setInterval(int interval) {
                    this.interval = interval;
                }

                public int getLatest() {
                    return latest;
                }

                public void setLatest(int latest) {
                    this.latest = latest;
                }
            }
        }
    }
}
