/*
 * Generic page of a list reply: the current page number, the page count, and the records of type
 * R. ContentsBean sets R to its post type.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import java.util.List;

/**
 * One page of a Circle list reply.
 */
public class PageBean<R> {
    private int currentPage;
    private int totalPage;
    /**
     * getRecords returns this list itself, not a copy.
     */
    private List<R> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<R> getRecords() {
        return records;
    }
}
