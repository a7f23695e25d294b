package com.galbetra.PuTianTravel.AABaseMvp.Base;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;

/**
 * Activity base of the MVP1 / MVP2 screens.
 */
public abstract class BaseMvp extends BaseAty {
}
