package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * The newest app version: upgrade "1" asks, "2" forces; url is the download.
 */
public class Version extends BaseModel {

    public String version;
    public String upgrade;
    public String msg;
    public String url;
}
