package com.galbetra.PuTianTravel.PT.activity.bean;

/**
 * Reply of the news list API; its listener only passes it on, so no field is read.
 */
public class NewsTypeList {
}
