package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * A system notice. category "1" marks it read.
 */
public class NoticeList extends BaseModel {

    public String title;
    public String content;
    public String recordtime;
}
