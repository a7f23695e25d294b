/*
 * Lists the reminder frequencies, and each constant returns its display label from getStr. The
 * activity offers the first four in its dialog, stores the constant name in preferences, and uses
 * CANCEL, whose label is empty, to mark a cancelled reminder.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import java.io.Serializable;

/**
 * 提醒的方式
 */
public enum NotifySetTypeEnum implements Serializable {
    /**
     * 只提醒一次, 工作日,节假日,周末,取消,
     */
    ONCE {
        @Override
        public String getStr() {
            return "只提醒一次";
        }
    }, WORK_TIME {
        @Override
        public String getStr() {
            return "法定工作日";
        }
    }, OFF_TIME {
        @Override
        public String getStr() {
            return "法定节假日";
        }
    }, WEEKEDND {
        @Override
        public String getStr() {
            return "周末";
        }
    }, CANCEL {
        @Override
        public String getStr() {
            return "";
        }
    };

    public abstract String getStr();
}
