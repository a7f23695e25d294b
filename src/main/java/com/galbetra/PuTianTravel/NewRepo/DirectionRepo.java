/*
 * Serializable holder for one direction of a line. It keeps the run type, two long ids, the from
 * and to names, and the first and last times. Each value has a plain getter and setter pair with
 * no checks or conversions, so any value, including null strings, is stored as given.
 */
package com.galbetra.PuTianTravel.NewRepo;

import com.galbetra.PuTianTravel.NewRepo.Enum.EnumRun;

public class DirectionRepo extends BaseRepo{
    /**
     * Up, down or round run; null until setRun is called.
     */
    private EnumRun run;
    private long lid;
    private long sid;
    private String from;
    private String to;
    /**
     * Both times are kept as unparsed strings, and no format is enforced on them.
     */
    private String first_time;
    private String last_time;

    public EnumRun getRun() {
        return run;
    }

    public void setRun(EnumRun run) {
        this.run = run;
    }

    public long getLid() {
        return lid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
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
}
