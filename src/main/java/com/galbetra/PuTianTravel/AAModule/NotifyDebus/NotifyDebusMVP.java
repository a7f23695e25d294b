package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

/**
 * 下车提醒MVP
 */
public abstract class NotifyDebusMVP extends BaseAtyMvp implements NotifyDebusViewI {


}
