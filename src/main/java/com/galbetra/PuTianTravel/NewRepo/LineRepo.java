/*
 * Empty subclass of BaseRepo that adds no fields or methods.
 */
package com.galbetra.PuTianTravel.NewRepo;

public class LineRepo extends BaseRepo {

}
