package com.galbetra.app.bus.model;

/**
 * A transfer search: from where to where, and when it was searched (milliseconds, as text).
 */
public class ChangeSolution extends BaseModel {

    public ChangeStation from;
    public ChangeStation to;
    public String searcherTime;

    public ChangeSolution() {
    }

    public ChangeSolution(ChangeStation from, ChangeStation to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Swaps start and end.
     */
    public void change() {
        ChangeStation temp = from;
        from = to;
        to = temp;
    }
}
