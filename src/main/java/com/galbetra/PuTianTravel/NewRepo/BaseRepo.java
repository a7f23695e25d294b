/*
 * Empty Serializable base class, so every subclass is Serializable through it.
 */
package com.galbetra.PuTianTravel.NewRepo;

import java.io.Serializable;

public class BaseRepo implements Serializable {

}
