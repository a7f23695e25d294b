/*
 * Base class whose toJson turns the subclass instance into JSON through the shared Jsoner.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * 可以 toJson 的对象
 */
public class Jsonable {
    public String toJson() {
        return Jsoner.getInstance().toJson(this);
    }
}
