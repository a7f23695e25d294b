package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * What the start screen shows: backgrounds, logos, the copyright line and an ad.
 */
public class ScreenStart extends BaseModel {

    public List<ScreenBackGrounp> bg;
    public List<ScreenBackGrounp> logo;
    public String copyright;
    public Ad ad;
}
