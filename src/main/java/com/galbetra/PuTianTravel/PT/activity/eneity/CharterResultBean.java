package com.galbetra.PuTianTravel.PT.activity.eneity;

/**
 * submitCharteredbus reply. Callers only need to know the order went through, so no field is read.
 */
public class CharterResultBean {
}
