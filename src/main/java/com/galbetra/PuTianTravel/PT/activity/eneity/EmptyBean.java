/*
 * Class with no fields or methods; its instances carry no data.
 */
package com.galbetra.PuTianTravel.PT.activity.eneity;

public class EmptyBean {
}
