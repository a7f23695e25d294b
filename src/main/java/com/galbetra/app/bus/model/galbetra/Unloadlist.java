package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * One message of a feedback conversation, under the feedback id fbid. The app writes the
 * user's own messages with category "1".
 */
public class Unloadlist extends BaseModel {

    public String content;
    public String recordtime;
    public long fbid;

    public Unloadlist(int id, int category, String content, String recordtime, long fbid) {
        this.id = id;
        this.category = String.valueOf(category);
        this.content = content;
        this.recordtime = recordtime;
        this.fbid = fbid;
    }
}
