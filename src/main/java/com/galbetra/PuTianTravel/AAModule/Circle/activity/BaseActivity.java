/*
 * Adds nothing to BaseAty; AllMsgActivity extends it as its base.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;

public class BaseActivity extends BaseAty{
}
