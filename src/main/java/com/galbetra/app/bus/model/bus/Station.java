package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * A bus station; on a line it also carries the real-time state of the buses coming to it.
 */
public class Station extends BaseModel {

    public String name;
    /**
     * Longitude, latitude.
     */
    public String[] pos;
    public String pinyin;
    public String tel;
    public double distance;
    /**
     * Stops away of the nearest bus: -2 arrived, 0 arriving, N > 0 stops away, -1 or -3 no bus.
     */
    public int latest;
    /**
     * The same for the bus after it.
     */
    public int second;
    public int arriveNum;
    public int onWayNum;
    public boolean isArrive;
    public boolean isOnway;
    public boolean isGetOffStation;
    public boolean isCanSetGetOff;
    /**
     * Id of the line this station was chosen on for a reminder.
     */
    public int Estop_sno;
}
