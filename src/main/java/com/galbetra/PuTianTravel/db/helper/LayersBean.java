/*
 * Serializable record for one saved place, holding a name and coordinates; ID stays -1 until the
 * row is read back from history.
 */
package com.galbetra.PuTianTravel.db.helper;

import com.galbetra.PuTianTravel.PT.activity.eneity.Jsonable;

import java.io.Serializable;

public class LayersBean extends Jsonable implements Serializable {

    public int ID = -1;
    public String name;
    public double lat;
    public double lon;
}
