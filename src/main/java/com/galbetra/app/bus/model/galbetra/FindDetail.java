package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * A discover-page entry (stored in t_find: title, active, img, down): its title, the page it
 * opens (active), its picture and whether that is downloaded.
 */
public class FindDetail extends BaseModel {

    public String title;
    public String active;
    public String img;
    public String down;
}
