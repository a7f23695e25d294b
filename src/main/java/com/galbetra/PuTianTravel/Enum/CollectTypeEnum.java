/*
 * Three constants that tag a collect entry as work, home or other.
 */
package com.galbetra.PuTianTravel.Enum;

public enum CollectTypeEnum {

    /**
     * 工作
     */
    WORK_COLLECT,

    /**
     * 家
     */
    HOME_COLLECT,

    /**
     * 其他
     */
    OTHER
}
