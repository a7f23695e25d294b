/*
 * Direction of a station within a line: up, down or round. toString returns the Chinese label for
 * each constant instead of its name.
 */
package com.galbetra.PuTianTravel.NewRepo.Enum;

/**
 * 线路中站点的上下行
 */

public enum EnumRun {
    /**
     * 上行
     */
    UP_RUN,
    /**
     * 下行
     */
    DOWN_RUN,
    /**
     * 环形
     */
    ROUND_RUN;

    @Override
    public String toString() {
        String s = "上行";
        // Switches on the constant's name string, so renaming a constant also needs a matching
        // case here.
        switch (name()){
            case "UP_RUN":
                s = "上行";
                break;
            case "DOWN_RUN":
                s = "下行";
                break;
            case "ROUND_RUN":
                s = "环形";
                break;
        }
        return s;
    }
}
