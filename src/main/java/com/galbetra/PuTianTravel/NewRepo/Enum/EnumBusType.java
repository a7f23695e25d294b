package com.galbetra.PuTianTravel.NewRepo.Enum;

/**
 * 公交类型
 */
public enum EnumBusType {
    /**
     * 普通公交
     */
    Bus,

    /**
     * BRT
     */
    BRT,

    /**
     * 地铁
     */
    Metro
}
