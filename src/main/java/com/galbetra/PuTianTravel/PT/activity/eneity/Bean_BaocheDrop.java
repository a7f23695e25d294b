/*
 * Holds the charter bus types a request returns. Only the nested ResultBean is delivered, and it
 * carries a list of types, each with a display name and a numeric id.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

import java.util.List;

/**
 * Charter bus types (charteredBusTypeApi); the request delivers the inner ResultBean.
 */
public class Bean_BaocheDrop {

    public static class ResultBean {
        private List<BusTypeListBean> busTypeList;

        public List<BusTypeListBean> getBusTypeList() {
            return busTypeList;
        }

        public static class BusTypeListBean {
            private String carName;
            private int carTypeId;

            public String getCarName() {
                return carName;
            }

            public int getCarTypeId() {
                return carTypeId;
            }
        }
    }
}
