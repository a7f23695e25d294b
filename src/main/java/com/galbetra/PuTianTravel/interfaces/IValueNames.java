package com.galbetra.PuTianTravel.interfaces;

/**
 * Constants shared by the classes that implement it.
 */
public interface IValueNames {

    /**
     * The app's database folder, where the bundled city database is copied to.
     */
    String DATABASE_PATH = "/data/data/com.galbetra.PuTianTravel/databases";
}
