package com.galbetra.PuTianTravel.AABaseMvp.Base;

/**
 * Top class of the MVP models.
 */
public abstract class BaseModelImp {
}
