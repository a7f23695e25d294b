package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * A submitted feedback message, with the reply the server returns for it.
 */
public class Fb extends BaseModel {

    public long fbid;
    public String content;
    public String recordtime;
    public Unloadlist unloadlist;

    public Fb(long fbid, String content, String recordtime) {
        this.fbid = fbid;
        this.content = content;
        this.recordtime = recordtime;
    }
}
