package com.galbetra.PuTianTravel.entity;

/**
 * Reply type of getLineList (search/line.json with jump); no caller reads its content.
 */
public class Bean_Bus_LineList {
}
