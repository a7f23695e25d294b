package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * A start screen picture (background, logo or ad): where to download it and when to show it.
 */
public class ScreenBackGrounp extends BaseModel {

    public String url;
    public String time;
}
