/*
 * Names the line a reminder belongs to; its name doubles as the alarm broadcast action.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import java.io.Serializable;

public enum NotifyLineTypeEnum implements Serializable{

    HOME_LINE, WORK_LINE, NONE_LINE;
}
