package com.galbetra.PuTianTravel.model;

import java.util.List;

/**
 * Bus positions of one line (latestio.json with lid and pos): for each stop number, whether
 * the buses are at the stop and where each bus is.
 */
public class BusPositionBean {

    private List<StatusBean> status;

    public List<StatusBean> getStatus() {
        return status;
    }

    public static class StatusBean {
        /**
         * 1 when the buses are standing at the stop, 0 when on the way to it.
         */
        private int stop;
        private List<VehicleBean> vehicle;

        public int getStop() {
            return stop;
        }

        public List<VehicleBean> getVehicle() {
            return vehicle;
        }

        public static class VehicleBean {
            private String car_no;
            /**
             * Longitude, latitude.
             */
            private List<Double> pos;

            public String getCar_no() {
                return car_no;
            }

            public List<Double> getPos() {
                return pos;
            }
        }
    }
}
