/*
 * Declares an empty class with no fields or methods.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

public class NotifySetModelImp {
}
